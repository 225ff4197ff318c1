/*
 * Stands in for the running, daily-data and court part of the app's server (see ApiServer).
 *
 * Running: a synced run ({"runningdata":{...}}, same layout as the match data, see MatchApi) is kept
 * under its start_run_time with distance (m), consume_time (s), avg_speed (m/s) and pc computed from it.
 * Daily data (as SyncDailyDataService sends it: days {date (s), month, day, interval, items:[{hour,
 * minute, type, duration, steps, steps_list}]}): each synced day replaces that day's figures. A day is
 * read from "date" (ms accepted too), else from month/day of this year. Items of the sport-mode days with
 * type 1 (match) or 3 (run) fill match_* / run_*. Steps, distance and pc are the app's own
 * (SportDataInfo.parserHardwearInfo): over the items with a duration, each item's steps times the step
 * length (CalorieCalculator.stepLength) for height, weight and steps per duration (per duration * 60 for
 * the daily items), and pc = CalorieCalculator.sportTotalCalorie(distance).
 * Days are the server's local days (it runs next to the app); weeks start on Monday.
 * Step ranks (group_type 3 today, 1 this week, 2 this month) cover the caller and the caller's friends.
 * Courts: type 0 lists every court (of the city asked for, when given), type 1 the caller's own; groups
 * are named by the first letter of the court name, and with is_history=1 a first group "#" (flag 1,
 * not deletable) holds the courts of the caller's matches.
 */
package com.alsavio.tgoal.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alsavio.tgoal.stub.server.AccountApi.User;
import com.alsavio.tgoal.stub.server.ApiServer.ApiError;
import com.alsavio.tgoal.stub.server.ApiServer.Page;
import com.t.goal.ble.util.CalorieCalculator;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

class SportApi {

    private static final String[] DAY_KEYS = {"step_number", "distance", "pc", "match_step_number", "match_distance",
            "match_pc", "run_step_number", "run_distance", "run_pc"};

    private final ApiServer s;
    /** runs by user, by start_run_time */
    final Map<Long, TreeMap<Long, JSONObject>> runs = new HashMap<>();
    final Map<Long, Map<Long, JSONArray>> runRaw = new HashMap<>();
    /** daily figures by user, by day */
    final Map<Long, TreeMap<LocalDate, JSONObject>> days = new HashMap<>();
    final Map<Long, JSONObject> courts = new LinkedHashMap<>();
    private long courtSeq;

    SportApi(ApiServer server) {
        s = server;
        Map<String, ApiServer.Handler> r = server.routes;
        String run = "user_run_manage_controller/";
        r.put(run + "doorirundatasync", q -> {
            User u = q.user();
            runRaw.computeIfAbsent(u.id, k -> new HashMap<>()).put(q.lng("start_run_time"), JSON.parseArray(q.need("origin_data_1")));
            return null;
        });
        r.put(run + "dorundatasync", q -> {
            User u = q.user();
            long start = q.lng("start_run_time");
            JSONObject synced = JSON.parseObject(q.need("data"));
            JSONObject st = MatchApi.stats(MatchApi.track(synced, "runningdata").pts, u.weight());
            JSONObject rec = new JSONObject(true);
            rec.put("start_run_time", start);
            rec.put("distance", st.get("move_distance"));
            rec.put("consume_time", st.get("duration"));
            rec.put("avg_speed", MatchApi.round1(st.getDoubleValue("avg_speed") / 3.6));
            rec.put("pc", st.get("pc"));
            rec.put("run_data", synced.get("runningdata") instanceof JSONObject ? synced.get("runningdata") : synced);
            runs.computeIfAbsent(u.id, k -> new TreeMap<>()).put(start, rec);
            return null;
        });
        r.put(run + "getrunlist", q -> {
            User u = q.user();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject rec : runs.getOrDefault(u.id, new TreeMap<>()).descendingMap().values()) {
                JSONObject row = rec.clone();
                row.remove("run_data");
                rows.add(row);
            }
            return new Page(rows, q.page());
        });
        r.put(run + "getuserrundata", q -> {
            User u = q.user();
            JSONObject rec = runs.getOrDefault(u.id, new TreeMap<>()).get(q.lng("start_run_time"));
            if (rec == null) throw new ApiError(ApiServer.NOT_FOUND, "跑步记录不存在");
            return rec;
        });

