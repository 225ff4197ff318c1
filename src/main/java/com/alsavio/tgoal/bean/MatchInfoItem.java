/*
 * Describes one match as a fastjson bean: identity, team names, court geometry, status and score,
 * period durations, start and end times for each period, per-half and whole-match movement data,
 * sprint, walk and run details, achievement, report and heat-map objects, split and formation
 * lists, and a user. Most state is set through annotated setters whose getter and setter share one
 * snake_case key. The one derived value is the rotated rectangle: setRotatedRect(null) builds it
 * from center, width, height and angle, so those four must be set before that call. Both lists
 * start empty, but their setters store whatever list is passed, null included.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.t.seldetro.bean.IInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IInfo, with the id accessors bound to match_id instead of id.
 */
public class MatchInfoItem implements IInfo {

    /**
     * If instances are serialized, Java compares this value when reading them back, so changing it
     * makes earlier serialized data unreadable.
     */
    private static final long serialVersionUID = 5472788266773325876L;
    //比赛id
    private long id;
    //场地id
    private long courtId;
    //创建人id
    private long creatorId;
    /** 比赛名称，主队，客队*/
    private String matchName;
    /**
     * Serialized under host_team, and followName below under follow_team, not under their field
     * names.
     */
    private String hostName;
    private String followName;

    //比赛分组信息
    private List<SplitMatchInfo> splitMatchInfoList = new ArrayList<>();
    //场地名、创建人、场地位置信息
    private String courtName;
    private String creatorName;
    private String courtLocation;
    //信息，宽，高，中心点，四个目标点
    private double angle;
    /**
     * width, height and center, together with angle, feed the fallback in setRotatedRect; changing
     * them later does not update a rotatedRect that was already built.
     */
    private double width;
    private double height;
    private Vector2D center;

    /**
     * The four corner points are stored as given under point_a to point_d; setRotatedRect does not
     * read them, so they can disagree with rotatedRect.
     */
    private Vector2D courtPointA;
    private Vector2D courtPointB;
    private Vector2D courtPointC;
    private Vector2D courtPointD;

    //当前比赛状态
    private int status;
    //矩形模型
    private RotatedRect rotatedRect;
    //一二比分信息
    private int homeScore;
    private int guestScore;
    //比赛总时长
    private long matchTime;
    //上半场
    private long matchTimeA;
    //下半场
    private long matchTimeB;
    //加时上
    private long matchTimeC;
    //加时下
    private long matchTimeD;
    //比赛时间
    private long matchDate;
    //上半场运动数据
    private MatchExtendInfo firstExtendInfo;
    //下半场运动数据
    private MatchExtendInfo secondExtendInfo;
    //比赛全局数据
    private MatchExtendInfo globalExtendInfo;
    //冲刺详情
    private MatchSportInfo sprint;
    //走动详情
    private MatchSportInfo walk;
    //跑动详情
    private MatchSportInfo run;

    //上半场开始时间
    private long oneStartTime;
    //上半场结束时间
    private long oneEndTime;
    //下半场开始时间
    private long twoStartTime;
    //下半场结束时间
    private long twoEndTime;
    //加时上半场开始时间
    private long threeStartTime;
    //加时上半场结束时间
    private long threeEndTime;
    //加时下半场开始时间
    private long fourStartTime;
    //加时下半场结束时间
    private long fourEndTime;

    /**
     * The fifth start and end pair, under five_start_time and five_end_time; like the other period
     * times, it is left out of toString.
     */
    private long fiveStartTime;
    private long fiveEndTime;

    /**
     * pointRect has no JSONField, so fastjson uses its default property name; it is set only
     * through its own setter and is independent of rotatedRect.
     */
    private RotatedRect pointRect;
    /**
     * Bound to user_info as a BaseUserInfo; toString does not include it.
     */
    private BaseUserInfo userInfo;

    public RotatedRect getPointRect() {
        return pointRect;
    }

    public void setPointRect(RotatedRect pointRect) {
        this.pointRect = pointRect;
    }

