// Stand-in for MPAndroidChart's RadarChart (JitPack only): draws the web and each data set as a
// polygon, one corner per entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

/**
 * Draws the web rings, then each data set as a polygon, then x labels at the corners. Values are
 * scaled between the y axis ends and clamped to the web. The corner count is the largest set size,
 * and fewer than three corners draws nothing.
 */
public class RadarChart extends PieRadarChartBase<RadarData> {

    private final YAxis yAxis = new YAxis();
    private float webLineWidth = 2.5f;
    private float webLineWidthInner = 1.5f;
    private int webColor = 0xFF7A7A7A;
    private int webColorInner = 0xFF7A7A7A;
    private int webAlpha = 150;

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getYAxis() {
        return yAxis;
    }

    public void setWebLineWidth(float width) {
        webLineWidth = width;
    }

    public void setWebLineWidthInner(float width) {
        webLineWidthInner = width;
    }

    public void setWebColor(int color) {
        webColor = color;
    }

    public void setWebColorInner(int color) {
        webColorInner = color;
    }

    public void setWebAlpha(int alpha) {
        webAlpha = alpha;
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        int corners = 0;
        for (IRadarDataSet set : data.getDataSets()) {
            corners = Math.max(corners, set.getEntryCount());
        }
        if (corners < 3) {
            return;
        }
        float labelSpace = dp(xAxis.getTextSize()) * 2;
        float radius = Math.min(content.width(), content.height()) / 2f - labelSpace;
        float cx = content.centerX();
        float cy = content.centerY();
        float low = yAxis.getAxisMinimum(0f);
        float high = yAxis.getAxisMaximum(data.getYMax());
        if (high <= low) {
            high = low + 1f;
        }
        paint.setStyle(Paint.Style.STROKE);
        int rings = Math.max(1, yAxis.getLabelCount());
        // Only rings are drawn. The outermost ring takes the outer web width and colour, and the
        // rest take the inner ones. No spokes from the centre are drawn, whereas in the library
        // the outer web settings style those spokes.
        for (int r = 1; r <= rings; r++) {
            paint.setColor(r == rings ? webColor : webColorInner);
            paint.setStrokeWidth(dp(r == rings ? webLineWidth : webLineWidthInner));
            paint.setAlpha(webAlpha);
            canvas.drawPath(polygon(cx, cy, radius * r / rings, corners, null, 0f, 1f), paint);
        }
        paint.setAlpha(255);
        paint.setStrokeWidth(1f);
        for (IRadarDataSet item : data.getDataSets()) {
            // Sets that are not RadarDataSet are skipped, while the library draws any radar data
            // set.
            if (!(item instanceof RadarDataSet)) {
                continue;
            }
            RadarDataSet set = (RadarDataSet) item;
            float[] values = new float[set.getEntryCount()];
            for (int i = 0; i < values.length; i++) {
                values[i] = set.getEntryForIndex(i).getValue();
            }
            Path shape = polygon(cx, cy, radius, values.length, values, low, high);
            if (set.isDrawFilledEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(shape, paint);
                paint.setAlpha(255);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor(0));
            canvas.drawPath(shape, paint);
            paint.setStrokeWidth(1f);
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(dp(xAxis.getTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < corners; i++) {
                double a = Math.toRadians(getRotationAngle() + 360f * i / corners);
                String label = xAxis.getFormattedLabel(i);
                paint.setColor(xAxis.getLabelColor(label));
                canvas.drawText(label == null ? "" : label, cx + (float) Math.cos(a) * (radius + labelSpace / 2),
                        cy + (float) Math.sin(a) * (radius + labelSpace / 2), paint);
            }
        }
    }

    /** A polygon with one corner per axis; values null gives the full web. */
    private Path polygon(float cx, float cy, float radius, int corners, float[] values, float low, float high) {
        Path path = new Path();
        for (int i = 0; i < corners; i++) {
            float scale = values == null ? 1f : Math.max(0f, Math.min(1f, (values[i] - low) / (high - low)));
            double a = Math.toRadians(getRotationAngle() + 360f * i / corners);
            float px = cx + (float) Math.cos(a) * radius * scale;
            float py = cy + (float) Math.sin(a) * radius * scale;
            if (i == 0) {
                path.moveTo(px, py);
            } else {
                path.lineTo(px, py);
            }
        }
        path.close();
        return path;
    }
}
