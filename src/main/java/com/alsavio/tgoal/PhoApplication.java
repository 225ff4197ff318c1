/*
 * Acts as the app-wide hub that joins device Bluetooth events, server task results and pushed
 * notifications to screens, dialogs and caches. At startup it reads the channel and root path
 * config, parses the area asset into the raw cache, registers a receiver that turns BLE broadcasts
 * into numbered Bluetooth messages, and reconnects the saved device whenever the app comes to the
 * foreground. A device connect starts a callback chain: firmware version, then hardware version,
 * then a server firmware check, while daily and then sport records are collected and uploaded.
 * Shared mutable state is limited to the daily record list and the single download progress
 * dialog.
 */
package com.alsavio.tgoal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.alsavio.tgoal.cache.ActivityCache;
import com.alsavio.tgoal.cache.FriendCache;
import com.alsavio.tgoal.cache.FriendCenterCache;
import com.alsavio.tgoal.cache.MatchDivisionCache;
import com.alsavio.tgoal.cache.MatchInfoAltCache;
import com.alsavio.tgoal.cache.MatchInfoCache;
import com.alsavio.tgoal.cache.PhotoCache;
import com.alsavio.tgoal.cache.RawDataCache;
import com.alsavio.tgoal.cache.RunningCache;
import com.alsavio.tgoal.cache.SportDataCache;
import com.alsavio.tgoal.cache.TeamCache;
import com.alsavio.tgoal.cache.TeammateCache;
import com.alsavio.tgoal.cache.TeamMatchCache;
import com.alsavio.tgoal.cache.UserRankAltCache;
import com.alsavio.tgoal.cache.UserRankCache;
import com.alsavio.tgoal.cache.UserRankExtraCache;
import com.alsavio.tgoal.cache.UserRankLatestCache;
import com.alsavio.tgoal.cache.UserRankOtherCache;
import com.alsavio.tgoal.bean.AreaInfo;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.CityInfo;
import com.alsavio.tgoal.bean.ClientUpdateInfo;
import com.alsavio.tgoal.bean.DownloadInfo;
import com.alsavio.tgoal.bean.ErrorInfo;
import com.alsavio.tgoal.bean.MatchIdInfo;
import com.alsavio.tgoal.bean.MatchInviteInfo;
import com.alsavio.tgoal.bean.ProvinceInfo;
import com.alsavio.tgoal.bean.RegionInfo;
import com.alsavio.tgoal.bean.UserPostInfo;
import com.alsavio.tgoal.frame.AccountFrame;
import com.alsavio.tgoal.frame.ClientUpdateFrame;
import com.alsavio.tgoal.frame.MAGpsFrame;
import com.alsavio.tgoal.frame.MainFrame;
import com.alsavio.tgoal.frame.MyRecordListFrame;
import com.alsavio.tgoal.frame.MyTeamFrame;
import com.alsavio.tgoal.frame.SyncDataFrame;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.alsavio.tgoal.update.ContactManager;
import com.alsavio.tgoal.update.FirmwareUpdater;
import com.alsavio.tgoal.update.NotificationHelper;
import com.alsavio.tgoal.prefs.UserPreferences;
import com.alsavio.tgoal.request.TaskManager;
import com.alsavio.tgoal.request.TaskRequestManager;
import com.alsavio.tgoal.task.ClickUpdateTaskMark;
import com.alsavio.tgoal.task.DownloadTaskMark;
import com.alsavio.tgoal.task.FirewareTaskMark;
import com.alsavio.tgoal.task.MatchDetailTaskMark;
import com.alsavio.tgoal.task.ReadFileTaskMark;
import com.alsavio.tgoal.task.SyncDailyDataTaskMark;
import com.alsavio.tgoal.util.DateTimeUtils;
import com.alsavio.tgoal.view.CommonDialog;
import com.alsavio.tgoal.view.area.DownloadingDialog;
import com.t.goal.ble.BleDeviceManager;
import com.t.goal.ble.bluetooth.FirmwareVersionListener;
import com.t.goal.ble.bluetooth.HardwareVersionListener;
import com.t.goal.ble.bluetooth.SyncDailyDataCountListener;
import com.t.goal.ble.bluetooth.SyncSportDataCountListener;
import com.t.goal.ble.bluetooth.UpdateVerListener;
import com.t.goal.ble.bean.BluetoothDailyDateInfo;
import com.t.goal.ble.bean.DeviceStatusInfo;
import com.t.goal.ble.bean.EquipmentInfo;
import com.t.goal.ble.bean.FireWareUpdateInfo;
import com.seldetro.AMApplication;
import com.seldetro.AppForegroundMonitor;
import com.seldetro.AppServiceProvider;
import com.seldetro.DebugLog;
import com.seldetro.cache.InfoCacheListener;
import com.t.seldetro.bean.IInfo;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.util.SystemUtils;
import com.umeng.commonsdk.UMConfigure;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Implements the device and task listener interfaces so it can pass itself as the callback to the
 * Bluetooth wrapper and the service wrapper, and so their results return to the methods below.
 */
