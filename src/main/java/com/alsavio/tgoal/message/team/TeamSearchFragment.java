/*
 * Shows a TeamSearchBrowser whose results come from a task mark looked up by the search key in the
 * fragment arguments. onCreate reads the key before createView passes it to the task mark pool.
 */
package com.alsavio.tgoal.message.team;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.view.team.TeamSearchBrowser;
import com.t.goalui.fragment.BaseFragment;

/**
 * 球队搜索Fragment
 * 
 */
public class TeamSearchFragment extends BaseFragment<PhoApplication> {

	private TeamSearchBrowser searchView;
	// 球队的关键字
	private String searchKey;

	public static TeamSearchFragment newInstance() {
		Bundle args = new Bundle();
		TeamSearchFragment fragment = new TeamSearchFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The default is the field's current value, which is null on a new instance. A missing
		// m_team_search_key therefore hands null to getTeamSearchTaskMark.
		searchKey = getArguments().getString(
				"m_team_search_key", searchKey);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The browser is built once and reused across view re-creation. The task mark is fetched
		// again with the same key each time.
		if (null == searchView) {
			searchView = new TeamSearchBrowser(activity);
		}

		searchView.initLoadableView(app.getTaskMarkPool().getTeamSearchTaskMark(
				searchKey));

		return searchView;
	}
}
