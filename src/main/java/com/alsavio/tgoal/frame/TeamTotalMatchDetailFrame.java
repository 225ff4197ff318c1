/*
 * Sums a list of per-player match records from the launching intent into seven display strings,
 * then shows one pager tab per statistic. onCreate must compute the strings before
 * setupContentView builds the adapter, because getItem copies them into each fragment's arguments.
 * tabInfos maps each pager position to a TabInfo that holds the statistic type, the tab title and
 * the fragment for that page. The adapter, the initial-tab search and updateMoreVisibility all
 * read that map. The intent's "data_type" picks the starting tab, and the page-change callback
 * keeps the "more" view's visibility in step with the selected tab's type.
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
import com.alsavio.tgoal.message.team.TeamPlayerMatchInfoHeaderFragment;
import com.alsavio.tgoal.message.team.TeamPlayerMatchInfoSummaryFragment;
import com.alsavio.tgoal.message.team.TeamPlayerMatchInfoReadonlyFragment;
import com.alsavio.tgoal.message.team.TeamPlayerMatchInfoDetailFragment;
import com.alsavio.tgoal.message.team.TeamPlayerMatchInfoShortFragment;
import com.alsavio.tgoal.message.team.TeamPlayerMatchInfoLiteFragment;
import com.alsavio.tgoal.message.team.TeamPlayerMatchInfoBasicFragment;
import com.alsavio.tgoal.util.DecimalFormatUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TeamTotalMatchDetailFrame extends BackToolBarActivity implements ViewPager.OnPageChangeListener {

    /**
     * Keyed by pager position, 0 to 6, in insertion order. Each value's type is the statistic code
     * that getItem switches on, and from position 4 on it differs from the position.
     */
    private HashMap<Integer, TabInfo> tabInfos;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView tabMoreView;
    private SwipeRefreshLayout swipeRefresh;
    private TabPagerAdapter pagerAdapter;

    /**
     * Replaced in onCreate by the list from the intent, and that same list is handed to every tab
     * fragment.
     */
    private List<TeamPlayerMatchInfo> playerMatchList = new ArrayList<>();
    private FragmentManager fragmentManager;

    private String matchCountText;
    private String sprintTimeText;
    private String powerText;
    private String runDistanceText;
    private String maxSpeedText;
    private String distanceCountText;
    private String coverRateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();

        // The caller must supply the list as a Serializable extra under "player_match_list_info".
        // An empty list skips the totals and leaves every text field null, so the fragments
        // receive a null "string_value".
        playerMatchList = (List<TeamPlayerMatchInfo>) getIntent().getSerializableExtra("player_match_list_info");
        if (playerMatchList.size() > 0) {
            double coverRate = 0;
            double distanceCount = 0;
            double maxSpeed = 0;
            double runDistance = 0;
            int sprintTime = 0;
            double power = 0;
            int matchCount = 0;
            for (TeamPlayerMatchInfo playerMatchInfo : playerMatchList) {
                // Match count takes the largest single value rather than a sum; players with 3, 5
                // and 4 matches give "5".
                if (matchCount < playerMatchInfo.getMatchCount()) {
                    matchCount = playerMatchInfo.getMatchCount();
                }
                // Sprint time, power, run distance and distance are totals over all players. Max
                // speed and cover rate are summed here only to be averaged below.
                sprintTime += playerMatchInfo.getSprintTime();
                power += playerMatchInfo.getPower();
                runDistance += playerMatchInfo.getRunDistance();
                maxSpeed += playerMatchInfo.getMaxSpeed();
                distanceCount += playerMatchInfo.getDistanceCount();
                coverRate += playerMatchInfo.getCoverRate();
            }

            matchCountText = String.valueOf(matchCount);
            sprintTimeText = String.valueOf(sprintTime);
            powerText = DecimalFormatUtils.doubleDigitOne(power);
            runDistanceText = DecimalFormatUtils.doubleDigitOne(runDistance);
            // Averages divide by the player count; cover rates 60 and 80 over two players give 70
            // before formatting.
            coverRateText = DecimalFormatUtils.doubleInt(coverRate / playerMatchList.size());
            maxSpeedText = DecimalFormatUtils.doubleDigitOne(maxSpeed / playerMatchList.size());
            // Distance is shown in thousands of the summed unit. A positive total under 1000, such
            // as 750, is shown as "<1" instead of a fraction near zero. A total of 2500 becomes
            // 2.5 before formatting, and exactly 0 goes through the division as 0.
            if (distanceCount < 1000 && distanceCount > 0) {
                distanceCountText = "<1";
            } else {
                distanceCountText = DecimalFormatUtils.doubleDigitOne(distanceCount / 1000);
            }
        }

        // The layout must be set before setupContentView looks up its views.
        setContentView(R.layout.team_detail_info_frame);
        setupContentView();
    }

    private void setupContentView() {
        tabInfos = new LinkedHashMap<>();
        // Using the current size as the key numbers the tabs 0, 1, 2 and so on in the order they
        // are added, so each key equals its pager position. The cover tab (type 7) sits at
        // position 4, ahead of types 4 and 5.
        tabInfos.put(tabInfos.size(), new TabInfo(0,
                getString(R.string.team_match_data_session_text)));
        tabInfos.put(tabInfos.size(), new TabInfo(1,
                getString(R.string.team_match_data_sprint_text)));
        tabInfos.put(tabInfos.size(), new TabInfo(2,
                getString(R.string.team_match_data_erupt_text)));
        tabInfos.put(tabInfos.size(), new TabInfo(3,
                getString(R.string.team_match_data_endurance_text)));
        tabInfos.put(tabInfos.size(), new TabInfo(7,
                getString(R.string.team_match_data_cover_text)));
        tabInfos.put(tabInfos.size(), new TabInfo(4,
                getString(R.string.team_match_data_speed_text)));
        tabInfos.put(tabInfos.size(), new TabInfo(5,
                getString(R.string.team_match_data_distance_text)));

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe);
        // Pull-to-refresh is turned off for this screen.
        swipeRefresh.setEnabled(false);
        tabMoreView = (TextView) findViewById(R.id.tab_more);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout_id);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(this);

        pagerAdapter = new TabPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the tab count keeps every page's fragment alive once created, so
        // swiping never destroys and rebuilds a tab.
        viewPager.setOffscreenPageLimit(tabInfos.size());
        tabLayout.setupWithViewPager(viewPager);
        int defaultShowTabPosition = 0;

        // Defaults to type 1, the sprint tab at position 1. A type that is not in the map leaves
        // the pager on position 0.
        int dataType = getIntent().getIntExtra("data_type", 1);

        Iterator<Map.Entry<Integer, TabInfo>> iterator = tabInfos.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, TabInfo> entry = iterator.next();
            Integer key = entry.getKey();
            TabInfo value = entry.getValue();
            // Matches on the statistic type, not on the key, because the two differ (type 7 is at
            // key 4).
            if (value.type == dataType) {
                defaultShowTabPosition = key;
                viewPager.setCurrentItem(defaultShowTabPosition);
                break;
            }
        }
        // Called directly because a page already at the target position, such as 0, reports no
        // page change through onPageSelected.
        updateMoreVisibility();
    }

    private void updateMoreVisibility() {

        // Looks up by pager position, which works because the keys equal the positions.
        TabInfo tabInfo = tabInfos.get(viewPager.getCurrentItem());
        int dataType = tabInfo.type;
        // Hides the "more" view for cover (7), speed (4) and distance (5), which are the last
        // three tabs, and shows it for the first four.
        if (dataType == 7 ||
                dataType == 4 ||
                dataType == 5) {
            tabMoreView.setVisibility(View.GONE);
        } else {
            tabMoreView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.team_match_data_title);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        updateMoreVisibility();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    /**
     * Creates each page's fragment on demand and records it in that position's TabInfo.
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass can return a fragment restored from saved state without calling
            // getItem. Recording it here keeps tabInfo.fragment set in that case too, while a
            // fragment already stored by getItem is left alone.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            TabInfo tabInfo = tabInfos.get(position);
            if (tabInfo.fragment == null) {
                tabInfo.fragment = fragment;
            }
            return fragment;
        }

        /**
         * Reporting every page as gone makes notifyDataSetChanged rebuild all pages rather than
         * keep the existing ones.
         */
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE
            return -2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            TabInfo tabInfo = tabInfos.get(position);
            if (tabInfo != null) {
                return tabInfo.title;
            }
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            // Each case pairs a statistic type with its fragment class and its precomputed text.
            // Every type placed in tabInfos needs a case here, because the fragment is used right
            // after the switch.
            TabInfo tabInfo = tabInfos.get(position);
            Bundle bundle = new Bundle();
            switch (tabInfo.type) {
                case 0:
                    tabInfo.fragment = TeamPlayerMatchInfoLiteFragment.newInstance();
                    bundle.putString("string_value", matchCountText);
                    break;
                case 1:
                    tabInfo.fragment = TeamPlayerMatchInfoBasicFragment.newInstance();
                    bundle.putString("string_value", sprintTimeText);
                    break;
                case 2:
                    tabInfo.fragment = TeamPlayerMatchInfoDetailFragment.newInstance();
                    bundle.putString("string_value", powerText);
                    break;
                case 3:
                    tabInfo.fragment = TeamPlayerMatchInfoReadonlyFragment.newInstance();
                    bundle.putString("string_value", runDistanceText);
                    break;
                case 7:
                    tabInfo.fragment = TeamPlayerMatchInfoHeaderFragment.newInstance();
                    bundle.putString("string_value", coverRateText);
                    break;
                case 4:
                    tabInfo.fragment = TeamPlayerMatchInfoShortFragment.newInstance();
                    bundle.putString("string_value", maxSpeedText);
                    break;
                case 5:
                    tabInfo.fragment = TeamPlayerMatchInfoSummaryFragment.newInstance();
                    bundle.putString("string_value", distanceCountText);
                    break;
            }
            // Besides its summary text, every tab receives the full player list and its own type
            // code under fixed keys.
            bundle.putSerializable("player_match_info", (Serializable) playerMatchList);
            bundle.putInt("data_type", tabInfo.type);
            tabInfo.fragment.setArguments(bundle);
            return tabInfo.fragment;
        }

        @Override
        public int getCount() {
            // The page count follows the map, which holds seven tabs.
            return tabInfos.size();
        }
    }

    /**
     * Holds one tab's data. Its fragment stays null until the adapter creates or restores that
     * page.
     */
    private class TabInfo {
        public TabInfo(int type, String title) {
            this.type = type;
            this.title = title;
            this.fragment = null;
        }

        String title;
        int type;
        Fragment fragment;
    }
}
