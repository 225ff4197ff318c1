/*
 * Draws a circular progress ring over a TextView: a full background circle, then a clockwise arc
 * from the top whose sweep is the shown value over maxProgress. setProgress and
 * setProgressNotInUiThread show a value at once. setProgressByAnimate instead counts up from zero:
 * each onDraw call advances the shown value by one and calls setText, and the TextView's redraw
 * runs the next step until the target is reached. The ring uses the smaller side of the view as a
 * square anchored at the top-left corner.
 */
package com.alsavio.tgoal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.alsavio.tgoal.R;
import com.t.goalui.FontCache;

public class CircleProgressView extends TextView {
    private final static String TAG = "CircleProgressBar";
    private String hintText;
    private int maxProgress = 100;
    private int progress = 0;
    private int strokeWidth = 30;
    private final int fixedStrokeWidth = 6;
    private int circleBackground = getResources().getColor(R.color.common_background_color);
    private int progressColor = getResources().getColor(R.color.sport_mode_cyan_color);

    private final RectF arcBounds;
    private final Paint paint;
    private final Context context;
    private int animatedProgress;
    private int animationTarget;
    private boolean animating = false;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        arcBounds = new RectF();
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            super.onDraw(canvas); // leave it to the super class to draw preview
        } else {
            int mViewWidth = this.getWidth();
            int mViewHeight = this.getHeight();

            if (mViewWidth != mViewHeight) {
                int min = Math.min(mViewWidth, mViewHeight);
                mViewWidth = min;
                mViewHeight = min;
            }

            // The stroke is recomputed on every draw as 6 sp converted to pixels with the
            // display's scaled density; e.g. at a scale of 3 the stroke is 18 px.
            strokeWidth = (int)
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fixedStrokeWidth,
                            context.getResources().getDisplayMetrics());

            paint.setAntiAlias(true);
            paint.setColor(circleBackground);
            canvas.drawColor(0x00000000);
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            // Insets the bounds by half the stroke so the stroke, which is centred on the oval's
            // edge, stays inside the square; an 18 px stroke gives a 9 px inset.
            arcBounds.left = strokeWidth / 2;
            arcBounds.top = strokeWidth / 2;
            arcBounds.right = mViewWidth - strokeWidth / 2;
            arcBounds.bottom = mViewHeight - strokeWidth / 2;
            canvas.drawArc(arcBounds, -90, 360, false, paint);
            paint.setColor(progressColor);
            // Sweep is 360 times animatedProgress over maxProgress, starting at -90 degrees (the
            // top); e.g. 25 of 100 sweeps 90 degrees.
            canvas.drawArc(arcBounds, -90, 360 * (animatedProgress / ((float) maxProgress)), false, paint);
            paint.setStrokeWidth(fixedStrokeWidth);
            String textValue = String.valueOf(animatedProgress);
            paint.setTextSize(mViewHeight / 3);
            int hintTextWidth = (int) paint.measureText(textValue, 0, textValue.length());
            paint.setStyle(Paint.Style.FILL);
            paint.setTypeface(FontCache.getTypeface(getContext()));
            paint.setColor(getResources().getColor(R.color.common_white_color));

            // textValue was read before the increment, so the text set here is the value this
            // frame drew; setText makes the TextView redraw, which calls onDraw again for the next
            // step.
            if (animating && animatedProgress < animationTarget) {
                animatedProgress++;
                this.setText(textValue);
            }
        }
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setCircleProgressBackGround(int circleProgressBackGround) {
        this.circleBackground = circleProgressBackGround;
    }


    public void setProgressByAnimate(int progress) {
        this.progress = progress;
        // Zero or negative input gives a target of 0, so the count stays at 0 and no step runs.
        if (this.progress > 0) {
            this.animationTarget = this.progress;
        } else {
            this.animationTarget = 0;
        }

        animatedProgress = 0;
        animating = true;
        invalidate();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        animatedProgress = progress;
        animating = false;
        invalidate();
    }

    /**
     * postInvalidate queues the redraw on the UI thread's loop, so this variant can be called from
     * another thread.
     */
    public void setProgressNotInUiThread(int progress) {
        this.progress = progress;
        animatedProgress = progress;
        animating = false;
        this.postInvalidate();
    }


    public String getmTxtHint2() {
        return this.hintText;
    }

    public void setmTxtHint2(String mHintString) {
        this.hintText = mHintString;
    }
}
