/*
 * Builds a row of TextViews from the label strings, giving each one zero width and equal weight so
 * the labels share the width evenly. Each setter rebuilds the whole row from the current fields,
 * so they can be called in any order.
 */
package com.alsavio.tgoal.view.sport;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavio.tgoal.R;

/**
 * 横轴标签：一行等宽的文字，与同样数量的柱子对齐。
 * The visibility pattern repeats over the labels (true shows a label); with sticky edges the
 * first label keeps to the left edge and the last to the right.
 */
public class CharterXLabels extends LinearLayout {

	private String[] values = new String[0];
	private boolean stickyEdges;
	private boolean[] visibilityPattern = {true};
	private Typeface labelTypeface;

	public CharterXLabels(Context context) {
		this(context, null);
	}

	public CharterXLabels(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setValues(String[] values) {
		this.values = values == null ? new String[0] : values;
		rebuild();
	}

	public void setStickyEdges(boolean stickyEdges) {
		this.stickyEdges = stickyEdges;
		rebuild();
	}

	public void setVisibilityPattern(boolean[] pattern) {
		// A null or empty pattern falls back to showing every label, which also keeps the modulo
		// below from dividing by zero.
		this.visibilityPattern = pattern == null || pattern.length == 0 ? new boolean[]{true} : pattern;
		rebuild();
	}

	public void setLabelTypeface(Typeface typeface) {
		this.labelTypeface = typeface;
		rebuild();
	}

	private void rebuild() {
		removeAllViews();
		for (int i = 0; i < values.length; i++) {
			TextView label = new TextView(getContext());
			label.setText(values[i]);
			label.setTextSize(10);
			label.setSingleLine(true);
			label.setTextColor(getResources().getColor(R.color.common_text_gray_color));
			if (labelTypeface != null) {
				label.setTypeface(labelTypeface);
			}
			int gravity = Gravity.CENTER_HORIZONTAL;
			// With a single label the first test wins, so it is left-aligned.
			if (stickyEdges && i == 0) {
				gravity = Gravity.LEFT;
			} else if (stickyEdges && i == values.length - 1) {
				gravity = Gravity.RIGHT;
			}
			label.setGravity(gravity);
			// Example: the pattern {true, false} over 7 labels shows labels 0, 2, 4 and 6. Hidden
			// labels are INVISIBLE, not GONE, so they still hold their slot.
			label.setVisibility(visibilityPattern[i % visibilityPattern.length] ? VISIBLE : INVISIBLE);
			addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		}
	}
}