    /**
     * Nested objects under the keys achieve, report and heatmap_data; the report key fills
     * reportInfo.
     */
    private AchieveInfo achieve; //成就实体类
    private RunIndexInfo reportInfo;//运动指标
    private HeatMapInfo heatMapInfo; //热力图原始数据
    /**
     * Starts at 0, so JSON without a type key leaves it 0, since fastjson only calls setters for
     * keys that are present.
     */
    private int type=0;//初始化的默认值0

    /**
     * Bound to match_id on both sides, so the JSON id key for this class differs from the one used
     * by MatchDivisionInfo.
     */
    @JSONField(name = "match_id")
    @Override
    public long getId() {
        return id;
    }

    @JSONField(name = "match_id")
    @Override
    public void setId(long id) {
        this.id = id;
    }

    @JSONField(name = "match_name")
    public String getMatchName() {
        return matchName;
    }

    @JSONField(name = "match_name")
    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    @JSONField(name = "host_team")
    public String getHostName() {
        return hostName;
    }

    @JSONField(name = "host_team")
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    @JSONField(name = "follow_team")
    public String getFollowName() {
        return followName;
    }

    @JSONField(name = "follow_team")
    public void setFollowName(String followName) {
        this.followName = followName;
    }

    @JSONField(name = "status")
    public int getStatus() {
        return status;
    }

    @JSONField(name = "status")
    public void setStatus(int status) {
        this.status = status;
    }

    @JSONField(name = "creator_id")
    public long getCreatorId() {
        return creatorId;
    }

    @JSONField(name = "creator_id")
    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    @JSONField(name = "court_id")
    public long getCourtId() {
        return courtId;
    }

    @JSONField(name = "court_id")
    public void setCourtId(long courtId) {
        this.courtId = courtId;
    }

    @JSONField(name = "home_score")
    public int getHomeScore() {
        return homeScore;
    }

    @JSONField(name = "home_score")
    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    @JSONField(name = "guest_score")
    public int getGuestScore() {
        return guestScore;
    }

    @JSONField(name = "guest_score")
    public void setGuestScore(int guestScore) {
        this.guestScore = guestScore;
    }

    /**
     * matchTimeA to matchTimeD each have their own key for regular and extra-time halves, as their
     * field comments describe; nothing here derives them from the start and end times.
     */
    @JSONField(name = "match_time_a")
    public long getMatchTimeA() {
        return matchTimeA;
    }

    @JSONField(name = "match_time_a")
    public void setMatchTimeA(long matchTimeA) {
        this.matchTimeA = matchTimeA;
    }

    @JSONField(name = "match_time_b")
    public long getMatchTimeB() {
        return matchTimeB;
    }

    @JSONField(name = "match_time_b")
    public void setMatchTimeB(long matchTimeB) {
        this.matchTimeB = matchTimeB;
    }

    @JSONField(name = "match_time_c")
    public long getMatchTimeC() {
        return matchTimeC;
    }

    @JSONField(name = "match_time_c")
    public void setMatchTimeC(long matchTimeC) {
        this.matchTimeC = matchTimeC;
    }
    @JSONField(name = "match_time_d")
    public long getMatchTimeD() {
        return matchTimeD;
    }
    @JSONField(name = "match_time_d")
    public void setMatchTimeD(long matchTimeD) {
        this.matchTimeD = matchTimeD;
    }

    /**
     * Period boundaries are plain longs stored as given; nothing checks that a start comes before
     * its end or that periods follow one another.
     */
    @JSONField(name = "one_start_time")
    public long getOneStartTime() {
        return oneStartTime;
    }
    @JSONField(name = "one_start_time")
    public void setOneStartTime(long oneStartTime) {
        this.oneStartTime = oneStartTime;
    }

    @JSONField(name = "one_end_time")
    public long getOneEndTime() {
        return oneEndTime;
    }
    @JSONField(name = "one_end_time")
    public void setOneEndTime(long oneEndTime) {
        this.oneEndTime = oneEndTime;
    }

    @JSONField(name = "two_start_time")
    public long getTwoStartTime() {
        return twoStartTime;
    }
    @JSONField(name = "two_start_time")
    public void setTwoStartTime(long twoStartTime) {
        this.twoStartTime = twoStartTime;
    }

