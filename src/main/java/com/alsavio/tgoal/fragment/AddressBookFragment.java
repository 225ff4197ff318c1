/*
 * Shows the phone address book in a FriendSearchBrowser that loads nothing until READ_CONTACTS is
 * granted. createView builds a new browser each time and asks the host activity for the
 * permission. The grant callback then hands the browser an address-book task mark to start
 * loading, and flushView later asks that same browser to refresh its loaded items.
 */
package com.alsavio.tgoal.fragment;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.view.friend.FriendSearchBrowser;
import com.t.goalui.fragment.BaseFragment;
import com.t.goalui.permission.PermissionActivity;

/**
 * 通讯录
 *
 */
public class AddressBookFragment extends BaseFragment<PhoApplication>{
	
	private FriendSearchBrowser addressBookView;
	
	public static final AddressBookFragment newInstance(){
		return new AddressBookFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected View createView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		addressBookView = new FriendSearchBrowser(activity);
		((BackToolBarActivity)getActivity()).checkPermission(new PermissionActivity.GrantedCallback() {
			@Override
			public void superPermission() {
				addressBookView.initLoadableView(app.getTaskMarkPool().createGetAddressBookListTaskMark());
			}
		}, Manifest.permission.READ_CONTACTS);
		return addressBookView; 
	}

	@Override
	public void flushView(int typeTag) {
		if(addressBookView != null){
			addressBookView.handleRefreshLoadItem();
		}
	}
}
