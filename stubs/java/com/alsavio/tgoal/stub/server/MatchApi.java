/*
 * Stands in for the match part of the app's server (see ApiServer): matches created, invited to,
 * joined, synced and completed, media, records, analysis (time division, halves, track points),
 * rankings and the player ratings of the star card, all computed from the uploaded bracelet data.
 *
 * Bracelet data (sent by the sync as the parsed result map {"matchdata":{month,day,hour,minute,second,
 * start_longitude,start_latitude,items:[{interval_time,interval_longitude,interval_latitude,step_number,
 * speed}]}}): the start is month/day/hour:minute:second of this year in Asia/Shanghai (as SyncDataFrame
 * reads it), coordinates are 1e-5 degrees with offsets from the start, interval_time is seconds from the
 * start and speed * 0.2 is km/h (as RunningDetailFrame reads them). From the points: move distance (m,
 * great-circle), max / average speed (km/h), walk (< 7 km/h), run (7 to 18) and sprint (>= 18 km/h)
 * distance and time, sprints, steps, calories pc = weight kg * km * 1.036, cover rate = share (%) of a 12 x 12
 * grid over the player's area that the track touches.
 * Heat maps (a record's heatmap_data and split): over the grid of the whole track, each stretch's cover
 * rates and stay-time shares in 3, 6 and 9 blocks (3 columns by 1, 2, 3 rows; parts of the stretch's
 * cover rate and of 1), and pictures of the stay times, the touched cells and the sprints.
 * Achievement (achieve): the record's max speed (display type 1) or distance (2), whichever passes the
 * larger share of the other players' bests, against the player's other matches and every player; its
 * status turns 1 once the player has fetched the record.
 * Ratings (0..100): speed = max speed / 30 km/h, endurance = distance / 8000 m, power = sprint distance
 * / 800 m, physique = duration / 5400 s, score = their mean; over several matches the means, and
 * score_history is the score before the latest match.
 * Match status: 1 open, 2 completed; a record's status is 1 once the player's data is synced (0 = the
 * app's "processing"). Ranks cover the caller and the caller's friends.
 */
package com.alsavio.tgoal.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alsavio.tgoal.stub.server.AccountApi.User;
import com.alsavio.tgoal.stub.server.ApiServer.ApiError;
import com.alsavio.tgoal.stub.server.ApiServer.Page;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Year;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

class MatchApi {

    static class Match {
        final long id;
        String name;
        int type, status = 1, homeScore, guestScore;
        long courtId, creatorId, teamId, created, formId;
        String formJson;
        final Set<Long> invited = new LinkedHashSet<>(), joined = new LinkedHashSet<>();
        /** invites hidden by, records deleted by */
        final Set<Long> hidden = new HashSet<>(), dropped = new HashSet<>();
        /** the creator's docomplete fields (times in s, teams); members' own times by user */
        final JSONObject result = new JSONObject();
        final Map<Long, JSONObject> memberTimes = new HashMap<>();
        final Map<Long, List<String>> images = new LinkedHashMap<>(), videos = new LinkedHashMap<>();
        /** synced bracelet data and raw lines, by user */
        final Map<Long, JSONObject> data = new LinkedHashMap<>();
        final Map<Long, JSONArray> raw = new HashMap<>();
        boolean teamRecordDropped;
        /** players who have seen their achievement; heat map pictures by player and stretch */
        final Set<Long> achieveSeen = new HashSet<>();
        final Map<String, String> pictures = new HashMap<>();

        Match(long id) {
            this.id = id;
        }
    }

    /** A track: start (epoch s) and points {t (epoch s), lat, lon, km/h, steps}, the start first. */
    static class Track {
        long start;
        final List<double[]> pts = new ArrayList<>();
    }

    static final ZoneId BRACELET_ZONE = ZoneId.of("Asia/Shanghai");
    private static final double RUN = 7, SPRINT = 18;
    private static final int GRID = 12;
    private static final String[] HALF_KEYS = {"match_time_a", "match_time_b", "match_time_c", "match_time_d"};
    private static final String[] SEGMENT_KEYS = {"one", "two", "three", "four", "five"};

    private final ApiServer s;
    final Map<Long, Match> byId = new LinkedHashMap<>();
    private long seq;

