/*
 * Saves and restores the signed-in user's profile, team, band device, current match and UI-guide
 * flags in Android SharedPreferences. Most values live in preference handles inherited from
 * PreferenceStore (userInfoPrefs, tutorialPrefs, mainConfigPrefs, locationPrefs, adInfoPrefs,
 * clientConfigPrefs), and the constructor opens two more private files for match and Bluetooth
 * data. Each save method fills an Editor and commits it; the matching getter reads the same keys
 * back with defaults, so a getter called before any save returns those defaults. saveUserInfo and
 * getUserInfo form a pair: saving replaces zeros and nulls with defaults and writes -49 for a
 * missing team or match invite, and reading turns -49 back into an absent object. clearUserInfo
 * and clearMatchInfo reset part or all of that stored state.
 */
package com.alsavio.tgoal.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.CourtInfoItem;
import com.alsavio.tgoal.bean.MatchIdInfo;
import com.alsavio.tgoal.bean.MatchInfoItem;
import com.alsavio.tgoal.bean.TeamActivityInfo;
import com.alsavio.tgoal.bean.TeamInfo;
import com.alsavio.tgoal.bean.FormationInfo;
import com.alsavio.tgoal.util.DateTimeUtils;
import com.t.goal.ble.bean.EquipmentInfo;
import com.t.seldetro.bean.Banner;
import com.t.seldetro.bean.UserConfig;
import com.seldetro.manager.PreferenceStore;

import java.util.Calendar;

/**
 * Extends PreferenceStore, which supplies the inherited preference handles used below and the
 * saveUserId method called at the end of saveUserInfo.
 */
public class UserPreferences extends PreferenceStore {
    //用户
    protected static final String KEY_PHONE = "phone";
    /**
     * KEY_ACCOUNT and KEY_PHONE are separate keys that both receive getUserPhone():
     * saveUserAccountInfo writes KEY_ACCOUNT and saveUserInfo writes KEY_PHONE. Both methods write
     * KEY_PASSWORD, so whichever runs last decides the stored password.
     */
    protected static final String KEY_ACCOUNT = "account";
    protected static final String KEY_PASSWORD = "user_password";
    protected static final String KEY_AVATAR = "avatar";
    protected static final String KEY_NAME = "user_name";
    protected static final String KEY_SEX = "user_sex";
    protected static final String KEY_AGE = "user_age";
    protected static final String KEY_BIRTHDAY = "user_birthday";
    protected static final String KEY_STATURE = "user_stature";
    protected static final String KEY_WEIGHT = "user_weight";
    protected static final String KEY_USER_TEAM_NAME = "user_team_name";
    /**
     * Team keys are filled from TeamInfo in saveUserInfo; KEY_TEAM_ID doubles as the presence
     * marker and holds -49 when the user has no team.
     */
    protected static final String KEY_TEAM_ID = "team_id";
    protected static final String KEY_TEAM_NAME = "team_name";
    protected static final String KEY_TEAM_ICON = "team_icon";
    protected static final String KEY_TEAM_CREATE_TIME = "team_create_time";
    protected static final String KEY_TEAM_CITY_ID = "team_city_id";
    protected static final String KEY_TEAM_PROVINCE_ID = "team_province_id";
    protected static final String KEY_TEAM_MESS = "team_mess";
    protected static final String KEY_TEAM_LEADER_ID = "team_leader_id";
    protected static final String KEY_TEAM_ROLE_ID = "key_user_team_role_id";
    protected static final String KEY_USER_TEAM_NO = "user_team_no";
    protected static final String KEY_USER_TEAM_POSITION = "user_team_position";
    protected static final String KEY_DEFAULT_COURT_NAME = "user_default_court_name";
    protected static final String KEY_DEFAULT_COURT_ID = "user_default_court_id";
    protected static final String KEY_DEFAULT_COURT_ADDRESS = "user_default_court_address";
    protected static final String KEY_PROVINCE = "user_province";
    protected static final String KEY_CITY = "user_city";
    protected static final String KEY_REGION = "user_region";
    protected static final String KEY_AREA = "user_area";
    protected static final String KEY_REGIST = "user_regist";
    protected static final String KEY_MATCH_ADD = "user_match_add";
    /**
     * Holds the pending match invite id, or -49 when there is none; getUserInfo only builds a
     * MatchIdInfo for other values.
     */
    private static final String KEY_MATCH_INVITE_ID = "user_match_invite_id";

    /**
     * Band device keys, filled from EquipmentInfo in saveUserInfo; clearUserInfo resets the id,
     * number, name and MAC but not the equipment name or hardware version.
     */
    protected static final String KEY_BAND_DEVICE_ID = "key_user_band_device_id";
    protected static final String KEY_BAND_DEVICE_NUMBER = "key_user_band_device_number";
    protected static final String KEY_BAND_DEVICE_NAME = "key_user_band_device_name";
    protected static final String KEY_BAND_EQUIPMENT_NAME = "key_user_band_equipment_name";
    protected static final String KEY_BAND_DEVICE_MAC = "key_user_band_device_mac";
    protected static final String KEY_BAND_HARDWARE_VERSION = "key_user_band_hardware_version";
    protected static final String KEY_REGIST_OVER = "key_user_regist_over";

    /**
     * The "have" flags and the last-read times below are stored independently; no method here
     * derives one from another.
     */
    protected static final String KEY_HAVE_ANNO = "key_user_is_haveanno";
    protected static final String KEY_HAVE_INVITE = "key_user_is_have_invite";
    protected static final String KEY_HAVE_TEAM = "key_user_is_have_team";
    protected static final String KEY_READ_ANNO_TIME = "key_user_read_anno_time";
    protected static final String KEY_READ_INVITE_TIME = "key_user_read_invite_time";
    protected static final String KEY_READ_TEAM_MESSAGE_TIME = "key_user_read_team_message_time";

