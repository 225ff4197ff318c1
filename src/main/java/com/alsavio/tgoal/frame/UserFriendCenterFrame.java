/*
 * Shows another player's profile card: base details, team, position, score, distance, speed and
 * energy figures, and a six-axis radar chart, with a toolbar action that sends a friend
 * invitation. onCreate reads the friend's id from the launching intent, draws a zero score and
 * starts one info request, whose spinner runs until the answer arrives. The service answers
 * through receiveResult. A successful info result pulls the card from the application cache into
 * starCardInfo; setupContentView then fills the base details, and fillExtendInfo stores
 * extendInfo, builds the chart and redraws the score. An invitation result only closes the loading
 * dialog and, on failure status, shows the error text.
 */
package com.alsavio.tgoal.frame;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.StarCardInfo;
import com.alsavio.tgoal.bean.UserExtendInfo;
import com.alsavio.tgoal.bean.UserInfo;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.alsavio.tgoal.task.ModifyTaskMark;
import com.alsavio.tgoal.task.UserTaskMark;
import com.alsavio.tgoal.util.DateTimeUtils;
import com.alsavio.tgoal.util.DecimalFormatUtils;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.service.ActionException;
import com.t.goalui.view.CustomFontTextView;
import com.t.goalui.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Serves as the ResultReceiver for both the info request and the invitation request, and tells
 * them apart by the TaskMark subtype in receiveResult.
 */
