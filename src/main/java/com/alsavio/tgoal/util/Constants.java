/*
 * Holds the app's shared compile-time constants: integer event codes, string keys, numbered sets
 * of small option integers, "Page_" and "Click_" name strings, digit strings and two Android
 * package names. The class has no methods, so the only dependencies on it run from other code to
 * these fields. Every field is a static final primitive or String set from a literal, so Java
 * inlines its value into each class that reads it; a changed value only takes effect in callers
 * once they are recompiled too. Groups are declared out of order, so searching by value before
 * adding a new constant is the dependable way to avoid reusing one.
 */
package com.alsavio.tgoal.util;

public class Constants
{
    /**
     * Each eventCode field's value equals its own name suffix, and that holds for every one of
     * them; keeping that pattern is what makes a clash visible from the name alone. Taken across
     * the whole class, the declared codes form unbroken runs: 5000 to 5036, 5500 to 5543, 10000 to
     * 10009, 10100 to 10104, 11001 to 11012, the single 12001, and 20000 to 20014.
     */
    public static final int eventCode5026 = 5026;
    public static final int eventCode5027 = 5027;
    public static final int eventCode5028 = 5028;
    public static final int eventCode5029 = 5029;
    public static final int eventCode5030 = 5030;
    public static final int eventCode5031 = 5031;
    public static final int eventCode5032 = 5032;
    public static final int eventCode5033 = 5033;
    public static final int eventCode5034 = 5034;
    public static final int eventCode5035 = 5035;
    public static final int eventCode5036 = 5036;
    /**
     * 5519 is declared here, apart from the rest of the 5514 to 5540 block below, so a scan of
     * that block alone would miss it.
     */
    public static final int eventCode5519 = 5519;

