/*
 * Hands out request task-mark objects to callers, either building a fresh one on each call or
 * returning one it keeps so repeated requests share state. Three reuse patterns appear: lazy
 * single instances that are created once and then kept, single-slot marks that are replaced when
 * the requested key or id changes, and lists that hold one mark per match id or phone number.
 * Every public method is synchronized on the instance, so lookups, creations and the reset in
 * reinitForLongLive never interleave. reinitForLongLive resets the kept marks in place and empties
 * the keyed lists, so later lookups in those lists build new objects.
 */
package com.alsavio.tgoal.request;

import com.alsavio.tgoal.bean.FormationInfo;
import com.alsavio.tgoal.task.ActionTaskMark;
import com.alsavio.tgoal.task.BaseTaskMark;
import com.alsavio.tgoal.task.BareTaskMark;
import com.alsavio.tgoal.task.CacheTaskMark;
import com.alsavio.tgoal.task.CheckTaskMark;
import com.alsavio.tgoal.task.CheckBindDeviceTaskMark;
import com.alsavio.tgoal.task.ClickUpdateTaskMark;
import com.alsavio.tgoal.task.ConnectTaskMark;
import com.alsavio.tgoal.task.DailyModeMonthRankTaskMark;
import com.alsavio.tgoal.task.DailyModeTodayRankTaskMark;
import com.alsavio.tgoal.task.DailyModeWeekRankTaskMark;
import com.alsavio.tgoal.task.DownloadTaskMark;
import com.alsavio.tgoal.task.EmptyTaskMark;
import com.alsavio.tgoal.task.ExitTaskMark;
import com.alsavio.tgoal.task.ExportTaskMark;
import com.alsavio.tgoal.task.FirewareTaskMark;
import com.alsavio.tgoal.task.FormationTaskMark;
import com.alsavio.tgoal.task.FriendTaskMark;
import com.alsavio.tgoal.task.GenericTaskMark;
import com.alsavio.tgoal.task.GetShopInfoTaskMark;
import com.alsavio.tgoal.task.HandleTeamApplyTaskMark;
import com.alsavio.tgoal.task.IdleTaskMark;
import com.alsavio.tgoal.task.InfoTaskMark;
import com.alsavio.tgoal.task.JoinTaskMark;
import com.alsavio.tgoal.task.KickTaskMark;
import com.alsavio.tgoal.task.LoadTaskMark;
import com.alsavio.tgoal.task.CommitRunningOriginDataTaskMark;
import com.alsavio.tgoal.task.LocateTaskMark;
import com.alsavio.tgoal.task.LoginTaskMark;
import com.alsavio.tgoal.task.LogoutTaskMark;
import com.alsavio.tgoal.task.MatchCommentTaskMark;
import com.alsavio.tgoal.task.MatchDetailTaskMark;
import com.alsavio.tgoal.task.MatchEventTaskMark;
import com.alsavio.tgoal.task.MatchIdTaskMark;
import com.alsavio.tgoal.task.MatchInfoTaskMark;
import com.alsavio.tgoal.task.MatchLocTaskMark;
import com.alsavio.tgoal.task.MatchTaskMark;
import com.alsavio.tgoal.task.MatchTopRankTaskMark;
import com.alsavio.tgoal.task.MenuTaskMark;
import com.alsavio.tgoal.task.ModifyTaskMark;
import com.alsavio.tgoal.task.NickTaskMark;
import com.alsavio.tgoal.task.NoticeTaskMark;
import com.alsavio.tgoal.task.CompleteMemberMatchTaskMark;
import com.alsavio.tgoal.task.OrderTaskMark;
import com.alsavio.tgoal.task.PassChangeTaskMark;
import com.alsavio.tgoal.task.PhoneBindTaskMark;
import com.alsavio.tgoal.task.PhonePassVCodeTaskMark;
import com.alsavio.tgoal.task.PhotoTaskMark;
import com.alsavio.tgoal.task.PlayerIdTaskMark;
import com.alsavio.tgoal.task.PlayerInfoTaskMark;
import com.alsavio.tgoal.task.PlayerRankInfoTaskMark;
import com.alsavio.tgoal.task.PlayerTaskMark;
import com.alsavio.tgoal.task.PollTaskMark;
import com.alsavio.tgoal.task.ProfileTaskMark;
import com.alsavio.tgoal.task.QueryTaskMark;
import com.alsavio.tgoal.task.RankTaskMark;
import com.alsavio.tgoal.task.ReadAGpsFileTaskMark;
import com.alsavio.tgoal.task.ReadFileTaskMark;
import com.alsavio.tgoal.task.RecordTaskMark;
import com.alsavio.tgoal.task.RefreshTaskMark;
import com.alsavio.tgoal.task.RegisterTaskMark;
import com.alsavio.tgoal.task.ReportTaskMark;
import com.alsavio.tgoal.task.ReserveTaskMark;
import com.alsavio.tgoal.task.RoomTaskMark;
import com.alsavio.tgoal.task.SaveAndUpdateAvatarTaskMark;
import com.alsavio.tgoal.task.SaveAndUpdateTeamIconTaskMark;
import com.alsavio.tgoal.task.ScanTaskMark;
import com.alsavio.tgoal.task.ScoreTaskMark;
import com.alsavio.tgoal.task.DeleteTeamRecordTaskMark;
import com.alsavio.tgoal.task.SearchKeyTask;
import com.alsavio.tgoal.task.SearchKeyTaskMark;
import com.alsavio.tgoal.task.SearchTaskMark;
import com.alsavio.tgoal.task.ShareTaskMark;
import com.alsavio.tgoal.task.SignTaskMark;
import com.alsavio.tgoal.task.SimpleTaskMark;
import com.alsavio.tgoal.task.StatsTaskMark;
import com.alsavio.tgoal.task.SyncDailyDataTaskMark;
import com.alsavio.tgoal.task.SyncMatchDataAltTaskMark;
import com.alsavio.tgoal.task.SyncMatchDataTaskMark;
import com.alsavio.tgoal.task.TeamApplyReplyTaskMark;
import com.alsavio.tgoal.task.TeamIdKeyTaskMark;
import com.alsavio.tgoal.task.TeamIdTaskMark;
import com.alsavio.tgoal.task.TeamPlayerInvitedTaskMark;
import com.alsavio.tgoal.task.TeamRefBaseTaskMark;
import com.alsavio.tgoal.task.TeamRefTaskMark;
import com.alsavio.tgoal.task.TeamTaskMark;
import com.alsavio.tgoal.task.TeamTypeTaskMark;
import com.alsavio.tgoal.task.ToStringTaskMark;
import com.alsavio.tgoal.task.TransferTaskMark;
import com.alsavio.tgoal.task.TypeTaskMark;
import com.alsavio.tgoal.task.TypedPathTaskMark;
import com.alsavio.tgoal.task.UnitTaskMark;
import com.alsavio.tgoal.task.UpdateTaskMark;
import com.alsavio.tgoal.task.UploadTaskMark;
import com.alsavio.tgoal.task.UserCfgTaskMark;
import com.alsavio.tgoal.task.UserPassStrTaskMark;
import com.alsavio.tgoal.task.UserTaskMark;
import com.alsavio.tgoal.task.ValueTaskMark;
import com.alsavio.tgoal.task.ViewTaskMark;
import com.alsavio.tgoal.task.WalletTaskMark;
import com.alsavio.tgoal.task.WristbandTaskMark;
import com.alsavio.tgoal.task.ZoneTaskMark;
import com.alsavio.tgoal.task.mark.CommitFeedbackTaskMark;
import com.seldetro.data.DefaultLongLiveObject;
import com.seldetro.data.type.PageTaskMark;

