/*
 * Holds a user's account, profile, location, team and device data for fastjson to parse from and
 * write to JSON. Most accessor pairs carry a JSONField key that differs from the Java name: token
 * for the session id, height for stature, image_url for the avatar, team_mess for the team data.
 * The JSON keys therefore define the wire format. Several fields start with default values that
 * stand until a parse or a setter replaces them, and the IInfo identity goes through getId and
 * setId, backed by userId.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.t.goal.ble.bean.EquipmentInfo;
import com.t.seldetro.bean.IInfo;
import com.t.seldetro.bean.UserConfig;

public class BaseUserInfo implements IInfo {
    private long userId;

    private int roleId;

    private String sid;

    private String nickName;

    private String avatatUrl;

    /**
     * Default body values are used until real ones arrive; JSON that lacks these keys leaves them
     * unchanged.
     */
    private int sex = 1;

    private int stature = 175;

    private int weight = 65;

    private long birthday;

    private String userPhone;

    private String passWord;

    private String area;

    // 默认的个人参数
    private int age = 30;

    /**
     * The location ids also start with fixed defaults and change only when region_id, province_id
     * or city_id arrive.
     */
    private long regionId = 110101;

    private String teamName;

    private String position;

    private int teamNo;

    private long provinceId = 11;

    private long cityId = 1101;

    // 用户是否需要注册
    private boolean isNeedRegist;

    /**
     * userConfig and equipmentInfo start as fresh objects so callers can use them without a null
     * check, while teamInfo, defaultCourt and matchInvite stay null until set; passing null to any
     * of these setters clears it.
     */
    private UserConfig userConfig = new UserConfig();

    private TeamInfo teamInfo;

    private EquipmentInfo equipmentInfo = new EquipmentInfo();

    private CourtInfoItem defaultCourt;

    private MatchIdInfo matchInvite;

    @JSONField(name ="phone")
    public String getUserPhone() {
        return userPhone;
    }
    @JSONField(name ="phone")
    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    /**
     * Both accessors are annotated, so the value is parsed from and written back under the
     * "password" key.
     */
    @JSONField(name ="password")
    public String getPassWord() {
        return passWord;
    }

    @JSONField(name ="password")
    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    @JSONField(name ="nick_name")
    public String getNickName() {
        return nickName;
    }

    @JSONField(name ="nick_name")
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @JSONField(name ="image_url")
    public String getAvatatUrl() {
        return avatatUrl;
    }

    @JSONField(name ="image_url")
    public void setAvatatUrl(String avatatUrl) {
        this.avatatUrl = avatatUrl;
    }

    @JSONField(name ="sex")
    public int getSex() {
        return sex;
    }

    @JSONField(name ="sex")
    public void setSex(int sex) {
        this.sex = sex;
    }

    @JSONField(name ="height")
    public int getStature() {
        return stature;
    }

    @JSONField(name ="height")
    public void setStature(int stature) {
        this.stature = stature;
    }

    @JSONField(name ="weight")
    public int getWeight() {
        return weight;
    }

    @JSONField(name ="weight")
    public void setWeight(int weight) {
        this.weight = weight;
    }

    @JSONField(name ="birthday")
    public long getBirthday() {
        return birthday;
    }

    @JSONField(name ="birthday")
    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    /**
     * age, area and the registration flag carry no JSONField, so fastjson falls back to names
     * derived from their accessors.
     */
    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
    @JSONField(name ="province_id")
    public long getProvinceId() {
        return provinceId;
    }


    @JSONField(name ="province_id")
    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    @JSONField(name ="city_id")
    public long getCityId() {
        return cityId;
    }

    @JSONField(name ="city_id")
    public void setCityId(long cityId) {
        this.cityId = cityId;
    }
    /**
     * getId and setId fulfil IInfo by reading and writing userId under the "id" key, so code
     * working through IInfo sees the user id.
     */
    @Override
    @JSONField(name ="id")
    public long getId() {
        return userId;
    }

    @Override
    @JSONField(name ="id")
    public void setId(long userId) {
        this.userId = userId;
    }
    /**
     * The session value is stored in sid but travels as "token".
     */
    @JSONField(name ="token")
    public String getSid() {
        return sid;
    }

    @JSONField(name ="token")
    public void setSid(String sid) {
        this.sid = sid;
    }
    @JSONField(name ="region_id")
    public long getRegionId() {
        return regionId;
    }

    @JSONField(name ="region_id")
    public void setRegionId(long regionId) {
        this.regionId = regionId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
    @JSONField(name ="team_name")
    public String getTeamName() {
        return teamName;
    }
    @JSONField(name ="team_name")
    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
    @JSONField(name ="position")
    public String getPosition() {
        return position;
    }

    @JSONField(name ="position")
    public void setPosition(String position) {
        this.position = position;
    }

    @JSONField(name ="team_no")
    public int getTeamNo() {
        return teamNo;
    }

    @JSONField(name ="team_no")
    public void setTeamNo(int teamNo) {
        this.teamNo = teamNo;
    }
    @JSONField(name ="config")
    public UserConfig getUserConfig() {
        return userConfig;
    }
    @JSONField(name ="config")
    public void setUserConfig(UserConfig userConfig) {
        this.userConfig = userConfig;
    }
    /**
     * The device record travels under "wristband_info"; the setter swaps the whole EquipmentInfo
     * instance rather than merging fields into it.
     */
    @JSONField(name ="wristband_info")
    public EquipmentInfo getEquipmentInfo() {
        return equipmentInfo;
    }
    @JSONField(name ="wristband_info")
    public void setEquipmentInfo(EquipmentInfo equipmentInfo) {
        this.equipmentInfo = equipmentInfo;
    }

    @JSONField(name = "default_court")
    public CourtInfoItem getDefaultCourt() {
        return defaultCourt;
    }

    @JSONField(name = "default_court")
    public void setDefaultCourt(CourtInfoItem defaultCourt) {
        this.defaultCourt = defaultCourt;
    }

    @JSONField(name = "match_invite")
    public MatchIdInfo getMatchInvite() {
        return matchInvite;
    }

    @JSONField(name = "match_invite")
    public void setMatchInvite(MatchIdInfo matchInvite) {
        this.matchInvite = matchInvite;
    }

    /**
     * The registration flag has no JSON annotation and is set only by callers; it defaults to
     * false.
     */
    public void setNeedRegist(boolean isNeedRegist) {
        this.isNeedRegist = isNeedRegist;
    }

    public boolean isNeedRegist() {
        return isNeedRegist;
    }
    /**
     * Team data uses the key "team_mess", while teamName, position and teamNo are separate
     * top-level keys, and nothing keeps the two in agreement.
     */
    @JSONField(name = "team_mess")
    public TeamInfo getTeamInfo() {
        return teamInfo;
    }
    @JSONField(name = "team_mess")
    public void setTeamInfo(TeamInfo teamInfo) {
        this.teamInfo = teamInfo;
    }
    @JSONField(name = "role_id")
    public int getRoleId() {
        return roleId;
    }
    @JSONField(name = "role_id")
    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }
}
