/*
 * Stands in for the team part of the app's server (see ApiServer): teams, members and roles
 * (1 captain, 2 vice captain, 3 member), applications, invitations, formations, team messages,
 * team match records, data and ranks.
 *
 * Team messages (TeamMessageInfo): type 1 = someone applied to my team (status 0 open, 1 accepted,
 * 2 refused), type 2 = a team invited me (status 0 open, 1 joined), type 3 = notice to me
 * (status 1 accepted into the team, 2 application refused, 3 removed from the team, 4 team dismissed).
 * Team score: 3 per won team match, 1 per draw (home_score against guest_score, the team is the host);
 * score_history is the score after each match, newest first, ending with the 0 it started from. The team
 * rank lists the teams that have completed team matches.
 */
package com.alsavio.tgoal.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alsavio.tgoal.stub.server.AccountApi.User;
import com.alsavio.tgoal.stub.server.ApiServer.ApiError;
import com.alsavio.tgoal.stub.server.ApiServer.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps all team state in memory: the constructor registers its handlers on the server's route
 * map, and the handlers get the caller through q.user() and check rights through teamOf and
 * managed. join and leave keep a team's member set and each user's teamId and roleId in step.
 * Messages are appended to one list whose size gives the next id, and open, openInvite, visible
 * and pendingMessages scan that list from the start.
 */
class TeamApi {

    static class Team {
        final long id;
        String name, intro, icon;
        long leaderId, cityId, provinceId, createTime;
        final Set<Long> members = new LinkedHashSet<>();
        /** form_id -> (user id -> position) */
        final Map<Long, Map<String, Object>> formations = new HashMap<>();

        Team(long id) {
            this.id = id;
        }
    }

    static class Message {
        long id, toUser, teamId, userId, time;
        int type, status;
        boolean hidden;
        /** the team it was sent about, its name kept after the team is dissolved */
        Team team;
    }

    private final ApiServer s;
    final Map<Long, Team> byId = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    private long teamSeq;

