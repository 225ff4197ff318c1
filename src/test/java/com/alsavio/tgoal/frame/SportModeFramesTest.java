/*
 * Tests the football-match and running screens against a stub bracelet and the test server. Each
 * test binds a user, often a bracelet, opens screens through screen(), which keeps their
 * controllers so the @After method can pause them, and then presses buttons, feeds location fixes
 * or changes the stub's mode and GPS state. Results are checked on the bracelet (its mode, A-GPS
 * messages and received command counts), on the next started activity's extras, and on server data
 * read back through run. The bracelet field must be set before connect, which reads its address.
 */
package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.RunningInfo;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.tgoal.stub.ble.Bracelet;
import com.zbar.lib.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The bracelet's football and running modes. Jobs 23, 24 and 10: GPS match mode entered from MAGpsFrame
 * with A-GPS sent to the bracelet, the match cancelled; the bracelet's match track synced from
 * SyncDataFrame; football mode left from MainFrame. Jobs 33, 34 and 35: a run started from
 * RunningModeFrame with A-GPS sent to the bracelet, stopped and synced; the runs listed in
 * RunningRecordFrame; one run in RunningDetailFrame, its track handed to the map.
 */
@RunWith(RobolectricTestRunner.class)
public class SportModeFramesTest extends ScreenTestSupport {

    /**
     * Controllers of every screen opened through screen(), in opening order, so each can be paused
     * after the test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * The stub bound by the current test; connect and the assertions read it, so it stays null in
     * tests that bind none.
     */
    private Bracelet bracelet;

    @After
    public void pauseScreens() {
        idle(); // butterknife's clicks are taken again once the main looper has turned
        // the screens' status polls are Timers, stopped in onPause
        for (ActivityController<?> screen : screens) {
            // Pausing stops each screen's status Timer, so a poll does not outlive its test.
            screen.pause();
        }
    }

    @Test
    public void gpsModeSendsAGpsThenOpensSync() throws Exception {
        BaseUserInfo user = completeUser("Ada");
        long matchId = createMatch("Friday", 0, "").getId();
        bracelet = bindBraceletOnServer(user, new Bracelet("T-Goal 0001", "AA:BB:CC:00:00:01", false));
        connect();
        // The phone's GPS provider must be on before the mode change; with it off,
        // gpsModeWantsThePhonesGps expects a toast and no dialog.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MAGpsFrame gps = screen(MAGpsFrame.class, new Intent(app, MAGpsFrame.class).putExtra("m_match_id", matchId));

        // Changing mode asks for confirmation first, and the positive button accepts it.
        press(gps, R.id.btn_change_mode);
        clickInDialog(R.id.positiveButton);
        idle(); // butterknife takes the next click once the main looper has turned
        press(gps, R.id.guide_close);
        // Waits both for the bracelet to enter mode 1 and for the screen's loading step to show.
        waitFor(() -> bracelet.getMode() == 1 && gps.findViewById(R.id.load_step).getVisibility() == View.VISIBLE);
        // The fix is fed straight to the screen's location callback; it must lead to exactly one
        // A-GPS message on the bracelet.
        gps.onLocationChanged(fix(22.5431, 113.9123));
        waitFor(() -> bracelet.getAgpsMessages().size() == 1);

        // the first hardware's AID-INI, for the position the phone found
        byte[] ini = bracelet.getAgpsMessages().get(0);
        assertEquals(0x0B, ini[2]);
        assertEquals(0x01, ini[3]);
        // Latitude 22.5431 is carried as degrees times 10^7, 225431000, little-endian at offset 6.
        assertEquals(225431000, le32(ini, 6));
        // Longitude 113.9123 likewise becomes 1139123000 at offset 10.
        assertEquals(1139123000, le32(ini, 10));
        // Once the stub reports GPS state 1, the screen must open SyncDataFrame with sync type 2
        // and the same match id.
        bracelet.setGpsState(1);
        Intent sync = next(SyncDataFrame.class);
        assertEquals(2, sync.getIntExtra("m_enter_sync_data_type", 0));
        assertEquals(matchId, sync.getLongExtra("m_match_id", 0));
    }

