/*
 * Keeps many unrelated lists, maps and single objects in memory for the app, reached through
 * getters and setters, and resets most of them at once with reinitRawCache. It also tracks an
 * area-selection path: setSelectAreaInfo pushes a level, removeLastSelectAreaInfo pops one,
 * resetSelectAreaInfo clears it and records a head name. getCurrentAreaInfoList walks areaInfoList
 * down that path, getSelectAreaId and getSelectAreaName join it into text, and getAreaNameByIds
 * turns comma-separated ids back into names by the same top-down walk. Getters return the live
 * collections, so callers that change them change the cache.
 */
package com.alsavio.tgoal.cache;

import com.alsavio.tgoal.bean.AfficheInfo;
import com.alsavio.tgoal.bean.AreaInfo;
import com.alsavio.tgoal.bean.CourtInfoItem;
import com.alsavio.tgoal.bean.FriendInfo;
import com.alsavio.tgoal.bean.MatchInviteInfo;
import com.alsavio.tgoal.bean.MatchPoint;
import com.alsavio.tgoal.bean.ProvinceInfo;
import com.alsavio.tgoal.bean.RunningInfo;
import com.alsavio.tgoal.bean.ShopInfo;
import com.alsavio.tgoal.bean.StarCardInfo;
import com.alsavio.tgoal.bean.TeamMessageInfo;
import com.t.goal.ble.bean.BluetoothDailyDateInfo;
import com.t.goal.ble.bean.BluetoothInfo;
import com.t.goal.ble.bean.DeviceStatusInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 数据缓存类
 */
public class RawDataCache {

    // 球场信息
    private Map<String, List<CourtInfoItem>> standardCourtCache = new HashMap<String, List<CourtInfoItem>>();

    // 球场信息自定义
    private Map<String, List<CourtInfoItem>> selfCourtCache = new HashMap<String, List<CourtInfoItem>>();

    // 星牌球员信息
    private StarCardInfo starCardInfo = new StarCardInfo();

    // 赛事点信息缓存
    private Map<Long, MatchPoint> matchPoints = new HashMap<Long, MatchPoint>();

    // 手环日常活动数据
    private BluetoothInfo bluetoothDailyInfo = new BluetoothInfo();

    // 一周日运动数据
    private List<BluetoothDailyDateInfo> weekDailyDateInfos = new ArrayList<BluetoothDailyDateInfo>();

    // 一周运动数据
    private List<BluetoothDailyDateInfo> weekSportDateInfos = new ArrayList<BluetoothDailyDateInfo>();

    // 省份信息
    private List<ProvinceInfo> provinceInfos = new ArrayList<ProvinceInfo>();

    // 地区总信息，层级带城市
    private List<AreaInfo> areaInfoList = new ArrayList<AreaInfo>();

    // 公告
    private List<AfficheInfo> afficheInfos = new ArrayList<AfficheInfo>();

    private List<MatchInviteInfo> matchInviteInfos = new ArrayList<MatchInviteInfo>();// 比赛分组邀请消息缓存数据

    private List<TeamMessageInfo> teamMessageInfos = new ArrayList<TeamMessageInfo>();// 加入球队邀请消息缓存数据

    // 可绑定设备列表
    private List<String> canBindDeviceCache = new ArrayList<String>();

    // 设备固件信息
    private DeviceStatusInfo equipmentFireWareInfo = new DeviceStatusInfo();

    private Map<String, List<FriendInfo>> friendInfoCache = new HashMap<String, List<FriendInfo>>();// 好友列表缓存
    private Map<String, List<FriendInfo>> contactListCache = new HashMap<String, List<FriendInfo>>();// 通讯录好友列表缓存
    private Map<String, List<FriendInfo>> searchFriendListCache = new HashMap<String, List<FriendInfo>>();// 搜索好友列表缓存

    private Map<Long, List<RunningInfo>> runningRecordListCache = new HashMap<Long, List<RunningInfo>>();// 跑步记录列表缓存

    // 已选择地区
    private List<AreaInfo> selectAreaInfos = new ArrayList<AreaInfo>();

