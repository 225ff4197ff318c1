/*
 * Presents header views followed by a child adapter's rows: positions below the header count are
 * headers, and any other position is shifted down by that count before it reaches the child.
 * ChildObserver passes the child's change notices on with the same shift. On a GridLayoutManager
 * the span lookup is replaced so headers fill a row while child rows keep their own sizes. Headers
 * are never bound; the view that was added is the row.
 */
package com.t.goalui.browser;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a child adapter and puts header views above its rows. On a grid layout manager a header
 * takes a whole row.
 */
public abstract class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header i has view type TYPE_HEADER + i, far from the types a child adapter uses.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;

    private final RecyclerView.Adapter wrapped;
    private final List<View> headers = new ArrayList<View>();

    public HeaderFooterAdapter(RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter childAdapter) {
        this.wrapped = childAdapter;
        // Registered once for this adapter's lifetime, so later child changes reach the
        // RecyclerView.
        wrapped.registerAdapterDataObserver(new ChildObserver());
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            // The previous lookup is kept for child rows: with 2 headers, position 5 asks it about
            // child position 3.
            final GridLayoutManager.SpanSizeLookup childLookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isHeader(position) ? grid.getSpanCount() : childLookup.getSpanSize(position - headers.size());
                }
            });
        }
    }

    public void addHeader(View header) {
        headers.add(header);
        // The new header goes at the end of the header block, so the child rows after it move down
        // by one.
        notifyItemInserted(headers.size() - 1);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrapped;
    }

    private boolean isHeader(int position) {
        return position < headers.size();
    }

    @Override
    public int getItemCount() {
        return headers.size() + wrapped.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            // Each header gets its own type, Integer.MIN_VALUE plus its index, so each holder
            // wraps exactly one header view.
            return TYPE_HEADER + position;
        }
        return wrapped.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
            View header = headers.get(viewType - TYPE_HEADER);
            // A view can have only one parent, so it is detached from any old one before being
            // wrapped again.
            if (header.getParent() != null) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            // ViewHolder is abstract, hence the empty subclass.
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isHeader(position)) {
            wrapped.onBindViewHolder(holder, position - headers.size());
        }
    }

    /**
     * Passes the child's changes on, shifted by the header rows.
     */
    private class ChildObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // A move is passed on as a full change, so every row rebinds.
            notifyDataSetChanged();
        }
    }
}
