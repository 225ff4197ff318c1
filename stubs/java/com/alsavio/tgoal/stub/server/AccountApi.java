/*
 * Stands in for the account and friend part of the app's server (see ApiServer): registration with a
 * verify code, login with the md5 password, sessions, profile and config, avatar upload, star card and
 * player ranks, friends and friend requests.
 *
 * Verify code: the code for a phone number is its last four digits in reverse order
 * (13800001234 -> "4321"; a shorter number is filled up with 0s: "12" -> "2100"). It is never sent;
 * doverify only checks the number. Register, password reset and phone change accept only that code.
 * Passwords are kept as the md5 hex the app sends. A login hands out a new token (data.token) and
 * ends the user's earlier session.
 * FriendInfo "status": 0 not related, 1 they asked me, 2 I asked them, 3 friends; "stat" in the
 * match friend list: 1 = already in an open match.
 */
package com.alsavio.tgoal.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alsavio.tgoal.stub.server.ApiServer.ApiError;
import com.alsavio.tgoal.stub.server.ApiServer.Page;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class AccountApi {

    static class User {
        final long id;
        String phone, password, regionCode, token;
        /** BaseUserInfo keys the app sets (nick_name, image_url, sex, height, weight, ...). */
        final JSONObject profile = new JSONObject();
        int stepGoal = 10000;
        boolean matchAdd = true;
        final Set<Long> friends = new LinkedHashSet<>();
        /** users who asked to become my friend */
        final Set<Long> requestsFrom = new LinkedHashSet<>();
        long teamId;
        /** 1 captain, 2 vice captain, 3 member, 0 no team */
        int roleId;

        User(long id) {
            this.id = id;
        }

        String nick() {
            return profile.getString("nick_name");
        }

        /** kg, for the calorie sums; 60 when unset */
        double weight() {
            int w = profile.getIntValue("weight");
            return w > 0 ? w : 60;
        }

        /** cm, for the step length; 170 when unset */
        double height() {
            int h = profile.getIntValue("height");
            return h > 0 ? h : 170;
        }
    }

    private static final List<String> NUMBER_KEYS = Arrays.asList("sex", "birthday", "weight", "height",
            "province_id", "city_id", "region_id", "team_no");
    private static final List<String> TEXT_KEYS = Arrays.asList("team_name", "position");

    private final ApiServer s;
    final Map<Long, User> byId = new LinkedHashMap<>();
    final Map<String, User> byPhone = new HashMap<>();
    final Map<String, User> bySession = new HashMap<>();

    static String verifyCode(String phone) {
        String digits = new StringBuilder(phone.replaceAll("\\D", "")).reverse().toString() + "0000";
        return digits.substring(0, 4);
    }

    AccountApi(ApiServer server) {
        s = server;
        Map<String, ApiServer.Handler> r = server.routes;
        r.put("verify_code_controller/doverify", q -> {
            if (q.need("phone").replaceAll("\\D", "").isEmpty()) throw new ApiError(ApiServer.BAD_PARAM, "手机号错误");
            return null;
        });
        r.put("user_register_controller/doregister", q -> {
            String phone = q.need("phone");
            checkCode(phone, q.str("verify_code"));
            if (byPhone.containsKey(phone)) throw new ApiError(ApiServer.PHONE_USED, "该手机号已注册");
            User u = new User(10001 + byId.size());
            u.phone = phone;
            u.password = q.need("password");
            u.regionCode = q.str("region_code");
            byId.put(u.id, u);
            byPhone.put(phone, u);
            return userJson(newSession(u));
        });
        r.put("user_login_controller/dologin", q -> {
            User u = byPhone.get(q.need("phone"));
            if (u == null) throw new ApiError(ApiServer.NO_ACCOUNT, "账号不存在");
            if (!u.password.equalsIgnoreCase(q.str("password"))) throw new ApiError(ApiServer.BAD_PASSWORD, "密码错误");
            return userJson(newSession(u));
        });
        r.put("user_forget_pwd_controller/domodify", q -> {
            User u = byPhone.get(q.need("phone"));
            if (u == null) throw new ApiError(ApiServer.NO_ACCOUNT, "账号不存在");
            checkCode(u.phone, q.str("verify_code"));
            u.password = q.need("password");
            return null;
        });
        r.put("user_nick_name_controller/donickname", q -> {
            User u = q.user();
            String nick = q.need("nick_name");
            for (User o : byId.values()) {
                if (o != u && nick.equals(o.nick())) throw new ApiError(ApiServer.NICK_USED, "昵称已被使用");
            }
            u.profile.put("nick_name", nick);
            return null;
        });
        r.put("user_info_controller/doinfo", q -> userJson(q.user()));
        r.put("user_update_controller/doupdate", q -> {
            User u = q.user();
            for (String k : NUMBER_KEYS) if (q.p.containsKey(k)) u.profile.put(k, q.lng(k, 0));
            for (String k : TEXT_KEYS) if (q.p.containsKey(k)) u.profile.put(k, q.str(k));
            return null;
        });
        r.put("user_phone_update_controller/domodify", q -> {
            User u = q.user();
            String phone = q.need("ch_phone");
            if (!u.password.equalsIgnoreCase(q.str("password"))) throw new ApiError(ApiServer.BAD_PASSWORD, "密码错误");
            checkCode(phone, q.str("verify_code"));
            User other = byPhone.get(phone);
            if (other != null && other != u) throw new ApiError(ApiServer.PHONE_USED, "该手机号已注册");
            byPhone.remove(u.phone);
            u.phone = phone;
            u.regionCode = q.str("region_code");
            byPhone.put(phone, u);
            return null;
        });
        r.put("user_password_modify_controller/domodify", q -> {
            User u = q.user();
            if (!u.password.equalsIgnoreCase(q.str("password"))) throw new ApiError(ApiServer.BAD_PASSWORD, "原密码错误");
            u.password = q.need("new_password");
            return null;
        });
        r.put("user_up_config_controller/doupdate", q -> {
            User u = q.user();
            // cfg is UserConfig.toString(): read the two numbers
            Matcher goal = Pattern.compile("\"step_number_goal\"\\s*:\\s*(\\d+)").matcher(q.str("cfg"));
            Matcher add = Pattern.compile("\"match_add_dail\"\\s*:\\s*(\\d+)").matcher(q.str("cfg"));
            if (goal.find()) u.stepGoal = Integer.parseInt(goal.group(1));
            if (add.find()) u.matchAdd = !"0".equals(add.group(1));
            return config(u);
        });
        r.put("user_img_upload_controller/up", q -> {
            User u = q.user();
            ApiServer.Stored file = q.files.get("file");
            if (file == null) throw new ApiError(ApiServer.BAD_PARAM, "缺少文件");
            u.profile.put("image_url", s.store(file, "png"));
            JSONObject data = new JSONObject();
            data.put("image_url", u.profile.getString("image_url"));
            return data;
        });
        r.put("user_extend_data_controller/doextenddata", q -> {
            User u = q.user();
            User t = find(q.lng("user_id"));
            JSONObject info = new JSONObject();
            JSONObject base = new JSONObject();
            base.putAll(t.profile);
            base.put("phone", t.phone);
            JSONObject team = s.teams.teamJson(t.teamId);
            base.put("team_name", team == null ? null : team.getString("team_name"));
            info.put("user_data", base);
            info.put("extend_data", s.matches.extendData(t));
            info.put("is_friend", u.friends.contains(t.id) ? 1 : 0);
            return info;
        });
        r.put("user_extend_rank_controller/doranklist", q -> {
            User u = q.user();
            String key = new String[]{"score", "score", "speed", "endurance", "power", "sprint_time", "distance_count", "cover_rate"}
                    [(int) Math.max(0, Math.min(7, q.lng("type")))];
            List<JSONObject> rows = new ArrayList<>();
            for (User m : circle(u)) {
                JSONObject row = brief(m);
                row.put("value", s.matches.extendData(m).getDoubleValue(key));
                rows.add(row);
            }
            rows.sort((a, b) -> Double.compare(b.getDoubleValue("value"), a.getDoubleValue("value")));
            JSONObject head = new JSONObject();
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).put("rank", i + 1);
                if (rows.get(i).getLongValue("id") == u.id) {
                    head.put("rank", i + 1);
                    head.put("value", rows.get(i).get("value"));
                }
            }
            JSONObject info = new JSONObject();
            info.put("head", head);
            info.put("content", rows);
            return info;
        });

        // friends
        r.put("friend_list_controller/dolist", q -> {
            User u = q.user();
            JSONObject data = new JSONObject();
            data.put("friend_list", friendList(u));
            return data;
        });
        r.put("match_manage_controller/dogetfriendlist", q -> friendList(q.user()));
        r.put("friend_address_book_controller/dolist", q -> {
            User u = q.user();
            JSONArray applies = new JSONArray();
            for (long id : u.requestsFrom) applies.add(friendJson(u, byId.get(id)));
            JSONArray contacts = new JSONArray();
            for (String phone : q.str("addr_phones").split(",")) {
                User c = byPhone.get(phone.trim());
                if (c != null && c != u) contacts.add(friendJson(u, c));
            }
            JSONObject data = new JSONObject();
            data.put("friend_apply_list", applies);
            data.put("address_list", contacts);
            return data;
        });
        r.put("friend_find_no_fd_controller/dofind", q -> {
            User u = q.user();
            String key = q.str("search_key").trim();
            List<JSONObject> found = new ArrayList<>();
            for (User o : byId.values()) {
                if (o == u || u.friends.contains(o.id) || key.isEmpty()) continue;
                if (o.phone.contains(key) || (o.nick() != null && o.nick().contains(key))) found.add(friendJson(u, o));
            }
            return new Page(found, q.page());
        });
        r.put("friend_apply_controller/doapply", q -> {
            User u = q.user();
            User t = find(q.lng("user_id"));
            if (t == u || u.friends.contains(t.id)) throw new ApiError(ApiServer.BAD_STATE, "已经是好友");
            t.requestsFrom.add(u.id);
            return null;
        });
        r.put("friend_apply_done_controller/doapplydone", q -> {
            User u = q.user();
            User t = find(q.lng("user_id"));
            if (!u.requestsFrom.remove(t.id)) throw new ApiError(ApiServer.NOT_FOUND, "好友请求不存在");
            if (q.lng("is_agree") == 1) {
                u.friends.add(t.id);
                t.friends.add(u.id);
                t.requestsFrom.remove(u.id);
            }
            return null;
        });
        r.put("friend_ope_controller/dodel", q -> {
            User u = q.user();
            User t = find(q.lng("friend_id"));
            if (!u.friends.remove(t.id)) throw new ApiError(ApiServer.NOT_FOUND, "不是好友");
            t.friends.remove(u.id);
            return null;
        });
    }

    private static void checkCode(String phone, String code) throws ApiError {
        if (!verifyCode(phone).equals(code.trim())) throw new ApiError(ApiServer.BAD_VCODE, "验证码错误");
    }

    private User newSession(User u) {
        if (u.token != null) bySession.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        bySession.put(u.token, u);
        return u;
    }

    User find(long id) throws ApiError {
        User u = byId.get(id);
        if (u == null) throw new ApiError(ApiServer.NOT_FOUND, "用户不存在");
        return u;
    }

    /** u and u's friends: the field of the rankings */
    List<User> circle(User u) {
        List<User> all = new ArrayList<>();
        all.add(u);
        for (long id : u.friends) all.add(byId.get(id));
        return all;
    }

    /** id, nick_name, image_url of u (also as user_id), for lists */
    static JSONObject brief(User u) {
        JSONObject b = new JSONObject();
        b.put("id", u.id);
        b.put("user_id", u.id);
        b.put("nick_name", u.nick());
        b.put("image_url", u.profile.getString("image_url"));
        return b;
    }

    private static JSONObject config(User u) {
        JSONObject cfg = new JSONObject();
        cfg.put("step_number_goal", u.stepGoal);
        cfg.put("match_add_dail", u.matchAdd ? 1 : 0);
        return cfg;
    }

    /** BaseUserInfo as the parsers read it, with the session token. */
    JSONObject userJson(User u) {
        JSONObject j = new JSONObject();
        j.putAll(u.profile);
        j.put("id", u.id);
        j.put("token", u.token);
        j.put("phone", u.phone);
        j.put("role_id", u.roleId);
        j.put("config", config(u));
        j.put("wristband_info", s.braceletOf(u));
        j.put("team_mess", s.teams.teamJson(u.teamId));
        long open = s.matches.openMatchOf(u);
        if (open != 0) {
            JSONObject invite = new JSONObject();
            invite.put("match_id", open);
            j.put("match_invite", invite);
        }
        return j;
    }

    int status(User me, User o) {
        if (me.friends.contains(o.id)) return 3;
        if (me.requestsFrom.contains(o.id)) return 1;
        if (o.requestsFrom.contains(me.id)) return 2;
        return 0;
    }

    JSONObject friendJson(User me, User o) {
        JSONObject f = brief(o);
        f.put("pho_num", o.phone);
        f.put("status", status(me, o));
        f.put("stat", s.matches.openMatchOf(o) != 0 ? 1 : 0);
        return f;
    }

    private JSONArray friendList(User u) {
        JSONArray list = new JSONArray();
        for (long id : u.friends) list.add(friendJson(u, byId.get(id)));
        return list;
    }
}
