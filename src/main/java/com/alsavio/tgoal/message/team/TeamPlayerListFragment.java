/*
 * Shows the stored user's team roster. The team id is read from the saved user info and used to
 * get a team introduce-info task mark for a TeamPlayerListView. flushView reloads the list.
 */
package com.alsavio.tgoal.message.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.view.team.TeamPlayerListView;
import com.t.goalui.fragment.BaseFragment;

/**
 * 球队队员列表界面
 *
 */
public class TeamPlayerListFragment extends BaseFragment<PhoApplication> {
	
	private long teamId;
	
	private TeamPlayerListView  playerListView ;
	
	
	public static TeamPlayerListFragment newInstance() {
		Bundle args = new Bundle();
		TeamPlayerListFragment fragment = new TeamPlayerListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (playerListView == null) {
			playerListView = new TeamPlayerListView(activity);
		}
		// MyTeamFrame shows this list only for a user who has a team.
		teamId = app.getSharedPrefManager().getUserInfo().getTeamInfo().getId();
		// The team id is read again on every createView. A team change in the stored user info
		// therefore reaches the task mark the next time the view is built.
		playerListView.initLoadableView(app.getTaskMarkPool().getTeamIntroduceInfoTaskMark(teamId));
		return playerListView;
	}

	@Override
	public void flushView(int what) {
		super.flushView(what);
		if (playerListView != null) {
			playerListView.handleRefreshLoadItem();
		}
	}

	
	
}
