/*
 * Shows a new RegistView on each createView. flushView passes it only typeTags 5000 and 5001;
 * other tags go only to the base class.
 */
package com.alsavio.tgoal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.view.account.RegistView;
import com.t.goalui.fragment.BaseFragment;

public class RegistFragment extends BaseFragment<PhoApplication>{
	
	private RegistView registView;
	
	public static final RegistFragment newInstance(){
		return new RegistFragment();
	}

	@Override
	protected View createView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		registView = new RegistView(activity);
		return registView; 
	}
	
	@Override
	public void flushView(int typeTag) {
		super.flushView(typeTag);
		switch (typeTag) {
		case 5000:
		case 5001:
			// registView is null until createView has run.
			if(registView != null){
				registView.flushView(typeTag);
			}
			break;
		}
	}
}