    @JSONField(name = "two_end_time")
    public long getTwoEndTime() {
        return twoEndTime;
    }
    @JSONField(name = "two_end_time")
    public void setTwoEndTime(long twoEndTime) {
        this.twoEndTime = twoEndTime;
    }

    @JSONField(name = "three_start_time")
    public long getThreeStartTime() {
        return threeStartTime;
    }
    @JSONField(name = "three_start_time")
    public void setThreeStartTime(long threeStartTime) {
        this.threeStartTime = threeStartTime;
    }

    @JSONField(name = "three_end_time")
    public long getThreeEndTime() {
        return threeEndTime;
    }
    @JSONField(name = "three_end_time")
    public void setThreeEndTime(long threeEndTime) {
        this.threeEndTime = threeEndTime;
    }

    @JSONField(name = "four_start_time")
    public long getFourStartTime() {
        return fourStartTime;
    }
    @JSONField(name = "four_start_time")
    public void setFourStartTime(long fourStartTime) {
        this.fourStartTime = fourStartTime;
    }

    @JSONField(name = "four_end_time")
    public long getFourEndTime() {
        return fourEndTime;
    }
    @JSONField(name = "four_end_time")
    public void setFourEndTime(long fourEndTime) {
        this.fourEndTime = fourEndTime;
    }

    @JSONField(name = "five_start_time")
    public long getFiveStartTime() {
        return fiveStartTime;
    }
    @JSONField(name = "five_start_time")
    public void setFiveStartTime(long fiveStartTime) {
        this.fiveStartTime = fiveStartTime;
    }

    @JSONField(name = "five_end_time")
    public long getFiveEndTime() {
        return fiveEndTime;
    }
    @JSONField(name = "five_end_time")
    public void setFiveEndTime(long fiveEndTime) {
        this.fiveEndTime = fiveEndTime;
    }








    /**
     * Held apart from matchTimeA to matchTimeD; nothing here sums them, so this total must be
     * supplied separately.
     */
    @JSONField(name = "match_time")
    public long getMatchTime() {
        return matchTime;
    }

    @JSONField(name = "match_time")
    public void setMatchTime(long matchTime) {
        this.matchTime = matchTime;
    }

    @JSONField(name = "match_date")
    public long getMatchDate() {
        return matchDate;
    }

    @JSONField(name = "match_date")
    public void setMatchDate(long matchDate) {
        this.matchDate = matchDate;
    }

    /**
     * Three separate MatchExtendInfo objects, for first half, second half and whole match, under
     * first_data, second_data and global_data; each stays null if its key is absent.
     */
    @JSONField(name = "first_data")
    public MatchExtendInfo getFirstExtendInfo() {
        return firstExtendInfo;
    }

    @JSONField(name = "first_data")
    public void setFirstExtendInfo(MatchExtendInfo firstExtendInfo) {
        this.firstExtendInfo = firstExtendInfo;
    }

    @JSONField(name = "second_data")
    public MatchExtendInfo getSecondExtendInfo() {
        return secondExtendInfo;
    }

    @JSONField(name = "second_data")
    public void setSecondExtendInfo(MatchExtendInfo secondExtendInfo) {
        this.secondExtendInfo = secondExtendInfo;
    }

    @JSONField(name = "global_data")
    public MatchExtendInfo getGlobalExtendInfo() {
        return globalExtendInfo;
    }

    @JSONField(name = "global_data")
    public void setGlobalExtendInfo(MatchExtendInfo globalExtendInfo) {
        this.globalExtendInfo = globalExtendInfo;
    }

    @JSONField(name = "court_name")
    public String getCourtName() {
        return courtName;
    }

    @JSONField(name = "court_name")
    public void setCourtName(String courtName) {
        this.courtName = courtName;
    }

    @JSONField(name = "creator_name")
    public String getCreatorName() {
        return creatorName;
    }

    @JSONField(name = "creator_name")
    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    @JSONField(name = "court_location")
    public String getCourtLocation() {
        return courtLocation;
    }

    @JSONField(name = "court_location")
    public void setCourtLocation(String courtLocation) {
        this.courtLocation = courtLocation;
    }

