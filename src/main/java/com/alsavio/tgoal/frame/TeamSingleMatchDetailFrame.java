/*
 * Shows one match's per-player data as six tabs, each backed by a different fragment class for one
 * metric: sprints, power, endurance, cover rate, speed and distance. Player data comes from the
 * "player_match_list_info" extra or, when that is null or empty, from getTeamSingleMatchDetail
 * with receiveResult as the callback. Either path reduces the players' figures to six team-level
 * strings, which getItem passes to each fragment together with the player list, data type and
 * match id. After a fetch, notifyDataSetChanged together with POSITION_NONE makes the pager
 * rebuild its fragments with the new data. The "more" tab is hidden for cover rate, speed and
 * distance.
 */
package com.alsavio.tgoal.frame;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.TeamPlayerMatchInfo;
import com.alsavio.tgoal.message.team.TeamPlayerMatchInfoListFragment;
import com.alsavio.tgoal.message.team.TeamPlayerMatchInfoCompactFragment;
import com.alsavio.tgoal.message.team.TeamPlayerMatchInfoPagerFragment;
import com.alsavio.tgoal.message.team.TeamPlayerMatchInfoSortedFragment;
import com.alsavio.tgoal.message.team.TeamPlayerMatchInfoFilteredFragment;
import com.alsavio.tgoal.message.team.TeamPlayerMatchInfoRankedFragment;
import com.alsavio.tgoal.task.MatchIdTaskMark;
import com.alsavio.tgoal.util.DecimalFormatUtils;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 赛事单场详细数据
 */
public class TeamSingleMatchDetailFrame extends BackToolBarActivity implements ViewPager.OnPageChangeListener, ResultReceiver {

    /**
     * Maps tab position to TabInfo; setupTabs fills keys 0 to 5 in order, so a key is also the
     * pager position.
     */
    private HashMap<Integer, TabInfo> tabInfos;

    private FragmentManager fragmentManager;

    private ViewPager viewPager;

    private TabPagerAdapter pagerAdapter;

    private TabLayout tabLayout;

    private TextView moreTab;

    private long matchId;

    private SwipeRefreshLayout swipeRefresh;

    /**
     * Starts empty; replaced in onCreate by the extra or a new list, and in receiveResult by the
     * fetched list.
     */
    private List<TeamPlayerMatchInfo> playerMatchInfos = new ArrayList<>();

    /**
     * The six display strings stay null until the summing code in onCreate or receiveResult runs,
     * e.g. while the fetch is pending.
     */
    private String sprintTimeText;

    private String  powerText;

    private String distanceText;

    private String coverRateText;

    private String speedText;

    private String distanceCountText;

    /**
     * One tab: the data type code handed to its fragment, the tab title, and the fragment created
     * for it.
     */
    private class TabInfo{
        int dataType;
        String title;
        Fragment fragment;

        public TabInfo(int dataType,String title){
            this.dataType = dataType;
            this.title = title;
            this.fragment = null;
        }
    }

