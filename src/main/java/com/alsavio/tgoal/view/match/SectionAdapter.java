/*
 * Maps flat RecyclerView positions onto sections made of a header, the section's items and an
 * optional footer, leaving counts, holder creation and binding to subclasses. Each position query
 * walks the sections from the start through locate, so getItemCount, getItemViewType and
 * onBindViewHolder only agree while the section and item counts stay the same between calls. If
 * the counts change without a matching adapter notification, positions land in the wrong section
 * or past the end.
 */
package com.alsavio.tgoal.view.match;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 分区列表适配器：每个分区依次为头部、若干项，以及可展开分区的尾部。
 * Positions run through the sections in order; for each section the header comes first, then
 * getSectionItemCount items, then a footer when isExpandable is true.
 */
public abstract class SectionAdapter<H extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType only returns these three values, and onCreateViewHolder treats any value
     * other than the header and footer ones as an item.
     */
    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    protected abstract int getSectionCount();

    protected abstract int getSectionItemCount(int section);

    protected abstract boolean isExpandable(int section);

    protected abstract H newHeaderHolder(ViewGroup parent, int viewType);

    protected abstract F newFooterHolder(ViewGroup parent, int viewType);

    protected abstract VH newItemHolder(ViewGroup parent, int viewType);

    protected abstract void bindHeaderHolder(H holder, int section);

    protected abstract void bindFooterHolder(F holder, int section);

    protected abstract void bindItemHolder(VH holder, int section, int position);

    /**
     * {section, index in section} for a position; the index is -1 for a header and the item
     * count for a footer.
     */
    private int[] locate(int position) {
        int sections = getSectionCount();
        int start = 0;
        for (int section = 0; section < sections; section++) {
            // Example: section 0 has 2 items and is expandable (size 4, positions 0 to 3), and
            // section 1 has 1 item and is not (size 2). Position 5 gives start 4, section 1, index
            // 0, and position 4 gives index -1, the header.
            int size = 1 + getSectionItemCount(section) + (isExpandable(section) ? 1 : 0);
            if (position < start + size) {
                return new int[]{section, position - start - 1};
            }
            start += size;
        }
        // Reached when the position is at or past the total count, or when there are no sections
        // at all.
        throw new IndexOutOfBoundsException("position " + position + " of " + start);
    }

    public boolean isSectionHeaderPosition(int position) {
        return locate(position)[1] == -1;
    }

    public boolean isSectionFooterPosition(int position) {
        int[] place = locate(position);
        // A footer's index equals the item count, one past the last item's index.
        return isExpandable(place[0]) && place[1] == getSectionItemCount(place[0]);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        int sections = getSectionCount();
        for (int section = 0; section < sections; section++) {
            count += 1 + getSectionItemCount(section) + (isExpandable(section) ? 1 : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Each check calls locate again, so one type query can scan the sections twice.
        if (isSectionHeaderPosition(position)) {
            return TYPE_SECTION_HEADER;
        }
        if (isSectionFooterPosition(position)) {
            return TYPE_SECTION_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return newHeaderHolder(parent, viewType);
        }
        if (viewType == TYPE_SECTION_FOOTER) {
            return newFooterHolder(parent, viewType);
        }
        return newItemHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] place = locate(position);
        // These branches follow the same tests as getItemViewType, so each cast matches the holder
        // type that onCreateViewHolder made for this position.
        if (place[1] == -1) {
            bindHeaderHolder((H) holder, place[0]);
        } else if (isExpandable(place[0]) && place[1] == getSectionItemCount(place[0])) {
            bindFooterHolder((F) holder, place[0]);
        } else {
            bindItemHolder((VH) holder, place[0], place[1]);
        }
    }
}
