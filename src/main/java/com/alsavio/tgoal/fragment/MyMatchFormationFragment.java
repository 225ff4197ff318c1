/*
 * Shows one recorded formation. onCreate reads the formation type and a serialized position list
 * from the arguments. createView inflates the layout, writes the formation name into the title
 * text, and hands a FormationInfo plus the positions to the formation view before it loads.
 * getScrollViewBitMap renders the enclosing ScrollView to a Bitmap over the common background
 * color.
 */
package com.alsavio.tgoal.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.FormationInfo;
import com.alsavio.tgoal.bean.PositionInfo;
import com.t.seldetro.util.BitmapUtils;
import com.alsavio.tgoal.view.match.MyMatchFormationView;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyMatchFormationFragment extends BaseFragment<PhoApplication>{
	
	private ScrollView scrollView;
	private MyMatchFormationView formationView;
	private int formationType;
	private List<PositionInfo> positionList = new ArrayList<PositionInfo>();
	
	public static final MyMatchFormationFragment newInstance(){
		return new MyMatchFormationFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// getInt without a default gives 0 when formation_type is missing; a missing position_list
		// turns the list into null.
		formationType = bundle.getInt("formation_type");
		positionList = (List<PositionInfo>) bundle.getSerializable("position_list");
	}
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View vRoot = inflater.inflate(R.layout.my_match_formation_layout, null);
		scrollView = (ScrollView)vRoot.findViewById(R.id.content);
		TextView type = (TextView)vRoot.findViewById(R.id.formation_type);
		// The same formation name fills both this title and the FormationInfo passed to the view.
		type.setText(getString(R.string.my_record_team_match_formation_text, CommonUtils.getFormationName(formationType)));
		formationView = (MyMatchFormationView) vRoot.findViewById(R.id.formation_list);
		FormationInfo formationInfo = new FormationInfo();
		formationInfo.setName(CommonUtils.getFormationName(formationType));
		formationInfo.setType(formationType);
		formationView.setFormation(formationInfo);
		formationView.setPositionInfoList(positionList);
		formationView.initLoadableView();
		return vRoot;
	}
	
	@Override
	public void flushView(int type) {
		super.flushView(type);
	}
	
	public Bitmap getScrollViewBitMap() {
		// Requires createView to have run, since scrollView is set only there.
		return BitmapUtils.getBitmapByView(scrollView, R.color.common_background_color);
	}
	
}