    /**
     * KEY_DISTANCE_GOAL is written only by clearUserInfo, as a float. KEY_NUM_STEP_GOAL is an int
     * that both the save and read paths turn into 1000 when it is 0.
     */
    protected static final String KEY_DISTANCE_GOAL = "key_user_distance_goal";
    protected static final String KEY_NUM_STEP_GOAL = "key_user_num_step_goal";

    /**
     * Each guide flag is paired with a version-code key; the matching check returns true only when
     * the stored code equals 1 and the flag is true.
     */
    protected static final String KEY_SHOW_GUIDE_FRAME = "key_is_show_guide_frame";
    protected static final String KEY_SHOW_SPLIT_GUIDE_FRAME = "key_is_show_split_guide_frame";
    protected static final String KEY_GUIDE_VERSION_CODE = "key_guide_version_code";
    protected static final String KEY_SPLIT_GUIDE_VERSION_CODE = "key_split_guide_version_code";
    protected static final String KEY_HOME_FOOTBALL_GUIDE_VERSION_CODE = "key_home_football_guide_version_code";

    /**
     * Names of the two private files opened in the constructor; keeping the match data in its own
     * file lets clearMatchInfo wipe it without touching user data.
     */
    private static final String PREF_NAME_MATCH = "match_share_pref";
    private static final String PREF_NAME_BLUETOOTH = "bluetooth_share_pref";
    /**
     * Keys of the match file. The trailing notes give the stored type, and readers must use the
     * same type, because SharedPreferences getters throw ClassCastException when the stored value
     * has a different type.
     */
    private static final String KEY_COURT_ID = "courtId";// long
    private static final String KEY_COURT_NAME = "courtName";// string
    private static final String KEY_CREATOR_NAME = "creatorName";// string
    private static final String KEY_CREATOR_ID = "creatorId";// long
    private static final String KEY_MATCH_ID = "matchId";// long
    private static final String KEY_MATCH_DATE = "matchDate";// long
    private static final String KEY_MATCH_NAME = "matchName";// string
    private static final String KEY_HOST_NAME = "hostName";// string
    private static final String KEY_FOLLOW_NAME = "followName";// string
    private static final String KEY_MATCH_TYPE = "matchType";// int
    private static final String KEY_MATCH_DIALOG = "matchDialog";// boolean
    private static final String KEY_LOCATION_DIALOG = "locationDialog";// boolean

    /**
     * Start and end times of up to five match periods, stored as longs and read back with 0 as the
     * default.
     */
    private static final String KEY_ONE_START_TIME = "one_start_time";// long
    private static final String KEY_ONE_END_TIME = "one_end_time";// long
    private static final String KEY_TWO_START_TIME = "two_start_time";// long
    private static final String KEY_TWO_END_TIME = "two_end_time";// long
    private static final String KEY_THREE_START_TIME = "three_start_time";// long
    private static final String KEY_THREE_END_TIME = "three_end_time";// long
    private static final String KEY_FOUR_START_TIME = "four_start_time";// long
    private static final String KEY_FOUR_END_TIME = "four_end_time";// long
    private static final String KEY_FIVE_START_TIME = "five_start_time";// long
    private static final String KEY_FIVE_END_TIME = "five_end_time";// long
    /**
     * KEY_AD_INFO is stored in adInfoPrefs, not in the match file. KEY_DEVICE_UN_BANK_MARK is
     * stored in the match file, so clearMatchInfo resets it to its read default of true.
     */
    private static final String KEY_AD_INFO = "ad_info";// string
    private static final String KEY_DEVICE_UN_BANK_MARK = "dialog_device_un_bank_mark";// boolean

    //team style
    protected static final String KEY_FORMATION_TYPE = "formation_type";
    /**
     * Formation type and name live in userInfoPrefs; when unset, getFormationInfo yields type 1
     * and name "4-4-2".
     */
    protected static final String KEY_FORMATION_NAME = "formation_name";

    /**
     * Guide and dialog keys spread over tutorialPrefs, mainConfigPrefs and locationPrefs. The
     * football home guide flag is only reported as shown together with
     * KEY_HOME_FOOTBALL_GUIDE_VERSION_CODE equal to 1.
     */
    private static final String KEY_FOOTBALL_MODE_HOME_GUIDE_VIEW = "key_show_football_mode_home_guide_view";
    private static final String KEY_FOOTBALL_MODE_DIALOG = "key_football_mode_dialog";
    private static final String KEY_SHOW_TEAM_GUIDE_VIEW = "key_show_team_guide_view";
    private static final String KEY_CLIENT_CONFIG_TEAM_ACTIVITY_INFO = "KEY_CLIENT_CONFIG_TEAM_ACTIVITY_INFO";
    protected static final String KEY_FINISH_MATCH_GUIDE_FRAME = "key_finish_match_guide_frame";
    protected static final String KEY_AGPS_GUIDE_FRAME = "key_agps_guide_frame";
    protected static final String KEY_SHOW_GOOGLE_MAP = "key_show_google_map";
    protected static final String KEY_IN_MAINLAND = "key_in_mainland";
    protected static final String KEY_SHOW_MAIN_BOTTOM_NEW = "KEY_SHOW_MAIN_BOTTOM_NEW";

    /**
     * Handles to the private match and Bluetooth files, set once in the constructor.
     */
    private SharedPreferences matchSharePref;
    private SharedPreferences bluetoothSharePref;

