/*
 * Draws day-style section headers for a vertical RecyclerView, using a SectionCallback to get each
 * position's group key and header text. getItemOffsets reserves titleHeight pixels above the first
 * item of each group, onDraw paints a header band and text into that gap beneath the items, and
 * onDrawOver paints a header pinned to the top that the next group's first item pushes upward. An
 * empty key means the position has no header, and both draw passes reuse the same paints and
 * scratch bounds set up in the constructor.
 */
package com.alsavio.tgoal.view.running;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;

import com.t.seldetro.util.CommonUtils;

public class SectionListDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = "SectionListDecoration";

    /**
     * Pixel height of a header band, used both as the reserved top offset and as the drawn band's
     * height.
     */
    private int titleHeight;

    /**
     * Horizontal x position where header text starts, with left alignment.
     */
    private int titleLeft;

    private Paint backgroundPaint;

    private TextPaint textPaint;

    /**
     * Scratch rectangle reused by every draw pass to measure header text, avoiding an allocation
     * per header.
     */
    private Rect textBounds;

    private SectionCallback callback;

    /**
     * Read once after the text size is set, so it matches the size headers are drawn at.
     */
    private Paint.FontMetrics fontMetrics;

    public interface SectionCallback {
        String getGroupFirstLine(int position);

        String getGroupKey(int position);
    }

    public SectionListDecoration(Context context, SectionCallback callback, int titleHeight, int titleLeft, int textSize, int textColor, int backgroundColor) {
        this.callback = callback;
        this.textBounds = new Rect();
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(backgroundColor);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        fontMetrics = new Paint.FontMetrics();
        textPaint.getFontMetrics(fontMetrics);
        textPaint.setTextAlign(Paint.Align.LEFT);
        this.titleHeight = titleHeight;
        this.titleLeft = titleLeft;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // For an empty key the offsets are left as the superclass set them.
        if(!CommonUtils.isEmptyString(callback.getGroupKey(position))) {
            if (position == 0 || isGroupStart(position)) {

                outRect.top = titleHeight;
            } else {
                outRect.top = 0;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = parent.getChildAdapterPosition(child);
            String key = callback.getGroupKey(position);
            if (CommonUtils.isEmptyString(key)) {
                // An empty key ends drawing for every later visible child, not only this one.
                break;
            }
            String groupFirstLine = callback.getGroupFirstLine(position).toUpperCase();
            if (position == 0 || isGroupStart(position)) {
                final int bottom = child.getTop();
                final int top = bottom - titleHeight;
                c.drawRect(left, top, right, bottom, backgroundPaint);
                textPaint.getTextBounds(groupFirstLine, 0, groupFirstLine.length(), textBounds);
                // Puts the baseline inside the reserved gap: with titleHeight 60, text height 20
                // and no padding or margin, it sits 30 - 5 = 25 px above the item's top, using
                // integer division.
                int textY = child.getTop() - parent.getPaddingTop() - layoutParams.topMargin - (titleHeight / 2 - textBounds.height() / 4);
                c.drawText(groupFirstLine, titleLeft, textY, textPaint);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // The adapter's item count bounds the look-ahead to position + 1 below.
        final int itemCount = state.getItemCount();
        final int childCount = parent.getChildCount();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        float textHeight = textPaint.getTextSize() + fontMetrics.descent;
        // Tracks the previous child's key so only the first visible child of each group draws a
        // pinned header.
        String preKey = "";
        for (int i = 0 ; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = parent.getChildAdapterPosition(child);
            String key = callback.getGroupKey(position);

            if (CommonUtils.isEmptyString(key) || key.equals(preKey)) {
                preKey = key;
                continue;
            }
            preKey = key;
            String groupFirstLine = callback.getGroupFirstLine(position).toUpperCase();

            if (CommonUtils.isEmptyString(groupFirstLine)) {
                continue;
            }
            // Sticky header: pushed up by the next group's first item
            int viewBottom = child.getBottom();
            // The band's bottom edge never goes above titleHeight, so the topmost group's header
            // stays fully visible at the top while its items scroll under it.
            float top = Math.max(titleHeight, child.getTop()) ;
            if (position + 1 < itemCount) {
                String nextKey = callback.getGroupKey(position + 1);
                // When this child is the last of its group and its bottom has risen above the
                // pinned edge, the band follows it: with titleHeight 60 and bottom 40, the band
                // spans -20 to 40.
                if (!nextKey.equals(key) && viewBottom < top) {
                    top = viewBottom;
                }
            }
            c.drawRect(left, top - titleHeight, right, top, backgroundPaint);
            textPaint.getTextBounds(groupFirstLine, 0, groupFirstLine.length(), textBounds);
            float textY = top - layoutParams.topMargin - (titleHeight / 2 - textBounds.height() / 4);
            c.drawText(groupFirstLine, titleLeft, textY, textPaint);
        }
    }

    private boolean isGroupStart(int position) {
        // A group starts at position 0 or where both neighbouring keys are non-empty and differ;
        // an empty key on either side never starts a group.
        return position == 0 || (!CommonUtils.isEmptyString(callback.getGroupKey(position - 1)) && !CommonUtils.isEmptyString(callback.getGroupKey(position))&& !callback.getGroupKey(position - 1).equals(callback.getGroupKey(position)));
    }
}
