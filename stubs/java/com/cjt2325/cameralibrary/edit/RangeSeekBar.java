// Stand-in for the cjt2325 camera library's RangeSeekBar (an obfuscated build of
// cjt2325:cameralibrary, not served by Maven Central): the crop window over the thumbnail strip.
// Its left and right borders are dragged; the listener hears a border touched (state 0), moved
// (state 2) and let go (state 1), with the new left and right positions in pixels.
package com.cjt2325.cameralibrary.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {

    /** Told when a border of the crop window changes: type 0 left, 1 right. */
    public interface a {
        void onCropRectBorderChanged(int type, float left, float right, int targetState);
    }

    private static final int STATE_DOWN = 0;
    private static final int STATE_UP = 1;
    private static final int STATE_MOVE = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private a listener;
    private float minWidth;
    private float maxRight;
    private float left;
    private float right;
    private int dragging = -1;

    public RangeSeekBar(Context context) {
        super(context);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The narrowest window in pixels, and the farthest the right border may go; the window starts whole. */
    public void loadParams(float minSelectedWidth, float maxWidth) {
        minWidth = minSelectedWidth;
        maxRight = maxWidth;
        left = 0f;
        right = maxWidth;
        invalidate();
    }

    public void setCropRectBorderChangedListener(a listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, left, getHeight(), paint);
        canvas.drawRect(right, 0, getWidth(), getHeight(), paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(left + 2f, 2f, right - 2f, getHeight() - 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float reach = Math.max(minWidth / 2f, 24f);
                if (Math.abs(x - left) <= reach && Math.abs(x - left) <= Math.abs(x - right)) {
                    dragging = 0;
                } else if (Math.abs(x - right) <= reach) {
                    dragging = 1;
                } else {
                    return false;
                }
                notifyListener(STATE_DOWN);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging < 0) {
                    return false;
                }
                moveBorder(x);
                notifyListener(STATE_MOVE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging < 0) {
                    return false;
                }
                moveBorder(x);
                notifyListener(STATE_UP);
                dragging = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveBorder(float x) {
        if (dragging == 0) {
            left = Math.max(0f, Math.min(x, right - minWidth));
        } else {
            right = Math.min(maxRight, Math.max(x, left + minWidth));
        }
        invalidate();
    }

    private void notifyListener(int state) {
        if (listener != null) {
            listener.onCropRectBorderChanged(dragging, left, right, state);
        }
    }
}
