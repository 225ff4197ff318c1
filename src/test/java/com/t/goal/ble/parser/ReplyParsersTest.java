/*
 * Builds the bracelet's reply frames byte by byte, feeds them to each task's parser and checks
 * what reaches the task's listener. reply() makes one frame of start byte, length, type, payload
 * and XOR checksum. packets() cuts a longer record into numbered frames, and feed() hands them in
 * order to the task's parser. Each test captures the listener's result in a one-element array or
 * list, because the anonymous listeners can only write into effectively final locals. The
 * multi-packet tests give the parser an info object whose length is set to the packet count before
 * any frame is fed.
 */
package com.t.goal.ble.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.t.goal.ble.bean.BluetoothDailyDateInfo;
import com.t.goal.ble.bean.BluetoothDailyStepDataInfo;
import com.t.goal.ble.bean.BluetoothInfo;
import com.t.goal.ble.bean.DeviceStatusInfo;
import com.t.goal.ble.bean.FireWareUpdateInfo;
import com.t.goal.ble.bluetooth.MatchDataListener;
import com.t.goal.ble.bluetooth.RunDataListener;
import com.t.goal.ble.bluetooth.SyncDailyDataCountListener;
import com.t.goal.ble.bluetooth.SyncSportDataCountListener;
import com.t.goal.ble.bluetooth.UpdateVerListener;
import com.t.goal.ble.task.BatteryTask;
import com.t.goal.ble.task.BluetoothTask;
import com.t.goal.ble.task.FireWareUpdateTask;
import com.t.goal.ble.task.FirmwareVersionTask;
import com.t.goal.ble.task.HardwareVersionTask;
import com.t.goal.ble.task.MatchDataTask;
import com.t.goal.ble.task.RunDataTask;
import com.t.goal.ble.task.SyncDailyCountTask;
import com.t.goal.ble.task.SyncDailyInfoTask;
import com.t.goal.ble.task.SyncSportDataTask;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The parsers of the bracelet's replies, fed with frames made here. */
public class ReplyParsersTest {

    /**
     * XOR of the first n bytes. reply() passes n = length - 1, so the checksum covers everything
     * before it, start byte included.
     */
    private static byte xor(byte[] f, int n) {
        byte x = 0;
        for (int i = 0; i < n; i++) {
            x ^= f[i];
        }
        return x;
    }

    /** A5 len type payload xor */
    private static byte[] reply(int type, int... payload) {
        // Four bytes of framing go around the payload. For reply(0x8D, 87, 1) the frame is A5 06
        // 8D 57 01 followed by the XOR of those five bytes; each int is cut to its low 8 bits.
        byte[] f = new byte[payload.length + 4];
        f[0] = (byte) 0xA5;
        f[1] = (byte) f.length;
        f[2] = (byte) type;
        for (int i = 0; i < payload.length; i++) {
            f[3 + i] = (byte) payload[i];
        }
        f[f.length - 1] = xor(f, f.length - 1);
        return f;
    }

    /** the joined payload cut into 14-byte packets A5 len type idxL idxH part xor, idx from 1 */
    private static List<byte[]> packets(int type, byte[] data) {
        List<byte[]> list = new ArrayList<>();
        // Runs ceil(length / 14) times: 21 bytes give packets of 14 and 7, and the last packet
        // holds only what remains.
        for (int i = 0; i * 14 < data.length; i++) {
            byte[] part = Arrays.copyOfRange(data, i * 14, Math.min(data.length, i * 14 + 14));
            // Two slots more than the part, for the index. p[1], the index's high byte, is left 0,
            // so index i + 1 goes in the low byte alone.
            int[] p = new int[part.length + 2];
            p[0] = i + 1;
            for (int j = 0; j < part.length; j++) {
                p[j + 2] = part[j];
            }
            list.add(reply(type, p));
        }
        return list;
    }

