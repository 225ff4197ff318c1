/*
 * Fills its bounds with one ARGB colour kept in a single int. The top byte of that int is the
 * alpha used by draw, setAlpha and getOpacity.
 */
package com.t.goalui.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * A drawable that fills its bounds with a single color.
 */
public class SolidColorDrawable extends Drawable {

    private final Paint paint = new Paint();

    private int color;

    public SolidColorDrawable(int color) {
        this.color = color;
    }

    /**
     * Draws the ColorDrawable into a 1x1 ARGB_8888 bitmap and reads that pixel to get its colour.
     * The drawable's bounds are saved first and restored afterwards, so it is left as it was.
     */
    public SolidColorDrawable(ColorDrawable colorDrawable) {
        Bitmap colorBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Canvas colorCanvas = new Canvas(colorBitmap);
        Rect oldBounds = colorDrawable.copyBounds();
        colorDrawable.setBounds(0, 0, 1, 1);
        colorDrawable.draw(colorCanvas);
        colorDrawable.setBounds(oldBounds);

        this.color = colorBitmap.getPixel(0, 0);
        colorBitmap.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        if ((color >>> 24) != 0) {  // Don't draw if fully transparent
            paint.setColor(color);
            canvas.drawRect(getBounds(), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Replaces only the top byte. For example, 0x80FF0000 with setAlpha(255) becomes
        // 0xFFFF0000. Invalidation is skipped when the alpha does not change.
        if (alpha != (color >>> 24)) {
            color = (alpha << 24) | (color & 0x00FFFFFF);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return color >>> 24;
    }
}
