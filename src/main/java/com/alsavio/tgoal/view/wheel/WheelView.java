/*
 * Shows a vertical list of adapter rows with the current row under a tinted band in the middle.
 * All motion is one pixel offset, scrollPos. Dragging moves it directly, and lifting the finger
 * starts a Scroller animation to the nearest row, or to the row a fling would reach. computeScroll
 * copies the animation into scrollPos until it ends, then commits the row through setCurrentItem,
 * which tells the listeners. onDraw turns scrollPos into the rows to draw, using cached item views
 * built at the current width and row height.
 */
package com.alsavio.tgoal.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.alsavio.tgoal.view.wheel.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮控件：竖直滚动的一列条目，中间一行为当前条目。
 * Rows come from the adapter's item views. A new adapter keeps the current item index, even past
 * the new item count. Changing listeners are told whenever the current item changes, by
 * setCurrentItem or by a drag that settles on another row.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private ArrayWheelAdapter<?> viewAdapter;
	private int currentItem;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	/** Scroll position in pixels, currentItem * itemHeight at rest. */
	private int scrollPos;
	/**
	 * Height of one row, a fifth of the view height; it stays 0 until the first size change.
	 */
	private int itemHeight;
	/**
	 * True from a touch down until computeScroll sees the snap animation done with the finger
	 * lifted.
	 */
	private boolean scrolling;
	/**
	 * Item views by index, measured and laid out to one row. The cache is cleared when the adapter
	 * or the size changes, since either changes what each view shows or how big it is.
	 */
	private final SparseArray<View> itemViews = new SparseArray<View>();
	/**
	 * Only a parent for the adapter's inflation; it is never attached, so item views are drawn by
	 * hand in onDraw.
	 */
	private final FrameLayout itemParent;
	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private float lastY;
	private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		itemParent = new FrameLayout(context);
		centerPaint.setColor(0x22000000);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		viewAdapter = adapter;
		itemViews.clear();
		scroller.forceFinished(true);
		scrolling = false;
		// Keeps the old index. Before the first layout itemHeight is 0, so this offset is 0 too.
		scrollPos = currentItem * itemHeight;
		invalidate();
	}

	public ArrayWheelAdapter<?> getViewAdapter() {
		return viewAdapter;
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = itemCount();
		if (count == 0) {
			return;
		}
		// Clamps into range: with 10 items, 15 becomes 9 and −2 becomes 0.
		index = Math.max(0, Math.min(count - 1, index));
		scroller.forceFinished(true);
		scrolling = false;
		scrollPos = index * itemHeight;
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			invalidate();
			// Iterates a copy so a listener may add listeners while being told.
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
				listener.onChanged(this, old, currentItem);
			}
		} else {
			invalidate();
		}
	}

	private int itemCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int defaultItem = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		setMeasuredDimension(resolveSize(defaultItem * 3, widthMeasureSpec),
				resolveSize(defaultItem * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The floor of 1 keeps the divisions by itemHeight in onDraw and computeScroll off zero
		// when the view is under five pixels tall.
		itemHeight = Math.max(1, h / VISIBLE_ITEMS);
		itemViews.clear();
		// A drag or snap in progress keeps its offset; otherwise the current row is put back in
		// the centre at the new row height.
		if (!scrolling) {
			scrollPos = currentItem * itemHeight;
		}
	}

	private View itemView(int index) {
		View view = itemViews.get(index);
		if (view == null) {
			// The view is built afresh on a cache miss and then kept, so each index is built once
			// per cache lifetime.
			view = viewAdapter.getItem(index, null, itemParent);
			view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			view.layout(0, 0, getWidth(), itemHeight);
			itemViews.put(index, view);
		}
		return view;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = itemCount();
		if (count == 0 || itemHeight == 0) {
			return;
		}
		int centerTop = (getHeight() - itemHeight) / 2;
		canvas.drawRect(0, centerTop, getWidth(), centerTop + itemHeight, centerPaint);
		// First row that may show. scrollPos 350 and itemHeight 100 give 3 − 2 − 1 = 0, and the
		// loop runs to 7, capped at the last item, so partly visible rows at both edges are drawn.
		int first = scrollPos / itemHeight - VISIBLE_ITEMS / 2 - 1;
		for (int i = Math.max(0, first); i <= Math.min(count - 1, first + VISIBLE_ITEMS + 2); i++) {
			// At rest scrollPos is currentItem × itemHeight, so the current row lands exactly on
			// centerTop.
			int top = centerTop + i * itemHeight - scrollPos;
			canvas.save();
			canvas.translate(0, top);
			itemView(i).draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int count = itemCount();
		if (count == 0 || itemHeight == 0 || !isEnabled()) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				scroller.forceFinished(true);
				scrolling = true;
				lastY = event.getY();
				// Keeps a scrolling parent from taking the gesture once the wheel has it.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				// Moving the finger down lowers scrollPos to show earlier rows. The clamp keeps
				// the first and last rows from passing the centre.
				scrollPos = Math.max(0, Math.min((count - 1) * itemHeight, scrollPos - (int) (event.getY() - lastY)));
				lastY = event.getY();
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				velocityTracker.computeCurrentVelocity(1000, ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity());
				int velocity = (int) velocityTracker.getYVelocity();
				velocityTracker.recycle();
				velocityTracker = null;
				int target = scrollPos;
				if (Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
					// The fling only predicts where a throw would stop. Velocity is negated
					// because a downward finger speed means lower offsets, and the fling is then
					// dropped in favour of a snap.
					scroller.fling(0, scrollPos, 0, -velocity, 0, 0, 0, (count - 1) * itemHeight);
					target = scroller.getFinalY();
					scroller.forceFinished(true);
				}
				// Rounds to the nearest row: a target of 260 with rows of 100 gives row 3.
				int targetItem = Math.max(0, Math.min(count - 1, Math.round(target / (float) itemHeight)));
				// Animates from the current offset to that row in 300 ms; computeScroll drives the
				// animation.
				scroller.startScroll(0, scrollPos, 0, targetItem * itemHeight - scrollPos, 300);
				invalidate();
				break;
			default:
				break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (!scrolling) {
			return;
		}
		if (scroller.computeScrollOffset()) {
			scrollPos = scroller.getCurrY();
			invalidate();
		}
		// A null tracker means the finger is up, so a scroller that finishes during a drag does
		// not end the scroll.
		if (scroller.isFinished() && velocityTracker == null) {
			scrolling = false;
			// setCurrentItem resets scrollPos to the exact row offset and tells the listeners only
			// when the row differs.
			setCurrentItem(Math.round(scrollPos / (float) itemHeight));
		}
	}
}
