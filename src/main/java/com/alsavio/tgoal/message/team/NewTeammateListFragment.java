/*
 * Shows a TeammateListView that loads the new-teammate list through a task mark taken from the
 * application's task mark pool.
 */
package com.alsavio.tgoal.message.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.view.team.TeammateListView;
import com.t.goalui.fragment.BaseFragment;

/**
 * 新队员列表Frag
 * 
 */
public class NewTeammateListFragment extends BaseFragment<PhoApplication> {

	private TeammateListView newTeammatesView ;
	
	public static NewTeammateListFragment newInstance() {
		Bundle args = new Bundle();
		NewTeammateListFragment fragment = new NewTeammateListFragment();
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The list view survives view re-creation. Only the first call builds it, and later calls
		// return the same instance.
		if (null == newTeammatesView) {
			newTeammatesView = new TeammateListView(activity);
		}
		
		// A task mark is requested on every createView, including when the view is reused, so the
		// view is initialised again each time.
		newTeammatesView.initLoadableView(app.getTaskMarkPool()
				.createNewTeammateListTaskMark());
		
		return newTeammatesView;
	}

}