import java.util.ArrayList;
import java.util.List;

/**
 * @note 请求任务管理类
 *
 */
public class TaskManager extends DefaultLongLiveObject {
    /**
     * Created on the first getUserInfoTaskMark call and returned unchanged afterwards;
     * reinitForLongLive resets its state but never discards it.
     */
    private SearchTaskMark userInfoTask;
    private PhotoTaskMark photoTask;
    /**
     * Lazily filled by getUpdateUserInfoTaskMark only; creatUpdateUserInfoTaskMark builds separate
     * ValueTaskMark objects that are not stored here.
     */
    private ValueTaskMark updateUserInfoTask;
    private CheckTaskMark isHaveUnReadTask;
    /**
     * One entry per distinct match id, appended by getMatchVisionTaskMark and dropped only when
     * reinitForLongLive clears the list.
     */
    private List<MatchEventTaskMark> matchVisionList = new ArrayList<>(); //刷新比赛回放
    /**
     * Overwritten on every getMatchLastRankTaskMark call, so it always refers to the most recently
     * built mark.
     */
    private TeamTypeTaskMark lastRankTask;
    /**
     * Overwritten on every getMatchTopRankTaskMark call; only the latest mark is reset by
     * reinitForLongLive.
     */
    private MatchTopRankTaskMark topRankTask;
    /**
     * One entry per distinct phone number, matched with equals by getSearchFriendTaskMark.
     */
    private List<PhoneBindTaskMark> searchFriendList = new ArrayList<>();//搜索好友
    private SyncDailyDataTaskMark syncDailyDataTask;
    private FirewareTaskMark firewareTask;
    private CheckBindDeviceTaskMark checkBindDeviceTask;
    private TypeTaskMark courtListTask;
    /**
     * Keyed by match id through getMatchId, filled by geRecordDetailTaskMark.
     */
    private List<RecordTaskMark> recordDetailList = new ArrayList<>();//比赛纪录详情
    /**
     * Keyed by match id, filled by getMatchPointTaskMark; like the other lists it grows without a
     * bound until it is cleared.
     */
    private List<MatchLocTaskMark> matchPointList = new ArrayList<>();//比赛节点
    /**
     * Replaced on every createCommitPreviewPointTaskMark call rather than reused.
     */
    private KickTaskMark commitPreviewPointTask;
    private ScoreTaskMark unBindEquipmentTask;
    private LogoutTaskMark myRecordTask;
    private ActionTaskMark friendsTask;
    private DownloadTaskMark downloadFileTask;
    /**
     * Single slot holding the mark for the last team search key; a different key replaces it.
     */
    private SearchKeyTask teamSearchTask;
    /**
     * Single slot for the last friend search key, replaced whenever getTeamFriendSearchTaskMark
     * gets a different key.
     */
    private SearchKeyTaskMark teamFriendSearchTask;
    /**
     * Single slot compared against the id passed to createTeamPlayerInvitedTaskMark.
     */
    private TeamPlayerInvitedTaskMark teamPlayerInvitedTask;
    /**
     * Single slot for the last requested match id, so only one match's statistics mark is kept at
     * a time.
     */
    private MatchCommentTaskMark playerMatchDataStatisticsTask;
    /**
     * Lazily created by getClientConfigInfoTaskMark and then kept for the life of the manager.
     */
    private ReserveTaskMark clientConfigInfoTask;

