/*
 * Shows the system court list beside a side letter bar. createView inflates both from one layout,
 * starts the list loading with the pool's court list task mark for 0, and gives the bar its
 * overlay text view. Each letter the user picks goes to the list's handleSeekBarSearch.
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

public class SystemCourtFragment extends BaseFragment<PhoApplication> implements SideLetterBar.OnLetterChangedListener{
	
	private SystemCourtListView courtListView;
	private SideLetterBar letterBar;
	
	public static final SystemCourtFragment newInstance(){
		return new SystemCourtFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected View createView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.system_court_view, null);
		courtListView = (SystemCourtListView) mainView.findViewById(R.id.system_court);
		// A new list is inflated and starts loading on every createView.
		courtListView.initLoadableView(app.getTaskMarkPool().getCourtListTaskMark(0));
		TextView overlay = (TextView) mainView.findViewById(R.id.tv_letter_overlay);
		letterBar = (SideLetterBar) mainView.findViewById(R.id.bar);
		letterBar.setOverlay(overlay);
		letterBar.setOnLetterChangedListener(this);
		return mainView; 
	}

	@Override
	public void onLetterChanged(String letter) {
		courtListView.handleSeekBarSearch(letter);
	}
}