    public UserPreferences(Context cx) {
        super(cx);
        // MODE_PRIVATE limits the files to this app. getSharedPreferences returns one shared
        // instance per name within a process, so every UserPreferences object sees the same match
        // and Bluetooth data.
        matchSharePref = cx.getSharedPreferences(PREF_NAME_MATCH, Context.MODE_PRIVATE);
        bluetoothSharePref = cx.getSharedPreferences(PREF_NAME_BLUETOOTH, Context.MODE_PRIVATE);
    }

    /**
     * 保存用户注册是否成功
     */
    public void saveUserRegistOver(boolean isneedRegist) {
        // commit writes synchronously on the calling thread and returns whether the write
        // succeeded; every commit in this class ignores that result.
        SharedPreferences.Editor ed = userInfoPrefs.edit();
        ed.putBoolean(KEY_REGIST_OVER, isneedRegist);
        ed.commit();
    }

    /**
     * 用户是否注册成功
     */
    public boolean isUserRegistOver() {
        // Returns false until saveUserRegistOver has stored a value.
        return userInfoPrefs.getBoolean(KEY_REGIST_OVER, false);
    }

    /**
     * 保存用户账号信息
     */
    public void saveUserAccountInfo(BaseUserInfo info) {
        SharedPreferences.Editor ed = userInfoPrefs.edit();
        // Only the phone and password are taken from info; its other fields are not stored by this
        // method.
        ed.putString(KEY_ACCOUNT, info.getUserPhone());
        ed.putString(KEY_PASSWORD, info.getPassWord());
        ed.commit();
    }

    /**
     * 获取用户账号信息
     */
    public BaseUserInfo getUserAccountInfo() {
        // Unset keys come back as null here, while getUserInfo defaults the phone to an empty
        // string.
        BaseUserInfo info = new BaseUserInfo();
        info.setUserPhone(userInfoPrefs.getString(KEY_ACCOUNT, null));
        info.setPassWord(userInfoPrefs.getString(KEY_PASSWORD, null));
        return info;
    }

    /**
     * 用户信息存储
     */
    public void saveUserInfo(BaseUserInfo info) {
        SharedPreferences.Editor ed = userInfoPrefs.edit();
        ed.putString(KEY_PHONE, info.getUserPhone());
        ed.putString(KEY_PASSWORD, info.getPassWord());
        // "user_id" and "user_session_id" are inline literals, not constants; getUserInfo and
        // clearUserInfo use the same strings, so renaming one means changing all three places.
        ed.putString("user_session_id", info.getSid());
        ed.putLong("user_id", info.getId());
        ed.putString(KEY_AVATAR, info.getAvatatUrl());
        ed.putString(KEY_NAME, info.getNickName());
        ed.putInt(KEY_SEX, info.getSex());

        //默认生日、年龄、身高、体重
        Calendar calendar = Calendar.getInstance();
        long defaultBirthday = DateTimeUtils.timeFormat((calendar.get(Calendar.YEAR) - 30) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH)) / 1000;
        ed.putLong(KEY_BIRTHDAY, info.getBirthday() != 0 ? info.getBirthday() : defaultBirthday);
        // Zero counts as unset for age, stature, weight, province, city, region and, below, team
        // number, and each is replaced by a fixed default. A real 0 therefore cannot be stored
        // through this method: getStature() of 0 stores 175, and 180 stores 180.
        ed.putInt(KEY_AGE, info.getAge() == 0 ? 30 : info.getAge());
        ed.putInt(KEY_STATURE, info.getStature() == 0 ? 175 : info.getStature());
        ed.putInt(KEY_WEIGHT, info.getWeight() == 0 ? 65 : info.getWeight());
        ed.putLong(KEY_PROVINCE, info.getProvinceId() == 0 ? 11 : info.getProvinceId());
        ed.putLong(KEY_CITY, info.getCityId() == 0 ? 1101 : info.getCityId());
        ed.putLong(KEY_REGION, info.getRegionId() == 0 ? 110101 : info.getRegionId());
        // A null or empty area is replaced by a fixed default area text.
        ed.putString(KEY_AREA, TextUtils.isEmpty(info.getArea()) ?
                "北京市北京市东城区" : info.getArea());
        ed.putBoolean(KEY_REGIST, info.isNeedRegist());
        // A missing default court is replaced by an empty CourtInfoItem and set back on info, so
        // after this call the caller's info always has a non-null default court.
        CourtInfoItem courtInfoItem = info.getDefaultCourt();
        if (courtInfoItem == null) {
            courtInfoItem = new CourtInfoItem();
        }
        ed.putString(KEY_DEFAULT_COURT_NAME, courtInfoItem.getCourtName());
        ed.putLong(KEY_DEFAULT_COURT_ID, courtInfoItem.getId());
        ed.putString(KEY_DEFAULT_COURT_ADDRESS, courtInfoItem.getCourtAddr());
        info.setDefaultCourt(courtInfoItem);

        // Without an invite, -49 is written, and getUserInfo treats -49 as no invite.
        MatchIdInfo inviteInfo = info.getMatchInvite();
        if (inviteInfo == null) {
            inviteInfo = new MatchIdInfo();
            inviteInfo.setMatchId(-49);
        }
        ed.putLong(KEY_MATCH_INVITE_ID, inviteInfo.getMatchId());

        ed.putString(KEY_USER_TEAM_NAME, info.getTeamName());
        ed.putInt(KEY_USER_TEAM_NO, info.getTeamNo() == 0 ? 10 : info.getTeamNo());
        ed.putString(KEY_USER_TEAM_POSITION, info.getPosition());

