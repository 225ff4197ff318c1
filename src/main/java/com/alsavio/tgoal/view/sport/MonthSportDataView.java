/*
 * Shows one month of step, distance and calorie figures as two bar charts plus total and average
 * text, merging server data with data read from a connected band. startLoad asks the server for
 * the range, and receiveResult turns the reply into sportDataList; for the current month it also
 * asks the band for days the server has no figures for. Band records arrive through the sync
 * listener callbacks, are cached on the app, folded into today's entry and uploaded, and every
 * path ends in showStatistics, which fills the charts and text views. On newer firmware a
 * daily-data pass is followed by a second pass in showErrorState that reads match and run data.
 * Entry ids and the startTime and endTime fields are in seconds, while the lists of times sent to
 * the band are in milliseconds.
 */
package com.alsavio.tgoal.view.sport;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.frame.DailyMonthRankFrame;
import com.alsavio.tgoal.frame.SportHistoryDataFrame;
import com.alsavio.tgoal.task.ReportTaskMark;
import com.alsavio.tgoal.task.SyncDailyDataTaskMark;
import com.alsavio.tgoal.util.DateTimeUtils;
import com.alsavio.tgoal.util.DecimalFormatUtils;
import com.alsavio.tgoal.util.DensityUtils;
import com.t.goal.ble.bluetooth.SyncDailyDataInfoListener;
import com.t.goal.ble.bluetooth.SyncSportDataInfoListener;
import com.t.goal.ble.bean.BluetoothDailyDateInfo;
import com.t.goal.ble.bean.BluetoothDailyStepDataInfo;
import com.t.goal.ble.bean.SportDataInfo;
import com.t.goal.ble.util.CalorieCalculator;
import com.seldetro.DebugLog;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.bean.UserConfig;
import com.t.seldetro.service.ActionException;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.browser.LoadableView;
import com.t.goalui.view.CustomFontTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @ClassName: MonthSportDataView
 * @Description: 月显示界面
 */
