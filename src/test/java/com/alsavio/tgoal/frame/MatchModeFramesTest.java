package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.CourtInfoItem;
import com.alsavio.tgoal.bean.CreateCourtResult;
import com.alsavio.tgoal.bean.Location;
import com.alsavio.tgoal.bean.MatchInfoItem;
import com.amap.api.location.AMapLocation;
import com.tgoal.stub.ble.Bracelet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 10, 23 and 24: GPS match mode entered from MAGpsFrame with A-GPS sent to the bracelet, the
 * match cancelled; the bracelet's match track synced from SyncDataFrame; football mode left from MainFrame.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchModeFramesTest extends ScreenTestSupport {

    private final List<ActivityController<?>> screens = new ArrayList<>();
    private Bracelet bracelet;

    @After
    public void pauseScreens() {
        // their status polls are Timers, stopped in onPause
        for (ActivityController<?> screen : screens) {
            screen.pause();
        }
    }

    @Test
    public void gpsModeSendsAGpsThenOpensSync() throws Exception {
        BaseUserInfo user = completeUser("Ada");
        long matchId = createMatch();
        bracelet = bindBraceletOnServer(user, new Bracelet("T-Goal 0001", "AA:BB:CC:00:00:01", false));
        connect();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MAGpsFrame gps = screen(MAGpsFrame.class, new Intent(app, MAGpsFrame.class).putExtra("m_match_id", matchId));

        click(gps, R.id.btn_change_mode);
        clickInDialog(R.id.positiveButton);
        idle(); // butterknife takes the next click once the main looper has turned
        click(gps, R.id.guide_close);
        waitFor(() -> bracelet.getMode() == 1 && gps.findViewById(R.id.load_step).getVisibility() == View.VISIBLE);
        gps.onLocationChanged(fix(22.5431, 113.9123));
        waitFor(() -> bracelet.getAgpsMessages().size() == 1);

        // the first hardware's AID-INI, for the position the phone found
        byte[] ini = bracelet.getAgpsMessages().get(0);
        assertEquals(0x0B, ini[2]);
        assertEquals(0x01, ini[3]);
        assertEquals(225431000, le32(ini, 6));
        assertEquals(1139123000, le32(ini, 10));
        bracelet.setGpsState(1);
        Intent sync = next(SyncDataFrame.class);
        assertEquals(2, sync.getIntExtra("m_enter_sync_data_type", 0));
        assertEquals(matchId, sync.getLongExtra("m_match_id", 0));
    }

    @Test
    public void cancellingTheMatchDeletesItAndGoesHome() throws Exception {
        completeUser("Bea");
        long matchId = createMatch();
        MAGpsFrame gps = screen(MAGpsFrame.class, new Intent(app, MAGpsFrame.class).putExtra("m_match_id", matchId));

        click(gps, R.id.toolbar_edit);
        clickInDialog(R.id.positiveButton);
        next(MainFrame.class);
        assertNotNull(run(rc -> jobs().getMatchMess(rc, marks().createGetMatchMessTaskMark(), matchId)).ex);
    }

    @Test
    public void syncedTrackOpensTheFinishScreen() throws Exception {
        BaseUserInfo user = completeUser("Cai");
        long matchId = createMatch();
        // the bracelet's clock is Asia/Shanghai: a match from 09:00, a point a minute, 100 m northwards each
        ZonedDateTime start = ZonedDateTime.now(ZoneId.of("Asia/Shanghai")).withHour(9).withMinute(0).withSecond(0).withNano(0);
        bracelet = bindBraceletOnServer(user, new Bracelet("T-Goal 0002", "AA:BB:CC:00:00:02", false).setMode(1).setGpsState(1)
                .setMatch(new Bracelet.Track(start.getMonthValue(), start.getDayOfMonth(), 9, 0, 0, 11640000, 3990000)
                        .addPoint(60, 0, 90, 80, 30).addPoint(120, 0, 180, 80, 30)));
        connect();
        app.getPhoRawCache().getEquipmentFireWareInfo().setCurrGpsStatus((byte) 1); // as MAGpsFrame's poll left it
        SyncDataFrame sync = screen(SyncDataFrame.class, new Intent(app, SyncDataFrame.class)
                .putExtra("m_enter_sync_data_type", 2).putExtra("m_match_id", matchId));
        clickInDialog(R.id.positiveButton); // the football-mode tip

        click(sync, R.id.syncData);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null);
        clickInDialog(R.id.confirm);
        Intent finish = next(FinishMatchFrame.class);
        assertEquals(0, bracelet.getMode());
        assertEquals(matchId, finish.getLongExtra("m_match_id", 0));
        assertEquals(start.toEpochSecond() * 1000, finish.getLongExtra("m_match_date", 0));
        assertEquals(start.toEpochSecond() * 1000 + 120000, finish.getLongExtra("m_match_end_date", 0));
        // the server holds the track
        run(rc -> jobs().getMatchPoint(rc, marks().getMatchPointTaskMark(matchId), matchId));
        assertEquals(3, app.getPhoRawCache().getMatchPoints(matchId).getFirstData().size());
    }

    @Test
    public void gpsIconLeavesFootballMode() throws Exception {
        BaseUserInfo user = completeUser("Dan");
        bracelet = bindBraceletOnServer(user, new Bracelet("T-Goal 0003", "AA:BB:CC:00:00:03", false).setMode(1).setGpsState(0));
        app.getSharedPrefManager().showGuideFrame(true, 1);
        MainFrame main = screen(MainFrame.class, new Intent(app, MainFrame.class));
        View icon = main.findViewById(R.id.gps_icon);
        waitFor(() -> icon.getVisibility() == View.VISIBLE);

        assertTrue(icon.performClick());
        clickInDialog(R.id.positiveButton);
        waitFor(() -> bracelet.getMode() == 0 && icon.getVisibility() != View.VISIBLE);
    }

    private long createMatch() throws InterruptedException {
        CourtInfoItem court = new CourtInfoItem();
        court.setCourtName("Oval");
        court.setCourtAddr("1 Park Road");
        court.setCityName("Town");
        court.setCourtLocation(new Location(116.4, 39.9));
        court.setLocationA(new Location(116.400, 39.900));
        court.setLocationB(new Location(116.401, 39.900));
        court.setLocationC(new Location(116.401, 39.901));
        court.setLocationD(new Location(116.400, 39.901));
        long courtId = ((CreateCourtResult) run(rc -> jobs().addCourt(rc, marks().createCourtTaskMark(), court)).value).getId();
        return ((MatchInfoItem) run(rc -> jobs().createMatch(rc, marks().createMatchTaskMark(), courtId, "Friday", 0, "", 0, "")).value).getId();
    }

    private void connect() throws InterruptedException {
        app.getMBluetoothServiceWrap().connBluetoothDevice(bracelet.getAddress());
        waitFor(app::isConnectDevice);
    }

    private <T extends Activity> T screen(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        screens.add(controller);
        idle();
        return controller.get();
    }

    private static void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View button = dialog.findViewById(id);
        assertNotNull(button);
        assertTrue(button.performClick());
    }

    private static AMapLocation fix(double latitude, double longitude) {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setErrorCode(0);
        return location;
    }

    private static int le32(byte[] b, int at) {
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (b[at + 3] & 0xff) << 24;
    }
}
