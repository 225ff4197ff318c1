/*
 * Converts org.json objects into the app's court, match and location beans, and also provides two
 * array-joining helpers. Every field is read with the opt accessors, so a missing key becomes 0,
 * NaN, a default string or null instead of throwing. parserMatchInfoItem is the main entry for a
 * full match record. It hands each sub-object to the point, extend, sport, achievement, report and
 * heat-map helpers. Most of those helpers return null for an absent sub-object, while the point
 * and location helpers return a fallback value. All methods are static, and no state is shared
 * between calls.
 */
package com.alsavio.tgoal.util;

import com.alsavio.tgoal.bean.AchieveInfo;
import com.alsavio.tgoal.bean.CourtInfoItem;
import com.alsavio.tgoal.bean.CourtPreViewInfo;
import com.alsavio.tgoal.bean.HeatMapInfo;
import com.alsavio.tgoal.bean.Location;
import com.alsavio.tgoal.bean.MatchExtendInfo;
import com.alsavio.tgoal.bean.MatchInfoItem;
import com.alsavio.tgoal.bean.MatchSportInfo;
import com.alsavio.tgoal.bean.RotatedRect;
import com.alsavio.tgoal.bean.RunIndexInfo;
import com.alsavio.tgoal.bean.SizeInfo;
import com.alsavio.tgoal.bean.Vector2D;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has no fields and keeps nothing between calls, so each method depends only on its arguments.
 */
