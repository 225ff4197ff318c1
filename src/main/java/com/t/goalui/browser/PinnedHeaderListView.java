/*
 * Draws the header of the section at the top of the list over the rows, after the rows themselves
 * are drawn. On each draw it maps the first visible row to its section and gets that section's
 * header view from the adapter. The cached header is passed back as convertView while the section
 * stays the same. The header is measured to the content width and drawn at the top, and it is
 * shifted up when the next section's header reaches it. pinnedHeader and pinnedSection carry over
 * from one draw to the next.
 */
package com.t.goalui.browser;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the header of the section at the top pinned while its rows scroll under
 * it, when its adapter is a SectionedBaseAdapter.
 */
public class PinnedHeaderListView extends ListView {

    private View pinnedHeader;
    /**
     * -1 means no header is cached yet, so the first draw never offers a view for reuse.
     */
    private int pinnedSection = -1;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    /**
     * Brings the flat position to the top of the list.
     */
    public void requestPositionToScreen(int position, boolean smooth) {
        if (smooth) {
            smoothScrollToPositionFromTop(position, 0);
        } else {
            setSelection(position);
        }
    }

    private SectionedBaseAdapter getSectionedAdapter() {
        ListAdapter adapter = getAdapter();
        // A list with header views wraps its adapter in a HeaderViewListAdapter, so it is
        // unwrapped to reach the sectioned one.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        SectionedBaseAdapter adapter = getSectionedAdapter();
        // Subtracting the header view count turns the list position into a flat adapter position;
        // the result is negative while a list header is still at the top, and nothing is pinned
        // then.
        int position = getFirstVisiblePosition() - getHeaderViewsCount();
        if (adapter == null || position < 0 || position >= adapter.getCount() || getChildCount() == 0) {
            return;
        }
        int section = adapter.getSectionForPosition(position);
        View header = adapter.getSectionHeaderView(section, section == pinnedSection ? pinnedHeader : null, this);
        pinnedHeader = header;
        pinnedSection = section;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The width is fixed to the content width and the height is left unspecified, so the
        // header takes its natural height.
        header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, width, header.getMeasuredHeight());

        // The next section's header pushes the pinned one up as it arrives.
        int offset = 0;
        // For example, with a header height of 40 and the second visible row starting at 25, the
        // offset is -15, so the pinned header's bottom meets the incoming header.
        if (position + 1 < adapter.getCount() && adapter.isSectionHeader(position + 1) && getChildCount() > 1) {
            int nextTop = getChildAt(1).getTop();
            if (nextTop < header.getMeasuredHeight()) {
                offset = nextTop - header.getMeasuredHeight();
            }
        }
        canvas.save();
        // The header was laid out at x 0, so the left padding is added here.
        canvas.translate(getPaddingLeft(), offset);
        header.draw(canvas);
        canvas.restore();
    }
}