        // Same -49 sentinel for a missing team; the other team keys are then written from the new
        // TeamInfo's own default values.
        TeamInfo teamInfo = info.getTeamInfo();
        if (teamInfo == null) {
            teamInfo = new TeamInfo();
            teamInfo.setId(-49);
        }
        ed.putLong(KEY_TEAM_ID, teamInfo.getId());
        ed.putString(KEY_TEAM_NAME, teamInfo.getTeamName());
        ed.putString(KEY_TEAM_ICON, teamInfo.getTeamIcon());
        ed.putLong(KEY_TEAM_CREATE_TIME, teamInfo.getCreateTeamTime());
        ed.putLong(KEY_TEAM_CITY_ID, teamInfo.getCityId());
        ed.putLong(KEY_TEAM_PROVINCE_ID, teamInfo.getProvinceId());
        ed.putString(KEY_TEAM_MESS, teamInfo.getTeamMess());
        ed.putLong(KEY_TEAM_LEADER_ID, teamInfo.getLeaderId());
        // The role id comes from info, not from teamInfo, so it is stored even when there is no
        // team.
        ed.putInt(KEY_TEAM_ROLE_ID, info.getRoleId());

        // getUserConfig() and getEquipmentInfo() are dereferenced without a null check, so callers
        // must supply both. A step goal of 0 is stored as 1000.
        UserConfig config = info.getUserConfig();
        ed.putInt(KEY_NUM_STEP_GOAL, config.getStepNumberGoal() == 0 ? 1000 : config.getStepNumberGoal());
        ed.putBoolean(KEY_MATCH_ADD, config.isAdd());

