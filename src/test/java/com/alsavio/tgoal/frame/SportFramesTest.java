/*
 * Exercises the day, week, month and history sport screens against a stub bracelet and the test
 * server. Each test first calls connectWithTodaysSteps, which binds and connects a bracelet
 * holding 1000 of today's steps and sets the cached GPS status, then opens the day screen through
 * openToday. Other screens are reached by pressing their items and following the started activity.
 * answer reads server state while screens may still be loading, pickDay taps a date in a screen's
 * calendar popup, and assertListsOnly scrolls the history list to check which days it shows.
 */
package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.SportDataGroup;
import com.alsavio.tgoal.util.DateTimeUtils;
import com.alsavio.tgoal.view.wheel.WheelView;
import com.tgoal.stub.ble.Bracelet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.stream.IntStream;

/**
 * Jobs 12 and 13: today's steps synced from the bracelet, shown with distance and kcal, a step goal,
 * another day, a share (SportModeFrame); the week and the month with their calendars, and the history.
 */
@RunWith(RobolectricTestRunner.class)
public class SportFramesTest extends ScreenTestSupport {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the calendar's days drawn
    public void braceletStepsAreSyncedAndShownWithAGoalAShareAndAnotherDay() throws Exception {
        // Yesterday's 400 steps are added before connecting, so they are on the bracelet when it
        // is bound.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        connectWithTodaysSteps(new Bracelet("T-Goal 0A01", "C0:00:00:00:0A:01", true)
                .addSteps(yesterday.get(Calendar.MONTH) + 1, yesterday.get(Calendar.DAY_OF_MONTH), 5, 18, 0, 400));
        SportModeFrame screen = openToday();

        // Today's 300 and 700 steps from connectWithTodaysSteps make the 1000 shown.
        waitFor(() -> "1000".equals(textOf(screen, R.id.stepCycle)));
        assertEquals("809.4 m", textOf(screen, R.id.distance));
        assertEquals("67.3 kcal", textOf(screen, R.id.kcal));
        long day = DateTimeUtils.getDateStartTime(System.currentTimeMillis());
        // The screen's figure alone does not prove the sync; this waits until the server's daily
        // record for today's start time also holds 1000 steps.
        waitFor(() -> ((SportDataGroup) answer(rc -> jobs().getUserDailySportData(rc, marks().createUserDailySportDataTaskMark(), day)))
                .getDay().getStepNumber() == 1000);