    @Test
    public void gpsScreenWaitsOutAMissingLocation() throws Exception {
        completeUser("Gil");
        MAGpsFrame gps = screen(MAGpsFrame.class, new Intent(app, MAGpsFrame.class).putExtra("m_match_id", createMatch("Friday", 0, "").getId()));

        gps.onLocationChanged(null); // the location client found none
        assertFalse(gps.isFinishing());
    }

    @Test
    public void gpsAlreadyFixedOpensSyncOnce() throws Exception {
        completeUser("Hal");
        long matchId = createMatch("Friday", 0, "").getId();
        app.getPhoRawCache().getEquipmentFireWareInfo().setCurrGpsStatus((byte) 1); // as MAGpsFrame's poll left it
        MAGpsFrame gps = screen(MAGpsFrame.class, new Intent(app, MAGpsFrame.class).putExtra("m_match_id", matchId));

        assertEquals(matchId, next(SyncDataFrame.class).getLongExtra("m_match_id", 0));
        assertTrue(gps.isFinishing());
        // With no further started activity, SyncDataFrame was opened only once.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void cancellingTheMatchDeletesItAndGoesHome() throws Exception {
        completeUser("Bea");
        long matchId = createMatch("Friday", 0, "").getId();
        MAGpsFrame gps = screen(MAGpsFrame.class, new Intent(app, MAGpsFrame.class).putExtra("m_match_id", matchId));

        press(gps, R.id.toolbar_edit);
        clickInDialog(R.id.positiveButton);
        next(MainFrame.class);
        // After cancelling, fetching the match must fail, so a non-null exception shows the match
        // was deleted on the server.
        assertNotNull(run(rc -> jobs().getMatchMess(rc, marks().createGetMatchMessTaskMark(), matchId)).ex);
    }

    @Test
    public void syncedTrackOpensTheFinishScreen() throws Exception {
        BaseUserInfo user = completeUser("Cai");
        long matchId = createMatch("Friday", 0, "").getId();
        // the bracelet's clock is Asia/Shanghai: a match from 09:00, a point a minute, 100 m northwards each
        ZonedDateTime start = ZonedDateTime.now(ZoneId.of("Asia/Shanghai")).withHour(9).withMinute(0).withSecond(0).withNano(0);
        // The match track holds two points, at 60 and 120 seconds after the 09:00 start.
        bracelet = bindBraceletOnServer(user, new Bracelet("T-Goal 0002", "AA:BB:CC:00:00:02", false).setMode(1).setGpsState(1)
                .setMatch(new Bracelet.Track(start.getMonthValue(), start.getDayOfMonth(), 9, 0, 0, 11640000, 3990000)
                        .addPoint(60, 0, 90, 80, 30).addPoint(120, 0, 180, 80, 30)));
        connect();
        app.getPhoRawCache().getEquipmentFireWareInfo().setCurrGpsStatus((byte) 1); // as MAGpsFrame's poll left it
        SyncDataFrame sync = screen(SyncDataFrame.class, new Intent(app, SyncDataFrame.class)
                .putExtra("m_enter_sync_data_type", 2).putExtra("m_match_id", matchId));
        press(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton)); // the football-mode tip

