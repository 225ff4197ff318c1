/*
 * Shows match statistics for the match id in the m_match_id argument, with 0 as the fallback, and
 * hands out a Bitmap taken from the statistics view.
 */
package com.alsavio.tgoal.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.view.match.MatchDataStatisticsView;
import com.t.goalui.fragment.BaseFragment;

public class MatchStatsFragment extends BaseFragment<PhoApplication> {

	private long matchId;
	private MatchDataStatisticsView statsView;

	public static final MatchStatsFragment newInstance() {
		return new MatchStatsFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		matchId = bundle.getLong("m_match_id", 0);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		// The view is built once with the match id and reused when the fragment's view is
		// recreated.
		if (statsView == null) {
			statsView = new MatchDataStatisticsView(activity, matchId);
		}
		return statsView;
	}

	@Override
	public void flushView(int type) {
		super.flushView(type);
	}

	public Bitmap getScrollViewBitMap() {
		// Needs createView to have run, since statsView is only set there.
		return statsView.getScrollViewBitMap();
	}

}
