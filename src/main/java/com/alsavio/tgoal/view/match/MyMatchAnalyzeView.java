/*
 * Shows a per-match movement analysis: total distance and top speed, two bar charts of distance
 * and maximum speed per match division, and graded texts for distance, speed, energy, running and
 * power levels. The constructor adds the layout, styles the charts and disables the achievement
 * button, then requests the division data with this view as the ResultReceiver. receiveResult
 * stores the list, and showRecordData combines it with the cached MatchInfoItem for matchId to
 * fill the charts and texts. Callers can later refresh the button through updateAchieveButtonState
 * and replay the charts through startChartAnimation.
 */
package com.alsavio.tgoal.view.match;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.seldetro.data.ResultReceiver;
import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.AchieveInfo;
import com.alsavio.tgoal.bean.MatchDivisionInfo;
import com.alsavio.tgoal.bean.MatchInfoItem;
import com.alsavio.tgoal.bean.RunIndexInfo;
import com.alsavio.tgoal.frame.AchieveFrame;
import com.alsavio.tgoal.task.MatchEventTaskMark;
import com.t.seldetro.util.BitmapUtils;
import com.alsavio.tgoal.view.chart.AxisLabelFormatter;
import com.alsavio.tgoal.view.chart.BarValueFormatter;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.goalui.view.CommonInfoView;
import com.t.goalui.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

public class MyMatchAnalyzeView extends CommonInfoView<PhoApplication> implements View.OnClickListener,ResultReceiver {

    /**
     * Level codes compared with the report's distance, speed, energy, run and power levels; any
     * other value shows the empty-data string.
     */
    private static final int LEVEL_ONE = 1;
    private static final int LEVEL_TWO = 2;
    private static final int LEVEL_THREE = 3;
    private static final int LEVEL_FOUR = 4;

    @Bind(R.id.move_distance_text_1)
    TextView moveDistanceText1;
    @Bind(R.id.max_speed_text_1)
    TextView maxSpeedText1;
    @Bind(R.id.energy_text_1)
    TextView energyText1;
    @Bind(R.id.run_level_text_1)
    TextView runLevelText1;
    @Bind(R.id.power_level_text_1)
    TextView powerLevelText1;
    @Bind(R.id.power_title)
    TextView powerTitle;

    @Bind(R.id.achieve_info)
    Button achieveBtn;

    @Bind(R.id.chart_distance)
    BarChart chartDistance;

    @Bind(R.id.chart_speed)
    BarChart chartSpeed;

    @Bind(R.id.distance)
    CustomFontTextView distanceTv;

    @Bind(R.id.speed)
    CustomFontTextView speedTv;

    /**
     * matchId keys the match info cache, the task mark pool and the service request. otherPlayerId
     * is sent with the request and passed on to AchieveFrame.
     */
    private long matchId;
    private long otherPlayerId = -49;
    /**
     * Holds the last division list delivered with status 0. It stays null until then, which keeps
     * startChartAnimation from redrawing.
     */
    private List<MatchDivisionInfo> matchDivisionInfos;

    public MyMatchAnalyzeView(Context context, long mid, long otherId) {
        super(context);

        this.matchId = mid;
        this.otherPlayerId = otherId;
        // init works on the chart and button fields, so it follows adding the layout; the load
        // request is issued last.
        addView(R.layout.analyze_match_view);
        init();
        handleLoadRecordData();
    }

    private void init(){
        // The button starts greyed, disabled and without a listener. Only updateAchieveButtonState
        // enables it, once the cached match has achievement info with a nonzero display type.
        achieveBtn.setTextColor(getResources().getColor(R.color.common_text_gray_color));
        achieveBtn.setOnClickListener(null);
        achieveBtn.setEnabled(false);

        BarValueFormatter distanceFormatter = new BarValueFormatter();
        BarValueFormatter speedFormatter = new BarValueFormatter();
        styleChart(chartDistance, distanceFormatter);
        styleChart(chartSpeed, speedFormatter);
        // These calls run after styleChart, so a top offset of 25 replaces the 10 set there; the
        // left offsets differ between the two charts.
        chartDistance.setExtraLeftOffset(4);
        chartDistance.setExtraTopOffset(25);
        chartSpeed.setExtraLeftOffset(12);
        chartSpeed.setExtraTopOffset(25);
    }