    /**
     * Every kept field starts null and every list starts empty; nothing is built until a caller
     * asks for it.
     */
    public TaskManager() {
        super();
    }

    /**
     * Resets each kept mark in place through reinitTaskMark instead of nulling the field, so after
     * a reset the lazy getters still return the same object but with fresh state. It takes the
     * same monitor as every factory method, so no lookup can see a half-reset manager.
     */
    @Override
    public synchronized void reinitForLongLive() {
        // Each null check is needed because the kept marks are built lazily; a field whose getter
        // was never called is still null here and calling reinitTaskMark on it would throw.
        if (userInfoTask != null) {
            userInfoTask.reinitTaskMark();
        }
        if (photoTask != null) {
            photoTask.reinitTaskMark();
        }
        if (updateUserInfoTask != null) {
            updateUserInfoTask.reinitTaskMark();
        }
        if (isHaveUnReadTask != null) {
            isHaveUnReadTask.reinitTaskMark();
        }
        if (syncDailyDataTask != null) {
            syncDailyDataTask.reinitTaskMark();
        }
        if (firewareTask != null) {
            firewareTask.reinitTaskMark();
        }
        if (checkBindDeviceTask != null) {
            checkBindDeviceTask.reinitTaskMark();
        }
        if (courtListTask != null) {
            courtListTask.reinitTaskMark();
        }
        if (lastRankTask != null) {
            lastRankTask.reinitTaskMark();
        }
        if (topRankTask != null) {
            topRankTask.reinitTaskMark();
        }
        if (commitPreviewPointTask != null) {
            commitPreviewPointTask.reinitTaskMark();
        }
        if (unBindEquipmentTask != null) {
            unBindEquipmentTask.reinitTaskMark();
        }
        if (myRecordTask != null) {
            myRecordTask.reinitTaskMark();
        }
        if (friendsTask != null) {
            friendsTask.reinitTaskMark();
        }
        if (downloadFileTask != null) {
            downloadFileTask.reinitTaskMark();
        }
        if (teamSearchTask != null) {
            teamSearchTask.reinitTaskMark();
        }
        if (teamFriendSearchTask != null) {
            teamFriendSearchTask.reinitTaskMark();
        }
        if (teamPlayerInvitedTask != null) {
            teamPlayerInvitedTask.reinitTaskMark();
        }
        if (clientConfigInfoTask != null) {
            clientConfigInfoTask.reinitTaskMark();
        }
        if (playerMatchDataStatisticsTask != null) {
            playerMatchDataStatisticsTask.reinitTaskMark();
        }
        // The list entries are not reset one by one; they are simply dropped, so a later call such
        // as getMatchPointTaskMark(5) builds a new mark even if a caller still holds the old one.
        searchFriendList.clear();
        recordDetailList.clear();
        matchPointList.clear();
        matchVisionList.clear();
    }

    /**
     * Builds a new mark on every call and passes the flag straight to its constructor; nothing is
     * kept.
     */
    public synchronized ClickUpdateTaskMark createClientUpdateTaskMark(boolean isEit) {
        return new ClickUpdateTaskMark(isEit);
    }

    /**
     * Each call yields a distinct mark carrying the given name and password; no registration mark
     * is stored.
     */
    public synchronized RegisterTaskMark creatRegistTaskMark(String loginName, String pass) {
        return new RegisterTaskMark(loginName, pass);
    }

    /**
     * Like the register factory, a fresh mark per call built from the given credentials.
     */
    public synchronized LoginTaskMark creatLoginTaskMark(String loginName, String pass) {
        return new LoginTaskMark(loginName, pass);
    }

    /*
     * @desc:获取用户信息
     */
    public synchronized SearchTaskMark getUserInfoTaskMark() {
        // The first call creates the mark and later calls return that same object, so all callers
        // share one user-info request state until reinitForLongLive resets it.
        if (userInfoTask == null) {
            userInfoTask = new SearchTaskMark();
        }
        return userInfoTask;
    }

    /*
     * @desc:获取用户每周数据
     */
    public synchronized ScanTaskMark createUserSportWeekDataTaskMark() {
        // A new mark per call, so week-data requests from different callers never share state.
        return new ScanTaskMark();
    }