    /**
     * Each int is cast to a byte, so values above 127, such as 0xDB, are stored as their signed
     * byte.
     */
    private static byte[] bytes(int... v) {
        byte[] b = new byte[v.length];
        for (int i = 0; i < v.length; i++) {
            b[i] = (byte) v[i];
        }
        return b;
    }

    private static void feed(BluetoothTask task, List<byte[]> frames) {
        for (byte[] f : frames) {
            // The parser is fetched again for every frame, so each frame goes to whatever parser
            // the task holds at that moment.
            task.getBluetoothInfoParser().handleParseInfo(task, f);
        }
    }

    private static BluetoothDailyDateInfo readDay(byte[] data) {
        // One-element holder, because the anonymous listener below can only write into an
        // effectively final local.
        final BluetoothDailyDateInfo[] got = new BluetoothDailyDateInfo[1];
        SyncDailyInfoTask task = new SyncDailyInfoTask(null, 0L);
        task.setImBleSyncDailyDataReceiver(new SyncDailyDataCountListener() {
            public void syncDailyDataCountReceiveResult(long timeMillis, int length) {
            }

            public void syncDailyDataReceiveResult(BluetoothDailyDateInfo info) {
                got[0] = info;
            }

            public void syncDailyDataTimeOut() {
            }
        });
        // The day record is split under reply type 0x82, and the info's length is set to the
        // number of frames built.
        List<byte[]> frames = packets(0x82, data);
        BluetoothDailyDateInfo info = new BluetoothDailyDateInfo();
        info.setLength(frames.size());
        DailyStepDataParser parser = new DailyStepDataParser();
        parser.setBluetoothDailyTodayInfo(info);
        task.setBluetoothInfoParser(parser);
        feed(task, frames);
        // Null if the listener was never handed a result.
        return got[0];
    }

    @Test
    public void replyWithWrongChecksumFailsTheTask() {
        final DeviceStatusInfo[] got = new DeviceStatusInfo[1];
        BatteryTask task = new BatteryTask(null);
        task.setImBleBatteryReceiver(info -> got[0] = info);
        // A valid 6-byte battery frame. Flipping the lowest bit of the checksum makes it disagree
        // with the XOR of the other five bytes.
        byte[] f = reply(0x8D, 87, 1);
        f[f.length - 1] ^= 1;
        task.getBluetoothInfoParser().handleParseInfo(task, f);
        // The listener must not be called, and the task mark's status is expected to become 2.
        assertNull(got[0]);
        assertEquals(2, task.getBluetoothTaskMark().getTaskStatus());
    }

    @Test
    public void batteryReplyGivesPercentAndChargeState() {
        final DeviceStatusInfo[] got = new DeviceStatusInfo[1];
        BatteryTask task = new BatteryTask(null);
        task.setImBleBatteryReceiver(info -> got[0] = info);
        // Payload byte 0 becomes the percent (87) and byte 1 the status (1).
        task.getBluetoothInfoParser().handleParseInfo(task, reply(0x8D, 87, 1));
        assertEquals(87, got[0].getPercent());
        assertEquals(1, got[0].getStatus());
    }

    @Test
    public void firmwareVersionIsFourAsciiBytes() {
        final String[] got = new String[1];
        FirmwareVersionTask task = new FirmwareVersionTask(null);
        task.setImBleVersionReceiver(v -> got[0] = v);
        // The four payload bytes are read as characters in order.
        task.getBluetoothInfoParser().handleParseInfo(task, reply(0x8F, '2', '.', '4', '0'));
        assertEquals("2.40", got[0]);
    }

    @Test
    public void hardwareVersionIsTheAsciiTextOfTheReply() {
        final String[] got = new String[1];
        HardwareVersionTask task = new HardwareVersionTask(null);
        task.setImBleHardwareVersionReceiver(v -> got[0] = v);
        // Five payload bytes here, and all five come back as the text.
        task.getBluetoothInfoParser().handleParseInfo(task, reply(0xB1, '2', '.', '0', '1', '7'));
        assertEquals("2.017", got[0]);
    }

