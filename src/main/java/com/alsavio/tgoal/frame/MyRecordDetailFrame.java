/*
 * Shows the detail of one recorded match. The screen has a header with total time, scores and team
 * names, a swipe layout used only as a loading spinner, and a tabbed pager whose tabs depend on
 * the match type. onCreate reads the match and player ids from the intent and asks the service for
 * the record. receiveResult then reads the cached match and asks for its media; the media answer
 * builds the tabs, may open the achievement screen, and refreshes the header and current tab.
 * Handler messages carry share targets, share outcomes, refresh requests and display settings. A
 * share captures the screen and current tab as bitmaps, then merges, saves and sends them on a
 * worker thread.
 */
package com.alsavio.tgoal.frame;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.alsavio.tgoal.NoToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.AchieveInfo;
import com.alsavio.tgoal.bean.MatchInfoItem;
import com.alsavio.tgoal.bean.MatchMediaInfo;
import com.alsavio.tgoal.bean.SplitMatchInfo;
import com.alsavio.tgoal.fragment.MyMatchAnalyzeFragment;
import com.alsavio.tgoal.fragment.MyMatchFormationFragment;
import com.alsavio.tgoal.fragment.MatchMediaFragment;
import com.alsavio.tgoal.fragment.MatchStatsFragment;
import com.alsavio.tgoal.fragment.MyRecordAllDataFragment;
import com.alsavio.tgoal.fragment.MatchRecordHalfDataFragment;
import com.alsavio.tgoal.fragment.MatchRecordSplitDataFragment;
import com.alsavio.tgoal.task.MatchInfoTaskMark;
import com.alsavio.tgoal.task.RecordTaskMark;
import com.t.seldetro.util.BitmapUtils;
import com.alsavio.tgoal.util.PackageUtils;
import com.alsavio.tgoal.util.ShareUtil;
import com.alsavio.tgoal.view.CircleTimeView;
import com.alsavio.tgoal.view.ShareDialogView;
import com.t.seldetro.bean.ShareItem;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.goalui.permission.PermissionActivity;
import com.t.goalui.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的比赛纪录详情界面
 *
 */
public class MyRecordDetailFrame extends NoToolBarActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, PlatformActionListener, ResultReceiver {

    /**
     * Tab type codes stored in TabItem.tabType; onPageSelected switches on the same values written
     * as plain numbers 0 to 6, so the two must stay in step.
     */
    public static final int TAB_ALL = 0;
    public static final int TAB_MEDIA = 1;
    public static final int TAB_HALF = 2;
    public static final int TAB_SPLIT = 3;
    public static final int TAB_ANALYZE = 4;
    public static final int TAB_STATISTICS = 5;
    public static final int TAB_FORMATION = 6;

    /**
     * Support fragment manager taken in onCreate and handed to the pager adapter in initTabs.
     */
    private FragmentManager fragmentManager;
    /**
     * Built by initTabs once the media answer arrives and null before that; its order is the
     * pager's page order.
     */
    private ArrayList<TabItem> tabItems;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;

    /**
     * Index into tabItems of the page on screen, changed only by onPageSelected; it starts at 0,
     * and initTabs always puts the full-data tab first.
     */
    private int currentPosition;
    /**
     * Filled from the match cache by id, not passed in; initTabs, getItem and receiveResult read
     * its type, formation and achievement.
     */
    private MatchInfoItem matchInfo;
    /**
     * Spinner shown while a share image is built; the worker thread cancels it once the share call
     * returns.
     */
    private ProgressDialog loadingDialog;
    private ImageButton backButton;
    private ImageButton shareButton;
    /**
     * Bottom share picker, kept so the share outcome messages and its own cancel button can
     * dismiss it.
     */
    private Dialog shareDialog;