    /*
     * @desc:获取用户每月数据
     */
    public synchronized ReportTaskMark createUserSportMonthDataTaskMark() {
        // Same pattern as the week-data factory: a fresh mark on every call.
        return new ReportTaskMark();
    }

    /**
     * Lazy single instance: created on first use, then returned to every caller.
     */
    public synchronized PhotoTaskMark getPhotoTaskMark() {
        if (photoTask == null) {
            photoTask = new PhotoTaskMark();
        }
        return photoTask;
    }

    /**
     * Returns the shared ValueTaskMark kept in updateUserInfoTask, creating it on first use.
     */
    public synchronized ValueTaskMark getUpdateUserInfoTaskMark() {
        if (updateUserInfoTask == null) {
            updateUserInfoTask = new ValueTaskMark();
        }
        return updateUserInfoTask;
    }

    /**
     * Builds an independent ValueTaskMark each call; changes to it do not touch the shared one
     * from getUpdateUserInfoTaskMark.
     */
    public synchronized ValueTaskMark creatUpdateUserInfoTaskMark() {
        return new ValueTaskMark();
    }

    /*
     * @desc:获取消息
     */
    public synchronized PollTaskMark createMessageTaskMark() {
        // New message mark per call; nothing is kept.
        return new PollTaskMark();
    }

    /*
     * @desc:保存并更新头像
     */
    public synchronized SaveAndUpdateAvatarTaskMark createSaveAndUpdateAvatarTaskMark() {
        return new SaveAndUpdateAvatarTaskMark();
    }

    /*
     * @desc:获取手机验证码
     */
    public synchronized TransferTaskMark createGetVcodeTaskMark() {
        return new TransferTaskMark();
    }

    /*
     * @desc:检测注册昵称
     */
    public synchronized NickTaskMark createCheckNickTaskMark(String nick) {
        // The nickname is handed to the mark's constructor as given; a new mark is built each
        // call.
        return new NickTaskMark(nick);
    }

    /*
     * @desc:获取好友列表
     */
    public synchronized ActionTaskMark creatGetFriendsTaskMark() {
        // Despite the creat prefix this is a lazy single instance: the first call builds it and
        // every later call returns the same object.
        if (friendsTask == null) {
            friendsTask = new ActionTaskMark();
        }
        return friendsTask;
    }

    /*
     * @desc:获取用户通讯录
     */
    public synchronized ConnectTaskMark createGetAddressBookListTaskMark() {
        return new ConnectTaskMark();
    }

    /*
     * @deescribe:全部比赛列表
     */
    public synchronized PageTaskMark createMatchTaskMark() {
        // Returns a fresh PageTaskMark from the shared data library each time.
        return new PageTaskMark();
    }

    /*
     * @deescribe:获取球场
     */
    public synchronized OrderTaskMark createCourtTaskMark() {
        return new OrderTaskMark();
    }

    /*
     * @desc:完善比赛信息
     */
    public synchronized MenuTaskMark createCompleteMatchTaskMark() {
        return new MenuTaskMark();
    }

    /*
     * @desc:完善成员比赛信息
     */
    public synchronized CompleteMemberMatchTaskMark createCompleteMemberMatchTaskMark() {
        return new CompleteMemberMatchTaskMark();
    }

    /*
     * @desc:删除比赛
     */
    public synchronized UpdateTaskMark createDelMatchTaskMark() {
        return new UpdateTaskMark();
    }

    /*
     * @desc:邀请好友
     */
    public synchronized ModifyTaskMark createInvientFriendTaskMark() {
        return new ModifyTaskMark();
    }

    /*
     * @desc:处理好友邀请
     */
    public synchronized TeamApplyReplyTaskMark createInvientFriendHandelTaskMark(long id, int
            type) {
        // Both the id and the type value are passed to the constructor unchanged; a new mark per
        // call.
        return new TeamApplyReplyTaskMark(id, type);
    }

    /*
     * @desc:获取用户扩展信息
     */
    public synchronized ShareTaskMark createGetUserExtendTaskMark() {
        return new ShareTaskMark();
    }

    /*
     * @desc:处理手环
     */
    public synchronized WristbandTaskMark createHandleBankTaskMark(int locationType, String
            locationData) {
        // Location type and data go straight into a new mark; nothing is validated or kept here.
        return new WristbandTaskMark(locationType, locationData);
    }

    /*
     * @desc:修改手机号码
     */
    public synchronized PhonePassVCodeTaskMark createUpdateUserPhoneTaskMark(String loginName,
                                                                             String pass, String vcode) {
        // The three strings are passed in order name, password, verification code to a new mark.
        return new PhonePassVCodeTaskMark(loginName, pass, vcode);
    }

    /*
     * @desc:获取好友信息
     */
    public synchronized UserTaskMark createSeeFriendInfoTaskMark(long id) {
        // A new mark per call keyed by the given friend id; repeated calls with the same id give
        // distinct objects.
        return new UserTaskMark(id);
    }

    /*
     * @desc:修改密码
     */
    public synchronized UserPassStrTaskMark createUserPwdModifyTaskMark(String password) {
        return new UserPassStrTaskMark(password);
    }

