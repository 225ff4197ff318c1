/*
 * Presents sections of items as one flat list, in which each section is a header row followed by
 * its items. Subclasses supply the section counts and the views. The flat position is mapped to a
 * section and an index within it by walking the sections and adding count + 1 for each. getCount
 * and the two mapping methods each loop over every section on each call. getItem, getItemId,
 * getItemViewType and getView all route through that mapping and send header rows to the header
 * hooks.
 */
package com.t.goalui.browser;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter of sections. Each section is one header row followed by its items, so for
 * sections of 2 and 3 items the flat positions are: 0 header, 1-2 items, 3 header, 4-6 items.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    /**
     * Both view types lie below getViewTypeCount's value of 2, as ListView requires.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public final int getCount() {
        int count = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            // The +1 is the header row, so a section with no items still takes one row.
            count += getCountForSection(s) + 1;
        }
        return count;
    }

    /**
     * The section that the flat position falls in.
     */
    public final int getSectionForPosition(int position) {
        int start = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            // end is exclusive; for sections of 2 and 3 items, position 4 fails 4 < 3 in section
            // 0, then passes 4 < 7, giving section 1.
            int end = start + getCountForSection(s) + 1;
            if (position < end) {
                return s;
            }
            start = end;
        }
        // Positions past the end fall into the last section; with no sections at all this returns
        // -1.
        return getSectionCount() - 1;
    }

    /**
     * The index inside its section of the item at the flat position; -1 for a section header.
     */
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            int end = start + getCountForSection(s) + 1;
            if (position < end) {
                // Position 4 gives 4 - 3 - 1 = 0, the first item of section 1; position 3 gives
                // -1, the header.
                return position - start - 1;
            }
            start = end;
        }
        // Out-of-range positions also give -1, so isSectionHeader reports them as headers.
        return -1;
    }

    public final boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) == -1;
    }

    @Override
    public final Object getItem(int position) {
        int inSection = getPositionInSectionForPosition(position);
        // Header rows carry no item, so they map to null here and to the id -1 below.
        return inSection < 0 ? null : getItem(getSectionForPosition(position), inSection);
    }

    @Override
    public final long getItemId(int position) {
        int inSection = getPositionInSectionForPosition(position);
        return inSection < 0 ? -1 : getItemId(getSectionForPosition(position), inSection);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        int inSection = getPositionInSectionForPosition(position);
        if (inSection < 0) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, inSection, convertView, parent);
    }
}