public class UserFriendCenterFrame extends BackToolBarActivity implements ResultReceiver {
    public static final String TAG14 = UserFriendCenterFrame.class.getSimpleName();
    /**
     * Set only in receiveResult after a successful info request. Every method that reads it checks
     * for null first, so until then the profile views keep their layout text.
     */
    private StarCardInfo starCardInfo;
    /**
     * Taken from starCardInfo in fillExtendInfo. While it is null, fillScore shows "0" and
     * setRadarData draws its default values.
     */
    private UserExtendInfo extendInfo;
    /**
     * -99 means no id. The same value is the default passed to getLongExtra, so a missing extra
     * leads to the early finish in onCreate.
     */
    private long friendUserId=-99;
    @Bind(R.id.user_icon)
    CommonDraweeView userIcon;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.user_area)
    TextView userArea;
    @Bind(R.id.user_number)
    CustomFontTextView userNumber;
    @Bind(R.id.user_round)
    CustomFontTextView matchCount;
    @Bind(R.id.positionOne)
    CustomFontTextView userPosition1;
    @Bind(R.id.user_team)
    TextView userTeam;
    @Bind(R.id.user_height)
    TextView userStature;
    @Bind(R.id.user_weight)
    TextView userWeight;
    @Bind(R.id.user_age)
    TextView userAge;
    @Bind(R.id.avg_move_distance)
    CustomFontTextView avgMove;
    @Bind(R.id.best_move_distance)
    CustomFontTextView bestMove;
    @Bind(R.id.avg_speed)
    CustomFontTextView avgSpeed;
    @Bind(R.id.best_speed)
    CustomFontTextView bestSpeed;
    @Bind(R.id.avg_energy)
    CustomFontTextView avgEnergy;
    @Bind(R.id.best_energy)
    CustomFontTextView bestEnergy;
    /**
     * Found in setupToolbar and shown or hidden in setupContentView by friend status, so
     * setupToolbar must have run before an info result is handled.
     */
    private TextView toolbarEdit;
    /**
     * Created on each invite tap and dismissed in receiveResult when an invitation result comes
     * back.
     */
    private LoadingDialog loadingDialog;
    @Bind(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * * engine state data show radar chat
     * */
    @Bind(R.id.player_radar_value)
    RadarChart playerRadarChar;

    /**
     * * user friend center score view
     * */
    @Bind(R.id.team_score)
    CustomFontTextView teamScore;
    @Bind(R.id.team_score_shadow)
    CustomFontTextView teamScoreShadow;

    /**
     * * player engine state data (cover area speed distance sprint endurance power)
     * */
    @Bind(R.id.cover_value)
    TextView coverValue;
    @Bind(R.id.speed_value)
    TextView speedValue;
    @Bind(R.id.distance_value)
    TextView distanceValue;
    @Bind(R.id.sprint_value)
    TextView sprintValue;
    @Bind(R.id.endurance_value)
    TextView enduranceValue;
    @Bind(R.id.power_value)
    TextView powerValue;
    /**
     * * store up radar 6 data values (覆盖/距离/冲刺/爆发力/耐力/速度)
     * */
    private double[] radarValues={0.0,0.0,0.0,0.0,0.0,0.0};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_preview_layout);
        // An empty no-data text keeps the chart from drawing the library's placeholder message
        // before setRadarData supplies data.
        playerRadarChar.setNoDataText("");
        if(getIntent()!=null){
            // An intent without the extra yields -99 here. A null intent leaves the field at its
            // initial -99 as well.
            friendUserId=getIntent().getLongExtra("m_friend_user_id",-99);
        }
        // With no id, a notice is shown and the screen is closed. onCreate returns right after
        // finish(), so the calls below do not run.
        if(friendUserId==-99){
            Toast.makeText(application, getString(R.string.unable_get_friend_star_card),Toast.LENGTH_SHORT).show();
            UserFriendCenterFrame.this.finish();
            return;
        }

        // Runs before any data exists, so both score views show "0", with gradient and shadow,
        // until fillExtendInfo calls fillScore again.
        fillScore();
        // Starts the info request; its result is delivered to receiveResult.
        refreshFriendInfo();
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.user_center_title);
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbarEdit=(TextView)toolbar.findViewById(R.id.toolbar_edit);
        toolbarEdit.setText(R.string.invient_friend_loading_tips);
        toolbarEdit.setTextColor(getResources().getColor(R.color.common_green_color));
        // Each tap takes a new ModifyTaskMark from the application's pool and asks the service
        // wrapper to invite friendUserId, naming this activity as receiver. The dialog created
        // next stays up until receiveResult handles a ModifyTaskMark.
        toolbarEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**邀请对方为好友*/
                ModifyTaskMark modifyTaskMark=((PhoApplication)application).getTaskMarkPool()
                        .createInvientFriendTaskMark();
                ((PhoApplication)application).getServiceWraper().invientFriend(UserFriendCenterFrame.this,
                        modifyTaskMark,friendUserId);
                loadingDialog=new LoadingDialog(((PhoApplication)application).getMWindowToken(),getResources().getString(R.string.invient_friend_loading_tips),LoadingDialog.TYPE_PRIMARY);
                loadingDialog.show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the analytics library can
        // time how long this card is on screen.
        MobclickAgent.onPageStart("Page_Card");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Page_Card");
    }

    /**
     * * 填充个人基础信息
     */
    private void setupContentView() {
        // Does nothing until a successful info result has set starCardInfo.
        if(starCardInfo!=null){
            UserInfo userInfo=starCardInfo.getStarCardBaseInfo();
            // A friend status of 1 hides the invite action; any other value shows it.
            if (starCardInfo.getIsFriendStatus() == 1) {
                toolbarEdit.setVisibility(View.GONE);
            } else {
                toolbarEdit.setVisibility(View.VISIBLE);
            }
            String nickName = userInfo.getNickName();
            // Name, area and avatar are written only when non-empty, so an empty value leaves
            // whatever the layout or an earlier result put there.
            if (!CommonUtils.isEmptyString(nickName)) {
                userName.setText(nickName);
            }
            String area = userInfo.getArea();
            if (!CommonUtils.isEmptyString(area)) {
                userArea.setText(area);
            }
            if (!CommonUtils.isEmptyString(userInfo.getAvatatUrl())) {
                userIcon.loadImageUrl(userInfo.getAvatatUrl(),R.drawable.user_default_icon);
            }
            String stature = String.valueOf(userInfo.getStature());
            // The number string is passed to renderSpecifyColorAndSize alongside the full
            // formatted text. For example, a stature of 180 yields the
            // user_player_height_value_unit text together with "180". Weight and age follow the
            // same pattern.
            String playerHeight = getResources().getString(R.string.user_player_height_value_unit, stature);
            userStature.setText(CommonUtils.renderSpecifyColorAndSize(playerHeight, stature, -1, 14));

            String weight = String.valueOf(userInfo.getWeight());
            String playerWeight = getResources().getString(R.string.user_player_weight_value_unit, weight);
            userWeight.setText(CommonUtils.renderSpecifyColorAndSize(playerWeight, weight, -1, 14));

            // Age is derived from the stored birthday by DateTimeUtils.DateToAge each time the
            // card is filled.
            String age = String.valueOf(DateTimeUtils.DateToAge(userInfo.getBirthday()));
            String playerAge = getResources().getString(R.string.user_player_age_value_unit, age);
            userAge.setText(CommonUtils.renderSpecifyColorAndSize(playerAge, age, -1, 14));

            //球队名为空时显示默认提示
            String teamName = userInfo.getTeamName();
            if (CommonUtils.isEmptyString(teamName)) {
                // An empty team name is replaced by the team_name_empty text, so the team view
                // always receives some text.
                teamName = getString(R.string.team_name_empty);
            }
            userTeam.setText(teamName);

            // Zero-size UNSPECIFIED specs let the view measure to its own content, so
            // getMeasuredHeight returns the text height even before layout has run. Measuring
            // after setText makes that height fit the team name just set.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            userTeam.measure(w,h);
            // The gradient is vertical, from y = 0 to userTeam's measured height. CLAMP repeats
            // the edge colours beyond that range.
            Shader shader = new LinearGradient(0,0,0, userTeam.getMeasuredHeight(), new int[]{Color.parseColor("#fff9ed"),Color.parseColor("#ffd990")}, null, Shader.TileMode.CLAMP);
            Paint paint=userTeam.getPaint();
            // Setting the shader on the view's own paint makes the text glyphs draw with the
            // gradient rather than a flat colour, and the setting persists for later draws.
            paint.setShader(shader);

            /**填充队号数据*/
            userNumber.setText(String.valueOf(userInfo.getTeamNo()));
            // Position is filled last and, like everything above it, only on the success path.
            fillPosition(userInfo);
        }
    }
    /**填充该球员的扩展信息（比赛场次、跑动距离、速度、消耗）*/
    private void fillExtendInfo() {
        if(starCardInfo!=null) {
            // Reassigned on every successful result, so a later result replaces both the radar
            // values and the score. initRadarChart and fillScore run even when this is null; the
            // chart then shows all six values at 20 and the score shows "0".
            extendInfo = starCardInfo.getUserExtendInfo();
            initRadarChart();
            fillScore();
            if(extendInfo!=null) {
                /**参与比赛的场次*/
                int matchTime = extendInfo.getMatchCount();
                // Negative match counts display as 0: -1 gives "0", while 12 gives "12".
                matchCount.setText(String.valueOf(matchTime > 0 ? matchTime : 0));
                //entire avg move distance
                double notNeedDigit = extendInfo.getAvgMoveDistance();
                // Both the kilometre and metre strings are built, and the 1000 threshold picks
                // one. 1530 shows the kilometre text built from 1.53 passed through
                // doubleDigitOne; 850 shows the metre text built from 850.
                String avgMoveKMConver = String.valueOf(DecimalFormatUtils.doubleDigitOne(notNeedDigit / 1000));
                String avgMoveTextKM = getResources().getString(R.string.sport_kilometer_english_unit, avgMoveKMConver);

                String avgMoveConver = String.valueOf(DecimalFormatUtils.doubleDigitOne(notNeedDigit));
                String avgMoveText = getResources().getString(R.string.sport_meter_english_unit, avgMoveConver);
                if (notNeedDigit >= 1000) {
                    avgMove.setText(CommonUtils.renderSpecifyColorAndSize(avgMoveTextKM, avgMoveKMConver, -1, 22));
                } else {
                    avgMove.setText(CommonUtils.renderSpecifyColorAndSize(avgMoveText, avgMoveConver, -1, 22));
                }
                //entire best move distance
                double bestMoveMeter = extendInfo.getSingleMaxMoveDistance();
                // Same threshold rule as the average distance, applied to the single best
                // distance.
                String bestMoveKMConver = String.valueOf(DecimalFormatUtils.doubleDigitOne(bestMoveMeter / 1000));
                String bestMoveTextKM = getResources().getString(R.string.sport_kilometer_english_unit, bestMoveKMConver);

                String bestMoveConver = String.valueOf(DecimalFormatUtils.doubleDigitOne(bestMoveMeter));
                String bestMoveText = getResources().getString(R.string.sport_meter_english_unit, bestMoveConver);
                if (bestMoveMeter >= 1000) {
                    bestMove.setText(CommonUtils.renderSpecifyColorAndSize(bestMoveTextKM, bestMoveKMConver, -1, 22));
                } else {
                    bestMove.setText(CommonUtils.renderSpecifyColorAndSize(bestMoveText, bestMoveConver, -1, 22));
                }


                //avg speed
                double avgSpeedNumber = extendInfo.getAvgSpeed();
                // Speeds and energy have no unit switch. Each is passed through doubleDigitOne and
                // placed in its unit string as is.
                String avgSpeedDouble = String.valueOf(DecimalFormatUtils.doubleDigitOne(avgSpeedNumber));
                String avgSpeedText = getResources().getString(R.string.user_player_speed_value_unit, avgSpeedDouble);
                avgSpeed.setText(CommonUtils.renderSpecifyColorAndSize(avgSpeedText, avgSpeedDouble, -1, 22));

                //best high speed
                double bestSpeedMeter = extendInfo.getSingleMaxHighSpeed();
                String bestSpeedConver = String.valueOf(DecimalFormatUtils.doubleDigitOne(bestSpeedMeter));
                String bestSpeedText = getResources().getString(R.string.user_player_speed_value_unit, bestSpeedConver);
                bestSpeed.setText(CommonUtils.renderSpecifyColorAndSize(bestSpeedText, bestSpeedConver, -1, 22));

                //avg pc
                double avgPcNumber = extendInfo.getAvgPC();
                String avgPcConver = String.valueOf(DecimalFormatUtils.doubleDigitOne(avgPcNumber));
                String avgPcText = getResources().getString(R.string.user_player_calorie_value_unit, avgPcConver);
                avgEnergy.setText(CommonUtils.renderSpecifyColorAndSize(avgPcText, avgPcConver, -1, 22));

                //best pc
                double bestPcNumber = extendInfo.getSingleMaxPC();
                String bestPcConver = String.valueOf(DecimalFormatUtils.doubleDigitOne(bestPcNumber));
                String bestPcText = getResources().getString(R.string.user_player_calorie_value_unit, bestPcConver);
                bestEnergy.setText(CommonUtils.renderSpecifyColorAndSize(bestPcText, bestPcConver, -1, 22));
            }

        }
    }

    /**初始化雷达渲染相关配置*/
    private void initRadarChart() {
        playerRadarChar.setBackgroundColor(getResources().getColor(R.color.common_transparent));
        playerRadarChar.getDescription().setEnabled(false);
        playerRadarChar.setWebLineWidth(1f);
        playerRadarChar.setWebColor(Color.parseColor("#4d898989"));
        playerRadarChar.setWebLineWidthInner(1f);
        playerRadarChar.setWebColorInner(Color.parseColor("#4d898989"));
        playerRadarChar.setWebAlpha(30);
        // Legend, selection listener, markers and tap highlighting are all turned off here, and
        // the description just above, so the chart only displays.
        playerRadarChar.getLegend().setEnabled(false);
        playerRadarChar.setOnChartValueSelectedListener(null);
        playerRadarChar.setDrawMarkers(false);
        playerRadarChar.setHighlightPerTapEnabled(false);
        XAxis xAxis = playerRadarChar.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        // Maps each x index to an axis title. The title order must match the index order used in
        // setRadarData (cover, distance, sprint, power, endurance, speed), or labels land on the
        // wrong spokes.
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            private String[] axisTitles = new String[]{
                    UserFriendCenterFrame.this.getString(R.string.user_radar_data_cover_title),
                    UserFriendCenterFrame.this.getString(R.string.user_radar_data_distance_title),
                    UserFriendCenterFrame.this.getString(R.string.user_radar_data_sprint_title),
                    UserFriendCenterFrame.this.getString(R.string.user_radar_data_power_title),
                    UserFriendCenterFrame.this.getString(R.string.user_radar_data_endurance_title),
                    UserFriendCenterFrame.this.getString(R.string.user_radar_data_speed_title)};

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The modulo wraps any index past the last title: 7 becomes 1 and shows the
                // distance title.
                return axisTitles[(int) value % axisTitles.length];
            }
        });
        xAxis.setTextColor(Color.parseColor("#74747a"));

        YAxis yAxis = playerRadarChar.getYAxis();
        yAxis.setLabelCount(5);
        yAxis.setTextSize(9f);
        // A fixed 0..100 range pairs with the 20..100 clamp in setRadarData. A value of 100
        // reaches the outer web line, and no value sits nearer the centre than a fifth of the
        // radius.
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(100f);
        yAxis.setDrawLabels(false);
        // Data is loaded only after the axes are configured, then animated along y over 1400 ms.
        setRadarData();
        playerRadarChar.animateY(1400);
    }

    /**
     * * Clamps the six radar values to 20..100, shows them in their views
     * * and redraws the radar chart
     */
    public void setRadarData() {
        // Each of six extendInfo values is clamped into 20..100, stored in radarValues, and
        // written to its text view through doubleDigitOne. A cover rate of 135 stores 100, 7.5
        // stores 20, and 64.2 stays 64.2.
        if(extendInfo!=null) {
            if (extendInfo.getCoverRate() < 20) {
                radarValues[0] = 20;
            } else if (extendInfo.getCoverRate() > 100) {
                radarValues[0] = 100;
            } else {
                radarValues[0] = extendInfo.getCoverRate();
            }

            coverValue.setText(DecimalFormatUtils.doubleDigitOne(radarValues[0]));

            if (extendInfo.getDistance() < 20) {
                radarValues[1] = 20;
            } else if (extendInfo.getDistance() > 100) {
                radarValues[1] = 100;
            } else {
                radarValues[1] = extendInfo.getDistance();
            }

            distanceValue.setText(DecimalFormatUtils.doubleDigitOne(radarValues[1]));

            if (extendInfo.getSprintTime() < 20) {
                radarValues[2] = 20;
            } else if (extendInfo.getSprintTime() > 100) {
                radarValues[2] = 100;
            } else {
                radarValues[2] = extendInfo.getSprintTime();
            }

            sprintValue.setText(DecimalFormatUtils.doubleDigitOne(radarValues[2]));


            if (extendInfo.getPower() < 20) {
                radarValues[3] = 20;
            } else if (extendInfo.getPower() > 100) {
                radarValues[3] = 100;
            } else {
                radarValues[3] = extendInfo.getPower();
            }

            powerValue.setText(DecimalFormatUtils.doubleDigitOne(radarValues[3]));


            // Index 4 takes getDistanceCount and shows in the endurance view; index 5 takes
            // getMaxSpeed and shows in the speed view. Both match the title order in
            // initRadarChart.
            if (extendInfo.getDistanceCount() < 20) {
                radarValues[4] = 20;
            } else if (extendInfo.getDistanceCount() > 100) {
                radarValues[4] = 100;
            } else {
                radarValues[4] = extendInfo.getDistanceCount();
            }

            enduranceValue.setText(DecimalFormatUtils.doubleDigitOne(radarValues[4]));


            if (extendInfo.getMaxSpeed() < 20) {
                radarValues[5] = 20;
            } else if (extendInfo.getMaxSpeed() > 100) {
                radarValues[5] = 100;
            } else {
                radarValues[5] = extendInfo.getMaxSpeed();
            }

            speedValue.setText(DecimalFormatUtils.doubleDigitOne(radarValues[5]));

        }


        // Values are clamped again while entries are built. Without extendInfo, the initial zeros
        // become six entries of 20, which draw a small regular hexagon.
        ArrayList<RadarEntry> entries = new ArrayList<RadarEntry>();
        for (double data : radarValues) {
            if(data>100){
                entries.add(new RadarEntry(100));
            }else if(data<20){
                entries.add(new RadarEntry(20));
            }else{
                // An entry carries only its value; its position in the list is the x index the
                // axis formatter turns into a title.
                entries.add(new RadarEntry((float)data));
            }

        }

        // A single data set with an empty label; the legend is turned off in initRadarChart, so
        // the label never appears.
        RadarDataSet set1 = new RadarDataSet(entries, "");
        set1.setColor(Color.parseColor("#1f4e8a"));
        set1.setFillColor(Color.parseColor("#331f4e8a"));
        set1.setDrawFilled(true);
        set1.setFillAlpha(80);
        set1.setLineWidth(1.5f);
        set1.setDrawHighlightCircleEnabled(true);
        set1.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> sets = new ArrayList<IRadarDataSet>();
        sets.add(set1);
        RadarData data = new RadarData(sets);
        data.setValueTextSize(10f);
        data.setDrawValues(false);
        data.setValueTextColor(Color.parseColor("#74747a"));
        // setData replaces any earlier data, and invalidate forces a redraw with it.
        playerRadarChar.setData(data);
        playerRadarChar.invalidate();
    }

    /**
     * * 填充用户积分
     */
    private void fillScore() {
        // Writes the same score to the main and shadow views. The main view's text gets the
        // vertical gradient sized by this measure, and the shadow view gets a shadow layer of
        // radius 20 offset 20 px down. With extendInfo null, both show "0".
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        teamScore.measure(w, h);
        teamScore.setText(extendInfo!=null?String.valueOf(extendInfo.getScore()):"0");
        teamScoreShadow.setText(extendInfo!=null?String.valueOf(extendInfo.getScore()):"0");
        Shader shader = new LinearGradient(0,0,0, teamScore.getMeasuredHeight(), new int[]{Color.parseColor("#fff9ed"),Color.parseColor("#ffd990")}, null, Shader.TileMode.CLAMP);
        Paint paint=teamScore.getPaint();
        Paint shadowPaint=teamScoreShadow.getPaint();
        paint.setShader(shader);
        shadowPaint.setShadowLayer(20f, 0, 20, Color.parseColor("#660d131c"));
    }

    /**
     * * 获取一个球员基础信息里面的位置信息 获取并填充相关数据到对应的view里面
     */
    private void fillPosition(UserInfo userInfo) {
        /**选取球员第一位置*/
        if(!CommonUtils.isEmptyString(userInfo.getPosition())){
            // Only the first comma-separated code is used: "6,9" selects "6". Codes 0 to 12 set a
            // label and a background group (0 yellow, 1 to 3 blue, 4 to 8 green, 9 to 12 red). Any
            // other code leaves the view unchanged.
            String[] positionDesc=userInfo.getPosition().split(",");
            String position1=positionDesc[0];
            if (position1.equals("0")) {
                userPosition1.setText(getString(R.string.gk_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_yellow_bg);
            } else if (position1.equals("1")) {
                userPosition1.setText(getString(R.string.lb_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
            } else if (position1.equals("2")) {
                userPosition1.setText(getString(R.string.cb_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
            } else if (position1.equals("3")) {
                userPosition1.setText(getString(R.string.rb_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
            } else if (position1.equals("4")) {
                userPosition1.setText(getString(R.string.dmf_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_green_bg);
            } else if (position1.equals("5")) {
                userPosition1.setText(getString(R.string.lmf_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_green_bg);
            } else if (position1.equals("6")) {
                userPosition1.setText(getString(R.string.cmf_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_green_bg);
            } else if (position1.equals("7")) {
                userPosition1.setText(getString(R.string.rmf_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_green_bg);
            } else if (position1.equals("8")) {
                userPosition1.setText(getString(R.string.amf_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_green_bg);
            } else if (position1.equals("9")) {
                userPosition1.setText(getString(R.string.lwf_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_red_bg);
            } else if (position1.equals("10")) {
                userPosition1.setText(getString(R.string.ss_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_red_bg);
            } else if (position1.equals("11")) {
                userPosition1.setText(getString(R.string.rwf_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_red_bg);
            } else if (position1.equals("12")) {
                userPosition1.setText(getString(R.string.cf_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_red_bg);
            }
        }
    }

    /**
     * 子handler消息处理
     */
    @Override
    public void subHandleMessage(Message msg) {
        super.subHandleMessage(msg);
        // Only what value 5034 is handled here; every other code is left to the base handler
        // called above.
        switch (msg.what) {
            // 好友已被删除
            case 5034:
                Toast.makeText(UserFriendCenterFrame.this, R.string.user_friend_deleted, Toast.LENGTH_SHORT).show();
                // The screen closes right after the notice, as onCreate does when no id is given.
                UserFriendCenterFrame.this.finish();
                break;

        }
    }

    @Override
    public void receiveResult(TaskMark mark, ActionException ex, Object returnValue) {
        if (mark instanceof UserTaskMark) {
            // The spinner stops for any info result, success or not; only status 0 reloads the
            // card.
            swipeRefreshLayout.setRefreshing(false);
            /**获取球员数据成功*/
            if(mark.getTaskStatus()==0){
                // The card comes from the application's shared cache, not from returnValue, so
                // this depends on the cache already holding it when status 0 is reported.
                starCardInfo=application.getPhoRawCache().getStarCardInfo();
                // setupContentView runs before fillExtendInfo. Both read the same starCardInfo but
                // write separate views.
                setupContentView();
                fillExtendInfo();
            }
        }else if(mark instanceof ModifyTaskMark){
            // The null check covers an invitation result arriving when no dialog has been created.
            if(loadingDialog!=null) {
                loadingDialog.dismiss();
            }
            /**邀请对方为好友失败处理*/
           if(mark.getTaskStatus()==2){
                // Only status 2 shows a message, using the exception's text; other statuses just
                // close the dialog.
                Toast.makeText(UserFriendCenterFrame.this,ex.getExMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * * Shows the SwipeRefreshLayout refresh style and requests the friend's info
     */
    private void refreshFriendInfo() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh_view_color));
        swipeRefreshLayout.setBackgroundColor(getResources().getColor(R.color.default_circle_indicator_stroke_color));
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.refresh_background_color);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefreshLayout.setDistanceToTriggerSync(100);
        // The spinner's travel ends 200 px from the top, unscaled. 100 is the pull distance that
        // would trigger a refresh if pulling were enabled.
        swipeRefreshLayout.setProgressViewEndTarget(false, 200);
        // Pulling is disabled, so the user cannot start another refresh, but setRefreshing(true)
        // still shows the spinner. receiveResult turns it off when the info result arrives.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setRefreshing(true);
        // The mark carries friendUserId, and receiveResult later recognises it as a UserTaskMark.
        UserTaskMark seeFriendMark= application.getTaskMarkPool().createSeeFriendInfoTaskMark(friendUserId);
        application.getServiceWraper().getUserFriendInfo(this,seeFriendMark,friendUserId);
    }
}
