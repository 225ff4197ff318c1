/*
 * Hosts a TeamMessageBrowser loaded by a team-message task mark. The owning screen can switch its
 * select mode and trigger a refresh.
 */
package com.alsavio.tgoal.message.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.view.match.TeamMessageBrowser;
import com.t.goalui.fragment.BaseFragment;

/**
 * 球队消息Fragment
 * 
 * 
 */
public class TeamMessageFragment extends BaseFragment<PhoApplication> {

	private TeamMessageBrowser messageListView;

	public static final TeamMessageFragment newInstance() {
		return new TeamMessageFragment();
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		if (null == messageListView) {
			// The browser is built with the application, not the activity, as its context. It is
			// reused across view re-creation.
			messageListView = new TeamMessageBrowser(app);
		}
		messageListView.initLoadableView(app.getTaskMarkPool()
				.createGetTeamMessageTaskMark());
		return messageListView;
	}
	
	/**
	 * Calls made before the first createView are ignored, because the browser does not exist yet.
	 */
	public void setSelectMode(boolean status){
		if (null != messageListView) {
			messageListView.setSelectMode(status);
		}
	}
	
	/**
	 * This needs createView to have run, since messageListView is only assigned there.
	 */
	public void refresh() {
			messageListView.handleRefreshLoadItem();
	}

}
