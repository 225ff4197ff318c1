/*
 * Shows one match's first-half and second-half figures for the user, read from the application's
 * match cache by the id given at construction. flushView sets an orientation flag from its
 * argument and then calls init. init fills the header, turns the larger half of each statistic
 * green, formats the numbers and loads the map images. It then waits for the first layout to
 * measure the cover area and rebuild the cover grid for the selected block size. The three grid
 * handlers share two lazily created cover views with updateStayTimeRates, and getScrollViewBitMap
 * renders the content area to a bitmap.
 */
package com.alsavio.tgoal.view.match;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.alsavio.tgoal.bean.TimeRateInfo;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.t.seldetro.util.BitmapUtils;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.view.CommonInfoView;
import com.t.goalui.view.CustomFontTextView;
import com.umeng.analytics.MobclickAgent;

/**
 * 个人战绩半场数据界面
 */
public class MyRecordHalfDataView extends CommonInfoView<PhoApplication> {

    /**
     * 用户Icon
     */
    @Bind(R.id.userIcon)
    CommonDraweeView userIcon;

    /**
     * 用户昵称
     */
    @Bind(R.id.name)
    TextView userName;

    /**
     * 用户位置区
     */
    @Bind(R.id.position)
    CustomFontTextView userPosition;

    /**
     * 球队名称
     */
    @Bind(R.id.team_name)
    TextView teamNameText;

    /**
     * 球队号码
     */
    @Bind(R.id.num)
    CustomFontTextView num;

    /**
     * 上半场卡路里
     */
    @Bind(R.id.firstKcal)
    TextView firstKcal;

    /**
     * 下半场卡路里
     */
    @Bind(R.id.secondKcal)
    TextView secondKcal;

    /**
     * 上半场冲刺次数
     */
    @Bind(R.id.firstTimes)
    TextView firstTimes;

    /**
     * 下半场冲刺次数
     */
    @Bind(R.id.secondTimes)
    TextView secondTimes;

    /**
     * 上半场冲刺距离
     */
    @Bind(R.id.firstSprint)
    TextView firstSprint;

    /**
     * 下半场冲刺距离
     */
    @Bind(R.id.secondSprint)
    TextView secondSprint;

    /**
     * 上半场最高时速
     */
    @Bind(R.id.firstSpeed)
    TextView firstSpeed;

    /**
     * 下半场最高时速
     */
    @Bind(R.id.secondSpeed)
    TextView secondSpeed;

    /**
     * 上半场跑动距离
     */
    @Bind(R.id.firstMove)
    TextView firstMove;

    /**
     * 下半场跑动距离
     */
    @Bind(R.id.secondMove)
    TextView secondMove;

    /**
     * 上半场时间
     */
    @Bind(R.id.first_title)
    TextView firstTime;

    /**
     * 下半场时间
     */
    @Bind(R.id.second_title)
    TextView secondTime;

    /**
     * 上半场跑动热点图
     */
    @Bind(R.id.first_heat_map)
    CommonDraweeView firstHeatMap;

    /**
     * 下半场跑动热点图
     */
    @Bind(R.id.second_heat_map)
    CommonDraweeView secondHeatMap;

    /**
     * 上半场冲刺图
     */
    @Bind(R.id.first_sprint)
    CommonDraweeView firstSprintImage;

    /**
     * 下半场冲刺图
     */
    @Bind(R.id.second_sprint)
    CommonDraweeView secondSprintImage;

    /**
     * 上半场区域覆盖图
     */
    @Bind(R.id.first_cover)
    CommonDraweeView firstCoverImage;

    /**
     * 下半场区域覆盖图
     */
    @Bind(R.id.second_cover)
    CommonDraweeView secondCoverImage;

    /**
     * 上半场覆盖率
     */
    @Bind(R.id.first_cover_total_value)
    CustomFontTextView firstCoverRateText;

    /**
     * 下半场覆盖率
     */
    @Bind(R.id.second_cover_total_value)
    CustomFontTextView secondCoverRateText;

