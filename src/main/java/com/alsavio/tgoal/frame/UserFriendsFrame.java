/*
 * Shows the user's friends in two swipeable tabs: the friend list and a new-friends tab. The list
 * tab's title shows a friend count, read from the list cached under "m_friend_list_size" in the
 * app's friend cache. Tabs and their fragments live in tabEntries, keyed by position, and the
 * pager adapter reads that map for the page count, titles and fragments. Messages 5012 and 5032
 * refresh the list fragment, and 5032 also recomputes the count and redraws the tab titles.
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
import android.view.ViewGroup;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.FriendInfo;
import com.alsavio.tgoal.fragment.AddressBookFragment;
import com.alsavio.tgoal.fragment.FriendListFragment;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UserFriendsFrame extends BackToolBarActivity implements ViewPager.OnPageChangeListener {

	public static final int TAB_FRIEND_LIST = 0;
	public static final int TAB_NEW_FRIENDS = 1;

	private FragmentManager fragmentManager;

	private TabLayout tabLayout;
	private ViewPager viewPager;

	/**
	 * Entries are keyed by tab position in insertion order. Each entry keeps its fragment once the
	 * adapter creates or restores it.
	 */
	private HashMap<Integer, TabEntry> tabEntries;
	private FriendsPagerAdapter pagerAdapter;

	/**
	 * Stays 0 when the cache or the cached list is absent.
	 */
	private int friendCount;
	private boolean openNewFriendTab = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentManager = getSupportFragmentManager();
		setContentView(R.layout.user_friends_frame);
		setupContentView();
		// 判断是否打开添加好友页
		openNewFriendTab = getIntent().getBooleanExtra("m_new_friend_activity_intent", false);
		if (openNewFriendTab) {
			viewPager.setCurrentItem(1);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Rebuilds the tab map and a fresh adapter, which drops the fragment references held by
		// the old entries. The new intent's new-friend extra is not read here.
		setupContentView();
	}

	private void setupContentView() {
		Map<String, List<FriendInfo>> map = application.getPhoRawCache().getFriendInfoCache();
		if (map != null) {
			List<FriendInfo> friendList = map.get("m_friend_list_size");
			if (friendList != null) {
				friendCount = friendList.size();
			}
		}

		tabEntries = new LinkedHashMap<Integer, TabEntry>();
		tabEntries.put(TAB_FRIEND_LIST, new TabEntry(TAB_FRIEND_LIST, getResources().getString(R.string.user_friend_counts, String.valueOf(friendCount))));
		tabEntries.put(TAB_NEW_FRIENDS, new TabEntry(TAB_NEW_FRIENDS, getString(R.string.user_friend_new)));

		tabLayout = (TabLayout)findViewById(R.id.tab_layout_id);

		viewPager = (ViewPager)findViewById(R.id.view_pager);
		viewPager.setOnPageChangeListener(this);
		pagerAdapter = new FriendsPagerAdapter(fragmentManager);
		viewPager.setAdapter(pagerAdapter);

		// Keeps both pages alive off screen, so switching tabs does not destroy the other
		// fragment.
		viewPager.setOffscreenPageLimit(tabEntries.size());

		tabLayout.setupWithViewPager(viewPager);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Lets the options menu be rebuilt for the newly selected tab.
		invalidateOptionsMenu();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void subHandleMessage(Message msg) {
		super.subHandleMessage(msg);
		// The fragment is null until the adapter has built or restored the list tab, hence the
		// null checks below.
		FriendListFragment listFragment = (FriendListFragment) tabEntries.get(TAB_FRIEND_LIST).fragment;
		switch (msg.what) {
		case 5012:
			if (listFragment != null) listFragment.flushView(msg.what);
			break;
		case 5032:
			Map<String, List<FriendInfo>> map = application.getPhoRawCache().getFriendInfoCache();
			if (map != null) {
				List<FriendInfo> friendList = map.get("m_friend_list_size");
				if (friendList != null) {
					friendCount = friendList.size();
				}
			}

			if (listFragment != null) {
				listFragment.flushView(msg.what);
				// When the list fragment exists, the count carried in arg1 replaces the value
				// derived from the cache; otherwise the cache value stands.
				friendCount = msg.arg1;
			}

			tabEntries.get(TAB_FRIEND_LIST).title = getString(R.string.user_friend_counts, String.valueOf(friendCount));

			// Makes the TabLayout, which is set up with this pager, refresh its titles from
			// tabEntries.
			pagerAdapter.notifyDataSetChanged();
			break;
		}

	}


	@Override
	protected String getTitleViewText() {
		return getResources().getString(R.string.user_friend_title);
	}

	private class TabEntry {
		private int position;
		private String title;
		private Fragment fragment;

		public TabEntry(int position, String title) {
			super();
			this.position = position;
			this.title = title;
			this.fragment = null;
		}
	}

	private class FriendsPagerAdapter extends FragmentStatePagerAdapter {

		public FriendsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			TabEntry entry = tabEntries.get(position);
			// Each tab's fragment is created once and reused on later calls.
			if (entry.fragment == null) {
				switch (position) {
				case TAB_FRIEND_LIST:
					entry.fragment = FriendListFragment.newInstance();
					break;
				case TAB_NEW_FRIENDS:
					entry.fragment = AddressBookFragment.newInstance();
					break;
				}
			}
			return entry.fragment;
		}

		@Override
		public int getCount() {
			return tabEntries.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			TabEntry entry = tabEntries.get(position);
			return entry != null ? entry.title : null;
		}

		/**
		 * Stores the fragment that the base adapter returns, which may be one restored from saved
		 * state rather than one made by getItem, so that subHandleMessage can reach it.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			TabEntry entry = tabEntries.get(position);
			if (entry.fragment == null) {
				entry.fragment = fragment;
			}
			return fragment;
		}
	}

}
