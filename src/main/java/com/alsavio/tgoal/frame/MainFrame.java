/*
 * Runs the home screen: an eight-tile gallery with a matching bottom bar, plus a status strip for
 * the paired bracelet's connection, battery and GPS mode. onResume reloads the stored user and
 * rebuilds icons and views. It then either starts a two-second Timer that polls battery and GPS
 * over Bluetooth, or tries to reconnect. Replies land in batteryReceiveResult and
 * gpsStatueReceiveResult, which write the shared raw cache that refreshBraceletState and
 * refreshGpsState read. subHandleMessage starts or cancels the same timer, and onPause cancels it.
 * A location client stores the city and a mainland flag, then stops itself.
 */
package com.alsavio.tgoal.frame;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.alsavio.tgoal.BaseActivity;
import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.ActivityCountInfo;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.ClientLogInfo;
import com.alsavio.tgoal.setting.SysSettingFrame;
import com.alsavio.tgoal.task.CheckTaskMark;
import com.alsavio.tgoal.util.DateTimeUtils;
import com.alsavio.tgoal.view.CommonDialog;
import com.alsavio.tgoal.view.main.EcoGalleryAdapterView;
import com.alsavio.tgoal.view.main.MainGallery;
import com.t.goal.ble.bean.DeviceStatusInfo;
import com.t.goal.ble.bean.FireWareUpdateInfo;
import com.t.goal.ble.bluetooth.BatteryListener;
import com.t.goal.ble.bluetooth.ChangeModeListener;
import com.t.goal.ble.bluetooth.GpsStatusListener;
import com.seldetro.DebugLog;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.permission.PermissionActivity;
import com.t.goalui.view.CustomFontTextView;
import com.t.goalui.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MainFrame extends BaseActivity implements View.OnClickListener, AMapLocationListener,
		EcoGalleryAdapterView.OnItemClickListener, EcoGalleryAdapterView.OnItemSelectedListener, BatteryListener,
		ChangeModeListener, GpsStatusListener, ResultReceiver {

	/**
	 * These are gallery positions. Each value is also the index of that tile's icon in itemIcons
	 * and the case used in onItemClick and onItemSelected.
	 */
	private static final int TAB_CARD = 0x00;
	private static final int TAB_RANK = 0x01;
	private static final int TAB_RECORD = 0x02;
	private static final int TAB_MATCH = 0x03;
	private static final int TAB_TEAM = 0x04;
	private static final int TAB_DAILY = 0x05;
	private static final int TAB_FRIEND = 0x06;
	private static final int TAB_SETTING = 0x07;
	/**
	 * Drawable ids backing the adapter. It holds eight entries in TAB order once refreshItemIcons
	 * has run, and stays empty until the first onResume.
	 */
	private List<Integer> itemIcons = new ArrayList<Integer>();
	private BaseUserInfo userInfo;
	/**
	 * Set from the launching intent. When it is true and no bracelet is bound, autoConnectBracelet
	 * opens the scanner once and clears it.
	 */
	private boolean loginIntent = false;
	private MainAdapter adapter;
	private ImageButton messageMenuIcon;

	/**
	 * Back-press state for the double-press exit: the time of the previous press in ms, and how
	 * many presses fell within 3 s of each other.
	 */
	private long lastBackPressTime;
	private int backPressCount;

	/**
	 * The last dialog opened from the GPS icon, kept so that refreshGpsState can dismiss it once
	 * the status reaches 2.
	 */
	private Dialog gpsDialog;
	/**
	 * Polling timer, non-null only while polling runs. The null check before each creation, in
	 * onResume and in message 11002, keeps at most one timer alive.
	 */
	private Timer pageTimer;
	private boolean deviceConnected;
	/**
	 * Poll counter shared by both timer tasks. Battery is requested on even ticks, and the counter
	 * is wrapped back to 0 once it passes 50000.
	 */
	private int tickCount;
	private AMapLocationClient locationHelper;

	private String cityName;

	/**
	 * Counts location callbacks. The sixth one stops the location client, whatever it carries.
	 */
	private int locationCount = 0;
	/**
	 * False between onPause and the next onResume. gpsStatueReceiveResult checks it so that a
	 * guide screen is not opened while this screen is paused.
	 */
	private boolean resumed = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_frame_layout);
		checkPermission(new PermissionActivity.GrantedCallback() {
			@Override
			public void superPermission() {
				startLocation();
			}
		}, Manifest.permission.ACCESS_FINE_LOCATION);
		initGallery();
		loginIntent = getIntent().getBooleanExtra(
				"m_action_login_intent", false);
		// The first run shows the guide, and later runs check for a client update instead. Both
		// never happen on the same run.
		if (!((PhoApplication) application).getSharedPrefManager()
				.isAlreadyShowGuideFrame()) {

			setupContentView();
		} else {
			((PhoApplication) application)
					.getServiceWraper()
					.checkClientUpdate(
							(PhoApplication) application,
							((PhoApplication) application).getTaskMarkPool()
									.createClientUpdateTaskMark(false));
		}
		userInfo = ((PhoApplication) application).getSharedPrefManager()
				.getUserInfo();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Page_Menu");
		if (pageTimer != null) {
			DebugLog.error(false, "BLUETOOTH", "onPause timer： "
					+ pageTimer);
			pageTimer.cancel();
			pageTimer = null;
		}
		resumed = false;
		stopLocationService();
	}

	private void setupContentView() {
		// Opened from onCreate only while the guide-shown flag is unset.
		Intent intent = new Intent(this, GuideFrame.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setPackage(getPackageName());
		startActivity(intent);
	}

	private void openHomeSingleGuideFrame() {
		Intent intent = new Intent(this, HomeSingleGuideFrame.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setPackage(getPackageName());
		startActivity(intent);
	}

	@Override
	protected void setupToolbar(Toolbar toolbar) {
		toolbar.setTitle("");
		TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
		title.setVisibility(View.GONE);
		ImageView middleIcon = (ImageView) toolbar
				.findViewById(R.id.toolbar_middle_icon);
		middleIcon.setVisibility(View.VISIBLE);
		messageMenuIcon = (ImageButton) toolbar
				.findViewById(R.id.toolbar_message_menu_icon);
		messageMenuIcon.setVisibility(View.VISIBLE);
		messageMenuIcon.setOnClickListener(this);
	}

	/**
	 * Preselects the match tile. itemIcons is still empty at this point, so the adapter has no
	 * items until onResume fills them.
	 */
	private void initGallery() {
		adapter = new MainAdapter();
		mainGallery.setAdapter(adapter);
		mainGallery.setSelection(TAB_MATCH);
		mainGallery.setOnItemClickListener(this);
		mainGallery.setOnItemSelectedListener(this);

		bottomUser.setOnClickListener(this);
		bottomRank.setOnClickListener(this);
		bottomRecord.setOnClickListener(this);
		bottomMatch.setOnClickListener(this);
		bottomFriend.setOnClickListener(this);
		bottomDaily.setOnClickListener(this);
		bottomTeam.setOnClickListener(this);
		bottomSetting.setOnClickListener(this);
	}

	@Bind(R.id.main_selected_title)
	TextView itemTitle;
	@Bind(R.id.connect_state)
	TextView connectState;
	@Bind(R.id.gps_state)
	TextView gpsState;
	@Bind(R.id.gps_icon)
	ImageView gpsIcon;
	@Bind(R.id.battery_state)
	CustomFontTextView batteryState;
	@Bind(R.id.battery_icon)
	ImageView batteryIcon;
	@Bind(R.id.bracelet_icon)
	ImageView braceletIcon;
	@Bind(R.id.gallery)
	MainGallery mainGallery;
	@Bind(R.id.bottom_user)
	ImageView bottomUser;
	@Bind(R.id.bottom_rank)
	ImageView bottomRank;
	@Bind(R.id.bottom_record)
	ImageView bottomRecord;
	@Bind(R.id.bottom_match)
	ImageView bottomMatch;
	@Bind(R.id.bottom_friend)
	ImageView bottomFriend;
	@Bind(R.id.bottom_daily)
	ImageView bottomDaily;
	@Bind(R.id.bottom_team)
	ImageView bottomTeam;
	@Bind(R.id.bottom_setting)
	ImageView bottomSetting;
	@Bind(R.id.team_new)
	ImageView teamNew;

	/**
	 * Picks one of three looks. No bound MAC shows the bind prompt, a bound but disconnected
	 * bracelet shows the connect prompt, and a connected one shows the battery level from the
	 * cached device status. Only the two prompt states make connectState clickable, and onClick
	 * decides again from the MAC.
	 */
	private void refreshBraceletState() {
		if (CommonUtils.isEmptyString(userInfo.getEquipmentInfo().getMac())) {
			connectState.setOnClickListener(this);
			connectState.setText(R.string.device_un_bank_mark);
			connectState.setTextColor(getResources().getColor(
					R.color.main_bracelet_disconnect_state_color));
			braceletIcon.setImageResource(R.drawable.bind_icon);
			batteryIcon.setVisibility(View.GONE);
			batteryState.setVisibility(View.GONE);
		} else {
			// Only the MAC-bound path refreshes deviceConnected from the application. The unbound
			// path leaves the field as it was.
			deviceConnected = ((PhoApplication) application)
					.isConnectDevice();
			if (deviceConnected) {
				DeviceStatusInfo statusInfo = ((PhoApplication) application)
						.getPhoRawCache().getEquipmentFireWareInfo();
				int status = statusInfo.getStatus();// 0:放电 1充电
				int percent = statusInfo.getPercent();// 0-100
				// When the device is connected but percent is 0 or below, nothing changes, so the
				// previous look stays until a positive reading arrives.
				if (percent > 0) {
					connectState
							.setText(R.string.main_connected_bracelet_state);
					connectState.setTextColor(getResources().getColor(
							R.color.common_green_color));
					braceletIcon.setImageResource(R.drawable.bracelet_icon);
					batteryState.setVisibility(View.VISIBLE);
					batteryIcon.setVisibility(View.VISIBLE);
					// While charging (status 1), the label shows a word at 12 sp instead of the
					// percentage at 15 sp. Example: status 0 with percent 40 gives "40%" in the
					// disconnect color with electricity_2; status 1 with percent 40 gives the
					// charging text with charging_low.
					batteryState.setTextSize(status == 1 ? 12.0f : 15.0f);
					batteryState
							.setText(status == 1 ? getString(R.string.device_charging)
									: percent + "%");
					// Bands: up to 30 and 31 to 45 use the warning color, while 46 to 55, 56 to 70
					// and 71 to 100 use green. A reading above 100 matches no band and leaves the
					// icon and color as they were.
					if (percent <= 30) {
						batteryIcon
								.setImageResource(status == 1 ? R.drawable.charging_low
										: R.drawable.electricity_1);
						batteryState
								.setTextColor(getResources()
										.getColor(
												R.color.main_bracelet_disconnect_state_color));
					} else if (percent > 30
							&& percent <= 45) {
						batteryIcon
								.setImageResource(status == 1 ? R.drawable.charging_low
										: R.drawable.electricity_2);
						batteryState
								.setTextColor(getResources()
										.getColor(
												R.color.main_bracelet_disconnect_state_color));
					} else if (percent > 45
							&& percent <= 55) {
						batteryIcon
								.setImageResource(status == 1 ? R.drawable.charging_normal
										: R.drawable.electricity_3);
						batteryState.setTextColor(getResources().getColor(
								R.color.common_green_color));
					} else if (percent > 55
							&& percent <= 70) {
						batteryIcon
								.setImageResource(status == 1 ? R.drawable.charging_normal
										: R.drawable.electricity_4);
						batteryState.setTextColor(getResources().getColor(
								R.color.common_green_color));
					} else if (percent > 70
							&& percent <= 100) {
						batteryIcon
								.setImageResource(status == 1 ? R.drawable.charging_normal
										: R.drawable.electricity_5);
						batteryState.setTextColor(getResources().getColor(
								R.color.common_green_color));
					}
				}
			} else {
				connectState.setOnClickListener(this);
				connectState.setText(getString(R.string.main_connect_bracelet_action));
				connectState.setTextColor(getResources().getColor(
						R.color.main_bracelet_disconnect_state_color));
				braceletIcon.setImageResource(R.drawable.bracelet_unconnect);
				batteryIcon.setVisibility(View.GONE);
				batteryState.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Redraws everything that depends on stored state: the team badge, and the match tile's title
	 * and bottom icon. The icon is lit only when the match tile is selected, and shows create or
	 * complete depending on whether an invite exists. The GPS and bracelet strip is redrawn last.
	 */
	private void refreshMainView() {
		if (((PhoApplication) application).getSharedPrefManager()
				.isShowMainTeamNew()) {
			teamNew.setVisibility(View.VISIBLE);
		} else {
			teamNew.setVisibility(View.GONE);
		}
		if (mainGallery.getSelectedItemPosition() == TAB_MATCH) {
			if (userInfo.getMatchInvite() == null) {
				itemTitle.setText(getString(R.string.main_create_game));
				bottomMatch.setImageResource(R.drawable.bottom_create_light);
			} else {
				itemTitle.setText(getString(R.string.main_complete_game));
				bottomMatch.setImageResource(R.drawable.bottom_complete_light);
			}
		} else {
			if (userInfo.getMatchInvite() == null) {
				bottomMatch.setImageResource(R.drawable.bottom_create_dark);
			} else {
				bottomMatch.setImageResource(R.drawable.bottom_complete_dark);
			}
		}
		refreshGpsState();
		refreshBraceletState();
	}

	/**
	 * Camera permission is requested first, and the scanner opens only from the granted callback.
	 */
	private void startCaptureActivity() {// 启动二维码扫描
		checkPermission(new PermissionActivity.GrantedCallback() {
			@Override
			public void superPermission() {
				Intent intent = new Intent(MainFrame.this,
						CaptureActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setPackage(getPackageName());
				startActivity(intent);
			}
		}, Manifest.permission.CAMERA);
	}

	/**
	 * Called from onResume when no device is connected and the guide has been shown. An empty MAC
	 * with the login flag set opens the scanner and clears the flag, so later resumes skip it. A
	 * valid MAC reconnects only when Bluetooth is on, the device is not already connected and the
	 * firmware update info's isForce is not 1. With Bluetooth off, it disconnects and shows a
	 * toast.
	 */
	private void autoConnectBracelet() {
		String mac = userInfo.getEquipmentInfo().getMac();
		if (CommonUtils.isEmptyString(mac) && loginIntent) {
			loginIntent = false;
			startCaptureActivity();
		} else if (CommonUtils.isMacValid(mac)) {
			// 查看有则恢复连接手环
			if (((PhoApplication) application).getMBluetoothServiceWrap()
					.checkBluetoothEnabled()) {
				deviceConnected = ((PhoApplication) application)
						.isConnectDevice();
				FireWareUpdateInfo updateInfo = ((PhoApplication) application)
						.getFirmwareUpdateManager().getFireWareUpdateInfo();
				if (!deviceConnected && updateInfo.isForce() != 1) {
					connectState.setText(getString(R.string.device_connecting));
					connectState
							.setTextColor(getResources()
									.getColor(
											R.color.main_bracelet_connecting_state_color));
					braceletIcon.setImageResource(R.drawable.bracelet_connecting);
					((PhoApplication) application).getMBluetoothServiceWrap()
							.connBluetoothDevice(mac);
				}
			} else {
				((PhoApplication) application).getMBluetoothServiceWrap()
						.disConnBluetoothDevice();
				Toast.makeText(this, getString(R.string.unable_to_conn),
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	private void openAccountFrame() {
		Intent intent = new Intent(this, AccountFrame.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setPackage(getPackageName());
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Page_Menu");
		userInfo = ((PhoApplication) application).getSharedPrefManager()
				.getUserInfo();
		if (((PhoApplication) application).getUserId_2() == 0
				|| userInfo.isNeedRegist()) {
			openAccountFrame();
		}
		resumed = true;

		// A zero read time is replaced by the current time in epoch seconds and saved, so a first
		// launch counts nothing as unread. The unread query passes this activity as the receiver,
		// so its answer comes back through receiveResult.
		long annoLastTime = ((PhoApplication) application).getSharedPrefManager().getReadAnnoTime();
		if (annoLastTime == 0) {
			annoLastTime = System.currentTimeMillis() / 1000;
			((PhoApplication) application).getSharedPrefManager().saveReadAnnoTime(
					annoLastTime);
		}
		long inviteLastTime = ((PhoApplication) application).getSharedPrefManager()
				.getReadInviteTime();
		if (inviteLastTime == 0) {
			inviteLastTime = System.currentTimeMillis() / 1000;
			((PhoApplication) application).getSharedPrefManager().saveReadInviteTime(
					inviteLastTime);
		}
		((PhoApplication) application)
				.getServiceWraper()
				.isHaveUnRead(
						this,
						((PhoApplication) application).getTaskMarkPool()
								.getIsHaveUnReadTaskMark(), annoLastTime,
						inviteLastTime);

		refreshItemIcons();
		refreshMainView();
		refreshGpsState();

		deviceConnected = ((PhoApplication) application)
				.isConnectDevice();
		// When connected, polling starts unless a timer already exists. When not connected, it
		// reconnects only after the guide has been shown, and otherwise forces a disconnect.
		if (deviceConnected) {
			///// 设备连接状态 刷新电量信息
			if (pageTimer == null) {
				DebugLog.error(false, "BLUETOOTH", "onResume 启动首页timeer监听: ");
				pageTimer = new Timer();
				// The first run comes 2000 ms after scheduling, then one every 2000 ms on the
				// Timer's own thread. Battery is fetched every other tick (every 4 s) and GPS on
				// every tick; if the device drops, the tick still counts but nothing is requested.
				// Example: over ticks 0, 1 and 2, battery is requested at 0 and 2, and GPS at 0, 1
				// and 2.
				pageTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						if (tickCount > 50000) {
							tickCount = 0;
						}
						deviceConnected = ((PhoApplication) application)
								.isConnectDevice();
						if (deviceConnected) {

							if (tickCount % 2 == 0) {
								((PhoApplication) application)
										.getMBluetoothServiceWrap()
										.getEquipmentBattery(MainFrame.this);
							}
							((PhoApplication) application)
									.getMBluetoothServiceWrap().getGpsStatus(
											MainFrame.this);
						}
						tickCount++;
					}
				}, 2000, 2000);
			}
		} else {
			// 首次启动 未启动进入引导页面
			if (((PhoApplication) application).getSharedPrefManager()
					.isAlreadyShowGuideFrame()) {
				autoConnectBracelet();
			} else {
				((PhoApplication) application).getMBluetoothServiceWrap()
						.disConnBluetoothDevice();
			}
		}
	}

	@Override
	public void onItemClick(EcoGalleryAdapterView<?> parent, View view,
			int position, long id) {
		if (position == mainGallery.getSelectedItemPosition()) {
			switch (position) {
			case TAB_CARD:
				MobclickAgent.onEvent(this, "Click_Menu_Card");
				Intent cardIntent = new Intent(this, UserInfoPreviewFrame.class);
				cardIntent.setPackage(getPackageName());
				cardIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(cardIntent);
				break;

			case TAB_RANK:
				MobclickAgent.onEvent(this, "Click_Menu_Rank");
				Intent rankIntent = new Intent(this, MyRankFrame.class);
				rankIntent.setPackage(getPackageName());
				rankIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(rankIntent);
				break;

			case TAB_RECORD:
				MobclickAgent.onEvent(this, "Click_Menu_Record");
				Intent recordIntent = new Intent(this, MyRecordListFrame.class);
				recordIntent.setPackage(getPackageName());
				recordIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(recordIntent);
				break;

			// No invite means creating a match, and an existing invite means finishing it. This
			// also ensures that openMatchFrame(false) has a non-null invite to read.
			case TAB_MATCH:
				if (userInfo.getMatchInvite() == null) {
					openMatchFrame(true);
				} else {
					openMatchFrame(false);
				}
				break;

			case TAB_TEAM:
				MobclickAgent.onEvent(this, "Click_Menu_Team");
				// Hides the team badge at once. refreshMainView shows it again on the next refresh
				// if the stored flag is still set.
				teamNew.setVisibility(View.GONE);
				Intent teamIntent = new Intent(this, MyTeamFrame.class);
				teamIntent.setPackage(getPackageName());
				teamIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(teamIntent);
				break;

			case TAB_DAILY:
				MobclickAgent.onEvent(this, "Click_Menu_Daily");
				Intent dailyIntent = new Intent(this, SportModeFrame.class);
				dailyIntent.setPackage(getPackageName());
				dailyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(dailyIntent);
				break;

			case TAB_FRIEND:
				MobclickAgent.onEvent(this, "Click_Menu_Friend");
				Intent friendIntent = new Intent(this, UserFriendsFrame.class);
				friendIntent.setPackage(getPackageName());
				friendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(friendIntent);
				break;

			case TAB_SETTING:
				MobclickAgent.onEvent(this, "Click_Menu_Setting");
				Intent settingIntent = new Intent(this, SysSettingFrame.class);
				settingIntent.setPackage(getPackageName());
				settingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(settingIntent);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onItemSelected(EcoGalleryAdapterView<?> parent, View view,
			int position, long id) {
		bottomUser.setImageResource(R.drawable.bottom_user_dark);
		bottomRank.setImageResource(R.drawable.bottom_rank_dark);
		bottomRecord.setImageResource(R.drawable.bottom_record_dark);
		if (userInfo.getMatchInvite() == null) {
			bottomMatch.setImageResource(R.drawable.bottom_create_dark);
		} else {
			bottomMatch.setImageResource(R.drawable.bottom_complete_dark);
		}
		bottomFriend.setImageResource(R.drawable.bottom_friend_dark);
		bottomDaily.setImageResource(R.drawable.bottom_daily_dark);
		bottomTeam.setImageResource(R.drawable.bottom_team_dark);
		bottomSetting.setImageResource(R.drawable.bottom_setting_dark);
		switch (position) {
		case TAB_CARD:
			itemTitle.setText(getString(R.string.main_start_card));
			bottomUser.setImageResource(R.drawable.bottom_user_light);
			break;
		case TAB_RANK:
			itemTitle.setText(getString(R.string.main_my_rank));
			bottomRank.setImageResource(R.drawable.bottom_rank_light);
			break;
		case TAB_RECORD:
			itemTitle.setText(getString(R.string.main_my_record));
			bottomRecord.setImageResource(R.drawable.bottom_record_light);
			break;
		case TAB_MATCH:
			if (userInfo.getMatchInvite() == null) {
				itemTitle.setText(getString(R.string.main_create_game));
				bottomMatch.setImageResource(R.drawable.bottom_create_light);
			} else {
				itemTitle.setText(getString(R.string.main_complete_game));
				bottomMatch.setImageResource(R.drawable.bottom_complete_light);
			}
			break;
		case TAB_TEAM:
			itemTitle.setText(getString(R.string.main_my_team));
			bottomTeam.setImageResource(R.drawable.bottom_team_light);
			break;
		case TAB_DAILY:
			itemTitle.setText(getString(R.string.main_fitness_mode));
			bottomDaily.setImageResource(R.drawable.bottom_daily_light);
			break;
		case TAB_FRIEND:
			itemTitle.setText(getString(R.string.main_my_friend));
			bottomFriend.setImageResource(R.drawable.bottom_friend_light);
			break;
		case TAB_SETTING:
			itemTitle.setText(getString(R.string.main_system_setting));
			bottomSetting.setImageResource(R.drawable.bottom_setting_light);
			break;
		default:
			break;
		}
	}

	@Override
	public void onNothingSelected(EcoGalleryAdapterView<?> parent) {
	}

	/**
	 * Rebuilds the eight tile icons from scratch in TAB order, so the indices always line up with
	 * the constants. Clearing first keeps repeated calls from appending duplicates. The match tile
	 * shows create or complete depending on the invite.
	 */
	private void refreshItemIcons() {
		if (itemIcons.size() > 0)
			itemIcons.clear();
		itemIcons.add(R.drawable.main_user_light);// TAB_CARD = 0;
		itemIcons.add(R.drawable.main_rank_light);// TAB_RANK = 1;
		itemIcons.add(R.drawable.main_record_light);// TAB_RECORD = 2;
		if (userInfo.getMatchInvite() == null) {
			itemIcons.add(R.drawable.main_create_light);// TAB_MATCH = 3;
		} else {
			itemIcons.add(R.drawable.main_complete_match_light);// TAB_MATCH = 3;
		}
		itemIcons.add(R.drawable.main_team_light);// TAB_TEAM = 4;
		itemIcons.add(R.drawable.main_daily_light);// TAB_DAILY = 5;
		itemIcons.add(R.drawable.main_friend_light);// TAB_FRIEND = 6;
		itemIcons.add(R.drawable.main_setting_light);// TAB_SETTING = 7;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.toolbar_message_menu_icon:
			Intent afficheIntent = new Intent(application, AfficheFrame.class);
			afficheIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			afficheIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			afficheIntent.setPackage(application.getPackageName());
			startActivity(afficheIntent);
			break;
		// Tapping the status text with no MAC starts binding through the scanner. With a MAC it
		// reconnects like autoConnectBracelet but without the firmware check, and does nothing if
		// already connected.
		case R.id.connect_state:
			String mac = userInfo.getEquipmentInfo().getMac();
			if (CommonUtils.isEmptyString(mac)) {
				MobclickAgent.onEvent(this, "Click_Menu_Bind");
				startCaptureActivity();
			} else {
				if (((PhoApplication) application).getMBluetoothServiceWrap()
						.checkBluetoothEnabled()) {
					if (!((PhoApplication) application).isConnectDevice()) {
						connectState
								.setText(getString(R.string.device_connecting));
						connectState
								.setTextColor(getResources()
										.getColor(
												R.color.main_bracelet_connecting_state_color));
						braceletIcon
								.setImageResource(R.drawable.bracelet_connecting);
						((PhoApplication) application).getMBluetoothServiceWrap()
								.connBluetoothDevice(mac);
					}
				} else {
					((PhoApplication) application).getMBluetoothServiceWrap()
							.disConnBluetoothDevice();
					Toast.makeText(this, getString(R.string.unable_to_conn),
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.bottom_user:
			mainGallery.setSelection(TAB_CARD);
			break;

		case R.id.bottom_rank:
			mainGallery.setSelection(TAB_RANK);
			break;

		case R.id.bottom_record:
			mainGallery.setSelection(TAB_RECORD);
			break;

		case R.id.bottom_match:
			mainGallery.setSelection(TAB_MATCH);
			break;

		case R.id.bottom_team:
			mainGallery.setSelection(TAB_TEAM);
			break;

		case R.id.bottom_daily:
			mainGallery.setSelection(TAB_DAILY);
			break;

		case R.id.bottom_friend:
			mainGallery.setSelection(TAB_FRIEND);
			break;

		case R.id.bottom_setting:
			mainGallery.setSelection(TAB_SETTING);
			break;
		default:
			break;
		}
	}

	@Override
	public void subHandleMessage(Message msg) {
		super.subHandleMessage(msg);
		DebugLog.error(false, "BLUETOOTH", "main  msg.what: "
				+ msg.what);
		switch (msg.what) {
		case 11002:

			((PhoApplication) application).getMBluetoothServiceWrap()// 连接成功
					.getEquipmentBattery(this);
			// Unlike the onResume timer, this timer polls GPS only while the application's window
			// token is this activity. refreshBraceletState runs only when this branch created the
			// timer.
			if (pageTimer == null) {
				DebugLog.error(false, "BLUETOOTH", "连接成功 启动首页timer监听: ");
				pageTimer = new Timer();
				pageTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						if (tickCount > 50000) {
							tickCount = 0;
						}
						deviceConnected = ((PhoApplication) application)
								.isConnectDevice();

						if (deviceConnected) {

							if (tickCount % 2 == 0) {
								((PhoApplication) application)
										.getMBluetoothServiceWrap()
										.getEquipmentBattery(MainFrame.this);
							}
							if (((PhoApplication) application).getMWindowToken() instanceof MainFrame) {
								((PhoApplication) application)
										.getMBluetoothServiceWrap()
										.getGpsStatus(MainFrame.this);
							}
						}

						tickCount++;
					}
				}, 2000, 2000);
				refreshBraceletState();
			}
			break;

		// 5018 and 11003 share the same handling: redraw from the current state and stop polling.
		case 5018:
		case 11003:// 手环连接失败
			refreshMainView();
			if (pageTimer != null) {
				DebugLog.error(false, "BLUETOOTH", "设备断开连接 timer： "
						+ pageTimer);
				pageTimer.cancel();
				pageTimer = null;
			}
			break;
		case 11005:// 设备不支持连接
			refreshMainView();
			if (pageTimer != null) {
				DebugLog.error(false, "BLUETOOTH", "蓝牙模块不支持 timer： "
						+ pageTimer);
				pageTimer.cancel();
				pageTimer = null;
			}
			Toast.makeText(this, getString(R.string.unable_to_conn),
					Toast.LENGTH_SHORT).show();
			break;
		// The toast is skipped if a connection came up in the meantime, and the strip is redrawn
		// either way.
		case 11006:// 手环连接超时
			if (!((PhoApplication) application).isConnectDevice()) {
				Toast.makeText(this, getString(R.string.device_conn_timeout),
						Toast.LENGTH_SHORT).show();
			}
			refreshBraceletState();
			break;

		// Reloads userInfo before redrawing, because the icons and titles depend on its match
		// invite.
		case 5518:// 账户信息
			userInfo = ((PhoApplication) application).getSharedPrefManager()
					.getUserInfo();
			refreshItemIcons();
			refreshMainView();
			break;

		// Unlike 5518, this redraws with the userInfo already held.
		case 5523:
			refreshMainView();
			refreshItemIcons();
			break;
		default:
			break;
		}
	}

	/**
	 * Maps the cached GPS status to the icon. Status 2 hides it and dismisses any open GPS dialog;
	 * 0 and 1 show the bottom_football icons, which open the exit dialog; 4 and 5 show the running
	 * icons, which open the running-cancel dialog. Any other value hides the icon and removes its
	 * click listener. The text label is visible only for 0 and 4.
	 */
	private void refreshGpsState() {
		DeviceStatusInfo statusInfo = ((PhoApplication) application)
				.getPhoRawCache().getEquipmentFireWareInfo();
		if (statusInfo.getCurrGpsStatus() == 2) {
			gpsIcon.setVisibility(View.INVISIBLE);
			gpsState.setVisibility(View.INVISIBLE);
			if (gpsDialog != null) {
				gpsDialog.dismiss();
			}
		} else if (statusInfo.getCurrGpsStatus() == 0) {
			gpsIcon.setImageResource(R.drawable.bottom_football_white);
			gpsIcon.setVisibility(View.VISIBLE);
			gpsState.setVisibility(View.VISIBLE);
			gpsIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showGpsExitDialog();
				}
			});
		} else if (statusInfo.getCurrGpsStatus() == 1) {
			gpsIcon.setImageResource(R.drawable.bottom_football_light);
			gpsIcon.setVisibility(View.VISIBLE);
			gpsState.setVisibility(View.INVISIBLE);
			gpsIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showGpsExitDialog();
				}
			});
		} else if (statusInfo.getCurrGpsStatus() == 4) {
			gpsIcon.setImageResource(R.drawable.running_w);
			gpsIcon.setVisibility(View.VISIBLE);
			gpsState.setVisibility(View.VISIBLE);
			gpsIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showRunningCancelDialog();
				}
			});
		} else if (statusInfo.getCurrGpsStatus() == 5) {
			gpsIcon.setImageResource(R.drawable.running);
			gpsIcon.setVisibility(View.VISIBLE);
			gpsState.setVisibility(View.INVISIBLE);
			gpsIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showRunningCancelDialog();
				}
			});
		} else {
			gpsIcon.setVisibility(View.INVISIBLE);
			gpsState.setVisibility(View.INVISIBLE);
			gpsIcon.setOnClickListener(null);
		}
	}

	/**
	 * Confirming shows a progress dialog and asks the bracelet for mode 0. The outcome arrives in
	 * changeModeReceiveResult or changeModeTimeOut, and both dismiss the progress dialog.
	 */
	private void showGpsExitDialog() {
		CommonDialog.Builder builder = new CommonDialog.Builder(this);
		builder.setTitle(getResources().getString(
				R.string.agps_dialog_enter_title));
		builder.setMessage(getResources().getString(
				R.string.agps_dialog_exit_title1));
		builder.setNegativeButton(
				getResources().getString(R.string.dialog_btn_cancel),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setPositiveButton(
				getResources().getString(R.string.dialog_btn_ok),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						MobclickAgent.onEvent(MainFrame.this,
								"Click_Menu_ExitFB");
						dialog.dismiss();
						creatCustomProgressDialog(
								getString(R.string.agps_change_mode_loading),
								LoadingDialog.TYPE_SECONDARY);
						((PhoApplication) application)
								.getMBluetoothServiceWrap().changeFireWareMode(
										MainFrame.this,
										(byte) 0);
					}
				});
		builder.create().show();
		gpsDialog = builder.getDialog();
	}

	/**
	 * Follows the same flow as showGpsExitDialog with a running message, and also requests mode 0.
	 */
	private void showRunningCancelDialog() {
		CommonDialog.Builder builder = new CommonDialog.Builder(this);
		builder.setTitle(getResources().getString(
				R.string.agps_dialog_enter_title));
		builder.setMessage(getResources().getString(
				R.string.running_cancel_dialog_tips));
		builder.setNegativeButton(
				getResources().getString(R.string.dialog_btn_cancel),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setPositiveButton(
				getResources().getString(R.string.dialog_btn_ok),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						MobclickAgent.onEvent(MainFrame.this,
								"Click_Menu_ExitFB");
						dialog.dismiss();
						creatCustomProgressDialog(
								getString(R.string.agps_change_mode_loading),
								LoadingDialog.TYPE_SECONDARY);
						((PhoApplication) application)
								.getMBluetoothServiceWrap().changeFireWareMode(
										MainFrame.this,
										(byte) 0);
					}
				});
		builder.create().show();
		gpsDialog = builder.getDialog();
	}

	@Override
	public void changeModeReceiveResult(byte mode, int result) {

		dismissProgressDialog();
		if (result == 2) {
			if (mode == 0) {
				Toast.makeText(this,
						getString(R.string.agps_change_mode_failed_quit),
						Toast.LENGTH_SHORT).show();
			} else if (mode == 1) {
				Toast.makeText(this,
						getString(R.string.agps_change_mode_failed_enter),
						Toast.LENGTH_SHORT).show();
			}
		} else if (result == 0) {
			DeviceStatusInfo statusInfo = ((PhoApplication) application)
					.getPhoRawCache().getEquipmentFireWareInfo();
			// currGps is the last polled GPS status, which this method never changes; together
			// with mode, it picks the log key.
			byte currGps = statusInfo.getCurrGpsStatus();
			ClientLogInfo logInfo = new ClientLogInfo();
			logInfo.setPhone(((PhoApplication) application)
					.getSharedPrefManager().getUserInfo().getUserPhone());
			logInfo.setUserId(((PhoApplication) application).getUserId_2());
			logInfo.setSid(((PhoApplication) application).getSessionId());
			logInfo.setClientCode(String.valueOf(((PhoApplication) application)
					.getDeviceConfig().getVersionCode()));
			logInfo.setClientMark(((PhoApplication) application)
					.getClientMark());
			logInfo.setClientType(1);
			logInfo.setRequestTime(System.currentTimeMillis() / 1000);
			logInfo.setPackageName(((PhoApplication) application)
					.getPackageName());
			// The mark payload holds type, formatted time, description and battery. Example: mode
			// 0 with currGps 5 gives key run_daily and type 2; mode 1 with currGps 2 gives
			// football_daily and type 0. Any pair outside the four handled ones sends no log.
			JSONObject jsonObject = new JSONObject();
			if (mode == 0) {
				if (currGps == 4
						|| currGps == 5) {
					try {
						jsonObject.put("type", 2);
						jsonObject
								.put("time",
										DateTimeUtils
												.currentYMDHMSFormat(System
														.currentTimeMillis() / 1000));
						jsonObject
								.put("desc",
										((PhoApplication) application)
												.getResources()
												.getString(
														R.string.report_client_log_running_to_daily_success));
						jsonObject
								.put("battery",
										statusInfo.getPercent());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					logInfo.setMark(jsonObject.toString());
					logInfo.setKey("run_daily");
					((PhoApplication) application)
							.getServiceWraper()
							.reportClientLogInfo(
									((PhoApplication) application),
									((PhoApplication) application)
											.getTaskMarkPool()
											.createReportClientLogInfoTaskMark(),
									logInfo);
				} else if (currGps == 0
						|| currGps == 1) {
					try {
						jsonObject.put("type", 2);
						jsonObject
								.put("time",
										DateTimeUtils
												.currentYMDHMSFormat(System
														.currentTimeMillis() / 1000));
						jsonObject
								.put("desc",
										((PhoApplication) application)
												.getResources()
												.getString(
														R.string.report_client_log_football_to_daily_success));
						jsonObject
								.put("battery",
										statusInfo.getPercent());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					logInfo.setMark(jsonObject.toString());
					logInfo.setKey("football_daily");
					((PhoApplication) application)
							.getServiceWraper()
							.reportClientLogInfo(
									((PhoApplication) application),
									((PhoApplication) application)
											.getTaskMarkPool()
											.createReportClientLogInfoTaskMark(),
									logInfo);
				}
			} else if (mode == 3) {
				// Modes 3 and 1 are logged only when the previous status was 2.
				if (currGps == 2) {
					try {
						jsonObject.put("type", 0);
						jsonObject
								.put("time",
										DateTimeUtils
												.currentYMDHMSFormat(System
														.currentTimeMillis() / 1000));
						jsonObject
								.put("desc",
										((PhoApplication) application)
												.getResources()
												.getString(
														R.string.report_client_log_daily_to_running_success));
						jsonObject
								.put("battery",
										statusInfo.getPercent());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					logInfo.setMark(jsonObject.toString());
					logInfo.setKey("run_daily");
					((PhoApplication) application)
							.getServiceWraper()
							.reportClientLogInfo(
									((PhoApplication) application),
									((PhoApplication) application)
											.getTaskMarkPool()
											.createReportClientLogInfoTaskMark(),
									logInfo);
				}
			} else if (mode == 1) { // 带足球
				if (currGps == 2) {
					try {
						jsonObject.put("type", 0);
						jsonObject
								.put("time",
										DateTimeUtils
												.currentYMDHMSFormat(System
														.currentTimeMillis() / 1000));
						jsonObject
								.put("desc",
										((PhoApplication) application)
												.getResources()
												.getString(
														R.string.report_client_log_daily_to_football_success));
						jsonObject
								.put("battery",
										statusInfo.getPercent());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					logInfo.setMark(jsonObject.toString());
					logInfo.setKey("football_daily");
					((PhoApplication) application)
							.getServiceWraper()
							.reportClientLogInfo(
									((PhoApplication) application),
									((PhoApplication) application)
											.getTaskMarkPool()
											.createReportClientLogInfoTaskMark(),
									logInfo);
				}
			}
			((PhoApplication) application).getPhoRawCache()
					.getEquipmentFireWareInfo().setCurrModeType(mode);
			// Only the mode type is stored here. The icon drawn by refreshGpsState changes once
			// gpsStatueReceiveResult stores a new status.
			refreshGpsState();
		}
	}

	@Override
	public void changeModeTimeOut(byte mode) {
		dismissProgressDialog();
	}

	/**
	 * True opens match creation. False finishes the current invite's match: with GPS status 1 it
	 * opens SyncDataFrame, and otherwise MAGpsFrame. Both pass the invite's match id, so false
	 * requires a non-null invite.
	 */
	private void openMatchFrame(boolean flag) {
		if (flag) {
			MobclickAgent.onEvent(this, "Click_Menu_Create");
			Intent createIntent = new Intent(this, CreateMatchFrame.class);
			createIntent.setPackage(getPackageName());
			createIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(createIntent);
		} else {
			MobclickAgent.onEvent(this, "Click_Menu_Finish");
			if (((PhoApplication) application).getPhoRawCache()
					.getEquipmentFireWareInfo().getCurrGpsStatus() == 1) {
				// 带足球模式 直接获取手环里数据
				Intent dataIntent = new Intent(this, SyncDataFrame.class);
				dataIntent.setPackage(getPackageName());
				dataIntent.putExtra("m_match_id", userInfo
						.getMatchInvite().getMatchId());
				dataIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(dataIntent);
			} else {
				Intent gpsIntent = new Intent(this, MAGpsFrame.class);
				gpsIntent.setPackage(getPackageName());
				gpsIntent.putExtra("m_match_id", userInfo
						.getMatchInvite().getMatchId());
				gpsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(gpsIntent);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			handleBackPress();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A press within 3000 ms of the previous one increments the count; otherwise the count
	 * restarts at 1. The first press shows a hint and the next timely one exits, and each press
	 * moves the window forward. Example: presses at 0 and 2500 ms exit, while presses at 0 and
	 * 3500 ms show the hint twice.
	 */
	private void handleBackPress() {
		long time = System.currentTimeMillis();
		if (lastBackPressTime != 0
				&& (time - lastBackPressTime) <= 3000L) {
			backPressCount++;
		} else {
			backPressCount = 1;
		}
		lastBackPressTime = time;

		if (backPressCount == 1) {
			Toast.makeText(this, R.string.press_next_quit_client,
					Toast.LENGTH_SHORT).show();
		} else {
			doExitClient();
		}
	}

	/**
	 * Requests continuous high-accuracy fixes every 1000 ms with address data, which
	 * onLocationChanged needs to read the area code and city. Stopping is left to
	 * onLocationChanged and onPause.
	 */
	private void startLocation() {

		locationHelper = new AMapLocationClient(application);
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		option.setLocationCacheEnable(false);
		option.setGpsFirst(false);
		option.setInterval(1000);
		option.setLocationCacheEnable(false);
		option.setNeedAddress(true);
		option.setOnceLocation(false);
		option.setWifiActiveScan(true);
		option.setMockEnable(false);
		option.setWifiActiveScan(true);

		locationHelper.setLocationListener(this);
		locationHelper.setLocationOption(option);
		locationHelper.startLocation();
	}

	/**
	 * Nulling the client makes repeated calls harmless. This matters because onLocationChanged and
	 * onPause can both call it.
	 */
	public void stopLocationService() {
		if (locationHelper != null) {
			locationHelper.stopLocation();
			locationHelper.onDestroy();
			locationHelper = null;
		}
	}

	@Override
	public void receiveResult(TaskMark req, ActionException exception,
			Object result) {
		if (req instanceof CheckTaskMark) {
			ActivityCountInfo activityCountInfo = (ActivityCountInfo) result;
			if (activityCountInfo != null
					&& (activityCountInfo.getHaveInviteNum() > 0
							|| activityCountInfo.getHaveAnnoNum() > 0 || activityCountInfo
							.getHaveTeamMessNum() > 0)) {
				messageMenuIcon
						.setImageResource(R.drawable.toolbar_new_message_menu_icon);
			} else {
				messageMenuIcon
						.setImageResource(R.drawable.toolbar_message_menu_icon);
			}
		}
	}

	@Override
	public void onLocationChanged(AMapLocation loc) {
		locationCount++;
		if (locationCount > 5) {
			stopLocationService();
		} else if (loc != null && loc.getErrorCode() == 0) {
			String adCode = loc.getAdCode();
			if (adCode != null && !CommonUtils.isEmptyString(adCode)) {
				if (adCode.substring(0, 2).equals("81")
						|| adCode.substring(0, 2).equals("82")) {
					// 香港或澳门地区
					((PhoApplication) application)
							.getSharedPrefManager().setInMainland(false);
				} else {
					((PhoApplication) application)
							.getSharedPrefManager().setInMainland(true);
				}
			}
			if (CommonUtils.isEmptyString(cityName)) {
				cityName = loc.getCity();
				((PhoApplication) application).getPhoRawCache().setCityName(
						cityName);
				DebugLog.error(false, "LBS", "城市名称：" + cityName);
				stopLocationService();
			}
		}
	}

	@Override
	public void batteryReceiveResult(DeviceStatusInfo info) {
		((PhoApplication) application).getPhoRawCache()
				.getEquipmentFireWareInfo().setPercent(info.getPercent());
		((PhoApplication) application).getPhoRawCache()
				.getEquipmentFireWareInfo().setStatus(info.getStatus());
		refreshBraceletState();
	}

	@Override
	public void gpsStatueReceiveResult(byte gpsStatus) {
		((PhoApplication) application).getPhoRawCache()
				.getEquipmentFireWareInfo().setCurrGpsStatus(gpsStatus);
		// The single guide opens only when its flag is unset, the main guide was already shown,
		// the status is 1 and this screen is resumed.
		if (!((PhoApplication) application).getSharedPrefManager()
				.isShowFootballModeHomeGuideView()) {
			if (((PhoApplication) application).getSharedPrefManager()
					.isAlreadyShowGuideFrame()
					&& ((PhoApplication) application).getPhoRawCache()
							.getEquipmentFireWareInfo().getCurrGpsStatus() == 1
					&& resumed) {
				openHomeSingleGuideFrame();
			}
		}
		refreshGpsState();
	}

	/**
	 * Gallery adapter over itemIcons: one item per icon, with the position as the id.
	 */
	public class MainAdapter extends BaseAdapter {

		private int selectedPosition;

		@Override
		public int getCount() {
			return itemIcons.size();
		}

		@Override
		public Object getItem(int position) {
			return itemIcons.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled view when one is given. The ImageView is tagged with its position
			// and shows the icon at that index.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.main_item_layout, parent, false);
			}
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.mainItem);
			imageView.setTag(position);
			imageView.setImageResource(itemIcons.get(position));

			return convertView;
		}

		/**
		 * Records a selected position before the usual refresh.
		 */
		public void notifyDataSetChanged(int position) {
			selectedPosition = position;
			super.notifyDataSetChanged();
		}
	}

	@Override
	protected boolean isNavigationEnabled() {
		return false;
	}
}
