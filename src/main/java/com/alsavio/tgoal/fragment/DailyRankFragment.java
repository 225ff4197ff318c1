/*
 * Hosts three ranking tabs (today, week, month) in a ViewPager bound to a TabLayout, each page a
 * SportRankFragment. createView builds a map from tab position to TabInfo that both the adapter
 * and the page listener read by position. The adapter caches each page fragment in its TabInfo,
 * and selecting a page calls flushView(0) on the cached fragment.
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

import java.util.HashMap;
import java.util.LinkedHashMap;

public class DailyRankFragment extends BaseFragment<PhoApplication> implements ViewPager.OnPageChangeListener{
	
	public static final int TAB_TODAY = 0;
	public static final int TAB_WEEK = 1;
	public static final int TAB_MONTH = 2;
	
	private TabLayout tabLayout;
	private ViewPager viewPager;
	private HashMap<Integer, TabInfo> tabInfos;
	private TabAdapter adapter;
	
	public static DailyRankFragment newInstance(){
		DailyRankFragment srf = new DailyRankFragment();
		return srf;
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.daily_mode_rank_layout, parent, false);
		
		// Lookups are by key, so the map must hold exactly the keys 0 to size-1 for getCount and
		// get(position) to agree; the TAB_ constants double as page indices.
		tabInfos = new LinkedHashMap<Integer, TabInfo>();
		tabInfos.put(TAB_TODAY, new TabInfo(2, R.string.sport_rank_today_title));
		tabInfos.put(TAB_WEEK, new TabInfo(1, R.string.sport_rank_week_title));
		tabInfos.put(TAB_MONTH, new TabInfo(2, R.string.sport_rank_month_title));

		tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout_id);
		viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
		adapter = new TabAdapter(getChildFragmentManager());
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(this);
		tabLayout.setupWithViewPager(viewPager);
		
		return rootView;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The cached fragment is null until the pager has instantiated that page, and then nothing
		// is flushed.
		SportRankFragment fragment = (SportRankFragment) tabInfos.get(position).fragment;
		if(null != fragment)
			fragment.flushView(0);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public void flushView(int arg0) {
		super.flushView(arg0);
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
			// super.instantiateItem may return a fragment the adapter restored from saved state
			// rather than one built by getItem; recording it here keeps TabInfo pointing at the
			// fragment shown, but only when nothing was cached yet.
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
			// POSITION_NONE makes every notifyDataSetChanged treat all pages as gone and rebuild
			// them.
			return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int position) {
			// A cached fragment is reused; otherwise a SportRankFragment is built with
			// m_sport_rank_type 3, 1 or 2 for today, week or month, and m_sport_rank_data_type 3
			// in every case.
			TabInfo tabInfo = tabInfos.get(position);
			if(null == tabInfo.fragment){
				Bundle b;
				switch (position) {
				case TAB_TODAY:
					tabInfo.fragment = SportRankFragment.newInstance();
					b = new Bundle();
					b.putInt("m_sport_rank_type", 3);
					b.putInt("m_sport_rank_data_type", 3);
					tabInfo.fragment.setArguments(b);
					break;
				case TAB_WEEK:
					tabInfo.fragment = SportRankFragment.newInstance();
					b = new Bundle();
					b.putInt("m_sport_rank_type", 1);
					b.putInt("m_sport_rank_data_type", 3);
					tabInfo.fragment.setArguments(b);
					break;
				case TAB_MONTH:
					tabInfo.fragment = SportRankFragment.newInstance();
					b = new Bundle();
					b.putInt("m_sport_rank_type", 2);
					b.putInt("m_sport_rank_data_type", 3);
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
			// getResources needs an attached fragment, which holds because TabInfo is only built
			// in createView.
			this.title = getResources().getString(resId);
			this.fragment = null;
		}
	}
}
