/*
 * Gives a MainGallery integer items that are computed from the position rather than stored. The
 * caller marks the highlighted position through notifyDataSetChanged(int), which stores the
 * position before asking the gallery to redraw.
 */
package com.alsavio.tgoal.view.account;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alsavio.tgoal.R;
import com.t.goalui.FontCache;
import com.t.goalui.view.CustomFontTextView;

/**
 * Whole numbers from start up to end (end not included) for a MainGallery, one plain number per
 * item in the horizontal_item text view; the item at the selected position is drawn larger and
 * green. For example (15, 126) gives 15 to 125 and position 55 shows 70.
 */
public class NumberGalleryAdapter extends BaseAdapter {

	private final Context context;
	private final int type;
	private final int start;
	private final int end;
	/**
	 * -1 matches no position, so until notifyDataSetChanged(int) is called every item is drawn
	 * small and gray.
	 */
	private int selectedPosition = -1;

	public NumberGalleryAdapter(Context context, int type, int start, int end) {
		this.context = context;
		this.type = type;
		this.start = start;
		this.end = end;
	}

	public void notifyDataSetChanged(int position) {
		selectedPosition = position;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Clamped at zero so an end below start gives an empty list rather than a negative count;
		// (15, 126) gives 126 - 15 = 111 items.
		return Math.max(0, end - start);
	}

	@Override
	public Integer getItem(int position) {
		return start + position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CustomFontTextView textView;
		// A recycled view is reused only when it is already a CustomFontTextView; any other view
		// is replaced by a newly built one.
		if (convertView instanceof CustomFontTextView) {
			textView = (CustomFontTextView) convertView;
		} else {
			textView = new CustomFontTextView(context);
			textView.setId(R.id.horizontal_item);
			textView.setGravity(Gravity.CENTER);
			textView.setTypeface(FontCache.getTypeface(context));
			// The fixed 56 dp width, in pixels, is what MainGallery measures from the selected
			// item and uses as its item spacing.
			int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, context.getResources().getDisplayMetrics());
			textView.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		boolean selected = position == selectedPosition;
		textView.setText(String.valueOf(getItem(position)));
		// Size and color are set on every call because a recycled view may still carry the
		// selected styling from another position.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 30 : 20);
		textView.setTextColor(context.getResources().getColor(selected ? R.color.common_green_color : R.color.common_text_gray_color));
		return textView;
	}
}
