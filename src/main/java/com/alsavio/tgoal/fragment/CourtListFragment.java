/*
 * Shows a list of courts with a side letter bar for jumping through it. createView inflates the
 * layout, starts the list loading with the court-list task mark from the application's pool, and
 * wires the bar's overlay text view and letter callback. Each touched letter goes to the list's
 * search, and refresh asks the list to reload.
 */
package com.alsavio.tgoal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.view.court.SystemCourtListView;
import com.alsavio.tgoal.view.sidebar.SideLetterBar;
import com.t.goalui.fragment.BaseFragment;

public class CourtListFragment extends BaseFragment<PhoApplication> implements SideLetterBar.OnLetterChangedListener{

	private SystemCourtListView courtListView;
	private SideLetterBar letterBar;

	public static final CourtListFragment newInstance() {
		return new CourtListFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.my_court_view , null);
		courtListView = (SystemCourtListView) view.findViewById(R.id.my_court);
		courtListView.initLoadableView(app.getTaskMarkPool().getCourtListTaskMark(1));
		
		TextView letterOverlay = (TextView) view.findViewById(R.id.tv_letter_overlay);
		letterBar = (SideLetterBar) view.findViewById(R.id.bar);
		letterBar.setOverlay(letterOverlay);
		letterBar.setOnLetterChangedListener(this);

		return view;
	}

	public void refresh(){
		// refresh may be called before createView has run, and the null check makes it a no-op
		// then.
		if (courtListView != null) {
			courtListView.handleRefreshLoadItem();
		}
	}

	@Override
	public void onLetterChanged(String letter) {
		courtListView.handleSeekBarSearch(letter);
	}
	
}