        press(screen, R.id.goalStep);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.stepWheel)).setCurrentItem(4);
        press(picker.findViewById(R.id.confirm));
        waitFor(() -> "Goal: 5000 steps".equals(textOf(screen, R.id.goalStep)));
        // The new goal must also reach the server's copy of the user's config, not only the
        // screen's label.
        waitFor(() -> ((BaseUserInfo) answer(rc -> jobs().getUserInfo(rc, marks().getUserInfoTaskMark())))
                .getUserConfig().getStepNumberGoal() == 5000);

        shareToWeibo(screen);
        // The share icon must still be shown after a share.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.toolbar_message_menu_icon).getVisibility());

        // Picking yesterday both changes the day shown and leaves the popup's calendar in place to
        // be drawn below.
        View days = pickDay(screen, yesterday).getContentView().findViewById(R.id.compactcalendar_view);
        // Renders the calendar into an ARGB bitmap at its laid-out size so its pixels can be
        // searched.
        Bitmap drawn = Bitmap.createBitmap(days.getWidth(), days.getHeight(), Bitmap.Config.ARGB_8888);
        days.draw(new Canvas(drawn));
        int[] pixels = new int[drawn.getWidth() * drawn.getHeight()];
        drawn.getPixels(pixels, 0, drawn.getWidth(), 0, 0, drawn.getWidth(), drawn.getHeight());
        assertTrue(IntStream.of(pixels).anyMatch(p -> p == 0xFFEEEEEE)); // the layout's light day numbers
        // The title switches to yesterday's date, formatted from its epoch seconds.
        assertEquals(DateTimeUtils.getCurrentYearMonthDay(yesterday.getTimeInMillis() / 1000), textOf(screen, R.id.toolbar_title));
        // Yesterday's single 400-step entry is what the day screen then shows.
        waitFor(() -> "400".equals(textOf(screen, R.id.stepCycle)));
    }

    @Test
    public void todaysRunOnTheBraceletCountsOnceInTheMonth() throws Exception {
        // A sport record of 500 steps on today's date sits beside the 1000 daily steps, and the
        // day total must read 1500.
        Calendar today = Calendar.getInstance();
        connectWithTodaysSteps(new Bracelet("T-Goal 0A05", "C0:00:00:00:0A:05", true).setFirmwareVersion("2.40")
                .addSportRecord(today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), 18, 0, 3, 30, 500));
        SportModeFrame screen = openToday();
        waitFor(() -> "1500".equals(textOf(screen, R.id.stepCycle)));
        // The month total equals the day total, so the run's steps are counted once and not twice.
        assertEquals("1500", textOf(screen, R.id.month_step));
        // The month's kcal must match the day's, for the same reason.
        assertEquals(textOf(screen, R.id.kcal), textOf(screen, R.id.month_kcal));
    }

    @Test
    public void weekAndMonthShowTheirStepsShareAndListAPastPeriodsDays() throws Exception {
        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.MONTH, -1);
        connectWithTodaysSteps(new Bracelet("T-Goal 0A03", "C0:00:00:00:0A:03", true));
        // A month-old day with 400 steps exists only on the server, not on the bracelet.
        uploadSteps(monthAgo, 400);
        SportModeFrame today = openToday();
        press(today, R.id.sport_week_item);
        SportWeekFrame week = follow(SportWeekFrame.class);
        // startsWith allows for a unit or suffix after the number.
        waitFor(() -> textOf(week, R.id.total_step).startsWith("1000"));
        // the server's figures for today, worked out as the day screen does
        assertEquals("809.4 m", textOf(week, R.id.total_distance));
        assertEquals("67.3 kcal", textOf(week, R.id.total_kcal));
        // a share from the week reaches the day screen below, which never shared
        shareToWeibo(week);

        // Picks the month-old day in the week screen's calendar, going back one month in the popup
        // as pickDay does.
        PopupWindow calendar = pickDay(week, monthAgo);
        // In the popup after a past day is picked, the edit control is gone; later, on the month
        // screen, pressing it returns to the current month.
        assertEquals(View.GONE, calendar.getContentView().findViewById(R.id.toolbar_edit).getVisibility());
        SimpleDateFormat day = new SimpleDateFormat("MM/dd");
        long picked = monthAgo.getTimeInMillis() / 1000;
        // The week title runs from the picked day's Monday to its Sunday, both as MM/dd, joined by
        // an en dash.
        assertEquals(day.format(new Date(DateTimeUtils.getWeekMonday(picked) * 1000)) + " – "
                + day.format(new Date(DateTimeUtils.getWeekSunday(picked) * 1000)), textOf(week, R.id.toolbar_title));
        waitFor(() -> textOf(week, R.id.total_step).startsWith("400"));
        press(week, R.id.check_detail);
        // The week's history must list the picked day with 400 steps and not today.
        assertListsOnly(follow(SportHistoryDataFrame.class), monthAgo);

        // Picking the day on the day screen first is what makes the month screen open on that past
        // month, as its title check shows.
        pickDay(today, monthAgo);
        press(today, R.id.sport_month_item);
        SportMonthFrame month = follow(SportMonthFrame.class);
        assertEquals(DateTimeUtils.getCurrentMonth(monthAgo.getTimeInMillis() / 1000), textOf(month, R.id.toolbar_title));
        waitFor(() -> textOf(month, R.id.total_step).startsWith("400"));
        press(month, R.id.check_detail);
        assertListsOnly(follow(SportHistoryDataFrame.class), monthAgo);

        // Reopens the calendar from the title and presses its edit control, which must bring the
        // month screen back to the current month and its 1000 steps.
        press(month, R.id.toolbar_title_item);
        press(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.toolbar_edit));
        assertEquals("This month", textOf(month, R.id.toolbar_title));
        waitFor(() -> textOf(month, R.id.total_step).startsWith("1000"));
    }

    @Test
    public void stepsTakenAfterTheDaysSyncShowInTheWeek() throws Exception {
        Bracelet bracelet = new Bracelet("T-Goal 0A06", "C0:00:00:00:0A:06", true);
        connectWithTodaysSteps(bracelet);
        SportModeFrame today = openToday();
        long day = DateTimeUtils.getDateStartTime(System.currentTimeMillis());
        waitFor(() -> ((SportDataGroup) answer(rc -> jobs().getUserDailySportData(rc, marks().createUserDailySportDataTaskMark(), day)))
                .getDay().getStepNumber() == 1000);
        Calendar now = Calendar.getInstance();
        // 500 more steps are added to the bracelet only after the server already holds today's
        // 1000, so the week's 1500 shows the week screen reading the new steps.
        bracelet.addSteps(now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), 5, 12, 0, 500);
        press(today, R.id.sport_week_item);
        SportWeekFrame week = follow(SportWeekFrame.class);
        waitFor(() -> textOf(week, R.id.total_step).startsWith("1500"));
    }

    /** The history, scrolled through, lists the day with its 400 steps, and not today. */
    private void assertListsOnly(SportHistoryDataFrame history, Calendar day) throws InterruptedException {
        // Dates in the list are matched as MM/dd text.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd");
        RecyclerView days = (RecyclerView) history.findViewById(R.id.mui__loadable_contentview_id);
        // Waits until the adapter exists and has rows before walking them.
        waitFor(() -> days.getAdapter() != null && days.getAdapter().getItemCount() > 0);
        boolean listed = false;
        for (int i = 0; i < days.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and the window laid out again so the RecyclerView binds
            // that row; only bound rows can be searched by text.
            days.scrollToPosition(i);
            layOutWindow(history.getWindow().getDecorView());
            // Today's date must be absent at every scroll position.
            assertNull(withText(days, format.format(new Date())));
            TextView date = withText(days, format.format(day.getTime()));
            // The day counts as listed once its date text and a 400 steps text share a parent; the
            // or-assignment keeps a match found at an earlier position.
            listed |= date != null && withText((View) date.getParent(), "400 steps") != null;
        }
        assertTrue(listed);
    }

    /** Today's 1000 steps on the bracelet, bound and connected, its daily mode known, as MainFrame keeps them. */
    private void connectWithTodaysSteps(Bracelet bracelet) throws InterruptedException {
        Calendar today = Calendar.getInstance();
        // The user's name ends with the bracelet name from index 7, so for T-Goal 0A01 it ends
        // with 0A01, giving each test its own user.
        bindBraceletOnServer(completeUser("Dora" + bracelet.getName().substring(7)),
                bracelet.addSteps(today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), 5, 8, 0, 300, 700));
        // Connection goes through the app's Bluetooth wrapper by address, and the wait holds until
        // the app reports a device connected.
        app.getMBluetoothServiceWrap().connBluetoothDevice(bracelet.getAddress());
        waitFor(app::isConnectDevice);
        // the daily mode, as MainFrame's timer reads it from the bracelet
        app.getPhoRawCache().getEquipmentFireWareInfo().setCurrGpsStatus((byte) 2);
    }

    /** The day screen, opened as MainFrame's daily tab opens it. */
    private SportModeFrame openToday() {
        // Package and flags are set as for a launch from the app itself, a new task with
        // single-top.
        Intent intent = new Intent(app, SportModeFrame.class);
        intent.setPackage(app.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return open(SportModeFrame.class, intent);
    }

    /** what the server answers a job, read while a screen's own requests may still be under way */
    private Object answer(Job job) {
        try {
            // Runs the job once and fails the test if it ended with an exception.
            Outcome read = run(job);
            assertNull(read.ex);
            return read.value;
        } catch (InterruptedException e) {
            // Interruption becomes an AssertionError, so callers, the waitFor conditions among
            // them, need not handle a checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Opens the screen's calendar from its title, goes back a month if the day lies before the month
     * shown and taps the day's cell: a row of day names, then weeks starting on Sunday, as the screens set it.
     */
    private PopupWindow pickDay(Activity screen, Calendar day) {
        // The popup opened by the title press is taken as the latest popup window.
        press(screen, R.id.toolbar_title_item);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        TextView month = (TextView) popup.getContentView().findViewById(R.id.calendar_time);
        // Compares the popup's month label with the day's year and month; when they differ the
        // previous button is pressed once, so only days in the shown month or the month before can
        // be reached.
        if (!DateTimeUtils.timeFormatYm(day.getTimeInMillis() / 1000).equals(month.getText().toString())) {
            press(popup.getContentView().findViewById(R.id.previous));
        }
        View calendar = popup.getContentView().findViewById(R.id.compactcalendar_view);
        // Cell positions come from the calendar's size, so it must already be laid out.
        assertTrue(calendar.getWidth() > 0);
        Calendar first = (Calendar) day.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The cell index counts from the first Sunday column: if the 1st is a Wednesday
        // (DAY_OF_WEEK 4) and the day is the 10th, cell is 4 - 1 + 10 - 1 = 12.
        int cell = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day.get(Calendar.DAY_OF_MONTH) - 1;
        // The calendar is split into 7 columns; cell 12 is column 12 % 7 = 5, tapped at its
        // centre, width / 7 * 5.5.
        float x = calendar.getWidth() / 7f * (cell % 7 + 0.5f);
        // Height is split into 7 rows, one of day names and six of weeks; cell 12 lies in week row
        // 12 / 7 = 1, whose centre is height / 7 * 2.5, the extra row skipping the day names.
        float y = calendar.getHeight() / 7f * (cell / 7 + 1.5f);
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make the tap.
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        return popup;
    }
}
