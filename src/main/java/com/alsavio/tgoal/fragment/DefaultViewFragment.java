/*
 * Shows a SplashView as the fragment's whole content, with nothing loaded or refreshed.
 */
package com.alsavio.tgoal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.view.SplashView;
import com.t.goalui.fragment.BaseFragment;

public class DefaultViewFragment extends BaseFragment<PhoApplication>{
	
	private SplashView defaultView;
	
	public static final DefaultViewFragment newInstance(){
		return new DefaultViewFragment();
	}

	@Override
	protected View createView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The splash view is built on the first createView only, and later calls return that same
		// instance.
		if(defaultView == null){
			defaultView = new SplashView(activity);
		}
		return defaultView; 
	}
}
