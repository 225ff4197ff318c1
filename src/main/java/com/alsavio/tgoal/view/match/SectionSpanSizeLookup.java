/*
 * Lets a grid give section headers and footers the full row width while every other position takes
 * one cell.
 */
package com.alsavio.tgoal.view.match;

import android.support.v7.widget.GridLayoutManager;

/**
 * 分区头部和尾部占满整行，其余项各占一格
 */
public class SectionSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    protected SectionAdapter<?, ?, ?> sectionAdapter = null;
    protected GridLayoutManager layoutManager = null;

    public SectionSpanSizeLookup(final SectionAdapter<?, ?, ?> sectionAdapter, final GridLayoutManager layoutManager) {
        this.sectionAdapter = sectionAdapter;
        this.layoutManager = layoutManager;
    }
    
    @Override
    public int getSpanSize(int position) {
        // For example, with a span count of 3 a header or footer position returns 3 and an
        // ordinary item returns 1.
        return sectionAdapter.isSectionHeaderPosition(position)
                || sectionAdapter.isSectionFooterPosition(position)
                ? layoutManager.getSpanCount() : 1;
    }
}
