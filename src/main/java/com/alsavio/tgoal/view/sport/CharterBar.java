/*
 * Draws one filled rectangle per value, left to right inside the padding, scaled between a floor
 * of minY and a top that is maxY or the largest value. The setters only store values, and nothing
 * redraws until show() runs, which either animates progress from 0 to 1 over 500 ms or sets it
 * straight to 1. Subclasses pick each bar's colour through barColor.
 */
package com.alsavio.tgoal.view.sport;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.alsavio.tgoal.R;

/**
 * 柱状图：每个值一根柱子，等宽，柱间距为 barMargin。
 * Heights are scaled between minY and maxY (the largest value when no maxY is set). In the week
 * and month types slot 0 is the step goal and the other slots are days; in the goal type slot 1
 * is the goal and the other slots only take part in the scale. The goal bar is drawn in its own
 * colour. show() redraws, growing the bars from the bottom unless animation is off.
 */
public class CharterBar extends View {

	public static final int SHOW_TYPE_WEEK = 0;
	public static final int SHOW_TYPE_MONTH = 1;
	public static final int SHOW_TYPE_GOAL = 2;

	private float[] values = new float[0];
	private float minY;
	/**
	 * Null until setMaxY is called, and null means the top is taken from the values at draw time.
	 */
	private Float maxY;
	private float barMargin;
	/**
	 * Smallest height in pixels for any value above minY, so small values stay visible; it is
	 * applied before the progress scaling.
	 */
	private float barMinHeightCorrection;
	private int showType = SHOW_TYPE_WEEK;
	private boolean anim = true;
	/**
	 * Fraction of full height every bar is drawn at, from 0 to 1.
	 */
	private float progress = 1f;
	private ValueAnimator animator;
	protected final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected final int dayColor;
	protected final int goalColor;

	public CharterBar(Context context) {
		this(context, null);
	}

	public CharterBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CharterBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		dayColor = getResources().getColor(R.color.common_green_color);
		goalColor = getResources().getColor(R.color.sport_mode_cyan_color);
	}

	public void setValues(float[] values) {
		this.values = values == null ? new float[0] : values;
	}

	public float[] getValues() {
		return values;
	}

	public void setMinY(float minY) {
		this.minY = minY;
	}

	public void setMaxY(float maxY) {
		this.maxY = maxY;
	}

	public void setBarMargin(float barMargin) {
		this.barMargin = barMargin;
	}

	public void setBarMinHeightCorrection(float correction) {
		this.barMinHeightCorrection = correction;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public void setAnim(boolean anim) {
		this.anim = anim;
	}

	public void show() {
		// Cancelling first stops two animators from writing progress at the same time.
		if (animator != null) {
			animator.cancel();
		}
		if (anim) {
			animator = ValueAnimator.ofFloat(0f, 1f);
			animator.setDuration(500);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					progress = (Float) animation.getAnimatedValue();
					invalidate();
				}
			});
			animator.start();
		} else {
			progress = 1f;
			invalidate();
		}
	}

	protected int goalIndex() {
		return showType == SHOW_TYPE_GOAL ? 1 : 0;
	}

	protected int barColor(int index) {
		return index == goalIndex() ? goalColor : dayColor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = values.length;
		if (count == 0) {
			return;
		}
		// Example: minY 0, no maxY and values {8000, 3000, 12000} give top 12000 and range 12000;
		// with a height of 300 the 3000 bar is 75 px tall.
		float top = maxY != null ? maxY : minY;
		if (maxY == null) {
			for (float value : values) {
				top = Math.max(top, value);
			}
		}
		float range = top - minY;
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		// Example: width 300, 7 bars and margin 10 give (300 - 60) / 7, about 34.3 px per bar.
		float barWidth = (width - barMargin * (count - 1)) / count;
		// Nothing is drawn when the margins use up all the width or when the top is not above
		// minY.
		if (barWidth <= 0 || range <= 0) {
			return;
		}
		float bottom = getPaddingTop() + height;
		for (int i = 0; i < count; i++) {
			// In the goal type only the goal bar is drawn, but it keeps its x slot among all count
			// slots.
			if (showType == SHOW_TYPE_GOAL && i != goalIndex()) {
				continue;
			}
			// Clamping keeps every bar inside the chart: a value above a fixed maxY is drawn at
			// full height, and one below minY at zero.
			float value = Math.max(minY, Math.min(top, values[i]));
			float barHeight = (value - minY) / range * height;
			// Tests the raw value, so any value above minY gets at least the minimum height,
			// however small its scaled height is.
			if (values[i] > minY) {
				barHeight = Math.max(barHeight, barMinHeightCorrection);
			}
			barHeight *= progress;
			if (barHeight <= 0) {
				continue;
			}
			float left = getPaddingLeft() + i * (barWidth + barMargin);
			barPaint.setColor(barColor(i));
			canvas.drawRect(left, bottom - barHeight, left + barWidth, bottom, barPaint);
		}
	}
}