    @Test
    public void braceletThatDoesNotKnowTheHardwareCommandCounts1_01() {
        final String[] got = new String[1];
        HardwareVersionTask task = new HardwareVersionTask(null);
        task.setImBleHardwareVersionReceiver(v -> got[0] = v);
        // This frame starts with FE instead of A5 and has length 4, byte 0x31 and no payload. Its
        // checksum is filled in on the next line from the first three bytes.
        byte[] fe = bytes(0xFE, 4, 0x31, 0);
        fe[3] = xor(fe, 3);
        task.getBluetoothInfoParser().handleParseInfo(task, fe);
        assertEquals("1.01", got[0]);
    }

    @Test
    public void packageCountIsLittleEndian() {
        final int[] got = new int[1];
        SyncDailyCountTask task = new SyncDailyCountTask(null, 0L);
        task.setImBleSyncDailyDataReceiver(new SyncDailyDataCountListener() {
            public void syncDailyDataCountReceiveResult(long timeMillis, int length) {
                got[0] = length;
            }

            public void syncDailyDataReceiveResult(BluetoothDailyDateInfo info) {
            }

            public void syncDailyDataTimeOut() {
            }
        });
        // Low byte first: 0x34 + 0x12 * 256 = 0x1234, which is 4660.
        task.getBluetoothInfoParser().handleParseInfo(task, reply(0x81, 0x34, 0x12));
        assertEquals(0x1234, got[0]);
    }

    @Test
    public void dailyStepsAreJoinedFromThePacketsAndDecodedPerRecord() {
        // 9 May, 1-minute interval (code 2): 08:30 three minutes, 21:05 two minutes
        BluetoothDailyDateInfo day = readDay(bytes(5, 9, 2,
                8, 30, 3, 0, 100, 0, 0x5E, 0x01, 20, 0,
                21, 5, 2, 0, 5, 0, 6, 0));
        // The data is 21 bytes, so it goes out as 2 packets of 14 and 7, and the first record runs
        // across the cut. The header is month, day and interval code. Each record is hour, minute
        // and little-endian duration, then duration / interval little-endian values, for example
        // 0x015E = 350.
        assertEquals(5, day.getMonth());
        assertEquals(9, day.getDay());
        assertEquals(1, day.getInterval());
        assertEquals(2, day.getDailyDataInfos().size());
        BluetoothDailyStepDataInfo first = day.getDailyDataInfos().get(0);
        assertEquals(8, first.getHour());
        assertEquals(30, first.getMinute());
        assertEquals(3, first.getDuration());
        // The list keeps the raw values, 350 included, while the total below is 100 + 30 + 20 =
        // 150.
        assertEquals(Arrays.asList(100, 350, 20), first.getStepsList());
        // a minute of 300 steps or more counts 30
        assertEquals(150, first.getSteps());
        // Second record: 5 + 6 = 11, with both values under the cap.
        assertEquals(11, day.getDailyDataInfos().get(1).getSteps());
    }

    @Test
    public void fiveMinuteValuesOf1500AndMoreAreLeftOut() {
        // Interval code 1 gives 5 minutes, and duration 10 gives 10 / 5 = 2 values: 0x05DB = 1499
        // and 0x05DC = 1500. Only the first is kept, in both the total and the list.
        BluetoothDailyDateInfo day = readDay(bytes(5, 9, 1, 10, 0, 10, 0, 0xDB, 0x05, 0xDC, 0x05));
        assertEquals(5, day.getInterval());
        assertEquals(1499, day.getDailyDataInfos().get(0).getSteps());
        assertEquals(Arrays.asList(1499), day.getDailyDataInfos().get(0).getStepsList());
    }

