/*
 * Shows the match analysis view for the m_match_id argument and an optional other player id. On
 * every flush it refreshes the view's achieve button state and restarts its chart animation.
 */
package com.alsavio.tgoal.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.view.match.MyMatchAnalyzeView;
import com.t.goalui.fragment.BaseFragment;

public class MyMatchAnalyzeFragment extends BaseFragment<PhoApplication> {
	
	private long matchId;
	private MyMatchAnalyzeView analyzeView;
	/**
	 * -49 is both the field default and the fallback when m_other_player_id is missing, so an
	 * absent id reaches the view as -49.
	 */
	private long otherPlayerId = -49;
	
	public static final MyMatchAnalyzeFragment newInstance(){
		return new MyMatchAnalyzeFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		matchId = bundle.getLong("m_match_id", 0);
		otherPlayerId = bundle.getLong("m_other_player_id", -49);
	}
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		if (analyzeView == null) {
			analyzeView = new MyMatchAnalyzeView(activity, matchId, otherPlayerId);
		}
		return analyzeView;
	}
	
	@Override
	public void flushView(int type) {
		super.flushView(type);
		if (analyzeView != null) {
			analyzeView.updateAchieveButtonState();
			analyzeView.startChartAnimation();
		}
	}
	
	public Bitmap getScrollViewBitMap() {
		// Requires createView to have built analyzeView.
		return analyzeView.getScrollViewBitMap();
	}
	
}