        press(sync, R.id.syncData);
        // The confirm dialog appears only when the sync has finished, so the test waits for it
        // before pressing.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null);
        press(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        Intent finish = next(FinishMatchFrame.class);
        // After syncing, the bracelet must be back in mode 0.
        assertEquals(0, bracelet.getMode());
        assertEquals(matchId, finish.getLongExtra("m_match_id", 0));
        assertEquals(start.toEpochSecond() * 1000, finish.getLongExtra("m_match_date", 0));
        // The end date is the start plus 120000 ms, the time of the track's last point.
        assertEquals(start.toEpochSecond() * 1000 + 120000, finish.getLongExtra("m_match_end_date", 0));
        // the server holds the track
        run(rc -> jobs().getMatchPoint(rc, marks().getMatchPointTaskMark(matchId), matchId));
        // The server's track has three points where the stub held two.
        assertEquals(3, app.getPhoRawCache().getMatchPoints(matchId).getFirstData().size());
    }

    @Test
    public void gpsModeWantsThePhonesGps() throws Exception {
        completeUser("Ben");
        MAGpsFrame gps = screen(MAGpsFrame.class, new Intent(app, MAGpsFrame.class).putExtra("m_match_id", createMatch("Friday", 0, "").getId()));
        // The provider is turned off after the screen has opened, so the check happens at the
        // button press.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        press(gps, R.id.btn_change_mode);
        assertEquals(app.getString(R.string.unable_your_current_location), latestToast());
        // No confirmation dialog is shown when the phone has no GPS.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void syncWithoutABraceletOpensTheScanner() throws Exception {
        completeUser("Cid");
        SyncDataFrame sync = screen(SyncDataFrame.class, new Intent(app, SyncDataFrame.class)
                .putExtra("m_enter_sync_data_type", 1).putExtra("m_match_id", createMatch("Friday", 0, "").getId()));
        waitFor(() -> sync.findViewById(R.id.syncData).hasOnClickListeners()); // once the match is shown

        press(sync, R.id.syncData);
        // With no bracelet bound, the sync button must start the scanner activity.
        next(CaptureActivity.class);
    }

    @Test
    public void gpsIconLeavesFootballMode() throws Exception {
        BaseUserInfo user = completeUser("Dan");
        bracelet = bindBraceletOnServer(user, new Bracelet("T-Goal 0003", "AA:BB:CC:00:00:03", false).setMode(1).setGpsState(0));
        app.getSharedPrefManager().showGuideFrame(true, 1);
        MainFrame main = screen(MainFrame.class, new Intent(app, MainFrame.class));
        View icon = main.findViewById(R.id.gps_icon);
        // The GPS icon appears once the screen has read the bracelet in mode 1.
        waitFor(() -> icon.getVisibility() == View.VISIBLE);

        press(icon);
        clickInDialog(R.id.positiveButton);
        // Confirming must both return the bracelet to mode 0 and hide the icon.
        waitFor(() -> bracelet.getMode() == 0 && icon.getVisibility() != View.VISIBLE);
    }

