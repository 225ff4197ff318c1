/*
 * Grid view that wraps each adapter it is given in HeaderViewGridAdapter before handing it to
 * GridView. The wrapper adds no rows of its own: each of its methods passes straight to the
 * wrapped adapter, so counts, positions, ids, view types and enabled states are exactly the
 * wrapped adapter's. Data-set observers are registered on the wrapped adapter itself, so a
 * notifyDataSetChanged there reaches the grid. Each setAdapter call builds a fresh wrapper.
 */
package com.t.goalui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * A GridView that hands its adapter to the grid inside a HeaderViewGridAdapter, the wrapper that
 * holds the fixed rows around the items; getAdapter returns the wrapper and getWrappedAdapter
 * the adapter that was set.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // null is passed on unwrapped so the grid clears its adapter; wrapping null would fail on
        // the wrapper's first call.
        super.setAdapter(adapter == null ? null : new HeaderViewGridAdapter(adapter));
    }

    public static class HeaderViewGridAdapter implements WrapperListAdapter {

        /**
         * Never null when built through setAdapter; a wrapper built by hand with null throws
         * NullPointerException on any call.
         */
        private final ListAdapter adapter;

        public HeaderViewGridAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        /**
         * Observers go to the wrapped adapter, not the wrapper, so its change notifications reach
         * the grid directly.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return adapter.getView(position, convertView, parent);
        }

        /**
         * Passing the type count and per-position types through keeps GridView's view recycling
         * giving convertView instances of the matching type.
         */
        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