public class PhoApplication extends AMApplication implements HardwareVersionListener, FirmwareVersionListener, UpdateVerListener, InfoCacheListener,
		ResultReceiver, SyncSportDataCountListener, SyncDailyDataCountListener {

	/**
	 * Collects daily records across calls to syncDailyDataReceiveResult until an upload is sent.
	 * It is emptied only in receiveResult when a SyncDailyDataTaskMark result arrives, whatever
	 * its status, so every upload before that repeats the earlier records.
	 */
	private List<BluetoothDailyDateInfo> dailyDataList = new ArrayList<BluetoothDailyDateInfo>();

	@Override
	protected AppServiceProvider createAppComponent() {
		// createComponent returns a ComponentProvider, which is the type every getter below casts
		// component to.
		return createComponent();
	}

	/** 输出调试标识信息 */
	@Override
	protected void onDebugInfo(String argInfo) throws Exception {
	}

	/**
	 * Reads two settings into the shared context config: the UMENG_CHANNEL meta-data value becomes
	 * the cid, and the text of an "rp" element in the cconfig.xml asset becomes the root path
	 * name.
	 */
	@Override
	protected void loadContextConfig() throws Exception {
		ContextConfig contextConfig = getContextConfig();
		InputStream inputStream = null;
		try {
			// The GET_META_DATA flag is needed here, because without it metaData is not filled in.
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			String channelStr = appInfo.metaData.getString("UMENG_CHANNEL");
			// An empty or missing channel leaves any earlier cid unchanged.
			if (!CommonUtils.isEmptyString(channelStr))
				contextConfig.setCid(channelStr);
			XmlPullParser parser = Xml.newPullParser();
			inputStream = getResources().getAssets().open("cconfig.xml");
			parser.setInput(inputStream, "utf-8");
			// The parser begins at START_DOCUMENT and advances one event per pass. Only start tags
			// are checked, so text and end events fall through to next().
			int type = parser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_TAG:
					// nextText returns the element's text and moves past its end tag. If the asset
					// has several rp elements, each one overwrites the previous value, so the last
					// one wins.
					if (parser.getName().equals("rp"))
						contextConfig.setRootPathName(parser.nextText());
					break;
				}
				type = parser.next();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception argEx) {
			// Any other failure, such as a missing asset or malformed XML, is passed back to the
			// caller, and the finally block still closes the stream.
			throw argEx;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** 初始化地区数据 */
	@Override
	protected void initAreaData() {
		// The base setup runs first, then both area parses. Any exception is only logged, and if
		// initAreaXml throws, initAreaXmlByDepth is never reached.
		super.initAreaData();
		try {
			initAreaXml();
			// Passing false builds the generic tree only down to cities; region entries are parsed
			// but not attached.
			initAreaXmlByDepth(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 蓝牙设备消息处理 */
	@Override
	protected void handleBluetoothMessage(Message msg) {
		DebugLog.error(false, "BLUETOOTH", " Application  ------   msg.what: " + msg.what);
		switch (msg.what) {
		// The receiver posts 11002 on the GATT connected broadcast. The steps run in this order:
		// stop scanning, reset the device clock, ask for the firmware version (which starts the
		// version and update-check chain), then ask for the daily packet count stamped with the
		// current time.
		case 11002:
			getMBluetoothServiceWrap().stopLeScan();
			// 设置设备时间同步
			getMBluetoothServiceWrap().sendResetTimeRequest();
			// 获取固件版本号
			getMBluetoothServiceWrap().getFirmWareVersion(this);
			// Daily packet results come back through syncDailyDataCountReceiveResult and
			// syncDailyDataReceiveResult, which then drive the sport data step.
			getMBluetoothServiceWrap().getDailyDataPackageCounts(this, System.currentTimeMillis());
			break;
		// Posted on the disconnect broadcast. The cached equipment firmware info is reset before
		// scanning stops and the link is closed.
		case 11003:
			// 初始化蓝牙设备数据
			getPhoRawCache().reInitEquipmentFireWareInfo();
			getMBluetoothServiceWrap().stopLeScan();
			getMBluetoothServiceWrap().disConnBluetoothDevice();
			break;
		// Posted on the connect timeout broadcast. The code stops scanning, drops the link and
		// sends an error report to the server.
		case 11006:
			getMBluetoothServiceWrap().stopLeScan();
			getMBluetoothServiceWrap().disConnBluetoothDevice();
			// Cases 11006 to 11009 fill the same ErrorInfo fields and differ only in the message
			// text. The request time is in whole seconds; for example, 12,345 ms gives 12.
			ErrorInfo gattConnectErrorInfo = new ErrorInfo();
			gattConnectErrorInfo.setPhone(getSharedPrefManager().getUserInfo().getUserPhone());
			gattConnectErrorInfo.setUserId(getUserId_2());
			gattConnectErrorInfo.setSid(getSessionId());
			gattConnectErrorInfo.setRequestUri("bluetooth connect");
			gattConnectErrorInfo.setClientCode(String.valueOf(getDeviceConfig().getVersionCode()));
			gattConnectErrorInfo.setClientMark(getClientMark());
			gattConnectErrorInfo.setClientType(1);
			gattConnectErrorInfo.setRequestTime(System.currentTimeMillis() / 1000);
			gattConnectErrorInfo.setPackageName(getPackageName());
			gattConnectErrorInfo.setErrorCode(4555);
			gattConnectErrorInfo.setErrorMessage("球芯连接超时(15秒)");
			getServiceWraper().reportErrorLog(this, getTaskMarkPool().createReportedErrorTaskMark(), gattConnectErrorInfo);
			break;
		// Gatt 状态改变，报错给后台
		case 11007:
			// arg1 and arg2 carry the status and newState extras of the FAILED_REPORT broadcast,
			// and the receiver fills in -49 when an extra is missing.
			int status = msg.arg1;
			int newState = msg.arg2;
			ErrorInfo statusErrorInfo = new ErrorInfo();
			statusErrorInfo.setPhone(getSharedPrefManager().getUserInfo().getUserPhone());
			statusErrorInfo.setUserId(getUserId_2());
			statusErrorInfo.setSid(getSessionId());
			statusErrorInfo.setRequestUri("bluetooth connect");
			statusErrorInfo.setClientCode(String.valueOf(getDeviceConfig().getVersionCode()));
			statusErrorInfo.setClientMark(getClientMark());
			statusErrorInfo.setClientType(1);
			statusErrorInfo.setRequestTime(System.currentTimeMillis() / 1000);
			statusErrorInfo.setPackageName(getPackageName());
			statusErrorInfo.setErrorCode(4555);
			// Builds a brace-wrapped text; for example, status 133 and newState 0 give "{status:
			// 133,newState: 0}".
			statusErrorInfo.setErrorMessage("{status: " + status + ",newState: " + newState + "}");
			getServiceWraper().reportErrorLog(this, getTaskMarkPool().createReportedErrorTaskMark(), statusErrorInfo);
			break;
		case 11008:
			ErrorInfo macNotValidInfo = new ErrorInfo();
			macNotValidInfo.setPhone(getSharedPrefManager().getUserInfo().getUserPhone());
			macNotValidInfo.setUserId(getUserId_2());
			macNotValidInfo.setSid(getSessionId());
			macNotValidInfo.setRequestUri("bluetooth connect");
			macNotValidInfo.setClientCode(String.valueOf(getDeviceConfig().getVersionCode()));
			macNotValidInfo.setClientMark(getClientMark());
			macNotValidInfo.setClientType(1);
			macNotValidInfo.setRequestTime(System.currentTimeMillis() / 1000);
			macNotValidInfo.setPackageName(getPackageName());
			macNotValidInfo.setErrorCode(4555);
			macNotValidInfo.setErrorMessage("球芯MAC地址匹配错误");
			getServiceWraper().reportErrorLog(this, getTaskMarkPool().createReportedErrorTaskMark(), macNotValidInfo);
			break;
		case 11009:
			ErrorInfo adapterDisenableInfo = new ErrorInfo();
			adapterDisenableInfo.setPhone(getSharedPrefManager().getUserInfo().getUserPhone());
			adapterDisenableInfo.setUserId(getUserId_2());
			adapterDisenableInfo.setSid(getSessionId());
			adapterDisenableInfo.setRequestUri("bluetooth connect");
			adapterDisenableInfo.setClientCode(String.valueOf(getDeviceConfig().getVersionCode()));
			adapterDisenableInfo.setClientMark(getClientMark());
			adapterDisenableInfo.setClientType(1);
			adapterDisenableInfo.setRequestTime(System.currentTimeMillis() / 1000);
			adapterDisenableInfo.setPackageName(getPackageName());
			adapterDisenableInfo.setErrorCode(4555);
			adapterDisenableInfo.setErrorMessage("蓝牙设备不可用");
			getServiceWraper().reportErrorLog(this, getTaskMarkPool().createReportedErrorTaskMark(), adapterDisenableInfo);
			break;
		case 2500:
			getNotifyManager().clearNotify(R.id.notify_client_update_download);
			break;
		// Routes to the account screen or the main screen, depending on the login state stored in
		// preferences.
		case 5505:
			routeToStartPage();
			break;
		default:
			break;
		}
	}

	/** 判断是否连接蓝牙设备 */
	public boolean isConnectDevice() {
		// Reports a connection only when the wrapper says a device is connected and the stored
		// equipment MAC is non-empty, so a live link with no saved MAC counts as not connected.
		BaseUserInfo userInfo = getSharedPrefManager().getUserInfo();
		EquipmentInfo equipmentInfo = userInfo.getEquipmentInfo();
		return getMBluetoothServiceWrap().isDeviceConnected() && !CommonUtils.isEmptyString(equipmentInfo.getMac());
	}

	/** 跳转至起始页 */
	private void routeToStartPage() {
		// 判断是为登录还是为注册页面
		BaseUserInfo userInfo = getSharedPrefManager().getUserInfo();
		// A stored user id of 0 or a pending registration flag sends the user to the account
		// screen; any other state goes to the main screen.
		if ((getUserId_2()) == 0L || userInfo.isNeedRegist())
			startAccountFrame();
		else
			startMainFrame();
	}

	// 启动帐号主页
	private void startAccountFrame() {
		// The new-task flag is needed because the activity is started from the application context
		// and not from an activity. Single-top reuses the screen if it is already on top.
		Intent intent = new Intent(this, AccountFrame.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setPackage(getPackageName());
		startActivity(intent);
	}

	// 启动我的球队页
	private void startTeamFrame() {
		// Uses the same flags and package restriction as startAccountFrame, so it can be launched
		// from non-activity code.
		Intent intent = new Intent(this, MyTeamFrame.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setPackage(getPackageName());
		startActivity(intent);
	}

	// 启动应用主页
	private void startMainFrame() {
		// Push setup runs before the main screen opens: it resumes push if stopped, binds the
		// alias to the user id as text, and sets the app icon as the status bar icon. Cases 5000
		// and 5002 repeat the same setup.
		if (JPushInterface.isPushStopped(this))
			JPushInterface.resumePush(this);
		JPushInterface.setAlias(this, String.valueOf(getUserId_2()), null);
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
		builder.statusBarDrawable = R.drawable.app_icon;
		JPushInterface.setDefaultPushNotificationBuilder(builder);
		DebugLog.error(false, "JPUSHINFO", "UserId: " + getUserId_2());
		Intent intent = new Intent(this, MainFrame.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setPackage(getPackageName());
		startActivity(intent);
	}

	/** 应用消息处理 */
	@Override
	protected void handleAppMessage(Message msg) {
		// Most cases only show a fixed string, or msg.obj as text, as a toast. The others change
		// stored state, open screens, or show dialogs for team and match pushes.
		switch (msg.what) {
		// On registration success, push is re-enabled and bound to the new user id, so pushes
		// reach this account.
		case 5000: {
			Toast.makeText(this, getString(R.string.regist_succse), Toast.LENGTH_SHORT).show();
			if (JPushInterface.isPushStopped(this)) // 开启接受推送功能
				JPushInterface.resumePush(this);
			// 别名标记用户ID
			JPushInterface.setAlias(this, String.valueOf(getUserId_2()), null);
			BasicPushNotificationBuilder sLayout = new BasicPushNotificationBuilder(this);
			sLayout.statusBarDrawable = R.drawable.app_icon;
			JPushInterface.setDefaultPushNotificationBuilder(sLayout);
			DebugLog.error(false, "JPUSHINFO", "UserId: " + getUserId_2());
			break;
		}

		case 5001:
			// msg.obj.toString() runs before the empty check, so these cases need a non-null obj.
			// An empty string shows no toast.
			if (!CommonUtils.isEmptyString(msg.obj.toString()))
				Toast.makeText(this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			break;

		case 5002: {
			// A successful login also reloads the client config list before it shows the toast and
			// sets up push.
			getServiceWraper().getClientConfigInfoList(this, getTaskMarkPool().getClientConfigInfoTaskMark());
			Toast.makeText(this, getString(R.string.login_success), Toast.LENGTH_SHORT).show();
			if (JPushInterface.isPushStopped(this)) // 开启接受推送功能
				JPushInterface.resumePush(this);
			// 别名标记用户ID
			JPushInterface.setAlias(this, String.valueOf(getUserId_2()), null);
			BasicPushNotificationBuilder sLayout = new BasicPushNotificationBuilder(this);
			sLayout.statusBarDrawable = R.drawable.app_icon;
			JPushInterface.setDefaultPushNotificationBuilder(sLayout);
			DebugLog.error(false, "JPUSHINFO", "UserId: " + getUserId_2());
			break;
		}

		case 5003:
			if (!CommonUtils.isEmptyString(msg.obj.toString()))
				Toast.makeText(this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			break;

		case 5006:
			Toast.makeText(this, getString(R.string.user_center_update_msg), Toast.LENGTH_SHORT).show();
			break;

		case 5010:
			Toast.makeText(this, getString(R.string.invient_friend_msg), Toast.LENGTH_SHORT).show();
			break;

		case 5011:
			if (!CommonUtils.isEmptyString(msg.obj.toString()))
				Toast.makeText(this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			break;

		case 5007:
			if (!CommonUtils.isEmptyString(msg.obj.toString()))
				Toast.makeText(this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			break;

		case 5017:
			if (!CommonUtils.isEmptyString(msg.obj.toString()))
				Toast.makeText(this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			break;

		// Unbinding the device closes the link and clears both the downloaded firmware bytes and
		// the cached equipment info, so nothing from the old device is left.
		case 5018:
			// 断开蓝牙
			getMBluetoothServiceWrap().disConnBluetoothDevice();
			getFirmwareUpdateManager().getFireWareUpdateInfo().clearFireWareData();
			// 初始化蓝牙设备数据
			getPhoRawCache().reInitEquipmentFireWareInfo();
			Toast.makeText(this, getString(R.string.setting_un_bank_success), Toast.LENGTH_SHORT).show();
			break;

		case 5019:
			if (!CommonUtils.isEmptyString(msg.obj.toString()))
				Toast.makeText(this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			break;

		case 5020:
			Toast.makeText(this, getString(R.string.setting_update_phone_success), Toast.LENGTH_SHORT).show();
			break;

		case 5021:
			if (!CommonUtils.isEmptyString(msg.obj.toString()))
				Toast.makeText(this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			break;

		// 5022 and 5024 share one body through the fall-through.
		case 5022:
		case 5024:
			if (!CommonUtils.isEmptyString(msg.obj.toString()))
				Toast.makeText(this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			break;

		case 5023:
			Toast.makeText(this, getString(R.string.find_pass_success), Toast.LENGTH_SHORT).show();
			break;

		case 5025:
			Toast.makeText(this, getString(R.string.setting_update_pass_success), Toast.LENGTH_SHORT).show();
			break;

		case 5026:
			if (!CommonUtils.isEmptyString(msg.obj.toString()))
				Toast.makeText(this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			break;

		case 5028:
			if (!CommonUtils.isEmptyString(msg.obj.toString()))
				Toast.makeText(this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			break;

		case 5029:
			Toast.makeText(this, getString(R.string.create_court_success), Toast.LENGTH_SHORT).show();
			break;

		case 5030:
			if (!CommonUtils.isEmptyString(msg.obj.toString()))
				Toast.makeText(this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			break;
		case 5031:
			if (!CommonUtils.isEmptyString(msg.obj.toString()))
				Toast.makeText(this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			break;
		case 5027:
			// refreshUserInfo posts 5533, so the user info fetch is queued before the record list
			// screen opens.
			refreshUserInfo();
			Intent intent = new Intent(this, MyRecordListFrame.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setPackage(getPackageName());
			startActivity(intent);
			break;

		// The cast gives null when obj is null, and in that case no dialog is shown.
		case 5517:
			MatchInviteInfo invitInfo = (MatchInviteInfo) msg.obj;
			if (invitInfo != null)
				showMatchInviteDialog(invitInfo);
			break;
		case 5518:
			// 清除比赛邀请信息、邀请主页面刷新标识
			getSharedPrefManager().clearMatchInfo();
			// The invite is cleared on a copy read from preferences and then saved back, so the
			// change persists.
			BaseUserInfo baseUserInfo = getSharedPrefManager().getUserInfo();
			baseUserInfo.setMatchInvite(null);
			getSharedPrefManager().saveUserInfo(baseUserInfo);
			MatchInviteInfo infoInvite = (MatchInviteInfo) msg.obj;
			// Setting canRefresh to false makes a later 5523 return early while this SyncDataFrame
			// instance exists. The kick dialog's OK button then closes the sync and GPS screens
			// instead.
			if (SyncDataFrame.instance != null)
				SyncDataFrame.instance.canRefresh = false;
			// finish比赛同步界面
			if (infoInvite != null)
				showMatchKickDialog(infoInvite);
			break;
		// 退出登录操作
		case 5519:
			// Logout order: task marks, then stored user, match and config prefs, then firmware
			// and device caches. The data caches are cleared inside a try, so a failure in one
			// clearCache skips the remaining caches and the Bluetooth disconnect.
			getTaskMarkPool().reinitForLongLive();
			getSharedPrefManager().clearUserInfo();
			getSharedPrefManager().clearMatchInfo();
			getSharedPrefManager().clearClientConfigInfo();
			// 清除固件升级信息、设备信息
			getFirmwareUpdateManager().getFireWareUpdateInfo().clearFireWareData();
			getPhoRawCache().reInitEquipmentFireWareInfo();
			try {
				getUserSportDataCache().clearCache();
				getUserFriendCache().clearCache();
				getFriendInfoCenterCache().clearCache();
				getDailyModeMonthRankCache().clearCache();
				getDailyModeWeekRankCache().clearCache();
				getDailyModeTodayRankCache().clearCache();
				getMatchInfoCache().clearCache();
				getMatchRecordCache().clearCache();
				getMatchTopRankCache().clearCache();
				getMatchLastRankCache().clearCache();
				getPhoRawCache().reinitRawCache();
				getMBluetoothServiceWrap().disConnBluetoothDevice();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// 被移出比赛
		case 5523:
			// Returns early when 5518 has already marked the open sync screen as not refreshable,
			// so the kick is not handled twice.
			if (SyncDataFrame.instance != null && !SyncDataFrame.instance.canRefresh)
				break;
			// The sync and GPS screens are finished through their static instance fields, which
			// are checked for null first.
			getSharedPrefManager().clearMatchInfo();
			getSharedPrefManager().getUserInfo().setMatchInvite(null);
			if (SyncDataFrame.instance != null)
				SyncDataFrame.instance.finish();
			if (MAGpsFrame.instance != null)
				MAGpsFrame.instance.finish();
			Toast.makeText(this, R.string.invite_kicked_out_tip, Toast.LENGTH_SHORT).show();
			break;
		// obj is cast to UserPostInfo without a null check, and the dialog reads its fields, so
		// these team cases need a non-null obj.
		case 5524:
			UserPostInfo applyInfo = (UserPostInfo) msg.obj;
			showTeamApplyDialog(applyInfo);
			break;
		case 5525:
			UserPostInfo refusedInfo = (UserPostInfo) msg.obj;
			showInfoDialog(getString(R.string.team_push_info_refused_join, refusedInfo.getNickName()));
			break;
		case 5526:
			refreshUserInfo();
			startTeamFrame();
			UserPostInfo agreedInfo = (UserPostInfo) msg.obj;
			showInfoDialog(getString(R.string.team_push_info_agreed_join, agreedInfo.getNickName()));
			break;
		case 5527:
			refreshUserInfo();
			showInfoDialog(getString(R.string.team_push_info_appoint_v_cpt));
			break;
		case 5528:
			refreshUserInfo();
			showInfoDialog(getString(R.string.team_push_info_relieve_v_cpt));
			break;
		case 5529:
			refreshUserInfo();
			showInfoDialog(getString(R.string.team_push_info_appoint_cpt));
			break;
		// A captain hand-over refreshes the user info and opens the team screen before the dialog
		// is shown.
		case 5530:
			refreshUserInfo();
			startTeamFrame();
			showInfoDialog(getString(R.string.team_push_info_turn_over));
			break;
		case 5531:
			UserPostInfo inviteInfo = (UserPostInfo) msg.obj;
			showTeamInviteDialog(inviteInfo);
			break;
		case 5532:
			refreshUserInfo();
			UserPostInfo joinInfo = (UserPostInfo) msg.obj;
			showInfoDialog(getString(R.string.team_push_info_joined, joinInfo.getNickName()));
			break;
		case 5533:
			// Only a logged-in session, shown by a non-empty session id, triggers the server
			// fetch; without one this message does nothing.
			if (!CommonUtils.isEmptyString(getSessionId()))
				getServiceWraper().getUserInfo(this, getTaskMarkPool().getUserInfoTaskMark());
			break;
		}
	}

	/**
	 * Chooses the next screen from the device's current GPS status. With status 1 it opens the
	 * sync screen (entry type 0) with the match id and finishes the activity behind the window
	 * token; any other value opens the GPS screen and leaves that activity open.
	 */
	private void startSyncOrGpsFrame(long mLimitId) {
		if (getPhoRawCache().getEquipmentFireWareInfo().getCurrGpsStatus() == 1) {
			Intent intent = new Intent(PhoApplication.this, SyncDataFrame.class);
			intent.setPackage(getPackageName());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("m_enter_sync_data_type", 0);
			intent.putExtra("m_match_id", mLimitId);
			startActivity(intent);
			getMWindowToken().finish();
		} else {
			Intent intent = new Intent(PhoApplication.this, MAGpsFrame.class);
			intent.setPackage(getPackageName());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("m_match_id", mLimitId);
			startActivity(intent);
		}
	}

	/** 异步业务结果回调 */
	@Override
	public void receiveResult(TaskMark argTaskMark, ActionException argException, Object argResult) {
		// Dispatches each async result on the task mark's concrete type. Status 0 is handled as
		// success and status 2 as failure, and other statuses are ignored in these branches.
		if (argTaskMark instanceof DownloadTaskMark) {
			DownloadTaskMark task = (DownloadTaskMark) argTaskMark;
			// 下载成功
			if (argTaskMark.getTaskStatus() == 0) {
				DownloadInfo downloadInfo = (DownloadInfo) argResult;
				String localPath = downloadInfo.getLocalPath();
				if (!CommonUtils.isEmptyString(localPath)) {
					// Download type 2 goes to the system installer, and type 3 goes to the
					// firmware updater as a local file. An empty local path does nothing, and the
					// progress dialog stays open.
					if (task.getDownloadType() == 2) {
						SystemUtils.installSoftwareBySystem(this, localPath); // 调用系统安装软件
					} else if (task.getDownloadType() == 3) {
						getFirmwareUpdateManager().handleReadFile(localPath);
					}
				}
			} else if (argTaskMark.getTaskStatus() == 2) {
				// Failure always closes the progress dialog. Only type 2 also clears the download
				// notification.
				dismissDownloadProgressDialog();
				if (task.getDownloadType() == 2) {
					getNotifyManager().clearNotify(R.id.notify_client_update_download);
					Toast.makeText(this, getString(R.string.client_download_failed), Toast.LENGTH_SHORT).show();
				} else if (task.getDownloadType() == 3) {
					Toast.makeText(this, getString(R.string.fireware_download_failed_tips), Toast.LENGTH_SHORT).show();
				}
			}
		} else if (argTaskMark instanceof FirewareTaskMark) {
			// The firmware check started by checkFirmwareUpdate ends here. Only success moves on
			// to the updater; failure is silent.
			if (argTaskMark.getTaskStatus() == 0) {
				getFirmwareUpdateManager().handleFirmwareUpdate();
			}
		} else if (argTaskMark instanceof ReadFileTaskMark) {
			FireWareUpdateInfo updateInfo = getFirmwareUpdateManager().getFireWareUpdateInfo();
			if (argTaskMark.getTaskStatus() == 0) {
				// Empty or missing firmware bytes are treated as a failed read. The update info is
				// cleared and the dialog closed, so no update request is sent.
				byte[] fireWareData = updateInfo.getFireWareData();
				if (fireWareData != null && fireWareData.length > 0) {
					// Progress is reset to 0 before sending. Progress, the result and a timeout
					// then return through verDataFlushReceive, verDataVerifyReceive and
					// upDateVerTimeOut, because this object is the listener.
					setDownloadProgressMessage("0");
					// 固件升级
					getMBluetoothServiceWrap().sendFireWareUpdateRequest(updateInfo, this);
				} else {
					updateInfo.clearFireWareData();
					Toast.makeText(this, R.string.firewate_update_error, Toast.LENGTH_SHORT).show();
					dismissDownloadProgressDialog();
				}
			} else if (argTaskMark.getTaskStatus() == 2) {
				updateInfo.clearFireWareData();
				dismissDownloadProgressDialog();
				Toast.makeText(this, R.string.firewate_update_error, Toast.LENGTH_SHORT).show();
			}
		} else if (argTaskMark instanceof ClickUpdateTaskMark) {
			if (argTaskMark.getTaskStatus() == 0) {
				ClientUpdateInfo clientInfo = (ClientUpdateInfo) argResult;
				// A null result means there is no newer client. The "already updated" toast
				// appears only when the check was started by a click, so background checks stay
				// silent.
				if (clientInfo != null) {
					Intent intent = new Intent(PhoApplication.this, ClientUpdateFrame.class);
					intent.setPackage(getPackageName());
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("m_key_client_update_info", clientInfo);
					startActivity(intent);
				} else {
					if (((ClickUpdateTaskMark) argTaskMark).isClickUpdate()) {
						Toast.makeText(PhoApplication.this, getResources().getString(R.string.client_updated), Toast.LENGTH_SHORT).show();
					}

				}
			}
		} else if (argTaskMark instanceof MatchDetailTaskMark) {
			if (argTaskMark.getTaskStatus() == 0) {
				// 进入同步或开启GPS
				long mLimitId = ((MatchDetailTaskMark) argTaskMark).getMatchId();
				// The match id is saved as the current invite before navigation, so the stored
				// user info points at the match being entered.
				BaseUserInfo userInfo = getSharedPrefManager().getUserInfo();
				MatchIdInfo matchIdInfo = new MatchIdInfo();
				matchIdInfo.setMatchId(mLimitId);
				userInfo.setMatchInvite(matchIdInfo);
				getSharedPrefManager().saveUserInfo(userInfo);
				startSyncOrGpsFrame(mLimitId);
			} else {
				// On a non-success status the exception's message is shown, so argException must
				// be non-null here.
				Toast.makeText(this, argException.getExMessage(), Toast.LENGTH_SHORT).show();
			}
		} else if (argTaskMark instanceof SyncDailyDataTaskMark) {
			// The daily list is cleared after any upload result, failed or not, so records from a
			// failed upload are not sent again.
			dailyDataList.clear();
		}
	}

	@Override
	public void onInfoCacheChanged(IInfo argInfo) throws Exception {
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installing multidex right after the base context is attached lets classes in secondary
		// dex files load before onCreate runs.
		MultiDex.install(this);
	}

	/**
	 * The returned type must stay ComponentProvider, because every getter below casts component to
	 * it.
	 */
	protected ComponentProvider createComponent() {
		return new ComponentProvider(this);
	}

	/**
	 * Each of these getters returns one shared object held by the component provider. The casts
	 * fail if createComponent returns any other type.
	 */
	@Override
	public UserPreferences getSharedPrefManager() {
		return ((ComponentProvider) component).getSharedPrefManager();
	}

	@Override
	public TaskRequestManager getServiceWraper() {
		return ((ComponentProvider) component).getServiceWraper();
	}

	@Override
	public TaskManager getTaskMarkPool() {
		return ((ComponentProvider) component).getPhoTaskMarkPool();
	}

	@Override
	public ContextConfig getContextConfig() {
		return ((ComponentProvider) component).getContextConfig();
	}

	public PhotoCache getPhoCacheManager() {
		return ((ComponentProvider) component).getPhoCacheManager();
	}

	public SportDataCache getUserSportDataCache() {
		return ((ComponentProvider) component).getUserSportDataCache();
	}

	public RawDataCache  getPhoRawCache() {
		return ((ComponentProvider) component).getPhoRawCache();
	}

	public MatchInfoCache getMatchInfoCache() {
		return ((ComponentProvider) component).getMatchInfoCache();
	}

	public MatchInfoAltCache getMatchRecordCache() {
		return ((ComponentProvider) component).getMatchRecordCache();
	}

	public RunningCache getRunningRecordListsCache() {
		return ((ComponentProvider) component).getRunningRecordListCache();
	}

	public ContactManager getContactManager() {
		return ((ComponentProvider) component).getContactManager();
	}

	public FriendCache getUserFriendCache() {
		return ((ComponentProvider) component).getUserFriendCache();
	}

	public UserRankCache getDailyModeMonthRankCache() {
		return ((ComponentProvider) component).getDailyModeMonthRankCache();
	}

	public UserRankOtherCache getDailyModeWeekRankCache() {
		return ((ComponentProvider) component).getDailyModeWeekRankCache();
	}

	public UserRankAltCache getDailyModeTodayRankCache() {
		return ((ComponentProvider) component).getDailyModeTodayRankCache();
	}

	public UserRankExtraCache getMatchLastRankCache() {
		return ((ComponentProvider) component).getMatchLastRankCache();
	}

	public UserRankLatestCache getMatchTopRankCache() {
		return ((ComponentProvider) component).getMatchTopRankCache();
	}

	public FriendCenterCache getFriendInfoCenterCache() {
		return ((ComponentProvider) component).getFriendInfoCenterCache();
	}

	public BleDeviceManager getMBluetoothServiceWrap() {
		return ((ComponentProvider) component).getMBluetoothServiceWrap();
	}

	public MatchDivisionCache getMatchDivisionCache() {
		return ((ComponentProvider) component).getMatchDivisionCache();
	}

	public NotificationHelper getNotifyManager() {
		return ((ComponentProvider) component).getNotifyManager();
	}

	public FirmwareUpdater getFirmwareUpdateManager() {
		return ((ComponentProvider) component).getFirmwareUpdateManager();
	}

	/**
	 * This value is placed in the clientMark field of each Bluetooth error report built in
	 * handleBluetoothMessage.
	 */
	@Override
	public int getClientMark() {
		return 1;
	}

	/** 获取客户端类型 */
	@Override
	public int getClientType() {
		return 0;
	}

	@Override
	public String getSessionId() {
		// An empty session is the logged-out check used before user info fetches and before the
		// team and message dialogs.
		return getSharedPrefManager().getSession();
	}

	@Override
	public long getUserId_2() {
		// A value of 0 sends routeToStartPage to the account screen.
		return getSharedPrefManager().getUserId();
	}

	public TeamCache getTeamSearchCache(){return  ((ComponentProvider) component).getTeamSearchCache();}

	public TeammateCache getTeamFriendSearchCache(){return  ((ComponentProvider) component).getTeamFriendSearchCache();}

	public TeamMatchCache getTeamMatchRecordCache(){return  ((ComponentProvider) component).getTeamMatchRecordCache();}

	public ActivityCache getActivityInfoListCache() {
		return ((ComponentProvider) component).getActivityInfoListCache();
	}

	/**
	 * Builds a province, city and region list from area.xml. Objects are created on start tags and
	 * added to their parent on end tags. Attributes are read by position: index 0 is the name and
	 * index 1 is the id. For example, a province tag with attributes "North" and "10" gives id 10
	 * and name North. A non-numeric id throws from Long.valueOf and aborts the parse.
	 */
	public void initAreaXml() throws Exception {
		List<ProvinceInfo> provinceInfoList = null;
		List<CityInfo> cityInfoList = null;
		List<RegionInfo> regionInfoList = null;
		ProvinceInfo provinceInfo = null;
		CityInfo cityInfo = null;
		RegionInfo regionInfo = null;
		InputStream inputStream = null;
		try {
			XmlPullParser parser = Xml.newPullParser();
			inputStream = getResources().getAssets().open("area.xml");
			parser.setInput(inputStream, "utf-8");
			int type = parser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_DOCUMENT:
					// The first event is always START_DOCUMENT, so the province list exists before
					// any tag arrives.
					provinceInfoList = new ArrayList<ProvinceInfo>();
					break;
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("province")) {
						cityInfoList = new ArrayList<CityInfo>();
						provinceInfo = new ProvinceInfo();
						// A new city list is started for each province and a new region list for
						// each city, so children never leak into the next parent.
						provinceInfo.setId(Long.valueOf(parser.getAttributeValue(1)));
						provinceInfo.setName(parser.getAttributeValue(0));
					} else if (parser.getName().equals("city")) {
						regionInfoList = new ArrayList<RegionInfo>();
						cityInfo = new CityInfo();
						cityInfo.setId(Long.valueOf(parser.getAttributeValue(1)));
						cityInfo.setName(parser.getAttributeValue(0));
					} else if (parser.getName().equals("region")) {
						regionInfo = new RegionInfo();
						regionInfo.setId(Long.valueOf(parser.getAttributeValue(1)));
						regionInfo.setName(parser.getAttributeValue(0));
					}
					break;
				case XmlPullParser.END_TAG:
					// Regions, cities and provinces are attached only when their end tag closes,
					// so an element is stored only once it is complete.
					if (parser.getName().equals("region"))
						regionInfoList.add(regionInfo);
					else if (parser.getName().equals("city")) {
						cityInfo.setRegions(regionInfoList);
						cityInfoList.add(cityInfo);
					} else if (parser.getName().equals("province")) {
						provinceInfo.setCitys(cityInfoList);
						provinceInfoList.add(provinceInfo);
					}
					break;
				}
				type = parser.next();
			}
		} catch (Exception argEx) {
			throw argEx;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The cache is updated only after a full successful parse; a thrown exception leaves the
		// previous province list in place.
		getPhoRawCache().setProvinceInfos(provinceInfoList);
	}
	
	/**
	 * Parses the same asset into a single AreaInfo tree. Every node gets an empty child list, so
	 * leaves have empty lists and not null. With hasCounty false, regions are built but not
	 * attached, so cities are the leaves.
	 */
	public void initAreaXmlByDepth(boolean hasCounty) throws Exception {
		List<AreaInfo> areaInfoList = new ArrayList<AreaInfo>();
		AreaInfo areaInfo = null;
		AreaInfo cityInfo = null;
		AreaInfo provinceInfo = null;
		InputStream inputStream = null;
		try {
			XmlPullParser parser = Xml.newPullParser();
			inputStream = getResources().getAssets().open("area.xml");
			parser.setInput(inputStream, "utf-8");
			int type = parser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_DOCUMENT:
					areaInfoList.clear();
					break;
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("province")) {
						provinceInfo = new AreaInfo();
						provinceInfo.setSubAreaList(new ArrayList<AreaInfo>());
						provinceInfo.setId(Long.valueOf(parser.getAttributeValue(1)));
						provinceInfo.setName(parser.getAttributeValue(0));
					} else if (parser.getName().equals("city")) {
						cityInfo = new AreaInfo();
						cityInfo.setSubAreaList(new ArrayList<AreaInfo>());
						cityInfo.setId(Long.valueOf(parser.getAttributeValue(1)));
						cityInfo.setName(parser.getAttributeValue(0));
					} else if (parser.getName().equals("region")) {
						areaInfo = new AreaInfo();
						areaInfo.setSubAreaList(new ArrayList<AreaInfo>());
						areaInfo.setId(Long.valueOf(parser.getAttributeValue(1)));
						areaInfo.setName(parser.getAttributeValue(0));
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equals("region")) {
						// A region is added to the most recently opened city, which relies on
						// regions being nested inside city elements.
						if (hasCounty)
							cityInfo.getSubAreaList().add(areaInfo);
					} else if (parser.getName().equals("city")) {
						provinceInfo.getSubAreaList().add(cityInfo);
					} else if (parser.getName().equals("province")) {
						areaInfoList.add(provinceInfo);
					}
					break;
				}
				type = parser.next();
			}
		} catch (Exception argEx) {
			throw argEx;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Like initAreaXml, the cache is replaced only after the whole file has been read.
		getPhoRawCache().setAreaInfoList(areaInfoList);
	}

	/** 检测升级相关信息 */
	private void checkFirmwareUpdate() {
		// Runs after the hardware version callback. With no stored MAC it stops. If either version
		// is still empty, it asks the device for the firmware version again, which restarts the
		// chain. Otherwise it asks the server with both versions, and the answer arrives as a
		// FirewareTaskMark in receiveResult.
		DeviceStatusInfo deviceStatusInfo = getPhoRawCache().getEquipmentFireWareInfo();
        String firmwareVersion = deviceStatusInfo.getFirmwareVersion();
        String hardwareVersion = deviceStatusInfo.getHardwareVersion();
		EquipmentInfo equipmentInfo = getSharedPrefManager().getUserInfo().getEquipmentInfo();

		if (equipmentInfo ==  null || CommonUtils.isEmptyString(equipmentInfo.getMac()))
			return;
		if (deviceStatusInfo == null || CommonUtils.isEmptyString(firmwareVersion) || CommonUtils.isEmptyString(hardwareVersion))
            getMBluetoothServiceWrap().getFirmWareVersion(this);
		else {
			getServiceWraper().checkFirewareUpdate(this, getTaskMarkPool().getFirewareTaskMark(), firmwareVersion, hardwareVersion);
		}
	}

	// 下载进度Dialog显示
	private DownloadingDialog downloadProgressDialog;

	/**
	 * One shared progress dialog serves both client and firmware downloads.
	 */
	public void createDownloadProgressDialog() {
		// A dialog that is still showing is reused. Otherwise a new one is built on the current
		// window token activity, so it attaches to the screen now in front.
		if (downloadProgressDialog == null || !downloadProgressDialog.isShowing()) {
			downloadProgressDialog = new DownloadingDialog(getMWindowToken());
		}
		downloadProgressDialog.show();
	}

	public void setDownloadProgressMessage(String message) {
		// Updates are dropped while no dialog is showing. The message is a percentage as text,
		// such as "25".
		if (downloadProgressDialog != null && downloadProgressDialog.isShowing()) {
			downloadProgressDialog.setProgressSize(message);
		}
	}

	public void dismissDownloadProgressDialog() {
		// Safe to call more than once; all failure, timeout and success paths call it.
		if (downloadProgressDialog != null)
			downloadProgressDialog.dismiss();
	}

	/** 固件版本号返回 */
	@Override
	public void firmWareVersionReceiverResult(String firWareVersion) {
		// The firmware version is stored first, then the hardware version is requested with this
		// as listener, then 5512 is posted.
		DebugLog.error(false, "MBLUETOOTH", "收到固件版本号回调  version " + " " + firWareVersion);
		getPhoRawCache().getEquipmentFireWareInfo().setFirmwareVersion(firWareVersion);
		getMBluetoothServiceWrap().getHardWareVersion(this);
		handleMobEmptyMessage(5512);
	}

	/** 硬件版本号收取 */
	@Override
	public void hardwareVersionReceiverResult(String hardwareVersion) {
		DebugLog.error(false, "MBLUETOOTH", "收到硬件版本号回调  version " + " " + hardwareVersion);
		// checkFirmwareUpdate runs only after both versions are cached, so in this chain the
		// server check receives both values.
		getPhoRawCache().getEquipmentFireWareInfo().setHardwareVersion(hardwareVersion);
		handleMobEmptyMessage(5513);
		checkFirmwareUpdate();
	}

	/** 固件升级结果返回 */
	@Override
	public void verDataVerifyReceive(String updateResult) {
		// Only these two action strings are acted on; any other result text is ignored and the
		// dialog stays open.
		if (updateResult.equals("action_gatt_update_firm_ware_fail")) {
			// 固件升级失败
			DebugLog.error(false, "MBLE", "收到固件升级失败回调  ");
			dismissDownloadProgressDialog();
			getFirmwareUpdateManager().getFireWareUpdateInfo().clearFireWareData();
			Toast.makeText(this, R.string.firewate_update_error, Toast.LENGTH_SHORT).show();
		} else if (updateResult.equals("action_gatt_fire_ware_update_succse")) {
			// 固件升级成功
			dismissDownloadProgressDialog();
			// 显示固件升级成功提示框
			showFirmwareUpdateSuccess();
			// 清除本地固件升级信息缓存
			getFirmwareUpdateManager().getFireWareUpdateInfo().clearFireWareData();
		}
	}

	/** 固件升级进度回调 */
	@Override
	public void verDataFlushReceive(int currentNumber) {
		// Turns the count of bytes sent into a whole percentage of the firmware size. Negative
		// counts become 0. For example, 300 of 1,200 bytes gives 300 * 100 / 1200 = 25.
		DebugLog.error(false, "MBLE", "收到固件升级刷新回调 cross  " + currentNumber);
		FireWareUpdateInfo updateInfo = getFirmwareUpdateManager().getFireWareUpdateInfo();
		int progress = 0;
		if (currentNumber > 0) {
			progress = currentNumber;
		}
		int totalLength = 1;// 总共的字节数
		byte[] fireWareData = updateInfo.getFireWareData();
		// Without cached firmware bytes, no progress is shown.
		if (fireWareData != null && fireWareData.length > 0) {
			totalLength = fireWareData.length;
			progress = progress * 100 / totalLength;
			setDownloadProgressMessage(String.valueOf(progress));
		}
	}

	/** 超时回调验证 */
	@Override
	public void upDateVerTimeOut() {
		// A timeout ends the update the same way as a reported failure: dialog closed, firmware
		// bytes cleared, error toast shown.
		dismissDownloadProgressDialog();
		getFirmwareUpdateManager().getFireWareUpdateInfo().clearFireWareData();
		Toast.makeText(this, R.string.firewate_update_error, Toast.LENGTH_SHORT).show();
	}

	/** 固件更新成功对话框 */
	private void showFirmwareUpdateSuccess() {
		// Before the dialog is built, the download info is cleared, the link is closed and the
		// equipment info is reset, so the device can be reconnected fresh with its new firmware.
		getFirmwareUpdateManager().clearFireWareUpdateInfo();// 清除固件下载信息缓存
		getMBluetoothServiceWrap().disConnBluetoothDevice();// 断开连接
		// 初始化蓝牙设备数据
		getPhoRawCache().reInitEquipmentFireWareInfo();
		View view = LayoutInflater.from(getMWindowToken()).inflate(R.layout.fireware_update_success_layout, null);
		TextView googlePrivacyTxt = (TextView) view.findViewById(R.id.update_title);
		CharSequence googlePrivacyStrText = Html.fromHtml(getResources().getString(R.string.setting_fireware_update_msg_title));
		googlePrivacyTxt.setText(googlePrivacyStrText);
		// LinkMovementMethod makes links in the HTML text clickable.
		googlePrivacyTxt.setMovementMethod(LinkMovementMethod.getInstance());
		TextView msgOneTxt = (TextView) view.findViewById(R.id.update_msg_one);
		CharSequence msgOneStrText = Html.fromHtml(getResources().getString(R.string.setting_fireware_update_msg_one));
		msgOneTxt.setText(msgOneStrText);
		msgOneTxt.setMovementMethod(LinkMovementMethod.getInstance());

		CommonDialog.Builder builder = new CommonDialog.Builder(getMWindowToken());
		builder.setTitle(getResources().getString(R.string.setting_fireware_update_tips));
		builder.setContentView(view);
		builder.setPositiveButton(getResources().getString(R.string.setting_fireware_update_reconnection), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				EquipmentInfo equipmentInfo = getSharedPrefManager().getUserInfo().getEquipmentInfo();
				String connMac = equipmentInfo.getMac();
				// With no stored MAC, the reconnect button does nothing and the dialog stays open.
				if (!CommonUtils.isEmptyString(connMac)) {
					// 开启蓝牙连接
					getMBluetoothServiceWrap().connBluetoothDevice(connMac);
					dialog.dismiss();
				}
			}
		});
		builder.setNegativeButton(getResources().getString(R.string.setting_fireware_update_close), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/** 显示比赛邀请确认对话框 */
	private void showMatchInviteDialog(final MatchInviteInfo info) {
		// The dialog is inflated on the window token activity, because the application context
		// cannot host a dialog view.
		View view = LayoutInflater.from(getMWindowToken()).inflate(R.layout.match_invite_join_content, null);
		// The photo is loaded only when an image URL is present; otherwise the layout's default
		// image stays.
		if (!CommonUtils.isEmptyString(info.getImageUrl())) {
			CommonDraweeView photoImage = (CommonDraweeView) view.findViewById(R.id.photo_image);
			photoImage.loadImageUrl(info.getImageUrl());
		}
		TextView createName = (TextView) view.findViewById(R.id.create_name);
		createName.setText(info.getNickName());
		TextView matchName = (TextView) view.findViewById(R.id.match_name);
		matchName.setText(info.getMatchName());
		TextView courtAddress = (TextView) view.findViewById(R.id.court_address);
		courtAddress.setText(getString(R.string.court_address, info.getCourtAddress()));
		CommonDialog.Builder builder = new CommonDialog.Builder(getMWindowToken());
		builder.setTitle(getResources().getString(R.string.agps_dialog_enter_title));
		builder.setContentView(view);
		builder.setPositiveButton(getResources().getString(R.string.join_match), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The join request's task mark is keyed by the match id. The dialog closes before
				// the request is sent.
				getServiceWraper().joinMatch(PhoApplication.this, PhoApplication.this.getTaskMarkPool().createJoinMatchTaskMark(info.getId()),
						info.getId());
			}
		});
		builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	private void showMatchKickDialog(MatchInviteInfo info) {
		View view = LayoutInflater.from(getMWindowToken()).inflate(R.layout.match_invite_kick_content, null);
		TextView createName = (TextView) view.findViewById(R.id.create_name);
		String kickTip = getResources().getString(R.string.kick_invite_tip1, info.getNickName());
		// renderSpecifyString colours the nickname in white inside the kick tip text.
		createName.setText(CommonUtils.renderSpecifyString(kickTip, info.getNickName(), getResources().getColor(R.color.common_white_color)));
		CommonDialog.Builder builder = new CommonDialog.Builder(getMWindowToken());
		builder.setTitle(getResources().getString(R.string.agps_dialog_enter_title));
		builder.setContentView(view);
		builder.setPositiveButton(getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Confirming the kick closes whichever of the sync and GPS screens is still open.
				if (SyncDataFrame.instance != null)
					SyncDataFrame.instance.finish();
				if (MAGpsFrame.instance != null)
					MAGpsFrame.instance.finish();
			}
		});
		builder.create().show();
	}

	private void refreshUserInfo() {
		// Posts 5533, which handleAppMessage answers by fetching user info when a session exists.
		Message message = Message.obtain();
		message.what = 5533;
		handleMobMessage(message);
	}

	private void showTeamApplyDialog(UserPostInfo info) {
		// The team dialogs are shown only to a logged-in user.
		if (!CommonUtils.isEmptyString(getSessionId())) {
			View view = LayoutInflater.from(getMWindowToken()).inflate(R.layout.team_apply_join_content, null);
			if (!CommonUtils.isEmptyString(info.getImageUrl())) {
				CommonDraweeView photoImage = (CommonDraweeView) view.findViewById(R.id.photo_image);
				photoImage.loadImageUrl(info.getImageUrl());
			}
			TextView userName = (TextView) view.findViewById(R.id.user_name);
			userName.setText(info.getNickName());
			CommonDialog.Builder builder = new CommonDialog.Builder(getMWindowToken());
			builder.setTitle(getResources().getString(R.string.apply_join_title));
			builder.setContentView(view);
			builder.setPositiveButton(getResources().getString(R.string.team_teammate_agree), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Agree sends result 1 and refuse sends result 2, each with the applicant's
					// user id in both the task mark and the request.
					getServiceWraper().handleTeamApply(PhoApplication.this,
							PhoApplication.this.getTaskMarkPool().createHandleTeamApplyTaskMark(info.getUserId(), 1), info.getUserId(), 1);
				}
			});
			builder.setNegativeButton(getResources().getString(R.string.team_teammate_refuse), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					getServiceWraper().handleTeamApply(PhoApplication.this,
							PhoApplication.this.getTaskMarkPool().createHandleTeamApplyTaskMark(info.getUserId(), 2), info.getUserId(), 2);
				}
			});
			builder.create().show();
		}
	}

	private void showMessageDialog(String dialogTitle, String dialogContent) {
		if (!CommonUtils.isEmptyString(getSessionId())) {
			// Reuses the kick layout's text view to show any message.
			View view = LayoutInflater.from(getMWindowToken()).inflate(R.layout.match_invite_kick_content, null);
			TextView createName = (TextView) view.findViewById(R.id.create_name);
			createName.setText(dialogContent);
			CommonDialog.Builder builder = new CommonDialog.Builder(getMWindowToken());
			builder.setTitle(dialogTitle);
			builder.setContentView(view);
			builder.setPositiveButton(getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
	}

	private void showInfoDialog(String content) {
		// Every info dialog uses the same title as the match invite dialog.
		showMessageDialog(getResources().getString(R.string.agps_dialog_enter_title), content);
	}

	private void showTeamInviteDialog(final UserPostInfo info) {
		if (!CommonUtils.isEmptyString(getSessionId())) {
			View view = LayoutInflater.from(getMWindowToken()).inflate(R.layout.team_invite_join_content, null);
			if (!CommonUtils.isEmptyString(info.getImageUrl())) {
				CommonDraweeView photoImage = (CommonDraweeView) view.findViewById(R.id.photo_image);
				photoImage.loadImageUrl(info.getImageUrl());
			}
			TextView userName = (TextView) view.findViewById(R.id.user_name);
			userName.setText(info.getNickName());
			TextView teamName = (TextView) view.findViewById(R.id.team_name);
			teamName.setText(info.getTeamName());
			TextView content = (TextView) view.findViewById(R.id.content);
			content.setText(info.getContent());
			CommonDialog.Builder builder = new CommonDialog.Builder(getMWindowToken());
			builder.setTitle(getResources().getString(R.string.agps_dialog_enter_title));
			builder.setContentView(view);
			builder.setPositiveButton(getResources().getString(R.string.team_join), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Accepting sends the team id from the push; cancelling only closes the
					// dialog.
					getServiceWraper().teamInvitePass(PhoApplication.this,
							PhoApplication.this.getTaskMarkPool().createTeamInvitePassTaskMark(info.getTeamId()), info.getTeamId());
				}
			});
			builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
	}

	/** 初始化蓝牙广播过滤器 */
	private static IntentFilter createBleIntentFilter() {
		// These action strings must match, character for character, the strings compared in
		// gattStatusReceiver, or the broadcasts will not arrive.
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.tgoal.ble.ACTION_BLE_STATUS_FAILED_REPORT");
		intentFilter.addAction("com.tgoal.ble..ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.tgoal.ble.ACTION_GATT_DISCONNECTED");
		intentFilter.addAction("com.tgoal.ble..ACTION_GATT_CONNECTING");
		intentFilter.addAction("com.tgoal.ble.ACTION_ACTION_GATT_CONNECT_TIME_OUT");
		intentFilter.addAction("com.tgoal.ble.ACTION_BLE_BLUETOOTHADAPTER_DISENABLE");
		intentFilter.addAction("com.tgoal.ble.ACTION_BLE_MAC_NOT_Valid");
		return intentFilter;
	}

	/** 手机蓝牙连接广播 */
	private BroadcastReceiver gattStatusReceiver = new BroadcastReceiver() {
		// Turns each BLE broadcast into a numbered message through handleMobMessage, so the work
		// runs in the message handlers and not directly in onReceive.
		public void onReceive(Context context, Intent intent) {
			// 手机蓝牙连接广播
			if (intent.getAction().equals("com.tgoal.ble..ACTION_GATT_CONNECTED")) {
				DebugLog.error(false, "MBLE", "收到蓝牙连接广播，发送蓝牙连接消息");
				handleMobEmptyMessage(11002);
			}
			// 手机蓝牙断开连接广播
			else if (intent.getAction().equals("com.tgoal.ble.ACTION_GATT_DISCONNECTED")) {
				DebugLog.error(false, "MBLE", "收到蓝牙断开连接广播，发送蓝牙断开连接消息");
				handleMobEmptyMessage(11003);
			}
			// Gatt状态回调超时
			else if (intent.getAction().equals("com.tgoal.ble.ACTION_ACTION_GATT_CONNECT_TIME_OUT")) {
				handleMobEmptyMessage(11006);
				DebugLog.error(false, "MBLE", "收到蓝牙连接超时广播，发送蓝牙连接超时消息");
			}
			// 连接设备连接中广播
			else if (intent.getAction().equals("com.tgoal.ble..ACTION_GATT_CONNECTING")) {
				handleMobEmptyMessage(11004);
				DebugLog.error(false, "MBLE", "收到蓝牙连接中广播，发送蓝牙连接中消息");
			}
			// 收集信息上报给后台
			else if (intent.getAction().equals("com.tgoal.ble.ACTION_BLE_STATUS_FAILED_REPORT")) {
				// -49 stands in for a missing extra, and these values become arg1 and arg2 of
				// message 11007.
				int status = intent.getIntExtra("status", -49);
				int newState = intent.getIntExtra("newState", -49);
				Message message = Message.obtain();
				message.what = 11007;
				message.arg1 = status;
				message.arg2 = newState;
				handleMobMessage(message);
				DebugLog.error(false, "MBLE", "收到蓝牙状态改变广播，发送蓝牙状态改变消息");
			}
			// MAC错误
			else if (intent.getAction().equals("com.tgoal.ble.ACTION_BLE_MAC_NOT_Valid")) {
				handleMobEmptyMessage(11008);
				DebugLog.error(false, "MBLE", "收到MAC地址错误广播，发送MAC地址错误消息");
			}
			// 蓝牙设备不可用
			else if (intent.getAction().equals("com.tgoal.ble.ACTION_BLE_BLUETOOTHADAPTER_DISENABLE")) {
				handleMobEmptyMessage(11009);
				DebugLog.error(false, "MBLE", "收到蓝牙设备不可用广播，发送蓝牙设备不可用消息");
			}
		}
	};

	@Override
	public void onCreate() {
		// The base setup runs first, then the foreground listener, push init, the BLE receiver,
		// the DFU listener and analytics init. The receiver is registered on the application, so
		// it lasts as long as the process.
		super.onCreate();
		// 前后台切换流程
		AppForegroundMonitor.init(this);
		// Each time the app comes to the foreground, it reloads the client config, refreshes user
		// info when logged in, and reconnects the saved device if it is not connected.
		AppForegroundMonitor.get().addListener(new AppForegroundMonitor.ForegroundListener() {
			@Override
			public void onBecameForeground() {
				// 获取客户端配置
				getServiceWraper().getClientConfigInfoList(PhoApplication.this, getTaskMarkPool().getClientConfigInfoTaskMark());
				if (!CommonUtils.isEmptyString(getSessionId())) {
					getServiceWraper().getUserInfo(PhoApplication.this, getTaskMarkPool().getUserInfoTaskMark());
				}
                // isConnectDevice is also false when no MAC is stored, so the MAC is checked again
                // before connecting.
                if (!isConnectDevice()) {
                    BaseUserInfo userInfo = getSharedPrefManager().getUserInfo();
                    if (userInfo != null) {
                        EquipmentInfo equipmentInfo = userInfo.getEquipmentInfo();
                        if (equipmentInfo != null) {
                            String mac = equipmentInfo.getMac();
                            if (!CommonUtils.isEmptyString(mac))
                                getMBluetoothServiceWrap().connBluetoothDevice(mac);
                        }
                    }
                }
			}

			@Override
			public void onBecameBackground() {
			}
		});
		// 注册通知
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
		// 蓝牙连接监听
		this.registerReceiver(gattStatusReceiver, createBleIntentFilter());
		// The DFU listener is registered at startup, before any firmware update is started.
		getFirmwareUpdateManager().registDfuListener();
		UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
	}

	@Override
	public void syncDailyDataCountReceiveResult(long time, int recordCount) {
		// Only logs; the millisecond time is divided by 1000 for the formatter.
		DebugLog.error(false, "MBLUETOOTH",
				"syncDailyDataCountReceiveResult " + DateTimeUtils.timeFormat(time / 1000) + "普通模式日常返回长度  " + recordCount + "");

	}

	@Override
	public void syncDailyDataReceiveResult(BluetoothDailyDateInfo dailyDateInfo) {
		// The user config flag decides whether sport data is fetched after daily data or whether
		// the daily data is uploaded at once.
		BaseUserInfo userInfo = getSharedPrefManager().getUserInfo();
		boolean isAdd = userInfo.getUserConfig().isAdd();
		// When the flag is set, a null record skips adding to the list and moves straight to the
		// sport data count request.
		if (dailyDateInfo == null && isAdd) {
			getMBluetoothServiceWrap().getSportDataPackageCounts(this, System.currentTimeMillis());
		} else {
			if (dailyDateInfo != null)
				dailyDataList.add(dailyDateInfo);
			// With the flag set, the upload waits for the sport callbacks, which send the daily
			// list together with the sport record.
			if (isAdd) {
				getMBluetoothServiceWrap().getSportDataPackageCounts(this, System.currentTimeMillis());
			} else {
				// With the flag unset, each call uploads the whole daily list with an empty sport
				// list. For example, a second record sends both records, since the list is cleared
				// only when the result arrives.
				List<BluetoothDailyDateInfo> sportDatas = new ArrayList<BluetoothDailyDateInfo>();
				getServiceWraper().syncDailyData(this, getTaskMarkPool().getSyncDailyDataTaskMark(), dailyDataList, sportDatas);
			}
		}

	}

	@Override
	public void syncDailyDataTimeOut() {
		// On a daily timeout, the sport step runs only when the flag is set; otherwise the
		// collected records stay in the list unsent.
		BaseUserInfo userInfo = getSharedPrefManager().getUserInfo();
		boolean isAdd = userInfo.getUserConfig().isAdd();
		if (isAdd) {
			getMBluetoothServiceWrap().getSportDataPackageCounts(this, System.currentTimeMillis());
		}

	}

	@Override
	public void syncSportDataCountReceiveResult(long time, int recordCount) {
		DebugLog.error(false, "MBLUETOOTH",
				"syncSportDataCountReceiveResult " + DateTimeUtils.timeFormat(time / 1000) + "运动模式日常返回长度  " + recordCount + "");

	}

	@Override
	public void syncSportDataReceiveResult(BluetoothDailyDateInfo sportDateInfo) {
		// Wraps the single sport record in a list. An upload is sent if either list is non-empty:
		// 3 daily records and a null sport record send 3 plus 0, and 0 with null sends nothing.
		List<BluetoothDailyDateInfo> sportDatas = new ArrayList<BluetoothDailyDateInfo>();
		if (sportDateInfo != null) {
			sportDatas.add(sportDateInfo);
		}
		if (dailyDataList.size() > 0 || sportDatas.size() > 0)
			getServiceWraper().syncDailyData(this, getTaskMarkPool().getSyncDailyDataTaskMark(), dailyDataList, sportDatas);

	}

	@Override
	public void syncSportDataTimeOut() {
		// On a sport timeout, collected daily records are still uploaded, with an empty sport
		// list.
		if (dailyDataList.size() > 0) {
			List<BluetoothDailyDateInfo> sportDatas = new ArrayList<BluetoothDailyDateInfo>();
			getServiceWraper().syncDailyData(this, getTaskMarkPool().getSyncDailyDataTaskMark(), dailyDataList, sportDatas);
		}
	}

}