    @Test
    public void runStartsWithAGpsThenStopsAndSyncs() throws Exception {
        BaseUserInfo user = completeUser("Eve");
        bracelet = bindBraceletOnServer(user, new Bracelet("T-Goal 0004", "AA:BB:CC:00:00:04", false)
                .setHardwareVersion("2.1").setFirmwareVersion("2.40"));
        app.getMBluetoothServiceWrap().connBluetoothDevice(bracelet.getAddress());
        // The firmware task mark must also have finished loading, since the run screen's version
        // check uses the firmware info.
        waitFor(() -> app.isConnectDevice() && app.getTaskMarkPool().getFirewareTaskMark().isLoadEnd());
        RunningModeFrame running = screen(RunningModeFrame.class, new Intent(app, RunningModeFrame.class));
        // the app, in front again, reads the user's bracelet with the hardware version its firmware check sent
        waitFor(() -> "2.1".equals(app.getSharedPrefManager().getUserInfo().getEquipmentInfo().getHardwareVersion()));
        // A phone fix is given before the start tap; its latitude later turns up in the A-GPS
        // data.
        running.onLocationChanged(fix(22.5431, 113.9123));

        tap(running.findViewById(R.id.run_start));
        // the newer hardware's MGA-INI time and position
        waitFor(() -> bracelet.getMode() == 3 && bracelet.getAgpsMessages().size() == 2);
        // In the second message the latitude, again 225431000, lies at offset 10 instead of 6.
        assertEquals(225431000, le32(bracelet.getAgpsMessages().get(1), 10));
        // the bracelet finds its fix and starts recording: the screen counts down, then shows the run
        LocalDate today = LocalDate.now();
        bracelet.setRun(new Bracelet.Track(today.getMonthValue(), today.getDayOfMonth(), 7, 0, 0, 11640000, 3990000)
                .addPoint(60, 0, 45, 150, 50).addPoint(120, 0, 90, 150, 50)).setGpsState(5);
        waitFor(() -> running.findViewById(R.id.run_cancel).getVisibility() == View.VISIBLE);

        // The second press on the start button stops the run, which is confirmed in the dialog
        // that follows.
        tap(running.findViewById(R.id.run_start));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null);
        clickInDialog(R.id.confirm);
        Intent detail = next(RunningDetailFrame.class);
        // The run's 07:00 start, on today's date in the system zone, is the key that the detail
        // screen and the record list use.
        long startSec = today.atTime(7, 0).atZone(ZoneId.systemDefault()).toEpochSecond();
        assertEquals(startSec, detail.getLongExtra("m_running_start_time", 0));
        assertEquals(0, bracelet.getMode());
        assertEquals(1, bracelet.countReceived(0x15)); // its run erased once synced
        // Reads the first page of running records and takes its first item from the cache under
        // the job's task mark.
        Outcome listed = run(rc -> jobs().getRunningRecordList(rc, marks().createRunningRecordTaskMark(), 1));
        RunningInfo synced = app.getRunningRecordListsCache().<RunningInfo>getItemInfoList(listed.mark).get(0);
        assertEquals(startSec, synced.getId());
        // The consume time is 120 seconds, the time of the run's last point.
        assertEquals(120, synced.getConsumeTime());
    }

    @Test
    public void oldFirmwareCannotRun() throws Exception {
        BaseUserInfo user = completeUser("Eli");
        bracelet = bindBraceletOnServer(user, new Bracelet("T-Goal 0005", "AA:BB:CC:00:00:05", false)
                .setHardwareVersion("2.1").setFirmwareVersion("2.30"));
        app.getMBluetoothServiceWrap().connBluetoothDevice(bracelet.getAddress());
        // Waits until a hardware version has been read from the bracelet, so the run screen can
        // judge its firmware.
        waitFor(() -> app.isConnectDevice() && app.getPhoRawCache().getEquipmentFireWareInfo().getHardwareVersion().length() > 0);
        RunningModeFrame running = screen(RunningModeFrame.class, new Intent(app, RunningModeFrame.class));

        tap(running.findViewById(R.id.run_start));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Firmware 2.30 gets the version dialog on the start tap instead of a run.
        assertEquals(app.getString(R.string.running_mode_fw_version_exception_dialog_tips),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_message)).getText().toString());
        // No command with this code reached the stub, so the run was never started on the
        // bracelet.
        assertEquals(0, bracelet.countReceived(0x07));
    }

    @Test
    public void runsAreListedAndOpenTheirDetail() throws Exception {
        completeUser("Fay");
        long startSec = syncRun();
        RunningRecordFrame records = screen(RunningRecordFrame.class, new Intent(app, RunningRecordFrame.class));
        String distance = app.getString(R.string.running_record_distance_meter, "100.1");
        // laidOut always returns true; it comes first so each poll lays the screen out before the
        // row's text is searched.
        waitFor(() -> laidOut(records) && withText(records, distance) != null);

        assertEquals("00:02:00", textOf(records, R.id.consume_time_value));
        assertEquals(app.getString(R.string.running_record_time, "07:00"), textOf(records, R.id.run_time));
        // The row is pressed through the parent of its distance text.
        press((View) withText(records, distance).getParent());
        assertEquals(startSec, next(RunningDetailFrame.class).getLongExtra("m_running_start_time", 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as drawn
    @SuppressWarnings("unchecked")
    public void detailHandsTheTrackToTheMap() throws Exception {
        completeUser("Gus");
        long startSec = syncRun();
        RunningDetailFrame detail = screen(RunningDetailFrame.class,
                new Intent(app, RunningDetailFrame.class).putExtra("m_running_start_time", startSec));
        View share = detail.findViewById(R.id.toolbar_message_menu_icon);
        waitFor(() -> share.getVisibility() == View.VISIBLE);
        TextView time = detail.findViewById(R.id.running_time);
        layOutWindow(time.getRootView());
        // The time is 8 characters long, from at to at + 7, so matching line numbers for both ends
        // mean it is not wrapped.
        int at = time.getText().toString().indexOf("00:02:00"); // the run's time, unbroken beside calories and pace
        assertEquals(time.getLayout().getLineForOffset(at), time.getLayout().getLineForOffset(at + 7));

        // The track is read from the screen's private field by reflection.
        Field track = RunningDetailFrame.class.getDeclaredField("latLngList");
        track.setAccessible(true);
        List<LatLng> points = (List<LatLng>) track.get(detail);
        assertEquals(3, points.size()); // the start, the kept point, the end
        // The end point lies 0.00045 degrees of latitude north of the start, within 1e-6.
        assertEquals(0.00045, points.get(2).latitude - points.get(0).latitude, 1e-6);
        press(share);
        // Pressing the share icon must leave a dialog showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A run of two minutes synced as RunningModeFrame syncs it: two points 50 m apart northwards; returns its start (s). */
    private long syncRun() throws InterruptedException {
        // 07:00 today in the system zone, matching the run time that
        // runsAreListedAndOpenTheirDetail expects in its row.
        ZonedDateTime at = LocalDate.now().atTime(7, 0).atZone(ZoneId.systemDefault());
        long startSec = at.toEpochSecond();
        Map<String, Object> result = braceletRecord("runningdata", at, 45, 150, 50);
        // A sync that ended with an exception fails the test here.
        assertNull(run(rc -> jobs().syncRunningData(rc, marks().createSyncRunningDataTaskMark(), startSec, result)).ex);
        return startSec;
    }

    private void connect() throws InterruptedException {
        app.getMBluetoothServiceWrap().connBluetoothDevice(bracelet.getAddress());
        waitFor(app::isConnectDevice);
    }

    private <T extends Activity> T screen(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        screens.add(controller);
        // Lets work posted during startup run before the screen is returned.
        idle();
        return controller.get();
    }

    /** Measures and lays the screen out, so that its list makes its rows. */
    private static boolean laidOut(Activity activity) {
        // Measures the decor view exactly at 1080 by 1920 and lays it out at that size.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return true;
    }

    /** A finger down and up: the start button acts on its touches. */
    private static void tap(View view) {
        // The view must be shown before it is touched.
        assertShownToTap(view);
        long now = SystemClock.uptimeMillis();
        // Touches at (10, 10) in the view's own coordinates, down and then up 50 ms later.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static void clickInDialog(int id) {
        // Works on the latest dialog, which must be showing and must hold the button with the
        // given id.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View button = dialog.findViewById(id);
        assertNotNull(button);
        press(button);
    }

    private static AMapLocation fix(double latitude, double longitude) {
        // A location from the gps provider with error code 0, which the screens take as a valid
        // fix.
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setErrorCode(0);
        return location;
    }

    private static int le32(byte[] b, int at) {
        // Joins four bytes little-endian, the lowest first; masking with 0xff keeps a negative
        // byte from spreading sign bits, so bytes 0x18, 0xD4, 0x6F, 0x0D give 225431000.
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (b[at + 3] & 0xff) << 24;
    }
}
