/*
 * Reserves stroke pixels to the right of and below each cell in getItemOffsets, then fills that
 * reserved space with the paint in onDraw.
 */
package com.t.goalui.browser;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws grid lines of the given width and colour to the right of and below every cell.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    private final int stroke;
    private final Paint paint = new Paint();

    public GridDividerDecoration(int stroke, int color) {
        this.stroke = stroke;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With stroke 2, each cell is pushed 2 pixels from its right and lower neighbours.
        outRect.set(0, 0, stroke, stroke);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The vertical strip runs stroke pixels past the bottom, so the corner where the two
            // lines meet is filled.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + stroke, child.getBottom() + stroke, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + stroke, paint);
        }
    }
}
