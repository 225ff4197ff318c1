/*
 * Hosts three match-ranking tabs (distance, average speed, top speed) in a ViewPager bound to a
 * TabLayout. The m_match_rank_type argument read in onCreate picks the page class for every tab:
 * MatchLastRankFragment for 1, MatchTopRankFragment for 2. The adapter caches each page in a
 * TabInfo keyed by position. Selecting a page flushes its cached fragment with flushView(0) and
 * logs a MobclickAgent click event for that tab.
 */
package com.alsavio.tgoal.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.t.goalui.fragment.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class FootballRankFragment extends BaseFragment<PhoApplication> implements ViewPager.OnPageChangeListener{

	/**距离排行*/
	public static final int TAB_DISTANCE = 0;
	/**平均速度排行*/
	public static final int TAB_AVG_SPEED = 1;
	/**最快速度排行*/
	public static final int TAB_MAX_SPEED = 2;
	
	private TabLayout tabLayout;
	private ViewPager viewPager;
	private HashMap<Integer, TabInfo> tabInfos;
	private TabAdapter adapter;
	/**
	 * Read once in onCreate and fixed for the fragment's life; onPageSelected and getItem both
	 * branch on it, so the cast in one matches the class built in the other.
	 */
	private int rankType;//1上一场球赛,2整个领域排名
	
	public static final FootballRankFragment newInstance(){
		return new FootballRankFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Arguments must be set before the fragment is created; without the key, rankType falls
		// back to 1.
		rankType = bundle.getInt("m_match_rank_type", 1);
	}
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.football_mode_rank_layout, parent, false);
		
		tabInfos = new LinkedHashMap<Integer, TabInfo>();
		// Each TabInfo's type equals its key, so tab position, map key and type all agree.
		tabInfos.put(TAB_DISTANCE, new TabInfo(TAB_DISTANCE, R.string.sport_rank_move_distance));
		tabInfos.put(TAB_AVG_SPEED, new TabInfo(TAB_AVG_SPEED, R.string.sport_rank_avg_speed));
		tabInfos.put(TAB_MAX_SPEED, new TabInfo(TAB_MAX_SPEED, R.string.sport_rank_fast_speed));
		
		tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout_id);
		viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
		// setOnPageChangeListener fills a single listener slot; setupWithViewPager below registers
		// its own through the separate added-listener list, so both are called.
		viewPager.setOnPageChangeListener(this);
		adapter = new TabAdapter(getChildFragmentManager());
		viewPager.setAdapter(adapter);
		tabLayout.setupWithViewPager(viewPager);
		
		return rootView;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Any rankType other than 1 or 2 flushes nothing here.
		if (rankType == 1) {
			MatchLastRankFragment fragment = (MatchLastRankFragment) tabInfos.get(position).fragment;
			if(null != fragment)
				fragment.flushView(0);
		} else if (rankType == 2) {
			MatchTopRankFragment fragment = (MatchTopRankFragment) tabInfos.get(position).fragment;
			if(null != fragment)
				fragment.flushView(0);
		}
		// The analytics event is logged on every selection, even when that page's fragment is not
		// yet cached.
		switch (position) {
		case TAB_DISTANCE:
			MobclickAgent.onEvent(app.getMWindowToken(), "Click_Rank_Dist");
			break;
		case TAB_AVG_SPEED:
			MobclickAgent.onEvent(app.getMWindowToken(), "Click_Rank_Avge");
			break;
		case TAB_MAX_SPEED:
			MobclickAgent.onEvent(app.getMWindowToken(), "Click_Rank_Max");
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}
	
	private class TabAdapter extends FragmentStatePagerAdapter{
		public TabAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			TabInfo tabInfo = tabInfos.get(position);
			return (null != tabInfo) ? tabInfo.title : null;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Record the fragment the pager actually shows, which after a state restore may not be
			// one getItem built, so onPageSelected can reach it.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			TabInfo tabInfo = tabInfos.get(position);
			if (null == tabInfo.fragment)
				tabInfo.fragment = fragment;
			return fragment;
		}

		@Override
		public int getCount() {
			return tabInfos.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes every notifyDataSetChanged drop and recreate all
			// pages.
			return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int position) {
			// m_match_rank_data_type is 1, 2 or 3 for distance, average speed and top speed; for
			// example, rankType 2 at position 1 yields a MatchTopRankFragment with data type 2.
			TabInfo tabInfo = tabInfos.get(position);
			if(null == tabInfo.fragment){
				Bundle b;
				switch (position) {
				case TAB_DISTANCE:
					if (rankType == 1) {
						tabInfo.fragment = MatchLastRankFragment.newInstance();
					} else if (rankType == 2) {
						tabInfo.fragment = MatchTopRankFragment.newInstance();
					}
					b = new Bundle();
					b.putInt("m_match_rank_data_type", 1);
					tabInfo.fragment.setArguments(b);
					break;
				case TAB_AVG_SPEED:
					if (rankType == 1) {
						tabInfo.fragment = MatchLastRankFragment.newInstance();
					} else if (rankType == 2) {
						tabInfo.fragment = MatchTopRankFragment.newInstance();
					}
					b = new Bundle();
					b.putInt("m_match_rank_data_type", 2);
					tabInfo.fragment.setArguments(b);
					break;
				case TAB_MAX_SPEED:
					if (rankType == 1) {
						tabInfo.fragment = MatchLastRankFragment.newInstance();
					} else if (rankType == 2) {
						tabInfo.fragment = MatchTopRankFragment.newInstance();
					}
					b = new Bundle();
					b.putInt("m_match_rank_data_type", 3);
					tabInfo.fragment.setArguments(b);
					break;
				default:
					break;
				}
			}
			return tabInfo.fragment;
		}
	}
	
	private class TabInfo {
		private int type;
		private String title;
		private Fragment fragment;
		public TabInfo(int type, int resId) {
			this.type = type;
			// Resolving the title needs an attached fragment; TabInfo is only built inside
			// createView.
			this.title = getResources().getString(resId);
			this.fragment = null;
		}
	}
}
