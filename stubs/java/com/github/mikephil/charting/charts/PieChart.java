// Stand-in for MPAndroidChart's PieChart (JitPack only): draws the slices as arcs from the
// rotation angle over the max angle, with the hole in the middle.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * Gives each slice its share of the absolute total, spread over the max angle from the rotation
 * angle, then paints the hole on top. No value text and no transparent circle are drawn, unlike
 * the library, so the transparent circle alpha is stored only.
 */
public class PieChart extends PieRadarChartBase<PieData> {

    private boolean drawEntryLabels = true;
    private boolean drawHole = true;
    private float holeRadius = 50f;
    private int holeColor = 0xFFFFFFFF;
    private float maxAngle = 360f;
    private int transparentCircleAlpha = 100;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** The hole's radius in percent of the chart's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setMaxAngle(float angle) {
        maxAngle = angle;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        PieDataSet set = data.getDataSet();
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += Math.abs(set.getEntryForIndex(i).getValue());
        }
        if (total <= 0f) {
            return;
        }
        float radius = Math.min(content.width(), content.height()) / 2f;
        float cx = content.centerX();
        float cy = content.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = getRotationAngle();
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getValue()) / total * maxAngle;
            paint.setColor(set.getColor(i));
            // Slice space is taken off each sweep in degrees, half on each side. The library reads
            // it as a gap in dp.
            canvas.drawArc(oval, angle + set.getSliceSpace() / 2f, Math.max(0f, sweep - set.getSliceSpace()), true, paint);
            if (drawEntryLabels && set.getEntryForIndex(i).getLabel() != null) {
                double middle = Math.toRadians(angle + sweep / 2f);
                paint.setColor(0xFFFFFFFF);
                paint.setTextSize(dp(10));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(set.getEntryForIndex(i).getLabel(), cx + (float) Math.cos(middle) * radius * 0.75f,
                        cy + (float) Math.sin(middle) * radius * 0.75f, paint);
            }
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
    }
}
