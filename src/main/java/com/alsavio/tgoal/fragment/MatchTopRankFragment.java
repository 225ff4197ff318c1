/*
 * Shows the overall top ranking for the data type in m_match_rank_data_type (1 when absent), using
 * a MatchTopRankBrowser that also receives every flushView.
 */
package com.alsavio.tgoal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.task.MatchTopRankTaskMark;
import com.alsavio.tgoal.view.match.MatchTopRankBrowser;
import com.t.goalui.fragment.BaseFragment;

public class MatchTopRankFragment extends BaseFragment<PhoApplication> {
	
	private MatchTopRankBrowser matchTopView;
	private int dataType;
	
	public static final MatchTopRankFragment newInstance(){
		return new MatchTopRankFragment();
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
		// The browser is created only once, but each createView reloads it with the pool's task
		// mark for dataType, so the type fixed in onCreate drives both.
		MatchTopRankTaskMark taskMark = app.getTaskMarkPool().getMatchTopRankTaskMark(dataType);
		if (matchTopView == null) {
			matchTopView = new MatchTopRankBrowser(app, dataType);
		}
		matchTopView.initLoadableView(taskMark);
		return matchTopView;
	}
	
	@Override
	public void flushView(int type) {
		super.flushView(type);
		// Before createView has run matchTopView is null and there is nothing to flush.
		if (matchTopView != null) {
			matchTopView.flushView(type);
		}
	}
}