    MatchApi(ApiServer server) {
        s = server;
        Map<String, ApiServer.Handler> r = server.routes;
        String mm = "match_manage_controller/";
        r.put(mm + "docreate", q -> {
            User u = q.user();
            Match m = new Match(++seq);
            m.name = q.need("match_name");
            m.type = (int) q.lng("type");
            m.courtId = q.lng("court_id");
            s.sports.court(m.courtId);
            if (m.type == 2) {
                m.teamId = s.teams.managed(u).id;
                m.formId = q.lng("form_id", 0);
                m.formJson = q.str("form_json");
            }
            m.creatorId = u.id;
            m.created = System.currentTimeMillis() / 1000;
            m.joined.add(u.id);
            invite(m, q.str("invite_list"));
            byId.put(m.id, m);
            return record(m, u);
        });
        r.put(mm + "addinvite", q -> {
            Match m = created(q.user(), q.lng("match_id"));
            invite(m, q.need("invite_list"));
            return null;
        });
        r.put(mm + "removeuserinvite", q -> {
            Match m = created(q.user(), q.lng("match_id"));
            long id = q.lng("friend_id");
            m.invited.remove(id);
            if (id != m.creatorId) m.joined.remove(id);
            return null;
        });
        r.put(mm + "hideInvite", q -> {
            User u = q.user();
            for (String id : q.str("match_id_list").split(",")) {
                Match m = id.trim().isEmpty() ? null : byId.get(Long.parseLong(id.trim()));
                if (m != null) m.hidden.add(u.id);
            }
            return null;
        });
        r.put(mm + "getuserinvitelist", q -> {
            User u = q.user();
            List<JSONObject> rows = new ArrayList<>();
            for (Match m : byId.values()) {
                if (!m.invited.contains(u.id) || m.hidden.contains(u.id)) continue;
                User c = s.accounts.byId.get(m.creatorId);
                JSONObject j = AccountApi.brief(c);
                j.put("id", m.id);
                j.put("match_id", m.id);
                j.put("creator_id", m.creatorId);
                j.put("type", m.type);
                j.put("title", m.name);
                j.put("match_name", m.name);
                j.put("create_time", m.created);
                j.put("court_address", s.sports.courtField(m.courtId, "court_address"));
                j.put("team_id", m.teamId);
                JSONObject team = s.teams.teamJson(m.teamId);
                j.put("team_name", team == null ? null : team.getString("team_name"));
                j.put("stat", m.joined.contains(u.id) ? 1 : 0);
                j.put("tm_stat", m.status);
                rows.add(0, j);
            }
            return new Page(rows, q.page());
        });
        r.put(mm + "doaddrelation", q -> {
            User u = q.user();
            Match m = match(q.lng("match_id"));
            if (m.status != 1) throw new ApiError(ApiServer.BAD_STATE, "比赛已结束");
            if (!m.invited.contains(u.id) && m.creatorId != u.id && !(m.teamId != 0 && m.teamId == u.teamId)) {
                throw new ApiError(ApiServer.NOT_ALLOWED, "未被邀请参加该比赛");
            }
            m.joined.add(u.id);
            return null;
        });
        r.put(mm + "getmatchmess", q -> {
            q.user();
            Match m = match(q.lng("match_id"));
            JSONObject mess = new JSONObject();
            mess.put("match_id", m.id);
            mess.put("match_name", m.name);
            mess.put("match_date", m.created);
            mess.put("nick_name", s.accounts.byId.get(m.creatorId).nick());
            mess.put("creator_id", m.creatorId);
            mess.put("court_address", s.sports.courtField(m.courtId, "court_address"));
            mess.put("type", m.type);
            mess.put("num", m.joined.size());
            JSONObject data = new JSONObject();
            data.put("match_mess", mess);
            return data;
        });
        r.put(mm + "getFriStaList", q -> {
            q.user();
            Match m = match(q.lng("match_id"));
            JSONArray rows = new JSONArray();
            for (long id : m.invited) {
                JSONObject j = AccountApi.brief(s.accounts.byId.get(id));
                j.put("stat", m.joined.contains(id) ? 1 : 0);
                rows.add(j);
            }
            return rows;
        });
        r.put("match_del_controller/dodel", q -> {
            Match m = created(q.user(), q.lng("match_id"));
            byId.remove(m.id);
            return null;
        });
        r.put(mm + "myremoveuserinvite", q -> {
            User u = q.user();
            Match m = match(q.lng("match_id"));
            m.invited.remove(u.id);
            m.joined.remove(u.id);
            return null;
        });
        ApiServer.Handler complete = q -> {
            User u = q.user();
            Match m = created(u, q.lng("match_id"));
            for (Map.Entry<String, String> e : q.p.entrySet()) {
                if (e.getKey().endsWith("_time") || e.getKey().startsWith("match_time_")) m.result.put(e.getKey(), q.lng(e.getKey(), 0));
            }
            m.result.put("host_team", q.str("host_team"));
            m.result.put("follow_team", q.str("follow_team"));
            m.homeScore = (int) q.lng("home_score", 0);
            m.guestScore = (int) q.lng("guest_score", 0);
            media(m, u, q);
            m.status = 2;
            return null;
        };
        r.put("match_complete_controller/docomplete", complete);
        r.put(mm + "docomplete", complete);
        r.put(mm + "setmatchedMess", q -> {
            User u = q.user();
            Match m = match(q.lng("match_id"));
            if (!m.joined.contains(u.id)) throw new ApiError(ApiServer.NOT_ALLOWED, "未参加该比赛");
            JSONObject times = new JSONObject();
            for (int i = 0; i < 4; i++) times.put(HALF_KEYS[i], q.lng("match_data_time_" + "abcd".charAt(i), 0));
            m.memberTimes.put(u.id, times);
            media(m, u, q);
            return null;
        });
        r.put(mm + "uploadImgtooss", q -> {
            q.user();
            ApiServer.Stored file = q.files.get("file");
            if (file == null) throw new ApiError(ApiServer.BAD_PARAM, "缺少文件");
            String url = s.store(file, "1".equals(q.str("type")) ? "mp4" : "png");
            JSONObject data = new JSONObject();
            data.put("image_url", url);
            data.put("image_uri", url.substring(s.baseUrl().length() + 1));
            return data;
        });
        r.put(mm + "dogetmatchimgvilist", q -> {
            q.user();
            Match m = match(q.lng("match_id"));
            JSONArray rows = new JSONArray();
            Set<Long> users = new LinkedHashSet<>(m.images.keySet());
            users.addAll(m.videos.keySet());
            for (long id : users) {
                JSONObject j = AccountApi.brief(s.accounts.byId.get(id));
                j.put("img", m.images.getOrDefault(id, new ArrayList<>()));
                j.put("video", m.videos.getOrDefault(id, new ArrayList<>()));
                rows.add(j);
            }
            return rows;
        });
        r.put("match_info_query_controller/doquery", q -> {
            User u = q.user();
            Match m = match(q.lng("match_id"));
            User p = player(m, u, q.lng("other_id", u.id));
            JSONObject j = record(m, p);
            if (p == u && m.data.containsKey(u.id)) m.achieveSeen.add(u.id);
            return j;
        });
        r.put("match_time_division_controller/domatchtimedivision", q -> {
            User u = q.user();
            Match m = match(q.lng("match_id"));
            User p = player(m, u, q.lng("other_id", u.id));
            JSONArray rows = new JSONArray();
            JSONObject d = m.data.get(p.id);
            if (d == null) return rows;
            Track tr = track(d, "matchdata");
            List<long[]> periods = periods(m, p.id);
            if (periods.isEmpty()) periods.add(new long[]{Long.MIN_VALUE, Long.MAX_VALUE});
            for (long[] span : periods) rows.add(stats(within(tr, span), p.weight()));
            return rows;
        });
        r.put("match_location_list_controller/dolocationlist", q -> {
            User u = q.user();
            Match m = match(q.lng("match_id"));
            JSONObject data = new JSONObject();
            data.put("first_data", new JSONArray());
            data.put("second_data", new JSONArray());
            JSONObject d = m.data.get(u.id);
            List<long[]> periods = periods(m, u.id);
            if (d != null) {
                Track tr = track(d, "matchdata");
                for (int h = 0; h < 2; h++) {
                    long[] span = periods.size() > h ? periods.get(h) : new long[]{Long.MIN_VALUE, h == 0 ? Long.MAX_VALUE : Long.MIN_VALUE};
                    for (double[] p : within(tr, span)) {
                        JSONObject point = new JSONObject();
                        point.put("lon", p[2]);
                        point.put("lat", p[1]);
                        data.getJSONArray(h == 0 ? "first_data" : "second_data").add(point);
                    }
                }
            }
            return data;
        });
        r.put("match_completed_del_controller/dodelcompleted", q -> {
            User u = q.user();
            match(q.lng("match_id")).dropped.add(u.id);
            return null;
        });
        r.put(mm + "doDelTeamMatch", q -> {
            User u = q.user();
            Match m = match(q.lng("match_id"));
            if (m.teamId == 0 || m.teamId != u.teamId || u.roleId != 1) throw new ApiError(ApiServer.NOT_ALLOWED, "没有权限");
            m.teamRecordDropped = true;
            return null;
        });
        r.put("user_match_list_controller/domatchlist", q -> {
            User u = q.user();
            long type = q.lng("type", -1);
            List<JSONObject> rows = new ArrayList<>();
            for (Match m : byId.values()) {
                if (!m.joined.contains(u.id) || m.dropped.contains(u.id) || (type >= 0 && m.type != type)) continue;
                if (m.status == 2 || m.data.containsKey(u.id)) rows.add(record(m, u));
            }
            rows.sort((a, b) -> Long.compare(b.getLongValue("match_date"), a.getLongValue("match_date")));
            return new Page(rows, q.page());
        });
        r.put("user_origin_sync_controller/dooriginsync", q -> {
            User u = q.user();
            match(q.lng("match_id")).raw.put(u.id, JSON.parseArray(q.need("data")));
            return null;
        });
        r.put("user_match_sync_controller/domatchsync", q -> {
            User u = q.user();
            Match m = match(q.lng("match_id"));
            if (!m.joined.contains(u.id)) throw new ApiError(ApiServer.NOT_ALLOWED, "未参加该比赛");
            JSONObject d = JSON.parseObject(q.need("data"));
            track(d, "matchdata");
            m.data.put(u.id, d);
            return null;
        });
        r.put(mm + "dogetinvitematchdata", q -> {
            q.user();
            return playerRows(match(q.lng("match_id")));
        });
        r.put("last_match_rank_list_controller/dolastmatchranklist", q -> {
            User u = q.user();
            String key = new String[]{"move_distance", "move_distance", "avg_speed", "max_speed"}[(int) Math.max(0, Math.min(3, q.lng("type")))];
            List<JSONObject> rows = new ArrayList<>();
            for (User p : s.accounts.circle(u)) {
                List<JSONObject> all = history(p);
                if (all.isEmpty()) continue;
                JSONObject row = rankRow(p);
                row.putAll(all.get(all.size() - 1));
                row.put("value", row.getDoubleValue(key));
                rows.add(row);
            }
            return ranked(rows);
        });
        r.put("history_most_rank_list_controller/dohistorylist", q -> {
            User u = q.user();
            String key = new String[]{"move_distance", "move_distance", "avg_speed", "max_speed"}[(int) Math.max(0, Math.min(3, q.lng("type")))];
            List<JSONObject> rows = new ArrayList<>();
            for (User p : s.accounts.circle(u)) {
                JSONObject row = rankRow(p);
                for (JSONObject st : history(p)) {
                    row.put("value", Math.max(row.getDoubleValue("value"), st.getDoubleValue(key)));
                    row.put("move_distance", round1(row.getDoubleValue("move_distance") + st.getDoubleValue("move_distance")));
                    for (String k : new String[]{"move_distance", "avg_speed", "max_speed"}) {
                        row.put("single_max_" + ("max_speed".equals(k) ? "high_speed" : k),
                                Math.max(row.getDoubleValue("single_max_" + ("max_speed".equals(k) ? "high_speed" : k)), st.getDoubleValue(k)));
                    }
                }
                if (row.containsKey("value")) rows.add(row);
            }
            return ranked(rows);
        });
    }