    TeamApi(ApiServer server) {
        s = server;
        Map<String, ApiServer.Handler> r = server.routes;
        String t = "team_manage_controller/";
        r.put(t + "docreateteam", q -> {
            User u = q.user();
            if (u.teamId != 0) throw new ApiError(ApiServer.BAD_STATE, "已加入球队");
            Team team = new Team(++teamSeq);
            byId.put(team.id, team);
            team.leaderId = u.id;
            edit(team, q);
            join(team, u, 1);
            JSONObject data = new JSONObject();
            data.put("team_id", team.id);
            return data;
        });
        r.put(t + "upteam", q -> {
            edit(managed(q.user()), q);
            return null;
        });
        r.put(t + "dosetteamicon", q -> {
            Team team = managed(q.user());
            ApiServer.Stored file = q.files.get("file");
            if (file == null) throw new ApiError(ApiServer.BAD_PARAM, "缺少文件");
            team.icon = s.store(file, "png");
            JSONObject data = new JSONObject();
            data.put("image_url", team.icon);
            return data;
        });
        r.put(t + "removeteam", q -> {
            User u = q.user();
            Team team = teamOf(u);
            if (team.leaderId != u.id) throw new ApiError(ApiServer.NOT_ALLOWED, "只有队长可以解散球队");
            for (long id : new ArrayList<>(team.members)) {
                if (id != u.id) notice(id, team, 4);
                leave(team, s.accounts.byId.get(id));
            }
            byId.remove(team.id);
            return null;
        });
        r.put(t + "outteam", q -> {
            User u = q.user();
            Team team = teamOf(u);
            if (team.leaderId == u.id && team.members.size() > 1) throw new ApiError(ApiServer.NOT_ALLOWED, "请先转让队长");
            leave(team, u);
            if (team.members.isEmpty()) byId.remove(team.id);
            return null;
        });
        r.put(t + "doappoint", q -> {
            User u = q.user();
            Team team = teamOf(u);
            if (team.leaderId != u.id) throw new ApiError(ApiServer.NOT_ALLOWED, "只有队长可以任命");
            User p = member(team, q.lng("ope_user_id"));
            if (p == u) throw new ApiError(ApiServer.NOT_ALLOWED, "不能任命自己");
            p.roleId = q.lng("type") == 1 ? 2 : 3;
            return null;
        });
        r.put(t + "dismissplayer", q -> {
            User u = q.user();
            Team team = managed(u);
            User p = member(team, q.lng("ope_user_id"));
            if (p.id == team.leaderId || p == u) throw new ApiError(ApiServer.NOT_ALLOWED, "不能移除该队员");
            leave(team, p);
            notice(p.id, team, 3);
            return null;
        });
        r.put(t + "transferleader", q -> {
            User u = q.user();
            Team team = teamOf(u);
            if (team.leaderId != u.id) throw new ApiError(ApiServer.NOT_ALLOWED, "只有队长可以转让");
            User p = member(team, q.lng("ope_user_id"));
            if (p == u) throw new ApiError(ApiServer.NOT_ALLOWED, "不能转让给自己");
            team.leaderId = p.id;
            p.roleId = 1;
            u.roleId = 3;
            return null;
        });
        r.put(t + "opelist", q -> {
            User u = q.user();
            Team team = teamOf(u);
            JSONArray applies = new JSONArray();
            for (Message m : messages) {
                if (m.type == 1 && m.status == 0 && m.teamId == team.id) applies.add(mate(s.accounts.byId.get(m.userId), 1));
            }
            JSONArray free = new JSONArray();
            for (long id : u.friends) {
                User f = s.accounts.byId.get(id);
                if (f.teamId == 0) free.add(mate(f, 0));
            }
            JSONObject data = new JSONObject();
            data.put("apply_list", applies);
            data.put("friend_no_team", free);
            return data;
        });
        r.put(t + "opeapply", q -> {
            Team team = managed(q.user());
            Message m = open(1, team.id, q.lng("ope_user_id"));
            if (m == null) throw new ApiError(ApiServer.NOT_FOUND, "申请不存在");
            User p = s.accounts.byId.get(m.userId);
            if (q.lng("ope_type") == 1) {
                if (p.teamId != 0) throw new ApiError(ApiServer.BAD_STATE, "对方已加入其他球队");
                m.status = 1;
                join(team, p, 3);
                notice(p.id, team, 1);
            } else {
                m.status = 2;
                notice(p.id, team, 2);
            }
            return null;
        });
        r.put(t + "applyteam", q -> {
            User u = q.user();
            Team team = team(q.lng("team_id"));
            if (u.teamId != 0) throw new ApiError(ApiServer.BAD_STATE, "已加入球队");
            if (open(1, team.id, u.id) == null) message(0, 1, team.id, u.id);
            return null;
        });
        r.put(t + "inviteplayer", q -> {
            User u = q.user();
            Team team = managed(u);
            User p = s.accounts.find(q.lng("ope_user_id"));
            if (p.teamId != 0) throw new ApiError(ApiServer.BAD_STATE, "对方已加入球队");
            if (openInvite(p.id, team.id) == null) message(p.id, 2, team.id, u.id);
            return null;
        });
        r.put(t + "invitepass", q -> {
            User u = q.user();
            Message m = openInvite(u.id, q.lng("team_id"));
            if (m == null) throw new ApiError(ApiServer.NOT_FOUND, "邀请不存在");
            if (u.teamId != 0) throw new ApiError(ApiServer.BAD_STATE, "已加入球队");
            m.status = 1;
            join(team(m.teamId), u, 3);
            return null;
        });
        r.put(t + "teammessagelist", q -> {
            User u = q.user();
            List<JSONObject> rows = new ArrayList<>();
            for (int i = messages.size() - 1; i >= 0; i--) {
                Message m = messages.get(i);
                if (!m.hidden && visible(m, u)) rows.add(messageJson(m));
            }
            return new Page(rows, q.page());
        });
        r.put(t + "dosethide", q -> {
            User u = q.user();
            for (Object o : JSON.parseArray(q.need("mess_json"))) {
                long id = o instanceof JSONObject ? ((JSONObject) o).getLongValue("id") : Long.parseLong(o.toString());
                for (Message m : messages) if (m.id == id && visible(m, u)) m.hidden = true;
            }
            return null;
        });
        r.put(t + "viewFormation", q -> {
            Team team = teamOf(q.user());
            JSONArray rows = new JSONArray();
            for (int pos = 1; pos <= 11; pos++) {
                JSONObject row = new JSONObject();
                row.put("position", pos);
                rows.add(row);
            }
            Map<String, Object> f = team.formations.get(q.lng("form_id"));
            if (f != null) {
                for (Map.Entry<String, Object> e : f.entrySet()) {
                    User p = s.accounts.byId.get(Long.parseLong(e.getKey()));
                    int pos = Integer.parseInt(e.getValue().toString());
                    if (p == null || p.teamId != team.id || pos < 1 || pos > 11) continue;
                    rows.getJSONObject(pos - 1).put("user_mess", AccountApi.brief(p));
                }
            }
            return rows;
        });
        r.put(t + "setformation", q -> {
            Team team = managed(q.user());
            Map<String, Object> f = new LinkedHashMap<>();
            if (q.str("form_json").length() > 2) f.putAll(JSON.parseObject(q.str("form_json")));
            team.formations.put(q.lng("form_id"), f);
            return null;
        });
        r.put("match_manage_controller/dogetteamfriendlist", q -> {
            User u = q.user();
            JSONArray rows = new JSONArray();
            for (long id : teamOf(u).members) {
                User p = s.accounts.byId.get(id);
                if (p == u) continue;
                JSONObject row = player(p);
                row.put("stat", s.matches.openMatchOf(p) != 0 ? 1 : 0);
                rows.add(row);
            }
            return rows;
        });
        r.put(t + "recommendlist", q -> {
            User u = q.user();
            List<Team> list = new ArrayList<>(byId.values());
            list.removeIf(x -> x.id == u.teamId);
            list.sort((a, b) -> b.members.size() - a.members.size());
            JSONArray rows = new JSONArray();
            for (Team x : list.subList(0, Math.min(10, list.size()))) rows.add(teamJson(x.id));
            return rows;
        });
        r.put(t + "searchteam", q -> {
            q.user();
            String key = q.str("search_key").trim();
            List<JSONObject> rows = new ArrayList<>();
            for (Team x : byId.values()) {
                if (!key.isEmpty() && (x.name.contains(key) || String.valueOf(x.id).equals(key))) rows.add(teamJson(x.id));
            }
            return new Page(rows, q.page());
        });
        r.put(t + "searchfriend", q -> {
            User u = q.user();
            String key = q.str("search_key").trim();
            List<JSONObject> rows = new ArrayList<>();
            for (User o : s.accounts.byId.values()) {
                if (o == u || o.teamId != 0 || key.isEmpty()) continue;
                if (!o.phone.contains(key) && (o.nick() == null || !o.nick().contains(key))) continue;
                rows.add(mate(o, u.teamId != 0 && open(1, u.teamId, o.id) != null ? 1 : 0));
            }
            return new Page(rows, q.page());
        });
        r.put(t + "teaminfo", q -> {
            q.user();
            Team team = team(q.lng("team_id"));
            JSONArray players = new JSONArray();
            for (long id : team.members) players.add(player(s.accounts.byId.get(id)));
            JSONObject data = new JSONObject();
            data.put("team_mess", teamJson(team.id));
            data.put("players", players);
            return data;
        });
        r.put(t + "teamdata", q -> {
            q.user();
            Team team = team(q.lng("team_id"));
            Map<Long, JSONObject> sums = new LinkedHashMap<>();
            for (MatchApi.Match m : s.matches.teamMatches(team.id)) {
                for (JSONObject row : s.matches.playerRows(m)) {
                    JSONObject sum = sums.putIfAbsent(row.getLongValue("user_id"), row);
                    if (sum != null) {
                        int n = sum.getIntValue("match_count");
                        for (String k : new String[]{"power", "cover_rate"}) {
                            sum.put(k, (sum.getDoubleValue(k) * n + row.getDoubleValue(k)) / (n + 1));
                        }
                        for (String k : new String[]{"match_count", "distance_count", "sprint_time", "run_distance"}) {
                            sum.put(k, sum.getDoubleValue(k) + row.getDoubleValue(k));
                        }
                        sum.put("max_speed", Math.max(sum.getDoubleValue("max_speed"), row.getDoubleValue("max_speed")));
                    }
                }
            }
            JSONObject data = new JSONObject();
            data.put("team_mess", teamJson(team.id));
            data.put("team_data", new ArrayList<>(sums.values()));
            return data;
        });
        r.put(t + "teammatchlist", q -> {
            q.user();
            Team team = team(q.lng("team_id"));
            List<JSONObject> rows = new ArrayList<>();
            for (MatchApi.Match m : s.matches.teamMatches(team.id)) rows.add(0, s.matches.teamMatchJson(m));
            return new Page(rows, q.page());
        });
        r.put(t + "teammatchdetail", q -> {
            q.user();
            return s.matches.playerRows(s.matches.match(q.lng("match_id")));
        });
        r.put(t + "teamrank", q -> {
            User u = q.user();
            List<JSONObject> rows = new ArrayList<>();
            for (Team x : byId.values()) if (!s.matches.teamMatches(x.id).isEmpty()) rows.add(teamJson(x.id));
            rows.sort((a, b) -> b.getIntValue("score") - a.getIntValue("score"));
            JSONObject data = new JSONObject();
            data.put("team_list", rows);
            data.put("my_team", teamJson(u.teamId));
            return data;
        });
    }