    /*
     * @desc:修改密码
     */
    public synchronized PassChangeTaskMark createUpdatePassWordTaskMark(String orPassword, String
            newPassword) {
        // The old and new passwords are passed in that order to a new mark each call.
        return new PassChangeTaskMark(orPassword, newPassword);
    }

    /*
     * @desc:删除我的纪录
     */
    public synchronized ExportTaskMark createDeleteMyRecordTaskMark() {
        return new ExportTaskMark();
    }

    /*
     * @desc:删除我的球场
     */
    public synchronized WalletTaskMark createDeleteMyCourtTaskMark() {
        return new WalletTaskMark();
    }

    /*
     * @desc:提交比赛原始数据
     */
    public synchronized JoinTaskMark createCommitMatchOriginDataTaskMark() {
        return new JoinTaskMark();
    }

    /*
     * @desc:我的纪录
     */
    public synchronized LogoutTaskMark createMyRecordTaskMark() {
        // Returns a new mark on every call; nothing is kept between calls.
        return new LogoutTaskMark();
    }

    /**
     * A fresh shop-info mark per call.
     */
    public synchronized GetShopInfoTaskMark createGetShopInfoTaskMark() {
        return new GetShopInfoTaskMark();
    }

    /**
     * Despite the get prefix a new mark is built on every call for the given sport type; nothing
     * is cached.
     */
    public synchronized TypeTaskMark getCourtListTaskMark(int sportType) {
        return new TypeTaskMark(sportType);
    }

    public synchronized CheckTaskMark getIsHaveUnReadTaskMark() {
        // Lazily creates the unread-check mark, then returns that same instance on every later
        // call.
        if (isHaveUnReadTask == null) {
            isHaveUnReadTask = new CheckTaskMark();
        }
        return isHaveUnReadTask;
    }

    //刷新比赛事件回放
    public synchronized MatchEventTaskMark getMatchVisionTaskMark(long matchId) {
        // Linear scan for a mark already built for this match id; with marks for ids 3 and 9 in
        // the list, a call with 9 returns the existing object and builds nothing.
        for (MatchEventTaskMark item : matchVisionList) {
            if (item.getMatchId() == matchId) {
                return item;
            }
        }
        // Reached only when no entry matched, so the list never holds two marks for the same match
        // id.
        MatchEventTaskMark newItem = new MatchEventTaskMark(matchId);
        matchVisionList.add(newItem);
        return newItem;
    }

    //按手机号搜索好友，同一号码复用已有任务
    public synchronized PhoneBindTaskMark getSearchFriendTaskMark(String phoneNum) {
        // Matches by content through equals, so two separate strings holding the same number
        // resolve to the same kept mark.
        for (PhoneBindTaskMark item : searchFriendList) {
            if (item.getPhoNum().equals(phoneNum)) {
                return item;
            }
        }
        // Appended only after a failed scan, keeping at most one mark per phone number until the
        // list is cleared.
        PhoneBindTaskMark newItem = new PhoneBindTaskMark(phoneNum);
        searchFriendList.add(newItem);
        return newItem;
    }

    //比赛纪录详情，同一比赛复用已有任务
    public synchronized RecordTaskMark geRecordDetailTaskMark(long matchId) {
        // Same lookup-or-create pattern keyed by match id; the first matching entry is returned.
        for (RecordTaskMark item : recordDetailList) {
            if (item.getMatchId() == matchId) {
                return item;
            }
        }
        // A new record-detail mark is added so later calls for this match id reuse it.
        RecordTaskMark newItem = new RecordTaskMark(matchId);
        recordDetailList.add(newItem);
        return newItem;
    }

    //比赛节点，同一比赛复用已有任务
    public synchronized MatchLocTaskMark getMatchPointTaskMark(long matchId) {
        // Scans the match-point list by id; all three keyed lists work the same way but are
        // independent of each other.
        for (MatchLocTaskMark item : matchPointList) {
            if (item.getMatchId() == matchId) {
                return item;
            }
        }
        // Builds and remembers a mark for this match id; a call for id 4 after id 2 leaves both in
        // the list.
        MatchLocTaskMark newItem = new MatchLocTaskMark(matchId);
        matchPointList.add(newItem);
        return newItem;
    }

    /*
     * @desc:每日模式今日排行
     */
    public synchronized DailyModeTodayRankTaskMark createDailyModeTodayRankTaskMark() {
        // A fresh mark per call; the today, week and month ranking factories keep nothing.
        return new DailyModeTodayRankTaskMark();
    }

    /*
     * @desc:每日模式本周排行
     */
    public synchronized DailyModeWeekRankTaskMark createDailyModeWeekRankTaskMark() {
        return new DailyModeWeekRankTaskMark();
    }

    /*
     * @desc:每日模式本月排行
     */
    public synchronized DailyModeMonthRankTaskMark createDailyModeMonthRankTaskMark() {
        return new DailyModeMonthRankTaskMark();
    }

    public synchronized TeamTypeTaskMark getMatchLastRankTaskMark(int type) {
        // Always builds a new mark and overwrites the kept one, so a call with type 1 then type 2
        // leaves only the type 2 mark stored and reset later.
        lastRankTask = new TeamTypeTaskMark(type);
        return lastRankTask;
    }

