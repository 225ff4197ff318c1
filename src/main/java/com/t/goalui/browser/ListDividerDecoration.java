/*
 * Reserves the same padding around every row of a RecyclerView and paints the theme's list divider
 * into part of that space. getItemOffsets and onDraw both read the shared padding rect, so the
 * strips drawn line up with the space each row reserves.
 */
package com.t.goalui.browser;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives every row the padding (in pixels) as space around it and fills that space with the
 * theme's list divider: the top and bottom strips for a vertical list (orientation 1), the left
 * and right strips for a horizontal one (orientation 0).
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;
    /**
     * Starts as all zeros, so rows get no space and nothing is drawn until setPadding is called.
     */
    private final Rect padding = new Rect();

    public ListDividerDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // getDrawable returns null when the theme defines no listDivider; onDraw then draws
        // nothing, but the offsets still apply.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    public void setPadding(int left, int top, int right, int bottom) {
        // Only stores the values; the list picks them up on its next layout and draw.
        padding.set(left, top, right, bottom);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every row gets the same offsets, the first and last included, so a top padding of 8 also
        // leaves 8px above the first row.
        outRect.set(padding);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Any value other than VERTICAL takes the side-strip branch.
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Fills the reserved strip just above the row; for example, a child top of 100
                // with padding.top 8 gives the band 92 to 100.
                draw(c, child.getLeft(), child.getTop() - padding.top, child.getRight(), child.getTop());
                draw(c, child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + padding.bottom);
            } else {
                draw(c, child.getLeft() - padding.left, child.getTop(), child.getLeft(), child.getBottom());
                draw(c, child.getRight(), child.getTop(), child.getRight() + padding.right, child.getBottom());
            }
        }
    }

    private void draw(Canvas c, int left, int top, int right, int bottom) {
        // Skips a strip with no area, as when that side's padding is 0.
        if (right > left && bottom > top) {
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