    /**
     * sprint, walk and run share the MatchSportInfo type and use their plain names as keys.
     */
    @JSONField(name = "sprint")
    public MatchSportInfo getSprint() {
        return sprint;
    }

    @JSONField(name = "sprint")
    public void setSprint(MatchSportInfo sprint) {
        this.sprint = sprint;
    }

    @JSONField(name = "walk")
    public MatchSportInfo getWalk() {
        return walk;
    }

    @JSONField(name = "walk")
    public void setWalk(MatchSportInfo walk) {
        this.walk = walk;
    }

    @JSONField(name = "run")
    public MatchSportInfo getRun() {
        return run;
    }

    @JSONField(name = "run")
    public void setRun(MatchSportInfo run) {
        this.run = run;
    }

    /**
     * angle, along with width, height and center, is read only when setRotatedRect is passed null.
     */
    @JSONField(name = "angle")
    public double getAngle() {
        return angle;
    }

    @JSONField(name = "angle")
    public void setAngle(double angle) {
        this.angle = angle;
    }

    @JSONField(name = "width")
    public double getWidth() {
        return width;
    }

    @JSONField(name = "width")
    public void setWidth(double width) {
        this.width = width;
    }

    @JSONField(name = "height")
    public double getHeight() {
        return height;
    }

    @JSONField(name = "height")
    public void setHeight(double height) {
        this.height = height;
    }

    @JSONField(name = "center")
    public Vector2D getCenter() {
        return center;
    }

    @JSONField(name = "center")
    public void setCenter(Vector2D center) {
        this.center = center;
    }

    @JSONField(name = "point_a")
    public Vector2D getCourtPointA() {
        return courtPointA;
    }

    @JSONField(name = "point_a")
    public void setCourtPointA(Vector2D courtPointA) {
        this.courtPointA = courtPointA;
    }

    @JSONField(name = "point_b")
    public Vector2D getCourtPointB() {
        return courtPointB;
    }

    @JSONField(name = "point_b")
    public void setCourtPointB(Vector2D courtPointB) {
        this.courtPointB = courtPointB;
    }

    @JSONField(name = "point_c")
    public Vector2D getCourtPointC() {
        return courtPointC;
    }

    @JSONField(name = "point_c")
    public void setCourtPointC(Vector2D courtPointC) {
        this.courtPointC = courtPointC;
    }

    @JSONField(name = "point_d")
    public Vector2D getCourtPointD() {
        return courtPointD;
    }

    @JSONField(name = "point_d")
    public void setCourtPointD(Vector2D courtPointD) {
        this.courtPointD = courtPointD;
    }

    /**
     * Returns null until setRotatedRect has been called; it has no JSONField, so fastjson uses the
     * default property name.
     */
    public RotatedRect getRotatedRect() {
        return rotatedRect;
    }

    /**
     * With a null rect, builds a new RotatedRect from the current center, SizeInfo(width, height)
     * and angle: center c, width 100, height 60 and angle 30 give RotatedRect(c, SizeInfo(100,
     * 60), 30). A non-null rect is stored as is. Called before those setters, it uses a null
     * center and zeros; each null call makes a fresh object that later width or angle changes do
     * not reach.
     */
    public void setRotatedRect(RotatedRect rect) {
        this.rotatedRect = rect==null?new RotatedRect(center, new SizeInfo(width,height),angle)
                :rect;
    }

    @JSONField(name = "achieve")
    public AchieveInfo getAchieve() {
        return achieve;
    }

    @JSONField(name = "achieve")
    public void setAchieve(AchieveInfo achieve) {
        this.achieve = achieve;
    }

    @JSONField(name = "report")
    public RunIndexInfo getReportInfo() {
        return reportInfo;
    }

    @JSONField(name = "report")
    public void setReportInfo(RunIndexInfo reportInfo) {
        this.reportInfo = reportInfo;
    }

    /**
     * 热力图
     */

    @JSONField(name = "heatmap_data")
    public HeatMapInfo getHeatMapInfo() {
        return heatMapInfo;
    }

    @JSONField(name = "heatmap_data")
    public void setHeatMapInfo(HeatMapInfo heatMapInfo) {
        this.heatMapInfo = heatMapInfo;
    }