    @Test
    public void sportRecordsAreSevenBytesWithTheirType() {
        final BluetoothDailyDateInfo[] got = new BluetoothDailyDateInfo[1];
        SyncSportDataTask task = new SyncSportDataTask(null, 0L);
        task.setImBleSyncSportDataReceiver(new SyncSportDataCountListener() {
            public void syncSportDataCountReceiveResult(long timeMillis, int length) {
            }

            public void syncSportDataReceiveResult(BluetoothDailyDateInfo info) {
                got[0] = info;
            }

            public void syncSportDataTimeOut() {
            }
        });
        // 16 bytes in 2 packets: month and day, then two 7-byte records. Each record is hour,
        // minute, type, little-endian duration and little-endian steps, here 0x2710 = 10000 and
        // 0x0BB8 = 3000.
        List<byte[]> frames = packets(0xB7, bytes(5, 9, 18, 0, 1, 90, 0, 0x10, 0x27, 19, 45, 3, 30, 0, 0xB8, 0x0B));
        BluetoothDailyDateInfo info = new BluetoothDailyDateInfo();
        info.setLength(frames.size());
        DailyDetailParser parser = new DailyDetailParser();
        parser.setBluetoothSportTodayInfo(info);
        task.setBluetoothInfoParser(parser);
        feed(task, frames);
        List<BluetoothDailyStepDataInfo> records = got[0].getDailyDataInfos();
        assertEquals(2, records.size());
        assertEquals(1, records.get(0).getType());
        assertEquals(90, records.get(0).getDuration());
        assertEquals(10000, records.get(0).getSteps());
        assertEquals(3, records.get(1).getType());
        assertEquals(19, records.get(1).getHour());
        assertEquals(3000, records.get(1).getSteps());
    }

    /** 13-byte header M D h m s lonLE4 latLE4, then 8-byte points */
    private static byte[] track(int[]... points) {
        // The header is month 5, day 9 and 18:30:05, then longitude and latitude as 4
        // little-endian bytes each. write() keeps only the low 8 bits of each int it is given.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(5);
        out.write(9);
        out.write(18);
        out.write(30);
        out.write(5);
        int lon = 113912345, lat = 22543210;
        for (int i = 0; i < 4; i++) {
            out.write(lon >> 8 * i);
        }
        for (int i = 0; i < 4; i++) {
            out.write(lat >> 8 * i);
        }
        // Each point is a little-endian 16-bit interval time, longitude delta and latitude delta,
        // then one byte each for steps and speed. For example, -3 goes out as FD FF.
        for (int[] p : points) {
            out.write(p[0]);
            out.write(p[0] >> 8);
            out.write(p[1]);
            out.write(p[1] >> 8);
            out.write(p[2]);
            out.write(p[2] >> 8);
            out.write(p[3]);
            out.write(p[4]);
        }
        return out.toByteArray();
    }

    @SuppressWarnings("unchecked")
    private static void assertTrack(Map<String, Object> map, int points) {
        // assertEquals compares boxed objects, so each value's type is checked as well: the start
        // coordinates must be Long, the deltas Short and the other values Integer.
        assertEquals(5, map.get("month"));
        assertEquals(9, map.get("day"));
        assertEquals(18, map.get("hour"));
        assertEquals(30, map.get("minute"));
        assertEquals(5, map.get("second"));
        assertEquals(113912345L, map.get("start_longitude"));
        assertEquals(22543210L, map.get("start_latitude"));
        List<Map<String, Object>> items = (List<Map<String, Object>>) map.get("items");
        assertEquals(points, items.size());
        // Only the last point is checked, and both callers put the same point last.
        Map<String, Object> last = items.get(points - 1);
        assertEquals(10, last.get("interval_time"));
        assertEquals((short) -3, last.get("interval_longitude"));
        assertEquals((short) 4, last.get("interval_latitude"));
        assertEquals(12, last.get("step_number"));
        // Speed was written as the single byte C8, so expecting 200 here means the byte is read
        // unsigned.
        assertEquals(200, last.get("speed"));
    }

