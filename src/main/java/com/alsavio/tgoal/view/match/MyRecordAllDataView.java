/*
 * Shows one player's record for a match: profile, total distance, max speed and the matchKcal
 * value, walk/run/sprint times and distances, heat map images and a coverage grid. flushView calls
 * init, which reads the match from the app's match info cache by matchId and fills the texts and
 * images. After the next layout pass, init measures the coverage area and shows the three-block
 * grid. The block handlers, the stay-time toggle and the heat map flip share coverView,
 * heatMapInfo, currentBlock and showStayTime, and each updates coverView's lists before calling
 * initLoadableView. Flip and stay-time changes are also sent on as chain messages.
 */
package com.alsavio.tgoal.view.match;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.CoverBlockInfo;
import com.alsavio.tgoal.bean.HeatMapInfo;
import com.alsavio.tgoal.bean.MatchInfoItem;
import com.alsavio.tgoal.bean.SplitMatchInfo;
import com.alsavio.tgoal.bean.TimeRateInfo;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.t.seldetro.util.BitmapUtils;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.view.CommonInfoView;
import com.t.goalui.view.CustomFontTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;

/**
 * app, addView, flushView and dispatchChainMessage come from CommonInfoView. app serves both as
 * the Context for new views and as the source of the match cache.
 */
public class MyRecordAllDataView extends CommonInfoView<PhoApplication> {
    /**
     * Used only for its window in showForceTipPop; app is the Context everywhere else.
     */
    private Activity activity;
    /**
     * Key for the cache lookup in init; if no entry exists, the data views keep whatever they
     * showed before.
     */
    private long matchId;
    /**
     * Re-read on each init; null when the cache has no entry for matchId.
     */
    private MatchInfoItem matchInfo;
    /**
     * Assigned only when matchInfo and its user info are both non-null; otherwise it keeps its
     * previous value across init calls.
     */
    private HeatMapInfo heatMapInfo;
    /**
     * Created lazily by whichever of updateCoverView or a block handler runs first, then reused
     * and moved in and out of coverFrameLayout.
     */
    private MyRecordMatchCoverView coverView;
    /**
     * Starts true. A tap copies the checkbox state into it, while setShowStayTime changes it
     * without touching the box.
     */
    private boolean showStayTime = true;
    /**
     * 3, 6 or 9 once a block is chosen; 0 before that, in which case the switches in
     * updateCoverView and handleHeatMapChange pick no list.
     */
    private int currentBlock;
    /**
     * Text of the rounded final coverage rate shown in coverArea; stays "0" while no final cover
     * area info has been seen.
     */
    private String coverRate = "0";
    /**
     * true while the three images are rotated 180 degrees and the block lists are reversed.
     */
    private boolean heatMapFlipped = false;
    /**
     * Inner height of coverLinearLayout, measured once after layout and passed to
     * coverView.viewWidth; 0 until then.
     */
    private int coverHeight;

