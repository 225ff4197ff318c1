/*
 * Builds a two-tab settings screen, bracelet and account, with a ViewPager linked to a TabLayout.
 * tabItems maps each tab position to its title and its cached fragment, and the pager adapter
 * reads that map. The tabs are rebuilt on every resume, and currentPosition brings back the last
 * selected page. Some handler messages refresh the bracelet fragment, and one opens the language
 * list.
 */
package com.alsavio.tgoal.frame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.fragment.AccountSettingFragment;
import com.alsavio.tgoal.fragment.BraceletSettingFragment;
import com.zbar.lib.CaptureActivity;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class SettingFrame extends BackToolBarActivity implements ViewPager.OnPageChangeListener {
    /**
     * These constants are both map keys and pager positions, so they must stay 0 to n-1 in tab
     * order.
     */
    public static final int TAB_BRACELET_SETTING = 0;
    public static final int TAB_ACCOUNT_SETTING     = 1;

    private ViewPager               viewPager;
    private TabLayout               tabLayout;
    private FragmentManager         fragmentManager;
    /**
     * A LinkedHashMap keyed by tab index; the adapter finds each tab by position through get.
     */
    private HashMap<Integer, SettingFrame.TabItem> tabItems;

    /**
     * Set by onPageSelected and reapplied at the end of initTabs, so coming back to the screen
     * reopens the last tab.
     */
    private int     currentPosition = TAB_BRACELET_SETTING;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It must be set here, before onResume builds the adapter that uses it.
        fragmentManager = getSupportFragmentManager();
        setContentView(R.layout.system_setting_frame);
    }

    @Override
    protected void onResume() {
        super.onResume();
        titleView.setText(getToolbarTitle());
        // This runs on every resume and makes a new map whose fragments are null. instantiateItem
        // then rebinds whatever fragments the fragment manager already holds.
        initTabs();
    }

    private void initTabs() {
        tabItems = new LinkedHashMap<Integer, SettingFrame.TabItem>();
        tabItems.put(TAB_BRACELET_SETTING, new SettingFrame.TabItem(TAB_BRACELET_SETTING, R.string.setting_bracelet_setting_title));
        tabItems.put(TAB_ACCOUNT_SETTING, new SettingFrame.TabItem(TAB_ACCOUNT_SETTING, R.string.setting_account_setting_title));

        tabLayout = (TabLayout) findViewById(R.id.tab_layout_id);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        SettingFrame.SettingPagerAdapter adapter = new SettingFrame.SettingPagerAdapter(fragmentManager);
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the tab count of 2, so both fragments stay alive. That lets
        // flushBraceletView reach the bracelet fragment while the account tab is showing.
        viewPager.setOffscreenPageLimit(tabItems.size());
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.setting_title);
    }

    private void flushBraceletView(int what) {
        BraceletSettingFragment f = (BraceletSettingFragment) tabItems.get(TAB_BRACELET_SETTING).fragment;
        // The fragment is still null until the pager has created the bracelet page.
        if (f != null) {
            f.flushView(what);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (viewPager != null) {
            // Reads the pager's current item instead of the position argument; both give the
            // selected page.
            currentPosition = viewPager.getCurrentItem();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void subHandleMessage(Message msg) {
        super.subHandleMessage(msg);
        switch (msg.what) {
            case 5016:
            case 5031:
            case 5512:
            case 5514:
            case 11002:
            case 11003:
            case 11005:
            case 11006:
                // The bracelet view refreshes only while the application's window token is this
                // screen or the scan CaptureActivity. Otherwise these messages are dropped.
                if(application.getMWindowToken() instanceof SettingFrame || application.getMWindowToken() instanceof CaptureActivity) {
                    flushBraceletView(msg.what);
                }
                break;
            case 20002:
                Intent intent = new Intent(this, LanguageListFrame.class);
                // setPackage limits the intent to this app. FLAG_ACTIVITY_NEW_TASK starts the
                // language list in a new task.
                intent.setPackage(application.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    /**
     * Holds a tab's title, resolved when it is built, and its fragment, which the adapter fills in
     * lazily.
     */
    private class TabItem {
        private int index;
        private String title;
        private Fragment fragment;

        public TabItem(int index, int titleId) {
            this.index = index;
            this.title = getResources().getString(titleId);
            this.fragment = null;
        }
    }

    private class SettingPagerAdapter extends FragmentPagerAdapter {

        public SettingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            SettingFrame.TabItem item = tabItems.get(position);
            if (item != null) {
                return item.title;
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns a fragment already in the fragment manager under this page's
            // tag, or else calls getItem. Storing the result keeps tabItems pointing at the live
            // fragment after the map is rebuilt.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            SettingFrame.TabItem item = tabItems.get(position);
            if (item.fragment == null) {
                item.fragment = fragment;
            }
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            SettingFrame.TabItem tabItem = tabItems.get(position);
            // Each TabItem creates its fragment at most once and gives it an empty arguments
            // bundle.
            if (tabItem.fragment == null) {
                switch (position) {
                    case TAB_BRACELET_SETTING:
                        tabItem.fragment = BraceletSettingFragment.newInstance();
                        Bundle args1 = new Bundle();
                        tabItem.fragment.setArguments(args1);
                        break;
                    case TAB_ACCOUNT_SETTING:
                        tabItem.fragment = AccountSettingFragment.newInstance();
                        Bundle args2 = new Bundle();
                        tabItem.fragment.setArguments(args2);
                        break;
                }
            }
            return tabItem.fragment;
        }

        @Override
        public int getCount() {
            // The page count follows the map size, which is 2 here.
            return tabItems.size();
        }
    }
}
