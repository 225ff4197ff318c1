/*
 * Shows a LoginView built in code and, after the base handling, passes three flush event codes on
 * to it while ignoring all others.
 */
package com.alsavio.tgoal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.view.account.LoginView;
import com.t.goalui.fragment.BaseFragment;

public class LoginFragment extends BaseFragment<PhoApplication> {
	
	private LoginView loginView;
	
	public static final LoginFragment newInstance(){
		return new LoginFragment();
	}
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		loginView = new LoginView(activity);
		return loginView;
	}
	
	@Override
	public void flushView(int arg0) {
		super.flushView(arg0);
		// Only 5002, 5003 and 5023 are passed on; the null check covers a flush that arrives
		// before createView.
		switch (arg0) {
		// events handled by the login view itself
		case 5002:
		case 5003:
		case 5023:
			if(null != loginView )
				loginView.flushView(arg0);
			break;

		default:
			break;
		}
	}	
}