    /**
     * Starts as the empty string and reinitRawCache sets it back to the empty string, so it is
     * never null unless a caller passes null to setCityName.
     */
    private String cityName = "";

    private ShopInfo shopInfo = new ShopInfo(); // 购买商品

    /**
     * Stays null until resetSelectAreaInfo assigns it; reinitRawCache leaves it alone.
     */
    private String headArea;

    /**
     * The four single objects get fresh instances, so references callers still hold keep the old
     * data, while the collections are cleared in place, so held references see them empty.
     * provinceInfos, areaInfoList, selectAreaInfos and headArea are left untouched.
     */
    public void reinitRawCache() {
        this.starCardInfo = new StarCardInfo();
        this.bluetoothDailyInfo = new BluetoothInfo();
        this.equipmentFireWareInfo = new DeviceStatusInfo();
        this.shopInfo = new ShopInfo();
        this.cityName = "";

        // The null checks cover setters that may have installed null; contactListCache and
        // searchFriendListCache at the end are cleared without a check and so must not be null
        // here.
        if (this.standardCourtCache != null) {
            this.standardCourtCache.clear();
        }
        if (this.selfCourtCache != null) {
            this.selfCourtCache.clear();
        }
        if (this.matchPoints != null) {
            this.matchPoints.clear();
        }

        if (this.weekDailyDateInfos != null) {
            this.weekDailyDateInfos.clear();
        }

        if (this.weekSportDateInfos != null) {
            this.weekSportDateInfos.clear();
        }

        if (this.afficheInfos != null) {
            this.afficheInfos.clear();
        }

        if (this.canBindDeviceCache != null) {
            this.canBindDeviceCache.clear();
        }

        if (this.friendInfoCache != null) {
            this.friendInfoCache.clear();
        }

        if (this.matchInviteInfos != null) {
            this.matchInviteInfos.clear();
        }

        if (this.teamMessageInfos != null) {
            this.teamMessageInfos.clear();
        }

        if (this.runningRecordListCache != null) {
            this.runningRecordListCache.clear();
        }
        
        this.contactListCache.clear();
        this.searchFriendListCache.clear();
    }

    public Map<String, List<CourtInfoItem>> getStandardCourtCache() {
        return standardCourtCache;
    }

    public void setStandardCourtCache(Map<String, List<CourtInfoItem>> standardCourtCache) {
        this.standardCourtCache = standardCourtCache;
    }

    public Map<String, List<FriendInfo>> getFriendInfoCache() {
        return friendInfoCache;
    }

    public void setFriendInfoCache(Map<String, List<FriendInfo>> friendInfoCache) {
        this.friendInfoCache = friendInfoCache;
    }

    public Map<String, List<CourtInfoItem>> getSelfCourtCache() {
        return selfCourtCache;
    }

    public void setSelfCourtCache(Map<String, List<CourtInfoItem>> selfCourtCache) {
        this.selfCourtCache = selfCourtCache;
    }

    public StarCardInfo getStarCardInfo() {
        return starCardInfo;
    }

    public void setStarCardInfo(StarCardInfo starCardInfo) {
        this.starCardInfo = starCardInfo;
    }

    /**
     * Returns null for a matchId never passed to addMatchPoints; adding the same id again replaces
     * the earlier point.
     */
    public MatchPoint getMatchPoints(long matchId) {
        return matchPoints.get(matchId);
    }

    public void addMatchPoints(long matchId, MatchPoint point) {
        matchPoints.put(matchId, point);
    }

    public List<ProvinceInfo> getProvinceInfos() {
        return provinceInfos;
    }

    public void setProvinceInfos(List<ProvinceInfo> provinceInfos) {
        this.provinceInfos = provinceInfos;
    }

    public List<AreaInfo> getAreaInfoList() {
        return areaInfoList;
    }

    public void setAreaInfoList(List<AreaInfo> areaInfoList) {
        this.areaInfoList = areaInfoList;
    }

    public BluetoothInfo getBluetoothDailyInfo() {
        return bluetoothDailyInfo;
    }

