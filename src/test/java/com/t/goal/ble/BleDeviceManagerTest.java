/*
 * Drives BleDeviceManager against a Bracelet object attached through BraceletLink, with a server
 * provided by ServerJobSupport, under Robolectric. Each test signs up a fresh user, stores the
 * bracelet's MAC as that user's equipment, attaches a Bracelet holding today's steps and binds
 * MBluetoothLeService. It then connects and waits until the app's own after-connect requests have
 * stored the hardware version. A request then goes through the manager, and the main looper is
 * idled so replies reach the Recorder, which implements all seventeen listener interfaces and logs
 * each callback by name. Data days use month M, six months from now, so they never clash with
 * today's steps; for example, in March M is (2 + 6) % 12 + 1 = 9.
 */
package com.t.goal.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.service.ServerJobSupport;
import com.t.goal.ble.bean.AGpsInfo;
import com.t.goal.ble.bean.BluetoothDailyDateInfo;
import com.t.goal.ble.bean.BluetoothDailyStepDataInfo;
import com.t.goal.ble.bean.BluetoothInfo;
import com.t.goal.ble.bean.DeviceStatusInfo;
import com.t.goal.ble.bean.EquipmentInfo;
import com.t.goal.ble.bean.FireWareUpdateInfo;
import com.t.goal.ble.bluetooth.ActionButtonListener;
import com.t.goal.ble.bluetooth.BatteryListener;
import com.t.goal.ble.bluetooth.ChangeModeListener;
import com.t.goal.ble.bluetooth.CloseListener;
import com.t.goal.ble.bluetooth.EraseFlashListener;
import com.t.goal.ble.bluetooth.FindEquipmentListener;
import com.t.goal.ble.bluetooth.GpsStatusListener;
import com.t.goal.ble.bluetooth.MatchDataListener;
import com.t.goal.ble.bluetooth.RestartListener;
import com.t.goal.ble.bluetooth.RunDataListener;
import com.t.goal.ble.bluetooth.RunningStartTimeListener;
import com.t.goal.ble.bluetooth.SyncDailyDataCountListener;
import com.t.goal.ble.bluetooth.SyncDailyDataInfoListener;
import com.t.goal.ble.bluetooth.SyncSportDataCountListener;
import com.t.goal.ble.bluetooth.SyncSportDataInfoListener;
import com.t.goal.ble.bluetooth.UpdateAGpsListener;
import com.t.goal.ble.bluetooth.UpdateVerListener;
import com.tgoal.stub.ble.Bracelet;
import com.tgoal.stub.ble.BraceletLink;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/**
 * The bracelet jobs through the BleDeviceManager that PhoApplication's ComponentProvider makes, with
 * MBluetoothLeService bound, for a signed-in user who has bound the bracelet stand-in (behind
 * Robolectric's Bluetooth), and the replacement server behind the app.
 */
@RunWith(RobolectricTestRunner.class)
public class BleDeviceManagerTest extends ServerJobSupport {

    private static final String MAC = "C0:FF:EE:12:34:56";
    /** the month of the days read in the tests: never this month, whose today the app reads itself */
    private static final int M = (Calendar.getInstance().get(Calendar.MONTH) + 6) % 12 + 1;
    /**
     * Static so the count survives JUnit's new instance per test and every sign-up gets a
     * different number.
     */
    private static int users;

    private Bracelet bracelet;
    private BleDeviceManager manager;
    private final Recorder rec = new Recorder();

    @After
    public void tearDown() {
        // Every test connects, so the link is closed before the next test starts.
        manager.disConnBluetoothDevice();
    }

    /** The bracelet of a user who bound it, in range; worn today. */
    private void braceletInRange(boolean newHardware) throws InterruptedException {
        // The counter fills the last four digits, so the first user is 13900000001.
        BaseUserInfo user = signUp(String.format("1390000%04d", ++users), "secret1");
        EquipmentInfo equipment = new EquipmentInfo();
        equipment.setName("T-Goal 8B21");
        equipment.setMac(MAC.toLowerCase()); // the app keeps it upper case
        user.setEquipmentInfo(equipment);
        app.getSharedPrefManager().saveUserInfo(user);

        Calendar today = Calendar.getInstance();
        // Firmware 2.40 and hardware 1.02 are the values that connect and the first test later
        // look for. Today's steps give the connect-time sync something to read.
        bracelet = new Bracelet("T-Goal 8B21", MAC, newHardware).setFirmwareVersion("2.40").setHardwareVersion("1.02")
                .addSteps(today.get(Calendar.MONTH) + 1, today.get(Calendar.DATE), 5, 8, 0, 400, 520);
        BraceletLink.attach(bracelet);
        BraceletLink.serveOnBind(app, MBluetoothLeService.class);
        manager = app.getMBluetoothServiceWrap();
    }

