/*
 * Displays player match info passed in the fragment arguments in a TeamPlayerDataBrowser. onCreate
 * copies the list, data type and extra string into fields. createView hands them to the browser,
 * which is built once and reused, and then initialises it, with no task mark involved.
 */
package com.alsavio.tgoal.message.team;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.bean.TeamPlayerMatchInfo;
import com.alsavio.tgoal.view.team.TeamPlayerDataBrowser;
import com.t.goalui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 球队队员列表基础信息Frag
 */
public class TeamPlayerMatchInfoSummaryFragment extends BaseFragment<PhoApplication> {

	private TeamPlayerDataBrowser matchInfoView;
	private List<TeamPlayerMatchInfo> playerMatchInfos = new ArrayList<>() ;
	//数据类型
	private int dataType ;
	//其他数据
	private String stringValue ;
	
	public static TeamPlayerMatchInfoSummaryFragment newInstance() {
		TeamPlayerMatchInfoSummaryFragment fragment = new TeamPlayerMatchInfoSummaryFragment();
		return fragment;
	}
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// newInstance sets no arguments, so the caller must supply them before onCreate. Absent
		// keys give a null list, a data type of 0 or a null string.
		playerMatchInfos = (List<TeamPlayerMatchInfo>)getArguments().getSerializable("player_match_info") ;
		dataType = getArguments().getInt("data_type") ;
		stringValue = getArguments().getString("string_value");
	}
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (null == matchInfoView) {
			matchInfoView = new TeamPlayerDataBrowser(activity);
		}
		// Data goes in before initLoadableView. In this variant the match id is fixed at -49L and
		// the last flag is false.
		matchInfoView.setPlayerMatchInfoList(playerMatchInfos, dataType, stringValue, -49L , false);
		matchInfoView.initLoadableView();
		return matchInfoView;
	}
}
