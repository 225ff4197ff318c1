/*
 * Shows a team's match statistics as a score line chart, several pie, bar and line charts, and a
 * progress circle, each with a summary value and legend. startLoad asks the service for the team's
 * match detail and passes this view as the receiver, so the result arrives in receiveResult.
 * receiveResult stores the result in teamInfo, fills the header and summary texts, and calls the
 * update*Chart methods, either with real data or in demo mode with fixed sample values. Every
 * chart method draws its data from buildChartEntries, which turns teamInfo or the sample values
 * into at most six label/value pairs. Tapping a chart card opens a detail screen for the same data
 * type code that buildChartEntries uses.
 */
package com.alsavio.tgoal.view.team;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.v4.util.Pair;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.CityInfo;
import com.alsavio.tgoal.bean.ProvinceInfo;
import com.alsavio.tgoal.bean.TeamPlayerMatchInfo;
import com.alsavio.tgoal.bean.TeamDataInfo;
import com.alsavio.tgoal.frame.TeamTotalMatchDetailFrame;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.alsavio.tgoal.task.TeamRefTaskMark;
import com.alsavio.tgoal.util.DecimalFormatUtils;
import com.alsavio.tgoal.view.PercentCircle;
import com.alsavio.tgoal.view.PieLegendAdapter;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.goalui.FontCache;
import com.t.goalui.browser.LoadableView;
import com.t.goalui.view.CustomFontTextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * A loadable view that is also the result receiver for its own load request. teamInfo must be
 * assigned before any non-demo chart update or click, since all of those read it.
 */
public class TeamDataView extends LoadableView<PhoApplication> implements View.OnClickListener, ResultReceiver {
	/**
	 * Last successful result; it is null until receiveResult gets a non-null result.
	 */
	private TeamDataInfo teamInfo;

	private CommonDraweeView teamIcon;
	private TextView teamName;
	private TextView teamDate;
	private TextView teamCity;
	private TextView emptyTips;

	private LinearLayout dataView;
	private CustomFontTextView scoreText;
	private CustomFontTextView scoreShadowText;
	private LineChart scoreChart;
	private PieChart sessionChart;
	private BarChart sprintChart;

	private PieChart eruptChart;
	private PieChart coverChart;
	private LineChart enduranceChart;
	private HorizontalBarChart speedChart;
	private PercentCircle distanceCircle;
	public RelativeLayout shareTop;
	public NestedScrollView scrollContent;

	private GridView gridErupt, gridSession, gridCover, gridDistance;

	/**
	 * Summary labels beside each chart; demo mode writes sample text into them, real mode gets
	 * aggregates from receiveResult.
	 */
	private TextView sessionValue, sprintValue, eruptValue, enduranceValue;
	private TextView coverValue, speedValue, distanceValue;

	/**
	 * Formatted aggregate strings computed in receiveResult and shown in the matching summary
	 * labels.
	 */
	private String sessionText, sprintText, eruptText, enduranceText, coverText, speedText, distanceText;

	/**
	 * Six slice colours, picked by index modulo the array length; no chart list has more than six
	 * entries, so each slice gets its own colour.
	 */
	private int[] chartColors={0xFF1091D2,0xFFDFA744,0xFF5E6CD9,0xFFB1637C,0xFF2FC35C,0xFF2FB9C3};
	/**
	 * Colour of the single full-circle slice that the pie charts draw when every value is zero.
	 */
	private int highlightColor=0xFF19191B;
	/**
	 * Sample player labels used by buildChartEntries in demo mode.
	 */
	private String[] teamLabels=new String[]{"T-Goal1号", "T-Goal2号", "T-Goal3号", "T-Goal4号", "T-Goal5号", "T-Goal6号"};
	/**
	 * Name whose value text and axis label get the highlight colour; it is not reassigned in this
	 * class, so it stays empty, and it is compared with the already shortened labels.
	 */
	private String selectedName="";

	public TeamDataView(Context context) {
		super(context);
	}

	@Override
	protected View createContentView() {
		// Inflates the layout, caches every child view used later, and hides the data area until
		// receiveResult makes it visible.
		View contentView = LayoutInflater.from(getContext()).inflate(R.layout.team_data_layout, null);
		teamIcon = (CommonDraweeView) contentView.findViewById(R.id.team_icon);
		teamName = (TextView) contentView.findViewById(R.id.team_name);
		teamDate = (TextView) contentView.findViewById(R.id.team_date);
		teamCity = (TextView) contentView.findViewById(R.id.team_city);
		scoreText = (CustomFontTextView) contentView.findViewById(R.id.team_score);
		scoreShadowText = (CustomFontTextView) contentView.findViewById(R.id.team_score_shadow);

		dataView = (LinearLayout) contentView.findViewById(R.id.data_view);
		// INVISIBLE rather than GONE keeps the data area's space in the layout while loading.
		dataView.setVisibility(View.INVISIBLE);
		emptyTips = (TextView) contentView.findViewById(R.id.empty_tips);

		shareTop = (RelativeLayout) contentView.findViewById(R.id.share_top);
		shareTop.setVisibility(View.GONE);

		sessionValue = (TextView) contentView.findViewById(R.id.right_session);
		sprintValue = (TextView) contentView.findViewById(R.id.right_sprint);
		eruptValue = (TextView) contentView.findViewById(R.id.right_erupt);
		enduranceValue = (TextView) contentView.findViewById(R.id.right_endurance);
		coverValue = (TextView) contentView.findViewById(R.id.right_cover);
		speedValue = (TextView) contentView.findViewById(R.id.right_speed);
		distanceValue = (TextView) contentView.findViewById(R.id.right_distance);

		scoreChart = (LineChart) contentView.findViewById(R.id.chart_score);
		sessionChart = (PieChart) contentView.findViewById(R.id.chart_session);
		sprintChart = (BarChart) contentView.findViewById(R.id.chart_sprint);
		eruptChart = (PieChart) contentView.findViewById(R.id.chart_erupt);
		coverChart = (PieChart) contentView.findViewById(R.id.chart_cover);
		enduranceChart = (LineChart) contentView.findViewById(R.id.chart_endurance);
		speedChart = (HorizontalBarChart) contentView.findViewById(R.id.chart_speed);
		distanceCircle = (PercentCircle) contentView.findViewById(R.id.chart_distance);
		scrollContent = (NestedScrollView) contentView.findViewById(R.id.content);

		// Runs once at creation and stretches the score chart horizontally from 1 to 1.1 with the
		// animator's default duration.
		ObjectAnimator ai = ObjectAnimator.ofFloat(scoreChart, "scaleX", 1, 1.1f);
		ai.start();

		handleRefreshLoadItem();
		return contentView;
	}

	@Override
	protected boolean init() {
		return true;
	}

