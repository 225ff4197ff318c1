/*
 * Draws six concentric rings, each first in an empty colour and then partly filled clockwise from
 * the top by one value from setData. The values take the innermost rings: with n entries, entry 0
 * fills ring 6 - n and the last entry the innermost ring. Each fill is the value over maxValue,
 * clamped to the range 0 to 1. The square is the smaller side of the view, centred along the
 * longer side.
 */
package com.alsavio.tgoal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public class PercentCircle extends View {

    private final static String TAG = "CircleProgressBar";
    private int maxValue = 10;
    private int emptyColor = 0xFF19191B;
    private final int sliceCount = 6;
    private List<Integer> sliceColors = new ArrayList<>();
    private float strokeWidth;
    private float strokeGap;
    private final Context context;
    private List<PieEntry> entries = new ArrayList<>();

    public PercentCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Stroke and gap are 6 dp each; at density 2 both are 12 px, so each ring sits 24 px
        // further in than the one outside it.
        strokeWidth = 6 * displayMetrics.density;
        strokeGap = 6 * displayMetrics.density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int mViewWidth = getMeasuredWidth();
        int mViewHeight = getMeasuredHeight();

        int mStartX = 0, mStartY = 0;
        // 如果高不等于宽，取小的建立圆形
        if (mViewWidth != mViewHeight) {
            int min = Math.min(mViewWidth, mViewHeight);
            if (mViewWidth == min) { // 宽 < 高
                mViewWidth = min;
                mViewHeight = min;
                // Centres the square vertically; e.g. a 100 by 160 view gives a 100 px square
                // starting at y = 30.
                mStartY = (getMeasuredHeight() - mViewHeight) / 2;
            } else {
                mViewWidth = min;
                mViewHeight = min;
                mStartX = (getMeasuredWidth() - mViewWidth) / 2;
            }
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(emptyColor);
        canvas.drawColor(0x00000000);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        RectF arcBounds = new RectF();
        for (int i = 0; i < sliceCount; i++) {
            // Ring i is inset by half a stroke plus i steps of stroke and gap; at density 2 ring 5
            // is inset 6 + 5 * 24 = 126 px per side.
            arcBounds.left = mStartX + strokeWidth / 2 + i * (strokeWidth + strokeGap);
            arcBounds.top = mStartY + strokeWidth / 2 + i * (strokeWidth + strokeGap);
            arcBounds.right = mStartX + mViewWidth - strokeWidth / 2 - i * (strokeWidth + strokeGap);
            arcBounds.bottom = mStartY + mViewHeight - strokeWidth / 2 - i * (strokeWidth + strokeGap);
            canvas.drawArc(arcBounds, -90, 360, false, paint);
        }

        for (int i = sliceCount - this.entries.size(); i < sliceCount; i++) {
            int colorIndex = i - (sliceCount - this.entries.size());
            if (colorIndex < sliceColors.size()) {
                paint.setColor(sliceColors.get(colorIndex));
            } else {
                // Used when fewer colours than entries were given.
                paint.setColor(Color.rgb(248, 96, 48));
            }
            float percent = 0;
            if (colorIndex < this.entries.size()) {
                // Values above maxValue fill the whole ring, values at or below 0 leave it empty,
                // others use float division; e.g. 4 of 10 sweeps 144 degrees.
                if (this.entries.get(colorIndex).getValue() > maxValue) {
                    percent = 1;
                } else if (this.entries.get(colorIndex).getValue() > 0) {
                    percent = this.entries.get(colorIndex).getValue() / maxValue;
                }
            }
            arcBounds.left = mStartX + strokeWidth / 2 + i * (strokeWidth + strokeGap);
            arcBounds.top = mStartY + strokeWidth / 2 + i * (strokeWidth + strokeGap);
            arcBounds.right = mStartX + mViewWidth - strokeWidth / 2 - i * (strokeWidth + strokeGap);
            arcBounds.bottom = mStartY + mViewHeight - strokeWidth / 2 - i * (strokeWidth + strokeGap);
            canvas.drawArc(arcBounds, -90, 360 * percent, false, paint);
        }
    }

    /**
     * Null or empty lists are ignored and the previous data kept; the given lists are stored as
     * they are, and nothing is redrawn here.
     */
    public void setData(List<PieEntry> entries, List<Integer> sliceColors) {
        if (entries != null && entries.size() > 0) {
            this.entries = entries;
        }
        if (sliceColors != null && sliceColors.size() > 0) {
            this.sliceColors = sliceColors;
        }
    }

    public void setmMaxProgress(int maxProgress) {
        this.maxValue = maxProgress;
    }

    public void setEmptyColor(int emptyColor) {
        this.emptyColor = emptyColor;
    }
}