    Match match(long id) throws ApiError {
        Match m = byId.get(id);
        if (m == null) throw new ApiError(ApiServer.NOT_FOUND, "比赛不存在");
        return m;
    }

    private Match created(User u, long id) throws ApiError {
        Match m = match(id);
        if (m.creatorId != u.id) throw new ApiError(ApiServer.NOT_ALLOWED, "只有比赛创建者可以操作");
        return m;
    }

    /** the player whose data is asked for: the caller or (other_id) another participant */
    private User player(Match m, User u, long otherId) throws ApiError {
        User p = s.accounts.find(otherId);
        if (p != u && !m.joined.contains(p.id)) throw new ApiError(ApiServer.NOT_FOUND, "该球员未参加比赛");
        return p;
    }

    private void invite(Match m, String list) throws ApiError {
        for (String id : list.split(",")) {
            if (id.trim().isEmpty()) continue;
            User f = s.accounts.find(Long.parseLong(id.trim()));
            if (f.id != m.creatorId) m.invited.add(f.id);
        }
    }

    private void media(Match m, User u, ApiServer.Req q) {
        List<String> images = new ArrayList<>();
        for (int i = 1; q.p.containsKey("img_uri_" + i); i++) images.add(s.baseUrl() + "/" + q.str("img_uri_" + i));
        if (!images.isEmpty()) m.images.put(u.id, images);
        if (!q.str("video_uri").isEmpty()) m.videos.put(u.id, new ArrayList<>(List.of(s.baseUrl() + "/" + q.str("video_uri"))));
    }