        r.put("user_daily_sync_controller/dodailysync", q -> {
            User u = q.user();
            TreeMap<LocalDate, JSONObject> mine = days.computeIfAbsent(u.id, k -> new TreeMap<>());
            for (Object o : JSON.parseArray(q.str("daily_data").isEmpty() ? "[]" : q.str("daily_data"))) {
                JSONObject d = (JSONObject) o;
                fill(day(mine, dayOf(d)), "", d, -1, 60, u);
            }
            for (Object o : JSON.parseArray(q.str("sport_data").isEmpty() ? "[]" : q.str("sport_data"))) {
                JSONObject d = (JSONObject) o;
                JSONObject day = day(mine, dayOf(d));
                fill(day, "match_", d, 1, 1, u);
                fill(day, "run_", d, 3, 1, u);
            }
            return null;
        });
        r.put("user_daily_data_query_controller/douserdailydataquery", q -> {
            User u = q.user();
            LocalDate from = localDay(q.lng("start_date")), to = localDay(q.lng("end_date"));
            JSONArray rows = new JSONArray();
            for (LocalDate d = from; !d.isAfter(to) && rows.size() < 400; d = d.plusDays(1)) rows.add(sum(u, d, d));
            return rows;
        });
        r.put("user_daily_data_query_controller/dogetcurrRange", q -> {
            User u = q.user();
            LocalDate d = localDay(q.lng("current_time"));
            LocalDate monday = d.with(DayOfWeek.MONDAY);
            JSONObject group = new JSONObject();
            group.put("day", sum(u, d, d));
            group.put("week", sum(u, monday, monday.plusDays(6)));
            group.put("month", sum(u, d.withDayOfMonth(1), d.withDayOfMonth(d.lengthOfMonth())));
            return group;
        });
        r.put("user_daily_rank_list_controller/dodailyranklist", q -> {
            User u = q.user();
            LocalDate today = LocalDate.now();
            long group = q.lng("group_type");
            LocalDate from = group == 1 ? today.with(DayOfWeek.MONDAY) : group == 2 ? today.withDayOfMonth(1) : today;
            List<JSONObject> rows = new ArrayList<>();
            for (User p : s.accounts.circle(u)) {
                JSONObject row = AccountApi.brief(p);
                row.putAll(sum(p, from, today));
                row.remove("date");
                row.put("position", p.profile.getString("position"));
                rows.add(row);
            }
            rows.sort((a, b) -> Long.compare(b.getLongValue("step_number"), a.getLongValue("step_number")));
            return rows;
        });

