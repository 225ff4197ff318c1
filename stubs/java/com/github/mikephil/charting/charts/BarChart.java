// Stand-in for MPAndroidChart's BarChart (JitPack only): draws one plain bar per entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only stored: nothing reads fitBars, and xRange always pads half a unit at each end, whereas
     * MPAndroidChart widens the x range by half the bar width only when this is set.
     */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    /** True when the bars run across the view from the left instead of up from the bottom. */
    protected boolean isHorizontal() {
        return false;
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        boolean horizontal = isHorizontal();
        float labelSpace = dp(xAxis.getTextSize()) * 2;
        RectF area = new RectF(content);
        if (horizontal) {
            area.left += labelSpace * 2;
        } else {
            area.bottom -= labelSpace;
        }
        drawGrid(canvas, area);
        float[] x = xRange();
        float[] y = yRange();
        float along = horizontal ? area.height() : area.width();
        float across = horizontal ? area.width() : area.height();
        float step = along / (x[1] - x[0]);
        float half = data.getBarWidth() * step / 2f;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IBarDataSet set = data.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float centre = (entry.getX() - x[0]) * step;
                float size = (Math.max(entry.getY(), y[0]) - y[0]) / (y[1] - y[0]) * across;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                if (horizontal) {
                    float top = area.top + centre - half;
                    canvas.drawRect(area.left, top, area.left + size, top + 2 * half, paint);
                    drawValueText(canvas, set, i, s, area.left + size + dp(12), area.top + centre);
                    if (s == 0) {
                        drawXLabel(canvas, entry.getX(), content.left + labelSpace, area.top + centre);
                    }
                } else {
                    float left = area.left + centre - half;
                    canvas.drawRect(left, area.bottom - size, left + 2 * half, area.bottom, paint);
                    drawValueText(canvas, set, i, s, area.left + centre, area.bottom - size - dp(2));
                    if (s == 0) {
                        drawXLabel(canvas, entry.getX(), area.left + centre, content.bottom - labelSpace / 3);
                    }
                }
            }
        }
    }
}
