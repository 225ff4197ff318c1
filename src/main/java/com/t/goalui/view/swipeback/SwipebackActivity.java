package com.t.goalui.view.swipeback;

import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * An activity that closes when the user flings from its left edge to the right, unless
 * isSwipeBackEnabled returns false.
 */
public class SwipebackActivity extends AppCompatActivity {

    private GestureDetector swipeDetector;

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isSwipeBackEnabled()) {
            if (swipeDetector == null) {
                swipeDetector = new GestureDetector(this, new SwipeListener());
            }
            swipeDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    private class SwipeListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
            if (down == null || up == null) {
                return false;
            }
            float density = getResources().getDisplayMetrics().density;
            int width = getWindow().getDecorView().getWidth();
            // The fling must start within 24dp of the left edge, go right over a third of the
            // width and be mostly horizontal.
            if (down.getX() <= 24 * density && up.getX() - down.getX() > width / 3f
                    && velocityX > 0 && Math.abs(velocityX) > 2 * Math.abs(velocityY)) {
                finish();
                return true;
            }
            return false;
        }
    }
}