    //获取比赛顶排行榜
    public synchronized MatchTopRankTaskMark getMatchTopRankTaskMark(int type) {
        // Same overwrite pattern as the last-rank method: each call replaces the stored top-rank
        // mark.
        topRankTask = new MatchTopRankTaskMark(type);
        return topRankTask;
    }

    public synchronized SyncMatchDataTaskMark createSyncMatchDataTaskMark() {
        // New sync mark per call; nothing is kept.
        return new SyncMatchDataTaskMark();
    }


    /*
     * @desc:获取用户日常数据
     */
    public synchronized SyncDailyDataTaskMark getSyncDailyDataTaskMark() {
        // Returns a new mark on every call, so two calls give two distinct objects.
        return new SyncDailyDataTaskMark();
    }

    public synchronized UserCfgTaskMark createUserCfgTaskMark() {
        // A fresh user-config mark per call.
        return new UserCfgTaskMark();
    }

    /*
     * @desc:获取固件
     */
    public synchronized FirewareTaskMark getFirewareTaskMark() {
        // Lazily builds the firmware mark once and returns that instance afterwards.
        if (firewareTask == null) {
            firewareTask = new FirewareTaskMark();
        }
        return firewareTask;
    }

    /*
     * @desc:检查绑定设备
     */
    public synchronized CheckBindDeviceTaskMark getCheckBindDeviceTaskMark() {
        // Lazy single instance, shared by all callers and reset in place by reinitForLongLive.
        if (checkBindDeviceTask == null) {
            checkBindDeviceTask = new CheckBindDeviceTaskMark();
        }
        return checkBindDeviceTask;
    }

    /*
     * @desc:读取固件文件
     */
    public synchronized ReadFileTaskMark createReadFireWareFileTaskMark(String path) {
        // The path is handed unchanged to a new read mark each call.
        return new ReadFileTaskMark(path);
    }

    /*
     * @desc:读取AGps文件
     */
    public synchronized ReadAGpsFileTaskMark createReadAGpsFileTaskMark(String path) {
        // A new AGps read mark for the given path per call.
        return new ReadAGpsFileTaskMark(path);
    }

    /*
     * @desc:提交预览点
     */
    public synchronized KickTaskMark createCommitPreviewPointTaskMark() {
        // Builds a new mark each call and also stores it, so reinitForLongLive resets only the
        // most recent one.
        commitPreviewPointTask = new KickTaskMark();
        return commitPreviewPointTask;
    }

    /*
     * @desc:获取广告信息
     */
    public synchronized IdleTaskMark createADInfoTaskMark() {
        return new IdleTaskMark();
    }

    /*
     * @desc:解除绑定设备
     */
    public synchronized ScoreTaskMark getUnBindEquipmentTaskMark() {
        // Lazy single instance shared between callers.
        if (unBindEquipmentTask == null) {
            unBindEquipmentTask = new ScoreTaskMark();
        }
        return unBindEquipmentTask;
    }

    /*
     * @desc:删除用户好友
     */
    public synchronized ZoneTaskMark createDeleteUserFriendTaskMark() {
        return new ZoneTaskMark();
    }

    /*
     * @desc:举报错误
     */
    public synchronized RankTaskMark createReportedErrorTaskMark() {
        return new RankTaskMark();
    }

    /*
     * @desc:上报客户端日志
     */
    public synchronized LocateTaskMark createReportClientLogInfoTaskMark() {
        return new LocateTaskMark();
    }

    /*
     * @desc:下载文件
     */
    public synchronized DownloadTaskMark getDownloadFileTaskMark(int taskType, String path) {
        // Builds a new mark in a local variable with the given type and path and returns it;
        // nothing is stored between calls.
        DownloadTaskMark downloadFileTask = new DownloadTaskMark(taskType, path);
        return downloadFileTask;
    }

    /*
     * @desc:更新设备
     */
    public synchronized ToStringTaskMark createUpdateEquipmentTaskMark() {
        return new ToStringTaskMark();
    }

    /*
     * @desc:获取比赛信息
     */
    public synchronized LoadTaskMark createGetMatchMessTaskMark() {
        return new LoadTaskMark();
    }

    /*
     * @desc:获取比赛邀请好友
     */
    public synchronized RefreshTaskMark creatGetInviteFriendsTaskMark() {
        return new RefreshTaskMark();
    }

    /**
     * A new mark per call built from the given match id.
     */
    public synchronized MatchTaskMark createGetInviteFriendsStateTaskMark(long matchId) {
        return new MatchTaskMark(matchId);
    }

    /*
     * @desc:获取比赛邀请
     */
    public synchronized CacheTaskMark createGetMatchInviteTaskMark() {
        return new CacheTaskMark();
    }

    /*
     * @desc:添加邀请
     */
    public synchronized BaseTaskMark createAddInviteTaskMark() {
        return new BaseTaskMark();
    }

    /*
     * @desc:取消邀请
     */
    public synchronized FriendTaskMark createRemoveInviteTaskMark(long id) {
        return new FriendTaskMark(id);
    }