    @JSONField(name = "type")
    public int getType() {
        return type;
    }

    @JSONField(name = "type")
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Starts as an empty ArrayList, so the getter returns an empty list before any setter call;
     * the setter keeps the passed list itself, null included.
     */
    @JSONField(name = "split")
    public List<SplitMatchInfo> getSplitMatchInfoList() {
        return splitMatchInfoList;
    }

    @JSONField(name = "split")
    public void setSplitMatchInfoList(List<SplitMatchInfo> splitMatchInfoList) {
        this.splitMatchInfoList = splitMatchInfoList;
    }

    /**
     * 获取受邀人数
     */
    @JSONField(name = "rel_num")
    public int getInvitedNumber() {
        return invitedNumber;
    }
    /**
     * Both accessors use the key rel_num, and the value is stored without any range check.
     */
    @JSONField(name = "rel_num")
    public void setInvitedNumber(int invitedNumber) {
        this.invitedNumber = invitedNumber;
    }
    /**
     * 获取队型类型
     */
    @JSONField(name = "form_type")
    public int getFormationType() {
        return formationType;
    }
    /**
     * Both accessors use form_type; any int is accepted unchanged.
     */
    @JSONField(name = "form_type")
    public void setFormationType(int formationType) {
        this.formationType = formationType;
    }
    /**
     * 单队型数据
     */
    @JSONField(name = "form_info")
    public List<PositionInfo> getPositionInfoList() {
        return positionInfoList;
    }
    /**
     * Bound to form_info; like the split list, it starts empty and is replaced by whatever list
     * the setter receives.
     */
    @JSONField(name = "form_info")
    public void setPositionInfoList(List<PositionInfo> positionInfoList) {
        this.positionInfoList = positionInfoList;
    }

    @JSONField(name = "user_info")
    public BaseUserInfo getUserInfo() {
        return userInfo;
    }

    @JSONField(name = "user_info")
    public void setUserInfo(BaseUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * These fields sit after their accessors; placement matters neither to Java nor to fastjson,
     * which binds through the annotated accessors.
     */
    private int invitedNumber;//受邀人数
    private int formationType;//用户所在的队型
    private List<PositionInfo> positionInfoList = new ArrayList<>();


    /**
     * Prints identity, court, score, durations, nested data and the split list, using each nested
     * type's own toString. It leaves out the ten period start and end times, type, invitedNumber,
     * formationType, positionInfoList and userInfo.
     */
    @Override
    public String toString() {
        return "MatchInfoItem{" +
                "id=" + id +
                ", courtId=" + courtId +
                ", creatorId=" + creatorId +
                ", matchName='" + matchName + '\'' +
                ", hostName='" + hostName + '\'' +
                ", followName='" + followName + '\'' +
                ", courtName='" + courtName + '\'' +
                ", creatorName='" + creatorName + '\'' +
                ", courtLocation='" + courtLocation + '\'' +
                ", angle=" + angle +
                ", width=" + width +
                ", height=" + height +
                ", center=" + center +
                ", courtPointA=" + courtPointA +
                ", courtPointB=" + courtPointB +
                ", courtPointC=" + courtPointC +
                ", courtPointD=" + courtPointD +
                ", status=" + status +
                ", rotatedRect=" + rotatedRect +
                ", homeScore=" + homeScore +
                ", guestScore=" + guestScore +
                ", matchTime=" + matchTime +
                ", matchTimeA=" + matchTimeA +
                ", matchTimeB=" + matchTimeB +
                ", matchTimeC=" + matchTimeC +
                ", matchTimeD=" + matchTimeD +
                ", matchDate=" + matchDate +
                ", firstExtendInfo=" + firstExtendInfo +
                ", secondExtendInfo=" + secondExtendInfo +
                ", globalExtendInfo=" + globalExtendInfo +
                ", sprint=" + sprint +
                ", walk=" + walk +
                ", run=" + run +
                ", pointRect=" + pointRect +
                ", achieve=" + achieve +
                ", reportInfo=" + reportInfo +
                ", heatMapInfo=" + heatMapInfo +
                ", splitMatchInfoList=" + splitMatchInfoList +
                '}';
    }


}
