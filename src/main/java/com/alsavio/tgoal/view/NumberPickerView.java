/*
 * Draws a column of texts offset by a pixel position, scrollPos, and turns gestures into value
 * changes through a small state machine. ACTION_DOWN starts dragging, and each move shifts
 * scrollPos within 0..maxScroll. On ACTION_UP the view either flings through the Scroller or
 * settles. computeScroll copies Scroller positions into scrollPos and moves a fling into a settle,
 * and a settle to idle. finishSettle rounds scrollPos to a row, stores currentIndex and notifies
 * when it differs from gestureStartIndex. itemHeight is 0 until onSizeChanged, so the setters jump
 * at once before layout.
 */
package com.alsavio.tgoal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * 滚轮选择器：竖直滚动的一列文字，居中一行为选中项。
 * The value is the index into the displayed values (0 for the first one). Dragging or flinging
 * settles on the nearest row; the listener is told when the settled row differs from the row the
 * gesture started on.
 */
public class NumberPickerView extends View {

    /**
     * oldVal and newVal are indices into the displayed values.
     */
    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    /**
     * Five rows fill the padded height. onMeasure asks for 40 dp per row, and onSizeChanged
     * divides the real height by five.
     */
    private static final int SHOWN_COUNT = 5;
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_FLINGING = 2;
    private static final int STATE_SETTLING = 3;

