package com.alsavio.tgoal.view.sport;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A CharterBar used as a seek strip: the bar under the finger is drawn in the goal colour while
 * it is touched or dragged over.
 */
public class CharterBarSeek extends CharterBar {

	private int seekIndex = -1;

	public CharterBarSeek(Context context) {
		super(context);
	}

	public CharterBarSeek(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int barColor(int index) {
		return index == seekIndex ? goalColor : dayColor;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int count = getValues().length;
		if (count == 0 || getWidth() == 0) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				seekIndex = Math.max(0, Math.min(count - 1, (int) (event.getX() / getWidth() * count)));
				invalidate();
				return true;
			default:
				seekIndex = -1;
				invalidate();
				return true;
		}
	}
}