    /**
     * Header views filled by the matching ViewBinder; refreshMatchInfo writes the match data into
     * them.
     */
    @Bind(R.id.matchTotalTime)
    CircleTimeView matchTime;
    @Bind(R.id.homeScore)
    TextView homeScore;
    @Bind(R.id.guestScore)
    TextView guestScore;
    @Bind(R.id.uTeamName)
    TextView hostTeamName;
    @Bind(R.id.cTeamName)
    TextView followTeamName;
    @Bind(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * -49 is the default onCreate uses when the intent lacks the extra; a match id still at -49
     * closes the screen, and both ids go to the service and to every tab fragment.
     */
    private long matchId = -49;
    /**
     * Either -49 or the signed-in user's own id counts as the user's own record, and only then is
     * the share button set up.
     */
    private long otherPlayerId=-49;

    /**
     * Pairs a tab type with its title and the fragment for its page; getItem or instantiateItem
     * fills the fragment on first use, and later refresh and share calls reach the page through
     * it.
     */
    private class TabItem {

        private int tabType;
        private String title;
        private Fragment fragment;

        /**
         * title is a string resource id, resolved at once, so a TabItem can only be built once the
         * activity has resources.
         */
        public TabItem(int tabType, int title) {
            this.tabType = tabType;
            this.title = getResources().getString(title);
            this.fragment = null;
        }
    }

    /**
     * Pages are read from tabItems by position, so the count, titles and fragments all follow that
     * list.
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fManager) {
            super(fManager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            TabItem tabItem = tabItems.get(position);
            return tabItem != null ? tabItem.title : null;
        }

        /**
         * The state adapter may hand back a fragment it restored itself without calling getItem.
         * Recording it here keeps tabItems pointing at the instance on screen for
         * refreshCurrentTab and shareByType. A fragment already recorded is kept.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            TabItem tabItem = tabItems.get(position);
            if (tabItem.fragment == null) {
                tabItem.fragment = fragment;
            }
            return fragment;
        }

        /**
         * Creates the tab's fragment by type on first call only. On every call it then attaches a
         * fresh bundle with the match and other-player ids plus any type extras. Example: a
         * formation tab gets formation_type and position_list from matchInfo besides the two ids,
         * while a half tab gets only the ids.
         */
        @Override
        public Fragment getItem(int position) {
            TabItem tabItem = tabItems.get(position);
            Bundle bundle = new Bundle();
            if (tabItem.fragment == null) {
                switch (tabItem.tabType) {
                    case TAB_ALL:
                        tabItem.fragment = MyRecordAllDataFragment.newInstance();
                        break;
                    case TAB_MEDIA:
                        bundle.putSerializable("match_media_list", (Serializable) mediaList);
                        tabItem.fragment = MatchMediaFragment.newInstance();
                        break;
                    case TAB_HALF:
                        tabItem.fragment = MatchRecordHalfDataFragment.newInstance();
                        break;
                    case TAB_SPLIT:
                        tabItem.fragment = MatchRecordSplitDataFragment.newInstance();
                        break;
                    case TAB_ANALYZE:
                        tabItem.fragment = MyMatchAnalyzeFragment.newInstance();
                        break;
                    case TAB_STATISTICS:
                        tabItem.fragment = MatchStatsFragment.newInstance();
                        break;
                    case TAB_FORMATION:
                        bundle.putInt("formation_type", matchInfo.getFormationType());
                        bundle.putSerializable("position_list", (Serializable) matchInfo.getPositionInfoList());
                        tabItem.fragment = MyMatchFormationFragment.newInstance();
                        break;
                }
            }
            // The ids are written for every tab type, on the first call and on later ones alike.
            bundle.putLong("m_match_id", matchId);
            bundle.putLong("m_other_player_id",otherPlayerId);
            tabItem.fragment.setArguments(bundle);
            return tabItem.fragment;
        }

        @Override
        public int getCount() {
            return tabItems.size();
        }
    }

