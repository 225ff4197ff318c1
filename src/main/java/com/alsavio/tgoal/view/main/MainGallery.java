/*
 * Lays out only the items near the visible area, placed from one scroll offset in pixels where
 * item i is centred when the offset is i * itemWidth. A GestureDetector drags that offset, turns a
 * fling into a 300 ms scroll to the nearest item, or scrolls to a tapped item. computeScroll
 * copies the Scroller's position into the offset and sets the selection once the offset rests
 * exactly on an item. itemWidth comes from measuring the selected item's view and spaces every
 * item. Adapter changes re-clamp the selection through a DataSetObserver.
 */
package com.alsavio.tgoal.view.main;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;
import android.widget.SpinnerAdapter;

/**
 * 横向滚动的画廊：选中项居中，左右两侧依次排列其余项。
 * Dragging or flinging moves the row and settles with the nearest item centred; the selection
 * listener is told once the selection has changed and the row is at rest. A tap on an item
 * centres it and reports the click with that item's position.
 */
public class MainGallery extends EcoGalleryAdapterView<SpinnerAdapter> {

	private SpinnerAdapter adapter;
	/**
	 * -1 means there is no item, because the adapter is missing or empty.
	 */
	private int selectedPosition = -1;
	/**
	 * The last position reported to the selection listener, so each selection is reported only
	 * once.
	 */
	private int notifiedPosition = -1;
	/** Horizontal scroll position in pixels: selectedPosition * itemWidth while at rest. */
	private int scrollPos;
	private int itemWidth;
	private boolean dragging;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	/**
	 * Views from the last layout pass, keyed by adapter position; they are passed back to the
	 * adapter as convertView and used for tap hit tests.
	 */
	private SparseArray<View> activeViews = new SparseArray<View>();
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			selectedPosition = clamp(selectedPosition);
			// The offset is snapped only when it, or a running scroll's target, now lies past the
			// last item. Example: 10 items shrinking to 5 at 56 px gives maxScroll 224, so an
			// offset of 400 stops and snaps to 4 * 56 = 224.
			if (scrollPos > maxScroll() || scroller.getFinalX() > maxScroll()) {
				scroller.forceFinished(true);
				scrollPos = Math.max(0, selectedPosition) * itemWidth;
			}
			requestLayout();
			invalidate();
		}
	};

	public MainGallery(Context context) {
		this(context, null);
	}

	public MainGallery(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MainGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A press stops any running animation and keeps the parent from intercepting, so
				// horizontal drags stay with this view.
				scroller.forceFinished(true);
				dragging = true;
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is positive when the finger moves left, which raises the offset and
				// brings later items to the centre; the result is clamped to [0, maxScroll].
				scrollPos = Math.max(0, Math.min(maxScroll(), scrollPos + (int) distanceX));
				requestLayout();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				dragging = false;
				// The Scroller is used here only to compute where the fling would stop. It is then
				// stopped, and a 300 ms scroll to the nearest item takes over; for example, a
				// final X of 170 at 56 px rounds 3.04 to item 3.
				scroller.fling(scrollPos, 0, (int) -velocityX, 0, 0, maxScroll(), 0, 0);
				int target = clamp(Math.round(scroller.getFinalX() / (float) Math.max(1, itemWidth)));
				scroller.forceFinished(true);
				scrollTo(target);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				dragging = false;
				int position = positionAt(e.getX());
				if (position < 0) {
					settle();
					return true;
				}
				View child = activeViews.get(position);
				scrollTo(position);
				// The click is reported at once while the scroll is still running, but the
				// selection changes only later in computeScroll.
				performItemClick(child, position, adapter.getItemId(position));
				return true;
			}
		});
	}

	@Override
	public SpinnerAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(SpinnerAdapter newAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = newAdapter;
		removeAllViewsInLayout();
		activeViews.clear();
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		selectedPosition = clamp(0);
		scrollPos = selectedPosition * itemWidth;
		requestLayout();
	}

	@Override
	public int getSelectedItemPosition() {
		return selectedPosition;
	}

	@Override
	public View getSelectedView() {
		return activeViews.get(selectedPosition);
	}

	@Override
	public void setSelection(int position) {
		scroller.forceFinished(true);
		selectedPosition = clamp(position);
		// The jump is not animated; the listener hears of it after the next layout, from the check
		// that onLayout posts.
		scrollPos = selectedPosition * itemWidth;
		requestLayout();
	}

	private int count() {
		return adapter == null ? 0 : adapter.getCount();
	}

	private int clamp(int position) {
		int count = count();
		if (count == 0) {
			return -1;
		}
		return Math.max(0, Math.min(count - 1, position));
	}

	private int maxScroll() {
		// The offset range runs from 0 to (count - 1) * itemWidth; for example, 5 items at 56 px
		// give 224.
		return Math.max(0, count() - 1) * itemWidth;
	}

	private int positionAt(float x) {
		for (int i = 0; i < activeViews.size(); i++) {
			View child = activeViews.valueAt(i);
			if (x >= child.getLeft() && x < child.getRight()) {
				return activeViews.keyAt(i);
			}
		}
		return -1;
	}

	private void scrollTo(int position) {
		// Scrolls from the current offset to position * itemWidth over 300 ms; computeScroll
		// applies each frame.
		scroller.startScroll(scrollPos, 0, position * itemWidth - scrollPos, 0, 300);
		invalidate();
	}

	private void settle() {
		// Rounds to the nearest item; for example, an offset of 100 at 56 px gives 1.79, so item 1
		// settles at 56 and item 2 at 112, and 100 rounds to item 2.
		scrollTo(clamp(Math.round(scrollPos / (float) Math.max(1, itemWidth))));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no items, touches are not consumed.
		if (count() == 0) {
			return false;
		}
		boolean handled = gestureDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		// A fling or tap has already cleared dragging, so this settles only a plain drag that was
		// released or cancelled.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
			dragging = false;
			settle();
		}
		return handled || action == MotionEvent.ACTION_UP;
	}

	@Override
	public void computeScroll() {
		// While an animation runs, each frame copies the offset and lays out again, returning
		// until the animation finishes so the selection is judged only at rest.
		if (scroller.computeScrollOffset()) {
			scrollPos = scroller.getCurrX();
			requestLayout();
			invalidate();
			if (!scroller.isFinished()) {
				return;
			}
		}
		if (!dragging && scroller.isFinished() && itemWidth > 0 && count() > 0) {
			int position = clamp(Math.round(scrollPos / (float) itemWidth));
			// Only an exact multiple counts as rest; at 56 px an offset of 112 selects item 2,
			// while 110 changes nothing.
			if (position * itemWidth != scrollPos) {
				return;
			}
			selectedPosition = position;
			if (notifiedPosition != selectedPosition) {
				notifiedPosition = selectedPosition;
				fireOnSelected();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		if (count() > 0) {
			// The height comes only from the selected item, or the nearest valid one.
			View probe = obtainView(clamp(selectedPosition));
			measureChild(probe, heightMeasureSpec);
			height = probe.getMeasuredHeight();
		}
		setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	private void measureChild(View child, int parentHeightSpec) {
		LayoutParams lp = child.getLayoutParams();
		// A fixed positive height or width in the layout params is used exactly. Otherwise the
		// height is at most the parent's height less padding, or unlimited when the parent is
		// unlimited, and the width is unlimited so the child takes its natural size.
		int heightSpec = lp != null && lp.height > 0
				? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(parentHeightSpec) - getPaddingTop() - getPaddingBottom()),
				MeasureSpec.getMode(parentHeightSpec) == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
		int widthSpec = lp != null && lp.width > 0
				? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, heightSpec);
	}

	private View obtainView(int position) {
		View old = activeViews.get(position);
		// The view last laid out for this position is offered back to the adapter for reuse.
		View view = adapter.getView(position, old, this);
		if (view.getLayoutParams() == null) {
			view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		return view;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = count();
		if (count == 0) {
			removeAllViewsInLayout();
			activeViews.clear();
			return;
		}
		if (selectedPosition < 0) {
			selectedPosition = 0;
		}
		int heightSpec = MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.AT_MOST);
		View probe = obtainView(selectedPosition);
		measureChild(probe, heightSpec);
		// Math.max keeps itemWidth at least 1 for the divisions below. A changed width resets the
		// offset to the selected item, which drops any partial scroll.
		int newItemWidth = Math.max(1, probe.getMeasuredWidth());
		if (newItemWidth != itemWidth) {
			itemWidth = newItemWidth;
			scrollPos = selectedPosition * itemWidth;
		}
		int width = r - l;
		int centerX = width / 2;
		// Example: with a width of 360 (centerX 180), offset 112 and item width 56, first is
		// max(0, -68 / 56 - 1) = max(0, -2) = 0 and last is 292 / 56 + 1 = 6, capped at count - 1.
		int first = Math.max(0, (scrollPos - centerX) / itemWidth - 1);
		int last = Math.min(count - 1, (scrollPos + centerX) / itemWidth + 1);
		SparseArray<View> newViews = new SparseArray<View>();
		// All children are detached and re-added on every pass, and activeViews is replaced with
		// this pass's views.
		removeAllViewsInLayout();
		for (int position = first; position <= last; position++) {
			View child = obtainView(position);
			measureChild(child, heightSpec);
			// The item's centre sits at centerX + position * itemWidth - scrollPos; for example,
			// item 2 at offset 112 is centred at 180 with its left edge at 152.
			int left = centerX + position * itemWidth - scrollPos - child.getMeasuredWidth() / 2;
			int top = getPaddingTop() + (b - t - getPaddingTop() - getPaddingBottom() - child.getMeasuredHeight()) / 2;
			addViewInLayout(child, -1, child.getLayoutParams(), true);
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			child.setSelected(position == selectedPosition);
			newViews.put(position, child);
		}
		activeViews = newViews;
		if (!dragging && scroller.isFinished() && notifiedPosition != selectedPosition) {
			// The callback is posted so that the listener runs outside layout, and it checks the
			// state again because a drag or scroll may have started by then.
			post(new Runnable() {
				@Override
				public void run() {
					if (notifiedPosition != selectedPosition && scroller.isFinished() && !dragging) {
						notifiedPosition = selectedPosition;
						fireOnSelected();
					}
				}
			});
		}
	}
}
