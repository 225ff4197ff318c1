/*
 * Shows one week of step, distance and calorie totals, daily averages and an eight-bar chart with
 * a goal bar followed by one bar per weekday. Loading asks the server for stored days between
 * startTime and endTime. For the current week, the result is merged with one placeholder per day,
 * and every day still without data, plus today, is requested from a connected band. Band callbacks
 * fill lists in the app's raw cache; the daily pass (followed, for firmware above 2.1, by a sport
 * pass started in init2) is merged into sportDataList, uploaded with syncDailyData, and drawn by
 * updateSportDataTotal. The two click targets open the history and weekly-rank screens.
 */
package com.alsavio.tgoal.view.sport;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.frame.DailyWeekRankFrame;
import com.alsavio.tgoal.frame.SportHistoryDataFrame;
import com.alsavio.tgoal.task.ScanTaskMark;
import com.alsavio.tgoal.task.SyncDailyDataTaskMark;
import com.alsavio.tgoal.util.DateTimeUtils;
import com.alsavio.tgoal.util.DecimalFormatUtils;
import com.alsavio.tgoal.util.DensityUtils;
import com.seldetro.DebugLog;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.util.CommonUtils;
import com.t.goal.ble.bluetooth.SyncDailyDataInfoListener;
import com.t.goal.ble.bluetooth.SyncSportDataInfoListener;
import com.t.goal.ble.util.CalorieCalculator;
import com.t.goal.ble.bean.BluetoothDailyDateInfo;
import com.t.goal.ble.bean.BluetoothDailyStepDataInfo;
import com.t.goal.ble.bean.SportDataInfo;
import com.t.seldetro.bean.UserConfig;
import com.t.seldetro.service.ActionException;
import com.t.goalui.FontCache;
import com.t.goalui.browser.LoadableView;
import com.t.goalui.view.CustomFontTextView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Serves as the result receiver for server tasks and as the listener for both band sync flows, so
 * every asynchronous answer arrives in one of the callbacks below.
 */
