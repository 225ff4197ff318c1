/*
 * Draws a corner label: onDraw fills a band with 45-degree edges across the top-left corner, sized
 * from the view's smaller side, and then draws the text rotated by -45 degrees around the band's
 * centre.
 */
package com.t.goalui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A label on a band slanted at 45 degrees across the view's top-left corner.
 */
public class SlantedTextView extends View {

    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path band = new Path();
    /**
     * Never null, because setText maps null to an empty string.
     */
    private String text = "";

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bandPaint.setColor(Color.parseColor("#c0392b"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The smaller side is used so the band fits inside a view that is not square.
        float size = Math.min(getWidth(), getHeight());
        // The band lies between the lines x + y = inner and x + y = outer.
        float inner = size / 3f;
        float outer = size * 2f / 3f;
        band.reset();
        // For a size of 90, inner is 30 and outer is 60, so the corners are (30,0), (60,0), (0,60)
        // and (0,30).
        band.moveTo(inner, 0);
        band.lineTo(outer, 0);
        band.lineTo(0, outer);
        band.lineTo(0, inner);
        band.close();
        canvas.drawPath(band, bandPaint);

        // The band's middle line is x + y = (inner + outer) / 2, and the point on it where x = y
        // is half of that; for a size of 90 this is 22.5.
        float centre = (inner + outer) / 4f;
        canvas.save();
        canvas.rotate(-45, centre, centre);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Lowering the baseline by -(ascent + descent) / 2 centres the text's height on the centre
        // point.
        canvas.drawText(text, centre, centre - (fm.ascent + fm.descent) / 2f, textPaint);
        canvas.restore();
    }
}
