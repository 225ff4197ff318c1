/*
 * Shows a match-invite list that loads through a fresh task mark from the application's pool each
 * time createView runs, and exposes select mode and refresh.
 */
package com.alsavio.tgoal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.view.match.MatchInviteBrowser;
import com.t.goalui.fragment.BaseFragment;

public class MatchInviteFragment extends BaseFragment<PhoApplication> {
	
	private MatchInviteBrowser matchInviteView;
	
	public static final MatchInviteFragment newInstance(){
		return new MatchInviteFragment();
	}
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		// The view is kept across view recreations, so only its load task is reset here.
		if (matchInviteView == null) {
			matchInviteView = new MatchInviteBrowser(app);
		}
		matchInviteView.initLoadableView(app.getTaskMarkPool().createGetMatchInviteTaskMark());
		return matchInviteView;
	}
	
	public void setSelectMode(boolean b){
		// Before createView, the call does nothing.
		if (matchInviteView != null) {
			matchInviteView.setSelectMode(b);
		}
	}
	
	public void refresh(){
		matchInviteView.handleRefreshLoadItem();
	}
}