    private String[] displayedValues = new String[0];
    private int currentIndex;
    /** Scroll position in pixels: index * itemHeight while at rest. */
    private int scrollPos;
    /**
     * Pixel height of one row; it stays 0 until onSizeChanged sets it.
     */
    private int itemHeight;
    private int state = STATE_IDLE;
    /**
     * The row where the current gesture or programmatic scroll began. ACTION_DOWN resets it only
     * when the view is idle.
     */
    private int gestureStartIndex;
    /**
     * Decides whether finishSettle may call the listener. Touch always sets it;
     * smoothScrollToValue copies needRespond into it.
     */
    private boolean respondOnSettle;

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private float lastY;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private OnValueChangeListener onValueChangeListener;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        normalPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setColor(0xFF333333);
        normalPaint.setTextSize(sp(14));
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(0xFFF56313);
        selectedPaint.setTextSize(sp(16));
        dividerPaint.setColor(0xFFF56313);
        dividerPaint.setStrokeWidth(dp(1));
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        onValueChangeListener = listener;
    }

    /**
     * Replaces the shown texts. The value range becomes 0 .. length - 1 and the current value is
     * kept when it is still in range.
     */
    public void refreshByNewDisplayedValues(String[] values) {
        // Stops any fling or settle, so computeScroll cannot later overwrite scrollPos or report a
        // stale change.
        scroller.forceFinished(true);
        state = STATE_IDLE;
        displayedValues = values == null ? new String[0] : values;
        // For example, with three values a current index of 7 becomes 2; with no values it becomes
        // 0.
        currentIndex = clampIndex(currentIndex);
        scrollPos = currentIndex * itemHeight;
        requestLayout();
        invalidate();
    }

    public int getValue() {
        return currentIndex;
    }

    /**
     * Jumps to the value without telling the listener.
     */
    public void setValue(int value) {
        scroller.forceFinished(true);
        state = STATE_IDLE;
        currentIndex = clampIndex(value);
        scrollPos = currentIndex * itemHeight;
        invalidate();
    }

    /**
     * Scrolls from one value to another. With needRespond the listener is told the change once the
     * scroll ends. Before the view is laid out the value is set at once.
     */
    public void smoothScrollToValue(int fromValue, int toValue, boolean needRespond) {
        int from = clampIndex(fromValue);
        int to = clampIndex(toValue);
        scroller.forceFinished(true);
        // With no row height there is nothing to animate, so the view jumps and, if asked,
        // notifies straight away.
        if (itemHeight == 0 || from == to) {
            state = STATE_IDLE;
            currentIndex = to;
            scrollPos = to * itemHeight;
            invalidate();
            if (needRespond && from != to) {
                notifyChange(from, to);
            }
            return;
        }
        gestureStartIndex = from;
        respondOnSettle = needRespond;
        scrollPos = from * itemHeight;
        state = STATE_SETTLING;
        // For example, going from 1 to 4 with 60 px rows scrolls 180 px starting at 60, over 300
        // ms. When it ends, finishSettle reports 1 to 4.
        scroller.startScroll(0, scrollPos, 0, (to - from) * itemHeight, 300);
        invalidate();
    }

    private int clampIndex(int index) {
        if (displayedValues.length == 0) {
            return 0;
        }
        return Math.max(0, Math.min(displayedValues.length - 1, index));
    }

    private int maxScroll() {
        // No values give 0, which pins dragging at the top.
        return Math.max(0, displayedValues.length - 1) * itemHeight;
    }

    private void notifyChange(int oldIndex, int newIndex) {
        if (onValueChangeListener != null) {
            onValueChangeListener.onValueChange(this, oldIndex, newIndex);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = 0;
        for (String value : displayedValues) {
            if (value != null) {
                wanted = Math.max(wanted, (int) selectedPaint.measureText(value));
            }
        }
        // The width is the widest text at the selected size, plus padding and 24 dp. resolveSize
        // gives way to an exact or smaller parent spec.
        int width = resolveSize(wanted + getPaddingLeft() + getPaddingRight() + (int) dp(24), widthMeasureSpec);
        int height = resolveSize((int) dp(40) * SHOWN_COUNT + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The floor of 1 guards the divisions by itemHeight when the padded height is under 5 px.
        // For example, 300 px with no padding gives 60 px rows.
        itemHeight = Math.max(1, (h - getPaddingTop() - getPaddingBottom()) / SHOWN_COUNT);
        // Only a resting view resyncs scrollPos; a running scroll keeps its pixel position.
        if (state == STATE_IDLE) {
            scrollPos = currentIndex * itemHeight;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (itemHeight == 0 || displayedValues.length == 0) {
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int centerIndex = Math.round(scrollPos / (float) itemHeight);
        // half is 3: one row beyond each visible edge is drawn, so partly scrolled-in rows appear.
        int half = SHOWN_COUNT / 2 + 1;
        for (int i = centerIndex - half; i <= centerIndex + half; i++) {
            if (i < 0 || i >= displayedValues.length || displayedValues[i] == null) {
                continue;
            }
            // Row i sits i rows below row 0, minus the scroll. With scrollPos 90 and 60 px rows,
            // row 2 is centred 30 px below the middle.
            float rowCenter = centerY + i * itemHeight - scrollPos;
            float distance = Math.abs(rowCenter - centerY) / itemHeight;
            Paint paint = distance < 0.5f ? selectedPaint : normalPaint;
            // Alpha fades with distance and never drops below 0.2. At distance 1 it is 255 × (1 −
            // 1/3.5), which is 182; the floor gives 51.
            paint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance / (half + 0.5f))));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Moving the baseline by half of ascent plus descent centres the glyphs on rowCenter.
            canvas.drawText(displayedValues[i], centerX, rowCenter - (fm.ascent + fm.descent) / 2f, paint);
        }
        // The loop changed the alpha of the shared paints, so it is put back to full opacity.
        selectedPaint.setAlpha(255);
        normalPaint.setAlpha(255);
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(getPaddingLeft(), top, getWidth() - getPaddingRight(), top, dividerPaint);
        canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch to others when there is nothing to scroll.
        if (displayedValues.length == 0 || itemHeight == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch during a fling or settle keeps the first start row, so the change is
                // later reported against it.
                if (state == STATE_IDLE) {
                    gestureStartIndex = currentIndex;
                }
                respondOnSettle = true;
                scroller.forceFinished(true);
                state = STATE_DRAGGING;
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (event.getY() - lastY);
                // lastY advances by the truncated dy only, so fractions of a pixel carry into the
                // next move.
                lastY += dy;
                // Moving the finger down (dy > 0) lowers scrollPos, which shows earlier rows.
                scrollPos = Math.max(0, Math.min(maxScroll(), scrollPos - dy));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Measures in pixels per second, capped at the system maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocity) > minFlingVelocity) {
                    state = STATE_FLINGING;
                    // The velocity is negated because scrollPos runs opposite to the finger. The
                    // Scroller bounds keep the fling within 0..maxScroll.
                    scroller.fling(0, scrollPos, 0, -velocity, 0, 0, 0, maxScroll());
                    invalidate();
                } else {
                    startSettle();
                }
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture settles on the nearest row without a fling.
                startSettle();
                recycleTracker();
                return true;
            default:
                return true;
        }
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void startSettle() {
        // For example, scrollPos 95 with 60 px rows rounds to row 2, giving a target of 120.
        int target = clampIndex(Math.round(scrollPos / (float) itemHeight)) * itemHeight;
        state = STATE_SETTLING;
        if (target == scrollPos) {
            // When the view is already aligned, the state goes straight to idle and the listener
            // is checked.
            finishSettle();
        } else {
            scroller.startScroll(0, scrollPos, 0, target - scrollPos, 200);
            invalidate();
        }
    }

    private void finishSettle() {
        state = STATE_IDLE;
        currentIndex = clampIndex(Math.round(scrollPos / (float) itemHeight));
        scrollPos = currentIndex * itemHeight;
        invalidate();
        if (respondOnSettle && currentIndex != gestureStartIndex) {
            notifyChange(gestureStartIndex, currentIndex);
        }
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, its Y is copied and the method waits. On the call where it
        // ends, the state moves forward: a finished fling snaps to a row, and a finished settle
        // commits the index.
        if (scroller.computeScrollOffset()) {
            scrollPos = scroller.getCurrY();
            invalidate();
            if (!scroller.isFinished()) {
                return;
            }
        }
        if (state == STATE_FLINGING && scroller.isFinished()) {
            startSettle();
        } else if (state == STATE_SETTLING && scroller.isFinished()) {
            finishSettle();
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
