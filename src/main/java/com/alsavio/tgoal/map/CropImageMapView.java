/*
 * Lets the user shape a four-cornered selection over a map. setDrawable sets the frame size and
 * clears placed, and placeFrame centres the corners once the view has a size, either at that point
 * or from onSizeChanged. onTouchEvent moves one corner or the whole shape through setCorner, and
 * onDraw paints the image, outline and dots from the same corners array. Until placed is true the
 * view draws nothing, refuses touches and the getters give {0, 0}.
 */
package com.alsavio.tgoal.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 地图上的框选视图：四个角 A、B、C、D（左上、右上、右下、左下）围成的四边形。
 * Dragging near a corner moves that corner alone; dragging inside the shape moves all four. The
 * drawable is drawn faintly inside the frame's bounds so the map stays visible. getA..getD give
 * each corner as {x, y} in this view's pixels, which lie over the map's screen coordinates.
 */
public class CropImageMapView extends View {

	/**
	 * touched holds a corner index 0 to 3, MOVE_ALL while the whole shape is dragged, or NONE when
	 * the gesture holds nothing.
	 */
	private static final int NONE = -1;
	private static final int MOVE_ALL = 4;

	/**
	 * Holds {x, y} for each corner in A to D order; every write goes through setCorner, which
	 * clamps it to the view.
	 */
	private final float[][] corners = new float[4][2];
	private boolean placed;
	private int frameWidth;
	private int frameHeight;
	private Drawable drawable;
	private int touched = NONE;
	private float lastX;
	private float lastY;
	private final float touchSlop;
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();

	public CropImageMapView(Context context) {
		this(context, null);
	}

	public CropImageMapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CropImageMapView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		touchSlop = dp(24);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(dp(2));
		linePaint.setColor(0xFF5CBA5A);
		cornerPaint.setColor(0xFF5CBA5A);
	}

	/**
	 * Sets the image shown in the frame and the frame's starting size in dp, centred in the view.
	 */
	public void setDrawable(Drawable drawable, int width, int height) {
		// mutate keeps the setAlpha in onDraw from reaching other drawables that share this one's
		// state.
		this.drawable = drawable == null ? null : drawable.mutate();
		this.frameWidth = (int) dp(width);
		this.frameHeight = (int) dp(height);
		placed = false;
		// Before layout the width is 0, so placing waits for onSizeChanged.
		if (getWidth() > 0) {
			placeFrame();
		}
		invalidate();
	}

	private void placeFrame() {
		// A 1080 by 1920 view with a 900 by 600 pixel frame gives left 90 and top 660, so A is
		// (90, 660) and C is (990, 1260). A frame wider than the view is cut off at the view's
		// edges.
		float left = (getWidth() - frameWidth) / 2f;
		float top = (getHeight() - frameHeight) / 2f;
		setCorner(0, left, top);
		setCorner(1, left + frameWidth, top);
		setCorner(2, left + frameWidth, top + frameHeight);
		setCorner(3, left, top + frameHeight);
		placed = true;
	}

	private void setCorner(int index, float x, float y) {
		corners[index][0] = Math.max(0, Math.min(getWidth(), x));
		corners[index][1] = Math.max(0, Math.min(getHeight(), y));
	}

	public int[] getA() {
		return corner(0);
	}

	public int[] getB() {
		return corner(1);
	}

	public int[] getC() {
		return corner(2);
	}

	public int[] getD() {
		return corner(3);
	}

	private int[] corner(int index) {
		if (!placed) {
			return new int[2];
		}
		return new int[]{Math.round(corners[index][0]), Math.round(corners[index][1])};
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Places only once a size is set and nothing is placed yet; later size changes leave the
		// corners where they are.
		if (frameWidth > 0 && !placed) {
			placeFrame();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!placed) {
			return;
		}
		// The image box takes left from A and D, top from A and B, right from B and C, and bottom
		// from C and D, and the image is skipped when the box has no area.
		float left = Math.min(corners[0][0], corners[3][0]);
		float top = Math.min(corners[0][1], corners[1][1]);
		float right = Math.max(corners[1][0], corners[2][0]);
		float bottom = Math.max(corners[2][1], corners[3][1]);
		if (drawable != null && right > left && bottom > top) {
			drawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
			drawable.setAlpha(70);
			drawable.draw(canvas);
		}
		path.reset();
		path.moveTo(corners[0][0], corners[0][1]);
		for (int i = 1; i < 4; i++) {
			path.lineTo(corners[i][0], corners[i][1]);
		}
		path.close();
		canvas.drawPath(path, linePaint);
		for (float[] corner : corners) {
			canvas.drawCircle(corner[0], corner[1], dp(6), cornerPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!placed) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				touched = NONE;
				for (int i = 0; i < 4; i++) {
					// Corners are tested A to D and the first within touchSlop (24 dp) wins, so of
					// two close corners the earlier one is grabbed.
					if (Math.hypot(x - corners[i][0], y - corners[i][1]) < touchSlop) {
						touched = i;
						break;
					}
				}
				if (touched == NONE && inside(x, y)) {
					touched = MOVE_ALL;
				}
				lastX = x;
				lastY = y;
				if (touched != NONE) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				// A down that misses the frame returns false, so the rest of that gesture is not
				// sent to this view.
				return touched != NONE;
			case MotionEvent.ACTION_MOVE:
				float dx = x - lastX;
				float dy = y - lastY;
				lastX = x;
				lastY = y;
				if (touched == MOVE_ALL) {
					for (float[] corner : corners) {
						// Narrows dx and dy until every corner stays inside, so the shape keeps
						// its form at an edge. With the leftmost corner at x 10 and a drag of -30,
						// all four corners move by -10.
						dx = Math.max(-corner[0], Math.min(getWidth() - corner[0], dx));
						dy = Math.max(-corner[1], Math.min(getHeight() - corner[1], dy));
					}
					for (int i = 0; i < 4; i++) {
						setCorner(i, corners[i][0] + dx, corners[i][1] + dy);
					}
				} else if (touched != NONE) {
					// A lone corner jumps to the finger position, clamped, rather than moving by
					// the offset.
					setCorner(touched, x, y);
				}
				invalidate();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				touched = NONE;
				return true;
			default:
				return true;
		}
	}

	/**
	 * Even-odd test of the point against the four-sided shape.
	 */
	private boolean inside(float x, float y) {
		boolean in = false;
		for (int i = 0, j = 3; i < 4; j = i++) {
			float xi = corners[i][0], yi = corners[i][1];
			float xj = corners[j][0], yj = corners[j][1];
			// The first test makes yj differ from yi, so the division never divides by zero; j
			// trails i to give the edges D-A, A-B, B-C and C-D.
			if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) {
				in = !in;
			}
		}
		return in;
	}

	private float dp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}
