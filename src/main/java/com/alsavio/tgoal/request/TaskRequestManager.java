/*
 * Wraps each client request in a task keyed by a TaskMark. Every public method first asks
 * TaskHolder whether a task with that mark already exists; if it does, the method returns whatever
 * the inherited markTaskOver gives for the receiver and mark, and builds no new service. Otherwise
 * it builds one service object from the inherited application and the caller's ResultReceiver,
 * registers it with createTask, and starts it through the returned holder's excuteOperate with the
 * method's own arguments in declared order. The mark is the only value shared between repeated
 * calls, and any Exception on either path is printed and turned into a null return.
 */
package com.alsavio.tgoal.request;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.ClientLogInfo;
import com.alsavio.tgoal.bean.CourtInfoItem;
import com.alsavio.tgoal.bean.ErrorInfo;
import com.alsavio.tgoal.bean.MatchInfoItem;
import com.alsavio.tgoal.bean.MediaInfo;
import com.alsavio.tgoal.bean.TeamInfo;
import com.alsavio.tgoal.service.ActivityInfoListService;
import com.alsavio.tgoal.service.AddInviteService;
import com.alsavio.tgoal.service.CheckClientUpdateService;
import com.alsavio.tgoal.service.CheckNickService;
import com.alsavio.tgoal.service.ClientConfigListService;
import com.alsavio.tgoal.service.CommitFeedbackService;
import com.alsavio.tgoal.service.CommitFormationDetailService;
import com.alsavio.tgoal.service.CommitLocationPointService;
import com.alsavio.tgoal.service.CommitMatchOriginDataService;
import com.alsavio.tgoal.service.CommitRunningOriginDataService;
import com.alsavio.tgoal.service.CompleteMatchService;
import com.alsavio.tgoal.service.CourtListService;
import com.alsavio.tgoal.service.CreateCourtService;
import com.alsavio.tgoal.service.CreateMatchService;
import com.alsavio.tgoal.service.CreateTeamService;
import com.alsavio.tgoal.service.DelMatchService;
import com.alsavio.tgoal.service.DelMyCourtService;
import com.alsavio.tgoal.service.DelMyRecordService;
import com.alsavio.tgoal.service.DelTeamService;
import com.alsavio.tgoal.service.DeleteTeamMatchRecordService;
import com.alsavio.tgoal.service.DeleteUserFriendService;
import com.alsavio.tgoal.service.DownloadFileService;
import com.alsavio.tgoal.service.FirewareUpdateService;
import com.alsavio.tgoal.service.GetADService;
import com.alsavio.tgoal.service.GetAddressBookListService;
import com.alsavio.tgoal.service.GetAfficheService;
import com.alsavio.tgoal.service.GetFormationDetailService;
import com.alsavio.tgoal.service.GetFriendsService;
import com.alsavio.tgoal.service.GetInviteFriendsService;
import com.alsavio.tgoal.service.GetInviteFriendsStateService;
import com.alsavio.tgoal.service.GetMatchDivisionService;
import com.alsavio.tgoal.service.GetMatchInviteService;
import com.alsavio.tgoal.service.GetMatchLastRankService;
import com.alsavio.tgoal.service.GetMatchMediaService;
import com.alsavio.tgoal.service.GetMatchMessService;
import com.alsavio.tgoal.service.GetMatchTopRankService;
import com.alsavio.tgoal.service.GetShopService;
import com.alsavio.tgoal.service.GetTeamMessageService;
import com.alsavio.tgoal.service.GetTeamTeammateListService;
import com.alsavio.tgoal.service.GetUserExtendInfoService;
import com.alsavio.tgoal.service.GetUserInfoService;
import com.alsavio.tgoal.service.GetUserSportDataService;
import com.alsavio.tgoal.service.GetUserSportRankService;
import com.alsavio.tgoal.service.GetVcodeService;
import com.alsavio.tgoal.service.HandleBankService;
import com.alsavio.tgoal.service.HandleTeamApplyService;
import com.alsavio.tgoal.service.HideInvitesService;
import com.alsavio.tgoal.service.HideTeamMessageService;
import com.alsavio.tgoal.service.InitPhotoFileListService;
import com.alsavio.tgoal.service.InvientFriendHandleService;
import com.alsavio.tgoal.service.InvientFriendService;
import com.alsavio.tgoal.service.IsHaveUnReadService;
import com.alsavio.tgoal.service.JoinMatchService;
import com.alsavio.tgoal.service.KickedOutPlayerService;
import com.alsavio.tgoal.service.MatchInfoService;
import com.alsavio.tgoal.service.MatchPointService;
import com.alsavio.tgoal.service.MemberCompleteMatchService;
import com.alsavio.tgoal.service.MyRecordService;
import com.alsavio.tgoal.service.NewTeammateListService;
import com.alsavio.tgoal.service.PlayerMatchDataStatisticsService;
import com.alsavio.tgoal.service.PlayerRankInfoService;
import com.alsavio.tgoal.service.PlayerRoleManageService;
import com.alsavio.tgoal.service.QuitTeamService;
import com.alsavio.tgoal.service.ReadAGpsFileService;
import com.alsavio.tgoal.service.ReadFileService;
import com.alsavio.tgoal.service.RemoveInviteService;
import com.alsavio.tgoal.service.ReportedClientLogInfoService;
import com.alsavio.tgoal.service.ReportedErrorLogService;
import com.alsavio.tgoal.service.RunningDataDetailService;
import com.alsavio.tgoal.service.RunningRecordListService;
import com.alsavio.tgoal.service.SaveAndUpdateAvatarService;
import com.alsavio.tgoal.service.SaveAndUpdateTeamIconService;
import com.alsavio.tgoal.service.SearchFriendsService;
import com.alsavio.tgoal.service.SyncDailyDataService;
import com.alsavio.tgoal.service.SyncMatchDataService;
import com.alsavio.tgoal.service.SyncRunningDataService;
import com.alsavio.tgoal.service.TeamApplyService;
import com.alsavio.tgoal.service.TeamFriendSearchService;
import com.alsavio.tgoal.service.TeamInfoIntroduceService;
import com.alsavio.tgoal.service.TeamInvitePassService;
import com.alsavio.tgoal.service.TeamLeaderTransferService;
import com.alsavio.tgoal.service.TeamMatchDetailService;
import com.alsavio.tgoal.service.TeamMatchRecordService;
import com.alsavio.tgoal.service.TeamPlayerInvitedService;
import com.alsavio.tgoal.service.TeamRankListService;
import com.alsavio.tgoal.service.TeamRecommendedService;
import com.alsavio.tgoal.service.TeamSearchService;
import com.alsavio.tgoal.service.TeamSingleMatchDetailService;
import com.alsavio.tgoal.service.UnBindEquipmentService;
import com.alsavio.tgoal.service.UpdateEquipmentNameService;
import com.alsavio.tgoal.service.UpdatePassWordService;
import com.alsavio.tgoal.service.UpdateTeamInfoService;
import com.alsavio.tgoal.service.UpdateUserCfgService;
import com.alsavio.tgoal.service.UpdateUserInfoService;
import com.alsavio.tgoal.service.UpdateUserPhoneService;
import com.alsavio.tgoal.service.UploadResourcesService;
import com.alsavio.tgoal.service.UserDailySportDataService;
import com.alsavio.tgoal.service.UserLoginService;
import com.alsavio.tgoal.service.UserPwdModifyService;
import com.alsavio.tgoal.service.UserRegistService;
import com.seldetro.data.AppTaskManager;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskHolder;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.bean.UserConfig;
import com.t.seldetro.util.CommonUtils;
import com.t.goal.ble.bean.BluetoothDailyDateInfo;