    /*
     * @desc:隐藏邀请
     */
    public synchronized ExitTaskMark createHideInvitesTaskMark() {
        return new ExitTaskMark();
    }

    /**
     * Each call wraps the given id in a new MatchDetailTaskMark.
     */
    public synchronized MatchDetailTaskMark createJoinMatchTaskMark(long id) {
        return new MatchDetailTaskMark(id);
    }

    /*
     * @desc:用户日常运动数据
     */
    public synchronized BareTaskMark createUserDailySportDataTaskMark() {
        return new BareTaskMark();
    }

    /*
     * @desc:跑步记录
     */
    public synchronized StatsTaskMark createRunningRecordTaskMark() {
        // A fresh running-record mark per call.
        return new StatsTaskMark();
    }

    public synchronized RoomTaskMark createRunningDataDetailTaskMark() {
        return new RoomTaskMark();
    }

    /**
     * A new mark per call; nothing is kept.
     */
    public synchronized CommitRunningOriginDataTaskMark createCommitRunningOriginDataTaskMark() {
        return new CommitRunningOriginDataTaskMark();
    }

    /**
     * The running-data sync uses SyncMatchDataAltTaskMark, a new one per call.
     */
    public synchronized SyncMatchDataAltTaskMark createSyncRunningDataTaskMark() {
        return new SyncMatchDataAltTaskMark();
    }

    /**
     * A new team query mark per call.
     */
    public synchronized QueryTaskMark createTeamTaskMark() {
        return new QueryTaskMark();
    }

    public synchronized SimpleTaskMark createTeamRecommendedTaskMark() {
        return new SimpleTaskMark();
    }

    /*
     * @desc:搜索球队
     */
    public synchronized SearchKeyTask getTeamSearchTaskMark(String key) {
        // Reuses the kept mark only when the key matches exactly: "abc" twice gives the same
        // object, while "abc" then "abd" replaces it and the "abc" mark is no longer kept.
        if (teamSearchTask == null || !teamSearchTask.getSearchKey().equals(key)) {
            teamSearchTask = new SearchKeyTask(key);
        }
        return teamSearchTask;
    }

    /*
     * @desc:获取球队简介信息
     */
    public synchronized TeamIdTaskMark getTeamIntroduceInfoTaskMark(long teamId) {
        // Despite the get prefix a new mark is built for the given team id on every call.
        return new TeamIdTaskMark(teamId);
    }

    /*
     * @desc:申请加入球队
     */
    public synchronized TeamTaskMark createApplyForTeamTaskMark(long id) {
        return new TeamTaskMark(id);
    }

    /*
     * @desc:管理球员权限和查看球员
     */
    public synchronized PlayerInfoTaskMark createPlayerRoleManageTaskMark(long id) {
        // The id goes straight into a new mark; no per-id cache is kept.
        return new PlayerInfoTaskMark(id);
    }

    /*
     * @desc:移交球队
     */
    public synchronized PlayerIdTaskMark createTeamTransferTaskMark(long id) {
        return new PlayerIdTaskMark(id);
    }

    /*
     * @desc:踢出球队球员
     */
    public synchronized PlayerTaskMark createKickedOutPlayerTaskMark(long id) {
        // A new mark per call for the given player id.
        return new PlayerTaskMark(id);
    }

    /*
     * @desc:查看新增队友名单
     */
    public synchronized ProfileTaskMark createNewTeammateListTaskMark() {
        return new ProfileTaskMark();
    }

    /*
     * @desc:搜索我的好友
     */
    public synchronized SearchKeyTaskMark getTeamFriendSearchTaskMark(String key) {
        // Same single-slot rule as the team search: a changed key discards the kept mark and
        // builds a new one.
        if (teamFriendSearchTask == null || !teamFriendSearchTask.getSearchKey().equals(key)) {
            teamFriendSearchTask = new SearchKeyTaskMark(key);
        }
        return teamFriendSearchTask;
    }

    /*
     * @desc:处理入队申请
     */
    public synchronized HandleTeamApplyTaskMark createHandleTeamApplyTaskMark(long id, int type) {
        // The id and type value are passed unchanged into a new mark each call.
        return new HandleTeamApplyTaskMark(id, type);
    }

    /*
     * @desc:邀请队员
     */
    public synchronized TeamPlayerInvitedTaskMark createTeamPlayerInvitedTaskMark(long teamId) {
        // Compares the kept mark's getPlayerId with the given teamId; for 12 then 12 the same mark
        // is returned, for 12 then 15 a new one replaces it.
        if (teamPlayerInvitedTask == null || teamPlayerInvitedTask.getPlayerId() != teamId) {
            teamPlayerInvitedTask = new TeamPlayerInvitedTaskMark(teamId);
        }
        return teamPlayerInvitedTask;
    }

    /*
     * @desc:更新球队图标
     */
    public synchronized SaveAndUpdateTeamIconTaskMark createSaveAndUpdateTeamIconTaskMark() {
        return new SaveAndUpdateTeamIconTaskMark();
    }

    /*
     * @desc:更新球队信息
     */
    public synchronized UnitTaskMark creatUpdateTeamInfoTaskMark() {
        return new UnitTaskMark();
    }

