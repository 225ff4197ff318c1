/*
 * Shows a TeamRecommendedBrowser that loads its content through a task mark from the application's
 * task mark pool.
 */
package com.alsavio.tgoal.message.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.view.team.TeamRecommendedBrowser;
import com.t.goalui.fragment.BaseFragment;

/**
 * 球队推荐Fragment
 * 
 */
public class TeamRecommendedFragment extends BaseFragment<PhoApplication> {

	private TeamRecommendedBrowser recommendedView;

	public static TeamRecommendedFragment newInstance() {
		Bundle args = new Bundle();
		TeamRecommendedFragment fragment = new TeamRecommendedFragment();
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The browser is built once and reused. A fresh task mark is created by
		// createTeamRecommendedTaskMark and passed in on every view creation.
		if (null == recommendedView) {
			recommendedView = new TeamRecommendedBrowser(activity);
		}
		recommendedView.initLoadableView(app.getTaskMarkPool().createTeamRecommendedTaskMark());
		return recommendedView;
	}
}