    // 重新初始化日常数据缓存
    public void reInitBluetoothDailyInfoCache() {
        // Resets the existing object in place instead of replacing it, unlike reinitRawCache, so
        // code holding this reference sees the zeroed length and read count.
        bluetoothDailyInfo.setLength(0);
        bluetoothDailyInfo.clearData();
        bluetoothDailyInfo.setReadCount(0);
    }

    public List<BluetoothDailyDateInfo> getWeekDailyDateInfos() {
        return weekDailyDateInfos;
    }

    public void clearWeekDailyDateInfos() {
        weekDailyDateInfos.clear();
    }

    public void setWeekDailyDateInfos(List<BluetoothDailyDateInfo> weekDailyDateInfos) {
        this.weekDailyDateInfos = weekDailyDateInfos;
    }

    public List<BluetoothDailyDateInfo> getWeekSportDateInfos() {
        return weekSportDateInfos;
    }

    public void clearWeekSportDateInfos() {
        weekSportDateInfos.clear();
    }

    public void setWeekSportDateInfos(List<BluetoothDailyDateInfo> weekSportDateInfos) {
        this.weekSportDateInfos = weekSportDateInfos;
    }

    public List<AfficheInfo> getAfficheInfos() {
        return afficheInfos;
    }

    public void setAfficheInfos(List<AfficheInfo> afficheInfos) {
        this.afficheInfos = afficheInfos;
    }

    public List<String> getCanBindDeviceCache() {
        return canBindDeviceCache;
    }

    public void setCanBindDeviceCache(List<String> canBindDeviceCache) {
        this.canBindDeviceCache = canBindDeviceCache;
    }

    public DeviceStatusInfo getEquipmentFireWareInfo() {
        return equipmentFireWareInfo;
    }

    public void setEquipmentFireWareInfo(DeviceStatusInfo equipmentFireWareInfo) {
        this.equipmentFireWareInfo = equipmentFireWareInfo;
    }

