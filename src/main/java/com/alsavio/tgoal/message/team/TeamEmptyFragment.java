/*
 * Shows the empty state for a user without a team: a tip line and two buttons. The fragment is
 * itself the click listener for both buttons. A click starts either CreateTeamFrame or
 * JoinTeamFrame through the application context.
 */
package com.alsavio.tgoal.message.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.frame.CreateTeamFrame;
import com.alsavio.tgoal.frame.JoinTeamFrame;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.fragment.BaseFragment;

/**
 * 我的球队空状态
 * 
 */
public class TeamEmptyFragment extends BaseFragment<PhoApplication> implements
		View.OnClickListener {

	public static TeamEmptyFragment newInstance() {
		Bundle args = new Bundle();
		TeamEmptyFragment fragment = new TeamEmptyFragment();
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with no parent, so the layout parameters of its root element are
		// not applied.
		View view = inflater.inflate(R.layout.my_team_empty_layout, null);
		TextView tipsTV = (TextView) view.findViewById(R.id.team_tips);
		String defaultString = getString(R.string.team_empty_create_tops2);
		String tempString1 = getString(R.string.team_empty_create_tops_keywords1);
		String tempString2 = getString(R.string.team_empty_create_tops_keywords2);
		// The tip text comes from CommonUtils.renderSpecifyString. It is given the template
		// string, both keyword strings and the common green colour.
		tipsTV.setText(CommonUtils.renderSpecifyString(defaultString,
				tempString1, tempString2,
				getResources().getColor(R.color.common_green_color)));

		view.findViewById(R.id.create_team).setOnClickListener(this);
		view.findViewById(R.id.join_team).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// 创建球队
		case R.id.create_team:
			// Both branches start the activity from the application context, which Android only
			// allows with FLAG_ACTIVITY_NEW_TASK. SINGLE_TOP keeps a second copy from being
			// created when the target is already on top. setPackage keeps the intent inside this
			// app.
			intent = new Intent(activity, CreateTeamFrame.class);
			intent.setPackage(app.getPackageName());
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			app.startActivity(intent);
			break;
		// 加入球队
		case R.id.join_team:
			intent = new Intent(activity, JoinTeamFrame.class);
			intent.setPackage(app.getPackageName());
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			app.startActivity(intent);
			break;
		// Clicks on any other view id are ignored.
		default:
			break;
		}
	}

}
