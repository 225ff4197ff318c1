/*
 * Draws a ring with a number in its centre over a TextView: a background circle, a clockwise arc
 * from the top sized as the current value over a maximum of 90 by default, and the current value
 * as text. setProgressByAnimate restarts the count from zero, and each onDraw raises it by one
 * until it reaches the target, calling setText so the view redraws for the next step. The square
 * used is the smaller side of the view, anchored at the top-left corner.
 */
package com.alsavio.tgoal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alsavio.tgoal.R;
import com.t.goalui.FontCache;

public class CircleTimeView extends TextView {
    private final static String TAG = "CircleProgressBar";
    private String hintText;
    private int maxProgress = 90;
    /**
     * Stroke width in raw pixels, not scaled by density; the bounds below are inset by half of it
     * (3 px).
     */
    private final int strokeWidth = 6;
    private final int textStrokeWidth = 2;
    private int circleBackground = getResources().getColor(R.color.common_black_color);
    private int progressColor = getResources().getColor(R.color.common_green_color);

    private final RectF arcBounds;
    private final Paint paint;
    private final Context context;
    private int currentProgress;
    private int targetProgress = 0;
    private boolean animating = false;

    public CircleTimeView(Context context, AttributeSet attrs) {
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
            paint.setAntiAlias(true);
            paint.setColor(circleBackground);
            canvas.drawColor(0x00000000);
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            arcBounds.left = strokeWidth / 2;
            arcBounds.top = strokeWidth / 2;
            arcBounds.right = mViewWidth - strokeWidth / 2;
            arcBounds.bottom = mViewHeight - strokeWidth / 2;
            canvas.drawArc(arcBounds, -90, 360, false, paint);
            paint.setColor(progressColor);
            canvas.drawArc(arcBounds, -90, 360 * (currentProgress / ((float) maxProgress)), false, paint);
            paint.setStrokeWidth(textStrokeWidth);
            String textValue = String.valueOf(currentProgress);
            // Text size is twice a quarter of the height, about half the square; for a 200 px view
            // it is 100 px with its baseline at (50 + 200) / 2 = 125.
            int quarterHeight = mViewHeight / 4;
            paint.setTextSize(quarterHeight * 2);
            int hintTextWidth = (int) paint.measureText(textValue, 0, textValue.length());
            paint.setStyle(Paint.Style.FILL);
            paint.setTypeface(FontCache.getTypeface(getContext()));
            paint.setColor(getResources().getColor(R.color.common_white_color));
            // The left edge is the centre minus half the measured text width, so the number is
            // centred horizontally.
            canvas.drawText(textValue, mViewWidth / 2 - hintTextWidth / 2, (quarterHeight + mViewHeight) / 2, paint);

            if (animating && currentProgress < targetProgress) {
                currentProgress++;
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
        this.targetProgress = progress;

        currentProgress = 0;
        animating = true;
        invalidate();
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * Only moves the target: currentProgress is not reset, so the shown value changes only while
     * an animation started by setProgressByAnimate is running, and then only upward.
     */
    public void setProgress(int progress) {
        this.targetProgress = progress;
        invalidate();
    }

    public void setProgressNotInUiThread(int progress) {
        this.targetProgress = progress;
        this.postInvalidate();
    }


    public String getmTxtHint2() {
        return this.hintText;
    }

    public void setmTxtHint2(String mHintString) {
        this.hintText = mHintString;
    }
}