public class MonthSportDataView extends LoadableView<PhoApplication> implements View.OnClickListener, SyncDailyDataInfoListener,
		SyncSportDataInfoListener, ResultReceiver {

	/**
	 * 开始时间
	 */
	private long startTime = DateTimeUtils.getMonthFirstday();

	/**
	 * 结束时间
	 */
	private long endTime = DateTimeUtils.getMonthLastday();

	/**
	 * 消耗卡路里文本框
	 */
	private CustomFontTextView totalKcalView;

	/**
	 * 距离文本框
	 */
	private CustomFontTextView totalDistanceView;

	/**
	 * 步数文本框
	 */
	private CustomFontTextView totalStepView;

	/**
	 * 平均卡路里文本框
	 */
	private CustomFontTextView averageKcalView;

	/**
	 * 平均距离文本框
	 */
	private CustomFontTextView averageDistanceView;

	/**
	 * 平均步数文本框
	 */
	private CustomFontTextView averageStepView;

	/**
	 * 步数目标图表
	 */
	private CharterBar goalBarChart;

	/**
	 * 运动月数据图表
	 */
	private CharterBar monthBarChart;

	/**
	 * 月度刻度图表
	 */
	private CharterBarSeek barSeekChart;

	/**
	 * 目标图表X标签
	 */
	private CharterXLabels goalXLabels;

	/**
	 * 月度图表X标签
	 */
	private CharterXLabels monthXLabels;

	/**
	 * 步数目标
	 */
	private CustomFontTextView configStepView;

	/**
	 * 月数据集合
	 */
	private List<SportDataInfo> sportDataList = new ArrayList<SportDataInfo>();

	/**
	 * 月度获取数据集合
	 */
	private List<SportDataInfo> fetchedDataList = new ArrayList<SportDataInfo>();

	/**
	 * 目标数据
	 */
	private float[] goalBarValues;

	/**
	 * 月数据
	 */
	private float[] monthBarValues;

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public MonthSportDataView(Context context, long startTime, long endTime) {
		super(context);
		// These override the field defaults. receiveResult and showStatistics treat the view as
		// the current month by comparing startTime with DateTimeUtils.getMonthFirstday.
		this.startTime = startTime;
		this.endTime = endTime;
	}

	@Override
	protected View createContentView() {
		View contentView = LayoutInflater.from(getContext()).inflate(R.layout.sport_month_data_view, null);
		// This must run before showEmptyState, because showEmptyState dereferences the chart and
		// label fields that it assigns.
		detachFromParent(contentView);
		showEmptyState();
		return contentView;
	}

	/**
	 * Looks up each chart and text view by id into the fields used by showEmptyState and
	 * showStatistics. It also registers this view as the click listener for the detail link and
	 * the month rank item.
	 */
	private void detachFromParent(View contentView) {
		totalKcalView = (CustomFontTextView) contentView.findViewById(R.id.total_kcal);
		totalDistanceView = (CustomFontTextView) contentView.findViewById(R.id.total_distance);
		totalStepView = (CustomFontTextView) contentView.findViewById(R.id.total_step);
		averageKcalView = (CustomFontTextView) contentView.findViewById(R.id.average_kcal);
		averageStepView = (CustomFontTextView) contentView.findViewById(R.id.average_step);
		averageDistanceView = (CustomFontTextView) contentView.findViewById(R.id.average_distance);
		goalBarChart = (CharterBar) contentView.findViewById(R.id.charter_bar_with_mubiao);
		monthBarChart = (CharterBar) contentView.findViewById(R.id.charter_bar_with_month);
		barSeekChart = (CharterBarSeek) contentView.findViewById(R.id.charter_bar_with_seek);
		goalXLabels = (CharterXLabels) contentView.findViewById(R.id.charter_line_mubiao);
		monthXLabels = (CharterXLabels) contentView.findViewById(R.id.charter_line_month);
		configStepView = (CustomFontTextView) contentView.findViewById(R.id.config_step);

		contentView.findViewById(R.id.check_detail).setOnClickListener(this);
		contentView.findViewById(R.id.month_rank_item).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// check_detail opens the history page with the current list. month_rank_item opens the
		// rank page and then reaches default, which only breaks.
		switch (v.getId()) {
		case R.id.check_detail:
			updateLoadState();
			break;
		case R.id.month_rank_item:
			showListState();
		default:
			break;
		}
	}

	/**
	 * 初始化图表空状态
	 */
	private void showEmptyState() {
		// An 8 px value converted with px2dip is the gap between bars on all three charts.
		int itemMargin = DensityUtils.px2dip(app, 8.0f);

		monthXLabels.setStickyEdges(false);
		monthXLabels.setVisibilityPattern(new boolean[] { true, true });
		goalXLabels.setStickyEdges(false);
		goalXLabels.setVisibilityPattern(new boolean[] { true, true });

		// The three goal bars start at zero. showStatistics later writes slots 0 and 1 and keeps
		// slot 2 at zero.
		goalBarValues = new float[3];
		goalBarChart.setValues(goalBarValues);
		goalBarChart.setBarMinHeightCorrection(0.0f);
		goalBarChart.setBarMargin(itemMargin);
		goalBarChart.setMinY(0);
		goalBarChart.setShowType(CharterBar.SHOW_TYPE_GOAL);
		goalBarChart.show();

		// There are 32 slots: slot 0 holds the goal percentage and slots 1 to 31 hold days 1 to
		// 31. showStatistics writes into this same array and depends on its length.
		monthBarValues = new float[32];
		monthBarChart.setValues(monthBarValues);
		monthBarChart.setBarMinHeightCorrection(0.0f);
		monthBarChart.setBarMargin(itemMargin);
		monthBarChart.setMinY(0);
		monthBarChart.setShowType(CharterBar.SHOW_TYPE_MONTH);
		monthBarChart.show();

		// The seek chart gets a fixed row of 32 values, zero in slot 0 and 10 in each day slot.
		// Its animation is switched off, and nothing else in this view changes these values.
		barSeekChart.setValues(new float[] { (float) 0, (float) 10, (float) 10, (float) 10, (float) 10, (float) 10, (float) 10, (float) 10, (float) 10, (float) 10, (float) 10, (float) 10,
				(float) 10, (float) 10, (float) 10, (float) 10, (float) 10, (float) 10, (float) 10, (float) 10, (float) 10, (float) 10, (float) 10, (float) 10, (float) 10, (float) 10,
				(float) 10, (float) 10, (float) 10, (float) 10, (float) 10, (float) 10 });
		barSeekChart.setBarMinHeightCorrection(0.0f);
		barSeekChart.setBarMargin(itemMargin);
		barSeekChart.setMinY(0);
		barSeekChart.setAnim(false);
		barSeekChart.show();

		// These 32 labels line up with the 32 month bars. Slot 0, the goal slot, is blank, and
		// only days 1, 7, 13, 19, 25 and 31 are printed, which is every sixth day.
		String[] xValues = new String[] { "", "1", "", "", "", "", "", "7", "", "", "", "", "", "13", "", "", "", "", "", "19", "", "", "", "", "", "25", "", "", "", "", "", "31" };

		String[] goalXValues = new String[] { getResources().getString(R.string.sport_data_goal_step) };
		goalXLabels.setValues(goalXValues);
		goalXLabels.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
		monthXLabels.setValues(xValues);
		monthXLabels.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
	}

	/**
	 * 设置请求时间
	 * 
	 * @param startTime
	 * @param endTime
	 */
	public void setRequestTime(long startTime, long endTime) {
		// The new range, in seconds, is stored before handleRefreshLoadItem, so any load it starts
		// reads these values in startLoad.
		this.startTime = startTime;
		this.endTime = endTime;
		handleRefreshLoadItem();
	}

	/**
	 * 点击查看详情，打开历史数据页面
	 */
	void updateLoadState() {
		// Passes the page the current sportDataList through a Serializable cast, along with the
		// month of startTime. FLAG_ACTIVITY_NEW_TASK lets startActivity work on a context that is
		// not an Activity, and SINGLE_TOP reuses the page if it is already on top.
		Intent intent = new Intent(app, SportHistoryDataFrame.class);
		intent.setPackage(app.getPackageName());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// 传递需要展示的列表
		intent.putExtra("m_sport_history_data_list", (Serializable) sportDataList);
		// 传递显示的时间
		intent.putExtra("m_sport_history_data_time", DateTimeUtils.getCurrentMonth(startTime));
		app.startActivity(intent);
	}

	/**
	 * 点击月排名条目
	 */
	void showListState() {
		// Opens the rank page with no extras, using the same flags as the detail page.
		Intent intent = new Intent(app, DailyMonthRankFrame.class);
		intent.setPackage(app.getPackageName());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		app.startActivity(intent);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void receiveResult(TaskMark taskMark, ActionException exception, Object responseObj) {
		// This handles the server reply to startLoad. The response is stored in fetchedDataList
		// before the status is checked, so showErrorState later merges whatever the last reply
		// held.
		if (taskMark instanceof ReportTaskMark) {
			fetchedDataList = (List<SportDataInfo>) responseObj;
			if (taskMark.getTaskStatus() == 0) {
				// Only the current month is merged with band data. For any other month, the server
				// list is shown as it is.
				if (startTime == DateTimeUtils.getMonthFirstday()) {
					List<Long> dataTimes = new ArrayList<Long>();
					sportDataList.clear();
					// Builds one empty entry per day, from the month's first day up to today's
					// start, stepping by 86400 seconds. Ids stay in seconds while dataTimes gets
					// milliseconds, so on the 5th of a month this gives 5 entries and 5 times.
					for (long time = DateTimeUtils.getMonthFirstday(); time <= DateTimeUtils.getDateStartTime(System.currentTimeMillis()); time = time + 24 * 60 * 60) {
						SportDataInfo data = new SportDataInfo();
						data.setId(time);
						sportDataList.add(data);
						Date date = new Date(time * 1000);
						DebugLog.error(false, "BLUETOOTH", "本月时间  " + date.getMonth() + 1 + "  -  " + date.getDate());
						dataTimes.add(time * 1000);
					}
					// Each placeholder is replaced by the server entry with the same id. The
					// matched entry is removed from fetchedDataList, and the break right after the
					// removal ends the for-each before it advances again.
					for (int i = 0; i < sportDataList.size(); i++) {
						SportDataInfo data = sportDataList.get(i);
						for (SportDataInfo fetchData : fetchedDataList) {
							if (data.getId() == fetchData.getId()) {
								sportDataList.set(i, fetchData);
								fetchedDataList.remove(fetchData);
								break;
							}
						}
					}
					// 服务器已有数据的日期不再去手环获取
					if (dataTimes.size() > 0) {
						if (sportDataList != null && sportDataList.size() > 0) {
							for (SportDataInfo data : sportDataList) {
								// remove is a long, so dataTimes.remove boxes it to Long and calls
								// remove(Object). The value is removed, not an index.
								long remove = data.getId() * 1000;
								Date date = new Date(remove);
								DebugLog.error(false, "BLUETOOTH", "服务器返回本月时间  " + date.getMonth() + 1 + "  -  " + date.getDate());
								// Any day that has steps, distance or calories from the server is
								// dropped from the band request. Today is the exception and stays
								// in the request, so today's figures are always asked for again.
								if (data.getStepNumber() > 0 || data.getDistance() > 0 || data.getPc() > 0) {
									DebugLog.error(false, "BLUETOOTH", "删除本月时间  " + date.getMonth() + 1 + "  -  " + date.getDate());
									if (data.getId() != DateTimeUtils.getDateStartTime(System.currentTimeMillis())) {
										dataTimes.remove(remove);
									}
								}
							}
						}
						for (int i = 0; i < dataTimes.size(); i++) {
							Date date = new Date(dataTimes.get(i));
							DebugLog.error(false, "BLUETOOTH", "需要从手环获取的时间  " + date.getMonth() + 1 + "  -  " + date.getDate());
						}
						if (dataTimes.size() > 0) {
							// Band data is requested only when a device is connected and its GPS
							// status equals 2. The replies come back through this object's
							// SyncDailyDataInfoListener callbacks; otherwise the merged list is
							// drawn straight away.
							if (app.isConnectDevice() && app.getPhoRawCache().getEquipmentFireWareInfo().getCurrGpsStatus() == 2) {
								app.getMBluetoothServiceWrap().getDailyDataPackageCounts(this, dataTimes);
							} else {
								showStatistics(sportDataList);
							}
						} else {
							showStatistics(sportDataList);
						}
					} else {
						showStatistics(sportDataList);
					}
				} else {
					// sportDataList now refers to the same list object as fetchedDataList, so a
					// later change made through either field shows in both.
					sportDataList = fetchedDataList;
					showStatistics(fetchedDataList);
				}
			} else if (taskMark.getTaskStatus() == 2) {
				// Status 2 does not redraw. It re-applies this view's own taskMark field, not the
				// incoming one, and fetchedDataList has already been replaced.
				applyTaskMark(this.taskMark);
			}
		} else if (taskMark instanceof SyncDailyDataTaskMark) {
			// This is the reply to the upload started after a band sync. The dialog is dismissed
			// whatever the status, and the two cached band lists are cleared only on status 0, so
			// the next sync starts empty.
			dismissProgressDialog();
			if (taskMark.getTaskStatus() == 0) {
				// 同步成功后清除缓存数据
				app.getPhoRawCache().clearWeekDailyDateInfos();
				app.getPhoRawCache().clearWeekSportDateInfos();
			}
		}
	}

	/**
	 * 填充数据
	 * 
	 * @param dataList
	 */
	private void showStatistics(List<SportDataInfo> dataList) {
		// 先取得页面展示的数据列表、过滤掉超出时间的数据
		taskMark.setTaskStatus(0);
		// Every load path ends here, so this is where the view's taskMark is set to status 0 and
		// applied before anything is drawn.
		applyTaskMark(taskMark);
		List<SportDataInfo> showDataList = new ArrayList<SportDataInfo>();
		// filterCount is the number of days shown: today's day of month when startTime is the
		// current month, otherwise the last day of startTime's month. Viewing the current month on
		// the 14th gives 14, and a past 30-day month gives 30.
		int filterCount = Integer.valueOf(DateTimeUtils.timeFormatDay(startTime == DateTimeUtils.getMonthFirstday(System.currentTimeMillis() / 1000) ? System.currentTimeMillis() / 1000
				: DateTimeUtils.getMonthLastday(startTime)));
		// Builds exactly filterCount entries in day order. Each day uses the first list entry
		// whose id formats to that day of month, or an empty SportDataInfo otherwise, so days
		// without data still count toward the averages.
		for (int i = 1; i <= filterCount; i++) {
			SportDataInfo data = new SportDataInfo();
			for (SportDataInfo listData : dataList) {
				if (Integer.valueOf(DateTimeUtils.timeFormatDay(listData.getId())) == i) {
					data = listData;
					break;
				}
			}
			showDataList.add(data);
		}

		// 获取步数目标及是否累加比赛步数
		UserConfig config = app.getSharedPrefManager().getUserInfo().getUserConfig();
		int configSteps = config.getStepNumberGoal();
		// isAdd decides whether match steps, calories and distance are added to the daily figures.
		// Run figures are always added.
		boolean isAdd = config.isAdd();
		// 总计数值
		int totalStep = 0;
		float totalPc = 0;
		float totalDistance = 0;
		// maxStep starts at the goal and rises to the largest daily step total, and it serves as
		// the 100 percent mark for both charts. With a goal of 10000 and a best day of 12500
		// steps, maxStep is 12500.
		int maxStep = configSteps;
		for (SportDataInfo data : showDataList) {
			if (isAdd) {
				totalStep += data.getStepNumber() + data.getRunStep();
				totalPc += (data.getPc() + data.getRunPc());
				totalDistance += (data.getDistance() + data.getRunDistance());
				totalStep += data.getMatchStep();
				totalPc += data.getMatchPc();
				totalDistance += data.getMatchDistance();
				if (data.getStepNumber() + data.getRunStep() + data.getMatchStep() > maxStep) {
					maxStep = data.getStepNumber() + data.getRunStep() + data.getMatchStep();
				}
			} else {
				totalStep += (data.getStepNumber() + data.getRunStep());
				totalPc += (data.getPc() + data.getRunPc());
				totalDistance += (data.getDistance() + data.getRunDistance());
				if (data.getStepNumber() + data.getRunStep() > maxStep) {
					maxStep = data.getStepNumber() + data.getRunStep();
				}
			}
		}

		// 第一个值为目标占比，其余为每日步数占比
		monthBarValues[0] = configSteps * 100 / maxStep;
		// maxData starts at the goal percentage and is raised to the tallest day bar in the loop
		// below.
		float maxData = configSteps * 100 / maxStep;
		// Day i goes into slot i. A slot past the shown days stays 0, and so does a slot whose
		// entry's id does not format to day i. A 6000-step day against a maxStep of 12500 gives
		// 48.0.
		for (int i = 1; i < monthBarValues.length; i++) {
			float value = 0;
			if (i <= showDataList.size()) {
				SportDataInfo data = showDataList.get(i - 1);
				if (i == Integer.valueOf(DateTimeUtils.timeFormatDay(data.getId()))) {
					int item = (data.getStepNumber() + data.getRunStep());
					if (isAdd) {
						item += data.getMatchStep();
					}
					if (item > 0) {
						value = item * 100.0f / maxStep;
					}
				}

			}
			monthBarValues[i] = value;
			if (value > maxData) {
				maxData = value;
			}
		}

		// 目标数据填充
		goalBarValues[0] = maxData;
		goalBarValues[1] = (float) (configSteps * 100 / maxStep);
		goalBarValues[2] = 0;
		goalBarChart.setValues(goalBarValues);
		goalBarChart.setMinY(0);
		goalBarChart.setMaxY(100);
		goalBarChart.setShowType(CharterBar.SHOW_TYPE_GOAL);
		goalBarChart.show();
		monthBarChart.setValues(monthBarValues);
		monthBarChart.setMinY(0);
		monthBarChart.setMaxY(100);
		monthBarChart.setShowType(CharterBar.SHOW_TYPE_MONTH);
		monthBarChart.show();

		// 设置平均、累加数值
		float averageStep = 0;
		float averageDistance = 0;
		float averagePc = 0;
		// The averages divide by the number of shown days, including days with no data. The guard
		// stops a division by zero when no day is shown.
		if (showDataList.size() > 0) {
			// totalStep and the list size are both int, so the step average is truncated before it
			// becomes a float. For example, 10001 steps over 2 days gives 5000.
			averageStep = totalStep / showDataList.size();
			averagePc = totalPc / showDataList.size();
			averageDistance = totalDistance / showDataList.size();
		}
		configStepView.setText(String.valueOf(configSteps));
		// Each figure is formatted with doubleDigitOne and placed into its unit string. The full
		// string, the number part, the white colour and size 26 are then passed to
		// renderSpecifyColorAndSize.
		String totalKcalValue = DecimalFormatUtils.doubleDigitOne(totalPc);
		String totalKcalString = getResources().getString(R.string.sport_week_kcal_unit, totalKcalValue);
		totalKcalView.setText(CommonUtils.renderSpecifyColorAndSize(totalKcalString, totalKcalValue, getResources().getColor(R.color.common_white_color), 26));
		String totalKilometerValue = String.valueOf(DecimalFormatUtils.doubleDigitOne(totalDistance / 1000));
		String totalKilometerString = getResources().getString(R.string.sport_week_kilometer_english_unit, totalKilometerValue);
		String totalMeterValue = String.valueOf(DecimalFormatUtils.doubleDigitOne(totalDistance));
		String totalMeterString = getResources().getString(R.string.sport_week_meter_english_unit, totalMeterValue);
		// Distance is in metres. Below 1000 the metre string is shown; otherwise the kilometre
		// string is used, built from the total divided by 1000, so 1520 metres passes 1.52 to the
		// formatter.
		if (totalDistance < 1000) {
			totalDistanceView.setText(CommonUtils.renderSpecifyColorAndSize(totalMeterString, totalMeterValue, getResources().getColor(R.color.common_white_color), 26));
		} else {
			totalDistanceView.setText(CommonUtils.renderSpecifyColorAndSize(totalKilometerString, totalKilometerValue, getResources().getColor(R.color.common_white_color), 26));
		}
		String totalStepValue = String.valueOf(totalStep);
		// Both step strings end with a newline and a space after the number.
		totalStepView.setText(CommonUtils.renderSpecifyColorAndSize(totalStepValue + "\n ", totalStepValue, getResources().getColor(R.color.common_white_color), 26));

		String averageKcalValue = DecimalFormatUtils.doubleDigitOne(averagePc);
		String averageKcalString = getResources().getString(R.string.sport_week_kcal_unit, averageKcalValue);
		averageKcalView.setText(CommonUtils.renderSpecifyColorAndSize(averageKcalString, averageKcalValue, getResources().getColor(R.color.common_white_color), 26));
		String averageKilometerValue = String.valueOf(DecimalFormatUtils.doubleDigitOne(averageDistance / 1000));
		String averageKilometerString = getResources().getString(R.string.sport_week_kilometer_english_unit, averageKilometerValue);
		String averageMeterValue = String.valueOf(DecimalFormatUtils.doubleDigitOne(averageDistance));
		String averageMeterString = getResources().getString(R.string.sport_week_meter_english_unit, averageMeterValue);
		// The same metre or kilometre rule applies to the average distance.
		if (averageDistance < 1000) {
			averageDistanceView.setText(CommonUtils.renderSpecifyColorAndSize(averageMeterString, averageMeterValue, getResources().getColor(R.color.common_white_color), 26));
		} else {
			averageDistanceView.setText(CommonUtils.renderSpecifyColorAndSize(averageKilometerString, averageKilometerValue, getResources().getColor(R.color.common_white_color), 26));
		}
		// The average step count is shown as a whole number.
		String averageStepValue = String.valueOf((int) averageStep);
		averageStepView.setText(CommonUtils.renderSpecifyColorAndSize(averageStepValue + "\n ", averageStepValue, getResources().getColor(R.color.common_white_color), 26));
	}

	/**
	 * Runs the second band pass on newer firmware. It merges the last server reply into
	 * sportDataList by id, works out which days of the current month still lack server figures,
	 * and asks the band for sport packages for them. Replies return through the
	 * SyncSportDataInfoListener callbacks. Unlike receiveResult, it neither rebuilds sportDataList
	 * nor removes matched entries from fetchedDataList.
	 */
	private void showErrorState() {

		List<Long> dataTimes = new ArrayList<Long>();
		// dataTimes again covers the current month's first day up to today, in milliseconds,
		// whatever month startTime names.
		for (long time = DateTimeUtils.getMonthFirstday(); time <= DateTimeUtils.getDateStartTime(System.currentTimeMillis()); time = time + 24 * 60 * 60) {
			SportDataInfo data = new SportDataInfo();
			data.setId(time);
			Date date = new Date(time * 1000);
			DebugLog.error(false, "BLUETOOTH", "本月时间  " + date.getMonth() + 1 + "  -  " + date.getDate());
			dataTimes.add(time * 1000);
		}
		for (int i = 0; i < sportDataList.size(); i++) {
			SportDataInfo data = sportDataList.get(i);
			for (SportDataInfo fetchData : fetchedDataList) {
				if (data.getId() == fetchData.getId()) {
					sportDataList.set(i, fetchData);
					break;
				}
			}
		}
		// 服务器已有数据的日期不再去手环获取
		if (dataTimes.size() > 0) {
			if (sportDataList != null && sportDataList.size() > 0) {
				for (SportDataInfo data : sportDataList) {
					long remove = data.getId() * 1000;
					Date date = new Date(remove);
					DebugLog.error(false, "BLUETOOTH", "服务器返回本月时间  " + date.getMonth() + 1 + "  -  " + date.getDate());
					// The same rule applies: days with server figures are dropped from the
					// request, except today.
					if (data.getStepNumber() > 0 || data.getDistance() > 0 || data.getPc() > 0) {
						DebugLog.error(false, "BLUETOOTH", "删除本月时间  " + date.getMonth() + 1 + "  -  " + date.getDate());
						if (data.getId() != DateTimeUtils.getDateStartTime(System.currentTimeMillis())) {
							dataTimes.remove(remove);
						}
					}
				}
			}
			for (int i = 0; i < dataTimes.size(); i++) {
				Date date = new Date(dataTimes.get(i));
				DebugLog.error(false, "BLUETOOTH", "需要从手环获取的时间  " + date.getMonth() + 1 + "  -  " + date.getDate());
			}
			if (dataTimes.size() > 0) {
				// The gate is the same as for the daily pass, but this calls
				// getSportDataPackageCounts, so the replies carry match and run segments.
				if (app.isConnectDevice() && app.getPhoRawCache().getEquipmentFireWareInfo().getCurrGpsStatus() == 2) {
					app.getMBluetoothServiceWrap().getSportDataPackageCounts(this, dataTimes);
				} else {
					showStatistics(sportDataList);
				}
			} else {
				showStatistics(sportDataList);
			}
		} else {
			showStatistics(sportDataList);
		}
	}

	/**
	 * 是否是新版固件
	 * 
	 * @return true 为新版本
	 */
	private boolean isNewFirmware() {
		// The version string is parsed as a float and compared with the double 2.1. "2.2" counts
		// as new, but "2.1" does not, because 2.1f widened to double is slightly below 2.1. An
		// empty version, or first-generation hardware, returns false before parsing. A version
		// that is not a plain number makes Float.parseFloat throw NumberFormatException.
		String version = app.getPhoRawCache().getEquipmentFireWareInfo().getFirmwareVersion();
		// 非一代硬件且固件版本号大于2.1时为新版固件
		return !CommonUtils.isEmptyString(version) && !app.getMBluetoothServiceWrap().isGenerationHardware() && Float.parseFloat(version) > 2.1;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void syncDailyDataInfoReceiveResult(List<Long> syncDataTimes, BluetoothDailyDateInfo syncData) {
		// Each daily record the band sends is appended to the shared cache.
		// syncDailyDataReceiveResult reads the cache when the transfer ends, and receiveResult
		// clears it after a successful upload.
		if (syncData != null) {
			app.getPhoRawCache().getWeekDailyDateInfos().add(syncData);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void syncDailyDataReceiveResult() {
		// Newer firmware moves straight on to the sport-data pass and draws nothing yet. Older
		// firmware folds today's daily record into sportDataList, uploads it and draws.
		if (isNewFirmware()) {
			showErrorState();
		} else {
			// 先取出当天的日数据、然后解析更新到集合中
			List<BluetoothDailyDateInfo> dailyDataInfos = app.getPhoRawCache().getWeekDailyDateInfos();
			// With no cached records nothing is uploaded, but the list is still drawn below.
			if (dailyDataInfos.size() > 0) {
				BaseUserInfo userInfo = app.getSharedPrefManager().getUserInfo();
				for (BluetoothDailyDateInfo data : dailyDataInfos) {
					// Daily records carry their date in milliseconds, so it is divided by 1000
					// before comparing with the start of today.
					if (data.getDate() / 1000 == DateTimeUtils.getDateStartTime(System.currentTimeMillis())) {
						// Only today's record is summed. Records for other days are still uploaded
						// below but do not change sportDataList.
						int dailyTotalStep = 0;
						int dailyTotalDistance = 0;
						double dailyTotalPc = 0;
						List<BluetoothDailyStepDataInfo> detailDatas = data.getDailyDataInfos();
						if (detailDatas.size() > 0) {
							int size = detailDatas.size();
							for (int i = 0; i < size; i++) {
								BluetoothDailyStepDataInfo info = detailDatas.get(i);
								// A segment with a duration of 0 or less is skipped entirely, so
								// its steps are not counted either.
								int duartion = info.getDuration();
								// Duration is taken as minutes here and multiplied by 60. The step
								// speed uses floating-point division, so 90 steps in one minute
								// gives 1.5.
								if (duartion > 0) {
									// 步速计算
									double stepSpeed = (double) info.getSteps() / (duartion * 60L);
									// 步长计算
									double stepLength = CalorieCalculator.stepLength(userInfo.getStature(), userInfo.getWeight(), stepSpeed);
									// 距离计算
									double distance = (info.getSteps()) * stepLength;
									// 卡路里计算
									double kcal = CalorieCalculator.sportTotalCalorie(userInfo.getWeight(), duartion * 60, distance / (duartion * 60L), userInfo.getSex());
									// Each segment's calories are added as a double and cut to an
									// int only once, when the day's entry is built.
									dailyTotalPc = dailyTotalPc + kcal;
									// 步数累加
									dailyTotalStep = dailyTotalStep + info.getSteps();
									// Distance is truncated to int after each segment, so
									// fractions are lost per segment rather than once per day. Two
									// segments of 10.6 metres add up to 20, not 21.
									dailyTotalDistance = (int) (dailyTotalDistance + distance);
								}
							}
							// Today's entry carries only the daily step, distance and calorie
							// fields. Its match and run fields are left at their defaults.
							SportDataInfo currDayInfo = new SportDataInfo();
							currDayInfo.setId(data.getDate() / 1000);
							currDayInfo.setDistance(dailyTotalDistance);
							currDayInfo.setPc((int) dailyTotalPc);
							currDayInfo.setStepNumber(dailyTotalStep);
							// 更新到数据集合，没有当天数据时再添加
							boolean updated = false;
							// If today's entry already exists, the larger step count wins: a band
							// reading of 4000 replaces a server entry of 3500 but not one of 5000.
							// With no matching entry, today's entry is appended to the end of the
							// list.
							for (int i = 0; i < sportDataList.size(); i++) {
								SportDataInfo info = sportDataList.get(i);
								if (info.getId() == currDayInfo.getId()) {
									updated = true;
									if (info.getId() == DateTimeUtils.getDateStartTime(System.currentTimeMillis())) {
										if (info.getStepNumber() < currDayInfo.getStepNumber()) {
											sportDataList.set(i, currDayInfo);
										} else {
											sportDataList.set(i, info);
										}
									} else {
										sportDataList.set(i, currDayInfo);
									}
								}
							}
							if (!updated) {
								sportDataList.add(currDayInfo);
							}
						}
					}
				}
				// 同步
				List<BluetoothDailyDateInfo> syncGpsDataInfos = new ArrayList<BluetoothDailyDateInfo>();
				// Uploads all cached daily records together with an empty sport list. The reply is
				// handled in receiveResult under SyncDailyDataTaskMark.
				app.getServiceWraper().syncDailyData(this, app.getTaskMarkPool().getSyncDailyDataTaskMark(), dailyDataInfos, syncGpsDataInfos);
			}
			// The list is drawn whether or not any daily record was cached.
			showStatistics(sportDataList);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void syncDailyDataTimeOut() {
		// On a daily-data timeout, newer firmware still goes on to the sport-data pass. Older
		// firmware draws what sportDataList already holds.
		if (isNewFirmware()) {
			showErrorState();
		} else {
			showStatistics(sportDataList);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void syncSportDataInfoReceiveResult(List<Long> syncDataTimes, BluetoothDailyDateInfo syncData) {
		// Sport records go into a cache separate from the daily records.
		// syncSportDataReceiveResult reads this cache, and receiveResult clears it after a
		// successful upload.
		if (syncData != null) {
			app.getPhoRawCache().getWeekSportDateInfos().add(syncData);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void syncSportDataReceiveResult() {
		// 先取出当天的运动数据、然后解析更新到集合中
		List<BluetoothDailyDateInfo> sportDataInfos = app.getPhoRawCache().getWeekSportDateInfos();
		// Only today's record is read. Type 1 segments add to the match fields and type 3 segments
		// to the run fields; any other type, or a segment without a positive duration, is ignored.
		if (sportDataInfos.size() > 0) {
			BaseUserInfo userInfo = app.getSharedPrefManager().getUserInfo();

			for (BluetoothDailyDateInfo data : sportDataInfos) {
				long currentTime = data.getDate() / 1000;
				if (currentTime == DateTimeUtils.getDateStartTime(System.currentTimeMillis())) {
					int dailySportStep = 0;
					int dailySportDistance = 0;
					double dailySportPc = 0;
					int dailyRunStep = 0;
					int dailyRunDistance = 0;
					double dailyRunPc = 0;
					List<BluetoothDailyStepDataInfo> detailDatas = data.getDailyDataInfos();
					if (detailDatas.size() > 0) {
						int size = detailDatas.size();
						for (int i = 0; i < size; i++) {
							BluetoothDailyStepDataInfo info = detailDatas.get(i);
							int duartion = info.getDuration();
							// Here the duration is used unscaled, and the division is in
							// floating point: 90 steps over a duration of 60 gives 1.5.
							if (duartion > 0) {
								// 步速计算
								double stepSpeed = (double) info.getSteps() / duartion;
								// 步长计算
								double stepLength = CalorieCalculator.stepLength(userInfo.getStature(), userInfo.getWeight(), stepSpeed);
								// 距离计算
								double distance = info.getSteps() * stepLength;
								// Calories here come from distance alone, through the one-argument
								// sportTotalCalorie. The daily pass also uses weight, duration and
								// sex.
								if (info.getType() == 1) {
									// 比赛步数，卡路里计算
									dailySportPc = dailySportPc + CalorieCalculator.sportTotalCalorie(distance);
									// 步数累加
									dailySportStep = dailySportStep + (int) (info.getSteps());
									// As in the daily pass, distance is truncated to int after
									// each segment.
									dailySportDistance = (int) (distance + dailySportDistance);
								} else if (info.getType() == 3) {
									// 跑步步数，卡路里计算
									dailyRunPc = dailyRunPc + CalorieCalculator.sportTotalCalorie(distance);
									// 步数累加
									dailyRunStep = dailyRunStep + (int) (info.getSteps());
									dailyRunDistance = (int) (distance + dailyRunDistance);
								}
							}
						}
						SportDataInfo currDayInfo = new SportDataInfo();
						currDayInfo.setId(currentTime);
						currDayInfo.setMatchDistance(dailySportDistance);
						currDayInfo.setMatchPc(dailySportPc);
						currDayInfo.setMatchStep(dailySportStep);
						currDayInfo.setRunPc(dailyRunPc);
						currDayInfo.setRunStep(dailyRunStep);
						currDayInfo.setRunDistance(dailyRunDistance);
						// 更新到数据集合
						for (int i = 0; i < sportDataList.size(); i++) {
							// Today's existing entry is replaced by a copy that keeps its daily
							// steps, calories and distance and takes the band's match and run
							// figures. If today has no entry in the list, the sport figures are
							// not stored anywhere.
							SportDataInfo info = sportDataList.get(i);
							if (info.getId() == currDayInfo.getId()) {
								SportDataInfo tempInfo = new SportDataInfo();
								tempInfo.setStepNumber(info.getStepNumber());
								tempInfo.setPc(info.getPc());
								tempInfo.setDistance(info.getDistance());
								tempInfo.setId(info.getId());
								tempInfo.setMatchStep(currDayInfo.getMatchStep());
								tempInfo.setMatchPc(currDayInfo.getMatchPc());
								tempInfo.setMatchDistance(currDayInfo.getMatchDistance());
								tempInfo.setRunStep(currDayInfo.getRunStep());
								tempInfo.setRunPc(currDayInfo.getRunPc());
								tempInfo.setRunDistance(currDayInfo.getRunDistance());
								// The band's match and run figures fill the per-kind fields, which
								// are what showStatistics reads, and the total fields.
								tempInfo.setTotalDistance(info.getDistance() + currDayInfo.getMatchDistance() + currDayInfo.getRunDistance());
								// Each total adds the daily, match and run parts: 3000 daily, 500
								// match and 1200 run steps give a totalStep of 4700.
								tempInfo.setTotalStep(info.getStepNumber() + currDayInfo.getMatchStep() + currDayInfo.getRunStep());
								tempInfo.setTotalPc(info.getPc() + currDayInfo.getMatchPc() + currDayInfo.getRunPc());
								sportDataList.set(i, tempInfo);
							} else {
								sportDataList.set(i, info);
							}
						}
					}
				}
			}
			// 同步
			app.getServiceWraper().syncDailyData(this, app.getTaskMarkPool().getSyncDailyDataTaskMark(), app.getPhoRawCache().getWeekDailyDateInfos(), sportDataInfos);
		}
		// The list is drawn whether or not any sport record arrived. The upload above sends both
		// the cached daily list and the sport list.
		showStatistics(sportDataList);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void syncSportDataTimeOut() {
		// On a sport-data timeout, what sportDataList already holds is drawn.
		showStatistics(sportDataList);
	}

	@Override
	protected boolean init() {
		return true;
	}

	@Override
	protected void startLoad(int pageIndex) {
		// The range is sent in seconds. An end earlier than the start is replaced by the start, so
		// a start of 100 and an end of 50 is sent as 100 to 100. The reply is handled in
		// receiveResult.
		app.getServiceWraper().getUserSportData(this, taskMark, startTime, endTime < startTime ? startTime : endTime);
		applyTaskMark(taskMark);
	}

	@Override
	public boolean isLoadDataEmpty() {
		return false;
	}
}
