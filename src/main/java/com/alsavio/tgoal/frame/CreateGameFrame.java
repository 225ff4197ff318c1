/*
 * Lets the user pick a court from two pages and return it to the caller, or open one of two court
 * creation screens from the toolbar. The adapter records each page fragment it shows in an array,
 * so onResume can reload the own-court page. A pick arrives as a chained message, which this
 * activity turns into its result before finishing.
 */
package com.alsavio.tgoal.frame;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.CourtInfoItem;
import com.alsavio.tgoal.fragment.CourtListFragment;
import com.alsavio.tgoal.fragment.SystemCourtFragment;
import com.alsavio.tgoal.map.AMapFrame;

/**
 * 选择球场：系统球场和我的球场两页。
 * A court picked on either page (chain message 20003) is returned as "court_item_info" with
 * RESULT_OK. The toolbar action adds a court, by walking its four corners (CreateCourtFrame) or
 * by framing it on the map (AMapFrame); the own-court page reloads on return.
 */
public class CreateGameFrame extends BackToolBarActivity {

    /**
     * Pager positions, also used as indexes into fragments.
     */
    public static final int TAB_SYSTEM_COURT = 0;
    public static final int TAB_MY_COURT = 1;

    /**
     * Set by instantiateItem; the own-court entry stays null until the pager builds that page.
     */
    private final Fragment[] fragments = new Fragment[2];
    /**
     * False until the first onResume, which follows creation while the pages are still loading.
     */
    private boolean resumedOnce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_game_frame);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout_id);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new CourtPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A court added on the creation screens shows up on return.
        if (resumedOnce && fragments[TAB_MY_COURT] != null) {
            ((CourtListFragment) fragments[TAB_MY_COURT]).refresh();
        }
        // Set after the check, so only resumes after the first one reload the list.
        resumedOnce = true;
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.create_game_frame_title);
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        TextView addCourt = (TextView) toolbar.findViewById(R.id.toolbar_edit);
        addCourt.setVisibility(View.VISIBLE);
        addCourt.setText(R.string.add_court);
        addCourt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddCourtDialog();
            }
        });
    }

    private void showAddCourtDialog() {
        // The order here decides the target in the click handler: index 0 opens CreateCourtFrame,
        // index 1 opens AMapFrame.
        String[] ways = {getString(R.string.create_add_court_four_point), getString(R.string.create_add_court_location)};
        new AlertDialog.Builder(this)
                .setTitle(R.string.add_court)
                .setItems(ways, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(CreateGameFrame.this, which == 0 ? CreateCourtFrame.class : AMapFrame.class);
                        intent.setPackage(getPackageName());
                        // Started without a result; a new court is picked up by the reload in
                        // onResume.
                        startActivity(intent);
                    }
                })
                .show();
    }

    @Override
    public void subHandleMessage(Message msg) {
        super.subHandleMessage(msg);
        // Other message codes, and a 20003 without a CourtInfoItem, are passed over; a match
        // finishes the screen at once.
        if (msg.what == 20003 && msg.obj instanceof CourtInfoItem) {
            Intent data = new Intent();
            data.putExtra("court_item_info", (CourtInfoItem) msg.obj);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private class CourtPagerAdapter extends FragmentPagerAdapter {

        CourtPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position but the first gives the own-court list.
            return position == TAB_SYSTEM_COURT ? SystemCourtFragment.newInstance() : CourtListFragment.newInstance();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment the manager returns, new or restored, is stored so onResume reaches the
            // live one.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments[position] = fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == TAB_SYSTEM_COURT ? R.string.create_game_frame_tab_system : R.string.create_game_frame_tab_mine);
        }
    }
}