    /**
     * Media attached to the match; replaced by the media answer when that answer has status 0, and
     * a non-empty list adds the media tab.
     */
    private List<MatchMediaInfo> mediaList = new ArrayList<MatchMediaInfo>();
    /**
     * Mode handed to flushView of the full, half and split tabs; it starts at 2 and message 20001
     * replaces it with arg1.
     */
    private int flushFlag = 2;
    /**
     * 是否是显示其他球员的比赛纪录
     */
    private boolean isOtherPlayerMatch=false;
    /**
     * Set by message 20013 and passed to the full, half and split tabs on each refresh.
     */
    private boolean showStayTime=true;//是否显示停留时长

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        // The layout is set before initRootView and the swipe setup look up any view.
        setContentView(R.layout.my_record_match_data_frame);
        // With no intent nothing loads and no request is sent.
        if (getIntent() != null) {
            matchId = getIntent().getLongExtra("m_match_id", -49);
            otherPlayerId=getIntent().getLongExtra("m_other_player_id",-49);
            isOtherPlayerMatch=getIntent().getBooleanExtra("isOtherPlayerMatchInfo",false);
            if (matchId != -49) {
                initRootView();
                // Fills the header from whatever the cache already holds, before the network
                // answer arrives.
                refreshMatchInfo();
                swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh_view_color));
                swipeRefreshLayout.setBackgroundColor(getResources().getColor(R.color.default_circle_indicator_stroke_color));
                swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.refresh_background_color);
                swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
                // Trigger distance and spinner end offset are plain pixel values.
                swipeRefreshLayout.setDistanceToTriggerSync(100);
                swipeRefreshLayout.setProgressViewEndTarget(false, 120);
                // Pull-to-refresh is switched off; the layout only shows the spinner until
                // receiveResult gets the record answer and calls setRefreshing(false).
                swipeRefreshLayout.setEnabled(false);
                swipeRefreshLayout.setRefreshing(true);
                // This activity is the receiver, so the answer comes back through receiveResult.
                application.getServiceWraper().getMatchInfo(this,
                        application.getTaskMarkPool().geRecordDetailTaskMark(matchId), matchId,otherPlayerId);
            } else {
                Toast.makeText(this, R.string.sync_data_failed_tips, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private void initRootView() {
        TextView tbTitle = (TextView) findViewById(R.id.toolbar_title);
        tbTitle.setText(getResources().getString(R.string.global_record));
        // The share button is set up only for the user's own record, with no other player id or
        // one equal to the signed-in user's id; otherwise shareButton stays null.
        if(otherPlayerId==-49||otherPlayerId==application.getSharedPrefManager().getUserInfo().getId()){
            shareButton = (ImageButton) findViewById(R.id.toolbar_message_menu_icon);
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setImageResource(R.drawable.share);
            shareButton.setOnClickListener(this);
        }

        backButton = (ImageButton) findViewById(R.id.toolbar_icon);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing for analytics starts on resume and ends in onPause under the same page name.
        MobclickAgent.onPageStart("Page_Record_Detail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Page_Record_Detail");
    }

    /**
     * Chooses tabs by match type. Types 0 and 2 get half and analysis, then statistics when more
     * than one player was invited on the user's own record, then formation for type 2 with a
     * formation set on the user's own record. Type 1 gets the split tab. A media tab comes last
     * when media exist. Example: own type 2 record, three invited, formation 1, two media items
     * gives full, half, analysis, statistics, formation, media.
     */
    private void initTabs() {
        tabItems = new ArrayList<TabItem>();
        tabItems.add(new TabItem(TAB_ALL, R.string.my_record_data_all));
        if (matchInfo.getType() == 0 || matchInfo.getType() == 2) {
            tabItems.add(new TabItem(TAB_HALF, R.string.my_record_data_half));
            tabItems.add(new TabItem(TAB_ANALYZE, R.string.my_record_data_analyze));
            if(matchInfo.getInvitedNumber()>1&&!isOtherPlayerMatch)//邀请球友大于1
                tabItems.add(new TabItem(TAB_STATISTICS, R.string.my_record_data_statistics));
            if(matchInfo.getType() == 2 &&!isOtherPlayerMatch&& matchInfo.getFormationType()>0)
                tabItems.add(new TabItem(TAB_FORMATION, R.string.my_record_data_formation));
        } else if (matchInfo.getType() == 1) {
            tabItems.add(new TabItem(TAB_SPLIT, R.string.my_record_data_split));
        }
        if(mediaList!=null&&mediaList.size()>0){
            tabItems.add(new TabItem(TAB_MEDIA, R.string.my_record_data_media));
        }
        tabLayout = (TabLayout) findViewById(R.id.tab_layout_id);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new TabPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // The off-screen limit equals the tab count, so the pager keeps every page alive and the
        // fragments held in tabItems stay attached for refresh and share.
        viewPager.setOffscreenPageLimit(tabItems.size());
        // Tab titles come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Redraws the tab at currentPosition. The share button shows for every tab except media. The
     * full, half and split tabs get flushFlag and showStayTime; media, analysis, statistics and
     * formation get mode 0.
     */
    private void refreshCurrentTab() {
        Fragment fragment = tabItems.get(currentPosition).fragment;
        switch (tabItems.get(currentPosition).tabType) {
            case TAB_ALL:
                if (shareButton != null)
                    shareButton.setVisibility(View.VISIBLE);
                MyRecordAllDataFragment fragment1 = (MyRecordAllDataFragment) fragment;
                // Right after initTabs the first page's fragment may not exist yet, so this branch
                // tests for null before redrawing.
                if (fragment1 != null) {
                    fragment1.flushView(flushFlag);
                    fragment1.setShowStayTime(showStayTime);
                }

                break;
            case TAB_MEDIA:
                if (shareButton != null)
                    shareButton.setVisibility(View.INVISIBLE);
                ((MatchMediaFragment) fragment).flushView(0);
                break;
            case TAB_HALF:
                if (shareButton != null)
                    shareButton.setVisibility(View.VISIBLE);
                ((MatchRecordHalfDataFragment) fragment).flushView(flushFlag);
                ((MatchRecordHalfDataFragment) fragment).setShowStayTime(showStayTime);
                break;
            case TAB_SPLIT:
                if (shareButton != null)
                    shareButton.setVisibility(View.VISIBLE);
                ((MatchRecordSplitDataFragment) fragment).flushView(flushFlag);
                ((MatchRecordSplitDataFragment) fragment).setShowStayTime(showStayTime);
                break;
            case TAB_ANALYZE:
                if (shareButton != null)
                    shareButton.setVisibility(View.VISIBLE);
                ((MyMatchAnalyzeFragment) fragment).flushView(0);
                break;
            case TAB_STATISTICS:
                if (shareButton != null)
                    shareButton.setVisibility(View.VISIBLE);
                ((MatchStatsFragment) fragment).flushView(0);
                break;
            case TAB_FORMATION:
                if (shareButton != null)
                    shareButton.setVisibility(View.VISIBLE);
                ((MyMatchFormationFragment) fragment).flushView(0);
                break;

        }

    }
    /**
     * Starts AchieveFrame inside this package, with the achievement serialized under
     * m_match_achieve_item.
     */
    private void openAchieve(AchieveInfo achieveInfo) {
        Intent intent = new Intent(this, AchieveFrame.class);
        intent.setPackage(getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        Bundle bundle = new Bundle();
        bundle.putSerializable("m_match_achieve_item", achieveInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void receiveResult(TaskMark taskMark, ActionException e, Object result) {
        if (taskMark instanceof RecordTaskMark) {
            swipeRefreshLayout.setRefreshing(false);
            if (taskMark.getTaskStatus() == 0) {
                if (shareButton != null)
                    shareButton.setVisibility(View.VISIBLE);
                // The record answer's result object is not used; the match is read from the cache
                // by id.
                matchInfo = application.getMatchInfoCache().getItemInfoById(matchId);
                if (matchInfo != null) {
                    // The media request comes next; its answer is what builds the tabs.
                    application.getServiceWraper().getMatchMediaInfo(this, application.getTaskMarkPool().createMatchMediaInfoTaskMark(matchId), matchId);
                } else {
                    Toast.makeText(this, R.string.sync_data_failed_tips, Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else if (taskMark.getTaskStatus() == 2) {
                Toast.makeText(this, R.string.sync_data_failed_tips, Toast.LENGTH_SHORT).show();
                finish();
            }
        }else if(taskMark instanceof MatchInfoTaskMark){
            if (taskMark.getTaskStatus() == 0) {
                mediaList=(List<MatchMediaInfo>)result;
            }
            // Tabs are built only once matchInfo and mediaList are known, since both decide which
            // tabs exist.
            initTabs();
            //弹出成就对话框
            AchieveInfo achieveInfo = matchInfo.getAchieve();
            // The achievement screen opens only for the user's own record, with a non-zero display
            // type and status 0.
            if (achieveInfo != null && achieveInfo.getDisplayType() != 0 && achieveInfo.getStatus() == 0&&!isOtherPlayerMatch) {
                openAchieve(achieveInfo);
            }

            // Header and current tab refresh after the tabs exist; currentPosition is still 0
            // here, the full-data tab.
            refreshMatchInfo();
            refreshCurrentTab();
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int position) {
        // refreshCurrentTab, shareByType and message 20000 all find the shown tab through this
        // index.
        currentPosition = position;
        // Analytics events are picked by tab type, not by page position.
        switch (tabItems.get(currentPosition).tabType){
            case 0:
                MobclickAgent.onEvent(this,"Click_Record_Full");
                break;
            case 1:
                MobclickAgent.onEvent(this,"Click_Record_Photo");
                break;
            case 2:
                MobclickAgent.onEvent(this,"Click_Record_Half");
                break;
            case 3:
                MobclickAgent.onEvent(this,"Click_Record_Quart");
                break;
            case 4:
                MobclickAgent.onEvent(this,"Click_Record_Analy");
                break;
            case 5:
                MobclickAgent.onEvent(this,"Click_Record_Stati");
                break;
            case 6:
                MobclickAgent.onEvent(this,"Click_Record_Tactic");
                break;

        }
        // Redraws the new tab and sets the share button for it.
        refreshCurrentTab();

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Reloads the match from the cache and writes the header, and does nothing while the signed-in
     * user or the match is absent. Type 0 and 2 totals add two spans, A to B and C to D. Example:
     * A=0, B=2700, C=3600, D=6300 gives (6300-3600+2700-0)/60 = 90 minutes. Other types sum their
     * split parts.
     */
    private void refreshMatchInfo() {
        matchInfo = application.getMatchInfoCache().getItemInfoById(matchId);
        if (application.getSharedPrefManager().getUserInfo() != null && matchInfo != null) {
            // 比赛总时长（分钟）
            int matchTotalTime = 0;
            if (matchInfo.getType() != 0 && matchInfo.getType() != 2) {
                List<SplitMatchInfo> splitMatchInfos = matchInfo.getSplitMatchInfoList();
                for (SplitMatchInfo splitMatchInfo : splitMatchInfos) {
                    // The cast binds to the difference before /60, so each part is cut to whole
                    // minutes before adding. Example: two 90-second parts give 1+1 = 2, not 3.
                    matchTotalTime += (int) (splitMatchInfo.getEndTime() - splitMatchInfo.getStartTime()) / 60;
                }
            } else {
                matchTotalTime = (int) ((matchInfo.getMatchTimeD() - matchInfo.getMatchTimeC() +
                        matchInfo.getMatchTimeB() - matchInfo.getMatchTimeA()) / 60);
            }
            // The dial animates to the total in minutes.
            matchTime.setProgressByAnimate(matchTotalTime);
            homeScore.setText(String.valueOf(matchInfo.getHomeScore()));
            guestScore.setText(String.valueOf(matchInfo.getGuestScore()));
            hostTeamName.setText(matchInfo.getHostName());
            followTeamName.setText(matchInfo.getFollowName());
        }
    }

    @Override
    public void subHandleMessage(Message msg) {
        super.subHandleMessage(msg);
        switch (msg.what) {
            case 5506:
            case 5507:
            case 5508:
            case 5509:
            case 5510:
                // The message code itself serves as the share type that shareByType switches on.
                shareByType(msg.what);
                break;
            case 5502:
                Toast.makeText(this, getResources().getString(R.string.share_success),
                        Toast.LENGTH_SHORT).show();
                shareButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                if (shareDialog != null) shareDialog.dismiss();
                break;
            case 5503:
                Toast.makeText(this, getResources().getString(R.string.share_cancel),
                        Toast.LENGTH_SHORT).show();
                shareButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                if (shareDialog != null) shareDialog.dismiss();
                break;
            case 5504:
                Toast.makeText(this, getResources().getString(R.string.share_fail),
                        Toast.LENGTH_SHORT).show();
                shareButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                if (shareDialog != null) shareDialog.dismiss();
                break;
            case 20000:
                refreshMatchInfo();
                // The first load's message comes before the media answer has built the tabs.
                if (tabItems == null) {
                    break;
                }
                Fragment fragment = tabItems.get(currentPosition).fragment;
                // Only the full, split and half tabs redraw here, each with mode 0.
                if (fragment instanceof MyRecordAllDataFragment) {
                    ((MyRecordAllDataFragment) fragment).flushView(0);
                } else if (fragment instanceof MatchRecordSplitDataFragment) {
                    ((MatchRecordSplitDataFragment) fragment).flushView(0);
                } else if (fragment instanceof MatchRecordHalfDataFragment) {
                    ((MatchRecordHalfDataFragment) fragment).flushView(0);
                }
                break;
            case 5033:
                finish();
                break;
            case 20001:
                // Only stored here; it takes effect at the next refreshCurrentTab.
                flushFlag = msg.arg1;
                break;
            case 20013:
                // Only stored here, like flushFlag; obj must be a Boolean.
                showStayTime = (Boolean) msg.obj;
                break;
        }
    }

    /**
     * Bitmaps are captured on the calling thread; merging, saving and the share call then run on a
     * new thread. The content view supplies the top image and the shown tab its scroll view image.
     * The split tab also adds its head image.
     */
    private void shareByType(final int shareType) {
        showLoading();
        Bitmap headBitmap = null;
        Bitmap scrollBitmap = null;
        final Bitmap contentBitmap = BitmapUtils.getViewBitmap((LinearLayout) findViewById(R.id.content));
        // The tab comes from currentPosition, so a share captures the tab on screen.
        Fragment fragment = tabItems.get(currentPosition).fragment;
        if (fragment instanceof MyMatchAnalyzeFragment) {
            scrollBitmap = ((MyMatchAnalyzeFragment) fragment).getScrollViewBitMap();
        } else if (fragment instanceof MatchRecordSplitDataFragment) {
            headBitmap = ((MatchRecordSplitDataFragment) fragment).getHeadBitMap();
            scrollBitmap = ((MatchRecordSplitDataFragment) fragment).getScrollViewBitMap();
        } else if (fragment instanceof MatchStatsFragment) {
            scrollBitmap = ((MatchStatsFragment) fragment).getScrollViewBitMap();
        } else if (fragment instanceof MyMatchFormationFragment) {
            scrollBitmap = ((MyMatchFormationFragment) fragment).getScrollViewBitMap();
        } else if (fragment instanceof MyRecordAllDataFragment) {
            scrollBitmap = ((MyRecordAllDataFragment) fragment).getScrollViewBitMap();
        }else if (fragment instanceof MatchRecordHalfDataFragment) {
            scrollBitmap = ((MatchRecordHalfDataFragment) fragment).getScrollViewBitMap();
        }
        // Final copies let the anonymous thread read bitmaps that were assigned in branches.
        final Bitmap headBitmap1 = headBitmap;
        final Bitmap scrollBitmap1 = scrollBitmap;
        new Thread() {
            @Override
            public void run() {
                ShareItem shareItem = new ShareItem();
                shareItem.setImgUrl(mergeAndSaveBitmap(contentBitmap, headBitmap1, scrollBitmap1));
                switch (shareType) {
                    case 5506:
                        shareToWechat(shareItem);
                        break;
                    case 5507:
                        shareToMoments(shareItem);
                        break;
                    case 5508:
                        shareToQq(shareItem);
                        break;
                    case 5509:
                        shareToQzone(shareItem);
                        break;
                    case 5510:
                        shareToWeibo(shareItem);
                        break;
                }
                // The spinner closes after the share call returns, whatever the target.
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.cancel();
            }
        }.start();

    }

    /**
     * A new dialog is built for each share; back can cancel it but a touch outside cannot.
     */
    private void showLoading() {
        loadingDialog = new LoadingDialog(this, getString(R.string.share_loading));
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    private void shareToMoments(ShareItem shareItem) {
        // The share goes ahead only when the package checked here is installed; otherwise a toast
        // asks for the install.
        if (!PackageUtils.isPkgInstalled(this, "com.tencent.mm")) {
            Toast.makeText(this, getResources().getText(R.string.install_wechat), Toast.LENGTH_SHORT).show();
        } else {
            ShareUtil.shareCircleFriend(this, shareItem.getImgUrl());
        }
    }

    private void shareToWechat(ShareItem shareItem) {
        // Same install check as shareToMoments, but sends to a single friend instead.
        if (!PackageUtils.isPkgInstalled(this, "com.tencent.mm")) {
            Toast.makeText(this, getResources().getText(R.string.install_wechat), Toast.LENGTH_SHORT).show();
        } else {
            ShareUtil.shareWxFriend(this, shareItem.getImgUrl());
        }
    }

    private void shareToQzone(ShareItem shareItem) {
        // Qzone and QQ skip the install check; ShareUtil gets the saved image path.
        ShareUtil.shareQzone(this, shareItem.getImgUrl());
    }

    private void shareToQq(ShareItem shareItem) {
        ShareUtil.shareQQFriend(this, shareItem.getImgUrl());
    }

    private void shareToWeibo(ShareItem shareItem) {

        // This activity is the listener, so onComplete, onError or onCancel reports the result.
        Platform weibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
        SinaWeibo.ShareParams weiboParams = new SinaWeibo.ShareParams();
        weiboParams.setImagePath(shareItem.getImgUrl());
        weibo.setPlatformActionListener(this);
        weibo.share(weiboParams);
    }

    /**
     * Stacks images with BitmapUtils.addBitmap in the order content, head when present, then
     * scroll. It saves the result under the name screenImage and returns the string used as the
     * share image.
     */
    private String mergeAndSaveBitmap(Bitmap contentBitmap, Bitmap headBitmap, Bitmap scrollBitmap) {
        if (headBitmap == null) {
            contentBitmap = BitmapUtils.addBitmap(contentBitmap, scrollBitmap);
        } else {
            contentBitmap = BitmapUtils.addBitmap(BitmapUtils.addBitmap(contentBitmap,
                    headBitmap), scrollBitmap);
        }
        return BitmapUtils.saveBitmapToLocal(application, contentBitmap, "screenImage");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_icon:
                finish();
                break;
            case R.id.toolbar_message_menu_icon:
                MobclickAgent.onEvent(this,"Click_Share_Record");
                // The share picker opens only after write-storage permission is granted.
                checkPermission(new PermissionActivity.GrantedCallback() {
                    @Override
                    public void superPermission() {
                        // Both buttons stay hidden until a share result, the dialog's cancel
                        // button or a dialog cancel shows them again.
                        shareButton.setVisibility(View.GONE);
                        backButton.setVisibility(View.GONE);
                        ShareItem shareItem = new ShareItem();
                        shareItem.setType(1);
                        showShareDialog(shareItem);

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
        }

    }


    @Override
    public void onCancel(Platform arg0, int arg1) {
        // The three platform callbacks post 5503, 5504 and 5502, the codes subHandleMessage treats
        // as cancel, failure and success.
        Message msg = new Message();
        msg.what = 5503;
        application.handleMobMessage(msg);

    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        Message msg = new Message();
        msg.what = 5504;
        application.handleMobMessage(msg);
    }

    @Override
    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
        Message msg = new Message();
        msg.what = 5502;
        application.handleMobMessage(msg);
    }

    /**
     * Opens a full-width dialog pinned to the bottom. Its cancel button and a dialog cancel both
     * restore the toolbar buttons. Only the button dismisses, since a cancel already closes the
     * dialog.
     */
    private void showShareDialog(ShareItem shareItem) {
        shareDialog = new Dialog(this, R.style.SelectPicTheme);
        ShareDialogView shareDialogView = new ShareDialogView(this, shareItem,false);
        shareDialog.setContentView(shareDialogView);

        Window window = shareDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        // 设置显示位置
        window.setGravity(Gravity.BOTTOM);

        shareDialog.show();
        // Listeners are set after show, so they take effect from the first tap.
        shareDialogView.setOnBottomCancelListener(new ShareDialogView.BottomCancelListener() {
            @Override
            public void onBottomClick() {
                shareButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                shareDialog.dismiss();
            }
        });
        shareDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                shareButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
            }
        });
    }
}