        r.put("court_add_controller/doadd", q -> {
            User u = q.user();
            JSONObject c = new JSONObject(true);
            c.put("id", ++courtSeq);
            c.put("court_name", q.need("court_name"));
            c.put("court_address", q.str("court_address"));
            c.put("city_name", q.str("city_name"));
            c.put("court_location", point(q.str("location")));
            for (String k : new String[]{"court_a", "court_b", "court_c", "court_d"}) c.put(k, point(q.str(k)));
            c.put("owner", u.id);
            courts.put(c.getLongValue("id"), c);
            JSONObject data = new JSONObject();
            data.put("court_id", c.get("id"));
            data.put("court_name", c.get("court_name"));
            return data;
        });
        r.put("court_del_controller/dodel", q -> {
            User u = q.user();
            JSONObject c = court(q.lng("court_id"));
            if (c.getLongValue("owner") != u.id) throw new ApiError(ApiServer.NOT_ALLOWED, "只能删除自己的球场");
            courts.remove(c.getLongValue("id"));
            return null;
        });
        r.put("court_list_controller/dolist", q -> {
            User u = q.user();
            boolean own = q.lng("type", 0) == 1;
            String name = q.str("court_name"), city = q.str("city_name");
            Map<String, JSONArray> groups = new TreeMap<>();
            for (JSONObject c : courts.values()) {
                if (own ? c.getLongValue("owner") != u.id : !city.isEmpty() && !city.equals(c.getString("city_name"))) continue;
                if (!c.getString("court_name").contains(name)) continue;
                String key = c.getString("court_name").substring(0, 1).toUpperCase();
                groups.computeIfAbsent("#".equals(key) ? "?" : key, k -> new JSONArray()).add(c);
            }
            JSONArray data = new JSONArray();
            if ("1".equals(q.str("is_history"))) {
                Set<Long> used = new LinkedHashSet<>();
                List<MatchApi.Match> all = new ArrayList<>(s.matches.byId.values());
                for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).joined.contains(u.id)) used.add(all.get(i).courtId);
                JSONArray history = new JSONArray();
                for (long id : used) if (courts.containsKey(id)) history.add(courts.get(id));
                if (!history.isEmpty()) data.add(group("#", 1, history));
            }
            for (Map.Entry<String, JSONArray> e : groups.entrySet()) data.add(group(e.getKey(), 0, e.getValue()));
            return data;
        });
        r.put("preview_court_controller/dopreview", q -> {
            q.user();
            // the four corners in order around their centre, starting from the one sent as court_a
            List<JSONObject> pts = new ArrayList<>();
            double lon = 0, lat = 0;
            for (String k : new String[]{"court_a", "court_b", "court_c", "court_d"}) {
                JSONObject p = point(q.need(k));
                pts.add(p);
                lon += p.getDoubleValue("lon") / 4;
                lat += p.getDoubleValue("lat") / 4;
            }
            double cLon = lon, cLat = lat;
            double a0 = Math.atan2(pts.get(0).getDoubleValue("lat") - cLat, pts.get(0).getDoubleValue("lon") - cLon);
            pts.sort((x, y) -> Double.compare(turn(x, cLon, cLat, a0), turn(y, cLon, cLat, a0)));
            JSONObject data = new JSONObject();
            for (int i = 0; i < 4; i++) data.put("point_" + "abcd".charAt(i), pts.get(i));
            return data;
        });
    }

    private static double turn(JSONObject p, double cLon, double cLat, double a0) {
        double a = Math.atan2(p.getDoubleValue("lat") - cLat, p.getDoubleValue("lon") - cLon) - a0;
        return a < 0 ? a + 2 * Math.PI : a;
    }

    private static JSONObject group(String name, int flag, JSONArray items) {
        JSONObject g = new JSONObject(true);
        g.put("name", name);
        g.put("flag", flag);
        g.put("items", items);
        return g;
    }

    private static JSONObject point(String json) throws ApiError {
        try {
            JSONObject p = JSON.parseObject(json);
            JSONObject point = new JSONObject(true);
            point.put("lon", p.getDoubleValue("lon"));
            point.put("lat", p.getDoubleValue("lat"));
            return point;
        } catch (RuntimeException e) {
            throw new ApiError(ApiServer.BAD_PARAM, "坐标错误");
        }
    }

    JSONObject court(long id) throws ApiError {
        JSONObject c = courts.get(id);
        if (c == null) throw new ApiError(ApiServer.NOT_FOUND, "球场不存在");
        return c;
    }

    Object courtField(long id, String key) {
        JSONObject c = courts.get(id);
        return c == null ? null : c.get(key);
    }

    private static LocalDate localDay(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static LocalDate dayOf(JSONObject d) {
        long date = d.getLongValue("date");
        if (date > 0) return localDay(date > 100000000000L ? date / 1000 : date);
        return LocalDate.of(LocalDate.now().getYear(), d.getIntValue("month"), d.getIntValue("day"));
    }

    private static JSONObject day(TreeMap<LocalDate, JSONObject> mine, LocalDate d) {
        return mine.computeIfAbsent(d, k -> new JSONObject());
    }

    /** day's steps, distance and pc (prefix) from the items of d of one sport type (all: -1); perMinute 60 or 1 */
    private static void fill(JSONObject day, String prefix, JSONObject d, int type, long perMinute, User u) {
        long steps = 0;
        double distance = 0;
        JSONArray items = d.getJSONArray("items");
        for (int i = 0; items != null && i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            long n = item.getLongValue("steps"), duration = item.getLongValue("duration");
            if (duration <= 0 || (type >= 0 && item.getIntValue("type") != type)) continue;
            steps += n;
            distance += CalorieCalculator.stepLength(u.height(), u.weight(), n / (duration * perMinute)) * n;
        }
        day.put(prefix + "step_number", steps);
        day.put(prefix + "distance", MatchApi.round1(distance));
        day.put(prefix + "pc", MatchApi.round1(CalorieCalculator.sportTotalCalorie(distance)));
    }

    /** SportDataInfo summed over the days from..to, dated at the first (day-start seconds) */
    private JSONObject sum(User u, LocalDate from, LocalDate to) {
        JSONObject total = new JSONObject(true);
        total.put("date", from.atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
        for (String k : DAY_KEYS) total.put(k, 0);
        for (JSONObject d : days.getOrDefault(u.id, new TreeMap<>()).subMap(from, true, to, true).values()) {
            for (String k : DAY_KEYS) {
                if (k.endsWith("step_number")) total.put(k, total.getLongValue(k) + d.getLongValue(k));
                else total.put(k, MatchApi.round1(total.getDoubleValue(k) + d.getDoubleValue(k)));
            }
        }
        return total;
    }
}