    /** the played periods [start, end] (s) for a player: halves (types 0 and 2) or segments (type 1) */
    List<long[]> periods(Match m, long userId) {
        JSONObject t = m.memberTimes.containsKey(userId) ? m.memberTimes.get(userId) : m.result;
        List<long[]> spans = new ArrayList<>();
        if (m.type == 1 && !m.memberTimes.containsKey(userId)) {
            for (String k : SEGMENT_KEYS) add(spans, t.getLongValue(k + "_start_time"), t.getLongValue(k + "_end_time"));
        } else {
            add(spans, t.getLongValue(HALF_KEYS[0]), t.getLongValue(HALF_KEYS[1]));
            add(spans, t.getLongValue(HALF_KEYS[2]), t.getLongValue(HALF_KEYS[3]));
        }
        return spans;
    }

    private static void add(List<long[]> spans, long from, long to) {
        if (from > 0 && to >= from) spans.add(new long[]{from, to});
    }

    /** MatchInfoItem of match m for player p */
    JSONObject record(Match m, User p) throws ApiError {
        JSONObject j = new JSONObject();
        User c = s.accounts.byId.get(m.creatorId);
        j.put("match_id", m.id);
        j.put("match_name", m.name);
        j.put("type", m.type);
        j.put("creator_id", m.creatorId);
        j.put("creator_name", c == null ? null : c.nick());
        j.put("court_id", m.courtId);
        j.put("court_name", s.sports.courtField(m.courtId, "court_name"));
        j.put("court_location", s.sports.courtField(m.courtId, "court_location"));
        j.putAll(m.result);
        j.putAll(m.memberTimes.getOrDefault(p.id, new JSONObject()));
        j.put("home_score", m.homeScore);
        j.put("guest_score", m.guestScore);
        j.put("rel_num", m.joined.size());
        j.put("form_type", m.formId);
        j.put("user_info", AccountApi.brief(p));
        List<long[]> periods = periods(m, p.id);
        JSONObject d = m.data.get(p.id);
        j.put("status", d == null ? 0 : 1);
        j.put("match_date", periods.isEmpty() ? m.created : periods.get(0)[0]);
        if (m.formJson != null && m.formJson.length() > 2) {
            JSONArray form = new JSONArray();
            for (Map.Entry<String, Object> e : JSON.parseObject(m.formJson).entrySet()) {
                JSONObject row = new JSONObject();
                row.put("position", e.getValue());
                row.put("user_mess", AccountApi.brief(s.accounts.byId.get(Long.parseLong(e.getKey()))));
                form.add(row);
            }
            j.put("form_info", form);
        }
        if (d != null) {
            Track tr = track(d, "matchdata");
            if (periods.isEmpty()) j.put("match_date", tr.start);
            JSONObject g = stats(tr.pts, p.weight());
            j.put("global_data", extend(g));
            JSONObject heat = new JSONObject();
            heat.putAll(heat(m, p.id + "final", tr.pts, tr.pts, "final_url", "final_sprint_url", "final_"));
            if (m.type != 1 && periods.size() == 2) {
                j.put("first_data", extend(stats(within(tr, periods.get(0)), p.weight())));
                j.put("second_data", extend(stats(within(tr, periods.get(1)), p.weight())));
                heat.putAll(heat(m, p.id + "first", tr.pts, within(tr, periods.get(0)), "first_half_url", "first_half_sprint_url", "first_"));
                heat.putAll(heat(m, p.id + "second", tr.pts, within(tr, periods.get(1)), "second_half_url", "second_half_sprint_url", "second_"));
            }
            j.put("heatmap_data", heat);
            JSONArray split = new JSONArray();
            for (int i = 0; m.type == 1 && i < periods.size(); i++) {
                JSONObject part = stats(within(tr, periods.get(i)), p.weight());
                part.put("split_id", i + 1);
                part.put("start_time", periods.get(i)[0]);
                part.put("end_time", periods.get(i)[1]);
                part.putAll(heat(m, p.id + "split" + i, tr.pts, within(tr, periods.get(i)), "half_url", "sprint_url", ""));
                split.add(part);
            }
            j.put("split", split);
            j.put("achieve", achieve(m, p, g));
            for (String k : new String[]{"walk", "run", "sprint"}) {
                JSONObject part = new JSONObject();
                part.put("distance", g.get(k));
                part.put("time", g.get(k + "_time"));
                j.put(k, part);
            }
            j.put("report", report(p, g));
        }
        j.put("match_time", j.get("match_date"));
        return j;
    }

