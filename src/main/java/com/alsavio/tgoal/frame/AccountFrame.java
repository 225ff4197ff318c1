/*
 * Hosts the login and registration screens as two swipeable tabs and routes the user onward once
 * login finishes. onCreate clears the stored user info, then builds the tab map. Its TabInfo
 * entries cache each page's fragment as the pager adapter creates or restores it. subHandleMessage
 * reads those cached fragments to refresh the right page for each message code. For some codes it
 * also calls routeAfterLogin, which reads the saved user info to open either the profile
 * completion screen or the main screen and then finishes this activity.
 */
package com.alsavio.tgoal.frame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.alsavio.tgoal.BaseActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.fragment.LoginFragment;
import com.alsavio.tgoal.fragment.RegistFragment;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 该类主要显示登录，注册等于一体的页面
 */
public class AccountFrame extends BaseActivity {
    private static final String TAG2 = AccountFrame.class.getSimpleName();

    /**
     * Class for Tab info
     */
    private class TabInfo {
        private String title;
        private int tabIndex;
        /**
         * Starts null and is filled by getItem or instantiateItem. subHandleMessage casts it to
         * the page's fragment type, so it stays null until the pager has built that page.
         */
        private Fragment fragment;

        public TabInfo(int tabIdx, int resStringId) {
            tabIndex = tabIdx;
            title = getResources().getString(resStringId);
            fragment = null;
        }
    }

    /**
     * Fragment Adapter for ViewPager
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            TabInfo info = tabs.get(position);
            return info != null ? info.title : null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The state pager adapter can hand back a fragment restored from saved state without
            // calling getItem. Recording the returned instance when none is cached keeps TabInfo
            // pointing at the fragment that is actually attached.
            final Fragment ret = (Fragment) super.instantiateItem(container, position);

            TabInfo info = tabs.get(position);
            if (info.fragment == null) {
                info.fragment = ret;
            }

            return ret;
        }

        @Override
        public Fragment getItem(int position) {

            TabInfo info = tabs.get(position);
            // Builds a fragment only on the first request for that position: position 0 gets the
            // login page and position 1 the registration page. Any other position would leave the
            // entry, and the return value, null.
            if (info.fragment == null) {
                switch (position) {
                    case TAB_LOGIN: {
                        info.fragment = LoginFragment.newInstance();
                        break;
                    }
                    case TAB_REGIST: {
                        info.fragment = RegistFragment.newInstance();
                        break;
                    }
                }
            }

            return info.fragment;
        }

        /**
         * Returning POSITION_NONE makes every notifyDataSetChanged drop and rebuild all pages
         * rather than keep the existing ones.
         */
        @Override
        public int getItemPosition(Object object) {
            // show the new items and remove the old ones
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // setupContentView puts exactly two entries in the map, so the pager shows two pages.
            return tabs.size();
        }
    }

    // DEFINITION FOR Tab Frames
    private static final int TAB_LOGIN = 0;
    private static final int TAB_REGIST = 1;

    private TabPagerAdapter adapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    // ACTION Fragment MANAGER
    private FragmentManager fragmentManager;

    /**
     * Keyed by the tab constants, which double as pager positions. get(position) depends on the
     * keys matching positions 0 and 1, and the LinkedHashMap keeps them in insertion order.
     */
    private HashMap<Integer, TabInfo> tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentManager = getSupportFragmentManager();

        setContentView(R.layout.account_frame);
        // reset the client
        application.getSharedPrefManager().clearUserInfo();

        // Must run after setContentView, because setupContentView looks up the tab layout and
        // pager inside that layout.
        setupContentView();
    }

    private void setupContentView() {
        // set up the tabs
        tabs = new LinkedHashMap<>();
        tabs.put(TAB_LOGIN, new TabInfo(TAB_LOGIN, R.string.login_title));
        tabs.put(TAB_REGIST, new TabInfo(TAB_REGIST, R.string.regist_title));

        tabLayout = (TabLayout) findViewById(R.id.tab_layout_id);
        // Find the view pager that will allow the user to swipe between fragments
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        // Create an adapter that knows which fragment should be shown on each page
        adapter = new TabPagerAdapter(fragmentManager);

        viewPager.setAdapter(adapter);
        // Set the number of pages that should be retained to either side of the
        // current page in the view hierarchy in an idle state.
        int pagesCount = tabs.size();
        // With two pages, a limit of 2 keeps both fragments alive off screen. That keeps the
        // references cached in TabInfo attached for subHandleMessage.
        viewPager.setOffscreenPageLimit(pagesCount);
        // Give the TabLayout the ViewPager
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected boolean isNavigationEnabled() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public void subHandleMessage(Message msg) {
        // Base handling runs first; msg.what then picks which cached fragment to refresh and
        // whether to leave this screen. The fragments can still be null if their page was never
        // built, hence the null checks.
        super.subHandleMessage(msg);

        final LoginFragment loginFragment = (LoginFragment) tabs.get(TAB_LOGIN).fragment;
        switch (msg.what) {
            // This code routes onward without refreshing the login page.
            case 5000: {
                routeAfterLogin();
                break;
            }
            // Refreshes the login page with the code before routing away.
            case 5002: {
                if (loginFragment != null) {
                    loginFragment.flushView(msg.what);
                }

                routeAfterLogin();
                break;
            }
            // Both codes only refresh the login page and keep the user on this screen.
            case 5003:
            case 5023: {
                if (loginFragment != null) {
                    loginFragment.flushView(msg.what);
                }
                break;
            }
            // This is the only code that reaches the registration page.
            case 5001: {
                RegistFragment registFragment = (RegistFragment) tabs.get(TAB_REGIST).fragment;
                if (registFragment != null) {
                    registFragment.flushView(msg.what);
                }
                break;
            }
            default:
                break;
        }
    }

    private void openRegistFrame() {
        Intent genIntent = new Intent(this, RegistUserInfoFrame.class);
        // SINGLE_TOP avoids stacking a duplicate when the target is already on top, and setPackage
        // keeps the intent inside this app. finish then removes the account screen, so back does
        // not return to it.
        genIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        genIntent.setPackage(getPackageName());
        startActivity(genIntent);
        finish();
    }

    private void routeAfterLogin() {
        // Decides from the user info saved after login: a user flagged as needing registration
        // goes to RegistUserInfoFrame, and anyone else goes to MainFrame. Either way, this
        // activity finishes.
        if (application.getSharedPrefManager().getUserInfo().isNeedRegist()) {
            // open informatioin complete frame
            // switch to one new Frame
            openRegistFrame();
        } else {
            // open main frame
            openMainFrame();
        }
    }

    private void openMainFrame() {
        Intent genIntent = new Intent(this, MainFrame.class);
        genIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Marks the launch with a boolean extra that MainFrame can read to know it came from a
        // login.
        genIntent.putExtra("m_action_login_intent", true);
        genIntent.setPackage(getPackageName());
        startActivity(genIntent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handed to doExitClient instead of the default handling; every other
        // key goes to the base class.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            doExitClient();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
