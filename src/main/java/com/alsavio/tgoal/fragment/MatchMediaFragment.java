/*
 * Shows a list of match media items passed in through the match_media_list argument as a
 * serialized list.
 */
package com.alsavio.tgoal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.MatchMediaInfo;
import com.alsavio.tgoal.view.match.MatchMediaListView;
import com.t.goalui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MatchMediaFragment extends BaseFragment<PhoApplication> {
	
	private MatchMediaListView mediaListView;
	private List<MatchMediaInfo> mediaList = new ArrayList<MatchMediaInfo>();
	
	public static final MatchMediaFragment newInstance(){
		return new MatchMediaFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// The cast assumes the stored Serializable is a List of MatchMediaInfo; a missing key
		// gives null, which replaces the empty default list.
		mediaList = (List<MatchMediaInfo>) bundle.getSerializable("match_media_list");
	}
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		if (mediaListView == null) {
			mediaListView = new MatchMediaListView(activity);
		}
		// With a null list, the view keeps whatever list it already had, and initLoadableView
		// still runs.
		if (mediaList != null)
			mediaListView.setMatchMediaInfoList(mediaList);
		mediaListView.initLoadableView();
		return mediaListView;
	}
	
	@Override
	public void flushView(int type) {
		super.flushView(type);
	}
}
