// Stand-in for sundeepk's CompactCalendarView. Maven Central serves 1.8.3, 2.0.2.2 and 3.0.0,
// but none of them has every method the app calls (setFirstDayOfWeek together with
// setShouldShowMondayAsFirstDay, showNextMonth and showPreviousMonth). A plain View that holds the
// shown month and the selected day, draws the month as a grid of day numbers, reports a tapped day
// through onDayClick and a month change through onMonthScroll.
package com.github.sundeepk.compactcalendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

public class CompactCalendarView extends View {

    public interface CompactCalendarViewListener {

        void onDayClick(Date dateClicked);

        void onMonthScroll(Date firstDayOfNewMonth);
    }

    private static final int ROWS = 7; // a row of day names, then up to six weeks

    private final Calendar month = Calendar.getInstance(); // first day of the shown month
    private final Calendar selected = Calendar.getInstance();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int textColor; // the day numbers' colour: android:textColor, else #333
    private CompactCalendarViewListener listener;
    private int firstDayOfWeek = Calendar.MONDAY;
    private boolean selectFirstDayOnScroll = true;

    public CompactCalendarView(Context context) {
        this(context, null);
    }

    public CompactCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompactCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only android:textColor is read, and other colours are fixed in onDraw; the library takes
        // its colours, including the selected day's circle, from its own compactCalendar
        // attributes, which this stub ignores.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.textColor}, defStyleAttr, 0);
        textColor = a.getColor(0, 0xFF333333);
        a.recycle();
        setCurrentDate(new Date());
    }

    public void setListener(CompactCalendarViewListener listener) {
        this.listener = listener;
    }

    /** Selects the given day and shows its month. */
    public void setCurrentDate(Date date) {
        selected.setTime(date);
        startOfDay(selected);
        month.setTime(selected.getTime());
        month.set(Calendar.DAY_OF_MONTH, 1);
        invalidate();
    }

    /** The first column's day, a Calendar day constant (Calendar.SUNDAY is 1). */
    public void setFirstDayOfWeek(int dayOfWeek) {
        firstDayOfWeek = dayOfWeek;
        invalidate();
    }

    public void setShouldShowMondayAsFirstDay(boolean mondayFirst) {
        setFirstDayOfWeek(mondayFirst ? Calendar.MONDAY : Calendar.SUNDAY);
    }

    public void shouldSelectFirstDayOfMonthOnScroll(boolean select) {
        selectFirstDayOnScroll = select;
    }

    public void showNextMonth() {
        scrollMonth(1);
    }

    public void showPreviousMonth() {
        scrollMonth(-1);
    }

    private void scrollMonth(int delta) {
        month.add(Calendar.MONTH, delta);
        if (selectFirstDayOnScroll) {
            selected.setTime(month.getTime());
        }
        invalidate();
        if (listener != null) {
            listener.onMonthScroll(month.getTime());
        }
    }

    private static void startOfDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    /** The column of the shown month's first day. */
    private int firstColumn() {
        return (month.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : (int) (ROWS * 40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / (float) ROWS;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(cellH * 0.4f);
        Calendar day = Calendar.getInstance();
        for (int col = 0; col < 7; col++) {
            day.set(Calendar.DAY_OF_WEEK, (firstDayOfWeek - 1 + col) % 7 + 1);
            String name = day.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, getResources().getConfiguration().locale);
            paint.setColor(0xFF8F8F8F);
            canvas.drawText(name == null || name.isEmpty() ? "" : name.substring(0, 1), cellW * (col + 0.5f), cellH * 0.65f, paint);
        }
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean selectedHere = selected.get(Calendar.YEAR) == month.get(Calendar.YEAR)
                && selected.get(Calendar.MONTH) == month.get(Calendar.MONTH);
        for (int d = 1; d <= days; d++) {
            int cell = firstColumn() + d - 1;
            float cx = cellW * (cell % 7 + 0.5f);
            float cy = cellH * (cell / 7 + 1.5f);
            if (selectedHere && selected.get(Calendar.DAY_OF_MONTH) == d) {
                paint.setColor(0xFF1F4E8A);
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, paint);
                paint.setColor(0xFFFFFFFF);
            } else {
                paint.setColor(textColor);
            }
            canvas.drawText(String.valueOf(d), cx, cy + paint.getTextSize() / 3f, paint);
        }
    }

    /**
     * Only a tap selects a day here, and a horizontal swipe does not change the month, unlike the
     * library view, which scrolls to the next or previous month on a swipe.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP || getWidth() == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        int col = (int) (event.getX() / (getWidth() / 7f));
        int row = (int) (event.getY() / (getHeight() / (float) ROWS)) - 1;
        int d = row * 7 + Math.min(col, 6) - firstColumn() + 1;
        if (row < 0 || d < 1 || d > month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return true;
        }
        selected.setTime(month.getTime());
        selected.set(Calendar.DAY_OF_MONTH, d);
        invalidate();
        if (listener != null) {
            listener.onDayClick(selected.getTime());
        }
        return true;
    }
}