    public static final int eventCode5500 = 5500;
    public static final int eventCode5501 = 5501;
    public static final int eventCode5502 = 5502;
    public static final int eventCode5503 = 5503;
    public static final int eventCode5504 = 5504;
    public static final int eventCode5505 = 5505;
    public static final int eventCode5506 = 5506;
    public static final int eventCode5507 = 5507;
    public static final int eventCode5508 = 5508;
    public static final int eventCode5509 = 5509;
    public static final int eventCode5510 = 5510;
    public static final int eventCode5511 = 5511;
    public static final int eventCode5512 = 5512;
    public static final int eventCode5513 = 5513;
    /**
     * 5000 here and 5001 to 5006 further down, together with 5007 to 5025 at the end and 5026 to
     * 5036 at the top, complete the 5000 run.
     */
    public static final int eventCode5000 = 5000;
    public static final int eventCode5541 = 5541;
    public static final int eventCode5542 = 5542;
    public static final int eventCode5543 = 5543;
    public static final int eventCode10000 = 10000;
    public static final int eventCode10001 = 10001;
    public static final int eventCode10002 = 10002;
    public static final int eventCode10003 = 10003;
    public static final int eventCode10004 = 10004;
    public static final int eventCode10005 = 10005;
    public static final int eventCode10006 = 10006;
    public static final int eventCode10007 = 10007;
    public static final int eventCode10008 = 10008;
    public static final int eventCode10009 = 10009;
    public static final int eventCode10100 = 10100;
    public static final int eventCode10101 = 10101;
    public static final int eventCode10102 = 10102;
    public static final int eventCode10103 = 10103;
    public static final int eventCode10104 = 10104;
    public static final int eventCode11001 = 11001;
    public static final int eventCode11002 = 11002;
    public static final int eventCode11003 = 11003;
    public static final int eventCode11004 = 11004;
    public static final int eventCode11005 = 11005;
    public static final int eventCode11006 = 11006;
    public static final int eventCode11007 = 11007;
    public static final int eventCode11008 = 11008;
    public static final int eventCode5514 = 5514;
    public static final int eventCode5515 = 5515;
    public static final int eventCode5516 = 5516;
    public static final int eventCode5517 = 5517;
    public static final int eventCode5518 = 5518;
    public static final int eventCode5520 = 5520;
    public static final int eventCode5521 = 5521;
    public static final int eventCode5522 = 5522;
    public static final int eventCode5523 = 5523;
    public static final int eventCode5524 = 5524;
    public static final int eventCode5525 = 5525;
    public static final int eventCode5526 = 5526;
    public static final int eventCode5527 = 5527;
    public static final int eventCode5528 = 5528;
    public static final int eventCode5529 = 5529;
    public static final int eventCode5530 = 5530;
    public static final int eventCode5531 = 5531;
    public static final int eventCode5532 = 5532;
    public static final int eventCode5533 = 5533;
    public static final int eventCode5534 = 5534;
    public static final int eventCode5535 = 5535;
    public static final int eventCode5536 = 5536;
    public static final int eventCode5537 = 5537;
    public static final int eventCode5538 = 5538;
    public static final int eventCode5539 = 5539;
    public static final int eventCode5540 = 5540;
    public static final int eventCode5001 = 5001;
    /**
     * String keys: a writer and its reader only meet if both use the same constant, and two keys
     * sharing a text would collide in any shared container. Most start with "m_", but not all.
     */
    public static final String matchItemInfoKey = "m_match_item_info";
    public static final String matchDateKey = "m_match_date";
    public static final String friendInviteKey = "m_friend_invite";
    public static final String friendListSizeKey = "m_friend_list_size";
    public static final String contactFriendListKey = "m_contact_friend_list";
    public static final String searchFriendListKey = "m_search_friend_list";
    public static final String matchEndDateKey = "m_match_end_date";
    /**
     * shareItemKey, the user_update keys and the plain keys further down lack the "m_" prefix, so
     * a test on that prefix would not catch them.
     */
    public static final String shareItemKey = "share_item";
    public static final String matchAchieveItemKey = "m_match_achieve_item";
    public static final String actionLoginIntentKey = "m_action_login_intent";
    public static final String teammateApplyListKey = "m_teammate_apply_list";
    public static final String teammateContactListKey = "m_teammate_contact_list";
    public static final String userUpdateKey = "user_update";
    public static final String userUpdateSexKey = "user_update_sex";
    public static final String userUpdateBirKey = "user_update_bir";
    public static final String userUpdateStatureKey = "user_update_stature";
    public static final String userUpdateWeightKey = "user_update_weight";
    public static final String userUpdateTeamNameKey = "user_update_team_name";
    public static final String userUpdateTeamNoKey = "user_update_team_no";
    public static final String userUpdatePosKey = "user_update_pos";
    public static final String userUpdateProvinceIdKey = "user_update_provinceId";
    public static final String userUpdateCityIdKey = "user_update_cityId";
    public static final String userUpdateRegionIdKey = "user_update_regionId";
    public static final String userUpdateAreaKey = "user_update_area";
    /**
     * userUpdateNameKey carries the "m_" prefix while the other user_update keys around it do not;
     * the exact text is what must match.
     */
    public static final String userUpdateNameKey = "m_user_update_name";
    public static final String courtLocationResetKey = "m_court_location_reset";
    public static final int eventCode11009 = 11009;
    public static final int eventCode11010 = 11010;
    public static final int eventCode11011 = 11011;
    public static final int eventCode11012 = 11012;
    public static final int eventCode12001 = 12001;
    public static final int eventCode20000 = 20000;
    public static final int eventCode20001 = 20001;
    public static final int eventCode20002 = 20002;
    public static final int eventCode20003 = 20003;
    public static final int eventCode20004 = 20004;
    public static final int eventCode20005 = 20005;
    public static final int eventCode20006 = 20006;
    public static final int eventCode20007 = 20007;
    public static final int eventCode20008 = 20008;
    public static final int eventCode20009 = 20009;
    public static final int eventCode20010 = 20010;
    public static final int eventCode20011 = 20011;
    public static final int eventCode20012 = 20012;
    public static final int eventCode20013 = 20013;
    public static final int eventCode20014 = 20014;
    public static final String outsideEntranceTypeKey = "outside_entrance_type";
    public static final String courtListTypeKey = "court_list_type";
    public static final String courtItemInfoKey = "court_item_info";
    public static final String matchIdKey = "m_match_id";
    public static final String matchTypeKey = "m_match_type";
    public static final String matchFlagKey = "m_match_flag";
    public static final int eventCode5002 = 5002;
    public static final String intentTeamPlayerListKey = "m_intent_team_player_list";
    public static final String intentAreaInfoKey = "m_intent_areainfo";
    public static final String intentAreaInfoPidKey = "m_intent_areainfo_pid";
    public static final String otherPlayerIdKey = "m_other_player_id";
    /**
     * Option sets reuse the same small integers, so set 1 value 1 equals set 2 value 1 and so on;
     * only the set number in the name tells them apart. Putting constants from two sets with the
     * same value into one switch gives duplicate case labels, which does not compile.
     */
    public static final int optionSet1Value0 = 0;
    public static final int optionSet1Value1 = 1;
    public static final int optionSet1Value3 = 3;
    public static final int optionSet2Value1 = 1;
    public static final int optionSet2Value2 = 2;
    public static final int optionSet2Value3 = 3;
    public static final int optionSet3Value1 = 1;
    public static final int optionSet3Value2 = 2;
    public static final int optionSet4Value1 = 1;
    public static final int optionSet4Value2 = 2;
    public static final int optionSet4Value3 = 3;
    public static final int optionSet5Value1 = 1;
    public static final int optionSet5Value2 = 2;
    public static final int optionSet5Value3 = 3;
    /**
     * optionValue3000, optionValue5, optionValueMinus1, optionValue81 and optionValue82 stand
     * alone rather than in a numbered set.
     */
    public static final int optionValue3000 = 3000;
    public static final int optionValue5 = 5;
    public static final int optionSet6Value1 = 1;
    public static final int optionSet6Value2 = 2;
    public static final int optionSet6Value3 = 3;
    public static final int optionSet6Value4 = 4;
    /**
     * Set 7 has only its value 4 declared here.
     */
    public static final int optionSet7Value4 = 4;
    public static final int optionValueMinus1 = -1;
    public static final String sportDataTypeKey = "m_sport_data_type";
    public static final String sportRankTypeKey = "m_sport_rank_type";
    public static final String matchRankTypeKey = "m_match_rank_type";
    public static final String sportRankDataTypeKey = "m_sport_rank_data_type";
    public static final String matchRankDataTypeKey = "m_match_rank_data_type";
    public static final String friendUserIdKey = "m_friend_user_id";
    public static final String activityIntentKey = "m_activity_intent";
    public static final String newFriendActivityIntentKey = "m_new_friend_activity_intent";
    public static final String shopIntentKey = "m_shop_intent";
    public static final String matchNameKey = "m_match_name";
    public static final String courtInfoItemKey = "m_court_info_item";
    public static final String courtPreviewInfoItemKey = "m_court_preview_info_item";
    public static final String courtLocationListKey = "m_court_location_list";
    public static final String scanEquipmentInfoItemKey = "m_scan_equipment_info_item";
    public static final String clientUpdateInfoKey = "m_key_client_update_info";
    public static final String enterSyncDataTypeKey = "m_enter_sync_data_type";
    public static final String sportHistoryDataListKey = "m_sport_history_data_list";
    public static final String sportHistoryDataTimeKey = "m_sport_history_data_time";
    public static final String sportWeekDataStartTimeKey = "m_sport_week_data_start_time";
    public static final String sportWeekDataLastTimeKey = "m_sport_week_data_last_time";
    public static final String sportMonthDataStartTimeKey = "m_sport_month_data_start_time";
    public static final String runningStartTimeKey = "m_running_start_time";
    public static final String teamSearchKey = "m_team_search_key";
    public static final String teamFriendSearchKey = "m_team_friend_search_key";
    public static final String teamIdKey = "m_team_id";
    public static final String teamItemInfoKey = "m_team_item_info";
    public static final int eventCode5003 = 5003;
    public static final int optionSet8Value0 = 0;
    public static final int optionSet8Value1 = 1;
    /**
     * These two belong to no set, and their digits are not a set number followed by a value; they
     * stand as named.
     */
    public static final int optionValue81 = 81;
    public static final int optionValue82 = 82;
    public static final int optionSet9Value1 = 1;
    public static final int optionSet9Value2 = 2;
    public static final int optionSet10Value1 = 1;
    /**
     * Sets 10, 11, 18, 19 and 20 each hold a single value.
     */
    public static final int optionSet11Value0 = 0;
    public static final int optionSet12Value0 = 0;
    public static final int optionSet12Value1 = 1;
    public static final int optionSet12Value2 = 2;
    public static final int optionSet12Value3 = 3;
    public static final int optionSet12Value4 = 4;
    public static final int optionSet12Value5 = 5;
    public static final int optionSet12Value6 = 6;
    public static final int optionSet12Value7 = 7;
    public static final int optionSet13Value1 = 1;
    public static final int optionSet13Value2 = 2;
    public static final int optionSet13Value3 = 3;
    public static final int optionSet13Value4 = 4;
    public static final int optionSet13Value5 = 5;
    public static final int optionSet13Value6 = 6;
    public static final int optionSet13Value7 = 7;
    /**
     * Digit strings hold decimal text, not numbers; compared as strings, "10" sorts before "9", so
     * numeric order needs parsing with Integer.parseInt first.
     */
    public static final String numberStr12 = "12";
    public static final String numberStr11 = "11";
    public static final String numberStr10 = "10";
    public static final int optionSet14Value1 = 1;
    public static final int optionSet14Value2 = 2;
    /**
     * Android application package names of the Taobao and JD shopping apps; package names are
     * matched exactly, including case.
     */
    public static final String taobaoPackageName = "com.taobao.taobao";
    public static final String jingdongPackageName = "com.jingdong.app.mall";
    public static final int optionSet15Value1 = 1;
    public static final int optionSet15Value2 = 2;
    public static final int optionSet15Value3 = 3;
    public static final int optionSet16Value0 = 0;
    public static final int optionSet16Value1 = 1;
    public static final int optionSet16Value2 = 2;
    public static final int optionSet16Value3 = 3;
    public static final int optionSet16Value4 = 4;
    public static final int optionSet17Value0 = 0;
    public static final int optionSet17Value1 = 1;
    public static final int optionSet17Value2 = 2;
    public static final int optionSet17Value3 = 3;
    public static final int optionSet17Value4 = 4;
    public static final int optionSet18Value1 = 1;
    public static final int optionSet19Value1 = 1;
    public static final int optionSet20Value1 = 1;
    public static final int optionSet21Value0 = 0;
    public static final int optionSet21Value1 = 1;
    public static final int optionSet21Value2 = 2;
    public static final int optionSet22Value0 = 0;
    public static final int optionSet22Value1 = 1;
    public static final int optionSet22Value2 = 2;
    public static final int eventCode5004 = 5004;
    /**
     * Page name strings, all starting with "Page_"; their text is compared by value wherever it is
     * matched.
     */
    public static final String pageCard = "Page_Card";
    public static final String pageCardIndex = "Page_Card_Index";
    public static final String pageRank = "Page_Rank";
    /**
     * pageRankSecond holds exactly the same text as pageRank, and as equal compile-time String
     * constants both fields refer to one interned object, so neither equals nor == can tell them
     * apart.
     */
    public static final String pageRankSecond = "Page_Rank";
    public static final String pageRecordDetail = "Page_Record_Detail";
    public static final String pageCourt = "Page_Court";
    public static final String pageCourtMap = "Page_Court_Map";
    public static final String pageCourtGps = "Page_Court_Gps";
    public static final String pageCreate = "Page_Create";
    public static final String pageCreateInvite = "Page_Create_Invite";
    public static final String pageCreateScanGps = "Page_Create_ScanGPS";
    public static final String pageCreateSync = "Page_Create_Sync";
    public static final String pageCreateQuarter = "Page_Create_Quarter";
    public static final String pageCreateSetting = "Page_Create_Setting";
    public static final String pageDailyDay = "Page_Daily_Day";
    public static final String pageDailyWeek = "Page_Daily_Week";
    public static final String pageDailyMonth = "Page_Daily_Month";
    public static final String pageTeam = "Page_Team";
    public static final String pageTeamGuest = "Page_Team_Guest";
    public static final String pageTeamGame = "Page_Team_Game";
    public static final String pageTeamGameInvite = "Page_Team_GameInvite";
    public static final String pageTeamData = "Page_Team_Data";
    public static final String pageTeamTactic = "Page_Team_Tactic";
    public static final String pageTeamRecord = "Page_Team_Record";
    public static final String pageTeamRank = "Page_Team_Rank";
    public static final String pageTeamAdd = "Page_Team_Add";
    public static final String numberStr9 = "9";
    public static final String numberStr8 = "8";
    public static final String numberStr7 = "7";
    public static final String numberStr6 = "6";
    public static final String numberStr5 = "5";
    public static final String numberStr4 = "4";
    public static final String numberStr3 = "3";
    public static final String numberStr2 = "2";
    public static final String numberStr1 = "1";
    public static final String numberStr0 = "0";
    /**
     * Negative option values, declared out of numeric order; -46 comes last.
     */
    public static final int optionMinus13 = -13;
    public static final int optionMinus14 = -14;
    public static final int optionMinus15 = -15;
    public static final int optionMinus26 = -26;
    public static final int optionMinus50 = -50;
    public static final int optionMinus71 = -71;
    public static final int optionMinus72 = -72;
    public static final int optionMinus73 = -73;
    public static final int optionMinus46 = -46;
    /**
     * Plain keys with no "m_" prefix; typeKey, timeKey and descKey are short generic words, so a
     * clash with another key of the same text is easier than with the prefixed ones.
     */
    public static final String footballDailyKey = "football_daily";
    public static final String runDailyKey = "run_daily";
    public static final String batteryKey = "battery";
    public static final String typeKey = "type";
    public static final String timeKey = "time";
    public static final String descKey = "desc";
    public static final String pageMenu = "Page_Menu";
    public static final int eventCode5005 = 5005;
    /**
     * Click name strings start with "Click_", then a screen word, then an action word.
     */
    public static final String clickRecordHalf = "Click_Record_Half";
    public static final String clickRecordStati = "Click_Record_Stati";
    public static final String clickRecordTactic = "Click_Record_Tactic";
    public static final String clickRecordPhoto = "Click_Record_Photo";
    public static final String clickRecordQuart = "Click_Record_Quart";
    public static final String clickRecord3Area = "Click_Record_3Area";
    public static final String clickRecord6Area = "Click_Record_6Area";
    public static final String clickRecord9Area = "Click_Record_9Area";
    public static final String clickRecordHeat = "Click_Record_Heat";
    public static final String clickRecordSprint = "Click_Record_Sprint";
    /**
     * The last word here is lower case ("cover"), unlike its neighbours, so matching by exact case
     * must use this text as written.
     */
    public static final String clickRecordCover = "Click_Record_cover";
    public static final String clickRecordStay = "Click_Record_Stay";
    public static final String clickCourtAdd = "Click_Court_Add";
    public static final String clickCourtMap = "Click_Court_Map";
    public static final String clickCourtGps = "Click_Court_Gps";
    public static final String clickGameCreate = "Click_Game_Create";
    public static final String clickGameInvite1 = "Click_Game_Invite1";
    public static final String clickGameInvite2 = "Click_Game_Invite2";
    public static final String clickGameFbMode = "Click_Game_FBMode";
    public static final String clickGameExport = "Click_Game_Export";
    public static final String clickGameExit1 = "Click_Game_Exit1";
    public static final String clickGameExit2 = "Click_Game_Exit2";
    public static final String clickGameExitFb = "Click_Game_ExitFB";
    public static final String clickGameSync = "Click_Game_Sync";
    public static final String clickGameFTime = "Click_Game_FTime";
    public static final String clickGameSTime = "Click_Game_STime";
    public static final String pageTeamActivity = "Page_Team_Activity";
    // menu item
    public static final String clickMenuCard = "Click_Menu_Card";
    public static final String clickMenuRank = "Click_Menu_Rank";
    public static final String clickMenuRecord = "Click_Menu_Record";
    public static final String clickMenuCreate = "Click_Menu_Create";
    public static final String clickMenuFinish = "Click_Menu_Finish";
    public static final String clickMenuTeam = "Click_Menu_Team";
    public static final String clickMenuDaily = "Click_Menu_Daily";
    public static final String clickMenuFriend = "Click_Menu_Friend";
    public static final String clickMenuSetting = "Click_Menu_Setting";
    public static final String clickMenuExitFb = "Click_Menu_ExitFB";
    public static final String clickMenuBind = "Click_Menu_Bind";
    // Card
    public static final String clickCardIndex = "Click_Card_Index";
    // Rank
    public static final String clickRankTrun = "Click_Rank_Trun";
    public static final String clickRankHist = "Click_Rank_Hist";
    public static final String clickRankDaily = "Click_Rank_Daily";
    public static final String clickRankDist = "Click_Rank_Dist";
    public static final String clickRankAvge = "Click_Rank_Avge";
    public static final String clickRankMax = "Click_Rank_Max";
    // Record
    public static final String clickRecordAll = "Click_Record_All";
    public static final String clickRecordStandard = "Click_Record_Standard";
    public static final String clickRecordQuarter = "Click_Record_Quarter";
    public static final String clickRecordTeam = "Click_Record_Team";
    public static final String clickRecordDetail = "Click_Record_Detail";
    public static final String clickRecordFull = "Click_Record_Full";
    public static final String clickRecordAnaly = "Click_Record_Analy";
    /**
     * 5006 sits apart from 5000 to 5005 above and 5007 onward below, though the values are
     * consecutive.
     */
    public static final int eventCode5006 = 5006;
    public static final String clickGamePunch = "Click_Game_Punch";
    public static final String clickGamePAddQuar = "Click_Game_PAddQuar";
    public static final String clickGamePDelQuar = "Click_Game_PDelQuar";
    public static final String clickGameAddQuar = "Click_Game_AddQuar";
    public static final String clickGameDelQuar = "Click_Game_DelQuar";
    public static final String clickGameTimeQuar = "Click_Game_TimeQuar";
    public static final String clickTeamData = "Click_Team_Data";
    public static final String clickTeamTactic = "Click_Team_Tactic";
    public static final String clickTeamRecord = "Click_Team_Record";
    public static final String clickTeamRank = "Click_Team_Rank";
    public static final String clickTeamActivity = "Click_Team_Activity";
    public static final String clickDailyGoRun = "Click_Daily_GoRun";
    public static final String clickOutsideUrl = "Click_Outside_Url";
    public static final String clickJingdong = "Click_Jingdong";
    public static final String clickTaobao = "Click_Taobao";
    public static final String clickShareUrl = "Click_Share_Url";
    public static final String clickShareCard = "Click_Share_Card";
    public static final String clickShareRecord = "Click_Share_Record";
    public static final String clickShareTeamData = "Click_Share_TeamData";
    public static final String clickShareDaily = "Click_Share_Daily";
    public static final String clickShareRun = "Click_Share_Run";
    public static final String clickBindCode = "Click_Bind_Code";
    public static final String clickBindScan = "Click_Bind_Scan";
    /**
     * The 5007 to 5025 block fills the gap between 5006 above and the 5026 to 5036 block at the
     * top of the class.
     */
    public static final int eventCode5007 = 5007;
    public static final int eventCode5008 = 5008;
    public static final int eventCode5009 = 5009;
    public static final int eventCode5010 = 5010;
    public static final int eventCode5011 = 5011;
    public static final int eventCode5012 = 5012;
    public static final int eventCode5013 = 5013;
    public static final int eventCode5014 = 5014;
    public static final int eventCode5015 = 5015;
    public static final int eventCode5016 = 5016;
    public static final int eventCode5017 = 5017;
    public static final int eventCode5018 = 5018;
    public static final int eventCode5019 = 5019;
    public static final int eventCode5020 = 5020;
    public static final int eventCode5021 = 5021;
    public static final int eventCode5022 = 5022;
    public static final int eventCode5023 = 5023;
    public static final int eventCode5024 = 5024;
    public static final int eventCode5025 = 5025;

}