public class WeekSportDataView extends LoadableView<PhoApplication> implements
		View.OnClickListener,SyncDailyDataInfoListener,SyncSportDataInfoListener,ResultReceiver{

	private CustomFontTextView tvTotalKcal;
	private CustomFontTextView tvTotalDistance;
	private CustomFontTextView tvTotalStep;
	private CustomFontTextView tvAverageKcal;
	private CustomFontTextView tvAverageStep;
	private CustomFontTextView tvAverageDistance;
	private CustomFontTextView tvStepGoal;

	private CharterBar barChart;
	private CharterXLabels xLabels;
	/**
	 * Eight entries: index 0 is the goal bar and indexes 1 to 7 match the x labels "1" to "7".
	 */
	private float[] barValues;

	/**
	 * Per-day entries whose id is the day's start in seconds; it is what gets drawn and handed to
	 * the history screen.
	 */
	private List<SportDataInfo> sportDataList = new ArrayList<>();
	/**
	 * Raw server result for the current range; in the current week, entries are removed from it as
	 * they are matched into sportDataList.
	 */
	private List<SportDataInfo> remoteSportData = new ArrayList<>();
	/**
	 * Times are in seconds, since every use multiplies them by 1000 before building a Date; the
	 * constructor overwrites both defaults.
	 */
	private long startTime = DateTimeUtils.getWeekMonday();
	private long endTime= DateTimeUtils.getDateStartTime(System.currentTimeMillis());
	
	public WeekSportDataView(Context msgClient,long st,long et) {
		super(msgClient);
		this.startTime = st;
		this.endTime = et;
	}

	@Override
	protected boolean init() {

		return true;
	}

	@Override
	protected View createContentView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated without a parent, so layout parameters from the root are not applied.
		View view = inflater.inflate(R.layout.sport_week_data_view, null);
		// Must run before showEmptyState, which draws on barChart and xLabels and would otherwise
		// hit null fields.
		detachFromParent(view);
		showEmptyState();
		return view;
	}

	@Override
	protected void startLoad(int pageType) {
		// If the range is inverted, the start is sent twice, so a start of Wednesday with an end
		// of Monday requests Wednesday only.
		this.app.getServiceWraper().getUserSportData(this, taskMark,
				startTime,(endTime < startTime) ? startTime : endTime);
		applyTaskMark(taskMark);
	}

	public void setRequestTime(long startTime,long endTime) {
		this.startTime = startTime;
		this.endTime = endTime;
		// Both bounds are stored before the refresh call, so anything it triggers sees the new
		// range.
		handleRefreshLoadItem();
	}
	
	/**
	 * Binds every text, chart and label view to its field and registers this view as the click
	 * handler for the detail and rank items.
	 */
	private void detachFromParent(View view) {
		tvTotalKcal = (CustomFontTextView) view.findViewById(R.id.total_kcal);
		tvTotalDistance = (CustomFontTextView) view
				.findViewById(R.id.total_distance);
		tvTotalStep = (CustomFontTextView) view.findViewById(R.id.total_step);

		tvAverageKcal = (CustomFontTextView) view.findViewById(R.id.average_kcal);
		tvAverageStep = (CustomFontTextView) view.findViewById(R.id.average_step);
		tvAverageDistance = (CustomFontTextView) view.findViewById(R.id.average_distance);

		barChart = (CharterBar) view
				.findViewById(R.id.charter_bar_with_XLabel);
		xLabels = (CharterXLabels) view.findViewById(R.id.charter_line_XLabel);
		tvStepGoal = (CustomFontTextView) view.findViewById(R.id.config_step);

		view.findViewById(R.id.check_detail).setOnClickListener(this);
		view.findViewById(R.id.week_rank_item).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_detail:
			updateLoadState();
			break;
		case R.id.week_rank_item:
			showListState();
			break;
		default:
			break;
		}
	}

	private void showEmptyState() {

		DisplayMetrics metrics = new DisplayMetrics();
		this.app.getMWindowToken().getWindowManager()
				.getDefaultDisplay().getMetrics(metrics);

		xLabels.setStickyEdges(false);
		xLabels.setVisibilityPattern(new boolean[] { true, true });

		// All bars start at zero until updateSportDataTotal fills them.
		barValues = new float[8];

		DensityUtils.px2dip(this.app, 120.0F);
		barChart.setBarMinHeightCorrection(0);
		barChart.setBarMargin(35);
		barChart.setValues(barValues);
		barChart.setMinY(0);
		barChart.setShowType(CharterBar.SHOW_TYPE_WEEK);
		barChart.show();

		// The first label sits under the goal bar and the rest under the seven weekday bars.
		String[] xLabelStrings = new String[] {
				getResources().getString(R.string.sport_data_goal_step), "1",
				"2", "3", "4", "5", "6", "7" };
		xLabels.setLabelTypeface(FontCache.getTypeface(getContext()));
		xLabels.setValues(xLabelStrings);
	}

	/**
	 * 打开本周运动历史数据
	 */
	void updateLoadState() {
		Intent intent = new Intent(this.app, SportHistoryDataFrame.class);
		intent.setPackage(this.app.getPackageName());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Hands over whatever list sportDataList points to at click time: placeholders merged with
		// server and band data for the current week, or the server list for other weeks.
		intent.putExtra("m_sport_history_data_list",
				(Serializable) sportDataList);
		SimpleDateFormat format = new SimpleDateFormat("MM/dd");
		// startTime is in seconds, so it is scaled to milliseconds for Date.
		String stTime = format.format(new Date(startTime*1000));
		String edTime = "";
		long curTime = System.currentTimeMillis()/1000;
		long st = DateTimeUtils.getWeekMonday(startTime);
		long cur = DateTimeUtils.getWeekMonday(curTime);
		// The end label for the current week is today; for a past week it is that week's Sunday,
		// so a past week from Monday 03/02 shows "03/02" to "03/08".
		if(st == cur){
			edTime = format.format(new Date(System.currentTimeMillis()));
		}else{
			edTime = format.format(new Date(DateTimeUtils.getWeekSunday(startTime)*1000));
		}
		intent.putExtra("m_sport_history_data_time", getResources()
				.getString(R.string.sport_week_other_time_text, stTime,edTime));
		this.app.startActivity(intent);
	}

	/**
	 * 打开每周排行
	 */
	void showListState() {
		Intent intent = new Intent(this.app, DailyWeekRankFrame.class);
		intent.setPackage(this.app.getPackageName());
		// Reuses an existing rank screen if it is already on top, and starts from the application
		// context, which requires a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		this.app.startActivity(intent);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void receiveResult(TaskMark taskMark, ActionException exp,
			Object result) {
		// Server load finished; the result is stored before the status check, so it is replaced
		// even on a failed status.
		if(taskMark instanceof ScanTaskMark){
			remoteSportData = (List<SportDataInfo>) result;
			if (taskMark.getTaskStatus() == 0) {

				// Only the current week is rebuilt day by day and topped up from the band; other
				// weeks are drawn straight from the server list.
				if (startTime == DateTimeUtils.getWeekMonday()) {
					// 初始时间需要跟当前同步
					List<Long> timeList = new ArrayList<Long>();
					sportDataList.clear();
					// Adds one placeholder per day from Monday through today in 86400-second
					// steps, so on a Wednesday it yields three entries; timeList holds the same
					// days in milliseconds for the band request.
					for (long date = startTime; date <= DateTimeUtils
							.getDateStartTime(System.currentTimeMillis()); date += 24 * 60 * 60) {
						SportDataInfo info = new SportDataInfo();
						info.setId(date);
						this.sportDataList.add(info);
						Date date1 = new Date(date * 1000);
						DebugLog.error(false, "BLUETOOTH", "本周时间  "+date1.getMonth()+"1  -  "+date1.getDate());
						timeList.add(date * 1000);
					}
					// Replaces each placeholder with the server entry of the same day.
					for (int i = 0; i < sportDataList.size(); i++) {
						SportDataInfo info = sportDataList.get(i);
						for (SportDataInfo item : remoteSportData) {
							if (info.getId() == item.getId()) {
								this.sportDataList.set(i, item);
								// Removing inside the for-each is safe only because the loop
								// breaks at once, before the iterator is advanced again.
								remoteSportData.remove(item);
								break;
							}
						}
					}

					if (timeList.size() > 0) {
						if (sportDataList != null && sportDataList.size() > 0) {
							// 获取到同步的数据
							for (SportDataInfo info : sportDataList) {
								// Converted to milliseconds so it can equal an entry of timeList.
								long time = info.getId() * 1000;
								Date date = new Date(time);
								DebugLog.error(false, "BLUETOOTH", "服务器返回时间  "+date.getMonth()+"1  -  "+date.getDate());
								if (info.getStepNumber() > 0
										|| info.getDistance() > 0
										|| info.getPc() > 0) {
									DebugLog.error(false, "BLUETOOTH", "删除时间  "+date.getMonth()+"1  -  "+date.getDate());
									// 删除时间判断是否是今日
									if(info.getId() != DateTimeUtils.getDateStartTime(System.currentTimeMillis())){
									// The long is boxed to Long, so this calls remove(Object) and
									// drops the matching day rather than removing by index.
									timeList.remove(time);
									}
								}
							}
						}


						for (int i = 0; i < timeList.size(); i++) {
							Date date = new Date(timeList.get(i));
							DebugLog.error(false, "BLUETOOTH", "需要从手环获取的时间  "+date.getMonth()+"1  -  "+date.getDate());
						}

						// The band is queried only while connected and the firmware info reports
						// GPS status 2; otherwise whatever is already merged is drawn.
						if (timeList.size() > 0) {
							// 需要同步运动历史
							if (this.app.isConnectDevice()
									&& this.app
											.getPhoRawCache()
											.getEquipmentFireWareInfo()
											.getCurrGpsStatus() == 2) {
								// The weekly daily cache is emptied first, because
								// syncDailyDataInfoReceiveResult appends to it for every day the
								// band returns.
								this.app.getPhoRawCache()
										.getWeekDailyDateInfos().clear();
								this.app.getMBluetoothServiceWrap()
										.getDailyDataPackageCounts(this,
												timeList);
							} else {
								updateSportDataTotal(sportDataList);
							}
						} else {
							updateSportDataTotal(sportDataList);
						}

					} else {
						updateSportDataTotal(sportDataList);
					}

				} else {
					// For other weeks the server list is used as is, with no placeholders and no
					// band request.
					sportDataList = remoteSportData;
					updateSportDataTotal(remoteSportData);
				}

			} else if (taskMark.getTaskStatus() == 2) {
				// Status 2 is copied onto this view's own task mark, and nothing is drawn.
				this.taskMark.setTaskStatus(2);
			}
		}else if(taskMark instanceof SyncDailyDataTaskMark){
			if(taskMark.getTaskStatus() == 0){
				//清除缓存中的计步信息和运动信息
				this.app.getPhoRawCache().clearWeekDailyDateInfos();
				this.app.getPhoRawCache().clearWeekSportDateInfos();
			}
		}
		
	}

	/**
	 * Second band pass for newer firmware, called after the daily pass. It builds the current
	 * week's day list from Monday, not from startTime, and asks the band for sport segments for
	 * any day lacking data and for today. The answers arrive in syncSportDataInfoReceiveResult and
	 * syncSportDataReceiveResult.
	 */
	private void init2(){
		List<Long> timeList = new ArrayList<Long>();
		for (long date = DateTimeUtils.getWeekMonday(); date <= DateTimeUtils
				.getDateStartTime(System.currentTimeMillis()); date += 24 * 60 * 60) {
			SportDataInfo info = new SportDataInfo();
			info.setId(date);
			Date date1 = new Date(date*1000);
			DebugLog.error(false, "BLUETOOTH", "本月时间  "+date1.getMonth()+"1  -  "+date1.getDate());
			timeList.add(date * 1000);
		}


		// Unlike receiveResult, this neither rebuilds sportDataList nor removes matched entries
		// from remoteSportData; it only reapplies server entries still left in it.
		for (int i = 0; i < sportDataList.size(); i++) {
			SportDataInfo info = sportDataList.get(i);
			for (SportDataInfo item : remoteSportData) {
				if (info.getId() == item.getId()) {
					this.sportDataList.set(i, item);
					break;
				}
			}
		}

		if (timeList.size() > 0) {
			if (sportDataList != null && sportDataList.size() > 0) {
				// 获取到同步的数据
				for (SportDataInfo info : sportDataList) {
					long time = info.getId() * 1000;
					Date date = new Date(time);
					DebugLog.error(false, "BLUETOOTH", "服务器返回本月时间  "+date.getMonth()+"1  -  "+date.getDate());
					if (info.getStepNumber() > 0
							|| info.getDistance() > 0
							|| info.getPc() > 0) {
						DebugLog.error(false, "BLUETOOTH", "删除本月时间  "+date.getMonth()+"1  -  "+date.getDate());
						// 删除时间判断是否是今日
						if(info.getId() != DateTimeUtils.getDateStartTime(System.currentTimeMillis())){
							timeList.remove(time);
						}
					}
				}
			}

			for (int i = 0; i < timeList.size(); i++) {
				Date date = new Date(timeList.get(i));
				DebugLog.error(false, "BLUETOOTH", "需要从手环获取的时间  "+date.getMonth()+"1  -  "+date.getDate());
			}

			if (timeList.size() > 0) {
				// 需要同步运动历史
				if (this.app.isConnectDevice()
						&& this.app.getPhoRawCache()
						.getEquipmentFireWareInfo()
						.getCurrGpsStatus() == 2) {
					// Sport segments are requested without clearing the weekly sport cache first.
					this.app.getMBluetoothServiceWrap()
							.getSportDataPackageCounts(this,
									timeList);
				} else {
					updateSportDataTotal(sportDataList);
				}
			} else {
				updateSportDataTotal(sportDataList);
			}

		} else {
			updateSportDataTotal(sportDataList);
		}


	}

	/**
	 * Marks the load as done, then fills the chart and the total and average text views from
	 * infoList. Days are placed by weekday slot, so infoList may be in any order and may have
	 * gaps.
	 */
	public void updateSportDataTotal(List<SportDataInfo> infoList) {
		taskMark.setTaskStatus(0);
		this.applyTaskMark(taskMark);
		List<SportDataInfo> sportDataInfos = new ArrayList<SportDataInfo>();
		// Number of slots to show: up to today's weekday for the current week, or up to the Sunday
		// of startTime's week for a past week.
		int maxWeek = 
				startTime == DateTimeUtils.getWeekMonday(System.currentTimeMillis()/1000)
				? DateTimeUtils.getWeekInt(DateTimeUtils.getDateStartTime(System.currentTimeMillis()))
						:
         DateTimeUtils.getWeekInt(DateTimeUtils.getWeekSunday(startTime));

		// One entry per slot: the first info whose weekday equals the slot, or an empty
		// SportDataInfo, so sportDataInfos always has maxWeek entries.
		for (int i = 1; i <= maxWeek; i++) {
			SportDataInfo tempInfo = new SportDataInfo();
			for (SportDataInfo info : infoList) {
				int week = DateTimeUtils.getWeekInt(info.getId());
				if (week == i) {
					tempInfo = info;
					break;
				}
			}
			sportDataInfos.add(tempInfo);
		}
		int totalStep = 0;
		float totalKcal = 0;
		float totalDistance = 0;

		final UserConfig cfg = this.app.getSharedPrefManager().getUserInfo()
				.getUserConfig();

		int goalSteps = cfg.getStepNumberGoal();

		// The chart scale starts at the goal, so it can never be smaller than the goal bar.
		int maxSteps = goalSteps;

		// When set, match steps, distance and calories from sport segments are added to every
		// total and to the scale.
		boolean followHardware = cfg.isAdd();
		SportDataInfo info;
		for (Iterator<SportDataInfo> it = sportDataInfos.iterator(); it
				.hasNext();) {
			info = it.next();
			totalStep += info.getStepNumber() + info.getRunStep();
			totalKcal += info.getPc() + info.getRunPc();
			totalDistance += info.getDistance() + info.getRunDistance();
			if (followHardware) {
				totalStep += info.getMatchStep();
				totalKcal += info.getMatchPc();
				totalDistance += info.getMatchDistance();
				maxSteps = Math.max(maxSteps, info.getStepNumber() + info.getMatchStep()+info.getRunStep());
			} else {
				maxSteps = Math.max(maxSteps, info.getStepNumber() + info.getRunStep());
			}
		}

		// Integer percentage of the goal against the busiest day: a goal of 8000 with a best day
		// of 10000 gives 800000 / 10000 = 80; with no day above the goal it is 100.
		barValues[0] = (goalSteps * 100 / maxSteps);
		float barMax = (goalSteps * 100 / maxSteps);
		for (int i = 1; i < barValues.length; i++) {
			float value = 0L;
			// Slots past today in the current week stay at zero, and a slot whose entry is an
			// empty placeholder is skipped by the weekday check.
			if (i <= sportDataInfos.size()) {
				info = sportDataInfos.get(i-1);
				if (i == DateTimeUtils.getWeekInt(info.getId())) {
					long step = info.getStepNumber() + info.getRunStep();
					if (followHardware) {
						step += info.getMatchStep();
					}
					if (step > 0) {
						// Float percentage of the scale, so 5000 steps against a scale of 10000
						// gives 50.0, and no day exceeds 100.
						value = step * 100f / maxSteps;
					}
				}
			}
			barValues[i] = value;
			barMax = Math.max(barMax, value);
		}

		barChart.setValues(barValues);
		barChart.setMinY(0);
		barChart.setShowType(CharterBar.SHOW_TYPE_WEEK);
		barChart.show();

		float average_kcal = 0;
		int average_step = 0;
		float average_distance = 0;

		if (sportDataInfos.size() > 0) {
			// Averages divide by the number of slots shown, not by the days with data: 35000 steps
			// over 7 slots gives 5000, and integer division drops any remainder in steps.
			average_step = totalStep / sportDataInfos.size();
			average_kcal = totalKcal / sportDataInfos.size();
			average_distance = totalDistance / sportDataInfos.size();
		}

		tvStepGoal.setText(String.valueOf(goalSteps));
		// hightlight total kcal
		String kcal = DecimalFormatUtils.doubleDigitOne(totalKcal);
		String kcalStr = getResources().getString(R.string.sport_week_kcal_unit,
				kcal);
		tvTotalKcal.setText(CommonUtils.renderSpecifyColorAndSize(kcalStr, kcal,
				getResources().getColor(R.color.common_white_color), 26));

		// hightlight total distance
		String dit_km = DecimalFormatUtils.doubleDigitOne(totalDistance/1000);
		String dit_kmStr = getResources().getString(
				R.string.sport_week_kilometer_english_unit, dit_km);//km

		String dit_m =DecimalFormatUtils.doubleDigitOne(totalDistance);
		String dit_mStr = getResources().getString(
				R.string.sport_week_meter_english_unit, dit_m);//m
		// Under 1000 metres the metre string is shown, so 850 appears in metres and 12345 appears
		// in kilometres from 12.345.
		if(totalDistance < 1000){
		tvTotalDistance.setText(CommonUtils.renderSpecifyColorAndSize(dit_mStr,
				dit_m, getResources().getColor(R.color.common_white_color), 26));
		}else{
		tvTotalDistance.setText(CommonUtils.renderSpecifyColorAndSize(dit_kmStr,
						dit_km, getResources().getColor(R.color.common_white_color), 26));
		}
		// hightlight total step
		String step = String.valueOf(totalStep);
		String stepStr = step + "\n ";
		tvTotalStep.setText(CommonUtils.renderSpecifyColorAndSize(stepStr, step,
				getResources().getColor(R.color.common_white_color), 26));

		// highlight average kcal
		String akcal = DecimalFormatUtils.doubleDigitOne(average_kcal);
		String akcalStr = getResources().getString(R.string.sport_week_kcal_unit,
				akcal);
		tvAverageKcal.setText(CommonUtils.renderSpecifyColorAndSize(akcalStr,
				akcal, getResources().getColor(R.color.common_white_color), 26));

		// highlight average distance
		String adit_km = DecimalFormatUtils.doubleDigitOne(average_distance/1000);
		String adit_kmStr = getResources().getString(
				R.string.sport_week_kilometer_english_unit, adit_km);
		String adit_m = DecimalFormatUtils.doubleDigitOne(average_distance);
		String adit_mStr = getResources().getString(
				R.string.sport_week_meter_english_unit, adit_m);
		if(average_distance < 1000){
		tvAverageDistance.setText(CommonUtils.renderSpecifyColorAndSize(
				adit_mStr, adit_m,getResources().getColor(R.color.common_white_color),
				26));
		}else{
		tvAverageDistance.setText(CommonUtils.renderSpecifyColorAndSize(
				adit_kmStr, adit_km,
				getResources().getColor(R.color.common_white_color), 26));
		}
		// highlight average step
		String astep = String.valueOf(average_step);
		String astepStr = astep + "\n ";
		tvAverageStep.setText(CommonUtils.renderSpecifyColorAndSize(astepStr,
				astep, getResources().getColor(R.color.common_white_color), 26));

	}
	
	

	/**
	 * Called once per day returned by the band; each non-null day is appended to the shared weekly
	 * daily cache, whose dates are in milliseconds.
	 */
	@Override
	public void syncDailyDataInfoReceiveResult(List<Long> syncRequestTime,
			BluetoothDailyDateInfo dailyDataInfo) {
		if (dailyDataInfo != null) {
			Date date = new Date(dailyDataInfo.getDate());
			DebugLog.error(false, "BLUETOOTH", "从手环获取的时间  " + date.getMonth()
					+ "1  -  " + date.getDay());
			this.app.getPhoRawCache().getWeekDailyDateInfos().add(dailyDataInfo);
		}

	}

	/**
	 * End of the daily band pass. Newer firmware goes on to the sport pass in init2. Otherwise
	 * today's raw step segments are turned into steps, distance and calories, merged into
	 * sportDataList, uploaded with the whole daily cache, and drawn.
	 */
	@Override
	public void syncDailyDataReceiveResult() {
		if(isFirmwareSupported()){
			init2();
		}else{
		List<BluetoothDailyDateInfo> dailyDateList = this.app.getPhoRawCache().getWeekDailyDateInfos();
		if (dailyDateList.size() > 0) {
			BaseUserInfo user = this.app.getSharedPrefManager().getUserInfo();
			for (BluetoothDailyDateInfo item : this.app.getPhoRawCache().getWeekDailyDateInfos()) {
				// Only today's entry is converted; other cached days are uploaded but not merged
				// here.
				if (item.getDate() / 1000 == DateTimeUtils.getDateStartTime(System.currentTimeMillis())) {
					int step = 0;
					int distance = 0;
					double pc = 0;
					List<BluetoothDailyStepDataInfo> stepDataList = item
							.getDailyDataInfos();
					if (stepDataList.size() > 0) {
						int size = stepDataList.size();
						for (int i = 0; i < size; i++) {
							BluetoothDailyStepDataInfo stepInfo = stepDataList.get(i);
							int minutes = stepInfo.getDuration();
							if (minutes > 0) {
								// The steps are cast to double so the fraction is kept: 150 steps
								// in 1 minute gives 2.5.
								double splitTime = (double) stepInfo.getSteps() / (minutes * 60L);
								double stepLength = CalorieCalculator
										.stepLength(user.getStature(),
												user.getWeight(), splitTime);
								double totalDistance = stepInfo.getSteps()
										* stepLength;
								// Calories per segment use the segment's speed in metres per
								// second, that is, its distance over its duration in seconds.
								pc += CalorieCalculator
										.sportTotalCalorie(
												user.getWeight(),
												minutes * 60,
												totalDistance
														/ (minutes * 60L),
												user.getSex());

								step += stepInfo.getSteps();
								// Compound assignment into an int truncates the double.
								distance += totalDistance;
							}
						}
						SportDataInfo info = new SportDataInfo();
						info.setId(item.getDate() / 1000);
						info.setDistance(distance);
						info.setPc(pc);
						info.setStepNumber(step);
						// When today is already in the list, the entry with more steps wins, so a
						// smaller band reading never lowers what the server reported; for other
						// days the band entry replaces the listed one.
						boolean flag = true;
						for (int i = 0; i < this.sportDataList.size(); i++) {
							SportDataInfo itemTem = this.sportDataList.get(i);
							if (itemTem.getId() == info.getId()) {
								flag = false;
								if(itemTem.getId() == DateTimeUtils.getDateStartTime(System.currentTimeMillis())){
								if(itemTem.getStepNumber() < info.getStepNumber()){
								this.sportDataList.set(i, info);
								}else{
									this.sportDataList.set(i, itemTem);	
								}
								}else{
								this.sportDataList.set(i, info);
								}
							}
						}
						// 列表中没有该日期时才追加
						if (flag) {
							this.sportDataList.add(info);
						}
					}
				}
			}

			// Uploads the daily cache with an empty sport list; on success receiveResult clears
			// both caches.
			this.app.getServiceWraper().syncDailyData(
					WeekSportDataView.this,
					this.app.getTaskMarkPool().getSyncDailyDataTaskMark(),
					dailyDateList,
					new ArrayList<BluetoothDailyDateInfo>());
		}
		// Drawn even when the cache is empty or the upload is still pending, so the view never
		// waits on the network.
		updateSportDataTotal(sportDataList);
		}
	}

	/**
	 * A timed-out daily pass still moves on to the sport pass for newer firmware; otherwise the
	 * data already merged is drawn.
	 */
	@Override
	public void syncDailyDataTimeOut() {
		if(isFirmwareSupported()){
			init2();
		}else{
			this.updateSportDataTotal(sportDataList);
		}
	}
	
	/**
	 * Decides whether the band supports the separate sport-segment pass: false for an empty
	 * version or when isGenerationHardware reports true, otherwise true only for versions above
	 * 2.1.
	 */
	private boolean isFirmwareSupported() {
		String versionstr = this.app.getPhoRawCache()
				.getEquipmentFireWareInfo().getFirmwareVersion();
		if (CommonUtils.isEmptyString(versionstr)
				|| this.app.getMBluetoothServiceWrap()
						.isGenerationHardware()) {
			return false;
		} else {
			float version = Float.parseFloat(versionstr);
			// The float is widened to double here, so "2.1" parses to about 2.0999999 and fails,
			// while "2.2" passes.
			if (version > 2.1) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	/**
	 * Each non-null day of sport segments is appended to the shared weekly sport cache, which
	 * init2 does not clear first.
	 */
	@Override
	public void syncSportDataInfoReceiveResult(List<Long> syncRequestTime,
			BluetoothDailyDateInfo dailyDataInfo) {
		if (dailyDataInfo != null) {
			this.app.getPhoRawCache().getWeekSportDateInfos()
					.add(dailyDataInfo);
		}
	}

	/**
	 * End of the sport band pass. Today's segments are split into match (type 1) and run (type 3)
	 * sums, and other types are ignored. These are merged into today's list entry, and both caches
	 * are uploaded together.
	 */
	@Override
	public void syncSportDataReceiveResult() {
		List<BluetoothDailyDateInfo> sportInfos = this.app
				.getPhoRawCache().getWeekSportDateInfos();
		if (sportInfos.size() > 0) {
			BaseUserInfo user = this.app.getSharedPrefManager()
					.getUserInfo();
			for (BluetoothDailyDateInfo item : sportInfos) {
				// 毫秒转换为秒
				long date = item.getDate()/1000;
				if (date == DateTimeUtils.getDateStartTime(System.currentTimeMillis())) {
					int match_step = 0;
					int match_distance = 0;
					double match_pc = 0;
					int run_step = 0;
					int run_distance = 0;
					double run_pc = 0;
					List<BluetoothDailyStepDataInfo> stepDataList = item
							.getDailyDataInfos();
					if (stepDataList.size() > 0) {
						int size = stepDataList.size();
						for (int i = 0; i < size; i++) {
							BluetoothDailyStepDataInfo stepInfo = stepDataList.get(i);
							int minutes = stepInfo.getDuration();
							if (minutes > 0) {
								double splitTime = (double) stepInfo.getSteps()
										/ (minutes * 60L);
								double stepLength = CalorieCalculator
										.stepLength(user.getStature(),
												user.getWeight(), splitTime);
								double totalDistance = stepInfo.getSteps()
										* stepLength;
								
								// These calories come from distance alone, unlike the daily pass,
								// which also uses weight, duration and sex.
								if(stepInfo.getType() == 1){
									match_pc += CalorieCalculator
											.sportTotalCalorie(
													totalDistance);
									match_step += stepInfo.getSteps();
									match_distance += totalDistance;
								}else if(stepInfo.getType() == 3){
									run_pc += CalorieCalculator
											.sportTotalCalorie(
													totalDistance);
									run_step += stepInfo.getSteps();
									run_distance += totalDistance;
								}
							}
						}
						// Distances are int fields, so each segment's fractional metres were
						// already dropped by the compound additions above.
						SportDataInfo info = new SportDataInfo();
						info.setId(date);
						info.setMatchDistance(match_distance);
						info.setMatchPc(match_pc);
						info.setMatchStep(match_step);
						
						info.setRunPc(run_pc);
						info.setRunStep(run_step);
						info.setRunDistance(run_distance);
						// Only an entry already in the list is updated, so if today is missing,
						// the match and run sums are uploaded but not drawn.
						for (int i = 0; i < this.sportDataList.size(); i++) {
							SportDataInfo itemTem = this.sportDataList
									.get(i);
							if (itemTem.getId() == info.getId()) {
								// Keeps the daily steps, calories and distance of the listed
								// entry, takes match and run values from the band, and stores the
								// three sums as totals.
								SportDataInfo merged = new SportDataInfo();
								merged.setId(itemTem.getId());
								merged.setStepNumber(itemTem.getStepNumber());
								merged.setPc(itemTem.getPc());
								merged.setDistance(itemTem.getDistance());
								merged.setMatchStep(info.getMatchStep());
								merged.setMatchPc(info.getMatchPc());
								merged.setMatchDistance(info.getMatchDistance());
								merged.setRunStep(info.getRunStep());
								merged.setRunPc(info.getRunPc());
								merged.setRunDistance(info.getRunDistance());
								merged.setTotalDistance(itemTem.getDistance() + info.getMatchDistance() + info.getRunDistance());
								merged.setTotalStep(itemTem.getStepNumber() + info.getMatchStep() + info.getRunStep());
								merged.setTotalPc(itemTem.getPc() + info.getMatchPc() + info.getRunPc());
								this.sportDataList.set(i, merged);
							}else{
								this.sportDataList.set(i,itemTem);
							}
						}
					}
				}
			}

			// Uploads the daily cache along with this sport cache, so one successful upload clears
			// both.
			this.app.getServiceWraper().syncDailyData(
					WeekSportDataView.this,
					this.app.getTaskMarkPool().getSyncDailyDataTaskMark(),
					this.app.getPhoRawCache().getWeekDailyDateInfos(),
					sportInfos);

		}
		
		// Drawn whether or not any sport data arrived.
		this.updateSportDataTotal(sportDataList);
	}

	/**
	 * On timeout, whatever is already merged is drawn without uploading anything.
	 */
	@Override
	public void syncSportDataTimeOut() {
		this.updateSportDataTotal(sportDataList);
	}

	/**
	 * Always reports data as present, whatever the lists hold.
	 */
	@Override
	public boolean isLoadDataEmpty() {
		return false;
	}

}
