// Stand-in for the T-Goal football bracelet (the BLE device itself, which this machine lacks). It keeps the
// data it was given (steps by interval per day, sport records, one match and one run track, battery,
// firmware and hardware versions, GPS state and mode) and answers every frame of the app's protocol
// (A5 len type payload xor; A6 A-GPS slices; A7 firmware packets) with the reply built from that data.
// It only sees bytes: how the bytes reach the phone is the Radio's business (BraceletLink in the tests).
package com.tgoal.stub.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Bracelet {

    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID REQUEST = UUID.fromString("b9e3091e-5084-40d0-a0b5-35853eb08309");
    /** notify characteristic of the newer hardware (firmware through Nordic DFU) */
    public static final UUID NOTIFY_NEW = UUID.fromString("b9e30a1e-5084-40d0-a0b5-35853eb08309");
    /** notify characteristic of the first hardware (firmware through A7 packets) */
    public static final UUID NOTIFY_OLD = UUID.fromString("bae3091e-5084-40d0-a0b5-35853eb08309");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** payload bytes of one data packet: 20-byte frames, the default ATT MTU */
    public static final int PACKET_PAYLOAD = 14;

    /** How frames leave the bracelet. */
    public interface Radio {
        void send(byte[] frame);

        /** the bracelet drops the link; comesBack: it advertises again afterwards (restart) */
        void dropLink(boolean comesBack);
    }

    /** One record of a day's steps: start, interval and the steps of each interval. */
    private static class StepRecord {
        int hour, minute;
        int[] steps;
    }

    private static class StepDay {
        int interval;
        List<StepRecord> records = new ArrayList<>();
    }

    /** One match or run: start time and place, then its points, each timed in seconds from the start. */
    public static class Track {
        final int month, day, hour, minute, second;
        final int startLongitude, startLatitude;
        final List<int[]> points = new ArrayList<>();

        public Track(int month, int day, int hour, int minute, int second, int startLongitude, int startLatitude) {
            this.month = month;
            this.day = day;
            this.hour = hour;
            this.minute = minute;
            this.second = second;
            this.startLongitude = startLongitude;
            this.startLatitude = startLatitude;
        }

        /** seconds from the start, signed moves in longitude and latitude, steps and speed */
        public Track addPoint(int secondsFromStart, int dLongitude, int dLatitude, int steps, int speed) {
            points.add(new int[]{secondsFromStart, dLongitude, dLatitude, steps, speed});
            return this;
        }

        byte[] toBytes() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(month);
            out.write(day);
            out.write(hour);
            out.write(minute);
            out.write(second);
            le(out, startLongitude, 4);
            le(out, startLatitude, 4);
            for (int[] p : points) {
                le(out, p[0], 2);
                le(out, p[1], 2);
                le(out, p[2], 2);
                out.write(p[3]);
                out.write(p[4]);
            }
            return out.toByteArray();
        }
    }

    private final String name;
    private final String address;
    private final boolean newHardware;
    private Radio radio;
    private boolean poweredOn = true;

    private int battery = 100;
    private int charging;
    private String firmwareVersion = "1.00";
    private String hardwareVersion;
    private int gpsState = 2;
    private int mode;
    private int findValue = -1;
    private int[] clock;
    private int restarts;

    private final Map<Integer, StepDay> stepDays = new LinkedHashMap<>();
    private final Map<Integer, List<int[]>> sportDays = new LinkedHashMap<>();
    private Track match;
    private Track run;

    private int firmwareSize = -1;
    private int firmwareSum;
    private ByteArrayOutputStream firmwareData;
    private boolean firmwareDamaged;
    private int damagedPacket = -1;
    private byte[] installedFirmware;

    private int agpsCount;
    private final Map<Integer, ByteArrayOutputStream> agpsSlices = new LinkedHashMap<>();
    private final List<byte[]> agpsMessages = new ArrayList<>();

    private final List<byte[]> received = new ArrayList<>();

    private BluetoothGattService gattService;

    public Bracelet(String name, String address, boolean newHardware) {
        this.name = name;
        this.address = address;
        this.newHardware = newHardware;
    }

    // ----------------------------------------------------------------- what the bracelet was given

    public synchronized Bracelet setBattery(int percent, int charging) {
        this.battery = percent;
        this.charging = charging;
        return this;
    }

    /** four characters, as the bracelet stores them */
    public synchronized Bracelet setFirmwareVersion(String version) {
        this.firmwareVersion = version;
        return this;
    }

    /** null: a bracelet whose firmware does not know the hardware-version command */
    public synchronized Bracelet setHardwareVersion(String version) {
        this.hardwareVersion = version;
        return this;
    }

    public synchronized Bracelet setGpsState(int state) {
        this.gpsState = state;
        return this;
    }

    public synchronized Bracelet setMode(int mode) {
        this.mode = mode;
        return this;
    }

    /** steps of one record, one value per interval of intervalMinutes (1 or 5) starting at hour:minute */
    public synchronized Bracelet addSteps(int month, int day, int intervalMinutes, int hour, int minute, int... steps) {
        if (intervalMinutes != 1 && intervalMinutes != 5) {
            throw new IllegalArgumentException("interval is 1 or 5 minutes");
        }
        StepDay d = stepDays.get(key(month, day));
        if (d == null) {
            d = new StepDay();
            d.interval = intervalMinutes;
            stepDays.put(key(month, day), d);
        } else if (d.interval != intervalMinutes) {
            throw new IllegalArgumentException("one interval per day");
        }
        StepRecord r = new StepRecord();
        r.hour = hour;
        r.minute = minute;
        r.steps = steps.clone();
        d.records.add(r);
        return this;
    }

    /** a sport-mode record of a day: type 1 match, 3 run; duration in minutes */
    public synchronized Bracelet addSportRecord(int month, int day, int hour, int minute, int type, int duration, int steps) {
        List<int[]> list = sportDays.get(key(month, day));
        if (list == null) {
            list = new ArrayList<>();
            sportDays.put(key(month, day), list);
        }
        list.add(new int[]{hour, minute, type, duration, steps});
        return this;
    }

    public synchronized Bracelet setMatch(Track match) {
        this.match = match;
        return this;
    }

    public synchronized Bracelet setRun(Track run) {
        this.run = run;
        return this;
    }

    /** the packet with this index arrives with one data byte changed, as a faulty transfer would bring it */
    public synchronized Bracelet damageFirmwarePacket(int index) {
        this.damagedPacket = index;
        return this;
    }

    // ----------------------------------------------------------------------- what it shows back

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public synchronized boolean isPoweredOn() {
        return poweredOn;
    }

    public synchronized int getMode() {
        return mode;
    }

    /** what the last find command asked (1 ring, 0 stop), -1 before any */
    public synchronized int getFindValue() {
        return findValue;
    }

    /** year, month, day, hour, minute, second as last set by the phone; null before */
    public synchronized int[] getClock() {
        return clock == null ? null : clock.clone();
    }

    public synchronized int getRestarts() {
        return restarts;
    }

    public synchronized byte[] getInstalledFirmware() {
        return installedFirmware;
    }

    public synchronized List<byte[]> getAgpsMessages() {
        return new ArrayList<>(agpsMessages);
    }

    /** the frames the phone wrote whose type byte (frame[2]) is type, A5 frames only */
    public synchronized int countReceived(int type) {
        int n = 0;
        for (byte[] f : received) {
            if (f.length > 2 && (f[0] & 0xff) == 0xA5 && (f[2] & 0xff) == type) {
                n++;
            }
        }
        return n;
    }

    // ---------------------------------------------------------------------------------- the radio

    public synchronized void setRadio(Radio radio) {
        this.radio = radio;
    }

    /** The GATT table: service FFF0, the request characteristic, and the notify one of this hardware. */
    public synchronized BluetoothGattService getGattService() {
        if (gattService == null) {
            gattService = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            BluetoothGattCharacteristic request = new BluetoothGattCharacteristic(REQUEST,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(newHardware ? NOTIFY_NEW : NOTIFY_OLD,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
                    BluetoothGattCharacteristic.PERMISSION_READ);
            notify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            gattService.addCharacteristic(request);
            gattService.addCharacteristic(notify);
        }
        return gattService;
    }

    public BluetoothGattCharacteristic getNotifyCharacteristic() {
        return getGattService().getCharacteristic(newHardware ? NOTIFY_NEW : NOTIFY_OLD);
    }

    /** The wearer presses the button: the bracelet tells the phone, whatever it is doing. */
    public synchronized void pressButton(int status) {
        if (poweredOn) {
            send(frame(0x13, status));
        }
    }

    /** A frame written by the phone to the request characteristic. */
    public synchronized void receive(byte[] value) {
        if (!poweredOn || value == null || value.length < 4) {
            return;
        }
        byte[] f = value.clone();
        received.add(f);
        int head = f[0] & 0xff;
        if (head == 0xA7) {
            firmwarePacket(f);
        } else if (head == 0xA6) {
            agpsSlice(f);
        } else if (head == 0xA5) {
            int len = f[1] & 0xff;
            if (len < 4 || len > f.length || xor(f, len - 1) != f[len - 1]) {
                return; // a garbled frame is not answered
            }
            command(f[2] & 0xff, Arrays.copyOfRange(f, 3, len - 1));
        }
    }

    private void command(int type, byte[] p) {
        switch (type) {
            case 0x0C: // set time: YY MM DD hh mm ss
                boolean valid = p.length >= 6 && in(p[1], 1, 12) && in(p[2], 1, 31) && in(p[3], 0, 23)
                        && in(p[4], 0, 59) && in(p[5], 0, 59);
                if (valid) {
                    clock = new int[]{2000 + (p[0] & 0xff), p[1], p[2], p[3], p[4], p[5]};
                }
                send(frame(0x8C, valid ? 1 : 0));
                break;
            case 0x0B: // read time
                if (clock == null) {
                    send(frame(0x8B, 0, 0, 0, 0, 0, 0));
                } else {
                    send(frame(0x8B, clock[0] - 2000, clock[1], clock[2], clock[3], clock[4], clock[5]));
                }
                break;
            case 0x0D:
                send(frame(0x8D, battery, charging));
                break;
            case 0x0F:
                byte[] fw = Arrays.copyOf(firmwareVersion.getBytes(), 4);
                send(frame(0x8F, fw[0], fw[1], fw[2], fw[3]));
                break;
            case 0x31:
                if (hardwareVersion == null) {
                    unknown(type);
                } else {
                    byte[] hw = hardwareVersion.getBytes();
                    int[] b = new int[hw.length];
                    for (int i = 0; i < hw.length; i++) {
                        b[i] = hw[i];
                    }
                    send(frame(0xB1, b));
                }
                break;
            case 0x30:
                send(frame(0xB0, gpsState));
                break;
            case 0x07: // change mode: 0 daily, 1 football, 3 running
                int m = p.length > 0 ? p[0] & 0xff : -1;
                if (m == 0 || m == 1 || m == 3) {
                    mode = m;
                    gpsState = m == 1 ? 0 : m == 3 ? 4 : 2; // football and run modes start by searching
                    send(frame(0x87, 0));
                } else {
                    send(frame(0x87, 1));
                }
                break;
            case 0x15: // erase a flash area, echoed back; area 4 holds the run
                int area = p.length > 0 ? p[0] : 0;
                if (area == 4) {
                    run = null;
                }
                send(frame(0x95, area));
                break;
            case 0x1F:
                findValue = p.length > 0 ? p[0] : 0;
                send(frame(0x9F, findValue));
                break;
            case 0x32:
                send(frame(0xB2));
                restarts++;
                dropLink(true);
                break;
            case 0x17:
                send(frame(0x97));
                dropLink(false);
                poweredOn = false;
                break;
            case 0x3B: // running start time: M D h m s of the run being recorded
                if (run == null) {
                    send(frame(0xBB, 0, 0, 0, 0, 0));
                } else {
                    send(frame(0xBB, run.month, run.day, run.hour, run.minute, run.second));
                }
                break;
            case 0x01:
                sendCount(0x81, stepBytes(p));
                break;
            case 0x02:
                sendPackets(0x82, stepBytes(p));
                break;
            case 0x36:
                sendCount(0xB6, sportBytes(p));
                break;
            case 0x37:
                sendPackets(0xB7, sportBytes(p));
                break;
            case 0x03:
                sendCount(0x83, match == null ? null : match.toBytes());
                break;
            case 0x04:
                sendPackets(0x84, match == null ? null : match.toBytes());
                break;
            case 0x39:
                sendCount(0xB9, run == null ? null : run.toBytes());
                break;
            case 0x3A:
                sendPackets(0xBA, run == null ? null : run.toBytes());
                break;
            case 0x14: // firmware: size LE2, plain byte sum LE3
                firmwareSize = (p[0] & 0xff) | (p[1] & 0xff) << 8;
                firmwareSum = (p[2] & 0xff) | (p[3] & 0xff) << 8 | (p[4] & 0xff) << 16;
                firmwareData = new ByteArrayOutputStream();
                firmwareDamaged = false;
                send(frame(0x94));
                break;
            case 0x24: // A-GPS: number of UBX messages to come
                agpsCount = p.length > 0 ? p[0] & 0xff : 0;
                agpsSlices.clear();
                agpsMessages.clear();
                send(frame(0xA4, agpsCount));
                break;
            default:
                unknown(type);
        }
    }

    /** what firmware without this command answers */
    private void unknown(int type) {
        byte[] f = {(byte) 0xFE, 4, (byte) type, 0};
        f[3] = xor(f, 3);
        send(f);
    }

    // -------------------------------------------------------------------------------- day data

    private byte[] stepBytes(byte[] p) {
        StepDay d = p.length < 2 ? null : stepDays.get(key(p[0], p[1]));
        if (d == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(p[0]);
        out.write(p[1]);
        out.write(d.interval == 1 ? 2 : 1);
        for (StepRecord r : d.records) {
            out.write(r.hour);
            out.write(r.minute);
            le(out, r.steps.length * d.interval, 2);
            for (int s : r.steps) {
                le(out, s, 2);
            }
        }
        return out.toByteArray();
    }

    private byte[] sportBytes(byte[] p) {
        List<int[]> list = p.length < 2 ? null : sportDays.get(key(p[0], p[1]));
        if (list == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(p[0]);
        out.write(p[1]);
        for (int[] r : list) {
            out.write(r[0]);
            out.write(r[1]);
            out.write(r[2]);
            le(out, r[3], 2);
            le(out, r[4], 2);
        }
        return out.toByteArray();
    }

    private static int packets(byte[] data) {
        return data == null ? 0 : (data.length + PACKET_PAYLOAD - 1) / PACKET_PAYLOAD;
    }

    private void sendCount(int type, byte[] data) {
        int n = packets(data);
        send(frame(type, n & 0xff, n >> 8 & 0xff));
    }

    /** A5 len type idxL idxH payload xor, idx from 1 */
    private void sendPackets(int type, byte[] data) {
        int n = packets(data);
        for (int i = 0; i < n; i++) {
            byte[] part = Arrays.copyOfRange(data, i * PACKET_PAYLOAD, Math.min(data.length, (i + 1) * PACKET_PAYLOAD));
            int[] payload = new int[part.length + 2];
            payload[0] = (i + 1) & 0xff;
            payload[1] = (i + 1) >> 8 & 0xff;
            for (int j = 0; j < part.length; j++) {
                payload[j + 2] = part[j];
            }
            send(frame(type, payload));
        }
    }

    // ------------------------------------------------------------------------------- transfers

    /** A7 idxL idxH data xor */
    private void firmwarePacket(byte[] f) {
        if (firmwareData == null) {
            return;
        }
        int index = (f[1] & 0xff) | (f[2] & 0xff) << 8;
        if (index == damagedPacket && f.length > 4) {
            f[3] ^= 0x5A;
        }
        if (xor(f, f.length - 1) != f[f.length - 1]) {
            firmwareDamaged = true;
        }
        firmwareData.write(f, 3, f.length - 4);
        if (firmwareData.size() >= firmwareSize) {
            byte[] image = firmwareData.toByteArray();
            int sum = 0;
            for (byte b : image) {
                sum += b & 0xff;
            }
            boolean ok = !firmwareDamaged && image.length == firmwareSize && (sum & 0xffffff) == firmwareSum;
            if (ok) {
                installedFirmware = image;
            }
            firmwareData = null;
            byte[] v = {(byte) 0xA8, (byte) (ok ? 0 : 1), 0, 0};
            v[3] = xor(v, 3);
            send(v);
            if (ok) {
                // it restarts into the new image, whose first four bytes are the version it was published as
                firmwareVersion = new String(image, 0, Math.min(4, image.length)).trim();
                restarts++;
                dropLink(true);
            }
        }
    }

    /** A6 cmdIndex total sliceIndex data xor; a complete UBX message is acknowledged (A6 k 00) or refused */
    private void agpsSlice(byte[] f) {
        int k = f[1] & 0xff;
        int total = f[2] & 0xff;
        int slice = f[3] & 0xff;
        if (xor(f, f.length - 1) != f[f.length - 1] || k >= agpsCount) {
            agpsAnswer(k, false);
            return;
        }
        ByteArrayOutputStream msg = agpsSlices.get(k);
        if (slice == 0) {
            msg = new ByteArrayOutputStream();
            agpsSlices.put(k, msg);
        }
        if (msg == null || msg.size() != slice * 15) {
            agpsAnswer(k, false);
            return;
        }
        msg.write(f, 4, f.length - 5);
        if (slice == total - 1) {
            byte[] ubx = msg.toByteArray();
            boolean ok = isUbx(ubx);
            if (ok) {
                agpsMessages.add(ubx);
            }
            agpsAnswer(k, ok);
        }
    }

    private void agpsAnswer(int k, boolean ok) {
        byte[] v = {(byte) 0xA6, (byte) k, (byte) (ok ? 0 : 1), 0};
        v[3] = xor(v, 3);
        send(v);
    }

    /** B5 62 class id lenLE2 payload ckA ckB, with the 8-bit Fletcher sum over class..payload */
    private static boolean isUbx(byte[] m) {
        if (m.length < 8 || (m[0] & 0xff) != 0xB5 || (m[1] & 0xff) != 0x62) {
            return false;
        }
        int len = (m[4] & 0xff) | (m[5] & 0xff) << 8;
        if (m.length != len + 8) {
            return false;
        }
        int a = 0, b = 0;
        for (int i = 2; i < m.length - 2; i++) {
            a = (a + (m[i] & 0xff)) & 0xff;
            b = (b + a) & 0xff;
        }
        return a == (m[m.length - 2] & 0xff) && b == (m[m.length - 1] & 0xff);
    }

    // ---------------------------------------------------------------------------------- helpers

    private void send(byte[] f) {
        if (radio != null) {
            radio.send(f);
        }
    }

    private void dropLink(boolean comesBack) {
        if (radio != null) {
            radio.dropLink(comesBack);
        }
    }

    private static int key(int month, int day) {
        return (month & 0xff) << 8 | (day & 0xff);
    }

    private static boolean in(byte b, int lo, int hi) {
        return b >= lo && b <= hi;
    }

    private static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(v >> (8 * i) & 0xff);
        }
    }

    static byte xor(byte[] f, int n) {
        byte x = 0;
        for (int i = 0; i < n; i++) {
            x ^= f[i];
        }
        return x;
    }

    /** A5 len type payload xor */
    static byte[] frame(int type, int... payload) {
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
}
