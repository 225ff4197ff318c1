/*
 * Vertical index strip that draws 27 labels in equal-height rows and maps the touch's y position
 * to one of them. choose is the highlighted row, shared by drawing and touch handling, and it is
 * -1 while nothing is pressed. The listener and overlay are optional and are checked for null
 * before each use.
 */
package com.alsavio.tgoal.view.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 侧边字母索引条：A 到 Z 以及 #。
 * Touching or sliding over a letter reports it to the listener once per letter and shows it in
 * the overlay text view while the finger is down.
 */
public class SideLetterBar extends View {

	/**
	 * The array length sets both the row height in onDraw and the index math in onTouchEvent.
	 */
	private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

	public interface OnLetterChangedListener {
		void onLetterChanged(String letter);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int choose = -1;
	private TextView overlay;
	private OnLetterChangedListener onLetterChangedListener;

	public SideLetterBar(Context context) {
		this(context, null);
	}

	public SideLetterBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SideLetterBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
	}

	public void setOverlay(TextView overlay) {
		this.overlay = overlay;
	}

	public void setOnLetterChangedListener(OnLetterChangedListener listener) {
		this.onLetterChangedListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float singleHeight = getHeight() / (float) LETTERS.length;
		Paint.FontMetrics fm = paint.getFontMetrics();
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? 0xFF5CBA5A : 0xFF999999);
			// Centres the glyph in its row: ascent is negative, so subtracting half of ascent plus
			// descent puts the baseline below the row centre. Example: row height 20, ascent -8
			// and descent 2 give y = 10 + 3 = 13 within the row.
			float y = singleHeight * i + singleHeight / 2f - (fm.ascent + fm.descent) / 2f;
			canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: height 540 and y 110 give 110 / 540 * 27 = 5.5, truncated to 5, the letter F.
		// An index outside 0 to 26, such as one from a touch past the bottom edge, is ignored
		// below.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				// index != choose limits the listener to one call per letter while the finger
				// slides inside the same row.
				if (index >= 0 && index < LETTERS.length && index != choose) {
					choose = index;
					if (onLetterChangedListener != null) {
						onLetterChangedListener.onLetterChanged(LETTERS[index]);
					}
					if (overlay != null) {
						overlay.setText(LETTERS[index]);
						overlay.setVisibility(View.VISIBLE);
					}
					invalidate();
				}
				// Returning true for every action keeps the rest of the gesture coming to this
				// view.
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				choose = -1;
				if (overlay != null) {
					overlay.setVisibility(View.GONE);
				}
				invalidate();
				return true;
			default:
				return true;
		}
	}
}