    /**
     * Created by whichever grid handler runs first, then reused by every later switch.
     * updateStayTimeRates dereferences both cover views, so it may only run after a handler has
     * created them.
     */
    private MyRecordMatchCoverView firstMatchCoverView; // 上半场区域覆盖自定义视图
    private MyRecordMatchCoverView secondMatchCoverView; // 下半场区域覆盖自定义视图
    /**
     * Text for the cover rate, which starts as "0". init overwrites it only when the matching
     * cover area info is present; otherwise it keeps whatever value an earlier init left.
     */
    private String firstCoverRate = "0";
    private String secondCoverRate = "0";
    /**
     * Set by flushView and read by init to decide whether all six map images are turned by 180
     * degrees.
     */
    private boolean flipped = false;
    /**
     * Read on every grid switch, so a change through setShowStayTime takes effect at the next
     * switch or the next init.
     */
    private boolean showStayTime = true;
    /**
     * Holds 3, 6 or 9. The handlers write it, and the layout listener in init reads it so that a
     * refresh restores the last chosen grid; the default of 3 makes the 3-block grid appear first.
     */
    private int selectedBlock = 3;

    /**
     * 宫格切换-3宫格
     */
    @Bind(R.id.block3)
    TextView block3;

    /**
     * 宫格切换-6宫格
     */
    @Bind(R.id.block6)
    TextView block6;

    /**
     * 宫格切换-9宫格
     */
    @Bind(R.id.block9)
    TextView block9;

    /**
     * 区域覆盖图的ViewLayout
     */
    @Bind(R.id.cover_view_layout)
    LinearLayout coverViewLayout;

    /**
     * Container for the first half's cover view. Each grid switch empties it and adds the cover
     * view again.
     */
    @Bind(R.id.first_cover_view)
    FrameLayout firstCoverLayout;

    @Bind(R.id.second_cover_view)
    FrameLayout secondCoverLayout;

    /**
     * Inner height of coverViewLayout, which is its height minus top and bottom padding. For
     * example, a height of 600 with 20 padding on each side gives 560. It is handed to both cover
     * views as viewWidth, and it stays 0 until the first layout callback has measured it.
     */
    private int coverHeight;


    /**
     * Fetched again from the cache on every init. When it is null, init returns before showing
     * anything and before registering the layout listener.
     */
    private MatchInfoItem matchInfo;
    /**
     * May be null. The handlers and updateStayTimeRates all test it before reading cover or
     * stay-time data.
     */
    private HeatMapInfo heatMapInfo;
    private long matchId;

    /**
     * Only stores the id and inflates the layout. No data is shown until flushView runs init.
     */
    public MyRecordHalfDataView(Activity window, long matchId) {
        super(window);
        this.matchId = matchId;
        addView(R.layout.my_record_fs_data_layout);
    }

    /**
     * 获取半场数据的截图
     */
    public Bitmap getScrollViewBitMap() {
        // Renders the ScrollView with id content through BitmapUtils. The cast fails if that id
        // holds a different view type.
        ScrollView sv = (ScrollView) findViewById(R.id.content);
        return BitmapUtils.getBitmapByView(sv);
    }