public class JsonParser {
    /**
     * Builds a Location through setLatitude and setLongitude. For a null input it still returns a
     * new Location with no setter called, so its coordinates are whatever the Location constructor
     * leaves. A missing lat or lon key becomes NaN through optDouble.
     */
    public static Location parseLocation(JSONObject jsonItemObject){
        Location location = null;
        try {
            location = new Location();
            if(jsonItemObject != null) {
                double lat = jsonItemObject.optDouble("lat");
                double lon = jsonItemObject.optDouble("lon");
                location.setLatitude(lat);
                location.setLongitude(lon);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
        return location;
    }

    public static Vector2D parsePoint(JSONObject jsonItemObject){
        // falls back to the origin when the object is missing or unparsable
        Vector2D pointF = new Vector2D(0,0);
        if(jsonItemObject == null)
            return new Vector2D(0,0);
        try {
            // Longitude goes into the first Vector2D coordinate and latitude into the second, so
            // {"lat":30,"lon":120} gives Vector2D(120, 30).
            double lon = jsonItemObject.optDouble("lon");
            double lat = jsonItemObject.optDouble("lat");
            pointF = new Vector2D(lon,lat);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return pointF;
    }

    /**
     * Maps each array entry to a CourtInfoItem in the same order, so the list has exactly
     * jsonArray.length() items. The array must be non-null and every entry a JSON object, because
     * optJSONObject returns null for anything else and the next optLong call would then throw.
     */
    public static List<CourtInfoItem> parserCourtList(JSONArray jsonArray) {
        List<CourtInfoItem> infoList = new ArrayList<>();
        for(int i = 0; i < jsonArray.length(); i++){
            JSONObject infoItemObject = jsonArray.optJSONObject(i);
            CourtInfoItem infoItem = new CourtInfoItem();
            infoItem.setId(infoItemObject.optLong("id"));
            infoItem.setCourtAddr(infoItemObject.optString("court_address"));
            // The centre and the four corners all go through parseLocation, so an absent key still
            // produces a new Location object rather than null.
            infoItem.setCourtLocation(parseLocation(infoItemObject.optJSONObject("court_location")));
            infoItem.setCourtName(infoItemObject.optString("court_name"));
            infoItem.setLocationA(parseLocation(infoItemObject.optJSONObject("court_a")));
            infoItem.setLocationB(parseLocation(infoItemObject.optJSONObject("court_b")));
            infoItem.setLocationC(parseLocation(infoItemObject.optJSONObject("court_c")));
            infoItem.setLocationD(parseLocation(infoItemObject.optJSONObject("court_d")));
            infoList.add(infoItem);
        }

        return infoList;
    }

    /**
     * Doubles are narrowed to float, and a missing number stays NaN after the cast, while
     * sprint_time falls back to 0.
     */
    public static MatchExtendInfo parserMatchExtendInfo(JSONObject item){
        if(item == null)
            return null;
        MatchExtendInfo info = new MatchExtendInfo();
        info.setMaxSpeed((float) item.optDouble("max_speed"));
        info.setMoveDistance((float)item.optDouble("move_distance"));
        info.setPc((float) item.optDouble("pc"));
        info.setSprintDistance((float) item.optDouble("sprint_distance"));
        info.setSprintTime(item.optInt("sprint_time"));
        return info;
    }

    /**
     * Returns null when the sub-object is absent, so callers see null rather than an empty
     * MatchSportInfo; time is read as a long and defaults to 0.
     */
    public static MatchSportInfo parserMatchSportInfo(JSONObject item){
        if (item == null)
            return null;
        MatchSportInfo info = new MatchSportInfo();
        info.setDistance((float) item.optDouble("distance"));
        info.setTime(item.optLong("time"));
        return info;
    }

    /**
     * Copies sixteen fields one to one. Speeds and distances are read as double and become NaN
     * when missing; ranks, pass ratios, status and display_type are read as int and become 0.
     */
    private static AchieveInfo parseAchieveInfo(JSONObject info) {
        if(info == null)
            return null;
        AchieveInfo achieveInfo = new AchieveInfo();
        achieveInfo.setLastMaxSpeed(info.optDouble("last_max_speed"));
        achieveInfo.setCountrySpeedRank(info.optInt("country_speed_rank"));
        achieveInfo.setSpeedPassRatio(info.optInt("speed_pass_ratio"));
        achieveInfo.setSpeedHistoryRank(info.optInt("speed_history_rank"));
        achieveInfo.setCountryMaxSpeed(info.optDouble("country_max_speed"));
        achieveInfo.setPassMyMaxSpeed(info.optDouble("pass_my_max_speed"));
        achieveInfo.setLastMaxMoveDistance(info.optDouble("last_max_move_distance"));
        achieveInfo.setCountryMoveDistanceRank(info.optInt("country_move_distance_rank"));
        achieveInfo.setDistancePassRatio(info.optInt("distance_pass_ratio"));
        achieveInfo.setDistanceHistoryRank(info.optInt("distance_history_rank"));
        achieveInfo.setHistoryMaxSpeed(info.optDouble("history_max_speed"));
        achieveInfo.setHistory_max_distance(info.optDouble("history_max_distance"));
        achieveInfo.setCountryMaxDistance(info.optDouble("country_max_distance"));
        achieveInfo.setPassMyMaxDistance(info.optDouble("pass_my_max_distance"));
        achieveInfo.setStatus(info.optInt("status"));
        achieveInfo.setDisplayType(info.optInt("display_type"));
        return achieveInfo;
    }

    /**
     * Pairs each of the three averages (double) with its level (int), then adds run_strong_level
     * and power_att_level as ints.
     */
    private static RunIndexInfo parseReportInfo(JSONObject info) {
        if(info == null)
            return null;
        RunIndexInfo runIndexInfo = new RunIndexInfo();
        runIndexInfo.setAverageDistance(info.optDouble("average_distance"));
        runIndexInfo.setDistanceLevel(info.optInt("distance_level"));
        runIndexInfo.setAverageSpeed(info.optDouble("average_speed"));
        runIndexInfo.setSpeedLevel(info.optInt("speed_level"));
        runIndexInfo.setAveragePc(info.optDouble("average_pc"));
        runIndexInfo.setPcLevel(info.optInt("pc_level"));
        runIndexInfo.setRunStrongLevel(info.optInt("run_strong_level"));
        runIndexInfo.setPowerAttLevel(info.optInt("power_att_level"));
        return runIndexInfo;
    }

    /**
     * Lighter parse for list rows. It reads status and match_time, which parserMatchInfoItem does
     * not, and skips team names, court points, geometry and nested stats. The argument must be
     * non-null.
     */
    public static MatchInfoItem parserMatchInfoList(JSONObject infoItemObject) {
        MatchInfoItem infoItem = new MatchInfoItem();
        infoItem.setId(infoItemObject.optLong("match_id"));
        infoItem.setStatus(infoItemObject.optInt("status"));
        infoItem.setCourtId(infoItemObject.optLong("court_id"));
        infoItem.setCourtName(infoItemObject.optString("court_name"));
        infoItem.setCreatorId(infoItemObject.optLong("creator_id"));
        infoItem.setCreatorName(infoItemObject.optString("creator_name"));
        infoItem.setGuestScore(infoItemObject.optInt("guest_score"));
        infoItem.setHomeScore(infoItemObject.optInt("home_score"));
        infoItem.setMatchDate(infoItemObject.optLong("match_date"));
        infoItem.setMatchTime(infoItemObject.optLong("match_time"));
        infoItem.setMatchName(infoItemObject.optString("match_name"));
        infoItem.setMatchTimeA(infoItemObject.optLong("match_time_a"));
        infoItem.setMatchTimeB(infoItemObject.optLong("match_time_b"));
        infoItem.setMatchTimeC(infoItemObject.optLong("match_time_c"));
        infoItem.setMatchTimeD(infoItemObject.optLong("match_time_d"));
        return infoItem;
    }

    /**
     * The argument must be non-null. Besides the flat fields, it builds the four court points, a
     * RotatedRect from the top-level width, height, center and angle, an optional fitted
     * rectangle, and the nested stats. Each nested helper returns null when its key is absent, so
     * those fields can be null on the result.
     */
    public static MatchInfoItem parserMatchInfoItem(JSONObject infoItemObject) {
        MatchInfoItem infoItem = new MatchInfoItem();
        infoItem.setId(infoItemObject.optLong("match_id"));
        infoItem.setCourtId(infoItemObject.optLong("court_id"));
        infoItem.setCourtName(infoItemObject.optString("court_name"));
        infoItem.setCreatorId(infoItemObject.optLong("creator_id"));
        infoItem.setCreatorName(infoItemObject.optString("creator_name"));
        infoItem.setGuestScore(infoItemObject.optInt("guest_score"));
        infoItem.setHomeScore(infoItemObject.optInt("home_score"));
        infoItem.setHostName(infoItemObject.optString("host_team"));
        infoItem.setFollowName(infoItemObject.optString("follow_team"));
        infoItem.setMatchDate(infoItemObject.optLong("match_date"));
        infoItem.setMatchName(infoItemObject.optString("match_name"));
        infoItem.setMatchTimeA(infoItemObject.optLong("match_time_a"));
        infoItem.setMatchTimeB(infoItemObject.optLong("match_time_b"));
        infoItem.setMatchTimeC(infoItemObject.optLong("match_time_c"));
        infoItem.setMatchTimeD(infoItemObject.optLong("match_time_d"));
        infoItem.setCourtPointA(parsePoint(infoItemObject.optJSONObject("point_a")));
        infoItem.setCourtPointB(parsePoint(infoItemObject.optJSONObject("point_b")));
        infoItem.setCourtPointC(parsePoint(infoItemObject.optJSONObject("point_c")));
        infoItem.setCourtPointD(parsePoint(infoItemObject.optJSONObject("point_d")));
        // A missing width or height becomes NaN inside SizeInfo, whereas angle gets an explicit
        // fallback of 0.
        double width = infoItemObject.optDouble("width");
        double height = infoItemObject.optDouble("height");
        SizeInfo size = new SizeInfo(width,height);
        Vector2D center = parsePoint(infoItemObject.optJSONObject("center"));
        double angle = infoItemObject.optDouble("angle", 0);
        infoItem.setRotatedRect(new RotatedRect(center,size,angle));
        //拟合后的四边形
        JSONObject rectObj = infoItemObject.optJSONObject("point_rect");
        // pointRect is set only when point_rect is present. Here angle uses plain optDouble, so a
        // missing angle becomes NaN rather than the 0 used for the outer rectangle.
        if(rectObj != null){
            SizeInfo rectSize = new SizeInfo(rectObj.optDouble("width"), rectObj.optDouble("height"));
            // Reassigning the local center does not affect the outer RotatedRect, which already
            // holds a reference to the earlier Vector2D object.
            center = parsePoint(rectObj.optJSONObject("center"));
            angle = rectObj.optDouble("angle");
            RotatedRect rect = new RotatedRect(center, rectSize, angle);
            rect.setPointA(parsePoint(rectObj.optJSONObject("point_a")));
            rect.setPointB(parsePoint(rectObj.optJSONObject("point_b")));
            rect.setPointC(parsePoint(rectObj.optJSONObject("point_c")));
            rect.setPointD(parsePoint(rectObj.optJSONObject("point_d")));
            infoItem.setPointRect(rect);
        }
        // first_data, second_data and global_data share one parser, and each becomes null
        // independently when absent.
        infoItem.setFirstExtendInfo(parserMatchExtendInfo(infoItemObject.optJSONObject("first_data")));
        infoItem.setSecondExtendInfo(parserMatchExtendInfo(infoItemObject.optJSONObject("second_data")));
        infoItem.setGlobalExtendInfo(parserMatchExtendInfo(infoItemObject.optJSONObject("global_data")));
        infoItem.setSprint(parserMatchSportInfo(infoItemObject.optJSONObject("sprint")));
        infoItem.setWalk(parserMatchSportInfo(infoItemObject.optJSONObject("walk")));
        infoItem.setRun(parserMatchSportInfo(infoItemObject.optJSONObject("run")));
        infoItem.setAchieve(parseAchieveInfo(infoItemObject.optJSONObject("achieve")));
        infoItem.setReportInfo(parseReportInfo(infoItemObject.optJSONObject("report")));
        infoItem.setHeatMapInfo(parseHeatMapInfo(infoItemObject.optJSONObject("heatmap_data")));
        return infoItem;
    }

    /**
     * Copies three URL strings and two status ints. A missing URL comes back as optString's
     * default string rather than null.
     */
    private static HeatMapInfo parseHeatMapInfo(JSONObject info) {
        if(info == null)
            return null;
        HeatMapInfo heatMapInfo = new HeatMapInfo();
        heatMapInfo.setFirstHalfUrl(info.optString("first_half_url"));
        heatMapInfo.setSecondHalfUrl(info.optString("second_half_url"));
        heatMapInfo.setFinalUrl(info.optString("final_url"));
        heatMapInfo.setForceDrawStatus(info.optInt("force_draw_status"));
        heatMapInfo.setPointCountStatus(info.optInt("point_count_status"));
        return heatMapInfo;
    }

    /**
     * Always returns a non-null CourtPreViewInfo. With null input no locations are set; otherwise
     * all four corners go through parserLocation, which substitutes (0, 0) for any missing point.
     */
    public static CourtPreViewInfo parserCourtPreViewInfo(JSONObject viewItemObject) {
        CourtPreViewInfo infoItem = new CourtPreViewInfo();
        if(viewItemObject != null) {
            //a,b,c,d四个点位置
            infoItem.setLocationA(parserLocation(viewItemObject.optJSONObject("point_a")));
            infoItem.setLocationB(parserLocation(viewItemObject.optJSONObject("point_b")));
            infoItem.setLocationC(parserLocation(viewItemObject.optJSONObject("point_c")));
            infoItem.setLocationD(parserLocation(viewItemObject.optJSONObject("point_d")));
        }
        return infoItem;
    }

    public static Location parserLocation(JSONObject jsonItemObject){
        // falls back to (0, 0) when the object is missing or unparsable
        if(jsonItemObject != null) {
            try {
                double lon = jsonItemObject.optDouble("lon");
                double lat = jsonItemObject.optDouble("lat");
                return new Location(lon, lat);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return new Location(0.0, 0.0);
    }

    /**
     * Returns a new array holding A followed by B, and neither input changes. Arrays.copyOf sizes
     * the result and copies A, then arraycopy writes B starting at index A.length. For example,
     * A={1,2} and B={3} gives {1,2,0} and then {1,2,3}. Both arguments must be non-null.
     */
    public static byte[] concat(byte[] A, byte[] B) {
        byte[] C = Arrays.copyOf(A, A.length + B.length);
        System.arraycopy(B, 0, C, A.length, B.length);
        return C;
    }

    /**
     * Uses the same two-step copy for int arrays. An empty A or B yields a copy of the other, and
     * the combined length must fit in an int.
     */
    public static int[] concat(int[] A, int[] B) {
        int[] C = Arrays.copyOf(A, A.length + B.length);
        System.arraycopy(B, 0, C, A.length, B.length);
        return C;
    }

}