        EquipmentInfo equipmentInfo = info.getEquipmentInfo();
        ed.putLong(KEY_BAND_DEVICE_ID, equipmentInfo.getId());
        ed.putString(KEY_BAND_DEVICE_NUMBER, equipmentInfo.getNumber());
        ed.putString(KEY_BAND_DEVICE_NAME, equipmentInfo.getName());
        ed.putString(KEY_BAND_EQUIPMENT_NAME, equipmentInfo.getHandEquipName());
        ed.putString(KEY_BAND_DEVICE_MAC, equipmentInfo.getMac());
        ed.putString(KEY_BAND_HARDWARE_VERSION, equipmentInfo.getHardwareVersion());
        info.setEquipmentInfo(equipmentInfo);
        ed.commit();
        // Runs after the commit, so the profile is already written when the inherited saveUserId
        // is called.
        saveUserId(info.getId());
    }

    /**
     * Reads the formation from userInfoPrefs, falling back to type 1 and name "4-4-2".
     */
    public FormationInfo getFormationInfo() {
        FormationInfo formationInfo = new FormationInfo();
        formationInfo.setType(userInfoPrefs.getInt(KEY_FORMATION_TYPE, 1));
        formationInfo.setName(userInfoPrefs.getString(KEY_FORMATION_NAME, "4-4-2"));
        return formationInfo;
    }

    /**
     * putString with a null name removes the key, so getFormationInfo then returns "4-4-2" again.
     */
    public void saveFormationInfo(FormationInfo formationInfo) {
        SharedPreferences.Editor ed = userInfoPrefs.edit();
        ed.putInt(KEY_FORMATION_TYPE, formationInfo.getType());
        ed.putString(KEY_FORMATION_NAME, formationInfo.getName());
        ed.commit();
    }

    /**
     * 获取用户信息
     */
    public BaseUserInfo getUserInfo() {
        // Rebuilds the profile from the keys saveUserInfo writes. The defaults mirror the values
        // that method substitutes, so an empty store yields age 30, stature 175, weight 65, sex 1
        // and team number 10.
        BaseUserInfo info = new BaseUserInfo();
        info.setPassWord(userInfoPrefs.getString(KEY_PASSWORD, null));
        info.setUserPhone(userInfoPrefs.getString(KEY_PHONE, ""));
        info.setSid(userInfoPrefs.getString("user_session_id", null));
        info.setId(userInfoPrefs.getLong("user_id", 0l));
        info.setAvatatUrl(userInfoPrefs.getString(KEY_AVATAR, ""));
        info.setNickName(userInfoPrefs.getString(KEY_NAME, ""));
        info.setSex(userInfoPrefs.getInt(KEY_SEX, 1));
        // The birthday defaults to 0 here; the computed default date exists only on the save path.
        info.setBirthday(userInfoPrefs.getLong(KEY_BIRTHDAY, 0));
        info.setAge(userInfoPrefs.getInt(KEY_AGE, 30));
        info.setStature(userInfoPrefs.getInt(KEY_STATURE, 175));
        info.setWeight(userInfoPrefs.getInt(KEY_WEIGHT, 65));
        info.setProvinceId(userInfoPrefs.getLong(KEY_PROVINCE, 11));
        info.setCityId(userInfoPrefs.getLong(KEY_CITY, 1101));
        info.setRegionId(userInfoPrefs.getLong(KEY_REGION, 110101));
        info.setArea(userInfoPrefs.getString(KEY_AREA, ""));
        info.setNeedRegist(userInfoPrefs.getBoolean(KEY_REGIST, false));
        // Unset court keys fall back to the values a fresh CourtInfoItem reports.
        CourtInfoItem courtInfoItem = new CourtInfoItem();
        courtInfoItem.setCourtName(userInfoPrefs.getString(KEY_DEFAULT_COURT_NAME, courtInfoItem.getCourtName()));
        courtInfoItem.setId(userInfoPrefs.getLong(KEY_DEFAULT_COURT_ID, courtInfoItem.getId()));
        courtInfoItem.setCourtAddr(userInfoPrefs.getString(KEY_DEFAULT_COURT_ADDRESS, courtInfoItem.getCourtAddr()));
        info.setDefaultCourt(courtInfoItem);

        // Only -49 means no invite; any other stored value, including 0, produces a MatchIdInfo.
        long invateId = userInfoPrefs.getLong(KEY_MATCH_INVITE_ID, -49);
        if (invateId != -49) {
            MatchIdInfo idInfo = new MatchIdInfo();
            idInfo.setMatchId(invateId);
            info.setMatchInvite(idInfo);
        }
        info.setTeamName(userInfoPrefs.getString(KEY_USER_TEAM_NAME, ""));
        info.setTeamNo(userInfoPrefs.getInt(KEY_USER_TEAM_NO, 10));
        info.setPosition(userInfoPrefs.getString(KEY_USER_TEAM_POSITION, ""));

        // The team object is built only when KEY_TEAM_ID is not -49. Both a store that was never
        // saved and one reset by clearUserInfo, which writes -49, leave teamInfo unset.
        long teamId = userInfoPrefs.getLong(KEY_TEAM_ID, -49);
        if (teamId != -49) {
            TeamInfo teamInfo = new TeamInfo();
            teamInfo.setId(teamId);
            teamInfo.setTeamName(userInfoPrefs.getString(KEY_TEAM_NAME, ""));
            teamInfo.setTeamIcon(userInfoPrefs.getString(KEY_TEAM_ICON, ""));
            teamInfo.setCreateTeamTime(userInfoPrefs.getLong(KEY_TEAM_CREATE_TIME, 0));
            teamInfo.setCityId(userInfoPrefs.getLong(KEY_TEAM_CITY_ID, 0));
            teamInfo.setProvinceId(userInfoPrefs.getLong(KEY_TEAM_PROVINCE_ID, 0));
            teamInfo.setTeamMess(userInfoPrefs.getString(KEY_TEAM_MESS, ""));
            teamInfo.setLeaderId(userInfoPrefs.getLong(KEY_TEAM_LEADER_ID, 0));
            info.setTeamInfo(teamInfo);
        }
        info.setRoleId(userInfoPrefs.getInt(KEY_TEAM_ROLE_ID, 0));

        UserConfig config = new UserConfig();
        // The goal is read twice. A stored 0, which clearUserInfo writes, is turned back into
        // 1000.
        config.setStepNumberGoal(userInfoPrefs.getInt(KEY_NUM_STEP_GOAL, 1000) != 0 ? userInfoPrefs.getInt(KEY_NUM_STEP_GOAL, 1000) : 1000);
        // The add flag defaults to true when it has never been saved.
        config.setIsAdd(userInfoPrefs.getBoolean(KEY_MATCH_ADD, true));
        info.setUserConfig(config);

        EquipmentInfo equipmentInfo = new EquipmentInfo();
        equipmentInfo.setId(userInfoPrefs.getLong(KEY_BAND_DEVICE_ID, 0));
        equipmentInfo.setNumber(userInfoPrefs.getString(KEY_BAND_DEVICE_NUMBER, ""));
        equipmentInfo.setName(userInfoPrefs.getString(KEY_BAND_DEVICE_NAME, ""));
        equipmentInfo.setHandEquipName(userInfoPrefs.getString(KEY_BAND_EQUIPMENT_NAME, ""));
        equipmentInfo.setMac(userInfoPrefs.getString(KEY_BAND_DEVICE_MAC, ""));
        // The hardware version falls back to the new EquipmentInfo's own value, while the other
        // device strings fall back to "".
        equipmentInfo.setHardwareVersion(userInfoPrefs.getString(KEY_BAND_HARDWARE_VERSION, equipmentInfo.getHardwareVersion()));
        info.setEquipmentInfo(equipmentInfo);
        return info;
    }

    /**
     * 清除用户个人信息
     */
    public void clearUserInfo() {
        // Resets profile, team, step goal and most band keys. The account, password, age,
        // registration flags, default court, invite id and last-read times are not touched here.
        SharedPreferences.Editor ed = userInfoPrefs.edit();
        // putString with null removes the key, so afterwards getLong("user_id") returns its
        // default of 0, and the other nulled strings read back with their getUserInfo defaults.
        ed.putString("user_id", null);
        ed.putString("user_session_id", null);
        ed.putString(KEY_PHONE, null);
        ed.putString(KEY_AVATAR, null);
        ed.putString(KEY_NAME, null);
        ed.putString(KEY_AREA, null);
        ed.putInt(KEY_SEX, 0);
        ed.putLong(KEY_BIRTHDAY, 0);
        ed.putInt(KEY_STATURE, 0);
        ed.putInt(KEY_WEIGHT, 0);
        ed.putLong(KEY_PROVINCE, 0);
        ed.putLong(KEY_CITY, 0);
        ed.putLong(KEY_REGION, 0);

        ed.putString(KEY_USER_TEAM_NAME, null);
        ed.putInt(KEY_USER_TEAM_NO, 0);
        ed.putString(KEY_USER_TEAM_POSITION, "");

        // Writes the -49 sentinel instead of removing the key, so getUserInfo reports no team.
        ed.putLong(KEY_TEAM_ID, -49);
        ed.putString(KEY_TEAM_NAME, "");
        ed.putString(KEY_TEAM_ICON, "");
        ed.putLong(KEY_TEAM_CREATE_TIME, 0);
        ed.putLong(KEY_TEAM_CITY_ID, 0);
        ed.putLong(KEY_TEAM_PROVINCE_ID, 0);
        ed.putString(KEY_TEAM_MESS, "");
        ed.putLong(KEY_TEAM_LEADER_ID, 0);
        ed.putInt(KEY_TEAM_ROLE_ID, 0);

        // A stored 0 is read back as 1000 by getUserInfo.
        ed.putInt(KEY_NUM_STEP_GOAL, 0);
        ed.putFloat(KEY_DISTANCE_GOAL, 0);
        ed.putLong(KEY_BAND_DEVICE_ID, 0);
        ed.putString(KEY_BAND_DEVICE_NUMBER, "");
        ed.putString(KEY_BAND_DEVICE_NAME, "");
        ed.putString(KEY_BAND_DEVICE_MAC, "");
        ed.commit();
    }

    /**
     * Unlike saveUserInfo, this stores the step goal as given, zero included; getUserInfo still
     * reads a stored 0 as 1000.
     */
    public void saveUserConfig(UserConfig config) {
        SharedPreferences.Editor ed = userInfoPrefs.edit();
        ed.putInt(KEY_NUM_STEP_GOAL, config.getStepNumberGoal());
        ed.putBoolean(KEY_MATCH_ADD, config.isAdd());
        ed.commit();
    }

    /**
     * The announcement, invite and team flags each default to false until their save method runs.
     */
    public void saveIsHaveAnno(boolean isHAnno) {
        SharedPreferences.Editor ed = userInfoPrefs.edit();
        ed.putBoolean(KEY_HAVE_ANNO, isHAnno);
        ed.commit();
    }

    public boolean isHaveAnno() {
        return userInfoPrefs.getBoolean(KEY_HAVE_ANNO, false);
    }

    public void saveIsHaveInvite(boolean haveInvite) {
        SharedPreferences.Editor ed = userInfoPrefs.edit();
        ed.putBoolean(KEY_HAVE_INVITE, haveInvite);
        ed.commit();
    }

    public void saveIsHaveTeam(boolean haveTeam) {
        SharedPreferences.Editor ed = userInfoPrefs.edit();
        ed.putBoolean(KEY_HAVE_TEAM, haveTeam);
        ed.commit();
    }

    public boolean isHaveTeam() {
        return userInfoPrefs.getBoolean(KEY_HAVE_TEAM, false);
    }

    public boolean isHaveInvite() {
        return userInfoPrefs.getBoolean(KEY_HAVE_INVITE, false);
    }

    /**
     * Stores the flag together with the caller's version code. isAlreadyShowGuideFrame then needs
     * both: showGuideFrame(true, 1) makes it true, showGuideFrame(true, 2) makes it false, and
     * with nothing saved the code defaults to 1 but the flag defaults to false, so it is false.
     */
    public void showGuideFrame(boolean isShowGuideFrame, int versionCode) {
        SharedPreferences.Editor ed = tutorialPrefs.edit();
        ed.putBoolean(KEY_SHOW_GUIDE_FRAME, isShowGuideFrame);
        ed.putInt(KEY_GUIDE_VERSION_CODE, versionCode);
        ed.commit();
    }

    public boolean isAlreadyShowGuideFrame() {
        return tutorialPrefs.getInt(KEY_GUIDE_VERSION_CODE, 1) == 1 && tutorialPrefs.getBoolean(KEY_SHOW_GUIDE_FRAME, false);
    }

    /**
     * Same rule as the main guide: isAlreadyShowSplitGuideFrame is true only after saving true
     * with version code 1.
     */
    public void showSplitGuideFrame(boolean isShowSplitGuideFrame, int versionCode) {
        SharedPreferences.Editor ed = tutorialPrefs.edit();
        ed.putBoolean(KEY_SHOW_SPLIT_GUIDE_FRAME, isShowSplitGuideFrame);
        ed.putInt(KEY_SPLIT_GUIDE_VERSION_CODE, versionCode);
        ed.commit();
    }

    public boolean isAlreadyShowSplitGuideFrame() {
        return tutorialPrefs.getInt(KEY_SPLIT_GUIDE_VERSION_CODE, 1) == 1 && tutorialPrefs.getBoolean(KEY_SHOW_SPLIT_GUIDE_FRAME, false);
    }

    /**
     * Reported as shown only when the stored home guide version code is 1 (or unset) and the flag
     * was saved as true.
     */
    public boolean isShowFootballModeHomeGuideView() {
        return tutorialPrefs.getInt(KEY_HOME_FOOTBALL_GUIDE_VERSION_CODE, 1) == 1 && tutorialPrefs.getBoolean(KEY_FOOTBALL_MODE_HOME_GUIDE_VIEW, false);
    }

    public void showFootballModeHomeGuideView(boolean isShowFootballModeHomeGuideView, int versionCode) {
        SharedPreferences.Editor ed = tutorialPrefs.edit();
        ed.putBoolean(KEY_FOOTBALL_MODE_HOME_GUIDE_VIEW, isShowFootballModeHomeGuideView);
        ed.putInt(KEY_HOME_FOOTBALL_GUIDE_VERSION_CODE, versionCode);
        ed.commit();
    }

    /**
     * Read times are stored as passed; each getter returns 0 before its first save.
     */
    public void saveReadAnnoTime(long time) {
        SharedPreferences.Editor ed = userInfoPrefs.edit();
        ed.putLong(KEY_READ_ANNO_TIME, time);
        ed.commit();
    }

    public long getReadAnnoTime() {
        return userInfoPrefs.getLong(KEY_READ_ANNO_TIME, 0);
    }

    public void saveReadInviteTime(long time) {
        SharedPreferences.Editor ed = userInfoPrefs.edit();
        ed.putLong(KEY_READ_INVITE_TIME, time);
        ed.commit();
    }

    public long getReadInviteTime() {
        return userInfoPrefs.getLong(KEY_READ_INVITE_TIME, 0);
    }

    public void saveReadTeamMessageTime(long time) {
        SharedPreferences.Editor ed = userInfoPrefs.edit();
        ed.putLong(KEY_READ_TEAM_MESSAGE_TIME, time);
        ed.commit();
    }

    public long getReadTeamMessageTime() {
        return userInfoPrefs.getLong(KEY_READ_TEAM_MESSAGE_TIME, 0);
    }

    /**
     * 保存当前比赛信息
     */
    public void saveMatchInfo(MatchInfoItem info) {
        // Writes into the private match file. getMatchInfo treats KEY_COURT_ID as the presence
        // marker, so a match saved with court id -49 reads back as null.
        SharedPreferences.Editor ed = matchSharePref.edit();
        ed.putLong(KEY_COURT_ID, info.getCourtId());
        ed.putString(KEY_COURT_NAME, info.getCourtName());
        ed.putString(KEY_CREATOR_NAME, info.getCreatorName());
        ed.putLong(KEY_CREATOR_ID, info.getCreatorId());
        ed.putLong(KEY_MATCH_ID, info.getId());
        ed.putLong(KEY_MATCH_DATE, info.getMatchDate());
        ed.putString(KEY_MATCH_NAME, info.getMatchName());
        ed.putString(KEY_HOST_NAME, info.getHostName());
        ed.putString(KEY_FOLLOW_NAME, info.getFollowName());
        ed.putInt(KEY_MATCH_TYPE, info.getType());
        ed.putLong(KEY_ONE_START_TIME, info.getOneStartTime());
        ed.putLong(KEY_ONE_END_TIME, info.getOneEndTime());
        ed.putLong(KEY_TWO_START_TIME, info.getTwoStartTime());
        ed.putLong(KEY_TWO_END_TIME, info.getTwoEndTime());
        ed.putLong(KEY_THREE_START_TIME, info.getThreeStartTime());
        ed.putLong(KEY_THREE_END_TIME, info.getThreeEndTime());
        ed.putLong(KEY_FOUR_START_TIME, info.getFourStartTime());
        ed.putLong(KEY_FOUR_END_TIME, info.getFourEndTime());
        ed.putLong(KEY_FIVE_START_TIME, info.getFiveStartTime());
        ed.putLong(KEY_FIVE_END_TIME, info.getFiveEndTime());
        ed.commit();
    }

    /**
     * 获得比赛信息
     */
    public MatchInfoItem getMatchInfo() {
        // Stays null when no court id is stored, for example before any save or after
        // clearMatchInfo.
        MatchInfoItem item = null;
        if (matchSharePref.getLong(KEY_COURT_ID, -49) != -49) {
            item = new MatchInfoItem();
            item.setCourtId(matchSharePref.getLong(KEY_COURT_ID, 0));
            item.setCourtName(matchSharePref.getString(KEY_COURT_NAME, ""));
            item.setCreatorId(matchSharePref.getLong(KEY_CREATOR_ID, 0));
            item.setCreatorName(matchSharePref.getString(KEY_CREATOR_NAME, ""));
            item.setId(matchSharePref.getLong(KEY_MATCH_ID, 0));
            item.setMatchName(matchSharePref.getString(KEY_MATCH_NAME, ""));
            item.setHostName(matchSharePref.getString(KEY_HOST_NAME, ""));
            item.setFollowName(matchSharePref.getString(KEY_FOLLOW_NAME, ""));
            item.setMatchDate(matchSharePref.getLong(KEY_MATCH_DATE, 0));
            item.setType(matchSharePref.getInt(KEY_MATCH_TYPE, 0));
            item.setOneStartTime(matchSharePref.getLong(KEY_ONE_START_TIME, 0));
            item.setOneEndTime(matchSharePref.getLong(KEY_ONE_END_TIME, 0));
            item.setTwoStartTime(matchSharePref.getLong(KEY_TWO_START_TIME, 0));
            item.setTwoEndTime(matchSharePref.getLong(KEY_TWO_END_TIME, 0));
            item.setThreeStartTime(matchSharePref.getLong(KEY_THREE_START_TIME, 0));
            item.setThreeEndTime(matchSharePref.getLong(KEY_THREE_END_TIME, 0));
            item.setFourStartTime(matchSharePref.getLong(KEY_FOUR_START_TIME, 0));
            item.setFourEndTime(matchSharePref.getLong(KEY_FOUR_END_TIME, 0));
            item.setFiveStartTime(matchSharePref.getLong(KEY_FIVE_START_TIME, 0));
            item.setFiveEndTime(matchSharePref.getLong(KEY_FIVE_END_TIME, 0));
        }
        return item;
    }

    /**
     * clear() wipes the whole match file, including the dialog flags, so showMatchDialog,
     * showCourtLocationDialog and showDeviceUnBankDialog return true again afterwards.
     */
    public void clearMatchInfo() {
        SharedPreferences.Editor ed = matchSharePref.edit();
        ed.clear();
        ed.commit();
    }

    /**
     * Set never notify match dialog guide mark.
     */
    public void neverShowMatchDialog() {
        // Apart from clearMatchInfo, nothing in this class sets this flag back to true.
        SharedPreferences.Editor ed = matchSharePref.edit();
        ed.putBoolean(KEY_MATCH_DIALOG, false);
        ed.commit();
    }

    /**
     * Whether or not to display match dialog guide.
     */
    public boolean showMatchDialog() {
        return matchSharePref.getBoolean(KEY_MATCH_DIALOG, true);
    }

    /**
     * Defaults to true, and is stored in mainConfigPrefs rather than the match file, so
     * clearMatchInfo leaves it alone.
     */
    public boolean isShowFootballDialog() {
        return mainConfigPrefs.getBoolean(KEY_FOOTBALL_MODE_DIALOG, true);
    }

    public void setIsShowFootballDialog(boolean isShow) {
        SharedPreferences.Editor ed = mainConfigPrefs.edit();
        ed.putBoolean(KEY_FOOTBALL_MODE_DIALOG, isShow);
        ed.commit();
    }

    /**
     * The team and finish-match guides default to true until set otherwise.
     */
    public void setShowTeamGuideView(boolean isShow) {
        SharedPreferences.Editor ed = tutorialPrefs.edit();
        ed.putBoolean(KEY_SHOW_TEAM_GUIDE_VIEW, isShow);
        ed.commit();
    }

    public boolean isShowTeamGuideView() {
        return tutorialPrefs.getBoolean(KEY_SHOW_TEAM_GUIDE_VIEW, true);
    }

    public void setShowFinishMatchGuideFrame(boolean isShow) {
        SharedPreferences.Editor ed = tutorialPrefs.edit();
        ed.putBoolean(KEY_FINISH_MATCH_GUIDE_FRAME, isShow);
        ed.commit();
    }

    public boolean isShowFinishMatchGuideFrame() {
        return tutorialPrefs.getBoolean(KEY_FINISH_MATCH_GUIDE_FRAME, true);
    }

    /**
     * Set never notify court location dialog guide mark.
     */
    public void neverShowCourtLocationDialog() {
        // Kept in the match file, so clearMatchInfo brings the dialog back.
        SharedPreferences.Editor ed = matchSharePref.edit();
        ed.putBoolean(KEY_LOCATION_DIALOG, false);
        ed.commit();
    }

    public boolean isShowAGPSGuideFrame() {
        return tutorialPrefs.getBoolean(KEY_AGPS_GUIDE_FRAME, true);
    }

    public void setShowAGPSGuideFrame(boolean isShow) {
        SharedPreferences.Editor ed = tutorialPrefs.edit();
        ed.putBoolean(KEY_AGPS_GUIDE_FRAME, isShow);
        ed.commit();
    }

    /**
     * Location flags live in locationPrefs: the map view defaults to false and the mainland flag
     * to true.
     */
    public boolean isShowGoogleMapView() {
        return locationPrefs.getBoolean(KEY_SHOW_GOOGLE_MAP, false);
    }

    public void setShowGoogleMapView(boolean isShow) {
        SharedPreferences.Editor ed = locationPrefs.edit();
        ed.putBoolean(KEY_SHOW_GOOGLE_MAP, isShow);
        ed.commit();
    }

    public boolean isInMainland() {
        return locationPrefs.getBoolean(KEY_IN_MAINLAND, true);
    }

    public void setInMainland(boolean isInMainland) {
        SharedPreferences.Editor ed = locationPrefs.edit();
        ed.putBoolean(KEY_IN_MAINLAND, isInMainland);
        ed.commit();
    }

    /**
     * Defaults to true and is stored in mainConfigPrefs.
     */
    public boolean isShowMainTeamNew() {
        return mainConfigPrefs.getBoolean(KEY_SHOW_MAIN_BOTTOM_NEW, true);
    }

    public void setShowMainTeamNew(boolean isShow) {
        SharedPreferences.Editor ed = mainConfigPrefs.edit();
        ed.putBoolean(KEY_SHOW_MAIN_BOTTOM_NEW, isShow);
        ed.commit();
    }

    /**
     * Whether or not to display court location dialog guide.
     */
    public boolean showCourtLocationDialog() {
        return matchSharePref.getBoolean(KEY_LOCATION_DIALOG, true);
    }

    public void neverShowDeviceUnBankDialog() {
        SharedPreferences.Editor ed = matchSharePref.edit();
        ed.putBoolean(KEY_DEVICE_UN_BANK_MARK, false);
        ed.commit();
    }

    /**
     * Defaults to true; stored in the match file, so clearMatchInfo resets it.
     */
    public boolean showDeviceUnBankDialog() {
        return matchSharePref.getBoolean(KEY_DEVICE_UN_BANK_MARK, true);
    }

    /**
     * Stores the raw JSON text as given; no parsing happens until getADInfo.
     */
    public void saveADInfo(String info) {
        SharedPreferences.Editor ed = adInfoPrefs.edit();
        ed.putString(KEY_AD_INFO, info);
        ed.commit();
    }

    /**
     * Parses the stored text with fastjson into a new Banner on each call; before any save the
     * stored value is null, and that null is passed to the parser as is.
     */
    public Banner getADInfo() {
        return JSON.parseObject(adInfoPrefs.getString(KEY_AD_INFO, null), Banner.class);
    }

    /**
     * Only the team activity key from info is persisted.
     */
    public void setClientConfigInfo(TeamActivityInfo info) {
        SharedPreferences.Editor ed = clientConfigPrefs.edit();
        ed.putInt(KEY_CLIENT_CONFIG_TEAM_ACTIVITY_INFO, info.getTeamActivityKey());
        ed.commit();
    }

    public TeamActivityInfo getClientConfigInfo() {
        TeamActivityInfo info = new TeamActivityInfo();
        // Returns -1 when no key is stored, including after clearClientConfigInfo.
        info.setTeamActivityKey(clientConfigPrefs.getInt(KEY_CLIENT_CONFIG_TEAM_ACTIVITY_INFO, -1));
        return info;
    }

    /**
     * clear() removes every key in clientConfigPrefs, not just the team activity key.
     */
    public void clearClientConfigInfo() {
        SharedPreferences.Editor ed = clientConfigPrefs.edit();
        ed.clear();
        ed.commit();
    }

}