	@Override
	protected void startLoad(int i) {
		// The result comes back asynchronously through receiveResult; taskMark travels with the
		// request so the status can be mirrored there.
		app.getServiceWraper().getTeamMatchDetail(this, taskMark, app.getSharedPrefManager().getUserInfo().getTeamInfo().getId());
	}

	@Override
	public boolean isLoadDataEmpty() {
		return false;
	}

	/**
	 * Fills the header with the team icon, name, creation date and city name from teamInfo.
	 */
	private void updateLoadState() {
		teamIcon.loadImageUrl(teamInfo.getTeamMess().getTeamIcon());
		teamName.setText(teamInfo.getTeamMess().getTeamName());

		SimpleDateFormat sdf = new SimpleDateFormat(app.getString(R.string.running_record_group_date_format));
		// The creation time is treated as seconds; the 1000L long literal makes the multiplication
		// run in long arithmetic, so large second counts do not overflow int before conversion to
		// milliseconds.
		String s = sdf.format(new Date(teamInfo.getTeamMess().getCreateTeamTime() * 1000L));
		teamDate.setText(app.getString(R.string.team_detail_info_create_time, s));

		List<ProvinceInfo> provinceInfos = app.getPhoRawCache().getProvinceInfos();
		ProvinceInfo provinceInfo = null;
		// Linear search of the cached province list by id; the city is looked up only inside the
		// province that matches.
		for (int i = 0; i < provinceInfos.size(); i++) {
			if (teamInfo.getTeamMess().getProvinceId() == provinceInfos.get(i).getId()) {
				provinceInfo = provinceInfos.get(i);
				break;
			}
		}

		// Stays empty when the province or the city id has no match, so the city line then shows
		// only the surrounding text.
		String cityName = "";
		if (provinceInfo != null) {
			List<CityInfo> cityInfos = provinceInfo.getCitys();
			for (int i = 0; i < cityInfos.size(); i++) {
				CityInfo cityInfo = cityInfos.get(i);
				if (teamInfo.getTeamMess().getCityId() == cityInfo.getId()) {
					cityName = cityInfo.getName();
					break;
				}
			}
		}

		teamCity.setText(app.getString(R.string.team_detail_info_city, cityName));
	}