    /** Runs the main looper, giving the app's server jobs their time, until the condition holds. */
    private void settle(BooleanSupplier until) throws InterruptedException {
        // Allows at most 500 rounds of a 10 ms sleep plus a main-looper idle, about five seconds,
        // before the final assert fails the test.
        for (int i = 0; i < 500 && !until.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(until.getAsBoolean());
    }

    /** Connects as the app does, and lets the app's own after-connect requests finish. */
    private void connect() throws InterruptedException {
        manager.connBluetoothDevice(MAC);
        // Advances the main looper's clock by two seconds, running anything posted with a delay up
        // to that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The lambda reads this one object, so the wait ends only if the cache updates it in place
        // with the bracelet's hardware version 1.02.
        final DeviceStatusInfo versions = app.getPhoRawCache().getEquipmentFireWareInfo();
        settle(() -> "1.02".equals(versions.getHardwareVersion()));
        assertTrue(manager.isDeviceConnected());
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean broadcast(String action) {
        // Robolectric keeps the broadcasts the application sent, so this reports whether the
        // action was ever broadcast during the test.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }

    private static long day(int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Noon keeps the instant well inside the date in the default zone; the year is fixed at
        // 2024.
        c.set(2024, month - 1, day, 12, 0, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void onConnectTheAppSetsTheClockReadsTheVersionsAndSyncsTodaysSteps() throws InterruptedException {
        braceletInRange(false);
        connect();
        // The firmware version is read from the same cache object that connect waited on.
        assertEquals("2.40", app.getPhoRawCache().getEquipmentFireWareInfo().getFirmwareVersion());
        assertNotNull(bracelet.getClock());
        // Each of these frame types is expected exactly once across the whole connect.
        assertEquals(1, bracelet.countReceived(0x01));
        assertEquals(1, bracelet.countReceived(0x02));
    }

    @Test
    public void dailyStepsOfOneDayFollowTheirPackageCount() throws InterruptedException {
        braceletInRange(false);
        // Adds two records on day 9 of month M: one at hour 9 with four values, and one with the
        // single value 800.
        bracelet.addSteps(M, 9, 5, 9, 0, 120, 300, 0, 45).addSteps(M, 9, 5, 17, 30, 800);
        connect();
        manager.getDailyDataPackageCounts((SyncDailyDataCountListener) rec, day(M, 9));
        idle();
        assertEquals(day(M, 9), rec.last("dailyCount")[0]);
        assertEquals(2, rec.last("dailyCount")[1]); // 3 + (4 + 4 * 2) + (4 + 2) bytes in 14-byte packets
        BluetoothDailyDateInfo info = (BluetoothDailyDateInfo) rec.last("dailyDay")[0];
        assertEquals(day(M, 9), info.getDate());
        assertEquals(5, info.getInterval());
        List<BluetoothDailyStepDataInfo> records = info.getDailyDataInfos();
        assertEquals(2, records.size());
        assertEquals(9, records.get(0).getHour());
        // Duration 20 is four values times the 5-minute interval, and 465 is 120 + 300 + 0 + 45.
        // The zero value stays in the list.
        assertEquals(20, records.get(0).getDuration());
        assertEquals(465, records.get(0).getSteps());
        assertEquals(Arrays.asList(120, 300, 0, 45), records.get(0).getStepsList());
        assertEquals(800, records.get(1).getSteps());
    }

    @Test
    public void dailyStepsOfSeveralDaysComeDayByDayThenEnd() throws InterruptedException {
        braceletInRange(false);
        bracelet.addSteps(M, 7, 1, 8, 0, 30, 40).addSteps(M, 9, 1, 20, 15, 12);
        connect();
        // Days 7, 8 and 9 are requested, but day 8 has no records.
        manager.getDailyDataPackageCounts((SyncDailyDataInfoListener) rec, new ArrayList<>(Arrays.asList(day(M, 7), day(M, 8), day(M, 9))));
        idle();
        List<Object[]> days = rec.all("dailyDays");
        assertEquals(2, days.size());
        // The first callback carries day 7's data with days 8 and 9 still in the list, as copied
        // by the recorder at call time. Day 8 gets no callback, and a single end call follows day
        // 9.
        assertEquals(Arrays.asList(day(M, 8), day(M, 9)), days.get(0)[0]);
        // 70 is 30 + 40, the two values added for day 7.
        assertEquals(70, ((BluetoothDailyDateInfo) days.get(0)[1]).getDailyDataInfos().get(0).getSteps());
        assertEquals(day(M, 9), ((BluetoothDailyDateInfo) days.get(1)[1]).getDate());
        assertEquals(12, ((BluetoothDailyDateInfo) days.get(1)[1]).getDailyDataInfos().get(0).getSteps());
        assertEquals(1, rec.all("dailyEnd").size());
    }

    @Test
    public void sportModeDataOfOneDayFollowsItsCount() throws InterruptedException {
        braceletInRange(false);
        // Adds two sport records on day 9, at hours 18 and 20, with types 1 and 3. The asserts
        // read 9500 as the first record's steps and 25 as the second record's duration.
        bracelet.addSportRecord(M, 9, 18, 0, 1, 90, 9500).addSportRecord(M, 9, 20, 10, 3, 25, 3100);
        connect();
        manager.getSportDataPackageCounts((SyncSportDataCountListener) rec, day(M, 9));
        idle();
        assertEquals(2, rec.last("sportCount")[1]);
        BluetoothDailyDateInfo info = (BluetoothDailyDateInfo) rec.last("sportDay")[0];
        assertEquals(2, info.getDailyDataInfos().size());
        assertEquals(1, info.getDailyDataInfos().get(0).getType());
        assertEquals(9500, info.getDailyDataInfos().get(0).getSteps());
        assertEquals(3, info.getDailyDataInfos().get(1).getType());
        assertEquals(25, info.getDailyDataInfos().get(1).getDuration());
    }

    @Test
    public void sportModeDataOfSeveralDaysComeDayByDayThenEnd() throws InterruptedException {
        braceletInRange(false);
        bracelet.addSportRecord(M, 7, 18, 0, 1, 90, 9500).addSportRecord(M, 9, 7, 0, 3, 30, 4000);
        connect();
        manager.getSportDataPackageCounts((SyncSportDataInfoListener) rec, new ArrayList<>(Arrays.asList(day(M, 7), day(M, 8), day(M, 9))));
        idle();
        List<Object[]> days = rec.all("sportDays");
        assertEquals(2, days.size());
        // As in the daily case, day 7 comes first, day 8 yields nothing, and day 9 comes last
        // before a single end call.
        assertEquals(9500, ((BluetoothDailyDateInfo) days.get(0)[1]).getDailyDataInfos().get(0).getSteps());
        assertEquals(day(M, 9), ((BluetoothDailyDateInfo) days.get(1)[1]).getDate());
        assertEquals(4000, ((BluetoothDailyDateInfo) days.get(1)[1]).getDailyDataInfos().get(0).getSteps());
        assertEquals(1, rec.all("sportEnd").size());
    }

    private static Bracelet.Track track() {
        // Only some arguments are asserted: month 5, day 9, start 18:30:05 and start longitude
        // 113912345. For each point, the first value comes back as interval_time, the third as
        // interval_latitude and the fifth as speed.
        return new Bracelet.Track(5, 9, 18, 30, 5, 113912345, 22543210)
                .addPoint(5, 12, -7, 9, 140).addPoint(10, -3, 4, 11, 180).addPoint(16, 0, 2, 4, 60);
    }

    @SuppressWarnings("unchecked")
    private static void assertTrackRead(Map<String, Object> map) {
        assertEquals(18, map.get("hour"));
        assertEquals(113912345L, map.get("start_longitude"));
        List<Map<String, Object>> items = (List<Map<String, Object>>) map.get("items");
        assertEquals(3, items.size());
        // The latitude step is read as a short, so -7 keeps its sign.
        assertEquals((short) -7, items.get(0).get("interval_latitude"));
        assertEquals(180, items.get(1).get("speed"));
        assertEquals(16, items.get(2).get("interval_time"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void matchDataIsCountedThenRead() throws InterruptedException {
        braceletInRange(false);
        bracelet.setMatch(track());
        connect();
        manager.getMatchDataCountRequest(rec);
        idle();
        assertEquals(3, rec.last("matchLength")[0]); // 13 + 3 * 8 bytes in 14-byte packets
        // The complete callback's first value equals the packet count of 3.
        assertEquals(3, rec.last("matchComplete")[0]);
        BluetoothInfo info = (BluetoothInfo) rec.last("match")[0];
        assertTrackRead((Map<String, Object>) info.getResult().get("matchdata"));
        // The original list holds three entries, as many as there are packets.
        assertEquals(3, info.getOriginlist().size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void runningStartTimeThenRunData() throws InterruptedException {
        braceletInRange(false);
        bracelet.setRun(track());
        connect();
        manager.runningStartTime(rec);
        idle();
        Calendar start = Calendar.getInstance();
        // The start time is decoded in the default zone to the track's fields: May 9, 18:30:05.
        start.setTimeInMillis((Long) rec.last("runStart")[0]);
        assertEquals(Calendar.MAY, start.get(Calendar.MONTH));
        assertEquals(9, start.get(Calendar.DATE));
        assertEquals(18, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, start.get(Calendar.MINUTE));
        assertEquals(5, start.get(Calendar.SECOND));

        // The run data is requested after the start time and is read from the same track the
        // bracelet was given.
        manager.getRunDataCountRequest(rec);
        idle();
        assertEquals(3, rec.last("runLength")[0]);
        BluetoothInfo info = (BluetoothInfo) rec.last("run")[0];
        assertTrackRead((Map<String, Object>) info.getResult().get("runningdata"));
    }

    @Test
    public void erasingTheRunAreaLeavesNoRunData() throws InterruptedException {
        braceletInRange(false);
        bracelet.setRun(track());
        connect();
        manager.eraseFlashDataArea(rec, (byte) 4);
        idle();
        // The erase reply carries the area byte 4 and the value 4 in its seconds argument.
        assertArrayEquals(new Object[]{(byte) 4, 4}, rec.last("erase"));
        manager.getRunDataCountRequest(rec);
        idle();
        assertEquals(0, rec.last("runLength")[0]);
        // After the erase the length is 0 and no run result is ever recorded, so last returns
        // null.
        assertNull(rec.last("run"));
    }

    /** a UBX message B5 62 class id len payload ckA ckB */
    private static byte[] ubx(int cls, int id, int length) {
        // Eight framing bytes: two sync bytes, class, id, a little-endian length and the two
        // checksum bytes.
        byte[] m = new byte[length + 8];
        m[0] = (byte) 0xB5;
        m[1] = 0x62;
        m[2] = (byte) cls;
        m[3] = (byte) id;
        m[4] = (byte) length;
        m[5] = (byte) (length >> 8);
        for (int i = 0; i < length; i++) {
            // Payload bytes follow i * 7 + cls, a fixed content so the received copy can be
            // compared byte for byte.
            m[6 + i] = (byte) (i * 7 + cls);
        }
        int a = 0, b = 0;
        // The 8-bit Fletcher sum runs over class, id, length and payload, skipping the sync bytes
        // and the checksum itself. For ubx(0x0B, 0x31, 0) it gives 0x3C and 0xBF.
        for (int i = 2; i < m.length - 2; i++) {
            a = (a + (m[i] & 0xff)) & 0xff;
            b = (b + a) & 0xff;
        }
        m[m.length - 2] = (byte) a;
        m[m.length - 1] = (byte) b;
        return m;
    }

    @Test
    public void agpsMessagesAreSentSliceBySliceAndAcknowledged() throws InterruptedException {
        braceletInRange(false);
        connect();
        // Three messages of 28, 8 and 60 bytes; the middle one has no payload.
        ArrayList<byte[]> messages = new ArrayList<>(Arrays.asList(ubx(0x13, 0x40, 20), ubx(0x0B, 0x31, 0), ubx(0x13, 0x40, 52)));
        AGpsInfo info = new AGpsInfo();
        info.setaGpsData(messages);
        manager.sendAGPSUpdateRequest(rec, info);
        idle();
        assertEquals("action_gatt_send_agps_succse", rec.last("agps")[0]);
        List<byte[]> got = bracelet.getAgpsMessages();
        assertEquals(3, got.size());
        for (int i = 0; i < 3; i++) {
            // Each message has to arrive whole, in order and exactly as built.
            assertArrayEquals(messages.get(i), got.get(i));
        }
    }

    private FireWareUpdateInfo image(int size) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            // Fixed content for a 200-byte image.
            data[i] = (byte) (i * 31 + 7);
        }
        FireWareUpdateInfo info = new FireWareUpdateInfo();
        info.setFireWareData(data);
        return info;
    }

    @Test
    public void firmwareUploadRefusedByTheVerifyReply() throws InterruptedException {
        braceletInRange(false);
        // Packet 3 is damaged on the bracelet's side, so the verify reply is expected to refuse
        // the upload and nothing gets installed.
        bracelet.damageFirmwarePacket(3);
        connect();
        manager.sendFireWareUpdateRequest(image(200), rec);
        idle();
        assertEquals("action_gatt_update_firm_ware_fail", rec.last("verify")[0]);
        assertNull(bracelet.getInstalledFirmware());
    }

    @Test
    public void aRepeatedFindRequestIsSentOnce() throws InterruptedException {
        braceletInRange(false);
        connect();
        manager.findEquipment(rec, true);
        // Two identical requests are sent back to back before the looper runs. The bracelet is
        // expected to see one 0x1F frame and the listener one reply.
        manager.findEquipment(rec, true);
        idle();
        assertEquals(1, bracelet.countReceived(0x1F));
        assertEquals(1, rec.all("found").size());
    }

    @Test
    public void changeModeToFootballThenTheGpsSearches() throws InterruptedException {
        braceletInRange(false);
        connect();
        manager.changeFireWareMode(rec, (byte) 1);
        idle();
        // Mode 1 comes back with 0 in the seconds argument, and the bracelet now reports mode 1.
        assertArrayEquals(new Object[]{(byte) 1, 0}, rec.last("mode"));
        assertEquals(1, bracelet.getMode());
        manager.getGpsStatus(rec);
        idle();
        assertEquals((byte) 0, rec.last("gps")[0]);
    }

    @Test
    public void timeResetSetsTheBraceletClockToShanghaiTime() throws InterruptedException {
        braceletInRange(false);
        connect();
        long before = System.currentTimeMillis();
        manager.sendResetTimeRequest();
        idle();
        assertEquals(2, bracelet.countReceived(0x0C)); // the app's own on connect, then this one
        // clock holds year, 1-based month, day, hour, minute and second, read here as Shanghai
        // time.
        int[] clock = bracelet.getClock();
        Calendar set = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        set.clear();
        set.set(clock[0], clock[1] - 1, clock[2], clock[3], clock[4], clock[5]);
        // The bracelet clock keeps whole seconds, hence the one-second allowance below the start
        // time.
        assertTrue(set.getTimeInMillis() >= before - 1000);
        assertTrue(set.getTimeInMillis() <= System.currentTimeMillis());
    }

    @Test
    public void disconnectingEndsTheConnectTimeout() throws InterruptedException {
        braceletInRange(false);
        connect();
        manager.disConnBluetoothDevice();
        // A real 15.5-second wait, not looper time, so this test alone takes that long.
        Thread.sleep(15_500);
        assertFalse(broadcast(BleConstants.ACTION_CONNECT_TIMEOUT));
    }

    /** Every listener of the jobs, writing down what it was told. */
    static class Recorder implements BatteryListener, SyncDailyDataCountListener, SyncDailyDataInfoListener,
            SyncSportDataCountListener, SyncSportDataInfoListener, MatchDataListener, RunDataListener,
            RunningStartTimeListener, UpdateAGpsListener, UpdateVerListener, FindEquipmentListener,
            ActionButtonListener, ChangeModeListener, GpsStatusListener, RestartListener, CloseListener,
            EraseFlashListener {
        /**
         * Parallel lists: the name and arguments of each callback share an index, in arrival
         * order.
         */
        private final List<String> names = new ArrayList<>();
        private final List<Object[]> args = new ArrayList<>();

        /**
         * Synchronized together with all, so a callback from another thread is never seen half
         * added.
         */
        private synchronized void on(String name, Object... a) {
            names.add(name);
            args.add(a);
        }

        synchronized List<Object[]> all(String name) {
            List<Object[]> list = new ArrayList<>();
            for (int i = 0; i < names.size(); i++) {
                if (names.get(i).equals(name)) {
                    list.add(args.get(i));
                }
            }
            return list;
        }

        /**
         * Returns null when that callback never came, which the assertNull after an erase relies
         * on.
         */
        Object[] last(String name) {
            List<Object[]> list = all(name);
            return list.isEmpty() ? null : list.get(list.size() - 1);
        }

        public void batteryReceiveResult(DeviceStatusInfo info) {
            on("battery", info);
        }

        public void syncDailyDataCountReceiveResult(long timeMillis, int length) {
            on("dailyCount", timeMillis, length);
        }

        public void syncDailyDataReceiveResult(BluetoothDailyDateInfo info) {
            on("dailyDay", info);
        }

        public void syncDailyDataTimeOut() {
            on("dailyTimeout");
        }

        public void syncDailyDataInfoReceiveResult(List<Long> dayList, BluetoothDailyDateInfo info) {
            // The list is copied so the record keeps its contents as they were at the call, even
            // if the manager changes the list later.
            on("dailyDays", new ArrayList<>(dayList), info);
        }

        public void syncDailyDataReceiveResult() {
            on("dailyEnd");
        }

        public void syncSportDataCountReceiveResult(long timeMillis, int length) {
            on("sportCount", timeMillis, length);
        }

        public void syncSportDataReceiveResult(BluetoothDailyDateInfo info) {
            on("sportDay", info);
        }

        public void syncSportDataTimeOut() {
            on("sportTimeout");
        }

        public void syncSportDataInfoReceiveResult(List<Long> timeList, BluetoothDailyDateInfo info) {
            on("sportDays", new ArrayList<>(timeList), info);
        }

        public void syncSportDataReceiveResult() {
            on("sportEnd");
        }

        public void matchDataLengthReceiver(int length) {
            on("matchLength", length);
        }

        public void matchDataResult(BluetoothInfo info) {
            on("match", info);
        }

        public void matchDataFlushReceiver(int size, int index) {
            on("matchFlush", size, index);
        }

        public void matchDataCompleteReceiver(int size, int index) {
            on("matchComplete", size, index);
        }

        public void matchDataTimeOutResult() {
            on("matchTimeout");
        }

        public void runDataLengthReceiver(int length) {
            on("runLength", length);
        }

        public void runDataResult(BluetoothInfo info) {
            on("run", info);
        }

        public void runDataFlushReceiver(int size, int index) {
            on("runFlush", size, index);
        }

        public void runDataCompleteReceiver(int size, int index) {
            on("runComplete", size, index);
        }

        public void runDataTimeOutResult() {
            on("runTimeout");
        }

        public void runningStartTimeReceiveResult(long timeMillis) {
            on("runStart", timeMillis);
        }

        public void updateAGpsVerifyReceiveResult(String status) {
            on("agps", status);
        }

        public void updateAGpsTimeOut() {
            on("agpsTimeout");
        }

        public void verDataFlushReceive(int status) {
            on("progress", status);
        }

        public void verDataVerifyReceive(String status) {
            on("verify", status);
        }

        public void upDateVerTimeOut() {
            on("verifyTimeout");
        }

        public void findEquipmentReceiveResult(int status) {
            on("found", status);
        }

        public void findEquipmentTimeOut(int status) {
            on("findTimeout", status);
        }

        public void actionButtonReceiveResult(int status) {
            on("button", status);
        }

        public void changeModeReceiveResult(byte mode, int seconds) {
            on("mode", mode, seconds);
        }

        public void changeModeTimeOut(byte mode) {
            on("modeTimeout", mode);
        }

        public void gpsStatueReceiveResult(byte status) {
            on("gps", status);
        }

        public void restartSuccessResult() {
            on("restarted");
        }

        public void restartFailedResult() {
            on("restartFailed");
        }

        public void closeSuccessResult() {
            on("closed");
        }

        public void closeFailedResult() {
            on("closeFailed");
        }

        public void eraseFlashDataAreaReceiveResult(byte status, int seconds) {
            on("erase", status, seconds);
        }

        public void eraseFlashDataAreaTimeOut(byte status) {
            on("eraseTimeout", status);
        }
    }
}