    /**
     * Gives both charts the same look: no touch, right axis, legend, description or grid
     * background; white labels; and a 2000 ms rise animation on Y. The given formatter labels the
     * left axis, while a new AxisLabelFormatter labels the X axis.
     */
    private void styleChart(BarChart proBarChart, IAxisValueFormatter valueFormatter) {
        proBarChart.setTouchEnabled(false);
        proBarChart.getAxisRight().setEnabled(false);
        proBarChart.getLegend().setEnabled(false);
        proBarChart.getDescription().setEnabled(false);
        proBarChart.setDrawGridBackground(false);
        proBarChart.setBackgroundResource(R.color.analyze_char_bar_background_color);
        proBarChart.setExtraBottomOffset(12);
        proBarChart.setExtraTopOffset(10);
        proBarChart.animateY(2000);
        proBarChart.setFitBars(true);
        proBarChart.setNoDataText("");

        AxisLabelFormatter axisLabelFormatter = new AxisLabelFormatter();

        XAxis xAxis = proBarChart.getXAxis();
        xAxis.setTextColor(Color.WHITE);
        xAxis.setAxisLineColor(Color.BLACK);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Six X labels match the minimum of six bars built in showRecordData, which raises the
        // count when there are more divisions.
        xAxis.setLabelCount(6);
        xAxis.setValueFormatter(axisLabelFormatter);

        YAxis leftAxis = proBarChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setLabelCount(5, false);
        leftAxis.setAxisLineColor(Color.BLACK);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // A top space of 100 percent leaves headroom equal to the data range above the tallest bar
        // for the value labels; the axis minimum is pinned at 0.
        leftAxis.setSpaceTop(100f);
        leftAxis.setSpaceBottom(25f);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setValueFormatter(valueFormatter);
    }

    /**
     * Does nothing when the match is not cached or has no achievement info, so the disabled state
     * from init stays. Display type 0 shows the not-ranking text and disables the button. Any
     * other type shows the link text in green, enables the button and routes clicks to onClick.
     */
    public void updateAchieveButtonState() {
        MatchInfoItem item = app.getMatchInfoCache().getItemInfoById(matchId);
        if (item != null) {
            AchieveInfo achieveInfo = item.getAchieve();
            if (achieveInfo != null) {
                if (achieveInfo.getDisplayType() == 0) {
                    achieveBtn.setTextColor(getResources().getColor(R.color.common_text_gray_color));
                    achieveBtn.setText(R.string.analyze_match_achieve_info_not_ranking);
                    achieveBtn.setOnClickListener(null);
                    achieveBtn.setEnabled(false);
                } else {
                    achieveBtn.setTextColor(getResources().getColor(R.color.common_green_color));
                    achieveBtn.setText(R.string.analyze_match_achieve_info_intent);
                    achieveBtn.setEnabled(true);
                    achieveBtn.setOnClickListener(this);
                }
            }
        }
    }

    public void handleLoadRecordData(){
        // Takes the task mark for this match from the pool and passes it, with this view as
        // receiver, to the match time vision request; the result comes back through receiveResult.
        MatchEventTaskMark taskMark = app.getTaskMarkPool().getMatchVisionTaskMark(matchId);
        app.getServiceWraper().getMatchTimeVision(this, taskMark, matchId, otherPlayerId);
    }