	/**
	 * Builds the label/value pairs for one chart type: 0 sessions, 1 sprints, 2 power, 3 run
	 * distance, 4 max speed, 5 distance count, 6 score history, 7 cover rate. In demo mode it
	 * fills fixed sample values and clears the summary label's right-hand icon; otherwise it reads
	 * teamInfo and shows that icon. Apart from type 6, the list is then sorted by value in
	 * descending order and cut to at most six, so the chart methods always get at most six pairs.
	 */
	private List<Pair<String, Object>> buildChartEntries(int type, boolean isDemo) {
		List<Pair<String, Object>> list = new ArrayList<>();
		switch (type) {
			case 0:
				if (isDemo) {
					sessionValue.setText(app.getString(R.string.team_match_data_session_value_text, "50"));
					// Demo mode removes the right-hand icon, so the card shows no tap hint; the
					// click listener is also attached only in real mode.
					sessionValue.setCompoundDrawables(null, null, null, null);

					list.add(new Pair(teamLabels[0], 50));
					list.add(new Pair(teamLabels[1], 40));
					list.add(new Pair(teamLabels[2], 30));
					list.add(new Pair(teamLabels[3], 20));
					list.add(new Pair(teamLabels[4], 10));
					list.add(new Pair(teamLabels[5], 5));
				} else {
					Drawable drawable = getResources().getDrawable(R.drawable.team_more);
					// setCompoundDrawables uses the drawable's current bounds, so the bounds must
					// be set first or the icon has zero size.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					sessionValue.setCompoundDrawables(null, null, drawable, null);

					// Adds every player here; the sort and cut at the end keep the six highest
					// match counts.
					for (TeamPlayerMatchInfo playerMessInfo : teamInfo.getTeamData()) {
						// The chart methods cast these values to Integer, so each type must box
						// the same numeric class in both modes.
						list.add(new Pair(shortenName(playerMessInfo.getUserName()), playerMessInfo.getMatchCount()));
					}
				}
				break;

			case 1:
				if (isDemo) {
					sprintValue.setCompoundDrawables(null, null, null, null);
					sprintValue.setText(app.getString(R.string.team_match_data_sprint_value_text, "155"));
					list.add(new Pair(teamLabels[0], 50));
					list.add(new Pair(teamLabels[1], 40));
					list.add(new Pair(teamLabels[2], 30));
					list.add(new Pair(teamLabels[3], 20));
					list.add(new Pair(teamLabels[4], 10));
					list.add(new Pair(teamLabels[5], 5));
				} else {
					Drawable drawable = getResources().getDrawable(R.drawable.team_more);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					sprintValue.setCompoundDrawables(null, null, drawable, null);
					int dataSize = teamInfo.getTeamData().size();
					// Only the first six players in list order are taken, and they are sorted
					// afterwards; missing slots are padded with ("", 0), so the result always has
					// exactly six bars.
					for (int i = 0; i < 6; i++) {
						if (i < dataSize) {
							TeamPlayerMatchInfo playerMessInfo = teamInfo.getTeamData().get(i);
							list.add(new Pair(shortenName(playerMessInfo.getUserName()), playerMessInfo.getSprintTime()));
						} else {
							// Padding has an empty label, which the bar formatters use to hide its
							// value text.
							list.add(new Pair("", 0));
						}
					}
				}
				break;

			case 2:
				if (isDemo) {
					eruptValue.setText(app.getString(R.string.team_match_data_erupt_value_text, "155"));
					eruptValue.setCompoundDrawables(null, null, null, null);
					list.add(new Pair(teamLabels[0], 50f));
					list.add(new Pair(teamLabels[1], 40f));
					list.add(new Pair(teamLabels[2], 30f));
					list.add(new Pair(teamLabels[3], 20f));
					list.add(new Pair(teamLabels[4], 10f));
					list.add(new Pair(teamLabels[5], 5f));
				} else {
					Drawable drawable = getResources().getDrawable(R.drawable.team_more);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					eruptValue.setCompoundDrawables(null, null, drawable, null);

					for (TeamPlayerMatchInfo playerMessInfo : teamInfo.getTeamData()) {
						// Cast to float so every value boxes as Float, matching the Float casts in
						// updateEruptChart.
						list.add(new Pair(shortenName(playerMessInfo.getUserName()), (float) playerMessInfo.getPower()));
					}
				}
				break;

			case 3:
				if (isDemo) {
					enduranceValue.setCompoundDrawables(null, null, null, null);
					enduranceValue.setText(app.getString(R.string.team_match_data_endurance_value_text, "155.0"));
					list.add(new Pair(teamLabels[0], 50f));
					list.add(new Pair(teamLabels[1], 40f));
					list.add(new Pair(teamLabels[2], 30f));
					list.add(new Pair(teamLabels[3], 20f));
					list.add(new Pair(teamLabels[4], 10f));
					list.add(new Pair(teamLabels[5], 5f));
				} else {
					Drawable drawable = getResources().getDrawable(R.drawable.team_more);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					enduranceValue.setCompoundDrawables(null, null, drawable, null);

					for (TeamPlayerMatchInfo playerMessInfo : teamInfo.getTeamData()) {
						list.add(new Pair(shortenName(playerMessInfo.getUserName()), (float) playerMessInfo.getRunDistance()));
					}
				}
				break;

			case 4:
				if (isDemo) {
					speedValue.setCompoundDrawables(null, null, null, null);
					speedValue.setText(app.getString(R.string.team_match_data_speed_value_text, "6.0"));
					list.add(new Pair(teamLabels[0], 9.8f));
					list.add(new Pair(teamLabels[1], 8f));
					list.add(new Pair(teamLabels[2], 6f));
					list.add(new Pair(teamLabels[3], 5f));
					list.add(new Pair(teamLabels[4], 4f));
					list.add(new Pair(teamLabels[5], 3f));
				} else {
					Drawable drawable = getResources().getDrawable(R.drawable.team_more);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					speedValue.setCompoundDrawables(null, null, drawable, null);
					int dataSize = teamInfo.getTeamData().size();
					// Same first-six-then-pad rule as the sprint case, padded with 0f because the
					// speed chart casts values to Float.
					for (int i = 0; i < 6; i++) {
						if (i < dataSize) {
							TeamPlayerMatchInfo playerMessInfo = teamInfo.getTeamData().get(i);
							list.add(new Pair(shortenName(playerMessInfo.getUserName()), (float) playerMessInfo.getMaxSpeed()));
						} else {
							list.add(new Pair("", 0f));
						}
					}
				}
				break;
			case 5:
				if (isDemo) {
					distanceValue.setCompoundDrawables(null, null, null, null);
					distanceValue.setText(app.getString(R.string.team_match_data_distance_value_text, DecimalFormatUtils.doubleDigitOne(33.0)));
					// Sample distances run from 8000 down to 3000; the top value reaches the 8000
					// threshold in updateDistanceChart, so the demo circle uses the 10000 maximum.
					list.add(new Pair(teamLabels[0], 8f * 1000));
					list.add(new Pair(teamLabels[1], 7f * 1000));
					list.add(new Pair(teamLabels[2], 6f * 1000));
					list.add(new Pair(teamLabels[3], 5f * 1000));
					list.add(new Pair(teamLabels[4], 4f * 1000));
					list.add(new Pair(teamLabels[5], 3f * 1000));
				} else {
					Drawable drawable = getResources().getDrawable(R.drawable.team_more);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					distanceValue.setCompoundDrawables(null, null, drawable, null);

					for (TeamPlayerMatchInfo playerMessInfo : teamInfo.getTeamData()) {
						list.add(new Pair(shortenName(playerMessInfo.getUserName()), (float) playerMessInfo.getDistanceCount()));
					}
				}
				break;

			case 6:
				// Six placeholder scores come first, so a short history is still padded out to six
				// points.
				list.add(new Pair("", 500));
				list.add(new Pair("", 1000));
				list.add(new Pair("", 500));
				list.add(new Pair("", 800));
				list.add(new Pair("", 650));
				list.add(new Pair("", 1000));

				if (!isDemo) {
					// Each comma-separated piece must parse as an int, otherwise Integer.valueOf
					// throws NumberFormatException.
					int scoreSize = teamInfo.getTeamMess().getScoreHistory().split(",").length;
					String[] sc = teamInfo.getTeamMess().getScoreHistory().split(",");
					// Index scoreSize-1-i walks from the front of the string backwards, so the
					// string's first score ends up last in the list. Example: "3,5,7" adds 7, 5, 3
					// after the placeholders; keeping the last six gives 800, 650, 1000, 7, 5, 3,
					// and 3 becomes the big score.
					for (int i = scoreSize > 6 ? scoreSize - 6 : 0; i < scoreSize; i++) {
						list.add(new Pair("", Integer.valueOf(sc[scoreSize - 1 - i])));
					}
				}

				// Keeps the tail, which is where the real scores sit after the placeholders.
				if (list.size() > 6) {
					list = list.subList(list.size() - 6, list.size());
				}
				break;
			case 7:
				if (isDemo) {
					coverValue.setText(app.getString(R.string.team_match_data_cover_value_text, "18"));
					coverValue.setCompoundDrawables(null, null, null, null);
					list.add(new Pair(teamLabels[0], 30));
					list.add(new Pair(teamLabels[1], 25));
					list.add(new Pair(teamLabels[2], 20));
					list.add(new Pair(teamLabels[3], 15));
					list.add(new Pair(teamLabels[4], 10));
					list.add(new Pair(teamLabels[5], 5));
				} else {
					Drawable drawable = getResources().getDrawable(R.drawable.team_more);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					coverValue.setCompoundDrawables(null, null, drawable, null);

					int dataSize = teamInfo.getTeamData().size();
					for (int i = 0; i < 6; i++) {
						if (i < dataSize) {
							TeamPlayerMatchInfo playerMessInfo = teamInfo.getTeamData().get(i);
							// The formatted cover rate is converted to Integer, and unlike the
							// sprint and speed cases no padding is added, so this list can hold
							// fewer than six pairs.
							list.add(new Pair(shortenName(playerMessInfo.getUserName()), Integer.valueOf(DecimalFormatUtils.doubleInt(playerMessInfo.getCoverRate()))));
						}
					}
				}
				break;
			default:
				break;
		}

		// Score history keeps its time order; every other type is ranked by value, largest first.
		if (type != 6) {
			Collections.sort(list, new Comparator<Pair<String, Object>>() {
				@Override
				public int compare(Pair<String, Object> lhs, Pair<String, Object> rhs) {
					if (lhs.second instanceof Double) {
						return (int) (((Double) rhs.second).doubleValue() - ((Double) lhs.second).doubleValue());
					} else if (lhs.second instanceof Integer) {
						// Integer values sort by subtraction, larger values first; the zero
						// padding entries therefore go to the end.
						return ((Integer) rhs.second).intValue() - ((Integer) lhs.second).intValue();
					} else if (lhs.second instanceof Float) {
						// Floats are compared explicitly and return only -1, 0 or 1, which again
						// puts larger values first.
						if (((Float) rhs.second).floatValue() > ((Float) lhs.second).floatValue()) {
							return 1;
						} else if (((Float) rhs.second) < ((Float) lhs.second)) {
							return -1;
						} else {
							return 0;
						}

					}
					return 0;
				}
			});
		}

		// The cut happens after sorting, so for types that add every player only the six largest
		// values survive.
		if (list.size() > 6) {
			list = list.subList(0, 6);
		}

		return list;
	}