    /**
     * Clears the firmware info in place field by field; the GPS status goes to 2 rather than 0, so
     * a reset object is not all zeros.
     */
    public void reInitEquipmentFireWareInfo() {
        equipmentFireWareInfo.setDate("");
        equipmentFireWareInfo.setPercent(0);
        equipmentFireWareInfo.setStatus(0);
        equipmentFireWareInfo.setFirmwareVersion("");
        equipmentFireWareInfo.setHardwareVersion("");
        equipmentFireWareInfo.setCurrGpsStatus((byte) 2);
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    public Map<String, List<FriendInfo>> getContactListCache() {
        return contactListCache;
    }

    public void setContactListCache(Map<String, List<FriendInfo>> contactListCache) {
        this.contactListCache = contactListCache;
    }

    public Map<String, List<FriendInfo>> getSearchFriendListCache() {
        return searchFriendListCache;
    }

    public void setSearchFriendListCache(Map<String, List<FriendInfo>> searchFriendListCache) {
        this.searchFriendListCache = searchFriendListCache;
    }

    public List<MatchInviteInfo> getMatchInviteInfos() {
        return matchInviteInfos;
    }

    public void setMatchInviteInfos(List<MatchInviteInfo> matchInviteInfos) {
        this.matchInviteInfos = matchInviteInfos;
    }

    public List<TeamMessageInfo> getTeamMessageInfos() {
        return teamMessageInfos;
    }

    public void setTeamMessageInfos(List<TeamMessageInfo> teamMessageInfos) {
        this.teamMessageInfos = teamMessageInfos;
    }

    public Map<Long, List<RunningInfo>> getRunningRecordListCache() {
        return runningRecordListCache;
    }

    public void setRunningRecordListCache(Map<Long, List<RunningInfo>> runningRecordListCache) {
        this.runningRecordListCache = runningRecordListCache;
    }

    /**
     * With commas, each id is looked up one level deeper than the last: for "1,12", where
     * top-level area 1 is "A" and its sub-area 12 is "B", the result is "A B". Without a comma
     * only the top level is searched, and no match gives "". ids must not be null.
     */
    public String getAreaNameByIds(String ids) {
        String name = "";
        if (ids.length() == 0) {
            return name;
        }
        if (ids.contains(",")) {
            String[] cityId = ids.split(",");
            List<AreaInfo> infoList = getAreaInfoList();
            String[] cityName = new String[cityId.length];
            // An id with no match at its level leaves its slot null, which the join below writes
            // as "null", and the search stays on the same level for the next id.
            loop: for (int i = 0; i < cityId.length; i++) {
                for (AreaInfo infoItem : infoList) {
                    if (String.valueOf(infoItem.getId()).equals(cityId[i])) {
                        cityName[i] = infoItem.getName();
                        infoList = infoItem.getSubAreaList();

                        // Jumps to the next id at once; the inner loop is still iterating the
                        // previous level, and carrying on could overwrite the name with a later
                        // item of the same id.
                        continue loop;
                    }
                }
            }
            for (String city : cityName) {
                name = name + city + " ";
            }
            // Drops the trailing space added after the last name; the split array has at least one
            // element, so name is never empty here.
            name = name.substring(0, name.length() - 1);
        } else {

            Iterator<AreaInfo> iterator = getAreaInfoList().iterator();
            while (iterator.hasNext()) {
                AreaInfo item = iterator.next();
                if (String.valueOf(item.getId()).equals(ids)) {
                    name = item.getName();
                    break;
                }
            }
        }
        return name;
    }

    /**
     * 获取已选地址id
     */
    public String getSelectAreaId() {
        // Joins the selected ids with commas, for example ids 1 and 12 give "1,12", which is the
        // form getAreaNameByIds accepts; an empty selection gives "".
        String idList = "";
        for (int i = 0; i < selectAreaInfos.size(); i++) {
            idList += String.valueOf(selectAreaInfos.get(i).getId());
            idList += ",";
        }
        if (idList.length() > 0) {
            idList = idList.substring(0, idList.length() - 1);
        }
        return idList;
    }

    /**
     * Same joining as getSelectAreaId but over names with single spaces, then strips the trailing
     * space; for areas "A" and "B" the result is "A B".
     */
    public String getSelectAreaName() {
        String selectName = "";
        for (int i = 0; i < selectAreaInfos.size(); i++) {
            selectName += selectAreaInfos.get(i).getName();
            selectName += " ";
        }

        if (selectName.length() > 0) {
            selectName = selectName.substring(0, selectName.length() - 1);
        }
        return selectName;
    }

    /**
     * 根据已选地区，获取当前需要展示的结果集
     */
    public List<AreaInfo> getCurrentAreaInfoList() {
        // Starts at the top-level list and descends one level for each selected area whose id
        // matches at the current level; with nothing selected it returns areaInfoList itself. A
        // selected id with no match leaves the level unchanged. The returned list is the live
        // list, not a copy.
        List<AreaInfo> result = areaInfoList;

        for (AreaInfo selected : selectAreaInfos) {
            for (AreaInfo info : result) {
                if (info.getId() == selected.getId()) {
                    result = info.getSubAreaList();
                }
            }
        }
        return result;
    }

    /**
     * Compares only with the last entry, so selecting the same area twice in a row adds it once,
     * but an id already present earlier in the path can still be appended.
     */
    public void setSelectAreaInfo(AreaInfo info) {
        if (selectAreaInfos.size() > 0) {
            // 避免重复添加最后一个地区
            AreaInfo last = selectAreaInfos.get(selectAreaInfos.size() - 1);
            if (last.getId() != info.getId())
                selectAreaInfos.add(info);
        } else {
            selectAreaInfos.add(info);
        }
    }

    /**
     * Steps the selection path back one level; on an empty path it does nothing.
     */
    public void removeLastSelectAreaInfo() {
        if (selectAreaInfos.size() > 0) {
            selectAreaInfos.remove(selectAreaInfos.size() - 1);
        }
    }

    public String getHeadArea(){
        return headArea;
    }
    
    /**
     * Empties the whole path and stores name so that getHeadArea returns it afterwards.
     */
    public void resetSelectAreaInfo(String name){
        selectAreaInfos.clear();
        headArea = name;
    }
}
