/*
 * Shows a team's per-player statistics for one match as six charts with summary texts, and opens a
 * detail screen when a chart block is tapped. The constructor binds the views, hides the data area
 * and requests the data through handleLoadRecordData; the response comes back in receiveResult.
 * receiveResult stores the player list in playerMatchInfos, fills the summary texts and calls each
 * update method. Each update method asks buildChartItems for sorted name/value pairs, at most six,
 * and feeds them to its chart and legend grid. With real data, each update method also attaches
 * onClick to its block, and onClick passes matchId, the stored list and a data type code to
 * TeamSingleMatchDetailFrame.
 */
package com.alsavio.tgoal.view.match;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.alsavio.tgoal.bean.TeamPlayerMatchInfo;
import com.alsavio.tgoal.frame.TeamSingleMatchDetailFrame;
import com.alsavio.tgoal.task.MatchCommentTaskMark;
import com.t.seldetro.util.BitmapUtils;
import com.alsavio.tgoal.util.DecimalFormatUtils;
import com.alsavio.tgoal.view.PercentCircle;
import com.alsavio.tgoal.view.PieLegendAdapter;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.goalui.view.CommonInfoView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 比赛数据统计视图
 */
public class MatchDataStatisticsView extends CommonInfoView<PhoApplication> implements
        View.OnClickListener, ResultReceiver {

    /**
     * Starts as an empty list and is replaced by the response list in receiveResult;
     * buildChartItems reads it for every chart and onClick sends it whole to the detail screen.
     */
    private ArrayList<TeamPlayerMatchInfo> playerMatchInfos = new ArrayList<>();
    /**
     * Hidden in the constructor and made visible on any MatchCommentTaskMark response, whatever
     * its status, so a failed request still shows the data area without filling any values.
     */
    private LinearLayout dataView;

    /**
     * Summary texts, one per chart block; each is made visible by its chart's update method only
     * when isDefault is false.
     */
    private TextView sprintValueText;
    private TextView eruptValueText;
    private TextView enduranceValueText;
    private TextView coverValueText;
    private TextView speedValueText;
    private TextView distanceValueText;
    /**
     * One chart per metric; the distance block uses the PercentCircle instead of a library chart.
     */
    private BarChart sprintChart;
    private PieChart eruptChart;
    private LineChart enduranceChart;
    private PieChart coverChart;
    private HorizontalBarChart speedChart;
    private PercentCircle distanceCircle;

    /**
     * Looked up inside the update methods rather than in the constructor, and given a new
     * PieLegendAdapter on every update.
     */
    private GridView gridErupt;
    private GridView gridCover;
    private GridView gridDistance;

    /**
     * Used both to fetch the statistics task mark and as the "m_match_id" extra for the detail
     * screen.
     */
    private long matchId;
    /**
     * Shortened with shortenName, the same way chart labels are, so equals checks against chart
     * item names match the current user's entry.
     */
    private String selfNickName;
    // 图表各项颜色
    private int[] chartColors = {
            0xFF1091D2,
            0xFFDFA744,
            0xFF5E6CD9,
            0xFFB1637C,
            0xFF2FC35C,
            0xFF2FB9C3,
    };
    /**
     * Colour of the single placeholder slice drawn when every value in a pie is zero.
     */
    private int highlightColor = 0xFF19191B;
    /**
     * Six labels for the sample data that buildChartItems builds when isDefault is true, one per
     * sample value in each branch.
     */
    private String[] teamLabels = {"T-Goal1号", "T-Goal2号", "T-Goal3号", "T-Goal4号", "T-Goal5号", "T-Goal6号",};

    public MatchDataStatisticsView(Context context, long matchId) {
        super(context);
        this.matchId = matchId;
        // Shortened once here so every later comparison with labels from buildChartItems uses the
        // same form.
        selfNickName = shortenName(app.getSharedPrefManager().getUserInfo().getNickName());
        // The layout must be inflated before any findViewById below, or every lookup returns null.
        addView(R.layout.match_data_statistics_layout);

        dataView = (LinearLayout) findViewById(R.id.data_view);
        // Stays hidden until receiveResult gets a MatchCommentTaskMark response.
        dataView.setVisibility(GONE);

        sprintValueText = (TextView)findViewById(R.id.right_sprint);
        eruptValueText = (TextView)findViewById(R.id.right_erupt);
        enduranceValueText = (TextView)findViewById(R.id.right_endurance);
        coverValueText = (TextView)findViewById(R.id.right_cover);
        speedValueText = (TextView)findViewById(R.id.right_speed);
        distanceValueText = (TextView)findViewById(R.id.right_distance);
        sprintChart = (BarChart) findViewById(R.id.chart_sprint);
        eruptChart = (PieChart)findViewById(R.id.chart_erupt);
        enduranceChart = (LineChart)findViewById(R.id.chart_endurance);
        coverChart = (PieChart)findViewById(R.id.chart_cover);
        speedChart = (HorizontalBarChart)findViewById(R.id.chart_speed);
        distanceCircle = (PercentCircle)findViewById(R.id.chart_distance);

        // 请求服务数据
        handleLoadRecordData();
    }

    /**
     * Callback for the request made in handleLoadRecordData; only responses tagged with a
     * MatchCommentTaskMark are handled, and any other task mark is ignored.
     */
    @Override
    public void receiveResult(TaskMark taskMark, ActionException e, Object o) {
        if (taskMark instanceof MatchCommentTaskMark) {
            dataView.setVisibility(VISIBLE);

            // Only a status of 0 with a non-null payload fills the texts and charts; any other
            // outcome leaves them untouched.
            if (taskMark.getTaskStatus() == 0) {
                if (o != null) {
                    // 球员比赛数据返回
                    playerMatchInfos = (ArrayList<TeamPlayerMatchInfo>) o;

                    // 计算数值
                    int matchCount = 0;
                    // Team totals are summed over every player, not just the six that are charted.
                    int sprintTime = 0;
                    double maxSpeed = 0.00;
                    double runDistance = 0.00;
                    double power = 0.00;
                    double coverRate = 0.00;
                    double distanceCount = 0.00;
                    for (TeamPlayerMatchInfo info: playerMatchInfos) {
                        matchCount += info.getMatchCount();
                        sprintTime += info.getSprintTime();
                        power += info.getPower();
                        runDistance += info.getRunDistance();
                        maxSpeed += info.getMaxSpeed();
                        distanceCount += info.getDistanceCount();
                        coverRate += info.getCoverRate();

                    }

                    // 显示数据
                    sprintValueText.setText(app.getString(R.string.team_match_data_single_sprint_value_text, String.valueOf(sprintTime)));
                    eruptValueText.setText(app.getString(R.string.team_match_data_single_erupt_value_text, DecimalFormatUtils.doubleDigitOne(power)));
                    enduranceValueText.setText(app.getString(R.string.team_match_data_single_endurance_value_text, DecimalFormatUtils.doubleDigitOne(runDistance)));
                    // Cover rate and top speed are shown as team averages, the sum divided by the
                    // player count; for example rates 40, 50 and 60 give 150 / 3 = 50.
                    coverValueText.setText(app.getString(R.string.team_match_data_single_cover_value_text, DecimalFormatUtils.doubleInt(coverRate/playerMatchInfos.size())));
                    speedValueText.setText(app.getString(R.string.team_match_data_single_speed_value_text, DecimalFormatUtils.doubleDigitOne(maxSpeed/playerMatchInfos.size())));

                    String densityCount;
                    // Distances over 1000 are shown divided by 1000, so 2500 becomes 2.5; 1000 or
                    // less is shown as "<1".
                    if (distanceCount > 1000.00) {
                        densityCount = app.getString(R.string.team_match_data_single_distance_value_text, DecimalFormatUtils.doubleDigitOne(distanceCount/1000.00));
                    } else {
                        densityCount = app.getString(R.string.team_match_data_single_distance_value_text, "<1");
                    }
                    distanceValueText.setText(densityCount);

                    // 更新图表
                    updateSprintChart(false);
                    updateEruptChart(false);
                    updateDistanceChart(false);
                    updateEnduranceChart(false);
                    updateSpeedChart(false);
                    updateCoverChart(false);
                }
            }
        }

    }


    @Override
    public void onClick(View v) {
        // Stays -1 for any id not listed, and then nothing is started.
        int showDataType = -1;
        // Codes match the dateType values of buildChartItems (1 sprint, 2 erupt, 3 endurance, 4
        // speed, 5 distance, 7 cover); 0 marks the session item, which has no chart here.
        switch (v.getId()) {
            case R.id.item_sprint:
                showDataType = 1;
                break;
            case R.id.item_erupt:
                showDataType = 2;
                break;
            case R.id.item_endurance:
                showDataType = 3;
                break;
            case R.id.item_cover:
                showDataType = 7;
                break;
            case R.id.item_speed:
                showDataType = 4;
                break;
            case R.id.item_distance:
                showDataType = 5;
                break;
            case R.id.item_session:
                showDataType = 0;
                break;
            default:
                break;
        }
        if (showDataType != -1) {
            Intent intent = new Intent(app, TeamSingleMatchDetailFrame.class);
            intent.setPackage(app.getPackageName());
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called on a context
            // that is not an Activity; SINGLE_TOP reuses the detail screen if it is already on
            // top.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("m_match_id", matchId);
            // The full held list is passed, not only the six charted entries.
            intent.putExtra("player_match_list_info", playerMatchInfos);
            intent.putExtra("data_type", showDataType);
            app.startActivity(intent);
        }

    }

    /**
     * 构造Chart需要的数据
     * @param dateType 数据类型
     * @param isDefault 是否使用默认示例数据
     */
    private List<Pair<String, Object>> buildChartItems(int dateType, boolean isDefault) {
        // updateSprintChart and updateCoverChart cast values back to Integer, the other callers to
        // float, so each branch must box its values to that type or the caller fails with a
        // ClassCastException.
        List<Pair<String, Object>> chartItems = new ArrayList<>();

        if (dateType == 1) {
            if (isDefault) {
                chartItems.add(new Pair<String, Object>(teamLabels[0], 50));
                chartItems.add(new Pair<String, Object>(teamLabels[1], 40));
                chartItems.add(new Pair<String, Object>(teamLabels[2], 30));
                chartItems.add(new Pair<String, Object>(teamLabels[3], 20));
                chartItems.add(new Pair<String, Object>(teamLabels[4], 10));
                chartItems.add(new Pair<String, Object>(teamLabels[5], 5));
            } else {
                // Only the first six players in response order are taken, before sorting; empty
                // slots get an empty name and 0, so exactly six pairs result, e.g. four players
                // give four real pairs plus two padded ones.
                int length = playerMatchInfos.size() > 6 ? 6 : playerMatchInfos.size();
                for (int i=0; i<6; i++) {
                    if (i < length) {
                        TeamPlayerMatchInfo info = playerMatchInfos.get(i);
                        chartItems.add(new Pair<String, Object>(shortenName(info.getUserName()), info.getSprintTime()));
                    } else {
                        // 没有数据时，显示空数据
                        chartItems.add(new Pair<String, Object>("", 0));
                    }
                }
            }

        } else if (dateType == 2) {
            if (isDefault) {
                chartItems.add(new Pair<String, Object>(teamLabels[0], 50.00f));
                chartItems.add(new Pair<String, Object>(teamLabels[1], 40.00f));
                chartItems.add(new Pair<String, Object>(teamLabels[2], 30.00f));
                chartItems.add(new Pair<String, Object>(teamLabels[3], 20.00f));
                chartItems.add(new Pair<String, Object>(teamLabels[4], 10.00f));
                chartItems.add(new Pair<String, Object>(teamLabels[5], 5.00f));
            } else {
                // Every player is added here; lists longer than six are cut after sorting below.
                for (TeamPlayerMatchInfo info : playerMatchInfos) {
                    chartItems.add(new Pair<String, Object>(shortenName(info.getUserName()), (float) info.getPower()));
                }
            }

        } else if (dateType == 3) {
            if (isDefault) {
                chartItems.add(new Pair<String, Object>(teamLabels[0], 50.00f));
                chartItems.add(new Pair<String, Object>(teamLabels[1], 40.00f));
                chartItems.add(new Pair<String, Object>(teamLabels[2], 30.00f));
                chartItems.add(new Pair<String, Object>(teamLabels[3], 20.00f));
                chartItems.add(new Pair<String, Object>(teamLabels[4], 10.00f));
                chartItems.add(new Pair<String, Object>(teamLabels[5], 5.00f));
            } else {
                for (TeamPlayerMatchInfo info : playerMatchInfos) {
                    chartItems.add(new Pair<String, Object>(shortenName(info.getUserName()), (float) info.getRunDistance()));
                }
            }

        } else if (dateType == 4) {
            if (isDefault) {
                chartItems.add(new Pair<String, Object>(teamLabels[0], 9.8f));
                chartItems.add(new Pair<String, Object>(teamLabels[1], 8.1f));
                chartItems.add(new Pair<String, Object>(teamLabels[2], 6.3f));
                chartItems.add(new Pair<String, Object>(teamLabels[3], 5.4f));
                chartItems.add(new Pair<String, Object>(teamLabels[4], 4.2f));
                chartItems.add(new Pair<String, Object>(teamLabels[5], 3.8f));
            } else {
                int length = playerMatchInfos.size() > 6 ? 6 : playerMatchInfos.size();
                for (int i=0; i<6; i++) {
                    if (i < length) {
                        TeamPlayerMatchInfo info = playerMatchInfos.get(i);
                        chartItems.add(new Pair<String, Object>(shortenName(info.getUserName()), (float) info.getMaxSpeed()));
                    } else {
                        // 没有数据时，显示空数据
                        chartItems.add(new Pair<String, Object>("", 0f));
                    }
                }
            }

        } else if (dateType == 5) {
            if (isDefault) {
                chartItems.add(new Pair<String, Object>(teamLabels[0], 8000.00f));
                chartItems.add(new Pair<String, Object>(teamLabels[1], 7000.00f));
                chartItems.add(new Pair<String, Object>(teamLabels[2], 6000.00f));
                chartItems.add(new Pair<String, Object>(teamLabels[3], 5000.00f));
                chartItems.add(new Pair<String, Object>(teamLabels[4], 4000.00f));
                chartItems.add(new Pair<String, Object>(teamLabels[5], 3000.00f));
            } else {
                for (TeamPlayerMatchInfo info : playerMatchInfos) {
                    chartItems.add(new Pair<String, Object>(shortenName(info.getUserName()), (float) info.getDistanceCount()));
                }
            }

        } else if (dateType == 7) {
            if (isDefault) {
                chartItems.add(new Pair<String, Object>(teamLabels[0], 30));
                chartItems.add(new Pair<String, Object>(teamLabels[1], 25));
                chartItems.add(new Pair<String, Object>(teamLabels[2], 20));
                chartItems.add(new Pair<String, Object>(teamLabels[3], 15));
                chartItems.add(new Pair<String, Object>(teamLabels[4], 10));
                chartItems.add(new Pair<String, Object>(teamLabels[5], 5));
            } else {
                // No padding in this branch, so fewer than six players give fewer than six pairs.
                int length = playerMatchInfos.size() > 6 ? 6 : playerMatchInfos.size();
                for (int i=0; i<6; i++) {
                    if (i < length) {
                        TeamPlayerMatchInfo info = playerMatchInfos.get(i);
                        // The rate is rounded to a whole number through
                        // DecimalFormatUtils.doubleInt before being boxed as an Integer.
                        chartItems.add(new Pair<String, Object>(shortenName(info.getUserName()), Integer.valueOf(DecimalFormatUtils.doubleInt(info.getCoverRate()))));
                    }
                }
            }

        }

        // 数据从大到小排序
        if (dateType != 6) {
            // Sorts in descending order by comparing o2 against o1; the boxed type is checked on
            // o1 only, so both values in a list must share one type, and any other type compares
            // as equal. Collections.sort is stable, so ties and padded zeros keep their order,
            // e.g. [20, 50, 0, 35] becomes [50, 35, 20, 0].
            Collections.sort(chartItems, new Comparator<Pair<String, Object>>() {
                @Override
                public int compare(Pair<String, Object> o1, Pair<String, Object> o2) {
                    int flag = 0;
                    if (o1.second instanceof Double) {
                        double item1 = (double) o1.second;
                        double item2 = (double) o2.second;
                        if (item2 > item1) {
                            flag = 1;
                        } else if (item2 < item1) {
                            flag = -1;
                        }
                    } else if (o1.second instanceof Integer) {
                        int item1 = (int) o1.second;
                        int item2 = (int) o2.second;
                        if (item2 > item1) {
                            flag = 1;
                        } else if (item2 < item1) {
                            flag = -1;
                        }
                    } else if (o1.second instanceof Float) {
                        float item1 = (float) o1.second;
                        float item2 = (float) o2.second;
                        if (item2 > item1) {
                            flag = 1;
                        } else if (item2 < item1) {
                            flag = -1;
                        }
                    }

                    return flag;
                }
            });
        }

        // 最多显示6条，当前用户名称需要放排序最后
        if (chartItems.size() > 6) {
            // Only the erupt, endurance and distance branches can yield more than six pairs. The
            // current user is searched for only past the top six, since inside them the user is
            // already shown.
            Pair<String, Object> self = null;
            for (int i = 6; i < chartItems.size(); i++) {
                if (selfNickName.equals(chartItems.get(i).first)) {
                    self = chartItems.get(i);
                    break;
                }
            }
            // chartItems becomes a view of the first six elements; the remove and add below go
            // through this view, so the returned list still has six items.
            chartItems = chartItems.subList(0, 6);
            if (self != null) {
                // The sixth-ranked entry gives way to the current user, e.g. with nine players
                // sorted and the user eighth, the result is the top five followed by the user.
                chartItems.remove(chartItems.size() - 1);
                chartItems.add(self);
            }
        }

        return chartItems;
    }

    // 昵称过长时中间用“...”省略
    private String shortenName(String userName) {
        // Names longer than six characters keep their first and last three characters around
        // "...", so "abcdefghij" becomes "abc...hij"; null and short names are returned unchanged.
        if ((userName != null) && (userName.length() > 6)) {
            userName = userName.substring(0, 3) + "..." +
                    userName.substring(userName.length() - 3, userName.length());
        }
        return userName;
    }

    /**
     * 更新冲刺图
     * @param isDefault true：默认数据
     */
    private void updateSprintChart(boolean isDefault) {
        // The click listener and summary text are enabled only for real data, so sample charts
        // stay inert.
        if (!isDefault) {
            findViewById(R.id.item_sprint).setOnClickListener(this);
            sprintValueText.setVisibility(VISIBLE);
        }

        List<BarEntry> entries = new ArrayList<BarEntry>();
        List<Integer> colors = new ArrayList<>();
        int max = 0;

        // The sprint branch always yields exactly six pairs, so there are always six bars.
        List<Pair<String, Object>> chartItems = buildChartItems(1, isDefault);
        for (int i=0; i<chartItems.size(); i++) {
            Pair<String, Object> item = chartItems.get(i);
            // Values are cast to Integer, matching the sprint branch of buildChartItems; max sets
            // the axis height below.
            if (max < (Integer) item.second) {
                max = (Integer) item.second;
            }

            // Value text colours go per bar in entry order: green for the current user, white for
            // everyone else.
            if (((String)item.first).equals(selfNickName)) {
                colors.add(getResources().getColor(R.color.common_green_color));
            } else {
                colors.add(getResources().getColor(R.color.common_white_color));
            }
            // The x position equals the list index i, and the name is stored as entry data; both
            // formatters below rely on this to look the name up by index.
            entries.add(new BarEntry(i, (int)item.second, item.first));
        }

        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setColor(chartColors[0]);
        BarData data = new BarData(dataSet);
        data.setDrawValues(true);
        // Each bar takes 0.4 of the space between x positions, leaving gaps between bars.
        data.setBarWidth(0.4f);
        data.setValueTextColors(colors);
        data.setValueTextSize(10f);
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Padded bars have an empty name, so their value label is blanked rather than
                // showing 0.
                int index = (int) entry.getX();
                String name = (String) entries.get(index).getData();
                if (name.length() == 0) {
                    // 没有数据，不显示
                    return "";
                }
                return String.valueOf((int)value);
            }
        });

        sprintChart.setData(data);
        sprintChart.setTouchEnabled(false);
        sprintChart.setBackgroundColor(getResources().getColor(R.color.team_data_background_color));
        sprintChart.getLegend().setEnabled(false);
        sprintChart.getDescription().setEnabled(false);

        XAxis xAxis = sprintChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(0xFFFFFFFF);
        xAxis.setAxisLineColor(0xFF0B3659);
        xAxis.setKeyColor(0xFF00FF00);
        xAxis.setKeyValue(selfNickName);
        xAxis.setLabelCount(6);
        // Labels are slanted so that six names fit under the bars.
        xAxis.setLabelRotationAngle(315.0f);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Turns the axis position back into the player name stored on the entry; padded
                // slots show an empty label.
                String name = (String) entries.get((int) value).getData();
                return name;
            }
        });

        YAxis leftYAxis = sprintChart.getAxisLeft();
        leftYAxis.setTextColor(0xFF8F8F8F); // 值坐标显示的颜色
        leftYAxis.setLabelCount(10);
        // Headroom of 40% above the tallest bar leaves room for value labels, e.g. a top value of
        // 20 gives an axis maximum of 28. If every value is 0 the maximum is left to the chart.
        if (max > 0) {
            leftYAxis.setAxisMaximum((float)(max * 1.4)); // 最大值
        }
        leftYAxis.setAxisLineColor(0xFF0B3659); // 值坐标线的颜色
        leftYAxis.setGridColor(0xFF0B3659); // 值网格线的颜色
        leftYAxis.setTextColor(0xFF8F8F8F); // 值坐标显示的颜色
        leftYAxis.setAxisMinimum(0f); // 最小值

        YAxis rightYAxis = sprintChart.getAxisRight();
        rightYAxis.setDrawAxisLine(false);
        // Only the left scale is drawn.
        rightYAxis.setEnabled(false);

        sprintChart.invalidate();
        sprintChart.notifyDataSetChanged();
    }

    /**
     * 更新爆发图
     * @param isDefault true：默认数据
     */
    private void updateEruptChart(boolean isDefault) {
        if (!isDefault) {
            findViewById(R.id.item_erupt).setOnClickListener(this);
            eruptValueText.setVisibility(VISIBLE);
        }

        List<PieEntry> entries = new ArrayList<>();
        // 图表内容数据
        List<Pair<String, Object>> chartItems = buildChartItems(2, isDefault);
        // Stays true unless some power value is above zero; it chooses between the real slices and
        // a single placeholder slice.
        boolean allZero = true;
        for (int i=0; i<chartItems.size(); i++) {
            Pair<String, Object> item = chartItems.get(i);
            // Values are cast to float, matching the Float values of the erupt branch.
            if ((float)item.second > 0.00f) {
                allZero = false;
            }
            entries.add(new PieEntry((float)item.second, (String)item.first));
        }

        List<Integer> colors = new ArrayList<>();
        for (int i=0; i<entries.size(); i++) {
            // Colours cycle through chartColors by index; with at most six entries each slice gets
            // its own colour.
            colors.add(chartColors[i % chartColors.length]);
        }

        // 爆发数值全部为0时显示的占位数据（一项满值）
        List<PieEntry> emptyEntries = new ArrayList<>();
        List<Integer> emptyColors = new ArrayList<>();
        emptyEntries.add(new PieEntry(1f, ""));
        emptyColors.add(highlightColor);

        // When every value is zero the chart draws one full slice in highlightColor, since
        // all-zero slices would leave the ring empty.
        PieDataSet set = new PieDataSet(allZero ? emptyEntries : entries, "");
        set.setColors(allZero ? emptyColors : colors);
        set.setDrawValues(false);
        set.setSliceSpace(1f);

        PieData pieData = new PieData(set);
        eruptChart.setData(pieData);

        eruptChart.setDrawEntryLabels(false);
        eruptChart.setDrawHoleEnabled(true);
        // Together with the 180-degree rotation and maximum angle below, this draws a half ring
        // with a hole of 60% of the radius.
        eruptChart.setHoleRadius(60f);
        eruptChart.setHoleColor(getResources().getColor(R.color.team_data_background_color));
        eruptChart.setBackgroundColor(getResources().getColor(R.color.team_data_background_color));
        eruptChart.setRotationEnabled(false);
        eruptChart.getLegend().setEnabled(false);
        eruptChart.getDescription().setEnabled(false);
        eruptChart.setRotationAngle(180);
        eruptChart.setMaxAngle(180);
        eruptChart.setTransparentCircleAlpha(0);
        eruptChart.setTouchEnabled(false);

        // 饼图下面显示团队成员爆发数值情况
        gridErupt = (GridView)findViewById(R.id.grid_erupt);
        // The legend grid always gets the real entries and colours, so player values are listed
        // even when the pie shows the placeholder.
        gridErupt.setAdapter(new PieLegendAdapter(
                app,
                entries,
                colors,
                false,
                true,
                false,
                selfNickName));

        eruptChart.invalidate();
        eruptChart.notifyDataSetChanged();
    }

    /**
     * 更新耐力图
     *
     * @param isDefault true：默认数据
     */
    private void updateEnduranceChart(boolean isDefault) {
        // The chart is padded with a hidden point at each end so the curve rises from and falls
        // back to the baseline around the real points.
        List<Entry> entries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        final List<String> names = new ArrayList<String>();// 用户名称

        if (!isDefault) {
            findViewById(R.id.item_endurance).setOnClickListener(this);
            enduranceValueText.setVisibility(VISIBLE);
        }

        double max = 0.00;
        List<Pair<String, Object>> chartItems = buildChartItems(3, isDefault);

        // The x value is taken from entries.size() before each add, so the x values run 0, 1, 2
        // ... and match indexes into names and colors; this padding point gets a transparent value
        // colour and an empty name.
        entries.add(new Entry(entries.size(), 0f)); // 第一个点不显示
        colors.add(getResources().getColor(R.color.common_transparent));
        names.add("");
        for (int i=0; i<chartItems.size(); i++) {
            Pair<String, Object> item = chartItems.get(i);
            // max is tracked from float values and later sets the axis height.
            if (max < (float)item.second) {
                max = (float)item.second;
            }
            // Real points use x values 1 to n and carry a drawable from R.drawable.data_dian_b as
            // their icon.
            entries.add(new Entry(entries.size(), (float)item.second, getResources().getDrawable(R.drawable.data_dian_b)));
            names.add((String)item.first);

            if (((String)item.first).equals(selfNickName)) {
                colors.add(getResources().getColor(R.color.common_green_color));
            } else {
                colors.add(getResources().getColor(R.color.common_white_color));
            }
        }
        // 最后一个点不显示
        entries.add(new Entry(entries.size(), 0f));
        names.add("");
        colors.add(getResources().getColor(R.color.common_transparent));

        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setColor(0xFFE1A543); // 线颜色
        dataSet.setCircleRadius(8f); // 点大小
        dataSet.setCircleColor(0xE1A543); // 圆点边线的颜色
        dataSet.setCircleColorHole(0xE1A543); // 圆点中间的颜色
        dataSet.setLineWidth(1.0f);
        // Cubic Bezier mode draws a smooth curve through the points instead of straight segments.
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        LineData data = new LineData(dataSet);
        data.setValueTextColors(colors);
        data.setValueTextSize(10f);
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                String resultValue = "";
                // The padding points at x = 0 and x = entries.size() - 1 get no value text; every
                // other point shows one decimal.
                if (((int)entry.getX() != 0) && ((int)entry.getX() != entries.size()-1)) {
                    // 首尾两个点不显示数值
                    DecimalFormat decimalFormat = new DecimalFormat();
                    // The "0.0" pattern always prints one decimal, e.g. 3.456 shows as 3.5 and 4
                    // shows as 4.0.
                    decimalFormat.applyPattern("0.0");//格式化小数，不足的补0
                    resultValue = decimalFormat.format(value);
                }

                return resultValue;
            }
        });

        enduranceChart.setData(data);
        enduranceChart.setTouchEnabled(false);
        enduranceChart.setBackgroundColor(getResources().getColor(R.color.team_data_background_color));
        enduranceChart.getLegend().setEnabled(false);
        enduranceChart.getDescription().setEnabled(false);

        XAxis xAxis = enduranceChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(0xFFFFFFFF);
        xAxis.setGridColor(0xFF0B3659);
        xAxis.setKeyColor(0xFF00FF00);
        xAxis.setKeyValue(selfNickName);
        xAxis.setAxisLineColor(0xFF0B3659);
        // With n players there are n + 2 entries, giving n + 1 labels across the padded axis.
        xAxis.setLabelCount(entries.size() - 1);
        xAxis.setLabelRotationAngle(315.0f);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String name = "";
                // The guard returns an empty label for any position past the names list.
                if ((int)value < names.size()) {
                    name = names.get((int) value);
                }
                return name;
            }
        });

        YAxis leftYAxis = enduranceChart.getAxisLeft();
        // The axis top is 1.4 times the largest value, e.g. 5.2 gives 7.28; unlike the sprint
        // chart, it is set even when max is 0.
        leftYAxis.setAxisMaximum((float)(max * 1.4)); // 最大值
        leftYAxis.setTextColor(0xFFFFFFFF); // 值坐标显示的颜色
        leftYAxis.setAxisLineColor(0xFF0B3659); // 值坐标线的颜色
        leftYAxis.setGridColor(0xFF0B3659); // 值网格线的颜色
        leftYAxis.setTextColor(0xFF8F8F8F); // 值坐标显示的颜色
        leftYAxis.setAxisMinimum(0f); // 最小值

        YAxis rightYAxis = enduranceChart.getAxisRight();
        rightYAxis.setDrawGridLines(false);
        rightYAxis.setEnabled(false);

        enduranceChart.invalidate();
        enduranceChart.notifyDataSetChanged();
    }

    /**
     * 更新覆盖图
     * @param isDefault true：默认数据
     */
    private void updateCoverChart(boolean isDefault) {
        if (!isDefault) {
            findViewById(R.id.item_cover).setOnClickListener(this);
            coverValueText.setVisibility(VISIBLE);
        }

        List<PieEntry> entries = new ArrayList<>();

        // Stays true unless some cover value is above zero, choosing between real slices and the
        // placeholder.
        boolean allZero = true;
        // 图表内容数据
        List<Pair<String, Object>> chartItems = buildChartItems(7, isDefault);
        for (int i=0; i<chartItems.size(); i++) {
            Pair<String, Object> item = chartItems.get(i);
            // Cover values are Integers, matching the cover branch of buildChartItems, and are
            // turned into Float for the pie entry.
            Float value = new Float((int)chartItems.get(i).second);
            if (value > 0.00f) {
                allZero = false;
            }
            entries.add(new PieEntry(value, (String)item.first));
        }

        // 高亮所有项
        Highlight[] highlights = new Highlight[chartItems.size()];
        // Each Highlight names slice i of data set 0; highlightValues below applies them all at
        // once, so every slice is drawn in its highlighted state.
        for (int i=0; i<chartItems.size(); i++) {
            float value = (float) (int) chartItems.get(i).second;
            highlights[i] = new Highlight(i, value, 0);
        }

        List<Integer> colors = new ArrayList<>();
        for (int i=0; i<entries.size(); i++) {
            colors.add(chartColors[i % chartColors.length]);
        }

        // 覆盖数值全部为0时显示的占位数据（一项满值）
        List<PieEntry> emptyEntries = new ArrayList<>();
        List<Integer> emptyColors = new ArrayList<>();
        emptyEntries.add(new PieEntry(1f, ""));
        emptyColors.add(highlightColor);

        // As in the erupt chart, an all-zero result shows one full placeholder slice in
        // highlightColor.
        PieDataSet dataSet = new PieDataSet(allZero ? emptyEntries : entries, "");
        dataSet.setColors(allZero ? emptyColors : colors);
        dataSet.setHighlightEnabled(true);
        dataSet.setDrawValues(false);
        dataSet.setSliceSpace(1f);

        PieData pieData = new PieData(dataSet);
        coverChart.setData(pieData);
        coverChart.setDrawEntryLabels(false);
        coverChart.setDrawHoleEnabled(true);
        coverChart.setHoleColor(getResources().getColor(R.color.team_data_background_color));
        coverChart.setBackgroundColor(getResources().getColor(R.color.team_data_background_color));
        coverChart.setRotationEnabled(false);
        // Unlike the erupt chart, this is a full pie, rotated so the first slice starts at 225
        // degrees.
        coverChart.setRotationAngle(225f);
        coverChart.getLegend().setEnabled(false);
        coverChart.getDescription().setEnabled(false);
        coverChart.highlightValues(highlights);
        coverChart.setTouchEnabled(false);

        // 饼图下面显示团队成员覆盖数值情况
        gridCover = (GridView)findViewById(R.id.grid_cover);
        // The legend gets the real entries and colours even when the pie shows the placeholder.
        gridCover.setAdapter(new PieLegendAdapter(
                app,
                entries,
                colors,
                true,
                false,
                false,
                selfNickName));

        coverChart.invalidate();
        coverChart.notifyDataSetChanged();
    }

    /**
     * Horizontal bar chart of each player's top speed; the speed branch always yields six pairs,
     * padded ones with an empty name and 0f.
     */
    private void updateSpeedChart(boolean isDefault) {
        List<BarEntry> entries = new ArrayList<BarEntry>();
        List<Integer> colors = new ArrayList<>();

        if (!isDefault) {
            findViewById(R.id.item_speed).setOnClickListener(this);
            speedValueText.setVisibility(VISIBLE);
        }

        float max = 0.00f;
        List<Pair<String, Object>> chartItems = buildChartItems(4, isDefault);
        for (int i=0; i<chartItems.size(); i++) {
            Pair<String, Object> item = chartItems.get(i);
            // Values are cast to float, matching the Float values of the speed branch.
            if (max < (float)item.second) {
                max = (float)item.second;
            }

            if (((String)item.first).equals(selfNickName)) {
                colors.add(getResources().getColor(R.color.common_green_color));
            } else {
                colors.add(getResources().getColor(R.color.common_white_color));
            }
            // As in the sprint chart, x equals the index i and the name is the entry data, so the
            // formatters can look names up by index.
            entries.add(new BarEntry(i, (float)item.second, item.first));
        }

        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setColor(chartColors[0]);
        BarData data = new BarData(dataSet);
        data.setBarWidth(0.4f);
        data.setValueTextColors(colors);
        data.setValueTextSize(10f);
        data.setDrawValues(true);
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                int index = (int) entry.getX();
                String name = (String) entries.get(index).getData();
                // Padded bars have an empty name, so no value text is drawn for them.
                if (name.length() == 0) {
                    // 名称为空时不显示
                    return "";
                }

                // One decimal, e.g. 8.14 shows as 8.1.
                return String.format("%.1f", value);
            }
        });

        speedChart.setData(data);
        speedChart.setTouchEnabled(false);
        speedChart.setBackgroundColor(getResources().getColor(R.color.team_data_background_color));
        speedChart.getLegend().setEnabled(false);
        speedChart.getDescription().setEnabled(false);

        XAxis xAxis = speedChart.getXAxis();
        xAxis.setTextColor(0xFFFFFFFF);
        xAxis.setAxisLineColor(0xFF0B3659);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setKeyColor(0xFF00FF00);
        xAxis.setKeyValue(selfNickName);
        xAxis.setLabelCount(6);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Maps the bar position back to the stored name; padded bars show an empty label.
                String name = (String) entries.get((int) value).getData();
                return name;
            }
        });

        YAxis leftYAxis = speedChart.getAxisLeft();
        leftYAxis.removeAllLimitLines();
        // The value scale is fixed from 0 to 10.5 whatever the data; both axes get the same range
        // and label count so their scales line up.
        leftYAxis.setAxisMaximum(10.5f); // 最大值
        leftYAxis.setAxisMinimum(0f); // 最小值
        leftYAxis.setLabelCount(10);
        leftYAxis.setAxisLineColor(0x0B3659); // 值坐标线的颜色
        leftYAxis.setDrawGridLines(false);
        leftYAxis.setTextColor(0x8F8F8F); // 值坐标显示的颜色


        YAxis rightYAxis = speedChart.getAxisRight();
        rightYAxis.removeAllLimitLines();
        rightYAxis.setAxisMaximum(10.5f); // 最大值
        rightYAxis.setAxisMinimum(0f); // 最小值
        rightYAxis.setLabelCount(10);
        // Grid lines come from the right axis only, since the left axis has them turned off.
        rightYAxis.setDrawGridLines(true);
        rightYAxis.setAxisLineColor(0xFF0B3659); // 值坐标线的颜色
        rightYAxis.setGridColor(0xFF0B3659); // 值网格线的颜色
        rightYAxis.setTextColor(0xFF8F8F8F); // 值坐标显示的颜色

        speedChart.invalidate();
        speedChart.notifyDataSetChanged();
    }

    /**
     * Fills the PercentCircle and its legend with each player's distance.
     */
    private void updateDistanceChart(boolean isDefault) {
        // 图表数据
        List<PieEntry> pieEntries = new ArrayList<>();

        if (!isDefault) {
            findViewById(R.id.item_distance).setOnClickListener(this);
            distanceValueText.setVisibility(VISIBLE);
        }

        boolean isMax = false;
        // 图表内容数据
        List<Pair<String, Object>> chartItems = buildChartItems(5, isDefault);
        for (int i=0; i<chartItems.size(); i++) {
            Pair<String, Object> item = chartItems.get(i);
            // Any value of 8000 or more raises the circle's maximum from 8000 to 10000, e.g. 8200
            // and 5000 give 10000, while 7900 alone gives 8000.
            if ((float)item.second >= 8000f) {
                isMax = true;
            }
            pieEntries.add(new PieEntry((float)item.second, (String)item.first));
        }

        distanceCircle.setmMaxProgress(isMax ? 10000 : 8000);

        List<Integer> pieColors = new ArrayList<>();
        for (int i=0; i<pieEntries.size(); i++) {
            pieColors.add(chartColors[i % chartColors.length]);
        }
        // The circle gets the same entries and colours as the legend grid, so colours match
        // between them.
        distanceCircle.setData(pieEntries, pieColors);

        // 图表下面显示各成员距离数值
        gridDistance = (GridView)findViewById(R.id.grid_distance);
        gridDistance.setAdapter(new PieLegendAdapter(
                app,
                pieEntries,
                pieColors,
                false,
                true,
                true,
                selfNickName));

        // Only invalidate is called, since the PercentCircle is not a library chart and has no
        // notifyDataSetChanged here.
        distanceCircle.invalidate();
    }

    /**
     * 请求服务-加载后台数据
     */
    public void handleLoadRecordData() {
        // The task mark for this matchId comes from the app's pool; passing this as the receiver
        // sends the result to receiveResult, which handles only MatchCommentTaskMark responses.
        MatchCommentTaskMark taskMark = app.getTaskMarkPool().getPlayerMatchDataStatisticsTaskMark(matchId);
        app.getServiceWraper().getPlayerMatchDataStatistics(this, taskMark, matchId);
    }

    // 获取ScrollView内容的Bitmap
    public Bitmap getScrollViewBitMap() {
        // The ScrollView with id content holds the whole statistics layout; BitmapUtils renders it
        // with the team data background colour resource.
        ScrollView scrollView = (ScrollView) findViewById(R.id.content);
        return BitmapUtils.getBitmapByView(scrollView, R.color.team_data_background_color);
    }
}