import java.util.List;

/**
 * Binds the generic task manager to PhoApplication, the type this class's constructor accepts; all
 * request methods below share one template and differ only in the service class built and the
 * arguments forwarded.
 */
public class TaskRequestManager extends AppTaskManager<PhoApplication> {

	/**
	 * Passes the application to AppTaskManager; every request method later hands the inherited
	 * application field to its service constructor, and nothing else is set up here.
	 */
	public TaskRequestManager(PhoApplication application) {
		super(application);
	}

	/************************************* 注册/登录 *********************************************/
	/**
	 * 检查客户端更新
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 */
	public TaskHolder checkClientUpdate(ResultReceiver rc, TaskMark tag) {
		// Holds whichever result the branches produce; the catch resets it to null, so a failure
		// even after createTask has run still gives the caller null rather than a holder.
		TaskHolder holder = null;
		try {
			// The mark is the sole deduplication key: while a task with this tag exists, a repeat
			// call goes to markTaskOver and no second CheckClientUpdateService is built, so two
			// calls sharing one mark yield a single service.
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				// rc is handed to the service constructor on this path; the other use of rc in
				// this method is the markTaskOver call on the existing-task path.
				CheckClientUpdateService service = new CheckClientUpdateService(application, rc);
				// createTask has to come before excuteOperate because it supplies the holder; the
				// null third argument means no payload object is registered with the task, which
				// is the case in all but three methods here.
				holder = createTask(tag, service, null);
				// Nothing follows the service in this call, so the update check runs with no
				// request arguments.
				holder.excuteOperate(service);
			}
		} catch (Exception e) {
			// Exceptions from the lookup, the service constructor, createTask or excuteOperate all
			// end up here; the trace is printed and nothing is rethrown, so the caller sees only
			// the null return.
			e.printStackTrace();
			holder = null;
		}
		// Returns the new holder, the value of markTaskOver for an existing mark, or null after an
		// exception.
		return holder;
	}

	/**
	 * 用户注册
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param phone
	 *            手机号码
	 * @param password
	 *            密码
	 * @param code
	 *            验证码
	 * @param nick
	 *            用户昵称
	 */
	public TaskHolder userRegist(ResultReceiver rc, TaskMark tag, String phone, String password, int code,
			String nick) {
		// Follows the same template; null here is the answer if any step below throws.
		TaskHolder holder = null;
		try {
			// A registration already running under this mark is not duplicated; the call goes to
			// markTaskOver instead of building a second UserRegistService.
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				UserRegistService service = new UserRegistService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards phone, password, code and nick in that order; code is an int in this
				// method, while userPwdModify takes its code as a String.
				holder.excuteOperate(service, phone, password, code, nick);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Discarding the holder here means the caller cannot reach a task that createTask may
			// already have registered before the failure.
			holder = null;
		}
		return holder;
	}

	/**
	 * 用户登录
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param account
	 *            账号
	 * @param password
	 *            密码
	 */
	public TaskHolder userLogin(ResultReceiver rc, TaskMark tag, String account, String password) {
		// Starts as null; the login path below either replaces it with a holder or leaves the
		// catch to set it back to null.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				UserLoginService service = new UserLoginService(application, rc);
				holder = createTask(tag, service, null);
				// Account and password are the sole values forwarded; this method reads no other
				// login state.
				holder.excuteOperate(service, account, password);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including one thrown by excuteOperate after the task was created,
			// becomes a null return.
			holder = null;
		}
		return holder;
	}

	/**
	 * 忘记密码中密码修改
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param userName
	 *            用户名
	 * @param pwd
	 *            密码
	 * @param code
	 *            验证码
	 */
	public TaskHolder userPwdModify(ResultReceiver rc, TaskMark tag, String userName, String pwd, String code) {
		// Same template as the other account methods; nothing is validated before the mark lookup.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				UserPwdModifyService service = new UserPwdModifyService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards userName, pwd and code, all Strings, in that order.
				holder.excuteOperate(service, userName, pwd, code);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**************************** 个人用户信息 ********************************************/

	/**
	 * 获取好友信息
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param userId
	 *            用户Id
	 */
	public TaskHolder getUserFriendInfo(ResultReceiver rc, TaskMark tag, long userId) {
		// Same template; userId is not checked, so zero or a negative id is forwarded as given.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				// Builds GetUserExtendInfoService, the same service getUserExtendInfo builds, with
				// the same single userId argument, so the two methods start identical requests.
				GetUserExtendInfoService service = new GetUserExtendInfoService(application, rc);
				holder = createTask(tag, service, null);
				holder.excuteOperate(service, userId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获取用户活动轨迹信息
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param starTime
	 *            开始时间
	 * @param endTime
	 *            结束时间
	 */
	public TaskHolder getUserSportData(ResultReceiver rc, TaskMark tag, long starTime, long endTime) {
		// Same template for a time-range request.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				GetUserSportDataService service = new GetUserSportDataService(application, rc);
				holder = createTask(tag, service, null);
				// starTime and endTime are forwarded with no order check; a start later than the
				// end reaches the service unchanged.
				holder.excuteOperate(service, starTime, endTime);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获取用户每日的运动数据
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param userId
	 *            用户Id
	 */
	public TaskHolder getUserDailySportData(ResultReceiver rc, TaskMark tag, long userId) {
		// Same template; userId is the single request argument.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				UserDailySportDataService service = new UserDailySportDataService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards only userId to UserDailySportDataService.
				holder.excuteOperate(service, userId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获取用户详细信息
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param userId
	 *            用户Id
	 */
	public TaskHolder getUserExtendInfo(ResultReceiver rc, TaskMark tag, long userId) {
		// Identical in body to getUserFriendInfo apart from the method name.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				// Because this and getUserFriendInfo build the same service, a call to either with
				// a mark already in use goes to markTaskOver just like a repeat of the same
				// method.
				GetUserExtendInfoService service = new GetUserExtendInfoService(application, rc);
				holder = createTask(tag, service, null);
				holder.excuteOperate(service, userId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获取当前登录用户信息
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 */
	public TaskHolder getUserInfo(ResultReceiver rc, TaskMark tag) {
		// Same template with no request arguments.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				GetUserInfoService service = new GetUserInfoService(application, rc);
				holder = createTask(tag, service, null);
				// No user identifier is passed from here; only the service itself is handed to
				// excuteOperate.
				holder.excuteOperate(service);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 初始化用户头像数据<br>
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 */
	public TaskHolder initPhotoFileList(ResultReceiver rc, TaskMark tag) {
		// Same template with no request arguments.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				InitPhotoFileListService service = new InitPhotoFileListService(application, rc);
				holder = createTask(tag, service, null);
				// Runs InitPhotoFileListService with nothing but the service.
				holder.excuteOperate(service);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 上传头像<br>
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param filePath
	 *            要上传的图片路径
	 */
	public TaskHolder saveAndUpdateAvatar(ResultReceiver rc, TaskMark tag, String filePath) {
		// Same template; filePath is not checked for null or emptiness.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				SaveAndUpdateAvatarService service = new SaveAndUpdateAvatarService(application, rc);
				holder = createTask(tag, service, null);
				// The path is forwarded exactly as received; a missing or empty path reaches the
				// service as given.
				holder.excuteOperate(service, filePath);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获得验证码
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param userName
	 *            用户名/手机号
	 * @param type
	 *            类型
	 */
	public TaskHolder getVcode(ResultReceiver rc, TaskMark tag, String userName, int type) {
		// Same template; userName and type are forwarded unchecked.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				GetVcodeService service = new GetVcodeService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards userName and the int type; what each type value selects is decided by
				// GetVcodeService.
				holder.excuteOperate(service, userName, type);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 检查昵称<br>
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param name
	 *            检查的用户名
	 */
	public TaskHolder checkNick(ResultReceiver rc, TaskMark tag, String name) {
		// Same template for a single-string request.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				CheckNickService service = new CheckNickService(application, rc);
				holder = createTask(tag, service, null);
				// The name to check is the single argument forwarded.
				holder.excuteOperate(service, name);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 更新用户个人信息
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param info
	 *            用户信息
	 */
	public TaskHolder updateUserInfo(ResultReceiver rc, TaskMark tag, BaseUserInfo info) {
		// Same template, with a payload registered alongside the task.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				UpdateUserInfoService service = new UpdateUserInfoService(application, rc);
				// One of three methods that pass a non-null third argument to createTask; the same
				// BaseUserInfo reference is given both to createTask and to excuteOperate.
				holder = createTask(tag, service, info);
				// The info object forwarded here is the one just registered with the task, not a
				// separate copy made in this method.
				holder.excuteOperate(service, info);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获得球场列表
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param listMode
	 *            列表类型
	 * @param keyword
	 *            关键字
	 * @param cityName
	 *            城市名称
	 */
	public TaskHolder getCourtList(ResultReceiver rc, TaskMark tag, int listMode, String keyword, String cityName) {
		// Same template; listMode, keyword and cityName are not validated.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				// listMode reaches the service twice, first through its constructor and again as
				// the first excuteOperate argument, so both see the same value.
				CourtListService service = new CourtListService(application, rc, listMode);
				holder = createTask(tag, service, null);
				// Forwards listMode, keyword and cityName in that order.
				holder.excuteOperate(service, listMode, keyword, cityName);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 创建比赛
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param CourtId
	 *            球场id
	 * @param MatchName
	 *            比赛名称
	 * @param MatchType
	 *            比赛类型
	 * @param startTime
	 *            开始时间
	 * @param EndTime
	 *            结束时间
	 * @param SplitTime
	 *            等分时间
	 */
	public TaskHolder createMatch(ResultReceiver rc, TaskMark tag, long CourtId, String MatchName, int MatchType,
			String startTime, int EndTime, String SplitTime) {
		// Same template for a six-argument request.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				CreateMatchService service = new CreateMatchService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards CourtId, MatchName, MatchType, startTime, EndTime and SplitTime in
				// declared order; startTime and SplitTime are Strings while EndTime is an int, and
				// none is converted here.
				holder.excuteOperate(service, CourtId, MatchName, MatchType, startTime, EndTime, SplitTime);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 添加球场信息
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param court
	 *            球场信息
	 */
	public TaskHolder addCourt(ResultReceiver rc, TaskMark tag, CourtInfoItem court) {
		// Same template; the court object is not null-checked.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				CreateCourtService service = new CreateCourtService(application, rc);
				// Unlike updateUserInfo, the CourtInfoItem is not registered with createTask; it
				// reaches the service solely through excuteOperate.
				holder = createTask(tag, service, null);
				holder.excuteOperate(service, court);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 完成一场比赛<br>
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param match
	 *            新完成的比赛信息对象
	 * @param oldMediaList
	 *            已有的多媒体信息
	 * @param newMedia
	 *            新完成的比赛中的多媒体信息对象
	 */
	public TaskHolder completeMatch(ResultReceiver rc, TaskMark tag, MatchInfoItem match, List<MediaInfo> oldMediaList,
			MediaInfo newMedia) {
		// Same template for a three-argument completion request.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				CompleteMatchService service = new CompleteMatchService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards match, oldMediaList and newMedia in that order; none is null-checked,
				// so a null list or media item is forwarded as is.
				holder.excuteOperate(service, match, oldMediaList, newMedia);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 队员完成一场比赛<br>
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param match
	 *            新完成的比赛信息对象
	 * @param oldMediaList
	 *            已有的多媒体信息
	 * @param newMedia
	 *            新完成的比赛中的多媒体信息对象
	 */
	public TaskHolder completeMemberMatch(ResultReceiver rc, TaskMark tag, MatchInfoItem match,
			List<MediaInfo> oldMediaList, MediaInfo newMedia) {
		// Same parameters as completeMatch; the difference lies in the service built below.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				// Builds MemberCompleteMatchService rather than CompleteMatchService, so the
				// method the caller picks decides which completion service runs.
				MemberCompleteMatchService service = new MemberCompleteMatchService(application, rc);
				holder = createTask(tag, service, null);
				holder.excuteOperate(service, match, oldMediaList, newMedia);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获取比赛邀请列表
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param pageSize
	 *            每页条数
	 */
	public TaskHolder getMatchInvite(ResultReceiver rc, TaskMark tag, int pageSize) {
		// Same template for a paged request.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				GetMatchInviteService service = new GetMatchInviteService(application, rc);
				holder = createTask(tag, service, null);
				// Only pageSize is sent; there is no page index parameter in this method.
				holder.excuteOperate(service, pageSize);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 删除比赛
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param MatchId
	 *            比赛id
	 * @param delType
	 *            删除类型
	 */
	public TaskHolder delMatch(ResultReceiver rc, TaskMark tag, long MatchId, boolean delType) {
		// Same template; MatchId and delType are forwarded as given.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				DelMatchService service = new DelMatchService(application, rc);
				holder = createTask(tag, service, null);
				// delType is a boolean here, forwarded after MatchId.
				holder.excuteOperate(service, MatchId, delType);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 删除我的比赛记录
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param matchId
	 *            比赛id
	 */
	public TaskHolder delMyRecordService(ResultReceiver rc, TaskMark tag, long matchId) {
		// Same template; matchId is the single request argument.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				DelMyRecordService service = new DelMyRecordService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards only matchId to DelMyRecordService.
				holder.excuteOperate(service, matchId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 删除我的球场
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param courtId
	 *            球场Id
	 */
	public TaskHolder delDeleteMyCourt(ResultReceiver rc, TaskMark tag, long courtId) {
		// Same template; courtId is the single request argument.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				DelMyCourtService service = new DelMyCourtService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards only courtId to DelMyCourtService.
				holder.excuteOperate(service, courtId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获得用户好友<br>
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 */
	public TaskHolder getUserFriends(ResultReceiver rc, TaskMark tag) {
		// Same template with no request arguments.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				GetFriendsService service = new GetFriendsService(application, rc);
				holder = createTask(tag, service, null);
				// GetFriendsService is started with no arguments beyond itself.
				holder.excuteOperate(service);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获得手机通讯录好友
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 */
	public TaskHolder getAddressBookList(ResultReceiver rc, TaskMark tag) {
		// Same template with no request arguments.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				GetAddressBookListService service = new GetAddressBookListService(application, rc);
				holder = createTask(tag, service, null);
				// GetAddressBookListService is started with no arguments beyond itself.
				holder.excuteOperate(service);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 邀请其他用户成为好友
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param userId
	 *            用户Id
	 */
	public TaskHolder invientFriend(ResultReceiver rc, TaskMark tag, long userId) {
		// Same template; userId is forwarded unchecked.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				InvientFriendService service = new InvientFriendService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards only userId to InvientFriendService.
				holder.excuteOperate(service, userId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 处理好友邀请
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param userId
	 *            用户Id
	 * @param delType
	 *            处理类型
	 */
	public TaskHolder invientFriendHandle(ResultReceiver rc, TaskMark tag, long userId, int delType) {
		// Same template for a two-argument request.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				InvientFriendHandleService service = new InvientFriendHandleService(application, rc);
				holder = createTask(tag, service, null);
				// delType is an int here, unlike the boolean delType of delMatch; it follows
				// userId.
				holder.excuteOperate(service, userId, delType);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 搜索好友
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param searchContent
	 *            搜索内容
	 * @param pageSize
	 *            每页条数
	 */
	public TaskHolder searchUserFriend(ResultReceiver rc, TaskMark tag, String searchContent, int pageSize) {
		// Same template; searchContent is not checked for emptiness.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				SearchFriendsService service = new SearchFriendsService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards searchContent then pageSize.
				holder.excuteOperate(service, searchContent, pageSize);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获得运动排行
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param type
	 *            排行类型
	 * @param pageSize
	 *            每页条数
	 */
	public TaskHolder getUserSportRank(ResultReceiver rc, TaskMark tag, int type, int pageSize) {
		// Same template for a typed, paged ranking request.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				GetUserSportRankService service = new GetUserSportRankService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards type before pageSize, matching the parameter order.
				holder.excuteOperate(service, type, pageSize);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获得此比赛的上次排名
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param matchId
	 *            比赛id
	 */
	public TaskHolder getMatchLastRank(ResultReceiver rc, TaskMark tag, int matchId) {
		// Same template; matchId is declared int in this method.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				GetMatchLastRankService service = new GetMatchLastRankService(application, rc);
				holder = createTask(tag, service, null);
				// matchId is an int here and in getMatchTopRank, while most match methods in this
				// class take a long, so a caller holding a long id must narrow it first.
				holder.excuteOperate(service, matchId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获取此比赛的历史最好名次
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param matchId
	 *            比赛id
	 */
	public TaskHolder getMatchTopRank(ResultReceiver rc, TaskMark tag, int matchId) {
		// Same template; matchId is declared int as in getMatchLastRank.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				GetMatchTopRankService service = new GetMatchTopRankService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards only the int matchId to GetMatchTopRankService.
				holder.excuteOperate(service, matchId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获取用户运动时间轴<br>
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param startTime
	 *            查询的开始时间
	 * @param endTime
	 *            查询的结束时间
	 */
	public TaskHolder getMatchTimeVision(ResultReceiver rc, TaskMark tag, long startTime, long endTime) {
		// Same template for a time-range request.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				// Builds GetMatchDivisionService, so the service name does not match this method's
				// name; trace the timeline request through this method rather than by service
				// name.
				GetMatchDivisionService service = new GetMatchDivisionService(application, rc);
				holder = createTask(tag, service, null);
				// startTime and endTime are forwarded in that order with no range check.
				holder.excuteOperate(service, startTime, endTime);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 申请银行卡<br>
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param phone
	 *            手机号
	 */
	public TaskHolder handleBank(ResultReceiver rc, TaskMark tag, String phone) {
		// Same template; phone is not checked.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				HandleBankService service = new HandleBankService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards only phone to HandleBankService.
				holder.excuteOperate(service, phone);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 更改用户手机/邮箱
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param account
	 *            手机/邮箱
	 * @param vcode
	 *            验证码
	 * @param type
	 *            类型
	 * @param password
	 *            密码
	 */
	public TaskHolder updateUserPhone(ResultReceiver rc, TaskMark tag, String account, String vcode, int type,
			String password) {
		// Same template for a four-argument request.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				UpdateUserPhoneService service = new UpdateUserPhoneService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards account, vcode, type and password in that order, which differs from the
				// order userRegist uses for its phone, password and code.
				holder.excuteOperate(service, account, vcode, type, password);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 修改用户密码
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param oldPass
	 *            旧密码
	 * @param newPass
	 *            新密码
	 */
	public TaskHolder updatePass(ResultReceiver rc, TaskMark tag, String oldPass, String newPass) {
		// Same template; neither password is checked here.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				UpdatePassWordService service = new UpdatePassWordService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards oldPass before newPass, so the parameter order is the order the service
				// receives.
				holder.excuteOperate(service, oldPass, newPass);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获取系统消息<br>
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param pageSize
	 *            每页条数
	 */
	public TaskHolder getAffiche(ResultReceiver rc, TaskMark tag, int pageSize) {
		// Same template for a paged request.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				GetAfficheService service = new GetAfficheService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards only pageSize to GetAfficheService.
				holder.excuteOperate(service, pageSize);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获取用户的比赛记录列表<br>
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param pageSize
	 *            每页多少条
	 * @param matchType
	 *            比赛类型
	 */
	public TaskHolder getMyRecordList(ResultReceiver rc, TaskMark tag, int pageSize, int matchType) {
		// Same template for a paged, typed request.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				MyRecordService service = new MyRecordService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards pageSize before matchType, matching the parameter order.
				holder.excuteOperate(service, pageSize, matchType);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获取比赛信息<br>
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param matchId
	 *            比赛id
	 * @param matchType
	 *            比赛类型
	 */
	public TaskHolder getMatchInfo(ResultReceiver rc, TaskMark tag, long matchId, long matchType) {
		// Same template; both values are longs in this method.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				MatchInfoService service = new MatchInfoService(application, rc);
				holder = createTask(tag, service, null);
				// matchType is a long here, although the other match type parameters in this class
				// are ints.
				holder.excuteOperate(service, matchId, matchType);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获取比赛点位信息<br>
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param matchId
	 *            比赛id
	 */
	public TaskHolder getMatchPoint(ResultReceiver rc, TaskMark tag, long matchId) {
		// Same template; matchId is the single request argument.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				MatchPointService service = new MatchPointService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards only matchId to MatchPointService.
				holder.excuteOperate(service, matchId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 上传比赛数据<br>
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param matchId
	 *            比赛id
	 * @param matchData
	 *            比赛数据对象
	 * @param netType
	 *            网络状态
	 */
	public TaskHolder syncMatchData(ResultReceiver rc, TaskMark tag, long matchId, Object matchData, int netType) {
		// Same template; matchData is untyped.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				SyncMatchDataService service = new SyncMatchDataService(application, rc);
				holder = createTask(tag, service, null);
				// matchData is declared Object, so any value compiles here; what it must be is
				// decided by SyncMatchDataService. netType is forwarded last.
				holder.excuteOperate(service, matchId, matchData, netType);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 更新每日运动数据<br>
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param updateList
	 *            要更新的数据
	 * @param replaceList
	 *            要替换的数据
	 */
	public TaskHolder syncDailyData(ResultReceiver rc, TaskMark tag, List<BluetoothDailyDateInfo> updateList,
			List<BluetoothDailyDateInfo> replaceList) {
		// Same template; both lists are forwarded as given.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				SyncDailyDataService service = new SyncDailyDataService(application, rc);
				holder = createTask(tag, service, null);
				// Neither list is checked, so a null or empty updateList or replaceList reaches
				// the service unchanged.
				holder.excuteOperate(service, updateList, replaceList);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 更新用户配置<br>
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param cfg
	 *            用户配置对象
	 */
	public TaskHolder userUpdateConfig(ResultReceiver rc, TaskMark tag, UserConfig cfg) {
		// Same template, with a payload registered alongside the task.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				UpdateUserCfgService service = new UpdateUserCfgService(application, rc);
				// Second of the three non-null createTask payloads; the UserConfig instance is
				// registered with the task and also passed to excuteOperate.
				holder = createTask(tag, service, cfg);
				holder.excuteOperate(service, cfg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 检查固件升级信息<br>
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param softVer
	 *            当前软件版本
	 * @param hardwareVer
	 *            当前硬件版本号
	 */
	public TaskHolder checkFirewareUpdate(ResultReceiver rc, TaskMark tag, String softVer, String hardwareVer) {
		// Starts as null, which is also the value returned when the version guard below rejects
		// the call.
		TaskHolder holder = null;
		// The one argument guard in this class: if CommonUtils.isEmptyString reports either
		// version as empty, the method returns null before the mark lookup, so an existing task
		// under this tag is neither joined nor marked.
		if (CommonUtils.isEmptyString(softVer) || CommonUtils.isEmptyString(hardwareVer))
			return holder;
		// Reached only when both version strings passed the guard above.
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				FirewareUpdateService service = new FirewareUpdateService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards softVer before hardwareVer, matching the parameter order.
				holder.excuteOperate(service, softVer, hardwareVer);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获取本地的固件升级文件<br>
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param deviceType
	 *            设备类型
	 */
	public TaskHolder readFireWareFile(ResultReceiver rc, TaskMark tag, String deviceType) {
		// Same template; deviceType is not checked, unlike the version strings in
		// checkFirewareUpdate.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				// Builds ReadFileService, whose name does not match this method's name, and gives
				// it deviceType.
				ReadFileService service = new ReadFileService(application, rc);
				holder = createTask(tag, service, null);
				holder.excuteOperate(service, deviceType);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 读取AGPS文件<br>
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param hardwareVer
	 *            硬件版本
	 */
	public TaskHolder readAGpsFile(ResultReceiver rc, TaskMark tag, String hardwareVer) {
		// Same template; hardwareVer is not checked here.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				ReadAGpsFileService service = new ReadAGpsFileService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards only hardwareVer to ReadAGpsFileService.
				holder.excuteOperate(service, hardwareVer);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 上传比赛原始点数据<br>
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param matchId
	 *            比赛id
	 * @param matchPoints
	 *            比赛数据点集
	 */
	public TaskHolder commitMatchOriginData(ResultReceiver rc, TaskMark tag, long matchId, List<String> matchPoints) {
		// Same template; the point list is not checked for null or emptiness.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				CommitMatchOriginDataService service = new CommitMatchOriginDataService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards matchId then matchPoints, a list of Strings.
				holder.excuteOperate(service, matchId, matchPoints);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 检查有没有未读信息
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param noticeUpdateTime
	 *            通知最后更新时间
	 * @param tmessageUpdateTime
	 *            球队信息最后更新时间
	 */

	public TaskHolder isHaveUnRead(ResultReceiver rc, TaskMark tag, long noticeUpdateTime, long tmessageUpdateTime) {
		// Same template for a two-timestamp request.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				IsHaveUnReadService service = new IsHaveUnReadService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards noticeUpdateTime first and tmessageUpdateTime second; both are longs,
				// so swapping them at a call site is not detected by the compiler or by this
				// method.
				holder.excuteOperate(service, noticeUpdateTime, tmessageUpdateTime);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获取商店信息
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 */
	public TaskHolder getShopInfo(ResultReceiver rc, TaskMark tag) {
		// Same template with no request arguments.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				GetShopService service = new GetShopService(application, rc);
				holder = createTask(tag, service, null);
				// GetShopService is started with no arguments beyond itself.
				holder.excuteOperate(service);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 提交球场位置点
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param courtInfo
	 *            球场
	 */
	public TaskHolder commitCourtPreviewPoint(ResultReceiver rc, TaskMark tag, CourtInfoItem courtInfo) {
		// Same template; courtInfo is not null-checked.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				// Builds CommitLocationPointService, whose name does not match this method's name;
				// the court object reaches it through excuteOperate alone.
				CommitLocationPointService service = new CommitLocationPointService(application, rc);
				holder = createTask(tag, service, null);
				holder.excuteOperate(service, courtInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获取广告列表
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 */
	public TaskHolder getADInfo(ResultReceiver rc, TaskMark tag) {
		// Same template with no request arguments.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				GetADService service = new GetADService(application, rc);
				holder = createTask(tag, service, null);
				// GetADService is started with no arguments beyond itself.
				holder.excuteOperate(service);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获取未绑定设备列表
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param deviceIds
	 *            设备Id
	 */
	public TaskHolder getUnBindEquipmentList(ResultReceiver rc, TaskMark tag, String deviceIds) {
		// Same template; deviceIds is a single String.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				UnBindEquipmentService service = new UnBindEquipmentService(application, rc);
				holder = createTask(tag, service, null);
				// deviceIds arrives as one String, so several ids must already be combined into it
				// by the caller.
				holder.excuteOperate(service, deviceIds);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 删除好友
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param friendId
	 *            好友Id
	 */
	public TaskHolder deleteUserFriend(ResultReceiver rc, TaskMark tag, long friendId) {
		// Same template; friendId is the single request argument.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				DeleteUserFriendService service = new DeleteUserFriendService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards only friendId to DeleteUserFriendService.
				holder.excuteOperate(service, friendId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 上报错误日志
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param errorInfo
	 *            错误信息
	 */
	public TaskHolder reportErrorLog(ResultReceiver rc, TaskMark tag, ErrorInfo errorInfo) {
		// Same template; errorInfo is not null-checked.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				ReportedErrorLogService service = new ReportedErrorLogService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards only the ErrorInfo object; it is not registered with createTask.
				holder.excuteOperate(service, errorInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 上报手机详细信息
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param sysInfo
	 *            手机信息
	 */
	public TaskHolder reportClientLogInfo(ResultReceiver rc, TaskMark tag, ClientLogInfo sysInfo) {
		// Same template; sysInfo is not null-checked.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				ReportedClientLogInfoService service = new ReportedClientLogInfoService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards only the ClientLogInfo object; it is not registered with createTask.
				holder.excuteOperate(service, sysInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 开始下载文件
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param url
	 *            文件地址
	 * @param filePath
	 *            文件路径
	 */
	public TaskHolder startDownloadFile(ResultReceiver rc, TaskMark tag, String url, String filePath) {
		// Same template; url and filePath are not checked.
		TaskHolder holder = null;
		try {
			// A second download requested under a mark that still has a task goes to markTaskOver,
			// so no second DownloadFileService is built for it.
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				DownloadFileService service = new DownloadFileService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards url before filePath.
				holder.excuteOperate(service, url, filePath);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 更新设备名
	 * 
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param deviceName
	 *            设备名字
	 */
	public TaskHolder updateEquipmentName(ResultReceiver rc, TaskMark tag, String deviceName) {
		// Same template; deviceName is not checked.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				UpdateEquipmentNameService service = new UpdateEquipmentNameService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards only deviceName to UpdateEquipmentNameService.
				holder.excuteOperate(service, deviceName);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获取比赛消息
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param matchId
	 *            比赛id
	 */
	public TaskHolder getMatchMess(ResultReceiver rc, TaskMark tag, long matchId) {
		// Same template; matchId is the single request argument.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				GetMatchMessService service = new GetMatchMessService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards only matchId to GetMatchMessService.
				holder.excuteOperate(service, matchId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 加入比赛
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param matchId
	 *            比赛id
	 */
	public TaskHolder joinMatch(ResultReceiver rc, TaskMark tag, long matchId) {
		// Same template; matchId is the single request argument.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				JoinMatchService service = new JoinMatchService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards only matchId to JoinMatchService.
				holder.excuteOperate(service, matchId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 邀请队友
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param inviteData
	 *            邀请数据
	 * @param matchId
	 *            比赛id
	 */
	public TaskHolder addInvite(ResultReceiver rc, TaskMark tag, String inviteData, long matchId) {
		// Same template for a two-argument request.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				AddInviteService service = new AddInviteService(application, rc);
				holder = createTask(tag, service, null);
				// inviteData comes before matchId both in the parameters and in the forwarded
				// arguments.
				holder.excuteOperate(service, inviteData, matchId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 移除组队
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param matchId
	 *            比赛id
	 * @param inviteId
	 *            邀请id
	 */
	public TaskHolder removeInvite(ResultReceiver rc, TaskMark tag, long matchId, long inviteId) {
		// Same template; both ids are longs.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				RemoveInviteService service = new RemoveInviteService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards matchId before inviteId; both are longs, so their order is not checked
				// by the compiler.
				holder.excuteOperate(service, matchId, inviteId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 隐藏邀请信息
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param inviteIds
	 *            邀请id集合
	 */
	public TaskHolder hideInvites(ResultReceiver rc, TaskMark tag, String inviteIds) {
		// Same template; inviteIds is a single String.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				HideInvitesService service = new HideInvitesService(application, rc);
				holder = createTask(tag, service, null);
				// inviteIds arrives as one String rather than a list, so several ids must already
				// be combined by the caller.
				holder.excuteOperate(service, inviteIds);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获取组队信息
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 */
	public TaskHolder getInviteFriends(ResultReceiver rc, TaskMark tag) {
		// Same template with no request arguments.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				GetInviteFriendsService service = new GetInviteFriendsService(application, rc);
				holder = createTask(tag, service, null);
				// GetInviteFriendsService is started with no arguments beyond itself.
				holder.excuteOperate(service);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获取组队状态
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param matchId
	 *            比赛id
	 */
	public TaskHolder getInviteFriendsState(ResultReceiver rc, TaskMark tag, long matchId) {
		// Same template; matchId is the single request argument.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				GetInviteFriendsStateService service = new GetInviteFriendsStateService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards only matchId to GetInviteFriendsStateService.
				holder.excuteOperate(service, matchId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获取跑步运动记录
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param page
	 *            分页
	 */
	public TaskHolder getRunningRecordList(ResultReceiver rc, TaskMark tag, int page) {
		// Same template; page is forwarded as given.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				RunningRecordListService service = new RunningRecordListService(application, rc);
				holder = createTask(tag, service, null);
				// This method sends a page value, while most other list methods here send
				// pageSize.
				holder.excuteOperate(service, page);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 跑步查看详细信息
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param matchId
	 *            比赛ID
	 */
	public TaskHolder getRunningDataDetail(ResultReceiver rc, TaskMark tag, long matchId) {
		// Same template; matchId is the single request argument.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				RunningDataDetailService service = new RunningDataDetailService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards only matchId to RunningDataDetailService.
				holder.excuteOperate(service, matchId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 提交跑步比赛数据
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param id
	 *            id
	 * @param pointData
	 *            比赛数据
	 */
	public TaskHolder commitRunningOriginData(ResultReceiver rc, TaskMark tag, long id, List<String> pointData) {
		// Same template; the point list is not checked.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				CommitRunningOriginDataService service = new CommitRunningOriginDataService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards id then pointData, a list of Strings.
				holder.excuteOperate(service, id, pointData);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 提交跑步统计数据
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param userId
	 *            用户id
	 * @param matchInfoItem
	 *            跑步比赛数据
	 */
	public TaskHolder syncRunningData(ResultReceiver rc, TaskMark tag, long userId, Object matchInfoItem) {
		// Same template; matchInfoItem is untyped.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				SyncRunningDataService service = new SyncRunningDataService(application, rc);
				holder = createTask(tag, service, null);
				// matchInfoItem is declared Object, as matchData is in syncMatchData; it follows
				// userId.
				holder.excuteOperate(service, userId, matchInfoItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 创建球队
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param logo
	 *            队徽
	 * @param teamName
	 *            队名
	 * @param typeId
	 *            类型ID
	 * @param areaId
	 *            地区ID
	 * @param introduce
	 *            介绍
	 */
	public TaskHolder createTeam(ResultReceiver rc, TaskMark tag, long logo, String teamName, long typeId, long areaId,
			String introduce) {
		// Same template for a five-argument request.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				CreateTeamService service = new CreateTeamService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards logo, teamName, typeId, areaId and introduce in that order; logo is a
				// long, not a path.
				holder.excuteOperate(service, logo, teamName, typeId, areaId, introduce);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获取推荐球队列表
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 */
	public TaskHolder getTeamRecommendedList(ResultReceiver rc, TaskMark tag) {
		// Same template with no request arguments.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				TeamRecommendedService service = new TeamRecommendedService(application, rc);
				holder = createTask(tag, service, null);
				// TeamRecommendedService is started with no arguments beyond itself.
				holder.excuteOperate(service);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 搜索球队
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param keyword
	 *            关键字
	 * @param page
	 *            分页
	 */
	public TaskHolder getSearchTeamInfoList(ResultReceiver rc, TaskMark tag, String keyword, int page) {
		// Same template for a keyword search.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				TeamSearchService service = new TeamSearchService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards keyword then page.
				holder.excuteOperate(service, keyword, page);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获取球队详情
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param teamId
	 *            球队ID
	 */
	public TaskHolder getTeamDetailInfo(ResultReceiver rc, TaskMark tag, long teamId) {
		// Same template; teamId is the single request argument.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				// Builds TeamInfoIntroduceService, whose name does not match this method's name,
				// and gives it teamId.
				TeamInfoIntroduceService service = new TeamInfoIntroduceService(application, rc);
				holder = createTask(tag, service, null);
				holder.excuteOperate(service, teamId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 申请加入球队
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param teamId
	 *            球队ID
	 */
	public TaskHolder applyForTeam(ResultReceiver rc, TaskMark tag, long teamId) {
		// Same template; teamId is the single request argument.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				TeamApplyService service = new TeamApplyService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards only teamId to TeamApplyService.
				holder.excuteOperate(service, teamId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 更改球员权限
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param userId
	 *            用户id
	 * @param type
	 *            权限
	 */
	public TaskHolder managePlayerRole(ResultReceiver rc, TaskMark tag, long userId, int type) {
		// Same template for a two-argument request.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				PlayerRoleManageService service = new PlayerRoleManageService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards userId then the int role type.
				holder.excuteOperate(service, userId, type);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 转让队长
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param userId
	 *            用户id
	 */
	public TaskHolder transferTeamLeader(ResultReceiver rc, TaskMark tag, long userId) {
		// Same template; userId is the single request argument.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				TeamLeaderTransferService service = new TeamLeaderTransferService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards only userId to TeamLeaderTransferService.
				holder.excuteOperate(service, userId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 踢出球员
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param userId
	 *            用户id
	 */
	public TaskHolder kicketOutPlayer(ResultReceiver rc, TaskMark tag, long userId) {
		// Same template; userId is the single request argument.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				KickedOutPlayerService service = new KickedOutPlayerService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards only userId to KickedOutPlayerService.
				holder.excuteOperate(service, userId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 发现新队友
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 */
	public TaskHolder getNewTeammateList(ResultReceiver rc, TaskMark tag) {
		// Same template with no request arguments.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				NewTeammateListService service = new NewTeammateListService(application, rc);
				holder = createTask(tag, service, null);
				// NewTeammateListService is started with no arguments beyond itself.
				holder.excuteOperate(service);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 球队搜索球员
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param keyword
	 *            关键字
	 * @param page
	 *            分页
	 */
	public TaskHolder getSearchTeammateFriendList(ResultReceiver rc, TaskMark tag, String keyword, int page) {
		// Same parameter shape as getSearchTeamInfoList.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				// Builds TeamFriendSearchService instead of TeamSearchService, so the method
				// chosen decides whether players or teams are searched.
				TeamFriendSearchService service = new TeamFriendSearchService(application, rc);
				holder = createTask(tag, service, null);
				holder.excuteOperate(service, keyword, page);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 处理入队申请
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param applyId
	 *            申请ID
	 * @param action
	 *            类型
	 */
	public TaskHolder handleTeamApply(ResultReceiver rc, TaskMark tag, long applyId, int action) {
		// Same template for a two-argument request.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				HandleTeamApplyService service = new HandleTeamApplyService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards applyId then the int action.
				holder.excuteOperate(service, applyId, action);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 邀请球员
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param userId
	 *            用户ID
	 */
	public TaskHolder invitedTeamPlayer(ResultReceiver rc, TaskMark tag, long userId) {
		// Same template; userId is the single request argument.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				TeamPlayerInvitedService service = new TeamPlayerInvitedService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards only userId to TeamPlayerInvitedService.
				holder.excuteOperate(service, userId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 缓存并提交球队图标
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param filePath
	 *            文件路径
	 */
	public TaskHolder saveAndUpdateTeamIcon(ResultReceiver rc, TaskMark tag, String filePath) {
		// Same template as saveAndUpdateAvatar; filePath is not checked.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				SaveAndUpdateTeamIconService service = new SaveAndUpdateTeamIconService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards the path unchanged to SaveAndUpdateTeamIconService.
				holder.excuteOperate(service, filePath);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 更新球队信息
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param teamInfo
	 *            球队信息
	 */
	public TaskHolder updateTeamInfo(ResultReceiver rc, TaskMark tag, TeamInfo teamInfo) {
		// Same template, with a payload registered alongside the task.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				UpdateTeamInfoService service = new UpdateTeamInfoService(application, rc);
				// Third and last non-null createTask payload; the same TeamInfo reference is given
				// to createTask and to excuteOperate.
				holder = createTask(tag, service, teamInfo);
				holder.excuteOperate(service, teamInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 删除球队
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 */
	public TaskHolder delTeam(ResultReceiver rc, TaskMark tag) {
		// Same template with no request arguments.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				DelTeamService service = new DelTeamService(application, rc);
				holder = createTask(tag, service, null);
				// No team id is passed; DelTeamService is started with nothing but itself.
				holder.excuteOperate(service);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 退出球队
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 */
	public TaskHolder quitTeam(ResultReceiver rc, TaskMark tag) {
		// Same template with no request arguments.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				QuitTeamService service = new QuitTeamService(application, rc);
				holder = createTask(tag, service, null);
				// No team id is passed; QuitTeamService is started with nothing but itself.
				holder.excuteOperate(service);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 通过球队邀请
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param inviteId
	 *            邀请ID
	 */
	public TaskHolder teamInvitePass(ResultReceiver rc, TaskMark tag, long inviteId) {
		// Same template; inviteId is the single request argument.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				TeamInvitePassService service = new TeamInvitePassService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards only inviteId to TeamInvitePassService.
				holder.excuteOperate(service, inviteId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获取队形信息
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param matchId
	 *            比赛ID
	 */
	public TaskHolder getFormationDetail(ResultReceiver rc, TaskMark tag, long matchId) {
		// Same template; matchId is a long here.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				GetFormationDetailService service = new GetFormationDetailService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards only matchId to GetFormationDetailService.
				holder.excuteOperate(service, matchId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 提交队形信息
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param matchId
	 *            比赛ID
	 * @param formation
	 *            队形字符串
	 */
	public TaskHolder commitFormationDetail(ResultReceiver rc, TaskMark tag, int matchId, String formation) {
		// Same template; matchId is declared int here.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				CommitFormationDetailService service = new CommitFormationDetailService(application, rc);
				holder = createTask(tag, service, null);
				// matchId is an int in this method while getFormationDetail takes a long; the
				// formation String follows it.
				holder.excuteOperate(service, matchId, formation);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获取队员列表
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 */
	public TaskHolder getTeamTeammateList(ResultReceiver rc, TaskMark tag) {
		// Same template with no request arguments.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				GetTeamTeammateListService service = new GetTeamTeammateListService(application, rc);
				holder = createTask(tag, service, null);
				// GetTeamTeammateListService is started with no arguments beyond itself.
				holder.excuteOperate(service);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获取球队比赛列表
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param teamId
	 *            球队ID
	 * @param pageSize
	 *            列表条数
	 */
	public TaskHolder getTeamMatchRecordList(ResultReceiver rc, TaskMark tag, long teamId, int pageSize) {
		// Same template for a paged request.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				TeamMatchRecordService service = new TeamMatchRecordService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards teamId before pageSize.
				holder.excuteOperate(service, teamId, pageSize);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 球队单场比赛详情
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param matchId
	 *            比赛ID
	 */
	public TaskHolder getTeamSingleMatchDetail(ResultReceiver rc, TaskMark tag, long matchId) {
		// Same template; matchId is the single request argument.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				TeamSingleMatchDetailService service = new TeamSingleMatchDetailService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards only matchId to TeamSingleMatchDetailService.
				holder.excuteOperate(service, matchId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获取球队消息
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param pageSize
	 *            分页条数
	 */
	public TaskHolder getTeamMessage(ResultReceiver rc, TaskMark tag, int pageSize) {
		// Same template for a paged request.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				GetTeamMessageService service = new GetTeamMessageService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards only pageSize to GetTeamMessageService.
				holder.excuteOperate(service, pageSize);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 隐藏球队消息
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param messageIds
	 *            消息id集合
	 */
	public TaskHolder hideTeamMessage(ResultReceiver rc, TaskMark tag, String messageIds) {
		// Same template; messageIds is a single String.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				HideTeamMessageService service = new HideTeamMessageService(application, rc);
				holder = createTask(tag, service, null);
				// messageIds arrives as one String, as inviteIds does in hideInvites.
				holder.excuteOperate(service, messageIds);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获取球队比赛详情
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param matchId
	 *            比赛ID
	 */
	public TaskHolder getTeamMatchDetail(ResultReceiver rc, TaskMark tag, long matchId) {
		// Same template; matchId is the single request argument.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				TeamMatchDetailService service = new TeamMatchDetailService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards only matchId to TeamMatchDetailService.
				holder.excuteOperate(service, matchId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获取球员比赛数据统计
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param matchId
	 *            比赛ID
	 */
	public TaskHolder getPlayerMatchDataStatistics(ResultReceiver rc, TaskMark tag, long matchId) {
		// Same template; matchId is the single request argument.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				PlayerMatchDataStatisticsService service = new PlayerMatchDataStatisticsService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards only matchId to PlayerMatchDataStatisticsService.
				holder.excuteOperate(service, matchId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 删除球队比赛记录
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param matchId
	 *            比赛ID
	 */
	public TaskHolder deleteTeamMatchRecord(ResultReceiver rc, TaskMark tag, long matchId) {
		// Same template; matchId is the single request argument.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				DeleteTeamMatchRecordService service = new DeleteTeamMatchRecordService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards only matchId to DeleteTeamMatchRecordService.
				holder.excuteOperate(service, matchId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获取球队排行
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 */
	public TaskHolder getTeamRankInfo(ResultReceiver rc, TaskMark tag) {
		// Same template with no request arguments.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				// Builds TeamRankListService, whose name does not match this method's name.
				TeamRankListService service = new TeamRankListService(application, rc);
				holder = createTask(tag, service, null);
				holder.excuteOperate(service);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获取客户端配置表信息
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 */
	public TaskHolder getClientConfigInfoList(ResultReceiver rc, TaskMark tag) {
		// Same template with no request arguments.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				// Builds ClientConfigListService and starts it with nothing but itself.
				ClientConfigListService service = new ClientConfigListService(application, rc);
				holder = createTask(tag, service, null);
				holder.excuteOperate(service);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获取活动信息
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param pageSize
	 *            列表条数
	 */
	public TaskHolder getActivityInfoList(ResultReceiver rc, TaskMark tag, int pageSize) {
		// Same template for a paged request.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				ActivityInfoListService service = new ActivityInfoListService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards only pageSize to ActivityInfoListService.
				holder.excuteOperate(service, pageSize);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获取球员排行榜
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param pageSize
	 *            列表条数
	 */
	public TaskHolder getPlayerInfoRank(ResultReceiver rc, TaskMark tag, int pageSize) {
		// Same template for a paged request.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				// Builds PlayerRankInfoService, whose name does not match this method's name, and
				// gives it pageSize.
				PlayerRankInfoService service = new PlayerRankInfoService(application, rc);
				holder = createTask(tag, service, null);
				holder.excuteOperate(service, pageSize);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 上传比赛视频或照片
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param filePath
	 *            文件路径
	 * @param MediaType
	 *            类型
	 */
	public TaskHolder uploadMediaResources(ResultReceiver rc, TaskMark tag, String filePath, int MediaType) {
		// Same template; filePath and MediaType are not checked.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				UploadResourcesService service = new UploadResourcesService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards filePath then the int MediaType to UploadResourcesService.
				holder.excuteOperate(service, filePath, MediaType);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 获取比赛的多媒体信息
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param matchId
	 *            比赛ID
	 */
	public TaskHolder getMatchMediaInfo(ResultReceiver rc, TaskMark tag, long matchId) {
		// Same template; matchId is the single request argument.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				GetMatchMediaService service = new GetMatchMediaService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards only matchId to GetMatchMediaService.
				holder.excuteOperate(service, matchId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		return holder;
	}

	/**
	 * 意见反馈
	 *
	 * @param rc
	 *            回调
	 * @param tag
	 *            任务标识
	 * @param type
	 *            类型
	 * @param suggestion
	 *            反馈内容
	 */
	public TaskHolder commitFeedbackService(ResultReceiver rc, TaskMark tag, int type, String suggestion) {
		// Same template; suggestion is not checked for emptiness.
		TaskHolder holder = null;
		try {
			if (TaskHolder.isTaskExist(tag))
				holder = markTaskOver(rc, tag);
			else {
				CommitFeedbackService service = new CommitFeedbackService(application, rc);
				holder = createTask(tag, service, null);
				// Forwards the int type before the suggestion text.
				holder.excuteOperate(service, type, suggestion);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holder = null;
		}
		// As in every method here, the result is a holder, the markTaskOver value, or null after
		// an exception.
		return holder;
	}

}
