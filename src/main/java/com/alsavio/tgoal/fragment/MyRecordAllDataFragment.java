/*
 * Shows all recorded data for the match in m_match_id, forwards flushView and the stay-time
 * display switch to that view, and can return its content as a Bitmap.
 */
package com.alsavio.tgoal.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.view.match.MyRecordAllDataView;
import com.t.goalui.fragment.BaseFragment;

public class MyRecordAllDataFragment extends BaseFragment<PhoApplication> {
	
	private long matchId;
	private MyRecordAllDataView allDataView;
	
	public static final MyRecordAllDataFragment newInstance(){
		return new MyRecordAllDataFragment();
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
		// Built once with the match id and kept across later view recreations.
		if (allDataView == null) {
			allDataView = new MyRecordAllDataView(activity, matchId);
		}
		return allDataView;
	}
	
	@Override
	public void flushView(int type) {
		super.flushView(type);
		if (allDataView != null) {
			allDataView.flushView(type);			
		}
	}

	/**设置显示停球时间*/
	public void setShowStayTime(boolean b){
		// Calls made before createView change nothing, so the switch must be sent after the view
		// exists.
		if (allDataView != null) {
			allDataView.setShowStayTime(b);
		}
	}
	
	public Bitmap getScrollViewBitMap() {
		// Requires allDataView, unlike the null-checked methods above.
		return allDataView.getScrollViewBitMap();
	}
}
