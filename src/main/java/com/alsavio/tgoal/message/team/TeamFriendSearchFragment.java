/*
 * Shows a TeammateSearchBrowser whose results come from a task mark keyed by the search key in the
 * fragment arguments. onCreate reads the key before createView hands it to the task mark pool.
 */
package com.alsavio.tgoal.message.team;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.view.team.TeammateSearchBrowser;
import com.t.goalui.fragment.BaseFragment;

/**
 * 球队好友搜索Fragment
 * 
 */
public class TeamFriendSearchFragment extends BaseFragment<PhoApplication> {

	private TeammateSearchBrowser friendSearchView;
	//队员搜索关键字
	private String searchKey ;

	public static TeamFriendSearchFragment newInstance() {
		Bundle args = new Bundle();
		TeamFriendSearchFragment fragment = new TeamFriendSearchFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The default is the field's current value, which is null on a new instance. A missing key
		// therefore leaves searchKey null, and that null goes to getTeamFriendSearchTaskMark.
		searchKey = getArguments().getString("m_team_friend_search_key" , searchKey);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The browser is built once and reused. The task mark is requested again with the same key
		// on every view creation.
		if (friendSearchView == null){
			friendSearchView = new TeammateSearchBrowser(activity);
		}
		friendSearchView.initLoadableView(app.getTaskMarkPool().getTeamFriendSearchTaskMark(searchKey));
		return friendSearchView;
	}
	
}