    private class TabPagerAdapter extends FragmentStatePagerAdapter{

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            TabInfo tabInfo = tabInfos.get(position);
            if (tabInfo != null)
                return tabInfo.title;
            else
                return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment from super is stored only when TabInfo has none; getItem already stores
            // the one it creates.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            TabInfo tabInfo = tabInfos.get(position);
            if(tabInfo.fragment == null)
                tabInfo.fragment = fragment;
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment for the tab's data type, replacing the one in
            // TabInfo. Its Bundle holds the matching summary string plus the shared list, the data
            // type and the match id.
            TabInfo tabInfo = tabInfos.get(position);
            Bundle bundle = new Bundle();
            switch (tabInfo.dataType){
                case 1://冲刺次数
                    tabInfo.fragment = TeamPlayerMatchInfoRankedFragment.newInstance();
                    bundle.putString("string_value",sprintTimeText);
                    break;
                case 2://爆发力
                    tabInfo.fragment = TeamPlayerMatchInfoSortedFragment.newInstance();
                    bundle.putString("string_value",powerText);
                    break;
                case 3://持久力
                    tabInfo.fragment = TeamPlayerMatchInfoPagerFragment.newInstance();
                    bundle.putString("string_value",distanceText);
                    break;
                case 7://覆盖率
                    tabInfo.fragment = TeamPlayerMatchInfoListFragment.newInstance();
                    bundle.putString("string_value", coverRateText);
                    break;
                case 4://速度
                    tabInfo.fragment = TeamPlayerMatchInfoFilteredFragment.newInstance();
                    bundle.putString("string_value", speedText);
                    break;
                case 5://距离
                    tabInfo.fragment = TeamPlayerMatchInfoCompactFragment.newInstance();
                    bundle.putString("string_value", distanceCountText);
                    break;
                default:
                    break;
            }
            // The whole player list goes to every fragment and must be Serializable for
            // putSerializable.
            bundle.putSerializable("player_match_info", (Serializable) playerMatchInfos);
            bundle.putInt("data_type",tabInfo.dataType);
            bundle.putLong("m_match_id", matchId);
            tabInfo.fragment.setArguments(bundle);
            return tabInfo.fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every object makes notifyDataSetChanged drop and
            // recreate all pages, so each fragment is rebuilt from getItem.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return tabInfos.size();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        // -49 is used when no match id extra is passed, and it is sent to the fetch unchanged.
        matchId = getIntent().getLongExtra("m_match_id",-49L);
        playerMatchInfos = (List<TeamPlayerMatchInfo>) getIntent().getSerializableExtra("player_match_list_info");//队员赛程数据
        setContentView(R.layout.team_detail_info_frame);
        setupContentView();
        // setupContentView has run by now, so swipeRefresh and viewPager are available here.
        if(playerMatchInfos == null || playerMatchInfos.size() == 0){
            playerMatchInfos = new ArrayList<>();
            // The fetch shows the refresh spinner and hides the pager; receiveResult undoes both.
            app.getServiceWraper().getTeamSingleMatchDetail(this,app.getTaskMarkPool().createTeamSingleMatchDetailTaskMark(matchId),matchId);
            swipeRefresh.setRefreshing(true);
            viewPager.setVisibility(View.INVISIBLE);
        }else{
            // Sprints, power and run distance are summed over players, while cover rate and max
            // speed are averaged. E.g. two players with cover 40 and 60 average 50, and speeds 7.0
            // and 8.2 average 7.6 before formatting.
            int sTime = 0;
            double maxPower = 0;//功率
            double rDistance = 0;//跑动距离
            double speed = 0;//最快速度
            double dCount = 0;
            double cRate = 0;//覆盖率
            for (TeamPlayerMatchInfo teamPlayerMatchInfo : playerMatchInfos){
                sTime = sTime + teamPlayerMatchInfo.getSprintTime();//总队 冲刺总和
                maxPower = maxPower+teamPlayerMatchInfo.getPower();//总队 功率总和
                rDistance = rDistance + teamPlayerMatchInfo.getRunDistance();//总队 跑动距离总和
                speed = speed + teamPlayerMatchInfo.getMaxSpeed();//总队 最快速度总和
                dCount = dCount + teamPlayerMatchInfo.getDistanceCount();
                cRate = cRate + teamPlayerMatchInfo.getCoverRate();//总队 覆盖率总和
            }
            sprintTimeText = String.valueOf(sTime);
            powerText = DecimalFormatUtils.doubleDigitOne(maxPower);
            distanceText = DecimalFormatUtils.doubleDigitOne(rDistance);
            coverRateText = DecimalFormatUtils.doubleInt(cRate/playerMatchInfos.size());
            speedText = DecimalFormatUtils.doubleDigitOne(speed/playerMatchInfos.size());
            // Distance count is divided by 1000 for display, but a total strictly between 0 and
            // 1000 shows "<1". E.g. 850 gives "<1", 2500 gives 2.5 passed to doubleDigitOne, and 0
            // goes through the division.
            if (dCount < 1000 && dCount > 0){
                distanceCountText = "<1";
            }else{
                distanceCountText = DecimalFormatUtils.doubleDigitOne(dCount/1000);
            }
        }
        // Tabs are set up on both paths; during a fetch the pages start with the empty list and
        // null summary strings.
        setupTabs();
    }