    @Override
    public void receiveResult(TaskMark taskMark, ActionException e, Object o) {
        // Only MatchEventTaskMark results with status 0 are used. Any other mark or status,
        // including a failure carried in e, leaves the view and matchDivisionInfos unchanged.
        if(taskMark instanceof MatchEventTaskMark){
            if(taskMark.getTaskStatus() == 0){
                // The payload is cast to a list of MatchDivisionInfo without a check, so a payload
                // of another type throws ClassCastException here.
                matchDivisionInfos = (ArrayList<MatchDivisionInfo>)o;
                showRecordData(matchDivisionInfos);
            }
        }
    }

    private void showRecordData(List<MatchDivisionInfo> matchDivisionInfos){
        // Nothing is shown when the match is not in the cache. A missing global extend info counts
        // as 0 distance and 0 speed, selects the first food name and hides the power section.
        MatchInfoItem matchInfoItem = app.getMatchInfoCache().getItemInfoById(matchId);

        if (matchInfoItem != null) {
            float distance = (matchInfoItem.getGlobalExtendInfo() == null)?0:matchInfoItem.getGlobalExtendInfo().getMoveDistance();
            // Distances of 1000 or more are shown in KM: 1534 becomes "1.53KM", while 820 becomes
            // "820.00M".
            if(distance >= 1000){
                float km = distance/1000;
                String result = String.format("%.2f", km);
                distanceTv.setText(result + "KM");
            }else{
                String result = String.format("%.2f", distance);
                distanceTv.setText(result + "M");
            }

            float maxSpeed = (matchInfoItem.getGlobalExtendInfo() == null)?0:matchInfoItem.getGlobalExtendInfo().getMaxSpeed();
            String result = String.format("%.2f", maxSpeed);
            // Top speed always uses two decimals, so 7.5 shows as "7.50M/S".
            speedTv.setText(result + "M/S");

            // Without division data the charts and level texts keep their previous content, while
            // the totals above are still updated.
            if(matchDivisionInfos != null){
                //move distance
                List<BarEntry> yVal1 = new ArrayList<>();
                // At least six bars are drawn, and the x value is the list index. With 4 divisions
                // the chart gets bars 0 to 5, and bars 4 and 5 are zero; with 9 divisions it gets
                // 9 bars.
                int length = (matchDivisionInfos.size()>6)? matchDivisionInfos.size(): 6;
                for(int i=0;i<length;i++){
                    if(i < matchDivisionInfos.size()) {
                        MatchDivisionInfo divisionInfo = matchDivisionInfos.get(i);
                        yVal1.add(new BarEntry(i, (float) divisionInfo.getMoveDistance()));
                    }else{
                        yVal1.add(new BarEntry(i, 0f));
                    }
                }

                // One X label per bar, replacing the six set in styleChart.
                chartDistance.getXAxis().setLabelCount(length);
                BarDataSet set = new BarDataSet(yVal1, " data set");
                set.setColor(getResources().getColor(R.color.common_green_color));
                set.setValueTextColor(Color.WHITE);

                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(set);

                BarData data = new BarData(dataSets);
                data.setValueTextSize(10f);
                // A bar width of 0.5 x units on index spacing 1 leaves a gap as wide as each bar.
                data.setBarWidth(0.5f);
                chartDistance.setData(data);

                //speed
                yVal1 = new ArrayList<>();
                // Same padding rule as the distance chart, but using each division's maximum
                // speed.
                length = (matchDivisionInfos.size()>6)? matchDivisionInfos.size(): 6;
                for(int i=0;i<length;i++){
                    if(i < matchDivisionInfos.size()) {
                        MatchDivisionInfo divisionInfo = matchDivisionInfos.get(i);
                        yVal1.add(new BarEntry(i, (float) divisionInfo.getMaxSpeed()));
                    }else{
                        yVal1.add(new BarEntry(i, 0f));
                    }
                }

                chartSpeed.getXAxis().setLabelCount(length);
                set = new BarDataSet(yVal1, " data set");
                set.setColor(getResources().getColor(R.color.common_green_color));
                set.setValueTextColor(Color.WHITE);

                dataSets = new ArrayList<>();
                dataSets.add(set);

                data = new BarData(dataSets);
                data.setValueTextSize(10f);
                data.setBarWidth(0.5f);
                chartSpeed.setData(data);

                // The grading texts come from the cached item's report info, not from the division
                // list; each of the next five texts picks its string by the matching level.
                RunIndexInfo reportInfo = matchInfoItem.getReportInfo();

                CharSequence moveDistanceString;
                // Each distance level string gets the average distance divided by 1000 with two
                // decimals (4567 gives "4.57"), and the result is parsed as HTML.
                switch (reportInfo.getDistanceLevel()){
                    case LEVEL_ONE:
                        moveDistanceString = Html.fromHtml(getResources().getString(R.string.analyze_move_distance_level_one_1,
                                String.format("%.2f", reportInfo.getAverageDistance() / 1000d)));
                        break;
                    case LEVEL_TWO:
                        moveDistanceString = Html.fromHtml(getResources().getString(R.string.analyze_move_distance_level_two_1,
                                String.format("%.2f", reportInfo.getAverageDistance() / 1000d)));
                        break;
                    case LEVEL_THREE:
                        moveDistanceString = Html.fromHtml(getResources().getString(R.string.analyze_move_distance_level_three_1,
                                String.format("%.2f", reportInfo.getAverageDistance() / 1000d)));
                        break;
                    case LEVEL_FOUR:
                        moveDistanceString = Html.fromHtml(getResources().getString(R.string.analyze_move_distance_level_four_1,
                                String.format("%.2f", reportInfo.getAverageDistance() / 1000d)));
                        break;
                    default:
                        moveDistanceString = getResources().getString(R.string.analyze_empty_data);
                        break;
                }
                moveDistanceText1.setText(moveDistanceString);
                // LinkMovementMethod makes links in the parsed HTML respond to taps; every level
                // text below sets it too.
                moveDistanceText1.setMovementMethod(LinkMovementMethod.getInstance());

                CharSequence maxSpeedString;
                // Average speed is formatted with two decimals as it is, without the division by
                // 1000 applied to distance.
                switch (reportInfo.getSpeedLevel()){
                    case LEVEL_ONE:
                        maxSpeedString = Html.fromHtml(getResources().getString(R.string.analyze_max_speed_level_one_1,
                                String.format("%.2f", (double)reportInfo.getAverageSpeed())));
                        break;
                    case LEVEL_TWO:
                        maxSpeedString = Html.fromHtml(getResources().getString(R.string.analyze_max_speed_level_two_1,
                                String.format("%.2f", (double)reportInfo.getAverageSpeed())));
                        break;
                    case LEVEL_THREE:
                        maxSpeedString = Html.fromHtml(getResources().getString(R.string.analyze_max_speed_level_three_1,
                                String.format("%.2f", (double)reportInfo.getAverageSpeed())));
                        break;
                    case LEVEL_FOUR:
                        maxSpeedString = Html.fromHtml(getResources().getString(R.string.analyze_max_speed_level_four_1,
                                String.format("%.2f", (double)reportInfo.getAverageSpeed())));
                        break;
                    default:
                        maxSpeedString = getResources().getString(R.string.analyze_empty_data);
                        break;
                }

                maxSpeedText1.setText(maxSpeedString);
                maxSpeedText1.setMovementMethod(LinkMovementMethod.getInstance());

                String name;
                // Picks a food name from pc in ranges with inclusive upper bounds: 0–30, then up
                // to 60, 100, 150, 200, 300, 400, 500, 650, 800 and 1000. For example, pc 75 falls
                // in the third range and exactly 30 stays in the first. A missing extend info uses
                // the first name, while negative values and values above 1000 reach the final
                // else.
                if (matchInfoItem.getGlobalExtendInfo() == null || (matchInfoItem.getGlobalExtendInfo().getPc() >= 0 && matchInfoItem.getGlobalExtendInfo().getPc() <= 30)) {
                    name = getResources().getString(R.string.analyze_enargy_level_food_tomato);
                } else if (matchInfoItem.getGlobalExtendInfo().getPc() > 30 && matchInfoItem.getGlobalExtendInfo().getPc() <= 60) {
                    name = getResources().getString(R.string.analyze_enargy_level_food_apple);
                } else if (matchInfoItem.getGlobalExtendInfo().getPc() > 60 && matchInfoItem.getGlobalExtendInfo().getPc() <= 100) {
                    name = getResources().getString(R.string.analyze_enargy_level_food_corn);
                } else if (matchInfoItem.getGlobalExtendInfo().getPc() > 100 && matchInfoItem.getGlobalExtendInfo().getPc() <= 150) {
                    name = getResources().getString(R.string.analyze_enargy_level_food_new_year_cake);
                } else if (matchInfoItem.getGlobalExtendInfo().getPc() > 150 && matchInfoItem.getGlobalExtendInfo().getPc() <= 200) {
                    name = getResources().getString(R.string.analyze_enargy_level_food_french_fries);
                } else if (matchInfoItem.getGlobalExtendInfo().getPc() > 200 && matchInfoItem.getGlobalExtendInfo().getPc() <= 300) {
                    name = getResources().getString(R.string.analyze_enargy_level_food_french_hamburger);
                } else if (matchInfoItem.getGlobalExtendInfo().getPc() > 300 && matchInfoItem.getGlobalExtendInfo().getPc() <= 400) {
                    name = getResources().getString(R.string.analyze_enargy_level_food_french_milkshake);
                } else if (matchInfoItem.getGlobalExtendInfo().getPc() > 400 && matchInfoItem.getGlobalExtendInfo().getPc() <= 500) {
                    name = getResources().getString(R.string.analyze_enargy_level_food_french_walnut_cake);
                } else if (matchInfoItem.getGlobalExtendInfo().getPc() > 500 && matchInfoItem.getGlobalExtendInfo().getPc() <= 650) {
                    name = getResources().getString(R.string.analyze_enargy_level_food_french_dried_beef);
                } else if (matchInfoItem.getGlobalExtendInfo().getPc() > 650 && matchInfoItem.getGlobalExtendInfo().getPc() <= 800) {
                    name = getResources().getString(R.string.analyze_enargy_level_food_french_the_rice_with_ham);
                } else if (matchInfoItem.getGlobalExtendInfo().getPc() > 800 && matchInfoItem.getGlobalExtendInfo().getPc() <= 1000) {
                    name = getResources().getString(R.string.analyze_enargy_level_food_french_meal);
                } else {
                    name = getResources().getString(R.string.analyze_enargy_level_food_french);
                }

                CharSequence energyLevelString;
                // The energy strings take two format arguments: the average pc with two decimals,
                // and the food name chosen above.
                switch (reportInfo.getPcLevel()){
                    case LEVEL_ONE:
                        energyLevelString = Html.fromHtml(getResources().getString(R.string.analyze_enargy_level_one_1, String.format("%.2f", reportInfo.getAveragePc()), name));
                        break;
                    case LEVEL_TWO:
                        energyLevelString = Html.fromHtml(getResources().getString(R.string.analyze_enargy_level_two_1, String.format("%.2f", reportInfo.getAveragePc()), name));
                        break;
                    case LEVEL_THREE:
                        energyLevelString = Html.fromHtml(getResources().getString(R.string.analyze_enargy_level_three_1, String.format("%.2f", reportInfo.getAveragePc()), name));
                        break;
                    case LEVEL_FOUR:
                        energyLevelString = Html.fromHtml(getResources().getString(R.string.analyze_enargy_level_four_1, String.format("%.2f", reportInfo.getAveragePc()), name));
                        break;
                    default:
                        energyLevelString = getResources().getString(R.string.analyze_empty_data);
                        break;
                }

                energyText1.setText(energyLevelString);
                energyText1.setMovementMethod(LinkMovementMethod.getInstance());

                // These are made visible before the check below, which may hide them again. A
                // redraw therefore restores them after an earlier hide once pc is high enough.
                powerTitle.setVisibility(View.VISIBLE);
                powerLevelText1.setVisibility(View.VISIBLE);

                CharSequence runLevelString;
                switch (reportInfo.getRunStrongLevel()){
                    case LEVEL_ONE:
                        runLevelString = Html.fromHtml(getResources().getString(R.string.analyze_run_level_one_1));
                        break;
                    case LEVEL_TWO:
                        runLevelString = Html.fromHtml(getResources().getString(R.string.analyze_run_level_two_1));
                        break;
                    case LEVEL_THREE:
                        runLevelString = Html.fromHtml(getResources().getString(R.string.analyze_run_level_three_1));
                        break;
                    case LEVEL_FOUR:
                        runLevelString = Html.fromHtml(getResources().getString(R.string.analyze_run_level_four_1));
                        break;
                    default:
                        runLevelString = getResources().getString(R.string.analyze_empty_data);
                        break;
                }
                runLevelText1.setText(runLevelString);
                runLevelText1.setMovementMethod(LinkMovementMethod.getInstance());

                // The power section is shown only when pc is at least 106.47. Otherwise the title
                // and text are both gone and the power level is not read.
                if(matchInfoItem.getGlobalExtendInfo() == null || matchInfoItem.getGlobalExtendInfo().getPc() < 106.47f) {
                    powerTitle.setVisibility(GONE);
                    powerLevelText1.setVisibility(GONE);
                }else{
                    CharSequence powerLevelString;
                    switch (reportInfo.getPowerAttLevel()){
                        case LEVEL_ONE:
                            powerLevelString = Html.fromHtml(getResources().getString(R.string.analyze_power_level_one_1));
                            break;
                        case LEVEL_TWO:
                            powerLevelString = Html.fromHtml(getResources().getString(R.string.analyze_power_level_two_1));
                            break;
                        case LEVEL_THREE:
                            powerLevelString = Html.fromHtml(getResources().getString(R.string.analyze_power_level_three_1));
                            break;
                        case LEVEL_FOUR:
                            powerLevelString = Html.fromHtml(getResources().getString(R.string.analyze_power_level_four_1));
                            break;
                        default:
                            powerLevelString = getResources().getString(R.string.analyze_empty_data);
                            break;
                    }
                    powerLevelText1.setText(powerLevelString);
                    powerLevelText1.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }
    }

    /**
     * Redraws from the stored list before animating, so the charts and texts reflect the current
     * cache. Before any data arrives, only the animation runs, on whatever each chart holds.
     */
    public void startChartAnimation(){
        if(matchDivisionInfos != null){
            showRecordData(matchDivisionInfos);
        }
        chartDistance.animateY(2000);
        chartSpeed.animateY(2000);
    }

    /**
     * Looks up the ScrollView with id content in this view and renders it to a bitmap through
     * BitmapUtils.
     */
    public Bitmap getScrollViewBitMap(){
        ScrollView layout = (ScrollView)findViewById(R.id.content);
        return BitmapUtils.getBitmapByView(layout);
    }

    @Override
    public void onClick(View v) {
        // Only the achievement button is handled, and it reaches here only after
        // updateAchieveButtonState has installed this listener.
        if(v.getId() == R.id.achieve_info){
            MatchInfoItem item = app.getMatchInfoCache().getItemInfoById(matchId);
            // The achievement info is read again from the cache at click time, not taken from the
            // state seen when the button was updated.
            AchieveInfo achieveInfo = item.getAchieve();
            if(achieveInfo != null){
                Intent intent = new Intent(app, AchieveFrame.class);
                // Starting an activity from a context that is not an activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                // AchieveFrame receives the achievement as a serializable extra under
                // m_match_achieve_item and the other player id under m_other_player_id.
                bundle.putSerializable("m_match_achieve_item", achieveInfo);
                intent.putExtras(bundle);
                intent.putExtra("m_other_player_id", otherPlayerId);
                app.startActivity(intent);
            }
        }
    }
}