	/**
	 * Keeps names of six characters or fewer and passes null through; longer names become the
	 * first three characters, "..." and the last three. Example: "Alexander" (9 characters) gives
	 * "Ale...der".
	 */
	private String shortenName(String name) {
		if (name == null || name.length() <= 6) {
			return name;
		} else {
			return name.substring(0, 3) + "..." + name.substring(name.length() - 3, name.length());
		}
	}

	/**
	 * Draws the recent score history as a smooth line and shows the newest score, the last pair,
	 * in a large text with a gradient and a shadow copy.
	 */
	private void updateScoreChart(boolean isDemo) {
		// Measuring with UNSPECIFIED specs gives scoreText a measured height before layout, and
		// the gradient below needs that height.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED); // 创建一个宽度测量值
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED); // 创建一个高度测量值
		scoreText.measure(w, h); // 测量

		List<Pair<String, Object>> entries = buildChartEntries(6, isDemo);
		// Both the main and the shadow text show the last value; type 6 always returns six Integer
		// pairs, so the Integer cast and the index are safe here.
		scoreText.setText(String.valueOf(((Integer) entries.get(entries.size() - 1).second).intValue()));
		scoreShadowText.setText(String.valueOf(((Integer) entries.get(entries.size() - 1).second).intValue()));

		int yMax = 0;

		ArrayList<Entry> valueEntry = new ArrayList<>();
		for (int i = 0; i < entries.size(); i++) {
			int each = (Integer) entries.get(i).second;

			if (yMax < each) {
				yMax = each;
			}
			// The first and last points get no icon, and the value formatter blanks their numbers,
			// so only the four inner points are marked and labelled.
			if (i == 0 || i == entries.size() - 1) {
				// x is the point's position in the list, 0 to 5, which the formatter relies on to
				// spot the end points.
				valueEntry.add(new Entry(valueEntry.size(), each, null));
			} else {
				valueEntry.add(new Entry(valueEntry.size(), each, getResources().getDrawable(R.drawable.data_dian_a)));
			}
		}

		LineDataSet lineDataSet = new LineDataSet(valueEntry, "");
		lineDataSet.setColor(0xFF204E8A);
		lineDataSet.setLineWidth(1);
		lineDataSet.setCircleRadius(8);
		lineDataSet.setCircleColor(0xE1A543);
		lineDataSet.setCircleColorHole(0xE1A543);
		lineDataSet.setDrawFilled(true);
		lineDataSet.setFillDrawable(android.support.v4.content.ContextCompat.getDrawable(app, R.drawable.fade_chart));
		lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