    /**
     * 动态初始化
     */
    private void init() {
        // Reads the cached item for matchId; nothing is fetched here.
        matchInfo = app.getMatchInfoCache().getItemInfoById(matchId);
        if (matchInfo == null)
            return;

        BaseUserInfo userbaseuserinfo = matchInfo.getUserInfo();
        // Without user info, all figures and images are skipped. The layout listener below is
        // still registered, because it sits outside this block.
        if (userbaseuserinfo != null) {
            userIcon.loadImageUrl(userbaseuserinfo.getAvatatUrl(), R.drawable.user_default_icon);
            userName.setText(userbaseuserinfo.getNickName());
            setUserPosition(userbaseuserinfo);

            String teamname = userbaseuserinfo.getTeamName();
            // An empty team name shows the team_name_empty placeholder text instead.
            if (CommonUtils.isEmptyString(teamname)) {
                teamNameText.setText(R.string.team_name_empty);
            } else {
                teamNameText.setText(teamname);
            }
            num.setText(String.valueOf(userbaseuserinfo.getTeamNo()));

            // A missing first or second extend info counts as 0, both for the comparison and for
            // the displayed text. Only the strictly larger half turns green, and a tie changes
            // neither colour. For example, 320.5 against 298.0 colours firstKcal. Nothing here
            // resets a colour, so a view that turned green on an earlier init stays green.
            float ka_first = matchInfo.getFirstExtendInfo() == null ? 0 : matchInfo.getFirstExtendInfo().getPc();
            float ka_second = matchInfo.getSecondExtendInfo() == null ? 0 : matchInfo.getSecondExtendInfo().getPc();
            if (ka_first > ka_second) {
                firstKcal.setTextColor(getResources().getColor(R.color.common_green_color));
            } else if (ka_first < ka_second) {
                secondKcal.setTextColor(getResources().getColor(R.color.common_green_color));
            }

            float run_first = matchInfo.getFirstExtendInfo() == null ? 0 : matchInfo.getFirstExtendInfo().getMoveDistance();
            float run_second = matchInfo.getSecondExtendInfo() == null ? 0 : matchInfo.getSecondExtendInfo().getMoveDistance();
            if (run_first > run_second) {
                firstMove.setTextColor(getResources().getColor(R.color.common_green_color));
            } else if (run_first < run_second) {
                secondMove.setTextColor(getResources().getColor(R.color.common_green_color));
            }

            float highSpeed_first = matchInfo.getFirstExtendInfo() == null ? 0 : matchInfo.getFirstExtendInfo().getMaxSpeed();
            float highSpeed_second = matchInfo.getSecondExtendInfo() == null ? 0 : matchInfo.getSecondExtendInfo().getMaxSpeed();
            if (highSpeed_first > highSpeed_second) {
                firstSpeed.setTextColor(getResources().getColor(R.color.common_green_color));
            } else if (highSpeed_first < highSpeed_second) {
                secondSpeed.setTextColor(getResources().getColor(R.color.common_green_color));
            }

            float sprintDistance_first = matchInfo.getFirstExtendInfo() == null ? 0 : matchInfo.getFirstExtendInfo().getSprintDistance();
            float sprintDistance_second = matchInfo.getSecondExtendInfo() == null ? 0 : matchInfo.getSecondExtendInfo().getSprintDistance();
            if (sprintDistance_first > sprintDistance_second) {
                firstSprint.setTextColor(getResources().getColor(R.color.common_green_color));
            } else if (sprintDistance_first < sprintDistance_second) {
                secondSprint.setTextColor(getResources().getColor(R.color.common_green_color));
            }

            // Sprint times are ints and are shown unformatted further down.
            int sprint_first = matchInfo.getFirstExtendInfo() == null ? 0 : matchInfo.getFirstExtendInfo().getSprintTime();
            int sprint_second = matchInfo.getSecondExtendInfo() == null ? 0 : matchInfo.getSecondExtendInfo().getSprintTime();
            if (sprint_first > sprint_second) {
                firstTimes.setTextColor(getResources().getColor(R.color.common_green_color));
            } else if (sprint_first < sprint_second) {
                secondTimes.setTextColor(getResources().getColor(R.color.common_green_color));
            }

            // 卡路里 格式化
            firstKcal.setText(String.format("%.1f", ka_first));
            secondKcal.setText(String.format("%.1f", ka_second));
            // 跑动距离 格式化
            firstMove.setText(String.format("%.1f", run_first / 1000));
            secondMove.setText(String.format("%.1f", run_second / 1000));
            // 最高时速 格式化
            firstSpeed.setText(String.format("%.1f", highSpeed_first));
            secondSpeed.setText(String.format("%.1f", highSpeed_second));
            // 冲刺距离 格式化
            firstSprint.setText(String.format("%.1f", sprintDistance_first));
            secondSprint.setText(String.format("%.1f", sprintDistance_second));
            // 冲刺次数 格式化
            firstTimes.setText(String.valueOf(sprint_first));
            secondTimes.setText(String.valueOf(sprint_second));

            // Integer division truncates the difference of each pair of match times. For example,
            // differences of 2730 and 2759 both give 45 for the half-time label.
            long firstTime_second = (matchInfo.getMatchTimeB() - matchInfo.getMatchTimeA()) / 60;
            long secondTime_second = (matchInfo.getMatchTimeD() - matchInfo.getMatchTimeC()) / 60;
            firstTime.setText(getResources().getString(R.string.my_record_half_time_value, String.valueOf(firstTime_second)));
            secondTime.setText(getResources().getString(R.string.my_record_half_time_value, String.valueOf(secondTime_second)));
            // Cover rates are only recomputed when the matching cover area info exists. The rate
            // itself is read from heatMapInfo, not from that info.
            heatMapInfo = matchInfo.getHeatMapInfo();
            if (heatMapInfo != null) {
                if (heatMapInfo.getFirstCoverAreaInfo() != null) {
                    // Math.round on the rate yields an int. A rate of 0.3 rounds to 0 and shows
                    // "<1", 0.5 rounds to 1 and shows "1", and exactly 0 shows "0".
                    if (heatMapInfo.getFirstCoverRate() > 0 && Math.round(heatMapInfo.getFirstCoverRate()) == 0) {
                        // 如果覆盖率大于0，并四舍五入后等于0，则显示<1
                        firstCoverRate = "<1";
                    } else {
                        firstCoverRate = String.valueOf(Math.round(heatMapInfo.getFirstCoverRate()));
                    }
                }

                if (heatMapInfo.getSecondCoverAreaInfo() != null) {
                    if (heatMapInfo.getSecondCoverRate() > 0 && Math.round(heatMapInfo.getSecondCoverRate()) == 0) {
                        // 如果覆盖率大于0，并四舍五入后等于0，则显示<1
                        secondCoverRate = "<1";
                    } else {
                        secondCoverRate = String.valueOf(Math.round(heatMapInfo.getSecondCoverRate()));
                    }
                }

                String firstHeatmap = heatMapInfo.getFirstHalfUrl();
                String secondHeatmap = heatMapInfo.getSecondHalfUrl();
                String firstSprintmap = heatMapInfo.getFirstSprintUrl();
                String secondSprintmap = heatMapInfo.getSecondSprintUrl();
                String firstCovermap = heatMapInfo.getFirstCoverAreaUrl();
                String secondCovermap = heatMapInfo.getSecondCoverAreaUrl();

                // Each image loads only when its URL is non-empty; otherwise the view keeps what
                // it showed before. The transparent colour value is passed as the second argument
                // to loadImageUrl.
                if (!CommonUtils.isEmptyString(firstHeatmap)) {
                    firstHeatMap.loadImageUrl(firstHeatmap, getResources().getColor(R.color.common_transparent));
                }

                if (!CommonUtils.isEmptyString(firstSprintmap)) {
                    firstSprintImage.loadImageUrl(firstSprintmap, getResources().getColor(R.color.common_transparent));
                }

                if (!CommonUtils.isEmptyString(firstCovermap)) {
                    firstCoverImage.loadImageUrl(firstCovermap, getResources().getColor(R.color.common_transparent));
                }

                if (!CommonUtils.isEmptyString(secondHeatmap)) {
                    secondHeatMap.loadImageUrl(secondHeatmap, getResources().getColor(R.color.common_transparent));
                }

                if (!CommonUtils.isEmptyString(secondSprintmap)) {
                    secondSprintImage.loadImageUrl(secondSprintmap, getResources().getColor(R.color.common_transparent));
                }

                if (!CommonUtils.isEmptyString(secondCovermap)) {
                    secondCoverImage.loadImageUrl(secondCovermap, getResources().getColor(R.color.common_transparent));
                }
            }
            // These texts are set even when heatMapInfo is null, in which case they show the
            // default "0%" or the last computed value.
            firstCoverRateText.setText(firstCoverRate + "%");
            secondCoverRateText.setText(secondCoverRate + "%");

            // Both branches set all six images, so passing 2 to flushView undoes an earlier flip
            // made with 1.
            if (flipped) {
                firstHeatMap.setRotation(180f);
                secondHeatMap.setRotation(180f);
                firstSprintImage.setRotation(180f);
                secondSprintImage.setRotation(180f);
                firstCoverImage.setRotation(180f);
                secondCoverImage.setRotation(180f);
            } else {
                firstHeatMap.setRotation(0f);
                secondHeatMap.setRotation(0f);
                firstSprintImage.setRotation(0f);
                secondSprintImage.setRotation(0f);
                firstCoverImage.setRotation(0f);
                secondCoverImage.setRotation(0f);
            }
        }

        // coverViewLayout has no height until it has been laid out, so the grid is built in a
        // one-shot layout callback. The listener removes itself on its first call. Each init
        // registers a new listener, and each one rebuilds the grid once.
        firstCoverImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                firstCoverImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                coverHeight = coverViewLayout.getHeight() - coverViewLayout.getPaddingTop() - coverViewLayout.getPaddingBottom();
                // Calling the handler again rebuilds both cover views with the newly measured
                // coverHeight. It also records the analytics event, just as a real tap does.
                if (selectedBlock == 3) {
                    handleCoverSwitchBlock3();
                } else if (selectedBlock == 6) {
                    handleCoverSwitchBlock6();
                } else if (selectedBlock == 9) {
                    handleCoverSwitchBlock9();
                }
            }
        });

    }

    /**
     * Only stores the flag; updateStayTimeRates applies it at the next grid switch.
     */
    public void setShowStayTime(boolean show) {
        showStayTime = show;
    }

    /**
     * 更新逗留时间统计数值
     */
    private void updateStayTimeRates(int block) {
        // With no heatMapInfo, both values are null and no stay-time lists are set.
        TimeRateInfo firstTimeRateInfo = heatMapInfo == null ? null : heatMapInfo.getFirstStayTimeInfo();
        TimeRateInfo secondTimeRateInfo = heatMapInfo == null ? null : heatMapInfo.getSecondStayTimeInfo();
        // 逗留时间
        firstMatchCoverView.setShowStayTime(showStayTime);
        secondMatchCoverView.setShowStayTime(showStayTime);

        if (showStayTime) {
            // The raw differences are passed here, unlike init, which divides them by 60 for its
            // labels.
            long firstMatchTime = matchInfo.getMatchTimeB() - matchInfo.getMatchTimeA();
            firstMatchCoverView.setMatchTime(firstMatchTime);

            long secondMatchTime = matchInfo.getMatchTimeD() - matchInfo.getMatchTimeC();
            secondMatchCoverView.setMatchTime(secondMatchTime);
            // A block value other than 3, 6 or 9 sets no list. A null info for one half leaves
            // that view's previous list in place.
            switch (block) {
                case 3:
                    if (firstTimeRateInfo != null) {
                        firstMatchCoverView.setStayTimeRateList(firstTimeRateInfo.getBlock3());
                    }

                    if (secondTimeRateInfo != null) {
                        secondMatchCoverView.setStayTimeRateList(secondTimeRateInfo.getBlock3());
                    }
                    break;
                case 6:
                    if (firstTimeRateInfo != null) {
                        firstMatchCoverView.setStayTimeRateList(firstTimeRateInfo.getBlock6());
                    }

                    if (secondTimeRateInfo != null) {
                        secondMatchCoverView.setStayTimeRateList(secondTimeRateInfo.getBlock6());
                    }
                    break;
                case 9:
                    if (firstTimeRateInfo != null) {
                        firstMatchCoverView.setStayTimeRateList(firstTimeRateInfo.getBlock9());
                    }

                    if (secondTimeRateInfo != null) {
                        secondMatchCoverView.setStayTimeRateList(secondTimeRateInfo.getBlock9());
                    }
                    break;
            }
        }
    }

    @OnClick(R.id.block3)
    void handleCoverSwitchBlock3() {
        MobclickAgent.onEvent(app.getMWindowToken(), "Click_Record_3Area");
        firstCoverLayout.removeAllViews();
        if (firstMatchCoverView == null) {
            firstMatchCoverView = new MyRecordMatchCoverView(app, true);
        }
        selectedBlock = 3;
        // Columns times rows equals the block count: 1×3 here, 2×3 for 6 and 3×3 for 9.
        firstMatchCoverView.columns = 1;
        firstMatchCoverView.rows = 3;
        firstMatchCoverView.viewWidth = coverHeight;
        CoverBlockInfo firstCoverBlock = heatMapInfo == null ? null : heatMapInfo.getFirstCoverAreaInfo();
        // Without cover area info, the reused view keeps the list from an earlier switch.
        if (heatMapInfo != null && firstCoverBlock != null) {
            firstMatchCoverView.setCoverAreaInfoList(firstCoverBlock.getBlock3());
        }

        secondCoverLayout.removeAllViews();
        if (secondMatchCoverView == null) {
            secondMatchCoverView = new MyRecordMatchCoverView(app, true);
        }
        secondMatchCoverView.columns = 1;
        secondMatchCoverView.rows = 3;
        secondMatchCoverView.viewWidth = coverHeight;
        CoverBlockInfo secondCoverBlock = heatMapInfo == null ? null : heatMapInfo.getSecondCoverAreaInfo();
        if (heatMapInfo != null && secondCoverBlock != null) {
            secondMatchCoverView.setCoverAreaInfoList(secondCoverBlock.getBlock3());
        }

        // Runs only after both cover views exist, since it dereferences them, and before
        // initLoadableView.
        updateStayTimeRates(3);
        firstMatchCoverView.initLoadableView();
        firstCoverLayout.addView(firstMatchCoverView);

        secondMatchCoverView.initLoadableView();
        secondCoverLayout.addView(secondMatchCoverView);

        // Exactly one tab ends up selected.
        block3.setSelected(true);
        block6.setSelected(false);
        block9.setSelected(false);
    }

    @OnClick(R.id.block6)
    void handleCoverSwitchBlock6() {
        MobclickAgent.onEvent(app.getMWindowToken(), "Click_Record_6Area");
        firstCoverLayout.removeAllViews();
        if (firstMatchCoverView == null) {
            firstMatchCoverView = new MyRecordMatchCoverView(app, true);
        }
        selectedBlock = 6;
        firstMatchCoverView.columns = 2;
        firstMatchCoverView.rows = 3;
        firstMatchCoverView.viewWidth = coverHeight;
        CoverBlockInfo firstCoverBlock = heatMapInfo == null ? null : heatMapInfo.getFirstCoverAreaInfo();
        if (heatMapInfo != null && firstCoverBlock != null) {
            firstMatchCoverView.setCoverAreaInfoList(firstCoverBlock.getBlock6());
        }

        secondCoverLayout.removeAllViews();
        if (secondMatchCoverView == null) {
            secondMatchCoverView = new MyRecordMatchCoverView(app, true);
        }
        secondMatchCoverView.columns = 2;
        secondMatchCoverView.rows = 3;
        secondMatchCoverView.viewWidth = coverHeight;
        CoverBlockInfo secondCoverBlock = heatMapInfo == null ? null : heatMapInfo.getSecondCoverAreaInfo();
        if (heatMapInfo != null && secondCoverBlock != null) {
            secondMatchCoverView.setCoverAreaInfoList(secondCoverBlock.getBlock6());
        }

        updateStayTimeRates(6);
        firstMatchCoverView.initLoadableView();
        firstCoverLayout.addView(firstMatchCoverView);

        secondMatchCoverView.initLoadableView();
        secondCoverLayout.addView(secondMatchCoverView);

        block6.setSelected(true);
        block3.setSelected(false);
        block9.setSelected(false);
    }

    @OnClick(R.id.block9)
    void handleCoverSwitchBlock9() {
        MobclickAgent.onEvent(app.getMWindowToken(), "Click_Record_9Area");
        firstCoverLayout.removeAllViews();
        if (firstMatchCoverView == null) {
            firstMatchCoverView = new MyRecordMatchCoverView(app, true);
        }
        selectedBlock = 9;
        firstMatchCoverView.columns = 3;
        firstMatchCoverView.rows = 3;
        firstMatchCoverView.viewWidth = coverHeight;
        CoverBlockInfo firstCoverBlock = heatMapInfo == null ? null : heatMapInfo.getFirstCoverAreaInfo();
        if (heatMapInfo != null && firstCoverBlock != null) {
            firstMatchCoverView.setCoverAreaInfoList(firstCoverBlock.getBlock9());
        }

        secondCoverLayout.removeAllViews();
        if (secondMatchCoverView == null) {
            secondMatchCoverView = new MyRecordMatchCoverView(app, true);
        }
        secondMatchCoverView.columns = 3;
        secondMatchCoverView.rows = 3;
        secondMatchCoverView.viewWidth = coverHeight;
        CoverBlockInfo secondCoverBlock = heatMapInfo == null ? null : heatMapInfo.getSecondCoverAreaInfo();
        if (heatMapInfo != null && secondCoverBlock != null) {
            secondMatchCoverView.setCoverAreaInfoList(secondCoverBlock.getBlock9());
        }

        updateStayTimeRates(9);
        firstMatchCoverView.initLoadableView();
        firstCoverLayout.addView(firstMatchCoverView);

        secondMatchCoverView.initLoadableView();
        secondCoverLayout.addView(secondMatchCoverView);

        block9.setSelected(true);
        block3.setSelected(false);
        block6.setSelected(false);
    }

    @Override
    public void flushView(int data) {
        super.flushView(data);
        if (data == 1) {
            flipped = true;
        } else if (data == 2) {
            flipped = false;
        }
        init();
    }

    /**
     * 设置球员场上位置
     */
    private void setUserPosition(BaseUserInfo userbaseuserinfo) {
        // An empty or missing position leaves the text and background untouched.
        String position = userbaseuserinfo.getPosition();
        if (!CommonUtils.isEmptyString(position)) {
            // Only the first comma-separated entry is used. For example, "3,7" gives "3", which
            // shows rb_english_text on a blue background.
            String temp = position.split(",")[0];
            // Codes 0 to 12 map to a label and a colour group: 0 is yellow, 1–3 blue, 4–8 green
            // and 9–12 red. Any other code leaves the text and background unchanged.
            if (temp.equals("0")) {
                userPosition.setText(app.getString(R.string.gk_english_text));
                userPosition.setBackgroundResource(R.drawable.user_preview_position_yellow_bg);
            } else if (temp.equals("1")) {
                userPosition.setText(app.getString(R.string.lb_english_text));
                userPosition.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
            } else if (temp.equals("2")) {
                userPosition.setText(app.getString(R.string.cb_english_text));
                userPosition.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
            } else if (temp.equals("3")) {
                userPosition.setText(app.getString(R.string.rb_english_text));
                userPosition.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
            } else if (temp.equals("4")) {
                userPosition.setText(app.getString(R.string.dmf_english_text));
                userPosition.setBackgroundResource(R.drawable.user_preview_position_green_bg);
            } else if (temp.equals("5")) {
                userPosition.setText(app.getString(R.string.lmf_english_text));
                userPosition.setBackgroundResource(R.drawable.user_preview_position_green_bg);
            } else if (temp.equals("6")) {
                userPosition.setText(app.getString(R.string.cmf_english_text));
                userPosition.setBackgroundResource(R.drawable.user_preview_position_green_bg);
            } else if (temp.equals("7")) {
                userPosition.setText(app.getString(R.string.rmf_english_text));
                userPosition.setBackgroundResource(R.drawable.user_preview_position_green_bg);
            } else if (temp.equals("8")) {
                userPosition.setText(app.getString(R.string.amf_english_text));
                userPosition.setBackgroundResource(R.drawable.user_preview_position_green_bg);
            } else if (temp.equals("9")) {
                userPosition.setText(app.getString(R.string.lwf_english_text));
                userPosition.setBackgroundResource(R.drawable.user_preview_position_red_bg);
            } else if (temp.equals("10")) {
                userPosition.setText(app.getString(R.string.ss_english_text));
                userPosition.setBackgroundResource(R.drawable.user_preview_position_red_bg);
            } else if (temp.equals("11")) {
                userPosition.setText(app.getString(R.string.rwf_english_text));
                userPosition.setBackgroundResource(R.drawable.user_preview_position_red_bg);
            } else if (temp.equals("12")) {
                userPosition.setText(app.getString(R.string.cf_english_text));
                userPosition.setBackgroundResource(R.drawable.user_preview_position_red_bg);
            }
        }
    }
}