    private void setupContentView(){
        moreTab = (TextView)findViewById(R.id.tab_more);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout_id);
        viewPager = (ViewPager)findViewById(R.id.view_pager);
        swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swipe);//loading
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.refresh_view_color));
        swipeRefresh.setBackgroundColor(getResources().getColor(R.color.default_circle_indicator_stroke_color));
        swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.refresh_background_color);
        swipeRefresh.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefresh.setDistanceToTriggerSync(100);
        swipeRefresh.setProgressViewEndTarget(false, 200);
        swipeRefresh.setEnabled(false);//不可刷新

    }

    private void setupTabs() {
        // LinkedHashMap keeps insertion order, and each key is tabInfos.size() at insertion,
        // giving positions 0 to 5 in tab order. Type codes do not follow positions; for example, 7
        // sits at position 3.
        this.tabInfos = new LinkedHashMap<Integer, TabInfo>();
        tabInfos.put(tabInfos.size(), new TabInfo(
                1,
                getString(R.string.team_match_data_single_sprint_text)));
        tabInfos.put(tabInfos.size(), new TabInfo(
                2,
                getString(R.string.team_match_data_single_erupt_text)));
        tabInfos.put(tabInfos.size(), new TabInfo(
                3,
                getString(R.string.team_match_data_single_endurance_text)));
        tabInfos.put(tabInfos.size(), new TabInfo(
                7,
                getString(R.string.team_match_data_single_cover_text)));
        tabInfos.put(tabInfos.size(), new TabInfo(
                4,
                getString(R.string.team_match_data_single_speed_text)));
        tabInfos.put(tabInfos.size(), new TabInfo(
                5,
                getString(R.string.team_match_data_single_distance_text)));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);

        this.pagerAdapter = new TabPagerAdapter(fragmentManager);
        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.addOnPageChangeListener(this);
        this.viewPager.setOffscreenPageLimit(tabInfos.size());//所有页面常驻
        this.tabLayout.setupWithViewPager(viewPager);
        // The starting tab is the one whose data type matches the "data_type" extra, which
        // defaults to 1; a type with no tab leaves the pager at position 0.
        int dataType = getIntent().getIntExtra("data_type", 1);
        for(Map.Entry<Integer, TabInfo>tab : tabInfos.entrySet()) {
            int tabId = tab.getKey();
            if(tab.getValue().dataType == dataType) {
                viewPager.setCurrentItem(tabId);
                break;
            }
        }
        // onPageSelected covers later page changes; this call sets the "more" tab for the first
        // page shown.
        updateMoreVisibility();
    }

    private void updateMoreVisibility() {
        // Looks up the tab by current position, relying on the map keys being equal to positions.
        TabInfo tabInfo = tabInfos.get(viewPager.getCurrentItem());
        if(tabInfo.dataType == 7 ||
                tabInfo.dataType == 4 ||
               tabInfo.dataType == 5){
            moreTab.setVisibility(View.GONE);
        }else{
            moreTab.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.team_match_data_title);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateMoreVisibility();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void receiveResult(TaskMark taskMark, ActionException actionException, Object o) {
        // Only MatchIdTaskMark results are handled; the spinner and the pager are restored before
        // the status check, so the pager is shown again whatever the status.
        if(taskMark instanceof MatchIdTaskMark){
            swipeRefresh.setRefreshing(false);
            viewPager.setVisibility(View.VISIBLE);
            if (taskMark.getTaskStatus() == 0){
                if (o != null){
                    // The result is cast to the player list, and the same sums as in onCreate
                    // follow; an empty list skips them but still refreshes the pager.
                    playerMatchInfos = (List<TeamPlayerMatchInfo>) o;
                    if (playerMatchInfos.size() > 0){
                        int sTime = 0;
                        double maxPower = 0;//功率
                        double rDistance = 0;//跑动距离
                        double speed = 0;//最快速度
                        double dCount = 0;
                        double cRate = 0;//覆盖率
                        for (TeamPlayerMatchInfo teamPlayerMatchInfo : playerMatchInfos){
                            sTime = sTime + teamPlayerMatchInfo.getSprintTime();//总队 冲刺总和
                            maxPower = maxPower+teamPlayerMatchInfo.getPower();//总队 功率总和
                            rDistance = rDistance + teamPlayerMatchInfo.getRunDistance();//总队 跑动距离总和
                            speed = speed + teamPlayerMatchInfo.getMaxSpeed();//总队 最快速度总和
                            dCount = dCount + teamPlayerMatchInfo.getDistanceCount();
                            cRate = cRate + teamPlayerMatchInfo.getCoverRate();//总队 覆盖率总和
                        }
                        sprintTimeText = String.valueOf(sTime);
                        powerText = DecimalFormatUtils.doubleDigitOne(maxPower);
                        distanceText = DecimalFormatUtils.doubleDigitOne(rDistance);
                        coverRateText = DecimalFormatUtils.doubleInt(cRate/playerMatchInfos.size());
                        speedText = DecimalFormatUtils.doubleDigitOne(speed/playerMatchInfos.size());
                        if (dCount < 1000 && dCount > 0){
                            distanceCountText = "<1";
                        }else{
                            distanceCountText = DecimalFormatUtils.doubleDigitOne(dCount/1000);
                        }
                    }
                    // Together with POSITION_NONE, this recreates every fragment through getItem
                    // with the new list and summary strings.
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