    /** MatchExtendInfo of a stretch: a copy of its sums, sprint_time being the number of sprints */
    private static JSONObject extend(JSONObject stats) {
        JSONObject j = new JSONObject();
        j.putAll(stats);
        j.put("sprint_time", stats.get("sprint_times"));
        return j;
    }

    /** the grid cell (row * GRID + column) of point p over the area the points of area span */
    private static int cell(List<double[]> area, double[] p) {
        double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
        for (double[] a : area) {
            minLat = Math.min(minLat, a[1]);
            maxLat = Math.max(maxLat, a[1]);
            minLon = Math.min(minLon, a[2]);
            maxLon = Math.max(maxLon, a[2]);
        }
        int x = maxLon > minLon ? (int) Math.min(GRID - 1, (p[2] - minLon) / (maxLon - minLon) * GRID) : 0;
        int y = maxLat > minLat ? (int) Math.min(GRID - 1, (p[1] - minLat) / (maxLat - minLat) * GRID) : 0;
        return y * GRID + x;
    }

    /**
     * The heat map of the stretch pts over the grid of area (see the top of this file), under the keys
     * HeatMapInfo and SplitMatchInfo read: the pictures' and the rates' (info, a prefix).
     */
    private JSONObject heat(Match m, String key, List<double[]> area, List<double[]> pts, String heatUrl, String sprintUrl, String info) {
        double[] time = new double[GRID * GRID], touched = new double[GRID * GRID], sprint = new double[GRID * GRID];
        double total = 0;
        for (int i = 0; i < pts.size(); i++) {
            int c = cell(area, pts.get(i));
            touched[c] = 1;
            if (pts.get(i)[3] >= SPRINT) sprint[c]++;
            double dt = i == 0 ? 0 : Math.max(0, pts.get(i)[0] - pts.get(i - 1)[0]);
            time[c] += dt;
            total += dt;
        }
        JSONObject cover = new JSONObject(), stay = new JSONObject();
        double rate = 0;
        for (int rows = 1; rows <= 3; rows++) {
            JSONArray covers = new JSONArray(), stays = new JSONArray();
            for (int b = 0; b < 3 * rows; b++) {
                double n = 0, t = 0;
                for (int k = 0; k < GRID * GRID; k++) {
                    if (k / GRID / (GRID / rows) * 3 + k % GRID / (GRID / 3) == b) {
                        n += touched[k];
                        t += time[k];
                    }
                }
                JSONObject block = new JSONObject();
                block.put("cover_rate", round1(n * 100 / (GRID * GRID)));
                covers.add(block);
                stays.add(total > 0 ? (float) (t / total) : 0f);
                if (rows == 1) rate += n * 100 / (GRID * GRID);
            }
            cover.put(rows * 3 + "ceil", covers);
            stay.put(rows * 3 + "ceil", stays);
        }
        JSONObject j = new JSONObject();
        j.put(info + "cover_area_info", cover);
        j.put(info + "cover_area_rate", round1(rate));
        j.put(info + "time_rate_info", stay);
        j.put(heatUrl, picture(m, key + "heat", time));
        j.put(sprintUrl, picture(m, key + "sprint", sprint));
        j.put(info + "cover_area_url", picture(m, key + "cover", touched));
        return j;
    }

