/*
 * Draws a ring of twelve dots whose brightness marks a position. A self-reposting runnable
 * advances that position while the view is started. start and stop switch the running flag and the
 * posted step, and the attach and detach hooks drop or resume that posting. onDraw reads head and
 * running to pick each dot's alpha and size, and when stopped every dot draws at one dim alpha.
 */
package com.alsavio.tgoal.view.syndata;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.alsavio.tgoal.R;

/**
 * 加载动画：一圈小圆点，亮点沿圆周转动。
 * The ring has the external radius and each dot the internal radius (both in dp). While started,
 * the bright dot moves one place every duration milliseconds, with a fading tail behind it.
 */
public class SynDataLoadingView extends View {

	private static final int DOT_COUNT = 12;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float externalRadius;
	private float internalRadius;
	/**
	 * Milliseconds between steps; at the default 100 the bright dot circles all twelve places in
	 * 1.2 seconds.
	 */
	private int duration = 100;
	private int head;
	private boolean running;

	private final Runnable step = new Runnable() {
		@Override
		public void run() {
			if (running) {
				head = (head + 1) % DOT_COUNT;
				invalidate();
				// Reposts itself, so one start keeps the animation going until running is cleared.
				postDelayed(this, duration);
			}
		}
	};

	public SynDataLoadingView(Context context) {
		this(context, null);
	}

	public SynDataLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(getResources().getColor(R.color.common_green_color));
		externalRadius = dp(50);
		internalRadius = dp(2);
	}

	public void setExternalRadius(int radius) {
		externalRadius = dp(radius);
		invalidate();
	}

	public void setInternalRadius(int radius) {
		internalRadius = dp(radius);
		invalidate();
	}

	public void setDuration(int duration) {
		// Clamped to at least 1 ms, so 0 or a negative value still gives a positive delay between
		// steps.
		this.duration = Math.max(1, duration);
	}

	public void start() {
		// Removing the pending step first keeps repeated start calls from queuing two steps and
		// doubling the speed.
		removeCallbacks(step);
		running = true;
		postDelayed(step, duration);
	}

	public void stop() {
		running = false;
		removeCallbacks(step);
		invalidate();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (running) {
			// Detaching removed the posted step, so a view still marked running resumes here.
			removeCallbacks(step);
			postDelayed(step, duration);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(step);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Fits the ring plus one dot on each side, with 2 px spare; at the defaults that is 2 × 52
		// dp + 2 px.
		int size = (int) (2 * (externalRadius + internalRadius)) + 2;
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Shrinks the ring when the view is smaller than measured so the dots stay inside: a
		// centre at 50 with an internal radius of 4 gives a ring of at most 46.
		float ring = Math.min(externalRadius, Math.min(cx, cy) - internalRadius);
		for (int i = 0; i < DOT_COUNT; i++) {
			// Index 0 sits at the top, and because y grows downward the higher indexes go
			// clockwise.
			double angle = 2 * Math.PI * i / DOT_COUNT - Math.PI / 2;
			int behind = (head - i + DOT_COUNT) % DOT_COUNT;
			// The head gets 255 and each place behind it loses 255/12. Three behind gives 255 − 63
			// = 192, and eleven behind gives 22, which is raised to the floor of 40.
			int alpha = running ? Math.max(40, 255 - behind * 255 / DOT_COUNT) : 80;
			paint.setAlpha(alpha);
			float radius = running && behind == 0 ? internalRadius * 1.5f : internalRadius;
			canvas.drawCircle(cx + (float) (ring * Math.cos(angle)), cy + (float) (ring * Math.sin(angle)), radius, paint);
		}
	}

	private float dp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}