    @Test
    public void matchRecordsAreAHeaderAndEveryEightBytePoint() {
        final BluetoothInfo[] got = new BluetoothInfo[1];
        MatchDataTask task = new MatchDataTask(null);
        task.setImBleMatchDataReceiver(new MatchDataListener() {
            public void matchDataLengthReceiver(int length) {
            }

            public void matchDataResult(BluetoothInfo info) {
                got[0] = info;
            }

            public void matchDataFlushReceiver(int size, int index) {
            }

            public void matchDataCompleteReceiver(int size, int index) {
            }

            public void matchDataTimeOutResult() {
            }
        });
        // 29 bytes (a 13-byte header plus two points) give 3 packets under type 0x84.
        List<byte[]> frames = packets(0x84, track(new int[]{7, 1, 1, 9, 150}, new int[]{10, -3, 4, 12, 200}));
        task.getBluetoothTaskMark().setCurrType((byte) 4);
        BluetoothInfo info = new BluetoothInfo();
        info.setLength(frames.size());
        MatchDataParser parser = new MatchDataParser(null);
        parser.setBluetoothSportInfo(info);
        task.setBluetoothInfoParser(parser);
        feed(task, frames);
        assertTrack((Map<String, Object>) got[0].getResult().get("matchdata"), 2);
    }

    @Test
    public void runRecordsAreAHeaderAndEveryEightBytePoint() {
        final BluetoothInfo[] got = new BluetoothInfo[1];
        RunDataTask task = new RunDataTask(null);
        task.setImBleRunDataReceiver(new RunDataListener() {
            public void runDataLengthReceiver(int length) {
            }

            public void runDataResult(BluetoothInfo info) {
                got[0] = info;
            }

            public void runDataFlushReceiver(int size, int index) {
            }

            public void runDataCompleteReceiver(int size, int index) {
            }

            public void runDataTimeOutResult() {
            }
        });
        // One point makes 21 bytes, which go out as 2 packets under type 0xBA.
        List<byte[]> frames = packets(0xBA, track(new int[]{10, -3, 4, 12, 200}));
        task.getBluetoothTaskMark().setCurrType((byte) 58);
        BluetoothInfo info = new BluetoothInfo();
        info.setLength(frames.size());
        RunningDataParser parser = new RunningDataParser(null);
        parser.setBluetoothSportInfo(info);
        task.setBluetoothInfoParser(parser);
        feed(task, frames);
        assertTrack((Map<String, Object>) got[0].getResult().get("runningdata"), 1);
    }

    @Test
    public void firmwareVerifySucceedsOnlyOnStatusZero() {
        final List<String> got = new ArrayList<>();
        UpdateVerListener listener = new UpdateVerListener() {
            public void verDataFlushReceive(int status) {
            }

            public void verDataVerifyReceive(String status) {
                got.add(status);
            }

            public void upDateVerTimeOut() {
            }
        };
        // Two verify frames, each with its XOR in the last byte: status bytes 00 00, then 01 FF.
        // Each frame gets a fresh task with 32 bytes of firmware data, and both tasks report to
        // the same listener.
        for (byte[] verify : new byte[][]{bytes(0xA8, 0, 0, 0xA8), bytes(0xA8, 0x01, 0xFF, 0xA8 ^ 0x01 ^ 0xFF)}) {
            FireWareUpdateInfo fw = new FireWareUpdateInfo();
            fw.setFireWareData(new byte[32]);
            FireWareUpdateTask task = new FireWareUpdateTask(null, fw);
            task.setImBleUpDateVerReceiver(listener);
            task.getBluetoothTaskMark().setCurrType((byte) 0xA7);
            task.setBluetoothInfoParser(new FirmwareVerifyParser());
            task.getBluetoothInfoParser().handleParseInfo(task, verify);
        }
        // Results arrive in frame order: success for the first frame, failure for the second.
        assertEquals(Arrays.asList("action_gatt_fire_ware_update_succse", "action_gatt_update_firm_ware_fail"), got);
    }
}
