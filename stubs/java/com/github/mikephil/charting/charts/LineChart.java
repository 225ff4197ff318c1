// Stand-in for MPAndroidChart's LineChart (JitPack only): draws straight segments between the
// entries, with a circle on each.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Maps each entry linearly into the content area, less a strip for x labels, then draws each set's
 * fill, line and circles in turn. Each line is stroked in its first colour only, while the library
 * colours each segment when a set has several colours. X labels come one per entry of the first
 * set.
 */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        float labelSpace = dp(xAxis.getTextSize()) * 2;
        RectF area = new RectF(content);
        area.bottom -= labelSpace;
        drawGrid(canvas, area);
        float[] x = xRange();
        float[] y = yRange();
        for (int s = 0; s < data.getDataSetCount(); s++) {
            LineDataSet set = data.getDataSets().get(s);
            Path path = new Path();
            float[] px = new float[set.getEntryCount()];
            float[] py = new float[set.getEntryCount()];
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                px[i] = area.left + (entry.getX() - x[0]) / (x[1] - x[0]) * area.width();
                py[i] = area.bottom - (entry.getY() - y[0]) / (y[1] - y[0]) * area.height();
                if (i == 0) {
                    path.moveTo(px[i], py[i]);
                } else {
                    path.lineTo(px[i], py[i]);
                }
            }
            if (set.isDrawFilledEnabled() && set.getEntryCount() > 0) {
                Path fill = new Path(path);
                fill.lineTo(px[px.length - 1], area.bottom);
                fill.lineTo(px[0], area.bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
                paint.setAlpha(255);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor(0));
            canvas.drawPath(path, paint);
            paint.setStrokeWidth(1f);
            for (int i = 0; i < set.getEntryCount(); i++) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getCircleColor());
                // The dot is drawn at half the set circle radius and its hole at a quarter. The
                // library draws the set radius and gives the hole its own radius.
                canvas.drawCircle(px[i], py[i], dp(set.getCircleRadius()) / 2f, paint);
                paint.setColor(set.getCircleColorHole());
                canvas.drawCircle(px[i], py[i], dp(set.getCircleRadius()) / 4f, paint);
                drawValueText(canvas, set, i, s, px[i], py[i] - dp(set.getCircleRadius()));
                if (s == 0) {
                    drawXLabel(canvas, set.getEntryForIndex(i).getX(), px[i], content.bottom - labelSpace / 3);
                }
            }
        }
    }
}
