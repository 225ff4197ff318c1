/*
 * Shows the selected day's, week's and month's steps, distance and calories, merging a server
 * summary with records read from a bracelet over Bluetooth. Loading starts through the inherited
 * handleRefreshLoadItem: startLoad requests the summary with the shared taskMark, and the
 * BareTaskMark branch of receiveResult stores it in sportSummary. If the device checks pass, it
 * then asks the Bluetooth wrapper for daily packages over the last seven days. Daily records
 * collect in dailyDateInfos and are folded into dailyData by syncDailyDataReceiveResult, which may
 * chain a sport-mode request whose records collect in sportDateInfos and are merged in
 * syncSportDataReceiveResult. Merged records are uploaded with syncDailyData, and both lists are
 * cleared when that upload reports back. Taps open week, month, rank and running screens or a
 * step-goal picker.
 */
package com.alsavio.tgoal.view.sport;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.SportDataGroup;
import com.alsavio.tgoal.frame.DailyTodayRankFrame;
import com.alsavio.tgoal.frame.RunningModeFrame;
import com.alsavio.tgoal.frame.SportMonthFrame;
import com.alsavio.tgoal.frame.SportWeekFrame;
import com.alsavio.tgoal.task.SyncDailyDataTaskMark;
import com.alsavio.tgoal.task.UserCfgTaskMark;
import com.alsavio.tgoal.task.BareTaskMark;
import com.alsavio.tgoal.util.DateTimeUtils;
import com.alsavio.tgoal.util.DecimalFormatUtils;
import com.alsavio.tgoal.view.CircleProgressView;
import com.alsavio.tgoal.view.user.NumberAnimationTextView;
import com.alsavio.tgoal.view.wheel.WheelView;
import com.alsavio.tgoal.view.wheel.adapter.ArrayWheelAdapter;
import com.t.goal.ble.bluetooth.GpsStatusListener;
import com.t.goal.ble.bluetooth.RunningStartTimeListener;
import com.t.goal.ble.bluetooth.SyncDailyDataInfoListener;
import com.t.goal.ble.bluetooth.SyncSportDataInfoListener;
import com.t.goal.ble.bean.BluetoothDailyDateInfo;
import com.t.goal.ble.bean.SportDataInfo;
import com.t.seldetro.bean.UserConfig;
import com.t.seldetro.service.ActionException;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.seldetro.DebugLog;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.browser.LoadableView;
import com.t.goalui.permission.PermissionActivity;
import com.t.goalui.view.CustomFontTextView;
import com.t.goalui.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.zbar.lib.CaptureActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SportTodayView extends LoadableView<PhoApplication> implements OnClickListener, GpsStatusListener, RunningStartTimeListener, SyncDailyDataInfoListener, SyncSportDataInfoListener, ResultReceiver {
	/**
	 * Start of the requested day in seconds: it is multiplied by 1000L before building a Date, and
	 * compared with millisecond record dates divided by 1000.
	 */
	private long requestTime = DateTimeUtils.getDateStartTime(System.currentTimeMillis());

	// 当天的步数
	private TextView goalStepText;
	private CircleProgressView circleProgress;
	private NumberAnimationTextView stepCycleText;
	private CustomFontTextView distanceText;
	private CustomFontTextView kcalText;

	// 一周的步数
	private CustomFontTextView weekDistanceText;
	private CustomFontTextView weekStepText;
	private CustomFontTextView weekKcalText;

	// 一个月的步数
	private CustomFontTextView monthDistanceText;
	private CustomFontTextView monthStepText;
	private CustomFontTextView monthKcalText;

	private TextView weekItemText;
	private TextView weChatSportText;

	private TextView monthItemText;

	private WheelView stepWheel;
	private Dialog stepDialog;

	/**
	 * Daily-mode records appended by syncDailyDataInfoReceiveResult; cleared only when the
	 * SyncDailyDataTaskMark upload result arrives in receiveResult.
	 */
	private List<BluetoothDailyDateInfo> dailyDateInfos = new ArrayList<BluetoothDailyDateInfo>();
	/**
	 * Sport-mode records appended by syncSportDataInfoReceiveResult; cleared together with
	 * dailyDateInfos.
	 */
	private List<BluetoothDailyDateInfo> sportDateInfos = new ArrayList<BluetoothDailyDateInfo>();
	/**
	 * Today's figures parsed from the matching daily-mode record in applyHardwareDailyInfo.
	 */
	private SportDataInfo dailyData = new SportDataInfo();
	/**
	 * Today's match and run figures parsed from the matching sport-mode record in
	 * syncSportDataReceiveResult.
	 */
	private SportDataInfo sportData = new SportDataInfo();
	/**
	 * Combination of dailyData's base figures with sportData's match and run figures, used as
	 * today's bracelet total.
	 */
	private SportDataInfo totalData = new SportDataInfo();
	//运动记录集合
	private SportDataGroup sportSummary = new SportDataGroup();

	public SportTodayView(Context context) {
		super(context);
	}

	@Override
	protected View createContentView() {
		View contentView = LayoutInflater.from(getContext()).inflate(R.layout.sport_today_view, null);
		detachFromParent(contentView);
		// Draws zeroed figures so every widget has text and a progress value before any load
		// answers.
		showSportData(new SportDataInfo(), new SportDataInfo(), new SportDataInfo());
		//加载用户的运动记录
		if (hasBoundDevice()) {
			// hasBoundDevice also starts the camera-permission and scanner flow when no bracelet
			// MAC is stored, so without a binding no load starts here.
			handleRefreshLoadItem();
		}
		return contentView;
	}

	/*
	 * 绑定布局中的控件
	 */
	private void detachFromParent(View parent) {
		// Must run before showSportData, which writes to every one of these fields.
		goalStepText = (TextView) parent.findViewById(R.id.goalStep);
		circleProgress = (CircleProgressView) parent.findViewById(R.id.circleProgressView);
		stepCycleText = (NumberAnimationTextView) parent.findViewById(R.id.stepCycle);

		distanceText = (CustomFontTextView) parent.findViewById(R.id.distance);
		kcalText = (CustomFontTextView) parent.findViewById(R.id.kcal);

		weekDistanceText = (CustomFontTextView) parent.findViewById(R.id.week_distance);
		weekStepText = (CustomFontTextView) parent.findViewById(R.id.week_step);
		weekKcalText = (CustomFontTextView) parent.findViewById(R.id.week_kcal);

		monthDistanceText = (CustomFontTextView) parent.findViewById(R.id.month_distance);
		monthStepText = (CustomFontTextView) parent.findViewById(R.id.month_step);
		monthKcalText = (CustomFontTextView) parent.findViewById(R.id.month_kcal);
		weekItemText = (TextView) parent.findViewById(R.id.sport_week_item);

		weChatSportText = (TextView) parent.findViewById(R.id.weChat_sport);
		monthItemText = (TextView) parent.findViewById(R.id.sport_month_item);

		// 添加点击事件
		weekItemText.setOnClickListener(this);
		monthItemText.setOnClickListener(this);
		goalStepText.setOnClickListener(this);
		weChatSportText.setOnClickListener(this);

		// The rank item is not kept in a field; only its click is wired, and onClick routes it by
		// id.
		parent.findViewById(R.id.today_rank_item).setOnClickListener(this);
	}

	@Override
	protected boolean usesDefaultLayout() {
		return true;
	}

	/**
	 * Takes a day-start value in seconds, the same unit as the field's initial value, and reloads
	 * for that day.
	 */
	public void setRequestTime(long requestTime) {
		this.requestTime = requestTime;
		handleRefreshLoadItem();
	}

	/*
	 * 加载运动数据
	 */
	private void showSportData(SportDataInfo currentDayInfo, SportDataInfo weekInfo, SportDataInfo monthInfo) {
		// Base figures are the bracelet's normal-mode values; match and run figures are added on
		// top depending on the user's config.
		int currentStep = currentDayInfo.getStepNumber();
		double currentDistance = currentDayInfo.getDistance();
		double currentCal = currentDayInfo.getPc();

		int weekStep = weekInfo.getStepNumber();
		double weekCal = weekInfo.getPc();
		double weekDistance = weekInfo.getDistance();

		int monthStep = monthInfo.getStepNumber();
		double monthCal = monthInfo.getPc();
		double monthDistance = monthInfo.getDistance();
		// With isAdd set, both match and run figures are added, otherwise only run figures.
		// Example: base 3000 steps, match 500, run 1000 gives 4500 with isAdd and 4000 without.
		if (app.getSharedPrefManager().getUserInfo().getUserConfig().isAdd()) {
			currentDistance += currentDayInfo.getMatchDistance() + currentDayInfo.getRunDistance();
			currentCal += currentDayInfo.getMatchPc() + currentDayInfo.getRunPc();
			currentStep += currentDayInfo.getMatchStep() + currentDayInfo.getRunStep();

			weekStep += weekInfo.getMatchStep() + weekInfo.getRunStep();
			weekCal += weekInfo.getMatchPc() + weekInfo.getRunPc();
			weekDistance += weekInfo.getMatchDistance() + weekInfo.getRunDistance();

			monthStep += monthInfo.getMatchStep() + monthInfo.getRunStep();
			monthCal += monthInfo.getMatchPc() + monthInfo.getRunPc();
			monthDistance += monthInfo.getMatchDistance() + monthInfo.getRunDistance();
		} else {
			currentDistance += currentDayInfo.getRunDistance();
			currentCal += currentDayInfo.getRunPc();
			currentStep += currentDayInfo.getRunStep();

			weekStep += weekInfo.getRunStep();
			weekCal += weekInfo.getRunPc();
			weekDistance += weekInfo.getRunDistance();

			monthStep += monthInfo.getRunStep();
			monthCal += monthInfo.getRunPc();
			monthDistance += monthInfo.getRunDistance();
		}

		UserConfig config = app.getSharedPrefManager().getUserInfo().getUserConfig();
		int goalStep = config.getStepNumberGoal();
		// A goal of 0 is replaced by 1000 both locally and in the in-memory config, so the
		// percentage below never divides by zero.
		if (goalStep == 0) {
			goalStep = 1000;
			config.setStepNumberGoal(1000);
		}
		stepCycleText.withNumber(currentStep);
		stepCycleText.start();
		goalStepText.setText(getResources().getString(R.string.sport_goal_step, String.valueOf(goalStep)));

		// Example: 3000 steps against a goal of 8000 gives 37.5, drawn as 37 after the int cast
		// below.
		float percent = (goalStep != 0 && currentStep != 0) ? ((float) currentStep / goalStep) * 100 : 0;
		// Any non-zero progress under 1 percent, such as 50 of 10000 steps (0.5), is drawn as 1 so
		// activity is still visible.
		if (percent < 1 && currentStep > 0) {
			circleProgress.setProgressByAnimate(1);
		} else {
			circleProgress.setProgressByAnimate((int) percent);
		}

		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd");
		String weekItemContent = getResources().getString(R.string.sport_week_item_text);
		// getWeekMonday and getWeekSunday take and return seconds here, hence the conversion to
		// milliseconds for Date.
		String weekTimes = getResources().getString(R.string.sport_week_item_text_date, dateFormat.format(new Date(DateTimeUtils.getWeekMonday(requestTime) * 1000L)), dateFormat.format(new Date(DateTimeUtils.getWeekSunday(requestTime) * 1000L)));

		// Only the heading part, from 0 to its length, gets the 15dp size and white colour; the
		// appended date range keeps the TextView's own style.
		SpannableString weekSS = new SpannableString(weekItemContent + weekTimes);
		weekSS.setSpan(new AbsoluteSizeSpan(15, true), 0, weekItemContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		weekSS.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_white_color)), 0, weekItemContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		weekItemText.setText(weekSS);

		String monthItemContent = getResources().getString(R.string.sport_month_item_text);
		String monthTimes = getResources().getString(R.string.sport_month_item_text_date, DateTimeUtils.getCurrentMonth(requestTime));
		SpannableString monthSS = new SpannableString(monthItemContent + monthTimes);
		monthSS.setSpan(new AbsoluteSizeSpan(15, true), 0, monthItemContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		monthSS.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_white_color)), 0, monthItemContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		monthItemText.setText(monthSS);

		// Distances are in metres. A value of 1000 or more takes the kilometre string (1500 gives
		// 1500/1000 = 1.5), and anything smaller takes the metre string.
		String kmUnit = String.valueOf(DecimalFormatUtils.doubleDigitOne(currentDistance / 1000));
		String kmText = getResources().getString(R.string.sport_kilometer_english_unit, kmUnit);
		String meterUnit = String.valueOf(DecimalFormatUtils.doubleDigitOne(currentDistance));
		String meterText = getResources().getString(R.string.sport_meter_english_unit, meterUnit);
		// 距离显示处理
		if (currentDistance >= 1000) {
			// The numeric substring is passed separately along with the cyan colour and size 30.
			distanceText.setText(CommonUtils.renderSpecifyColorAndSize(kmText, kmUnit, getResources().getColor(R.color.sport_mode_cyan_color), 30));
		} else {
			distanceText.setText(CommonUtils.renderSpecifyColorAndSize(meterText, meterUnit, getResources().getColor(R.color.sport_mode_cyan_color), 30));
		}

		// 消耗卡路里处理
		kmUnit = DecimalFormatUtils.doubleDigitOne(currentCal);
		// kmUnit and kmText are reused for calories; the names no longer mean kilometres from here
		// on.
		kmText = getResources().getString(R.string.sport_kcal_unit, kmUnit);
		kcalText.setText(CommonUtils.renderSpecifyColorAndSize(kmText, kmUnit, getResources().getColor(R.color.sport_mode_cyan_color), 30));

		// 步行次数
		weekStepText.setText(String.valueOf(weekStep));

		// 一周消耗卡路里
		kmUnit = DecimalFormatUtils.doubleDigitOne(weekCal);
		kmText = getResources().getString(R.string.sport_kcal_unit, kmUnit);
		// The week and month rows use renderSpecifySize with size 24 and no colour, unlike today's
		// cyan size-30 figures.
		weekKcalText.setText(CommonUtils.renderSpecifySize(kmText, kmUnit, 24));

		// 距离显示处理
		kmUnit = String.valueOf(DecimalFormatUtils.doubleDigitOne(weekDistance / 1000));
		kmText = getResources().getString(R.string.sport_kilometer_english_unit, kmUnit);

		meterUnit = String.valueOf(DecimalFormatUtils.doubleDigitOne(weekDistance));
		meterText = getResources().getString(R.string.sport_meter_english_unit, meterUnit);

		if (weekDistance >= 1000) {
			weekDistanceText.setText(CommonUtils.renderSpecifySize(kmText, kmUnit, 24));
		} else {
			weekDistanceText.setText(CommonUtils.renderSpecifySize(meterText, meterUnit, 24));
		}

		kmUnit = String.valueOf(DecimalFormatUtils.doubleDigitOne(monthDistance / 1000));
		kmText = getResources().getString(R.string.sport_kilometer_english_unit, kmUnit);
		meterUnit = String.valueOf(DecimalFormatUtils.doubleDigitOne(monthDistance));
		meterText = getResources().getString(R.string.sport_meter_english_unit, meterUnit);

		// 距离显示
		if (monthDistance >= 1000) {
			monthDistanceText.setText(CommonUtils.renderSpecifySize(kmText, kmUnit, 24));
		} else {
			monthDistanceText.setText(CommonUtils.renderSpecifySize(meterText, meterUnit, 24));
		}

		// 步行次数
		monthStepText.setText(String.valueOf(monthStep));

		// 消耗卡路里
		kmUnit = DecimalFormatUtils.doubleDigitOne(monthCal);
		kmText = getResources().getString(R.string.sport_kcal_unit, kmUnit);
		monthKcalText.setText(CommonUtils.renderSpecifySize(kmText, kmUnit, 24));
	}

	/**
	 * 判断是否绑定手环设备，未绑定提示用户进行绑定
	 */
	private boolean hasBoundDevice() {
		// An empty MAC means no bracelet is bound. The window token must be a PermissionActivity,
		// or the cast throws ClassCastException.
		if (CommonUtils.isEmptyString(app.getSharedPrefManager().getUserInfo().getEquipmentInfo().getMac())) {
			final PermissionActivity permissionActivity = (PermissionActivity) app.getMWindowToken();
			permissionActivity.checkPermission(new PermissionActivity.GrantedCallback() {
				@Override
				public void superPermission() {
					// Runs only after the camera permission is granted and opens the scanner;
					// FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the
					// application context, not an Activity.
					Intent intent = new Intent(app, CaptureActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.setPackage(app.getPackageName());
					app.startActivity(intent);
				}
			}, "android.permission.CAMERA");
			// Returns false at once, whatever the permission outcome, so callers treat the device
			// as unbound for this call.
			return false;
		}
		return true;
	}

	/**
	 * Handles the weChat_sport tap by opening running mode, with or without the bracelet's start
	 * time.
	 */
	void updateLoadState() {
		// 友盟统计事件
		MobclickAgent.onEvent(app.getMWindowToken(), "Click_Daily_GoRun");
		boolean hasBoundDevice = false;
		if (!CommonUtils.isEmptyString(app.getSharedPrefManager().getUserInfo().getEquipmentInfo().getMac())) {
			// 已绑定手环
			hasBoundDevice = true;
		}

		boolean hasConnect = app.isConnectDevice();
		// 绑定且已连接手环时，从蓝牙获取GPS状态
		if (hasBoundDevice && hasConnect) {
			// The GPS status answer only updates the firmware cache; the start-time answer opens
			// RunningModeFrame in runningStartTimeReceiveResult.
			app.getMBluetoothServiceWrap().getGpsStatus(this);
			app.getMBluetoothServiceWrap().runningStartTime(this);
		} else {
			// Without a bound and connected bracelet, running mode opens without the
			// m_running_start_time extra.
			Intent intent = new Intent(app, RunningModeFrame.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setPackage(app.getPackageName());
			app.startActivity(intent);
		}
	}

	void showListState() {
		// Passes the Monday and Sunday of requestTime's week, in seconds, as the weekly screen's
		// range.
		Intent intent = new Intent(app, SportWeekFrame.class);
		intent.setPackage(app.getPackageName());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("m_sport_week_data_start_time", DateTimeUtils.getWeekMonday(requestTime));
		intent.putExtra("m_sport_week_data_last_time", DateTimeUtils.getWeekSunday(requestTime));
		app.startActivity(intent);
	}

	void showEmptyState() {
		// Passes only the first day of requestTime's month to the monthly screen.
		Intent intent = new Intent(app, SportMonthFrame.class);
		intent.setPackage(app.getPackageName());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("m_sport_month_data_start_time", DateTimeUtils.getMonthFirstday(requestTime));
		app.startActivity(intent);
	}

	void showErrorState() {
		// Opens the daily rank screen; it takes no extras and does not depend on requestTime.
		Intent intent = new Intent(app, DailyTodayRankFrame.class);
		intent.setPackage(app.getPackageName());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		app.startActivity(intent);
	}

	@Override
	public boolean isLoadDataEmpty() {
		// Reports data as always present, whatever sportSummary holds.
		return false;
	}

	@Override
	protected void startLoad(int requestCode) {
		// 下载初始的数据
		app.getServiceWraper().getUserDailySportData(this, taskMark, requestTime);
		// The same taskMark has its status set later by the Bluetooth callbacks: 0 when a sync
		// path finishes, 2 on timeouts.
		applyTaskMark(taskMark);
	}

	/**
	 * GPS状态回调
	 */
	@Override
	public void gpsStatueReceiveResult(byte currGpsStatus) {
		// getDeviceSportDataListTime syncs only while this cached status equals 2.
		app.getPhoRawCache().getEquipmentFireWareInfo().setCurrGpsStatus(currGpsStatus);
	}

	@Override
	public void runningStartTimeReceiveResult(long startTime) {
		// Carries the bracelet's running start time so running mode opens with it.
		Intent intent = new Intent(app, RunningModeFrame.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setPackage(app.getPackageName());
		intent.putExtra("m_running_start_time", startTime);
		app.startActivity(intent);
	}

	@Override
	public void syncDailyDataInfoReceiveResult(List<Long> timeList, BluetoothDailyDateInfo bluetoothDate) {
		// Null records are ignored; timeList is not used. Every non-null record is kept for the
		// upload, not only today's.
		if (bluetoothDate != null) {
			Date date = new Date(bluetoothDate.getDate());
			DebugLog.error(false, "BLUETOOTH", "bluetoothDailyDateInfo：  " + bluetoothDate.getDate());
			DebugLog.error(false, "BLUETOOTH", "普通模式 从手环获取的时间  " + date.getMonth() + "1  -  " + date.getDay());
			dailyDateInfos.add(bluetoothDate);
		}
	}

	private void applyHardwareDailyInfo(List<BluetoothDailyDateInfo> dailyDateInfos) {
		// An empty list leaves dailyData untouched. Dates are in milliseconds and are divided by
		// 1000 to compare with the day start in seconds; if several records match, the last one
		// wins.
		if (dailyDateInfos.size() > 0) {
			BluetoothDailyDateInfo todayDailyDateInfo = new BluetoothDailyDateInfo();
			for (int j = 0; j < dailyDateInfos.size(); j++) {
				BluetoothDailyDateInfo model = dailyDateInfos.get(j);
				if (model.getDate() / 1000 == DateTimeUtils.getDateStartTime(System.currentTimeMillis())) {
					todayDailyDateInfo = model;
				}
			}
			BaseUserInfo baseInfo = app.getSharedPrefManager().getUserInfo();
			// When no record matched, the fresh record's date is 0 as checked here, so it is set
			// to today's start in milliseconds before parsing.
			if (todayDailyDateInfo.getDate() == 0) {
				todayDailyDateInfo.setDate(DateTimeUtils.getDateStartTime(System.currentTimeMillis()) * 1000);
			}
			// Passes the daily record with null for the sport record, plus the user's stature,
			// weight and sex.
			dailyData.parserHardwearInfo(todayDailyDateInfo.getDate(), todayDailyDateInfo, null, baseInfo.getStature(), baseInfo.getWeight(), baseInfo.getSex());
		}
	}

	private boolean supportsDailySync() {
		// An empty version disables the sport sync. Float.parseFloat throws NumberFormatException
		// for a value such as "2.1.3". Example: "2.2" passes because 2.2 > 2.1, while "2.1" does
		// not.
		String fireWareVersion = app.getPhoRawCache().getEquipmentFireWareInfo().getFirmwareVersion();
		if (!CommonUtils.isEmptyString(fireWareVersion)) {
			// 非一代硬件且固件版本高于2.1时才同步运动数据
			return !app.getMBluetoothServiceWrap().isGenerationHardware() && Float.parseFloat(fireWareVersion) > 2.1;
		}
		return false;
	}

	@Override
	public void syncDailyDataReceiveResult() {
		DebugLog.error(false, "MBLE", "普通模式 收到获取日常数据结果回调  ");
		// dailyData has to be filled before either branch, because both the sport merge and
		// refreshSportSummary read it.
		applyHardwareDailyInfo(dailyDateInfos);
		if (supportsDailySync()) {//如果支持同步
			// getDeviceSportDataListTime runs its checks again and may itself close the task with
			// status 0 and return an empty list.
			app.getMBluetoothServiceWrap().getSportDataPackageCounts(this, getDeviceSportDataListTime());
		} else {
			// Without sport sync the load ends here with status 0, and the view shows the merged
			// daily figures.
			taskMark.setTaskStatus(0);
			applyTaskMark(taskMark);
			refreshSportSummary();
		}
	}

	private void refreshSportSummary() {
		// With bracelet records present, the server's day figures win only if they have more
		// steps. Otherwise the server's day contribution in week and month is swapped for the
		// bracelet's. Example: week 20000, server day 3000, bracelet 5000 gives 20000 - 3000 +
		// 5000 = 22000.
		SportDataInfo dayInfo = sportSummary.getDay();
		SportDataInfo weekInfo = sportSummary.getWeek();
		SportDataInfo monthInfo = sportSummary.getMonth();
		if (dailyDateInfos.size() > 0) {
			if (dayInfo.getStepNumber() > dailyData.getStepNumber()) {
				showSportData(dayInfo, weekInfo, monthInfo);
			} else {
				weekInfo.setStepNumber(weekInfo.getStepNumber() - dayInfo.getStepNumber() + dailyData.getStepNumber());
				weekInfo.setPc(weekInfo.getPc() - dayInfo.getPc() + dailyData.getPc());
				weekInfo.setDistance(weekInfo.getDistance() - dayInfo.getDistance() + dailyData.getDistance());

				monthInfo.setStepNumber(monthInfo.getStepNumber() - dayInfo.getStepNumber() + dailyData.getStepNumber());
				monthInfo.setPc(monthInfo.getPc() - dayInfo.getPc() + dailyData.getPc());
				monthInfo.setDistance(monthInfo.getDistance() - dayInfo.getDistance() + dailyData.getDistance());

				showSportData(dailyData, weekInfo, monthInfo);
			}
			// Uploads every collected record, daily and sport, even if none of them is today's.
			app.getServiceWraper().syncDailyData(this, app.getTaskMarkPool().getSyncDailyDataTaskMark(), dailyDateInfos, sportDateInfos);
		} else {
			showSportData(dayInfo, weekInfo, monthInfo);
		}
	}

	@Override
	public void syncDailyDataTimeOut() {
		DebugLog.error(false, "MBLE", "普通模式 收到获取日常数据超时回调  ");
		// A timeout still shows whatever dailyData holds, which may be zeros, with the server's
		// week and month; nothing is uploaded on this path.
		taskMark.setTaskStatus(2);
		applyTaskMark(taskMark);
		showSportData(dailyData, sportSummary.getWeek(), sportSummary.getMonth());
	}

	@Override
	public void syncSportDataInfoReceiveResult(List<Long> timeList, BluetoothDailyDateInfo bluetoothDate) {
		// Null records are ignored and timeList is unused, just as in the daily-mode callback.
		if (bluetoothDate != null) {
			Date date = new Date(bluetoothDate.getDate());
			DebugLog.error(false, "BLUETOOTH", "bluetoothDailyDateInfo：  " + bluetoothDate.getDate());
			DebugLog.error(false, "BLUETOOTH", "运动模式 从手环获取的时间  " + date.getMonth() + "1  -  " + date.getDay());
			sportDateInfos.add(bluetoothDate);
		}
	}

	@Override
	public void syncSportDataReceiveResult() {
		DebugLog.error(false, "MBLE", "运动模式 收到获取日常数据结果回调  ");
		// The task is closed with status 0 before merging, so the loading state ends even if no
		// sport records arrived.
		taskMark.setTaskStatus(0);
		applyTaskMark(taskMark);
		SportDataInfo dayInfo = sportSummary.getDay();
		SportDataInfo weekInfo = sportSummary.getWeek();
		SportDataInfo monthInfo = sportSummary.getMonth();
		if (sportDateInfos.size() > 0) {
			// Picks today's sport record in the same way as applyHardwareDailyInfo, with the last
			// match winning and date 0 replaced by today's start.
			BluetoothDailyDateInfo todayDailyDateInfo = new BluetoothDailyDateInfo();
			for (int j = 0; j < sportDateInfos.size(); j++) {
				BluetoothDailyDateInfo model = sportDateInfos.get(j);
				if (model.getDate() / 1000 == DateTimeUtils.getDateStartTime(System.currentTimeMillis())) {
					todayDailyDateInfo = model;
				}
			}
			BaseUserInfo baseInfo = app.getSharedPrefManager().getUserInfo();
			if (todayDailyDateInfo.getDate() == 0) {
				todayDailyDateInfo.setDate(DateTimeUtils.getDateStartTime(System.currentTimeMillis()) * 1000);
			}
			// Passes null for the daily record and today's sport record, so only the match and run
			// figures are parsed into sportData.
			sportData.parserHardwearInfo(todayDailyDateInfo.getDate(), null, todayDailyDateInfo, baseInfo.getStature(), baseInfo.getWeight(), baseInfo.getSex());
			totalData.setStepNumber(dailyData.getStepNumber());
			totalData.setDistance(dailyData.getDistance());
			totalData.setPc(dailyData.getPc());
			totalData.setMatchStep(sportData.getMatchStep());
			totalData.setMatchDistance(sportData.getMatchDistance());
			totalData.setMatchPc(sportData.getMatchPc());
			totalData.setRunStep(sportData.getRunStep());
			totalData.setRunDistance(sportData.getRunDistance());
			totalData.setRunPc(sportData.getRunPc());

			// Totals add the base, match and run figures. Example: 5000 base steps + 800 match +
			// 1200 run gives a total of 7000.
			totalData.setTotalPc(dailyData.getPc() + sportData.getMatchPc() + sportData.getRunPc());
			totalData.setTotalStep(dailyData.getStepNumber() + sportData.getMatchStep() + sportData.getRunStep());
			totalData.setTotalDistance(dailyData.getDistance() + sportData.getMatchDistance() + sportData.getRunDistance());

			// If the server's full day total is larger than the bracelet total, the server data is
			// shown unchanged. Otherwise each of the nine step, calorie and distance fields in
			// week and month has the server's day value swapped for the bracelet's.
			if (dayInfo.getStepNumber() + dayInfo.getMatchStep() + dayInfo.getRunStep() > totalData.getTotalStep()) {
				showSportData(dayInfo, weekInfo, monthInfo);
			} else {
				weekInfo.setStepNumber(weekInfo.getStepNumber() - dayInfo.getStepNumber() + totalData.getStepNumber());
				weekInfo.setMatchStep(weekInfo.getMatchStep() - dayInfo.getMatchStep() + totalData.getMatchStep());
				weekInfo.setRunStep(weekInfo.getRunStep() - dayInfo.getRunStep() + totalData.getRunStep());
				weekInfo.setPc(weekInfo.getPc() - dayInfo.getPc() + totalData.getPc());
				weekInfo.setMatchPc(weekInfo.getMatchPc() - dayInfo.getMatchPc() + totalData.getMatchPc());
				weekInfo.setRunPc(weekInfo.getRunPc() - dayInfo.getRunPc() + totalData.getRunPc());
				weekInfo.setDistance(weekInfo.getDistance() - dayInfo.getDistance() + totalData.getDistance());
				weekInfo.setMatchDistance(weekInfo.getMatchDistance() - dayInfo.getMatchDistance() + totalData.getMatchDistance());
				weekInfo.setRunDistance(weekInfo.getRunDistance() - dayInfo.getRunDistance() + totalData.getRunDistance());

				monthInfo.setStepNumber(monthInfo.getStepNumber() - dayInfo.getStepNumber() + totalData.getStepNumber());
				monthInfo.setMatchStep(monthInfo.getMatchStep() - dayInfo.getMatchStep() + totalData.getMatchStep());
				monthInfo.setRunStep(monthInfo.getRunStep() - dayInfo.getRunStep() + totalData.getRunStep());

				monthInfo.setPc(monthInfo.getPc() - dayInfo.getPc() + totalData.getPc());
				monthInfo.setMatchPc(monthInfo.getMatchPc() - dayInfo.getMatchPc() + totalData.getMatchPc());
				monthInfo.setRunPc(monthInfo.getRunPc() - dayInfo.getRunPc() + totalData.getRunPc());
				monthInfo.setDistance(monthInfo.getDistance() - dayInfo.getDistance() + totalData.getDistance());
				monthInfo.setMatchDistance(monthInfo.getMatchDistance() - dayInfo.getMatchDistance() + totalData.getMatchDistance());
				monthInfo.setRunDistance(monthInfo.getRunDistance() - dayInfo.getRunDistance() + totalData.getRunDistance());

				showSportData(totalData, weekInfo, monthInfo);
			}
		} else {
			// With no sport records, only the daily figures replace the server's day, and week and
			// month stay as received.
			showSportData(dailyData, weekInfo, monthInfo);
		}
		// Uploads if either list has records, so daily records are sent even when no sport records
		// arrived.
		if (dailyDateInfos.size() > 0 || sportDateInfos.size() > 0) {
			app.getServiceWraper().syncDailyData(this, app.getTaskMarkPool().getSyncDailyDataTaskMark(), dailyDateInfos, sportDateInfos);
		}
	}

	@Override
	public void syncSportDataTimeOut() {
		DebugLog.error(false, "MBLE", "运动模式 收到获取日常数据超时回调  ");
		// Falls back to the daily-only merge, which still uploads any collected daily records.
		taskMark.setTaskStatus(2);
		applyTaskMark(taskMark);
		refreshSportSummary();
	}

	/**
	 * 显示目标步数选择器
	 */
	void showStepGoalPicker() {
		// The inflated view is kept in stepDialog and stepWheel, which the cancel listener and
		// confirmStepGoal both read.
		View view = LayoutInflater.from(app).inflate(R.layout.step_wheel, null);
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmStepGoal();
			}
		};
		TextView confirm = (TextView) view.findViewById(R.id.confirm);
		confirm.setOnClickListener(listener);
		OnClickListener cancelListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				stepDialog.dismiss();
			}
		};
		TextView cancel = (TextView) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(cancelListener);
		stepWheel = (WheelView) view.findViewById(R.id.stepWheel);
		String[] stepItem = getStepArray();
		stepWheel.setViewAdapter(new StepWheelAdapter(app, stepItem));

		BaseUserInfo userInfo = app.getSharedPrefManager().getUserInfo();
		if (userInfo != null) {
			UserConfig config = userInfo.getUserConfig();
			// Preselects the wheel row equal to the current goal. A goal not on the 1000 grid,
			// such as 1500, matches no row and leaves the wheel at its default.
			for (int i = 0; i < stepItem.length; i++) {
				if (Integer.parseInt(stepItem[i]) == config.getStepNumberGoal()) {
					stepWheel.setCurrentItem(i);
					break;
				}
			}
		}

		// Shown as a full-width sheet anchored to the bottom of the screen.
		stepDialog = new Dialog(getContext(), R.style.SelectPicTheme);
		stepDialog.setContentView(view);
		Window dialogWindow = stepDialog.getWindow();
		android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM);
		stepDialog.show();
	}

	void confirmStepGoal() {
		// Requires showStepGoalPicker to have set stepWheel first.
		StepWheelAdapter adapter = (StepWheelAdapter) stepWheel.getViewAdapter();
		final String stepText = (String) adapter.getItemText(stepWheel.getCurrentItem());
		int value = 0;
		if (CommonUtils.isDigital(stepText)) {
			value = Integer.parseInt(stepText);
		}
		// A positive value is stored in the config and sent to the server with a new
		// UserCfgTaskMark. receiveResult dismisses the loading dialog and reloads on status 0.
		if (value > 0) {
			UserConfig cfg = app.getSharedPrefManager().getUserInfo().getUserConfig();
			cfg.setStepNumberGoal(value);
			app.getServiceWraper().userUpdateConfig(SportTodayView.this, app.getTaskMarkPool().createUserCfgTaskMark(), cfg);
			creatCustomProgressDialog("", LoadingDialog.TYPE_PRIMARY);
		}
		// The label updates at once with the chosen text, before the server answers.
		goalStepText.setText(getResources().getString(R.string.sport_goal_step, stepText));
		stepDialog.dismiss();
	}

	/**
	 * Wheel adapter that renders each step string with the wheel_step_item row layout and its
	 * stepWheelItem text view.
	 */
	private class StepWheelAdapter extends ArrayWheelAdapter<String> {
		public StepWheelAdapter(Context context, String[] items) {
			super(context, items);
			setItemResource(R.layout.wheel_step_item);
			setItemTextResource(R.id.stepWheelItem);
		}
	}

	private String[] getStepArray() {
		// Builds 50 entries, 1000 to 50000 in steps of 1000. The loop stops at 51000, so 50000 is
		// the last value.
		int indexStep = 1000;
		List<String> stepList = new ArrayList<String>();
		while (indexStep < 51000) {
			stepList.add(String.valueOf(indexStep));
			indexStep += 1000;
		}
		return stepList.toArray(new String[stepList.size()]);
	}

	@Override
	public void onClick(View v) {
		// Routes each wired widget id to its action; any other id is ignored.
		switch (v.getId()) {
		case R.id.goalStep:
			showStepGoalPicker();
			break;
		case R.id.weChat_sport:
			this.updateLoadState();
			break;
		case R.id.sport_week_item:
			this.showListState();
			break;
		case R.id.sport_month_item:
			this.showEmptyState();
			break;
		case R.id.today_rank_item:
			this.showErrorState();
			break;
		default:
			break;
		}
	}

	private List<Long> getDeviceSportDataListTime() {
		// An empty result means no device sync. Every early return also closes the task with
		// status 0 and shows the server summary, so the method has side effects beyond building
		// the list.
		List<Long> dateTimeList = new ArrayList<Long>();
		// hasBoundDevice may start the scanner flow as a side effect.
		boolean hasBinding = hasBoundDevice();
		if (!hasBinding) {
			taskMark.setTaskStatus(0);
			applyTaskMark(taskMark);
			showSportData(sportSummary.getDay(), sportSummary.getWeek(), sportSummary.getMonth());
			return dateTimeList;
		}

		if (!app.isConnectDevice()) {
			taskMark.setTaskStatus(0);
			applyTaskMark(taskMark);
			showSportData(sportSummary.getDay(), sportSummary.getWeek(), sportSummary.getMonth());
			Toast.makeText(getContext(), getResources().getString(R.string.setting_connect_bracelet_device), Toast.LENGTH_SHORT).show();
			return dateTimeList;
		}

		// Status 2 is the only value that allows the sync; any other value, including one never
		// set by gpsStatueReceiveResult, shows a toast and stops.
		if (app.getPhoRawCache().getEquipmentFireWareInfo().getCurrGpsStatus() != 2) {
			Toast.makeText(app, R.string.sync_daily_data_model_failed, Toast.LENGTH_SHORT).show();
			taskMark.setTaskStatus(0);
			applyTaskMark(taskMark);
			showSportData(sportSummary.getDay(), sportSummary.getWeek(), sportSummary.getMonth());
			return dateTimeList;
		}

		// Device data is fetched only when the requested day is today; for a past day the server
		// data is shown as is.
		if (requestTime == DateTimeUtils.getDateStartTime(System.currentTimeMillis())) {
			long currentTime = DateTimeUtils.getDateStartTime(System.currentTimeMillis());
			for (int i = 0; i < 7; i++) {
				Date date = new Date(currentTime * 1000);
				DebugLog.error(false, "BLUETOOTH", "日常模式七天数据时间：  " + date.getMonth() + "1  -  " + date.getDate());
				dateTimeList.add(currentTime * 1000);
				// Steps back one day in seconds (3600 × 24 = 86400), so the list holds today and
				// the six days before it, in milliseconds and newest first.
				currentTime -= 3600 * 24;
			}
		} else {
			taskMark.setTaskStatus(0);
			applyTaskMark(taskMark);
			showSportData(sportSummary.getDay(), sportSummary.getWeek(), sportSummary.getMonth());
		}
		return dateTimeList;
	}

	@Override
	public void receiveResult(TaskMark taskMark, ActionException actionException, Object data) {
		// The BareTaskMark branch carries the server summary download.
		if (taskMark instanceof BareTaskMark) {
			// 下载健康数据
			if (taskMark.getTaskStatus() == 0) {
				// Only status 0 replaces sportSummary; with status 2 the previous summary is kept
				// and the device sync is still attempted.
				sportSummary = (SportDataGroup) data;
				List<Long> dateTimeList = getDeviceSportDataListTime();
				if (dateTimeList.size() > 0) {
					app.getMBluetoothServiceWrap().getDailyDataPackageCounts(this, getDeviceSportDataListTime());
				}
			} else if (taskMark.getTaskStatus() == 2) {
				List<Long> dateTimeList = getDeviceSportDataListTime();
				if (dateTimeList.size() > 0) {
					app.getMBluetoothServiceWrap().getDailyDataPackageCounts(this, getDeviceSportDataListTime());
				}
			}
		} else if (taskMark instanceof SyncDailyDataTaskMark) {//上传日常数据
			// The upload has finished whatever its status, so both lists are emptied before the
			// next sync collects records again.
			dailyDateInfos.clear();
			sportDateInfos.clear();
		} else if (taskMark instanceof UserCfgTaskMark) {
			// The loading dialog from confirmStepGoal is closed on every outcome; only status 0
			// reloads, which redraws the goal and progress.
			dismissProgressDialog();
			if (taskMark.getTaskStatus() == 0) {
				handleRefreshLoadItem();
			}
		}
	}

}
