package com.alsavio.tgoal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.view.affiche.AfficheListBrowser;
import com.t.goalui.fragment.BaseFragment;

/**
 * Builds a new list view on every createView, each with a fresh task mark from
 * createMessageTaskMark.
 */
public class MessageFragment extends BaseFragment<PhoApplication>{
	
	public static final MessageFragment newInstance(){
		return new MessageFragment();
	}
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		AfficheListBrowser aflv = new AfficheListBrowser(app);
		aflv.initLoadableView(app.getTaskMarkPool().createMessageTaskMark());
		return aflv;
	}
}