		LineData lineData = new LineData(lineDataSet);
		lineData.setValueTextColor(0x9E3D4355);
		lineData.setValueTextSize(20);
		lineData.setValueTypeface(FontCache.getTypeface(app));
		lineData.setValueFormatter(new IValueFormatter() {
			@Override
			public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
				if ((int) entry.getX() == 0 || (int) entry.getX() == valueEntry.size() - 1) {
					return "";
				}
				return String.valueOf((int) value);
			}
		});
		scoreChart.setData(lineData);
		scoreChart.setTouchEnabled(false);
		scoreChart.getLegend().setEnabled(false);
		scoreChart.getDescription().setEnabled(false);

		XAxis xAxis = scoreChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setLabelCount(25);
		xAxis.setGridColor(0x0B3659);
		xAxis.setAxisLineColor(0x0B3659);

		xAxis.setDrawLabels(false);

		YAxis leftAxis = scoreChart.getAxisLeft();
		leftAxis.setGridColor(0x0B3659);
		leftAxis.setDrawAxisLine(false);

		leftAxis.setDrawLabels(false);

		// Leaves 30% headroom above the highest score for the value labels; for example a top
		// score of 1000 sets the axis maximum to 1300.
		if (yMax > 0) {
			leftAxis.setAxisMaximum((float) (yMax * 1.3));
		}

		leftAxis.setLabelCount(18);
		YAxis rightAxis = scoreChart.getAxisRight();
		rightAxis.setGridColor(0x0B3659);
		rightAxis.setDrawAxisLine(false);
		rightAxis.setDrawLabels(false);
		rightAxis.setEnabled(false);
		scoreChart.invalidate();
		scoreChart.notifyDataSetChanged();

		// The gradient runs from white at the top to pink over the measured text height; CLAMP
		// holds the end colours outside that range.
		LinearGradient linearGradient = new LinearGradient(0, 0, 0, scoreText.getMeasuredHeight(), new int[]{0xffffffff, 0xffe983d5}, null, Shader.TileMode.CLAMP); //新建一个线性渐变，前两个参数是渐变开始的点坐标，第三四个参数是渐变结束的点的坐标，数组是渐变的颜色，最后一个参数是平铺方式
		Paint paint = scoreText.getPaint();
		Paint paint2 = scoreShadowText.getPaint();

		paint.setShader(linearGradient);
		// Only the shadow copy gets a blurred shadow offset 20 pixels downward; the main text
		// keeps the gradient.
		paint2.setShadowLayer(20, 0, 20, Color.parseColor("#660d131c"));
	}

	/**
	 * Draws match counts per player as a donut with a legend grid; in real mode the card also
	 * becomes clickable.
	 */
	private void updateSessionChart(boolean isDomo) {
		if (!isDomo) {
			findViewById(R.id.item_session).setOnClickListener(this);
			sessionValue.setVisibility(View.VISIBLE);
		}
		ArrayList<PieEntry> yValues = new ArrayList<PieEntry>();

		boolean dataEmpty = true;
		List<Pair<String, Object>> entries = buildChartEntries(0, isDomo);
		for (int i = 0; i < entries.size(); i++) {
			Pair<String, Object> entry = entries.get(i);
			// Values must be Integer for this cast; a single positive value is enough to draw the
			// real slices.
			if (((Integer) entry.second).intValue() > 0) {
				dataEmpty = false;
			}
			yValues.add(new PieEntry(((Integer) entry.second).intValue(), entry.first));
		}

		ArrayList<Integer> colors = new ArrayList<>();
		for (int i = 0; i < yValues.size(); i++) {
			colors.add(chartColors[i % chartColors.length]);
		}

		// 无数据时显示一个单色的整圆
		ArrayList<PieEntry> shadowYValues = new ArrayList<>();
		ArrayList<Integer> shadowColors = new ArrayList<>();
		shadowYValues.add(new PieEntry(1.0f, ""));
		shadowColors.add(highlightColor);

		// When every value is zero a pie has nothing to draw, so one slice of value 1 in the
		// highlight colour shows a full ring instead.
		PieDataSet pieDataSet = new PieDataSet(dataEmpty ? shadowYValues : yValues, "");
		pieDataSet.setColors(dataEmpty ? shadowColors : colors);
		pieDataSet.setDrawValues(false);

		PieData pieData = new PieData(pieDataSet);
		sessionChart.setData(pieData);
		sessionChart.setDrawEntryLabels(false);// 隐藏饼状图中心的文字
		sessionChart.setDrawHoleEnabled(true);// 圆孔
		sessionChart.setHoleColor(getResources().getColor(R.color.team_data_background_color));
		sessionChart.setBackgroundColor(getResources().getColor(R.color.team_data_background_color));
		sessionChart.setRotationEnabled(false);
		sessionChart.getLegend().setEnabled(false);
		sessionChart.getDescription().setEnabled(false);
		sessionChart.setTouchEnabled(false);

		gridSession = (GridView) findViewById(R.id.grid_session);
		// The legend always gets the real entries and colours, even when the ring shows the empty
		// placeholder.
		gridSession.setAdapter(new PieLegendAdapter(app, yValues, colors, false, false, false, selectedName));
		sessionChart.invalidate();
		sessionChart.notifyDataSetChanged();
	}

	/**
	 * Draws sprint counts as vertical bars; the value text colour of each bar depends on whether
	 * its label matches selectedName.
	 */
	private void updateSprintChart(boolean isDemo) {
		if (!isDemo) {
			findViewById(R.id.item_sprint).setOnClickListener(this);
			sprintValue.setVisibility(View.VISIBLE);
		}
		ArrayList<BarEntry> entries = new ArrayList<>();
		ArrayList<Integer> colors = new ArrayList<>();
		List<Pair<String, Object>> data = buildChartEntries(1, isDemo);

		int maxValue = 0;

		for (int i = 0; i < data.size(); i++) {
			Pair<String, Object> each = data.get(i);

			// The largest value sets the axis headroom below; values must be Integer here.
			if (maxValue < (Integer) each.second) {
				maxValue = (Integer) each.second;
			}

			// Padding entries have an empty label and so match the empty selectedName, but their
			// value text is blanked by the formatter.
			if (each.first.equals(selectedName)) {
				colors.add(getResources().getColor(R.color.common_green_color));
			} else {
				colors.add(getResources().getColor(R.color.common_white_color));
			}
			// The label goes into the entry's data so both formatters can read it back by x index.
			entries.add(new BarEntry(i, ((Integer) each.second).intValue(), each.first));
		}

		BarDataSet set = new BarDataSet(entries, "");
		set.setColor(0xFF1091D2);
		BarData barData = new BarData(set);
		barData.setDrawValues(true);
		barData.setBarWidth(0.4f);
		barData.setValueTextColors(colors);
		barData.setValueTextSize(10);
		barData.setValueFormatter(new IValueFormatter() {
			@Override
			public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
				// x equals the list index, so entries.get(x) is this bar; padding bars with an
				// empty label print no number.
				if (((String) ((BarEntry) entries.get((int) entry.getX())).getData()).length() == 0) {
					return "";
				}
				return String.valueOf((int) value);
			}
		});
		sprintChart.setData(barData);
		sprintChart.setTouchEnabled(false);
		sprintChart.setBackgroundColor(getResources().getColor(R.color.team_data_background_color));
		sprintChart.getLegend().setEnabled(false);
		sprintChart.getDescription().setEnabled(false);

		XAxis xAxis = sprintChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setTextColor(0xffffffff);
		xAxis.setAxisLineColor(0xFF0B3659);
		xAxis.setKeyColor(0xff00ff00);
		xAxis.setKeyValue(selectedName);
		xAxis.setLabelCount(6); //设置轴显示的标签数为6个
		xAxis.setLabelRotationAngle(315);
		xAxis.setDrawGridLines(false);
		xAxis.setValueFormatter(new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				// Axis labels come from the entry data, the shortened player names, with an empty
				// label for padding.
				return (String) ((BarEntry) entries.get((int) value)).getData();
			}
		});

		YAxis leftAxis = sprintChart.getAxisLeft();
		leftAxis.setTextColor(0xFF8F8F8F);
		leftAxis.setLabelCount(10);

		// Gives 40% headroom; for example a top value of 50 sets the maximum to 70. With all zeros
		// the maximum is left to the chart.
		if (maxValue > 0) {
			leftAxis.setAxisMaximum((float) (maxValue * 1.4));
		}

		leftAxis.setAxisLineColor(0xFF0B3659);
		leftAxis.setGridColor(0xFF0B3659);
		leftAxis.setTextColor(0xFF8F8F8F);

		leftAxis.setAxisMinimum(0f);//设置轴的最小值为0
		YAxis rightAxis = sprintChart.getAxisRight();
		rightAxis.setDrawAxisLine(false);
		rightAxis.setEnabled(false);

		sprintChart.invalidate();
		sprintChart.notifyDataSetChanged();
	}

	/**
	 * Draws power values as a half donut with a legend; like the session chart, an all-zero list
	 * falls back to a single highlight-coloured slice.
	 */
	private void updateEruptChart(boolean isDomo) {
		if (!isDomo) {
			findViewById(R.id.item_erupt).setOnClickListener(this);
			eruptValue.setVisibility(View.VISIBLE);
		}
		ArrayList<PieEntry> yValues = new ArrayList<>();

		boolean dataEmpty = true;
		List<Pair<String, Object>> entries = buildChartEntries(2, isDomo);
		for (int i = 0; i < entries.size(); i++) {
			Pair<String, Object> entry = entries.get(i);
			// Type 2 boxes values as Float in both modes, which this cast requires.
			if (((Float) entry.second).floatValue() > 0) {
				dataEmpty = false;
			}
			yValues.add(new PieEntry(((Float) entry.second).floatValue(), entry.first));
		}
		ArrayList<Integer> colors = new ArrayList<>();
		for (int i = 0; i < yValues.size(); i++) {
			colors.add(chartColors[i % chartColors.length]);
		}

		ArrayList<PieEntry> shadowYValues = new ArrayList<>();
		ArrayList<Integer> shadowColors = new ArrayList<>();
		shadowYValues.add(new PieEntry(1.0f, ""));
		shadowColors.add(highlightColor);

		PieDataSet pieDataSet = new PieDataSet(dataEmpty ? shadowYValues : yValues, "");
		pieDataSet.setColors(dataEmpty ? shadowColors : colors);
		pieDataSet.setDrawValues(false);
		pieDataSet.setSliceSpace(1);

		PieData pieData = new PieData(pieDataSet);
		eruptChart.setData(pieData);
		eruptChart.setDrawEntryLabels(false);// 隐藏饼状图中心的文字
		eruptChart.setDrawHoleEnabled(true);// 圆孔
		eruptChart.setHoleRadius(60);
		eruptChart.setHoleColor(getResources().getColor(R.color.team_data_background_color));
		eruptChart.setBackgroundColor(getResources().getColor(R.color.team_data_background_color));
		eruptChart.setRotationEnabled(false);
		eruptChart.getLegend().setEnabled(false);
		eruptChart.getDescription().setEnabled(false);
		// Rotation 180 together with a 180-degree maximum angle draws a semicircle that starts on
		// the left side.
		eruptChart.setRotationAngle(180);
		eruptChart.setMaxAngle(180);
		// A zero alpha hides the translucent ring around the hole, so only the slices and the 60%
		// hole remain.
		eruptChart.setTransparentCircleAlpha(0);
		eruptChart.setTouchEnabled(false);

		gridErupt = (GridView) findViewById(R.id.grid_erupt);
		gridErupt.setAdapter(new PieLegendAdapter(app, yValues, colors, false, true, false, selectedName));
		eruptChart.invalidate();
		eruptChart.notifyDataSetChanged();
	}

	/**
	 * Draws run distance per player as a smooth line with value labels, padded at both ends with
	 * invisible zero points.
	 */
	private void updateEnduranceChart(boolean isDomo) {
		ArrayList<Entry> entries = new ArrayList<>();
		ArrayList<Integer> colors = new ArrayList<>();
		final ArrayList<String> label = new ArrayList<>();

		if (!isDomo) {
			findViewById(R.id.item_endurance).setOnClickListener(this);
			enduranceValue.setVisibility(View.VISIBLE);
		}

		double maxValue = 0;

		List<Pair<String, Object>> data = buildChartEntries(3, isDomo);

		// The leading zero point has no icon, an empty label and a transparent value colour, so
		// the real points start one step in from the left edge.
		entries.add(new Entry(entries.size(), 0, null));
		colors.add(getResources().getColor(R.color.common_transparent));
		label.add("");

		for (int i = 0; i < data.size(); i++) {
			Pair<String, Object> each = data.get(i);
			// Tracks the largest value for the axis maximum; values must be Float.
			if (maxValue < (Float) each.second) {
				maxValue = (Float) each.second;
			}
			// Entry x is the running list size, so real points take x 1 to n and the labels list
			// stays aligned with x.
			entries.add(new Entry(entries.size(), ((Float) each.second).floatValue(), getResources().getDrawable(R.drawable.data_dian_b)));
			label.add((String) each.first);

			if (((String) each.first).equals(selectedName)) {
				colors.add(getResources().getColor(R.color.common_green_color));
			} else {
				colors.add(getResources().getColor(R.color.common_white_color));
			}
		}

		// The trailing zero point mirrors the leading one; with three players the x values run 0
		// to 4.
		entries.add(new Entry(entries.size(), 0, null));
		label.add("");
		colors.add(getResources().getColor(R.color.common_transparent));

		LineDataSet lineDataSet = new LineDataSet(entries, "");
		lineDataSet.setColor(0xFFE1A543);
		lineDataSet.setCircleRadius(8);
		lineDataSet.setCircleColor(0xE1A543);
		lineDataSet.setCircleColorHole(0xE1A543);
		lineDataSet.setLineWidth(1);
		lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
		LineData lineData = new LineData(lineDataSet);

		// Value text colours match the entries by index, including the two transparent padding
		// slots.
		lineData.setValueTextColors(colors);
		lineData.setValueTextSize(10);
		lineData.setValueFormatter(new IValueFormatter() {
			@Override
			public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
				// Blanks the two padding points, then formats with one decimal place;
				// DecimalFormat rounds half-even by default, so 12.345 becomes "12.3".
				if ((int) entry.getX() == 0 || (int) entry.getX() == entries.size() - 1) {
					return "";
				}
				DecimalFormat df = new DecimalFormat();
				String style = "0.0";//定义要显示的数据的格式
				df.applyPattern(style);//将格式应用于格式化器
				return df.format(value);
			}
		});

		enduranceChart.setData(lineData);
		enduranceChart.setTouchEnabled(false);
		enduranceChart.setBackgroundColor(getResources().getColor(R.color.team_data_background_color));
		enduranceChart.getLegend().setEnabled(false);
		enduranceChart.getDescription().setEnabled(false);

		XAxis xAxis = enduranceChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置X轴在底部显示
		xAxis.setTextColor(0xffffffff);
		xAxis.setGridColor(0xFF0B3659);
		xAxis.setKeyColor(0xff00ff00);
		xAxis.setKeyValue(selectedName);
		xAxis.setAxisLineColor(0xFF0B3659);
		// One label per step between the first and last x; with three players that is 4.
		xAxis.setLabelCount(entries.size() - 1);
		xAxis.setLabelRotationAngle(315);
		xAxis.setDrawGridLines(false);
		xAxis.setValueFormatter(new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				// Guards against x values past the end of the label list by returning an empty
				// label.
				return (int) value < label.size() ? (String) label.get((int) value) : "";
			}
		});

		YAxis leftAxis = enduranceChart.getAxisLeft();
		// Sets the maximum to 140% of the largest value, for example 20 gives 28.
		leftAxis.setAxisMaximum((float) (maxValue * 1.4));
		leftAxis.setTextColor(0xffffffff);
		leftAxis.setAxisLineColor(0xFF0B3659);
		leftAxis.setGridColor(0xFF0B3659);
		leftAxis.setTextColor(0xFF8F8F8F);

		leftAxis.setAxisMinimum(0f);//设置轴的最小值为0

		YAxis rightAxis = enduranceChart.getAxisRight();
		rightAxis.setDrawGridLines(false);
		rightAxis.setEnabled(false);
		enduranceChart.invalidate();
		enduranceChart.notifyDataSetChanged();
	}

	/**
	 * Draws cover rate per player as a donut with every slice highlighted and a legend marking
	 * percentages.
	 */
	private void updateCoverChart(boolean isDomo) {
		if (!isDomo) {
			findViewById(R.id.item_cover).setOnClickListener(this);
			coverValue.setVisibility(View.VISIBLE);
		}
		ArrayList<PieEntry> yValues = new ArrayList<>();
		boolean dataEmpty = true;
		List<Pair<String, Object>> data = buildChartEntries(7, isDomo);
		for (int i = 0; i < data.size(); i++) {
			Pair<String, Object> eachSpeed = data.get(i);
			// Type 7 returns Integer values; they are converted to float for the pie entries.
			float value = new Float(((Integer) data.get(i).second).intValue());
			if (value > 0) {
				dataEmpty = false;
			}
			yValues.add(new PieEntry(value, eachSpeed.first));
		}

		// One highlight per slice, with x equal to the slice index and data set 0, so
		// highlightValues below marks every slice at once.
		Highlight[] highlights = new Highlight[data.size()];
		for (int i = 0; i < data.size(); i++) {
			float value = (float) ((Integer) data.get(i).second).intValue();
			highlights[i] = new Highlight(i, value, 0);
		}

		ArrayList<Integer> colors = new ArrayList<>();
		for (int i = 0; i < yValues.size(); i++) {
			colors.add(chartColors[i % chartColors.length]);
		}

		ArrayList<PieEntry> shadowYValues = new ArrayList<>();
		ArrayList<Integer> shadowColors = new ArrayList<>();
		shadowYValues.add(new PieEntry(1.0f, ""));
		shadowColors.add(highlightColor);

		PieDataSet pieDataSet = new PieDataSet(dataEmpty ? shadowYValues : yValues, "");
		pieDataSet.setColors(dataEmpty ? shadowColors : colors);
		pieDataSet.setHighlightEnabled(true);
		pieDataSet.setDrawValues(false);
		pieDataSet.setSliceSpace(1);

		PieData pieData = new PieData(pieDataSet);
		coverChart.setData(pieData);
		coverChart.setDrawEntryLabels(false);// 隐藏饼状图中心的文字
		coverChart.setDrawHoleEnabled(true);// 圆孔
		coverChart.setHoleColor(getResources().getColor(R.color.team_data_background_color));
		coverChart.setBackgroundColor(getResources().getColor(R.color.team_data_background_color));
		coverChart.setRotationEnabled(false);
		// Starts the first slice at 225 degrees instead of the chart's default starting angle.
		coverChart.setRotationAngle(225);
		coverChart.getLegend().setEnabled(false);
		coverChart.getDescription().setEnabled(false);
		coverChart.highlightValues(highlights);
		coverChart.setTouchEnabled(false);

		gridCover = (GridView) findViewById(R.id.grid_cover);
		gridCover.setAdapter(new PieLegendAdapter(app, yValues, colors, true, false, false, selectedName));
		coverChart.invalidate();
		coverChart.notifyDataSetChanged();
	}

	/**
	 * Draws max speed per player as horizontal bars on a fixed 0 to 10.5 scale, with values
	 * printed to one decimal.
	 */
	private void updateSpeedChart(boolean isDemo) {
		ArrayList<BarEntry> entries = new ArrayList<>();
		ArrayList<Integer> colors = new ArrayList<>();

		if (!isDemo) {
			findViewById(R.id.item_speed).setOnClickListener(this);
			speedValue.setVisibility(View.VISIBLE);
		}

		float maxValue = 0;

		List<Pair<String, Object>> data = buildChartEntries(4, isDemo);
		for (int i = 0; i < data.size(); i++) {
			Pair<String, Object> each = data.get(i);
			// Values must be Float for these casts; type 4 pads with 0f for that reason.
			if (maxValue < (Float) each.second) {
				maxValue = (Float) each.second;
			}

			if (((String) each.first).equals(selectedName)) {
				colors.add(getResources().getColor(R.color.common_green_color));
			} else {
				colors.add(getResources().getColor(R.color.common_white_color));
			}
			// The label is kept as entry data for the value and axis formatters.
			entries.add(new BarEntry(i, ((Float) each.second).floatValue(), each.first));
		}


		BarDataSet set = new BarDataSet(entries, "");
		set.setColor(chartColors[0]);
		BarData barData = new BarData(set);
		barData.setBarWidth(0.4f);
		barData.setValueTextColors(colors);
		barData.setValueTextSize(10);
		barData.setDrawValues(true);
		barData.setValueFormatter(new IValueFormatter() {
			@Override
			public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
				if (((String) ((BarEntry) entries.get((int) entry.getX())).getData()).length() == 0) {
					return "";
				} else {
					// Uses the default locale, so the decimal separator follows the device; 9.84
					// prints as "9.8" in an English locale.
					return String.format("%.1f", value);
				}
			}
		});
		speedChart.setData(barData);
		speedChart.setTouchEnabled(false);
		speedChart.setBackgroundColor(getResources().getColor(R.color.team_data_background_color));
		speedChart.getLegend().setEnabled(false);
		speedChart.getDescription().setEnabled(false);

		XAxis xAxis = speedChart.getXAxis();
		xAxis.setTextColor(0xffffffff);
		xAxis.setAxisLineColor(0xFF0B3659);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setKeyColor(0xff00ff00);
		xAxis.setKeyValue(selectedName);
		xAxis.setLabelCount(6); //设置轴显示的标签数为6个
		xAxis.setDrawGridLines(false);
		xAxis.setValueFormatter(new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				return (String) ((BarEntry) entries.get((int) value)).getData();
			}
		});

		YAxis leftAxis = speedChart.getAxisLeft();
		leftAxis.removeAllLimitLines();
		// Both axes use the same fixed range, so bars stay comparable whatever the team's values
		// are.
		leftAxis.setAxisMaximum(10.5f);
		leftAxis.setAxisMinimum(0f);
		leftAxis.setLabelCount(10);
		leftAxis.setAxisLineColor(0x0B3659);
		leftAxis.setDrawGridLines(false);
		leftAxis.setTextColor(0x8F8F8F);

		// The right axis carries the grid lines, since they are turned off on the left.
		YAxis rightAxis = speedChart.getAxisRight();
		rightAxis.removeAllLimitLines();
		rightAxis.setAxisMaximum(10.5f);
		rightAxis.setAxisMinimum(0f);
		rightAxis.setLabelCount(10);
		rightAxis.setDrawGridLines(true);
		rightAxis.setAxisLineColor(0xFF0B3659);
		rightAxis.setGridColor(0xFF0B3659);
		rightAxis.setTextColor(0xFF8F8F8F);

		speedChart.invalidate();
		speedChart.notifyDataSetChanged();
	}

	/**
	 * Feeds distance counts into the custom percent circle and its legend grid instead of a chart
	 * library view.
	 */
	private void updateDistanceChart(boolean isDemo) {
		ArrayList<PieEntry> yValues = new ArrayList<>();

		if (!isDemo) {
			findViewById(R.id.item_distance).setOnClickListener(this);
			distanceValue.setVisibility(View.VISIBLE);
		}
		boolean removed = false;
		List<Pair<String, Object>> entries = buildChartEntries(5, isDemo);
		for (int i = 0; i < entries.size(); i++) {
			Pair<String, Object> entry = entries.get(i);
			// Any value of 8000 or more switches the circle's maximum from 8000 to 10000; for
			// example one player at 8500 gives 10000, all under 8000 gives 8000.
			if (((Float) entry.second).floatValue() >= 8f * 1000) {
				removed = true;
			}
			yValues.add(new PieEntry(((Float) entry.second).floatValue(), entry.first));
		}

		distanceCircle.setmMaxProgress(removed ? 10000 : (8000));
		ArrayList<Integer> colors = new ArrayList<>();
		for (int i = 0; i < yValues.size(); i++) {
			colors.add(chartColors[i % chartColors.length]);
		}
		distanceCircle.setData(yValues, colors);
		gridDistance = (GridView) findViewById(R.id.grid_distance);
		gridDistance.setAdapter(new PieLegendAdapter(app, yValues, colors, false, true, true, selectedName));
		distanceCircle.invalidate();
	}

	@Override
	public void receiveResult(TaskMark mark, ActionException e, Object result) {
		if (mark instanceof TeamRefTaskMark) {
			// Shown on every result, so the data area appears whether real or sample charts are
			// drawn.
			dataView.setVisibility(View.VISIBLE);
			// The incoming status is copied into taskMark and passed to applyTaskMark at the end.
			if (mark.getTaskStatus() == 0) {
				taskMark.setTaskStatus(0);
				if (result != null) {
					// teamInfo is assigned before any chart call, because the non-demo branches of
					// buildChartEntries and onClick read it.
					teamInfo = (TeamDataInfo) result;
					// The score chart uses real history whenever a result arrives, even when the
					// player list is empty.
					updateScoreChart(false);
					// A non-empty player list is required for the averages below, which divide by
					// its size.
					if (teamInfo.getTeamData().size() > 0) {
						Message msg = Message.obtain();

						// Sends a chain message with this fixed code; what consumes it lies
						// outside this class.
						msg.what = 20012;
						dispatchChainMessage(msg);

						emptyTips.setVisibility(View.GONE);
						findViewById(R.id.change_height).setVisibility(View.GONE);
						updateLoadState();
						int matchCount = 0;
						int sprintTime = 0;
						double record = 0, distance = 0, speed = 0, coverRate = 0;

						double distance_ = 0;
						double coverRate_ = 0;

						// Match count keeps the largest single value, while sprints, power, run
						// distance, speed, distance count and cover rate are summed.
						for (TeamPlayerMatchInfo info : teamInfo.getTeamData()) {
							if (matchCount < info.getMatchCount()) {
								matchCount = info.getMatchCount();
							}
							sprintTime = sprintTime + info.getSprintTime();
							record = record + info.getPower();
							distance = distance + info.getRunDistance();
							speed = speed + info.getMaxSpeed();
							distance_ += info.getDistanceCount();
							coverRate_ += info.getCoverRate();
						}

						coverRate = coverRate_;

						sessionText = String.valueOf(matchCount);
						sessionValue.setText(app.getString(R.string.team_match_data_session_value_text, sessionText));

						sprintText = String.valueOf(sprintTime);
						sprintValue.setText(app.getString(R.string.team_match_data_sprint_value_text, sprintText));

						eruptText = DecimalFormatUtils.doubleDigitOne(record);
						eruptValue.setText(app.getString(R.string.team_match_data_erupt_value_text, eruptText));

						enduranceText = DecimalFormatUtils.doubleDigitOne(distance);
						enduranceValue.setText(app.getString(R.string.team_match_data_endurance_value_text, enduranceText));

						// Cover rate and speed become team averages by dividing the sums by the
						// player count; for example speeds 6 and 8 give 7.
						coverText = DecimalFormatUtils.doubleInt(coverRate / teamInfo.getTeamData().size());

						speedText = DecimalFormatUtils.doubleDigitOne(speed / teamInfo.getTeamData().size());
						speedValue.setText(app.getString(R.string.team_match_data_speed_value_text, speedText));

						coverValue.setText(app.getString(R.string.team_match_data_cover_value_text, coverText));

						// A positive total below 1000 shows as "<1"; otherwise the total is
						// divided by 1000, so 2500 is passed to the formatter as 2.5.
						if (distance_ < 1000 && distance_ > 0) {
							distanceText = "<1";
							distanceValue.setText(app.getString(R.string.team_match_data_distance_value_text, distanceText));
						} else {
							distanceText = DecimalFormatUtils.doubleDigitOne(distance_ / 1000);
							distanceValue.setText(app.getString(R.string.team_match_data_distance_value_text, distanceText));
						}

						// Real-mode chart calls leave the summary texts set above unchanged,
						// because only the demo branches of buildChartEntries write text.
						updateSessionChart(false);
						updateSprintChart(false);
						updateEruptChart(false);
						updateSpeedChart(false);
						updateDistanceChart(false);
						updateEnduranceChart(false);
						updateCoverChart(false);
					} else {
						// No players: every chart except the score chart shows sample data, and in
						// demo mode the cards get no click listeners.
						updateSessionChart(true);
						updateSprintChart(true);
						updateEruptChart(true);
						updateEnduranceChart(true);
						updateSpeedChart(true);
						updateDistanceChart(true);
						updateCoverChart(true);
					}
				} else {
					// A successful status with a null result shows sample data everywhere,
					// including the score chart.
					updateScoreChart(true);
					updateSessionChart(true);
					updateSprintChart(true);
					updateEruptChart(true);
					updateEnduranceChart(true);
					updateSpeedChart(true);
					updateDistanceChart(true);
					updateCoverChart(true);
				}
			} else if (mark.getTaskStatus() == 2) {
				taskMark.setTaskStatus(2);
				updateScoreChart(true);
				updateSessionChart(true);
				updateSprintChart(true);
				updateEruptChart(true);
				updateEnduranceChart(true);
				updateSpeedChart(true);
				updateDistanceChart(true);
				updateCoverChart(true);
			}
			applyTaskMark(taskMark);
		}
	}

	@Override
	public void onClick(View v) {
		int type = -1;
		switch (v.getId()) {
			case R.id.item_session:
				type = 0;
				break;
			case R.id.item_sprint:
				type = 1;
				break;
			case R.id.item_erupt:
				type = 2;
				break;
			case R.id.item_endurance:
				type = 3;
				break;
			case R.id.item_speed:
				type = 4;
				break;
			case R.id.item_distance:
				type = 5;
				break;
			case R.id.item_cover:
				type = 7;
				break;
		}

		// Click listeners are attached only in real mode, which runs after teamInfo is set, so
		// teamInfo is available here.
		if (type != -1) {
			Intent intent = new Intent(app, TeamTotalMatchDetailFrame.class);
			intent.setPackage(app.getPackageName());
			// NEW_TASK is needed because the activity is started from the application context
			// rather than from an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("player_match_list_info", teamInfo.getTeamData());
			intent.putExtra("data_type", type);
			app.startActivity(intent);
		}
	}
}