    /*
     * @desc:注销球队
     */
    public synchronized ViewTaskMark createDelTeamTaskMark() {
        return new ViewTaskMark();
    }

    /*
     * @desc:退出球队
     */
    public synchronized NoticeTaskMark createQuitTeamTaskMark() {
        return new NoticeTaskMark();
    }

    /*
     * @desc:通过球队邀请
     */
    public synchronized TeamIdKeyTaskMark createTeamInvitePassTaskMark(long id) {
        return new TeamIdKeyTaskMark(id);
    }

    /*
     * @desc:获取阵容详情
     */
    public synchronized FormationTaskMark createGetFormationDetailTaskMark(FormationInfo previous) {
        // The previous FormationInfo is handed to the new mark as given; each call builds a
        // separate mark.
        return new FormationTaskMark(previous);
    }

    /*
     * @desc:提交阵容详情
     */
    public synchronized InfoTaskMark createCommitFormationDetailTaskMark() {
        return new InfoTaskMark();
    }


    /*
     * @desc:球队队员名单
     */
    public synchronized UploadTaskMark getTeamTeammateListTaskMark() {
        // Despite the get prefix this returns a new mark on every call.
        return new UploadTaskMark();
    }

    /*
     * @desc:球队赛事纪录
     */
    public synchronized TeamRefBaseTaskMark createTeamMatchRecordTaskMark(long id) {
        // Wraps the given id in a new mark; nothing is stored.
        return new TeamRefBaseTaskMark(id);
    }

    /*
     * @desc:获取球队消息
     */
    public synchronized SignTaskMark createGetTeamMessageTaskMark() {
        return new SignTaskMark();
    }

    /*
     * @desc:球队单场比赛详情
     */
    public synchronized MatchIdTaskMark createTeamSingleMatchDetailTaskMark(long id) {
        return new MatchIdTaskMark(id);
    }

    /*
     * @desc:隐藏球队消息
     */
    public synchronized ProfileTaskMark createHideTeamMessageTaskMark() {
        // Uses the same ProfileTaskMark type as the new-teammate list factory, but each call
        // returns a distinct object, so the two never share state.
        return new ProfileTaskMark();
    }

    /*
     * @desc:球队赛事详情
     */
    public synchronized TeamRefTaskMark createTeamMatchDetailTaskMark(long id) {
        return new TeamRefTaskMark(id);
    }

    /*
     * @desc:球员比赛数据统计
     */
    public synchronized MatchCommentTaskMark getPlayerMatchDataStatisticsTaskMark(long matchId) {
        // Keeps only one match at a time: ids 7 then 7 return the same mark, while 7, 8, then 7
        // again builds a new mark for the second 7 because the slot held 8.
        if (playerMatchDataStatisticsTask == null || playerMatchDataStatisticsTask.getMatchId
                () != matchId) {
            playerMatchDataStatisticsTask = new MatchCommentTaskMark(matchId);
        }
        return playerMatchDataStatisticsTask;
    }

    /*
     * @desc:删除球队赛事纪录
     */
    public synchronized DeleteTeamRecordTaskMark createDeleteTeamRecordTaskMark() {
        // A fresh delete mark per call.
        return new DeleteTeamRecordTaskMark();
    }

    /*
     * @desc:获取球队排名
     */
    public synchronized EmptyTaskMark createTeamRankTaskMark() {
        // A new team-rank mark per call.
        return new EmptyTaskMark();
    }

    public synchronized ReserveTaskMark getClientConfigInfoTaskMark() {
        // Created on first request and then returned to every caller; reinitForLongLive resets it
        // without replacing it.
        if (clientConfigInfoTask == null) {
            clientConfigInfoTask = new ReserveTaskMark();
        }
        return clientConfigInfoTask;
    }

    /*
     * @desc:获取活动信息列表
     */
    public synchronized GenericTaskMark createActivityInfoListTaskMark() {
        return new GenericTaskMark();
    }

    /**
     * Takes the team id as an int, unlike the long ids used elsewhere, and builds a new mark per
     * call.
     */
    public synchronized PlayerRankInfoTaskMark getPlayerRankInfoTaskMark(int teamId) {
        return new PlayerRankInfoTaskMark(teamId);
    }

    /*
     * @desc:上传资源
     */
    public synchronized TypedPathTaskMark createUploadResourcesTakMark(int fileType, String filePath) {
        // The file type and path are passed unchanged into a new mark on every call.
        return new TypedPathTaskMark(fileType, filePath);
    }

    /*
     * @desc:比赛媒体信息
     */
    public synchronized MatchInfoTaskMark createMatchMediaInfoTaskMark(long
                                                                           matchId) {
        // A new media-info mark per call for the given match id; no per-match cache is kept.
        return new MatchInfoTaskMark(matchId);
    }

    /*
     * @desc:提交反馈
     */
    public synchronized CommitFeedbackTaskMark createCommitFeedbackTaskMark() {
        // Returns a fresh feedback mark on every call; nothing is kept.
        return new CommitFeedbackTaskMark();
    }


}