    private void edit(Team team, ApiServer.Req q) throws ApiError {
        if (q.p.containsKey("team_name")) {
            if (q.str("team_name").trim().isEmpty()) throw new ApiError(ApiServer.BAD_PARAM, "请填写队名");
            team.name = q.str("team_name");
        }
        if (q.p.containsKey("team_mess")) team.intro = q.str("team_mess");
        team.cityId = q.lng("city_id", team.cityId);
        team.provinceId = q.lng("province_id", team.provinceId);
        team.createTime = q.lng("create_team_time", team.createTime);
    }

    private void join(Team team, User u, int role) {
        team.members.add(u.id);
        u.teamId = team.id;
        u.roleId = role;
    }

    private void leave(Team team, User u) {
        team.members.remove(u.id);
        u.teamId = 0;
        u.roleId = 0;
    }

    Team team(long id) throws ApiError {
        Team t = byId.get(id);
        if (t == null) throw new ApiError(ApiServer.NOT_FOUND, "球队不存在");
        return t;
    }

    /** u's team, or -72 (the app opens MyTeamFrame) */
    Team teamOf(User u) throws ApiError {
        Team t = byId.get(u.teamId);
        if (t == null) throw new ApiError(ApiServer.NO_TEAM, "你已不在球队中");
        return t;
    }

