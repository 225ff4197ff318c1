/*
 * Draws one vertical bar whose height is progress percent of maxHeight, colored by progress band,
 * with an optional value above it and the suffix below. Only the full constructor sets baseY and
 * maxHeight; the other two leave both at 0, so their bar has no height. initPaints either fills
 * the bar to maxValue at once or starts animationThread, which posts a tick every 15 ms to
 * updateHandler on the constructing thread. Each tick raises barTop until progress reaches
 * maxValue.
 */
package com.alsavio.tgoal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alsavio.tgoal.R;

public class ProgressBarView extends View {

    private RectF rect; // 矩形框
    private int textSize; // 文字大小
    private int barWidth; // 进度条宽度

    private Paint backgroundPaint; // 背景进度条

    private Paint barPaint; // 黄色的进度条

    private Paint textPaint; // 文字画笔

    private int maxValue;

    private int progress;

    private String suffix;

    private boolean withLabel;

    private boolean running;

    private boolean useAnimation;

    private float baseY;

    private float barTop;

    private float maxHeight;

    private boolean showValue;

    public ProgressBarView(Context context, int maxValue, String suffix) {
        super(context);
        this.maxValue = maxValue;
        this.suffix = suffix;
        rect = new RectF();
        textSize = 9;
        barWidth = 20;
        progress = 0;
        this.withLabel = false;
        this.running = false;
        this.useAnimation = false;
        this.showValue = false;
        initPaints();
    }

    public ProgressBarView(Context context, int maxValue, String suffix, boolean withLabel) {
        super(context);
        this.maxValue = maxValue;
        this.suffix = suffix;
        rect = new RectF();
        textSize = 9;
        barWidth = 20;
        progress = 0;
        this.withLabel = withLabel;
        this.running = false;
        this.useAnimation = false;
        this.showValue = false;
        initPaints();
    }

    public ProgressBarView(Context context, int maxValue, String suffix,
                           boolean withLabel, boolean useAnimation, int barWidth, boolean compact, int height, boolean showValue) {
        super(context);
        this.maxValue = maxValue;
        this.suffix = suffix;
        rect = new RectF();
        textSize = 9;
        this.barWidth = barWidth;
        progress = 0;
        this.withLabel = withLabel;
        this.running = false;
        this.useAnimation = useAnimation;
        // Set before initPaints, which reads it to choose a 15 or 25 px text size.
        this.compact = compact;
        // With height 400, baseY is 350 and maxHeight 300, so each percent is 3 px, the full bar
        // spans y 50 to 350 and the suffix sits at 380.
        this.baseY = height - 50;
        this.maxHeight = height - 100;
        this.barTop = this.baseY;
        this.showValue = showValue;
        initPaints();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        RectF bg = new RectF(0, baseY - maxHeight, barWidth, baseY);
        canvas.drawRoundRect(bg, 10, 10, backgroundPaint);
        // Bands: below 50 red, 50–74 yellow, 75–99 cyan, exactly 100 green. Above 100 no branch
        // matches, and the paint keeps its previous color.
        if (progress < 50) {
            barPaint.setColor(getResources().getColor(
                    R.color.sport_histogram_red_color));
        } else if (progress >= 50 && progress <= 74) {
            barPaint.setColor(getResources().getColor(
                    R.color.sport_histogram_yellow_color));
        } else if (progress >= 75 && progress <= 99) {
            barPaint.setColor(getResources().getColor(
                    R.color.sport_histogram_cyan_color));
        } else if (progress == 100) {
            barPaint.setColor(getResources().getColor(
                    R.color.sport_histogram_green_color));
        }
        // 绘制中间层的进度条
        if (progress < 100) {
            // Below 100 the bar runs from barTop to the baseline; at 100 or more it fills the
            // whole maxHeight regardless of barTop.
            canvas.drawRect(0, barTop, barWidth, baseY, barPaint);
        } else {
            canvas.drawRect(0, baseY - maxHeight, barWidth, baseY, barPaint);
        }

        if (showValue) {
            if (progress < 100) {
                // Drawn 10 px above the bar top and centered on the bar, because textPaint is
                // center-aligned.
                canvas.drawText(progress + "", barWidth / 2, barTop - 10,
                        textPaint);
            } else {
                canvas.drawText(progress + "", barWidth / 2, baseY - maxHeight - 10,
                        textPaint);
            }
        }

        canvas.drawText(suffix, barWidth / 2, baseY + 30, textPaint);

    }

    /**
     * This initializer runs before any constructor body, so the full constructor's assignment
     * replaces it before initPaints reads it.
     */
    boolean compact = false;

    private void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(getResources().getColor(R.color.common_background_color));

        barPaint = new Paint();
        barPaint.setARGB(255, 254, 204, 29);

        textPaint = new Paint();
        textPaint.setARGB(255, 255, 255, 255);
        if (compact) {
            textPaint.setTextSize(15);
        } else {
            textPaint.setTextSize(25);
        }

        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

        textSize = 9;
        if (maxValue < 10) {
            textSize = 15;
        } else if (maxValue < 100) {
            textSize = 12;
        }
        // initPaints runs once per instance, which matters because a Thread can be started only
        // once. updateHandler and animationThread are field initializers, so both exist before the
        // constructor body reaches this point.
        if (useAnimation) {
            running = true;
            animationThread.start();
        } else {
            running = false;
            progress = maxValue;
            // Static mode jumps straight to the final height: with maxValue 60 and maxHeight 300,
            // barTop = baseY - 180.
            barTop = baseY - maxValue * (maxHeight / 100f);
            this.invalidate();
        }
    }

    public void toInvalidate() {
        invalidate();
    }

    /**
     * Only maxValue changes. A running animation stops at the new value, while progress and barTop
     * keep what they hold.
     */
    public void setPress(int press) {
        this.maxValue = press;
        this.toInvalidate();
    }

    /**
     * Each tick raises the bar one percent of maxHeight and progress by 1. It stops at maxValue or
     * once barTop drops below 20. With ticks about 15 ms apart, 60 steps take about 0.9 s and raise
     * the bar 60 percent of maxHeight.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any tick that fails this test clears running, which ends the thread's loop at its
            // next check; later ticks only redraw.
            if (msg.what == 1 && progress < maxValue && barTop >= 20) {
                // 进度条是向上移动
                barTop -= maxHeight / 100f;
                progress++;
            } else {
                running = false;
            }
            invalidate();
        }
    };

    private Thread animationThread = new Thread() {
        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted() && running) {
                Message msg = new Message();
                msg.what = 1;
                updateHandler.sendMessage(msg);
                try {
                    Thread.sleep(15);
                } catch (InterruptedException e) {
                    System.err.println("InterruptedException！线程关闭");
                    // Catching InterruptedException clears the interrupt flag, so it is set again
                    // to make the while condition false.
                    this.interrupt();
                }
            }
        }
    };
}