    /**
     * Bound fields are package-private so the binder in this package can assign them; they are
     * null before binding and after unbind.
     */
    @Bind(R.id.userIcon)
    CommonDraweeView userIcon;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.matchDis)
    TextView matchDis;
    @Bind(R.id.matchDisUnit)
    TextView matchDisUnit;
    @Bind(R.id.matchSpeed)
    TextView matchSpeed;
    @Bind(R.id.matchKcal)
    TextView matchKcal;

    @Bind(R.id.timeWalk)
    TextView timeWalk;
    @Bind(R.id.timeWalkUnit)
    TextView timeWalkUnit;
    @Bind(R.id.timeRun)
    TextView timeRun;
    @Bind(R.id.timeRunUnit)
    TextView timeRunUnit;
    @Bind(R.id.timeSprint)
    TextView timeSprint;
    @Bind(R.id.timeSprintUnit)
    TextView timeSprintUnit;
    @Bind(R.id.disWalk)
    TextView disWalk;
    @Bind(R.id.disWalkUnit)
    TextView disWalkUnit;
    @Bind(R.id.disRun)
    TextView disRun;
    @Bind(R.id.disRunUnit)
    TextView disRunUnit;
    @Bind(R.id.disSprint)
    TextView disSprint;
    @Bind(R.id.disSprintUnit)
    TextView disSprintUnit;

    @Bind(R.id.team_name)
    TextView teamNameText;
    @Bind(R.id.num)
    CustomFontTextView num;
    @Bind(R.id.final_heat_map)
    CommonDraweeView finalHeatMap;
    @Bind(R.id.sprint_image)
    CommonDraweeView sprintImage;
    @Bind(R.id.cover_image)
    CommonDraweeView coverImage;
    @Bind(R.id.change)
    ImageButton change;
    @Bind(R.id.record_remind)
    ImageView remind;
    @Bind(R.id.max_speed_layout)
    LinearLayout maxSpeedLayout;
    @Bind(R.id.positionOne)
    CustomFontTextView positionOne;
    @Bind(R.id.cover_area)
    TextView coverArea;
    @Bind(R.id.cover_view_layout)
    LinearLayout coverLinearLayout;
    @Bind(R.id.cover_view)
    FrameLayout coverFrameLayout;
    @Bind(R.id.block3)
    TextView block3;
    @Bind(R.id.block6)
    TextView block6;
    @Bind(R.id.block9)
    TextView block9;
    @Bind(R.id.stay_time_checkbox)
    CheckBox stayTimeCheckBox;

    /**
     * Looks up the view with id content, casts it to ScrollView and returns whatever
     * BitmapUtils.getBitmapByView produces for it.
     */
    public Bitmap getScrollViewBitMap() {
        ScrollView scrollView = (ScrollView) findViewById(R.id.content);
        return BitmapUtils.getBitmapByView(scrollView);
    }

    /**
     * Only stores the activity and match id and adds the layout; no data is read until flushView
     * runs init.
     */
    public MyRecordAllDataView(Activity activity, long matchId) {
        super(activity);
        this.activity = activity;
        this.matchId = matchId;
        addView(R.layout.my_record_global_data_layout);
    }


    /**
     * Each stat falls back to 0 when its source object is null. All %.1f formatting uses the
     * default locale, so the decimal separator may be a comma.
     */
    private void init() {
        // Read again on every flushView, so a later call picks up a newer cache entry.
        matchInfo = app.getMatchInfoCache().getItemInfoById(matchId);
        if (matchInfo != null) {
            BaseUserInfo userInfo = matchInfo.getUserInfo();
            if (userInfo != null) {
                userIcon.loadImageUrl(userInfo.getAvatatUrl(), R.drawable.user_default_icon);
                showPosition(userInfo);
                name.setText(userInfo.getNickName());
                String teamName = userInfo.getTeamName();
                // An empty or missing team name shows the team_name_empty string instead of a
                // blank.
                if (CommonUtils.isEmptyString(teamName)) {
                    teamNameText.setText(R.string.team_name_empty);
                } else {
                    teamNameText.setText(teamName);
                }

                num.setText(String.valueOf(userInfo.getTeamNo()));

                // dis is reused below for the walk, run and sprint distances.
                float dis = matchInfo.getGlobalExtendInfo() == null ? 0 : matchInfo.getGlobalExtendInfo().getMoveDistance();
                // 1000 or more switches to kilometres: 2500 gives "2.5" KM, while 850 gives
                // "850.0" M.
                if (dis >= 1000) {
                    matchDis.setText(String.format("%.1f", dis / 1000));
                    matchDisUnit.setText("KM");
                } else {
                    matchDis.setText(String.format("%.1f", dis));
                    matchDisUnit.setText("M");
                }

                // Max speed and the matchKcal value are shown with one decimal and no unit
                // switching.
                float speed = matchInfo.getGlobalExtendInfo() == null ? 0 : matchInfo.getGlobalExtendInfo().getMaxSpeed();
                matchSpeed.setText(String.format("%.1f", speed));

                float kcal = matchInfo.getGlobalExtendInfo() == null ? 0 : matchInfo.getGlobalExtendInfo().getPc();
                matchKcal.setText(String.format("%.1f", kcal));

                // 60 or more switches to minutes with one decimal: 95 gives 95 / 60 = 1.58, shown
                // "1.6" MIN, while 45 stays a whole number, "45" S. timeSec is reused for run and
                // sprint.
                long timeSec = matchInfo.getWalk() == null ? 0 : matchInfo.getWalk().getTime();
                if (timeSec >= 60) {
                    timeWalk.setText(String.format("%.1f", timeSec / 60.0f));
                    timeWalkUnit.setText("MIN");
                } else {
                    timeWalk.setText(String.valueOf(timeSec));
                    timeWalkUnit.setText("S");
                }

                timeSec = matchInfo.getRun() == null ? 0 : matchInfo.getRun().getTime();
                if (timeSec >= 60) {
                    timeRun.setText(String.format("%.1f", timeSec / 60.0f));
                    timeRunUnit.setText("MIN");
                } else {
                    timeRun.setText(String.valueOf(timeSec));
                    timeRunUnit.setText("S");
                }

                timeSec = matchInfo.getSprint() == null ? 0 : matchInfo.getSprint().getTime();
                if (timeSec >= 60) {
                    timeSprint.setText(String.format("%.1f", timeSec / 60.0f));
                    timeSprintUnit.setText("MIN");
                } else {
                    timeSprint.setText(String.valueOf(timeSec));
                    timeSprintUnit.setText("S");
                }

                dis = matchInfo.getWalk() == null ? 0 : matchInfo.getWalk().getDistance();
                if (dis >= 1000) {
                    disWalk.setText(String.format("%.1f", dis / 1000));
                    disWalkUnit.setText("KM");
                } else {
                    disWalk.setText(String.format("%.1f", dis));
                    disWalkUnit.setText("M");
                }

                dis = matchInfo.getRun() == null ? 0 : matchInfo.getRun().getDistance();
                if (dis >= 1000) {
                    disRun.setText(String.format("%.1f", dis / 1000));
                    disRunUnit.setText("KM");
                } else {
                    disRun.setText(String.format("%.1f", dis));
                    disRunUnit.setText("M");
                }

                dis = matchInfo.getSprint() == null ? 0 : matchInfo.getSprint().getDistance();
                if (dis >= 1000) {
                    disSprint.setText(String.format("%.1f", dis / 1000));
                    disSprintUnit.setText("KM");
                } else {
                    disSprint.setText(String.format("%.1f", dis));
                    disSprintUnit.setText("M");
                }

                heatMapInfo = matchInfo.getHeatMapInfo();
                if (heatMapInfo != null) {
                    String heatMapUrl = heatMapInfo.getFinalUrl();
                    String coverUrl = heatMapInfo.getFinalCoverAreaUrl();
                    String sprintUrl = heatMapInfo.getFinalSprintUrl();
                    // coverRate changes only when final cover area info exists. A rate above 0
                    // that rounds to 0 (0.4) shows "<1" rather than "0"; otherwise the rounded
                    // value is used (0.6 gives "1", 37.5 gives "38").
                    if (heatMapInfo.getFinalCoverAreaInfo() != null) {
                        if (heatMapInfo.getFinalCoverRate() > 0 && Math.round(heatMapInfo.getFinalCoverRate()) == 0) {
                            coverRate = "<1";
                        } else {
                            coverRate = String.valueOf(Math.round(heatMapInfo.getFinalCoverRate()));
                        }
                    }
                    // If all three URLs are empty, the flip button is hidden and nothing is
                    // loaded. Otherwise all three images are loaded with the transparent color as
                    // second argument, even if only some URLs are set.
                    if (CommonUtils.isEmptyString(heatMapUrl) && CommonUtils.isEmptyString(coverUrl) && CommonUtils.isEmptyString(sprintUrl)) {
                        change.setVisibility(View.GONE);
                    } else {
                        finalHeatMap.loadImageUrl(heatMapUrl, getResources().getColor(R.color.common_transparent));
                        coverImage.loadImageUrl(coverUrl, getResources().getColor(R.color.common_transparent));
                        sprintImage.loadImageUrl(sprintUrl, getResources().getColor(R.color.common_transparent));

                        change.setVisibility(View.VISIBLE);
                    }

                    // remind is shown only when getPointCountStatus returns 4.
                    if (heatMapInfo.getPointCountStatus() == 4) {
                        remind.setVisibility(View.VISIBLE);
                    } else {
                        remind.setVisibility(View.GONE);
                    }
                }
                // Built even when heatMapInfo is null, in which case coverRate keeps its last
                // value. The first four characters of the formatted title go with the gray color
                // to CommonUtils.renderSpecifyString, so the title must have at least four
                // characters.
                String str = app.getString(R.string.my_record_all_cover_title, coverRate + "%");
                coverArea.setText(CommonUtils.renderSpecifyString(str, str.substring(0, 4), app.getResources().getColor(R.color.common_text_gray_color)));
            }
            // Runs for any cached match, even one without user info, so coverView exists and has
            // the match time before the first block is shown.
            updateCoverView();
        }

        // Registered on every init, outside the matchInfo check, so the coverage grid is built
        // even when no match is cached.
        coverImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself first makes this a one-shot callback per registration; without
                // that, every later layout pass would rebuild the grid.
                coverImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Height minus top and bottom padding: 300 px with 10 px on each side gives 300 −
                // (10 + 10) = 280.
                coverHeight = coverLinearLayout.getHeight() - (coverLinearLayout.getPaddingTop() + coverLinearLayout.getPaddingBottom());
                // Makes the three-block grid the default view; this call also reports the
                // Click_Record_3Area event.
                handleCoverSwitchBlock3();
            }
        });
    }

    /**
     * Only the first comma-separated code counts ("5,9" gives "5"). Codes "0" to "12" each set a
     * string resource and a background: "0" yellow, "1"–"3" blue, "4"–"8" green and "9"–"12" red.
     * Any other code, or an empty string, leaves positionOne as it was.
     */
    private void showPosition(BaseUserInfo userInfo) {
        String positionStr = userInfo.getPosition();
        if (!CommonUtils.isEmptyString(positionStr)) {
            String[] positionArr = positionStr.split(",");
            positionStr = positionArr[0];
            if (positionStr.equals("0")) {
                positionOne.setText(app.getString(R.string.gk_english_text));
                positionOne.setBackgroundResource(R.drawable.user_preview_position_yellow_bg);
            } else if (positionStr.equals("1")) {
                positionOne.setText(app.getString(R.string.lb_english_text));
                positionOne.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
            } else if (positionStr.equals("2")) {
                positionOne.setText(app.getString(R.string.cb_english_text));
                positionOne.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
            } else if (positionStr.equals("3")) {
                positionOne.setText(app.getString(R.string.rb_english_text));
                positionOne.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
            } else if (positionStr.equals("4")) {
                positionOne.setText(app.getString(R.string.dmf_english_text));
                positionOne.setBackgroundResource(R.drawable.user_preview_position_green_bg);
            } else if (positionStr.equals("5")) {
                positionOne.setText(app.getString(R.string.lmf_english_text));
                positionOne.setBackgroundResource(R.drawable.user_preview_position_green_bg);
            } else if (positionStr.equals("6")) {
                positionOne.setText(app.getString(R.string.cmf_english_text));
                positionOne.setBackgroundResource(R.drawable.user_preview_position_green_bg);
            } else if (positionStr.equals("7")) {
                positionOne.setText(app.getString(R.string.rmf_english_text));
                positionOne.setBackgroundResource(R.drawable.user_preview_position_green_bg);
            } else if (positionStr.equals("8")) {
                positionOne.setText(app.getString(R.string.amf_english_text));
                positionOne.setBackgroundResource(R.drawable.user_preview_position_green_bg);
            } else if (positionStr.equals("9")) {
                positionOne.setText(app.getString(R.string.lwf_english_text));
                positionOne.setBackgroundResource(R.drawable.user_preview_position_red_bg);
            } else if (positionStr.equals("10")) {
                positionOne.setText(app.getString(R.string.ss_english_text));
                positionOne.setBackgroundResource(R.drawable.user_preview_position_red_bg);
            } else if (positionStr.equals("11")) {
                positionOne.setText(app.getString(R.string.rwf_english_text));
                positionOne.setBackgroundResource(R.drawable.user_preview_position_red_bg);
            } else if (positionStr.equals("12")) {
                positionOne.setText(app.getString(R.string.cf_english_text));
                positionOne.setBackgroundResource(R.drawable.user_preview_position_red_bg);
            }
        }
    }

    /**
     * Only stores the flag; it reaches coverView at the next updateCoverView call, made by a block
     * handler or init.
     */
    public void setShowStayTime(boolean showStayTime) {
        this.showStayTime = showStayTime;
    }

    /**
     * Lets the base class handle actionId, then rebuilds all content through init whatever the id
     * is.
     */
    @Override
    public void flushView(int actionId) {
        super.flushView(actionId);
        init();
    }

    /**
     * Creates coverView lazily and passes it the stay-time flag. When stay time is shown, it also
     * sets the total match time and the stay-time list for currentBlock; the cover area list is
     * left as it is. Both are skipped while matchInfo is null.
     */
    private void updateCoverView() {
        if (coverView == null) {
            coverView = new MyRecordMatchCoverView(app);
        }
        coverView.setShowStayTime(showStayTime);
        if (showStayTime && matchInfo != null) {
            long matchTime = 0;
            // Types 0 and 2 add two spans, (D − C) + (B − A). For example, A = 0, B = 2700, C =
            // 3600 and D = 6300 give 2700 + 2700 = 5400. Every other type sums end − start over
            // the split list, which must then be non-null.
            if (matchInfo.getType() == 0 || matchInfo.getType() == 2) {
                matchTime = matchInfo.getMatchTimeD() - matchInfo.getMatchTimeC() + matchInfo.getMatchTimeB() - matchInfo.getMatchTimeA();
            } else {
                for (SplitMatchInfo splitMatchInfo : matchInfo.getSplitMatchInfoList()) {
                    matchTime += splitMatchInfo.getEndTime() - splitMatchInfo.getStartTime();
                }
            }
            coverView.setMatchTime(matchTime);
            // heatMapInfo is null until init finds one, and currentBlock 0 leaves the stay-time
            // list untouched.
            TimeRateInfo timeRateInfo = heatMapInfo == null ? null : heatMapInfo.getFinalStayTimeInfo();
            if (timeRateInfo != null) {
                switch (currentBlock) {
                    case 3:
                        coverView.setStayTimeRateList(timeRateInfo.getBlock3());
                        break;
                    case 6:
                        coverView.setStayTimeRateList(timeRateInfo.getBlock6());
                        break;
                    case 9:
                        coverView.setStayTimeRateList(timeRateInfo.getBlock9());
                        break;
                }
            }
        }
    }

    /**
     * The new flag is read back from the checkbox after the toggle. coverView exists here once
     * init has run with a cached match or a block has been chosen. The flag is sent as a Boolean
     * in obj with what 20013.
     */
    @OnClick(R.id.stay_time_layout)
    void switchStayTimeShow() {
        MobclickAgent.onEvent(app.getMWindowToken(), "Click_Record_Stay");
        stayTimeCheckBox.setChecked(!stayTimeCheckBox.isChecked());
        showStayTime = stayTimeCheckBox.isChecked();
        updateCoverView();
        coverView.initLoadableView();
        Message message = Message.obtain();
        message.obj = showStayTime;
        message.what = 20013;
        dispatchChainMessage(message);
    }

    /**
     * Shows a 3 × 1 grid. coverView is removed from the frame first because a view can have only
     * one parent, and adding it while it is still attached throws. updateCoverView then sets the
     * stay-time list again (only when stay time is shown), along with the flag and match time,
     * before initLoadableView is called.
     */
    @OnClick(R.id.block3)
    void handleCoverSwitchBlock3() {
        MobclickAgent.onEvent(app.getMWindowToken(), "Click_Record_3Area");
        currentBlock = 3;
        coverFrameLayout.removeAllViews();
        if (coverView == null) {
            coverView = new MyRecordMatchCoverView(app);
        }
        coverView.columns = 3;
        coverView.rows = 1;
        coverView.viewWidth = coverHeight;
        if (heatMapInfo != null) {
            CoverBlockInfo coverBlockInfo = heatMapInfo.getFinalCoverAreaInfo();
            TimeRateInfo timeRateInfo = heatMapInfo.getFinalStayTimeInfo();
            if (coverBlockInfo != null) {
                coverView.setCoverAreaInfoList(coverBlockInfo.getBlock3());
            }
            if (timeRateInfo != null) {
                coverView.setStayTimeRateList(timeRateInfo.getBlock3());
            }
        }
        updateCoverView();
        coverView.initLoadableView();
        coverFrameLayout.addView(coverView);

        // Only the chosen block label is left selected, so the three behave as one group.
        block3.setSelected(true);
        block6.setSelected(false);
        block9.setSelected(false);
    }

    /**
     * Same steps as handleCoverSwitchBlock3, with a 3 × 2 grid and the block-6 lists.
     */
    @OnClick(R.id.block6)
    void handleCoverSwitchBlock6() {
        MobclickAgent.onEvent(app.getMWindowToken(), "Click_Record_6Area");
        currentBlock = 6;
        coverFrameLayout.removeAllViews();
        if (coverView == null) {
            coverView = new MyRecordMatchCoverView(app);
        }
        coverView.columns = 3;
        coverView.rows = 2;
        coverView.viewWidth = coverHeight;
        if (heatMapInfo != null) {
            CoverBlockInfo coverBlockInfo = heatMapInfo.getFinalCoverAreaInfo();
            TimeRateInfo timeRateInfo = heatMapInfo.getFinalStayTimeInfo();
            if (coverBlockInfo != null) {
                coverView.setCoverAreaInfoList(coverBlockInfo.getBlock6());
            }
            if (timeRateInfo != null) {
                coverView.setStayTimeRateList(timeRateInfo.getBlock6());
            }
        }
        updateCoverView();
        coverView.initLoadableView();
        coverFrameLayout.addView(coverView);

        block6.setSelected(true);
        block3.setSelected(false);
        block9.setSelected(false);
    }

    /**
     * Same steps as handleCoverSwitchBlock3, with a 3 × 3 grid and the block-9 lists.
     */
    @OnClick(R.id.block9)
    void handleCoverSwitchBlock9() {
        MobclickAgent.onEvent(app.getMWindowToken(), "Click_Record_9Area");
        currentBlock = 9;
        coverFrameLayout.removeAllViews();
        if (coverView == null) {
            coverView = new MyRecordMatchCoverView(app);
        }
        coverView.columns = 3;
        coverView.rows = 3;
        coverView.viewWidth = coverHeight;
        if (heatMapInfo != null) {
            CoverBlockInfo coverBlockInfo = heatMapInfo.getFinalCoverAreaInfo();
            TimeRateInfo timeRateInfo = heatMapInfo.getFinalStayTimeInfo();
            if (coverBlockInfo != null) {
                coverView.setCoverAreaInfoList(coverBlockInfo.getBlock9());
            }
            if (timeRateInfo != null) {
                coverView.setStayTimeRateList(timeRateInfo.getBlock9());
            }
        }
        updateCoverView();
        coverView.initLoadableView();
        coverFrameLayout.addView(coverView);

        block9.setSelected(true);
        block3.setSelected(false);
        block6.setSelected(false);
    }

    @OnClick(R.id.change)
    void handleHeatMapChange() {
        // Rotation is set, not added, so the images alternate between 0 and 180 degrees on each
        // call.
        if (heatMapFlipped) {
            finalHeatMap.setRotation(0);
            sprintImage.setRotation(0);
            coverImage.setRotation(0);
        } else {
            finalHeatMap.setRotation(180);
            sprintImage.setRotation(180);
            coverImage.setRotation(180);
        }
        if (heatMapInfo != null) {
            // Reverse the block data so it matches the rotated images
            CoverBlockInfo coverBlockInfo = heatMapInfo.getFinalCoverAreaInfo();
            // Reversal works in place on the lists the getters return. For block 3, [a, b, c]
            // becomes [c, b, a], and a second call restores the order, so the data stays in step
            // with heatMapFlipped.
            if (coverBlockInfo != null) {
                Collections.reverse(coverBlockInfo.getBlock3());
                Collections.reverse(coverBlockInfo.getBlock6());
                Collections.reverse(coverBlockInfo.getBlock9());
            }
            TimeRateInfo timeRateInfo = heatMapInfo.getFinalStayTimeInfo();
            if (timeRateInfo != null) {
                Collections.reverse(timeRateInfo.getBlock3());
                Collections.reverse(timeRateInfo.getBlock6());
                Collections.reverse(timeRateInfo.getBlock9());
            }
            // The first and second variants are reversed as well, though only the final lists are
            // pushed to coverView below.
            coverBlockInfo = heatMapInfo.getFirstCoverAreaInfo();
            if (coverBlockInfo != null) {
                Collections.reverse(coverBlockInfo.getBlock3());
                Collections.reverse(coverBlockInfo.getBlock6());
                Collections.reverse(coverBlockInfo.getBlock9());
            }
            timeRateInfo = heatMapInfo.getFirstStayTimeInfo();
            if (timeRateInfo != null) {
                Collections.reverse(timeRateInfo.getBlock3());
                Collections.reverse(timeRateInfo.getBlock6());
                Collections.reverse(timeRateInfo.getBlock9());
            }
            coverBlockInfo = heatMapInfo.getSecondCoverAreaInfo();
            if (coverBlockInfo != null) {
                Collections.reverse(coverBlockInfo.getBlock3());
                Collections.reverse(coverBlockInfo.getBlock6());
                Collections.reverse(coverBlockInfo.getBlock9());
            }
            timeRateInfo = heatMapInfo.getSecondStayTimeInfo();
            if (timeRateInfo != null) {
                Collections.reverse(timeRateInfo.getBlock3());
                Collections.reverse(timeRateInfo.getBlock6());
                Collections.reverse(timeRateInfo.getBlock9());
            }
            // A non-null heatMapInfo means init already ran updateCoverView, so coverView exists.
            // The final lists for the current block are set again and the grid reloaded.
            coverBlockInfo = heatMapInfo.getFinalCoverAreaInfo();
            timeRateInfo = heatMapInfo.getFinalStayTimeInfo();
            switch (currentBlock) {
                case 3:
                    if (coverBlockInfo != null) {
                        coverView.setCoverAreaInfoList(coverBlockInfo.getBlock3());
                    }
                    if (timeRateInfo != null) {
                        coverView.setStayTimeRateList(timeRateInfo.getBlock3());
                    }
                    break;
                case 6:
                    if (coverBlockInfo != null) {
                        coverView.setCoverAreaInfoList(coverBlockInfo.getBlock6());
                    }
                    if (timeRateInfo != null) {
                        coverView.setStayTimeRateList(timeRateInfo.getBlock6());
                    }
                    break;
                case 9:
                    if (coverBlockInfo != null) {
                        coverView.setCoverAreaInfoList(coverBlockInfo.getBlock9());
                    }
                    if (timeRateInfo != null) {
                        coverView.setStayTimeRateList(timeRateInfo.getBlock9());
                    }
                    break;
            }
            coverView.initLoadableView();
        }
        // heatMapFlipped is toggled only after the data work, and arg1 carries the new state: 1
        // when now rotated, 2 when back to normal, with what 20001.
        Message message = Message.obtain();
        heatMapFlipped = !heatMapFlipped;
        if (heatMapFlipped) {
            message.arg1 = 1;
        } else {
            message.arg1 = 2;
        }
        message.what = 20001;
        dispatchChainMessage(message);
    }

    /**
     * Shows the my_record_pop layout below maxSpeedLayout, at that layout's width in place of the
     * MATCH_PARENT passed to the constructor. remind is hidden while the popup is open and shown
     * again by the dismiss listener.
     */
    @OnClick(R.id.record_remind)
    void showForceTipPop() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        View view = LayoutInflater.from(app).inflate(R.layout.my_record_pop, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        activity.getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                remind.setVisibility(View.VISIBLE);
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setWidth(maxSpeedLayout.getWidth());
        popupWindow.setAnimationStyle(R.style.myRecordPopWindow);
        // A background drawable set together with outside-touchable lets a tap outside close the
        // popup, which then fires the dismiss listener.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(maxSpeedLayout);
        popupWindow.update();
        remind.setVisibility(View.GONE);
    }
}
