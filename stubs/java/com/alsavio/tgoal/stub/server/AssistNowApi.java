/*
 * Stands in for the A-GPS assistance host (u-blox AssistNow Online, online-live1/online-live2
 * .services.u-blox.com) that MAGpsFrame and RunningModeFrame download from; ApiServer answers its path
 * GetOnlineData.ashx when the app's tgoal.agps.host setting names this server.
 * The query is the app's: token=..;gnss=gps;datatype=eph;lat=..;lon=..;alt=..;pacc=..;filteronpos[;format=aid].
 * The answer is a stream of UBX messages (B5 62 class id lenLE2 payload ckA ckB, the 8-bit Fletcher sum
 * over class..payload) telling the receiver the position it was asked for and the server's time:
 * with format=aid (first hardware) one AID-INI (0B 01, position as lat/lon/alt, GPS week and time of week);
 * otherwise MGA-INI-TIME_UTC and MGA-INI-POS_LLH (13 40, types 10 and 01). No ephemeris: that needs the
 * satellites' own broadcasts, which this machine lacks.
 */
package com.alsavio.tgoal.stub.server;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.Map;

class AssistNowApi {

    /** GPS time runs ahead of UTC by the leap seconds since 1980 */
    static final int LEAP_SECONDS = 18;
    private static final Instant GPS_EPOCH = Instant.parse("1980-01-06T00:00:00Z");

    static byte[] answer(String rawQuery, Instant now) throws ApiServer.ApiError {
        Map<String, String> q = new HashMap<>();
        for (String part : (rawQuery == null ? "" : rawQuery).split("[;&]")) {
            int eq = part.indexOf('=');
            q.put(eq < 0 ? part : part.substring(0, eq), eq < 0 ? "" : part.substring(eq + 1));
        }
        double lat, lon, alt, pacc;
        try {
            lat = Double.parseDouble(q.get("lat"));
            lon = Double.parseDouble(q.get("lon"));
            alt = q.containsKey("alt") ? Double.parseDouble(q.get("alt")) : 0;
            pacc = q.containsKey("pacc") ? Double.parseDouble(q.get("pacc")) : 300000;
        } catch (NullPointerException | NumberFormatException e) {
            throw new ApiServer.ApiError(ApiServer.BAD_PARAM, "lat and lon are needed");
        }
        int lat7 = (int) Math.round(lat * 1e7), lon7 = (int) Math.round(lon * 1e7);
        int altCm = (int) Math.round(alt * 100), accCm = (int) Math.min(Integer.MAX_VALUE, Math.round(pacc * 100));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if ("aid".equals(q.get("format"))) {
            Duration gps = Duration.between(GPS_EPOCH, now).plusSeconds(LEAP_SECONDS);
            long week = gps.toDays() / 7;
            long towMs = gps.toMillis() - week * 7 * 86400000L;
            ByteArrayOutputStream p = new ByteArrayOutputStream();
            le(p, lat7, 4);
            le(p, lon7, 4);
            le(p, altCm, 4);
            le(p, accCm, 4);
            le(p, 0, 2); // tmCfg
            le(p, week, 2);
            le(p, towMs, 4);
            le(p, 0, 4); // towNs
            le(p, 2000, 4); // tAccMs
            le(p, 0, 4); // tAccNs
            le(p, 0, 4); // clock drift
            le(p, 0, 4); // its accuracy
            le(p, 0x01 | 0x02 | 0x20, 4); // position valid, time valid, position as lat/lon/alt
            message(out, 0x0B, 0x01, p.toByteArray());
        } else {
            ZonedDateTime utc = now.atZone(ZoneOffset.UTC);
            ByteArrayOutputStream t = new ByteArrayOutputStream();
            t.write(0x10); // TIME_UTC
            t.write(0); // version
            t.write(0); // ref: on receipt
            t.write(LEAP_SECONDS);
            le(t, utc.getYear(), 2);
            t.write(utc.getMonthValue());
            t.write(utc.getDayOfMonth());
            t.write(utc.getHour());
            t.write(utc.getMinute());
            t.write(utc.getSecond());
            t.write(0);
            le(t, utc.getNano(), 4);
            le(t, 2, 2); // tAccS
            le(t, 0, 2);
            le(t, 0, 4); // tAccNs
            message(out, 0x13, 0x40, t.toByteArray());
            ByteArrayOutputStream p = new ByteArrayOutputStream();
            p.write(0x01); // POS_LLH
            p.write(0); // version
            le(p, 0, 2);
            le(p, lat7, 4);
            le(p, lon7, 4);
            le(p, altCm, 4);
            le(p, accCm, 4);
            message(out, 0x13, 0x40, p.toByteArray());
        }
        return out.toByteArray();
    }

    private static void message(ByteArrayOutputStream out, int cls, int id, byte[] payload) {
        byte[] m = new byte[payload.length + 8];
        m[0] = (byte) 0xB5;
        m[1] = 0x62;
        m[2] = (byte) cls;
        m[3] = (byte) id;
        m[4] = (byte) payload.length;
        m[5] = (byte) (payload.length >> 8);
        System.arraycopy(payload, 0, m, 6, payload.length);
        int a = 0, b = 0;
        for (int i = 2; i < m.length - 2; i++) {
            a = (a + (m[i] & 0xff)) & 0xff;
            b = (b + a) & 0xff;
        }
        m[m.length - 2] = (byte) a;
        m[m.length - 1] = (byte) b;
        out.write(m, 0, m.length);
    }

    private static void le(ByteArrayOutputStream out, long v, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((int) (v >> (8 * i)) & 0xff);
        }
    }
}