    /** a picture of the grid, each cell as dark as its value against the largest, kept and served by the server */
    private String picture(Match m, String key, double[] cells) {
        return m.pictures.computeIfAbsent(key, k -> {
            double max = 0;
            for (double v : cells) max = Math.max(max, v);
            BufferedImage img = new BufferedImage(GRID * 10, GRID * 10, BufferedImage.TYPE_INT_ARGB);
            for (int i = 0; i < GRID * GRID * 100; i++) {
                int c = (GRID - 1 - i / 10 / (GRID * 10)) * GRID + i % (GRID * 10) / 10;
                img.setRGB(i % (GRID * 10), i / (GRID * 10), max > 0 ? (int) (0xc0 * cells[c] / max) << 24 | 0xff3000 : 0);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return s.store("image/png", "png", out.toByteArray());
        });
    }

    /** AchieveInfo of p's record g in m (see the top of this file) */
    private JSONObject achieve(Match m, User p, JSONObject g) throws ApiError {
        JSONObject a = new JSONObject();
        String[][] names = {{"max_speed", "last_max_speed", "history_max_speed", "speed_history_rank", "country_max_speed",
                "country_speed_rank", "pass_my_max_speed", "speed_pass_ratio"}, {"move_distance", "last_max_move_distance",
                "history_max_distance", "distance_history_rank", "country_max_distance", "country_move_distance_rank",
                "pass_my_max_distance", "distance_pass_ratio"}};
        for (String[] k : names) {
            double last = g.getDoubleValue(k[0]), history = 0, country = last, next = 0;
            int historyRank = 1, rank = 1, passed = 0, others = 0;
            for (Match o : byId.values()) {
                if (o == m || !o.data.containsKey(p.id)) continue;
                double v = stats(track(o.data.get(p.id), "matchdata").pts, p.weight()).getDoubleValue(k[0]);
                history = Math.max(history, v);
                if (v > last) historyRank++;
            }
            for (User o : s.accounts.byId.values()) {
                List<JSONObject> played = history(o);
                if (o == p || played.isEmpty()) continue;
                double best = 0;
                for (JSONObject st : played) best = Math.max(best, st.getDoubleValue(k[0]));
                others++;
                country = Math.max(country, best);
                if (best > last) {
                    rank++;
                    next = next == 0 ? best : Math.min(next, best);
                } else if (best < last) {
                    passed++;
                }
            }
            a.put(k[1], last);
            a.put(k[2], history);
            a.put(k[3], historyRank);
            a.put(k[4], country);
            a.put(k[5], rank);
            a.put(k[6], next);
            a.put(k[7], others == 0 ? 100 : passed * 100 / others);
        }
        a.put("display_type", a.getIntValue("speed_pass_ratio") > a.getIntValue("distance_pass_ratio") ? 1 : 2);
        a.put("status", m.achieveSeen.contains(p.id) ? 1 : 0);
        return a;
    }

    /**
     * The analysis of a synced record (RunIndexInfo): distance, average speed and kcal against the
     * player's averages over all his synced matches, each as a level from 1 (well below) to 4 (well
     * above); running strength from the share of the distance run or sprinted, attack power from
     * the share sprinted.
     */
    JSONObject report(User p, JSONObject g) throws ApiError {
        double dist = 0, speed = 0, pc = 0;
        int n = 0;
        for (Match o : byId.values()) {
            JSONObject od = o.data.get(p.id);
            if (od == null) continue;
            JSONObject og = stats(track(od, "matchdata").pts, p.weight());
            dist += og.getDoubleValue("move_distance");
            speed += og.getDoubleValue("avg_speed");
            pc += og.getDoubleValue("pc");
            n++;
        }
        double moved = g.getDoubleValue("move_distance");
        JSONObject r = new JSONObject(true);
        r.put("average_distance", round1(dist / n));
        r.put("distance_level", level(moved, dist / n));
        r.put("average_speed", round1(speed / n));
        r.put("speed_level", level(g.getDoubleValue("avg_speed"), speed / n));
        r.put("average_pc", round1(pc / n));
        r.put("pc_level", level(g.getDoubleValue("pc"), pc / n));
        double hard = moved > 0 ? (g.getDoubleValue("run") + g.getDoubleValue("sprint")) / moved : 0;
        r.put("run_strong_level", hard < 0.25 ? 1 : hard < 0.5 ? 2 : hard < 0.75 ? 3 : 4);
        double sprint = moved > 0 ? g.getDoubleValue("sprint") / moved : 0;
        r.put("power_att_level", sprint < 0.05 ? 1 : sprint < 0.1 ? 2 : sprint < 0.2 ? 3 : 4);
        return r;
    }

    private static int level(double v, double avg) {
        if (avg <= 0) return 1;
        return v < avg * 0.8 ? 1 : v < avg ? 2 : v < avg * 1.2 ? 3 : 4;
    }

    /** the parsed bracelet map of a sync (the section under key, or the object itself) as a track */
    static Track track(JSONObject synced, String key) throws ApiError {
        JSONObject d = synced.get(key) instanceof JSONObject ? synced.getJSONObject(key) : synced;
        Track tr = new Track();
        try {
            tr.start = ZonedDateTime.of(Year.now(BRACELET_ZONE).getValue(), d.getIntValue("month"), d.getIntValue("day"),
                    d.getIntValue("hour"), d.getIntValue("minute"), d.getIntValue("second"), 0, BRACELET_ZONE).toEpochSecond();
        } catch (RuntimeException e) {
            throw new ApiError(ApiServer.BAD_PARAM, "数据时间错误");
        }
        double lat = d.getLongValue("start_latitude") / 1e5, lon = d.getLongValue("start_longitude") / 1e5;
        tr.pts.add(new double[]{tr.start, lat, lon, 0, 0});
        JSONArray items = d.getJSONArray("items");
        for (int i = 0; items != null && i < items.size(); i++) {
            JSONObject it = items.getJSONObject(i);
            tr.pts.add(new double[]{tr.start + it.getLongValue("interval_time"), lat + it.getIntValue("interval_latitude") / 1e5,
                    lon + it.getIntValue("interval_longitude") / 1e5, it.getIntValue("speed") * 0.2, it.getIntValue("step_number")});
        }
        return tr;
    }

    private static List<double[]> within(Track tr, long[] span) {
        List<double[]> in = new ArrayList<>();
        for (double[] p : tr.pts) if (p[0] >= span[0] && p[0] <= span[1]) in.add(p);
        return in;
    }

    static double meters(double[] a, double[] b) {
        double la1 = Math.toRadians(a[1]), la2 = Math.toRadians(b[1]);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
                + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(b[2] - a[2]) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    /** sums of a stretch of track points (see the top of this file) */
    static JSONObject stats(List<double[]> pts, double weight) {
        double dist = 0, max = 0, steps = 0;
        double[] part = new double[3], time = new double[3];
        int sprints = 0;
        boolean inSprint = false;
        for (int i = 0; i < pts.size(); i++) {
            double[] p = pts.get(i);
            max = Math.max(max, p[3]);
            steps += p[4];
            if (i == 0) continue;
            double d = meters(pts.get(i - 1), p), dt = Math.max(0, p[0] - pts.get(i - 1)[0]);
            int k = p[3] >= SPRINT ? 2 : p[3] >= RUN ? 1 : 0;
            if (k == 2 && !inSprint) sprints++;
            inSprint = k == 2;
            dist += d;
            part[k] += d;
            time[k] += dt;
        }
        double duration = pts.size() < 2 ? 0 : pts.get(pts.size() - 1)[0] - pts.get(0)[0];
        JSONObject j = new JSONObject(true);
        j.put("move_distance", round1(dist));
        j.put("max_speed", round1(max));
        j.put("avg_speed", round1(duration > 0 ? dist / duration * 3.6 : 0));
        j.put("pc", round1(weight * dist / 1000 * 1.036));
        j.put("duration", (long) duration);
        j.put("step_number", (long) steps);
        j.put("sprint_times", sprints);
        j.put("sprint_distance", round1(part[2]));
        j.put("sprint_time", (long) time[2]);
        String[] names = {"walk", "run", "sprint"};
        for (int k = 0; k < 3; k++) {
            j.put(names[k], round1(part[k]));
            j.put(names[k] + "_time", (long) time[k]);
        }
        j.put("cover_rate", coverRate(pts));
        return j;
    }

    private static double coverRate(List<double[]> pts) {
        if (pts.size() < 2) return 0;
        Set<Integer> cells = new HashSet<>();
        for (double[] p : pts) cells.add(cell(pts, p));
        return round1(cells.size() * 100.0 / (GRID * GRID));
    }

    private static int rate(double value, double full) {
        return (int) Math.round(Math.max(0, Math.min(100, value / full * 100)));
    }

    /** per-match stats plus ratings */
    private JSONObject rated(Match m, User p) throws ApiError {
        JSONObject st = stats(track(m.data.get(p.id), "matchdata").pts, p.weight());
        st.put("speed", rate(st.getDoubleValue("max_speed"), 30));
        st.put("endurance", rate(st.getDoubleValue("move_distance"), 8000));
        st.put("power", rate(st.getDoubleValue("sprint_distance"), 800));
        st.put("physique", rate(st.getDoubleValue("duration"), 5400));
        st.put("score", (st.getIntValue("speed") + st.getIntValue("endurance") + st.getIntValue("power") + st.getIntValue("physique")) / 4);
        return st;
    }

    /** p's analysed matches, oldest first */
    private List<JSONObject> history(User p) throws ApiError {
        List<Match> played = new ArrayList<>();
        for (Match m : byId.values()) if (m.data.containsKey(p.id)) played.add(m);
        List<JSONObject> all = new ArrayList<>();
        for (Match m : played) {
            JSONObject st = rated(m, p);
            List<long[]> periods = periods(m, p.id);
            st.put("match_date", periods.isEmpty() ? track(m.data.get(p.id), "matchdata").start : periods.get(0)[0]);
            all.add(st);
        }
        all.sort((a, b) -> Long.compare(a.getLongValue("match_date"), b.getLongValue("match_date")));
        return all;
    }

    /** UserExtendInfo of p */
    JSONObject extendData(User p) throws ApiError {
        List<JSONObject> all = history(p);
        JSONObject j = new JSONObject();
        j.put("user_id", p.id);
        j.put("match_count", all.size());
        String[][] avg = {{"avg_move_distance", "move_distance"}, {"avg_high_speed", "max_speed"}, {"avg_match_duration", "duration"},
                {"avg_pc", "pc"}, {"cover_rate", "cover_rate"}, {"speed", "speed"}, {"endurance", "endurance"},
                {"power", "power"}, {"physique", "physique"}, {"score", "score"}};
        String[][] max = {{"single_max_move_distance", "move_distance"}, {"single_max_high_speed", "max_speed"},
                {"single_max_match_duration", "duration"}, {"single_max_pc", "pc"}, {"max_speed", "max_speed"}};
        String[][] sum = {{"distance_count", "move_distance"}, {"run_distance", "run"}, {"sprint_time", "sprint_time"}};
        for (String[] k : avg) j.put(k[0], round1(mean(all, k[1], all.size())));
        for (String[] k : max) for (JSONObject st : all) j.put(k[0], Math.max(j.getDoubleValue(k[0]), st.getDoubleValue(k[1])));
        for (String[] k : sum) j.put(k[0], round1(mean(all, k[1], all.size()) * all.size()));
        j.put("score_history", round1(mean(all, "score", all.size() - 1)));
        return j;
    }

    private static double mean(List<JSONObject> all, String key, int first) {
        double total = 0;
        for (int i = 0; i < first; i++) total += all.get(i).getDoubleValue(key);
        return first > 0 ? total / first : 0;
    }

    /** TeamPlayerMatchInfo of every player with data in m */
    List<JSONObject> playerRows(Match m) throws ApiError {
        List<JSONObject> rows = new ArrayList<>();
        for (long id : m.data.keySet()) {
            User p = s.accounts.byId.get(id);
            JSONObject st = rated(m, p);
            JSONObject row = new JSONObject();
            row.put("user_id", id);
            row.put("user_name", p.nick());
            row.put("match_count", 1);
            row.put("max_speed", st.get("max_speed"));
            row.put("distance_count", st.get("move_distance"));
            row.put("sprint_time", st.get("sprint_time"));
            row.put("run_distance", st.get("run"));
            row.put("power", st.get("power"));
            row.put("score", st.get("score"));
            row.put("score_history", extendData(p).get("score"));
            row.put("cover_rate", st.get("cover_rate"));
            rows.add(row);
        }
        return rows;
    }

    private JSONObject rankRow(User p) {
        JSONObject row = AccountApi.brief(p);
        row.put("position", p.profile.getString("position"));
        return row;
    }

    private static List<JSONObject> ranked(List<JSONObject> rows) {
        rows.sort((a, b) -> Double.compare(b.getDoubleValue("value"), a.getDoubleValue("value")));
        return rows;
    }

    /** completed team matches of a team, oldest first */
    List<Match> teamMatches(long teamId) {
        List<Match> list = new ArrayList<>();
        for (Match m : byId.values()) if (m.teamId == teamId && teamId != 0 && m.status == 2 && !m.teamRecordDropped) list.add(m);
        return list;
    }

    /** TeamMatchInfo */
    JSONObject teamMatchJson(Match m) {
        JSONObject j = new JSONObject();
        j.put("id", m.id);
        j.put("match_name", m.name);
        List<long[]> periods = periods(m, m.creatorId);
        long played = 0;
        for (long[] span : periods) played += span[1] - span[0];
        j.put("match_date", periods.isEmpty() ? m.created : periods.get(0)[0]);
        j.put("time_count", played);
        j.put("form_id", m.formId);
        j.put("host_team", m.result.getString("host_team"));
        j.put("follow_team", m.result.getString("follow_team"));
        j.put("home_score", m.homeScore);
        j.put("guest_score", m.guestScore);
        j.put("court_name", s.sports.courtField(m.courtId, "court_name"));
        j.put("city_name", s.sports.courtField(m.courtId, "city_name"));
        return j;
    }

    /** the latest open match u created or joined, 0 if none */
    long openMatchOf(User u) {
        long id = 0;
        for (Match m : byId.values()) if (m.status == 1 && m.joined.contains(u.id)) id = m.id;
        return id;
    }

    int invitesSince(User u, long since) {
        int n = 0;
        for (Match m : byId.values()) {
            if (m.status == 1 && m.invited.contains(u.id) && !m.joined.contains(u.id) && m.created > since) n++;
        }
        return n;
    }
}
