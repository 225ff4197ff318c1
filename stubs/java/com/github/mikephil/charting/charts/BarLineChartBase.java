// Stand-in for MPAndroidChart's BarLineChartBase (JitPack only): a chart with x and y axes.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    private final YAxis axisLeft = new YAxis();
    /**
     * Kept only so the app can set it up: nothing in this stub reads it, whereas MPAndroidChart
     * draws the right axis and its labels when it is enabled.
     */
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** The value range drawn: the left axis's limits, else the data's own with its spaces. */
    protected float[] yRange() {
        float dataMin = Math.min(0f, data.getYMin());
        float dataMax = data.getYMax();
        float span = dataMax - dataMin;
        float low = axisLeft.getAxisMinimum(dataMin - span * axisLeft.getSpaceBottom() / 100f);
        float high = axisLeft.getAxisMaximum(dataMax + span * axisLeft.getSpaceTop() / 100f);
        if (high <= low) {
            high = low + 1f;
        }
        return new float[]{low, high};
    }

    /** The x range drawn, from the entries' x values, half a step beyond each end. */
    protected float[] xRange() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                min = Math.min(min, set.getEntryForIndex(i).getX());
                max = Math.max(max, set.getEntryForIndex(i).getX());
            }
        }
        return new float[]{min - 0.5f, max + 0.5f};
    }

    /** Draws the grid and axis lines of a chart whose values run up the view. */
    protected void drawGrid(Canvas canvas, RectF content) {
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(content, paint);
        }
        paint.setStrokeWidth(1f);
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled() && axisLeft.getLabelCount() > 0) {
            paint.setColor(axisLeft.getGridColor());
            // Grid lines fall at even fractions of the height rather than at axis values, and no y
            // labels are drawn, whereas MPAndroidChart places grid lines at rounded label values
            // and labels them.
            for (int i = 0; i <= axisLeft.getLabelCount(); i++) {
                float y = content.bottom - content.height() * i / axisLeft.getLabelCount();
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            paint.setColor(axisLeft.getAxisLineColor());
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
    }

    /** Draws the label of each entry of the first data set at the given position along the axis. */
    protected void drawXLabel(Canvas canvas, float value, float x, float y) {
        if (!xAxis.isEnabled() || !xAxis.isDrawLabelsEnabled()) {
            return;
        }
        String label = xAxis.getFormattedLabel(value);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(xAxis.getLabelColor(label));
        paint.setTextSize(dp(xAxis.getTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.save();
        canvas.rotate(xAxis.getLabelRotationAngle(), x, y);
        canvas.drawText(label == null ? "" : label, x, y, paint);
        canvas.restore();
    }
}