    /** u's team when u is its captain or vice captain */
    Team managed(User u) throws ApiError {
        Team t = teamOf(u);
        if (u.roleId != 1 && u.roleId != 2) throw new ApiError(ApiServer.NOT_ALLOWED, "没有权限");
        return t;
    }

    private User member(Team team, long id) throws ApiError {
        if (!team.members.contains(id)) throw new ApiError(ApiServer.NOT_FOUND, "不是本队队员");
        return s.accounts.byId.get(id);
    }

    private Message message(long to, int type, long teamId, long userId) {
        Message m = new Message();
        m.id = messages.size() + 1;
        m.toUser = to;
        m.type = type;
        m.teamId = teamId;
        m.team = byId.get(teamId);
        m.userId = userId;
        m.time = System.currentTimeMillis() / 1000;
        messages.add(m);
        return m;
    }

    private void notice(long to, Team team, int status) {
        message(to, 3, team.id, team.leaderId).status = status;
    }

    private Message open(int type, long teamId, long userId) {
        for (Message m : messages) if (m.type == type && m.status == 0 && m.teamId == teamId && m.userId == userId) return m;
        return null;
    }

    private Message openInvite(long to, long teamId) {
        for (Message m : messages) if (m.type == 2 && m.status == 0 && m.teamId == teamId && m.toUser == to) return m;
        return null;
    }

    /** applications reach the captain and vice captains of the team; the rest reach their addressee */
    private static boolean visible(Message m, User u) {
        return m.type == 1 ? m.teamId == u.teamId && (u.roleId == 1 || u.roleId == 2) : m.toUser == u.id;
    }

    int pendingMessages(User u) {
        int n = 0;
        for (Message m : messages) if (!m.hidden && m.status == 0 && visible(m, u)) n++;
        return n;
    }

    private JSONObject messageJson(Message m) {
        JSONObject j = new JSONObject();
        User from = s.accounts.byId.get(m.userId);
        Team team = m.team;
        j.put("id", m.id);
        j.put("type", m.type);
        j.put("status", m.status);
        j.put("user_id", m.userId);
        j.put("nick_name", from == null ? null : from.nick());
        j.put("team_id", m.teamId);
        j.put("team_name", team == null ? null : team.name);
        j.put("create_time", m.time);
        return j;
    }

    /** TeamPlayerInfo */
    private JSONObject player(User p) {
        JSONObject j = AccountApi.brief(p);
        j.put("position", p.profile.getString("position"));
        j.put("team_no", p.profile.getIntValue("team_no"));
        j.put("role_id", p.roleId);
        Team team = byId.get(p.teamId);
        j.put("team_name", team == null ? null : team.name);
        j.put("stat", 0);
        return j;
    }

    /** TeammateInfo: 1 applied to my team, 0 can be invited */
    private JSONObject mate(User p, int type) {
        JSONObject j = player(p);
        j.put("type", type);
        return j;
    }

    /** TeamInfo, or null when there is no such team */
    JSONObject teamJson(long id) {
        Team t = byId.get(id);
        if (t == null) return null;
        JSONObject j = new JSONObject();
        j.put("team_id", t.id);
        j.put("team_name", t.name);
        j.put("team_icon", t.icon);
        j.put("team_mess", t.intro);
        j.put("leader_id", t.leaderId);
        j.put("city_id", t.cityId);
        j.put("province_id", t.provinceId);
        j.put("create_team_time", t.createTime);
        int score = 0;
        String history = "0";
        for (MatchApi.Match m : s.matches.teamMatches(t.id)) {
            score += m.homeScore > m.guestScore ? 3 : m.homeScore == m.guestScore ? 1 : 0;
            history = score + "," + history;
        }
        j.put("score", score);
        j.put("score_history", history);
        j.put("is_team_match", s.matches.teamMatches(t.id).isEmpty() ? 0 : 1);
        return j;
    }
}
