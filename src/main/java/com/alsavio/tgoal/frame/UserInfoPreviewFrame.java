/*
 * Shows the card of the user stored in shared preferences: profile text, an extended-stats panel,
 * a six-axis radar chart and animated rank arrows. The screen can also be shared as an image.
 * onCreate puts placeholder score text up and, when a stored user exists, requests extended info
 * with this activity as the ResultReceiver; receiveResult then fills the views from the
 * application's star-card cache. Sharing goes share button, storage permission, bottom dialog, a
 * message code handled in subHandleMessage, then startShare, which captures the screen and saves
 * the merged image on a worker thread before handing its path to one platform helper. Platform
 * callbacks post result codes back through the same message path.
 */
package com.alsavio.tgoal.frame;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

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
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.StarCardInfo;
import com.alsavio.tgoal.bean.UserExtendInfo;
import com.alsavio.tgoal.bean.UserInfo;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.alsavio.tgoal.task.ShareTaskMark;
import com.t.seldetro.util.BitmapUtils;
import com.alsavio.tgoal.util.DateTimeUtils;
import com.alsavio.tgoal.util.DecimalFormatUtils;
import com.alsavio.tgoal.util.PackageUtils;
import com.alsavio.tgoal.util.ShareUtil;
import com.alsavio.tgoal.view.ShareDialogView;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.bean.ShareItem;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.service.ActionException;
import com.t.goalui.permission.PermissionActivity;
import com.t.goalui.view.CustomFontTextView;
import com.t.goalui.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class UserInfoPreviewFrame extends BackToolBarActivity implements PlatformActionListener, ResultReceiver {
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.user_area)
    TextView userArea;
    @Bind(R.id.user_icon)
    CommonDraweeView userIcon;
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

    @Bind(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.player_radar_value)
    RadarChart playerRadarChar;
    /**
     * Holds the six radar values in the order cover, distance, sprint, power, endurance, speed,
     * which is the order of the x-axis labels in initRadarChart. They start at zero and keep their
     * last values between calls to setRadarData.
     */
    private double radarValues[] = { 0.00, 0.00, 0.00, 0.00, 0.00, 0.00 };

    @Bind(R.id.team_score)
    CustomFontTextView teamScore;
    @Bind(R.id.team_score_shadow)
    CustomFontTextView teamScoreShadow;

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
    @Bind(R.id.player_data_rankA)
    ImageView dataRankMoreA;
    @Bind(R.id.player_data_rankB)
    ImageView dataRankMoreB;

    private StarCardInfo starCardInfo;
    /**
     * Stays null until bindUserExtendInfo reads it from the cache; initTeamScore and setRadarData
     * both check for null and show "0" or keep the old radar values.
     */
    private UserExtendInfo userExtendInfo;
    private ImageButton shareButton;
    private Dialog shareDialog;
    private ProgressDialog loadingDialog;
    /**
     * Kept so onDestroy can stop the infinitely repeating arrow animation.
     */
    private AnimatorSet rankAnimatorSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The bound views are used right after setContentView, and
        // initTeamScore runs while userExtendInfo is still null, so the score reads "0" until data
        // arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_preview_layout);
        playerRadarChar.setNoDataText("");
        initTeamScore();
        setupContentView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the analytics library can
        // time each visit.
        MobclickAgent.onPageStart("Page_Card");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Page_Card");
    }

    @Override
    protected void onDestroy() {
        // The arrow animators repeat without end, so they are cancelled here or they would keep
        // running against views of a destroyed activity.
        if (rankAnimatorSet != null) {
            rankAnimatorSet.cancel();
        }
        super.onDestroy();
    }

    /**
     * Does nothing when no user is stored, so no request is made and the spinner never shows.
     * Otherwise pull-to-refresh is disabled and setRefreshing(true) turns the layout's spinner
     * into a plain loading indicator, which receiveResult turns off.
     */
    private void setupContentView() {
        BaseUserInfo userInfo = application.getSharedPrefManager().getUserInfo();
        if (userInfo != null) {
            swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh_view_color));
            swipeRefreshLayout.setBackgroundColor(getResources().getColor(R.color.default_circle_indicator_stroke_color));
            swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.refresh_background_color);
            swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
            swipeRefreshLayout.setDistanceToTriggerSync(100);
            swipeRefreshLayout.setProgressViewEndTarget(false, 200);
            swipeRefreshLayout.setEnabled(false);
            swipeRefreshLayout.setRefreshing(true);
            // receiveResult recognises the reply by this ShareTaskMark type, so any other mark
            // type would be ignored.
            ShareTaskMark shareTaskMark = application.getTaskMarkPool().createGetUserExtendTaskMark();
            application.getServiceWraper().getUserExtendInfo(this, shareTaskMark, userInfo.getId());
        }
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        shareButton = (ImageButton) toolbar.findViewById(R.id.toolbar_message_menu_icon);
        shareButton.setVisibility(View.INVISIBLE);
        shareButton.setImageResource(R.drawable.share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(UserInfoPreviewFrame.this, "Click_Share_Card");
                checkPermission(new PermissionActivity.GrantedCallback() {
                    @Override
                    public void superPermission() {
                        // The share button and back icon stay hidden while the dialog is open, so
                        // a toolbar capture taken in startShare leaves them out. The dialog's
                        // cancel paths and the share result codes in subHandleMessage restore
                        // both.
                        shareButton.setVisibility(View.GONE);
                        UserInfoPreviewFrame.this.toolbar.setNavigationIcon(null);
                        ShareItem shareItem = new ShareItem();
                        shareItem.setType(1);
                        showShareDialog(shareItem);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
    }

    /**
     * Each arrow slides from 0 to twice its own width while fading in, then restarts. For a 24 px
     * arrow that is a 48 px slide every 2000 ms, the duration AnimatorSet.setDuration applies to
     * all four animators. Arrow B starts 800 ms later, so the two move out of step. The widths are
     * read now, so the call has to come after layout; with a width of 0 the arrows only fade.
     */
    private void startRankAnimation() {
        dataRankMoreA.setVisibility(View.VISIBLE);
        dataRankMoreB.setVisibility(View.VISIBLE);
        ObjectAnimator animatorTransA = ObjectAnimator.ofFloat(dataRankMoreA, "translationX", 0f, dataRankMoreA.getWidth() * 2);
        animatorTransA.setRepeatCount(ValueAnimator.INFINITE);
        animatorTransA.setRepeatMode(ValueAnimator.RESTART);
        ObjectAnimator animatorAlphaA = ObjectAnimator.ofFloat(dataRankMoreA, "alpha", 0f, 1f);
        animatorAlphaA.setRepeatCount(ValueAnimator.INFINITE);
        animatorAlphaA.setRepeatMode(ValueAnimator.RESTART);

        ObjectAnimator animatorTransB = ObjectAnimator.ofFloat(dataRankMoreB, "translationX", 0f, dataRankMoreB.getWidth() * 2);
        animatorTransB.setStartDelay(800);
        animatorTransB.setRepeatCount(ValueAnimator.INFINITE);
        animatorTransB.setRepeatMode(ValueAnimator.RESTART);
        ObjectAnimator animatorAlphaB = ObjectAnimator.ofFloat(dataRankMoreB, "alpha", 0f, 1f);
        animatorAlphaB.setStartDelay(800);
        animatorAlphaB.setRepeatCount(ValueAnimator.INFINITE);
        animatorAlphaB.setRepeatMode(ValueAnimator.RESTART);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorTransA, animatorAlphaA, animatorTransB, animatorAlphaB);
        animatorSet.setDuration(2000);
        animatorSet.start();
        rankAnimatorSet = animatorSet;
    }

    /**
     * Does nothing when the cache holds no star card. An empty nickname, area or avatar URL leaves
     * the layout's existing content, whereas height, weight and age are always written through
     * String.valueOf. The age is worked out from the birthday by DateTimeUtils.DateToAge.
     */
    private void bindStarCardInfo() {
        starCardInfo = application.getPhoRawCache().getStarCardInfo();
        if (starCardInfo != null) {
            UserInfo userInfo = starCardInfo.getStarCardBaseInfo();
            String uName = userInfo.getNickName();
            if (!CommonUtils.isEmptyString(uName)) {
                userName.setText(uName);
            }
            String area = userInfo.getArea();
            if (!CommonUtils.isEmptyString(area)) {
                userArea.setText(area);
            }
            if (!CommonUtils.isEmptyString(userInfo.getAvatatUrl())) {
                userIcon.loadImageUrl(userInfo.getAvatatUrl(), R.drawable.user_default_icon);
            }
            String stature = String.valueOf(userInfo.getStature());
            String stru = getResources().getString(R.string.user_player_height_value_unit, stature);
            userStature.setText(CommonUtils.renderSpecifyColorAndSize(stru, stature, Color.WHITE, 14));

            String weight = String.valueOf(userInfo.getWeight());
            String wru = getResources().getString(R.string.user_player_weight_value_unit, weight);
            userWeight.setText(CommonUtils.renderSpecifyColorAndSize(wru, weight, Color.WHITE, 14));

            String age = String.valueOf(DateTimeUtils.DateToAge(userInfo.getBirthday()));
            String wau = getResources().getString(R.string.user_player_age_value_unit, age);
            userAge.setText(CommonUtils.renderSpecifyColorAndSize(wau, age, Color.WHITE, 14));

            String teamName = userInfo.getTeamName();
            // An empty team name falls back to a resource string, so the team label is never
            // blank.
            if (CommonUtils.isEmptyString(teamName)) {
                teamName = this.getString(R.string.team_name_empty);
            }
            this.userTeam.setText(teamName);
            // userTeam is measured with unspecified specs so it has a size before its paint gets
            // the gradient shader. The gradient's height comes from teamScore's measured height,
            // which initTeamScore set.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            this.userTeam.measure(widthSpec, heightSpec);
            Shader shader = new LinearGradient(0, 0, 0, teamScore.getMeasuredHeight(), new int[]{Color.parseColor("#fff9ed"), Color.parseColor("#ffd990")}, null, Shader.TileMode.CLAMP);
            this.userTeam.getPaint().setShader(shader);

            this.userNumber.setText(String.valueOf(userInfo.getTeamNo()));
            bindPosition(userInfo);
        }
    }

    /**
     * The click is routed here from the rank row by the view binder. SINGLE_TOP avoids stacking a
     * second rank screen on top of an existing one, and setPackage restricts the intent to this
     * app.
     */
    @OnClick(R.id.player_rank_item)
    void intentPlayerDataRankFrame() {
        MobclickAgent.onEvent(this, "Click_Card_Index");
        Intent intent = new Intent(this, PlayerInfoRankFrame.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(getPackageName());
        this.startActivity(intent);
    }

    /**
     * Runs twice: from onCreate with no data, where both texts read "0", and from
     * bindUserExtendInfo with the real score. The main text is painted with a vertical gradient
     * from 0 to teamScore's measured height, while the shadow copy gets a shadow layer with a 20
     * px radius offset 20 px down.
     */
    private void initTeamScore() {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        this.teamScore.measure(widthSpec, heightSpec);
        this.teamScore.setText(userExtendInfo != null ? String.valueOf(userExtendInfo.getScore()) : "0");
        this.teamScoreShadow.setText(userExtendInfo != null
                ? String.valueOf(userExtendInfo.getScore())
                : "0");
        Shader shader = new LinearGradient(0, 0, 0, teamScore.getMeasuredHeight(), new int[] { Color.parseColor("#fff9ed"), Color.parseColor("#ffd990") }, null, Shader.TileMode.CLAMP);
        Paint paint = teamScore.getPaint();
        Paint paintShadow = teamScoreShadow.getPaint();
        paint.setShader(shader);
        paintShadow.setShadowLayer(20, 0, 20, Color.parseColor("#660d131c"));
    }

    /**
     * Reads the extended info from the cache, not from the callback's arguments, so the cache must
     * be filled before receiveResult reports success. initRadarChart runs even when the info is
     * null; the chart then shows the previous radarValues, which at first are all clamped up to
     * 20.
     */
    private void bindUserExtendInfo() {
        StarCardInfo starCardInfo = application.getPhoRawCache().getStarCardInfo();
        userExtendInfo = starCardInfo.getUserExtendInfo();
        initRadarChart();
        if (userExtendInfo != null) {
            initTeamScore();
            int matches = userExtendInfo.getMatchCount();
            // A negative match count is shown as 0.
            matchCount.setText(String.valueOf(matches > 0 ? matches : 0));

            double avgMoves = userExtendInfo.getAvgMoveDistance();
            String avgMX = String.valueOf(DecimalFormatUtils.doubleDigitOne(avgMoves / 1000));
            String avgMXunit = getResources().getString(R.string.sport_kilometer_english_unit, avgMX);
            String avgMC = String.valueOf(DecimalFormatUtils.doubleDigitOne(avgMoves));
            String avgMCunit = getResources().getString(R.string.sport_meter_english_unit, avgMC);

            // Both unit forms are built, then one is chosen. With 2345 the kilometer string gets
            // the value from 2345 / 1000 = 2.345 through doubleDigitOne; with 850 the meter string
            // gets the value from 850 itself. Exactly 1000 takes the kilometer branch.
            if (avgMoves >= 1000) {
                avgMove.setText(CommonUtils.renderSpecifyColorAndSize(avgMXunit, avgMX, Color.WHITE, 22));
            } else {
                avgMove.setText(CommonUtils.renderSpecifyColorAndSize(avgMCunit, avgMC, Color.WHITE, 22));
            }

            double bestMoves = userExtendInfo.getSingleMaxMoveDistance();
            String bestMX = String.valueOf(DecimalFormatUtils.doubleDigitOne(bestMoves / 1000));
            String bestMXunit = getResources().getString(R.string.sport_kilometer_english_unit, bestMX);
            String bestMC = String.valueOf(DecimalFormatUtils.doubleDigitOne(bestMoves));
            String bestCXunit = getResources().getString(R.string.sport_meter_english_unit, bestMC);
            if (bestMoves >= 1000) {
                bestMove.setText(CommonUtils.renderSpecifyColorAndSize(bestMXunit, bestMX, Color.WHITE, 22));
            } else {
                bestMove.setText(CommonUtils.renderSpecifyColorAndSize(bestCXunit, bestMC, Color.WHITE, 22));
            }

            String avgSpeedValue = String.valueOf(DecimalFormatUtils.doubleDigitOne(userExtendInfo.getAvgSpeed()));
            String avgSpeedUnit = getResources().getString(R.string.user_player_speed_value_unit, avgSpeedValue);
            avgSpeed.setText(CommonUtils.renderSpecifyColorAndSize(avgSpeedUnit, avgSpeedValue, Color.WHITE, 22));

            String bestSpeedValue = String.valueOf(DecimalFormatUtils.doubleDigitOne(userExtendInfo.getSingleMaxHighSpeed()));
            String bestSpeedUnit = getResources().getString(R.string.user_player_speed_value_unit, bestSpeedValue);
            bestSpeed.setText(CommonUtils.renderSpecifyColorAndSize(bestSpeedUnit, bestSpeedValue, Color.WHITE, 22));

            String avgEnergyValue = String.valueOf(DecimalFormatUtils.doubleDigitOne(userExtendInfo.getAvgPC()));
            String avgEnergyUnit = getResources().getString(R.string.user_player_calorie_value_unit, avgEnergyValue);
            avgEnergy.setText(CommonUtils.renderSpecifyColorAndSize(avgEnergyUnit, avgEnergyValue, Color.WHITE, 22));

            String bestEnergyValue = String.valueOf(DecimalFormatUtils.doubleDigitOne(userExtendInfo.getSingleMaxPC()));
            String bestEnergyUnit = getResources().getString(R.string.user_player_calorie_value_unit, bestEnergyValue);
            bestEnergy.setText(CommonUtils.renderSpecifyColorAndSize(bestEnergyUnit, bestEnergyValue, Color.WHITE, 22));
        }
    }

    /**
     * Styles the chart with a faint web, no legend or description, and tap highlighting and
     * markers turned off. It then loads the data through setRadarData and animates the polygon in
     * over 1400 ms.
     */
    private void initRadarChart() {
        playerRadarChar.setBackgroundColor(getResources().getColor(R.color.common_transparent));
        playerRadarChar.getDescription().setEnabled(false);
        playerRadarChar.setWebLineWidth(1f);
        playerRadarChar.setWebColor(Color.parseColor("#4d898989"));
        playerRadarChar.setWebLineWidthInner(1f);
        playerRadarChar.setWebColorInner(Color.parseColor("#4d898989"));
        playerRadarChar.setWebAlpha(30);
        playerRadarChar.getLegend().setEnabled(false);
        playerRadarChar.setOnChartValueSelectedListener(null);
        playerRadarChar.setDrawMarkers(false);
        playerRadarChar.setHighlightPerTapEnabled(false);

        XAxis xAxis = playerRadarChar.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            private String[] labels = {
                    getString(R.string.user_radar_data_cover_title),
                    getString(R.string.user_radar_data_distance_title),
                    getString(R.string.user_radar_data_sprint_title),
                    getString(R.string.user_radar_data_power_title),
                    getString(R.string.user_radar_data_endurance_title),
                    getString(R.string.user_radar_data_speed_title) };
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Maps an axis position to its label modulo six, so a value of 7.0 gives index 1,
                // the distance label.
                return labels[(int) value % labels.length];
            }
        });

        xAxis.setTextColor(Color.parseColor("#74747a"));

        YAxis yAxis = playerRadarChar.getYAxis();
        yAxis.setLabelCount(5);
        yAxis.setTextSize(9f);
        // The axis range is fixed at 0 to 100 whatever the data is, and its labels are hidden.
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(100f);
        yAxis.setDrawLabels(false);

        setRadarData();

        playerRadarChar.animateY(1400);
    }


    /**
     * Clamps each extended metric into 20..100 before storing it and writing it to its text view.
     * A cover rate of 15 is stored and shown as 20, 130 as 100, and 57.3 unchanged. When
     * userExtendInfo is null the text views are left alone and the chart is drawn from whatever
     * radarValues already holds.
     */
    public void setRadarData()
    {
        if(userExtendInfo!=null) {
            if (userExtendInfo.getCoverRate() < 20) {
                radarValues[0] = 20;
            }
            else if (userExtendInfo.getCoverRate() > 100) {
                radarValues[0]=100;
            }
            else {
                radarValues[0] = userExtendInfo.getCoverRate();
            }
            coverValue.setText(DecimalFormatUtils.doubleDigitOne(radarValues[0]));

            if((userExtendInfo.getDistance())<20){
                radarValues[1] = 20;
            }
            else if (userExtendInfo.getDistance() > 100) {
                radarValues[1]=100;
            }
            else {
                radarValues[1] = userExtendInfo.getDistance();
            }
            distanceValue.setText(DecimalFormatUtils.doubleDigitOne(radarValues[1]));

            if(userExtendInfo.getSprintTime() < 20){
                radarValues [2]= 20;
            }
            else if (userExtendInfo.getSprintTime() > 100) {
                radarValues[2]=100;
            }
            else {
                radarValues[2] = userExtendInfo.getSprintTime();
            }
            sprintValue.setText(DecimalFormatUtils.doubleDigitOne(radarValues[2]));

            if(userExtendInfo.getPower() < 20){
                radarValues[3] = 20;
            }
            else if (userExtendInfo.getPower() > 100) {
                radarValues[3]=100;
            }
            else {
                radarValues[3] = userExtendInfo.getPower();
            }
            powerValue.setText(DecimalFormatUtils.doubleDigitOne(radarValues[3]));

            if(userExtendInfo.getDistanceCount() < 20){
                radarValues[4] = 20;
            }
            else if (userExtendInfo.getDistanceCount() > 100) {
                radarValues[4]=100;
            }
            else {
                radarValues[4] = userExtendInfo.getDistanceCount();
            }
            enduranceValue.setText(DecimalFormatUtils.doubleDigitOne(radarValues[4]));

            if(userExtendInfo.getMaxSpeed() < 20){
                radarValues[5] = 20;
            }
            else if (userExtendInfo.getMaxSpeed() > 100) {
                radarValues[5]=100;
            }
            else {
                radarValues[5] = userExtendInfo.getMaxSpeed();
            }
            speedValue.setText(DecimalFormatUtils.doubleDigitOne(radarValues[5]));
        }

        ArrayList<RadarEntry> data = new ArrayList<>();

        // Clamps again to 20..100. This is what keeps the initial zeros from plotting at the
        // centre: with no data every entry becomes 20.
        for (double radarValue : radarValues) {
        if(radarValue>100){
            data.add(new RadarEntry(100f));
        }else if(radarValue < 20) {
            data.add(new RadarEntry(20f));
        }else {
            data.add(new RadarEntry((float) radarValue));
        }
        }

        // One filled polygon; the dataset label is empty because the legend is disabled, and
        // values are not drawn on the chart.
        RadarDataSet set1 = new RadarDataSet(data, "");
        set1.setColor(Color.parseColor("#1f4e8a"));
        set1.setFillColor(Color.parseColor("#331f4e8a"));
        set1.setDrawFilled(true);
        set1.setFillAlpha(80);
        set1.setLineWidth(1.5f);
        set1.setDrawHighlightCircleEnabled(true);
        set1.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set1);
        RadarData rdata = new RadarData(sets);
        rdata.setValueTextSize(10f);
        rdata.setDrawValues(false);
        rdata.setValueTextColor(Color.parseColor("#74747a"));
        playerRadarChar.setData(rdata);
        playerRadarChar.invalidate();
    }

    /**
     * Only the first comma-separated code is used, so "6,2" shows the code-6 label. Codes 0 to 12
     * each set a label and a background: 0 is yellow, 1 to 3 blue, 4 to 8 green and 9 to 12 red.
     * Any other code leaves the view as it was.
     */
    private void bindPosition(UserInfo userInfo) {
        String position = userInfo.getPosition();
        if (!CommonUtils.isEmptyString(position)) {
            String[] temps = position.split(",");
            String p1 = temps[0];
            if (p1.equals("0")) {
                userPosition1.setText(getString(R.string.gk_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_yellow_bg);
            } else if (p1.equals("1")) {
                userPosition1.setText(getString(R.string.lb_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
            } else if (p1.equals("2")) {
                userPosition1.setText(getString(R.string.cb_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
            } else if (p1.equals("3")) {
                userPosition1.setText(getString(R.string.rb_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
            } else if (p1.equals("4")) {
                userPosition1.setText(getString(R.string.dmf_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_green_bg);
            } else if (p1.equals("5")) {
                userPosition1.setText(getString(R.string.lmf_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_green_bg);
            } else if (p1.equals("6")) {
                userPosition1.setText(getString(R.string.cmf_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_green_bg);
            } else if (p1.equals("7")) {
                userPosition1.setText(getString(R.string.rmf_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_green_bg);
            } else if (p1.equals("8")) {
                userPosition1.setText(getString(R.string.amf_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_green_bg);
            } else if (p1.equals("9")) {
                userPosition1.setText(getString(R.string.lwf_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_red_bg);
            } else if (p1.equals("10")) {
                userPosition1.setText(getString(R.string.ss_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_red_bg);
            } else if (p1.equals("11")) {
                userPosition1.setText(getString(R.string.rwf_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_red_bg);
            } else if (p1.equals("12")) {
                userPosition1.setText(getString(R.string.cf_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_red_bg);
            }
        }
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.user_center_title);
    }

    /**
     * Builds a new full-width dialog pinned to the bottom on each call. The bottom cancel button
     * restores the toolbar and dismisses the dialog itself. Back or an outside tap cancel it, and
     * the cancel listener restores the toolbar, since a cancelled dialog is already dismissed.
     */
    private void showShareDialog(ShareItem shareItem) {
        shareDialog = new Dialog(this, R.style.SelectPicTheme);
        ShareDialogView shareDialogView = new ShareDialogView(this, shareItem, false);
        shareDialog.setContentView(shareDialogView);
        Window dialogWindow = shareDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        shareDialog.show();
        shareDialogView.setOnBottomCancelListener(new ShareDialogView.BottomCancelListener() {
            @Override
            public void onBottomClick() {
                shareButton.setVisibility(View.VISIBLE);
                toolbar.setNavigationIcon(R.drawable.back_icon);
                shareDialog.dismiss();
            }
        });

        shareDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                shareButton.setVisibility(View.VISIBLE);
                toolbar.setNavigationIcon(R.drawable.back_icon);
            }
        });
    }

    /**
     * Only ShareTaskMark results are handled, and every one of them stops the spinner. Status 0
     * binds the profile before the extended info, then starts the arrows. Status 2 closes the
     * screen and shows a failure toast. Any other status leaves the card empty with the share
     * button hidden.
     */
    @Override
    public void receiveResult(TaskMark taskMark, ActionException e, Object o) {
        if (taskMark instanceof ShareTaskMark) {
            swipeRefreshLayout.setRefreshing(false);
            if (taskMark.getTaskStatus() == 0) { // task finished
                shareButton.setVisibility(View.VISIBLE);
                bindStarCardInfo();
                bindUserExtendInfo();
                startRankAnimation();
            } else if (taskMark.getTaskStatus() == 2) { // task failed
                this.finish();
                Toast.makeText(this, R.string.sync_data_failed_tips,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * shareType is one of the message codes 5506 to 5510. Both bitmaps are taken here on the UI
     * thread, because views must be drawn there; only saving and dispatching run on the worker
     * thread. An unknown code still saves the image and then just closes the loading dialog.
     */
    private void startShare(final int shareType) {
        showShareLoading();
        final Bitmap toolBarBitmap = BitmapUtils.getViewBitmap(getToolbar());
        final Bitmap contentBitmap = captureShareView();
        new Thread(){
            @Override
            public void run() {
                ShareItem shareItem = new ShareItem();
                String shotImage = saveShareImage(toolBarBitmap, contentBitmap);
                shareItem.setImgUrl(shotImage);
                switch (shareType) {
                    case 5506: // share to wechat
                        shareToWechat(shareItem);
                        break;
                    case 5507: // share to wechat circle
                        shareToWechatCircle(shareItem);
                        break;
                    case 5508: // share to qq
                        shareToQQ(shareItem);
                        break;
                    case 5509: // share to qq zone
                        shareToQzone(shareItem);
                        break;
                    case 5510: // share to weibo
                        shareToWeibo(shareItem);
                        break;
                    default:
                        break;
                }
                if(loadingDialog != null && loadingDialog.isShowing()){
                    loadingDialog.cancel();
                }
            }
        }.start();
    }

    private Bitmap captureShareView() {
        // Captures the ScrollView with id content, so content scrolled off screen can be part of
        // the image.
        return BitmapUtils.getBitmapByView((ScrollView)findViewById(R.id.content));
    }

    /**
     * Merges the two bitmaps through BitmapUtils.addBitmap, toolbar first, and saves the result
     * under the name "screenImage". The returned path becomes the ShareItem's image URL.
     */
    private String saveShareImage(Bitmap toolBarBitmap, Bitmap contentBitmap) {
        Bitmap bitmap = BitmapUtils.addBitmap(toolBarBitmap, contentBitmap);
        return BitmapUtils.saveBitmapToLocal(application, bitmap, "screenImage");
    }

    /**
     * Show the loading dialog when share
     */
    private void showShareLoading() {
        loadingDialog = new LoadingDialog(this, getString(R.string.share_loading));
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Back can cancel the loading dialog but a tap outside cannot. Each share replaces the
        // field with a new dialog.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    private void shareToWechatCircle(ShareItem shareItem) {
        if (!PackageUtils.isPkgInstalled(this, "com.tencent.mm")) {
            // called from the share thread, the toast needs the UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(UserInfoPreviewFrame.this, getResources().getText(R.string.install_wechat),
                            Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // When the checked package is installed, only the saved image path is passed to
            // ShareUtil.
            ShareUtil.shareCircleFriend(this, shareItem.getImgUrl());
        }
    }

    private void shareToWechat(ShareItem shareItem) {
        if (!PackageUtils.isPkgInstalled(this, "com.tencent.mm")) {
            // called from the share thread, the toast needs the UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(UserInfoPreviewFrame.this, getResources().getText(R.string.install_wechat),
                            Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            ShareUtil.shareWxFriend(this, shareItem.getImgUrl());
        }
    }

    private void shareToQzone(ShareItem shareItem) {
        // Unlike the two WeChat paths, the QQ and Qzone paths check for no installed package
        // first.
        ShareUtil.shareQzone(this, shareItem.getImgUrl());
    }

    private void shareToQQ(ShareItem shareItem) {
        ShareUtil.shareQQFriend(this, shareItem.getImgUrl());
    }

    /**
     * Shares through ShareSDK with this activity as the listener, so the result comes back through
     * onComplete, onError or onCancel rather than through a return value.
     */
    private void shareToWeibo(ShareItem shareItem) {
        Platform platform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
        SinaWeibo.ShareParams shareParams = new SinaWeibo.ShareParams();
        shareParams.setImagePath(shareItem.getImgUrl());
        platform.setPlatformActionListener(this);
        platform.share(shareParams);
    }

    /**
     * Codes 5502 to 5504 each show their toast, restore the share button and back icon, and
     * dismiss the share dialog if one was created. Codes 5506 to 5510 start a share with the code
     * as its type. The superclass handles the message first.
     */
    @Override
    public void subHandleMessage(Message msg) {
        super.subHandleMessage(msg);
        switch (msg.what) {
            case 5502: // share success
                Toast.makeText(this, getResources().getString(R.string.share_success),
                        Toast.LENGTH_SHORT).show();
                shareButton.setVisibility(View.VISIBLE);
                toolbar.setNavigationIcon(R.drawable.back_icon);
                if (shareDialog != null) shareDialog.dismiss();
                break;
            case 5503: // share cancelled
                Toast.makeText(this, getResources().getString(R.string.share_cancel),
                        Toast.LENGTH_SHORT).show();
                shareButton.setVisibility(View.VISIBLE);
                toolbar.setNavigationIcon(R.drawable.back_icon);
                if (shareDialog != null) shareDialog.dismiss();
                break;
            case 5504: // share failed
                Toast.makeText(this, getResources().getString(R.string.share_fail),
                        Toast.LENGTH_SHORT).show();
                shareButton.setVisibility(View.VISIBLE);
                toolbar.setNavigationIcon(R.drawable.back_icon);
                if (shareDialog != null) shareDialog.dismiss();
                break;
            case 5506:
            case 5507:
            case 5508:
            case 5509:
            case 5510:
                startShare(msg.what);
                break;
            default:
                break;
        }
    }

    /**
     * Each platform callback turns its outcome into the matching code, 5502, 5504 or 5503, and
     * passes it to application.handleMobMessage; these codes are the ones subHandleMessage
     * handles.
     */
    @Override
    public void onComplete(cn.sharesdk.framework.Platform platform, int i, HashMap<String, Object> hashMap) {
        Message message = new Message();
        message.what = 5502;
        application.handleMobMessage(message);
    }

    @Override
    public void onError(cn.sharesdk.framework.Platform platform, int i, Throwable throwable) {
        Message message = new Message();
        message.what = 5504;
        application.handleMobMessage(message);
    }

    @Override
    public void onCancel(cn.sharesdk.framework.Platform platform, int i) {
        Message message = new Message();
        message.what = 5503;
        application.handleMobMessage(message);
    }
}
