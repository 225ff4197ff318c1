/*
 * Shows the last-match ranking for one data type, read from the m_match_rank_data_type argument
 * with 1 as the fallback, and passes flushView on to its MatchRankBrowser.
 */
package com.alsavio.tgoal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.task.TeamTypeTaskMark;
import com.alsavio.tgoal.view.match.MatchRankBrowser;
import com.t.goalui.fragment.BaseFragment;

public class MatchLastRankFragment extends BaseFragment<PhoApplication> {
	
	private MatchRankBrowser matchRankView;
	private int dataType;
	
	public static final MatchLastRankFragment newInstance(){
		return new MatchLastRankFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// The caller must set arguments before onCreate, as FootballRankFragment does.
		dataType = bundle.getInt("m_match_rank_data_type", 1);
	}
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		// The browser is built once and kept for the fragment's life, but initLoadableView is
		// called on each createView with the task mark the pool returns for dataType.
		TeamTypeTaskMark taskMark = app.getTaskMarkPool().getMatchLastRankTaskMark(dataType);
		if (matchRankView == null) {
			matchRankView = new MatchRankBrowser(app, dataType);
		}
		matchRankView.initLoadableView(taskMark);
		return matchRankView;
	}
	
	@Override
	public void flushView(int type) {
		super.flushView(type);
		// Before createView has run matchRankView is null, so there is nothing to flush.
		if (matchRankView != null) {
			matchRankView.flushView(type);
		}
	}
}
