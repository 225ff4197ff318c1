/*
 * Stacks a ListView under an overlay container at the top of the frame. The wrapper adapter puts
 * each row from the client adapter inside a RowWrapper and adds the header view above rows that
 * start a group. On every scroll, updateStickyHeader shows the header of the first visible row in
 * the overlay and shifts it up as the next group nears. Both paths compare neighbouring header ids
 * through isGroupStart, so the adapter must return the same ids for the same rows between calls.
 */
package com.alsavio.tgoal.view.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A ListView (getmList) whose rows come from a StickyListHeadersAdapter: the first row of each
 * header group carries the group header above it, and the header of the group at the top stays
 * pinned there, pushed up by the next group's header.
 */
public class StickyListHeadersListView extends FrameLayout {

	private final ListView mList;
	private final FrameLayout stickyContainer;
	private StickyListHeadersAdapter mAdapter;
	private WrapperAdapter wrapperAdapter;
	private View stickyHeader;
	/**
	 * Reset to Long.MIN_VALUE when the adapter or its data changes, so the next scroll binds the
	 * pinned header again.
	 */
	private long stickyHeaderId = Long.MIN_VALUE;

	public StickyListHeadersListView(Context context) {
		this(context, null);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mList = new ListView(context);
		mList.setDivider(null);
		mList.setDividerHeight(0);
		mList.setVerticalScrollBarEnabled(false);
		addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		stickyContainer = new FrameLayout(context);
		// Added after the list, so it is drawn on top of the rows.
		addView(stickyContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				updateStickyHeader(firstVisibleItem);
			}
		});
	}

	public ListView getmList() {
		return mList;
	}

	public void setAdapter(StickyListHeadersAdapter adapter) {
		// Removes the observer from the previous adapter first, so that adapter's data changes no
		// longer reach the replaced wrapper.
		if (wrapperAdapter != null) {
			mAdapter.unregisterDataSetObserver(wrapperAdapter.observer);
		}
		mAdapter = adapter;
		stickyContainer.removeAllViews();
		stickyHeader = null;
		stickyHeaderId = Long.MIN_VALUE;
		if (adapter == null) {
			wrapperAdapter = null;
			mList.setAdapter(null);
			return;
		}
		wrapperAdapter = new WrapperAdapter();
		adapter.registerDataSetObserver(wrapperAdapter.observer);
		mList.setAdapter(wrapperAdapter);
	}

	public void addHeaderView(View v) {
		mList.addHeaderView(v);
	}

	/**
	 * The position is one of the adapter's rows; header views added to the list come before it.
	 */
	public void setSelection(int position) {
		// Example: with one header view added, setSelection(0) selects list position 1, the
		// adapter's first row.
		mList.setSelection(position + mList.getHeaderViewsCount());
	}

	private boolean isGroupStart(int position) {
		// Position 0 always starts a group; after that, a group starts wherever the header id
		// differs from the row above.
		return position == 0 || mAdapter.getHeaderId(position) != mAdapter.getHeaderId(position - 1);
	}

	private void updateStickyHeader(int firstVisibleItem) {
		// firstVisibleItem counts the list's header views, so subtracting them gives the adapter
		// position; while a header view is at the top the result is negative and the pinned header
		// is hidden.
		int position = firstVisibleItem - mList.getHeaderViewsCount();
		if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
			stickyContainer.setVisibility(View.GONE);
			return;
		}
		long headerId = mAdapter.getHeaderId(position);
		// The header is only bound again when the group changes; getHeaderView gets the current
		// view for reuse, and the container is only refilled when a different view comes back.
		if (stickyHeader == null || headerId != stickyHeaderId) {
			View header = mAdapter.getHeaderView(position, stickyHeader, stickyContainer);
			if (header != stickyHeader) {
				stickyContainer.removeAllViews();
				stickyContainer.addView(header);
				stickyHeader = header;
			}
			stickyHeaderId = headerId;
		}
		stickyContainer.setVisibility(View.VISIBLE);
		int offset = 0;
		int nextPosition = position + 1;
		// Push-up: when the second visible child starts the next group and its top is above the
		// container's bottom, the container moves up by the overlap. Example: container height 40
		// and next row top 25 give an offset of -15.
		if (nextPosition < mAdapter.getCount() && isGroupStart(nextPosition) && mList.getChildCount() > 1) {
			int nextTop = mList.getChildAt(1).getTop();
			int height = stickyContainer.getHeight();
			if (nextTop < height) {
				offset = nextTop - height;
			}
		}
		stickyContainer.setTranslationY(offset);
	}

	/**
	 * Wraps each row in a vertical box with the group header above the first row of a group.
	 */
	private class WrapperAdapter extends BaseAdapter {

		final DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				// Clearing the id makes the next scroll bind the pinned header again, since the
				// data under the same id may have changed.
				stickyHeaderId = Long.MIN_VALUE;
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		};

		@Override
		public int getCount() {
			return mAdapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return mAdapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public boolean isEnabled(int position) {
			return mAdapter.isEnabled(position);
		}

		@Override
		public int getViewTypeCount() {
			return mAdapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return mAdapter.getItemViewType(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled RowWrapper passes the row and header views it holds back to the client
			// adapter for reuse.
			RowWrapper wrapper = convertView instanceof RowWrapper ? (RowWrapper) convertView : new RowWrapper(getContext());
			View item = mAdapter.getView(position, wrapper.item, wrapper);
			View header = null;
			if (isGroupStart(position)) {
				// Only group-start rows ask for a header; for other rows, update hides any header
				// the recycled wrapper still holds.
				header = mAdapter.getHeaderView(position, wrapper.header, wrapper);
			}
			wrapper.update(header, item);
			return wrapper;
		}
	}

	private static class RowWrapper extends LinearLayout {
		View header;
		View item;

		RowWrapper(Context context) {
			super(context);
			setOrientation(VERTICAL);
		}

		void update(View newHeader, View newItem) {
			// Views are only swapped when the client returns a different instance, since a reused
			// view is already in place.
			if (newItem != item) {
				if (item != null) {
					removeView(item);
				}
				// The view is removed from any other parent first, because ViewGroup.addView
				// throws for a child that already has a parent.
				detach(newItem);
				addView(newItem);
				item = newItem;
			}
			if (newHeader == null) {
				if (header != null) {
					// The header is hidden with GONE instead of being removed, so it can be handed
					// back for reuse when the wrapper shows a group start again.
					header.setVisibility(View.GONE);
				}
			} else {
				if (newHeader != header) {
					if (header != null) {
						removeView(header);
					}
					detach(newHeader);
					// Index 0 keeps the header above the row.
					addView(newHeader, 0);
					header = newHeader;
				}
				header.setVisibility(View.VISIBLE);
			}
		}

		private static void detach(View v) {
			if (v.getParent() instanceof ViewGroup) {
				((ViewGroup) v.getParent()).removeView(v);
			}
		}
	}
}
