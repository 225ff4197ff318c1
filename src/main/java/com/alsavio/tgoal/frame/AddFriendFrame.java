/*
 * Shows a friend search view built from the phone's address book, and loads it only once
 * permission to read contacts is granted.
 */
package com.alsavio.tgoal.frame;

import android.os.Bundle;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.view.friend.FriendSearchBrowser;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.goalui.permission.PermissionActivity;

public class AddFriendFrame extends BackToolBarActivity implements ResultReceiver {

    private FriendSearchBrowser contactsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contactsView = new FriendSearchBrowser(this);
        // The view is set as content whether or not permission is granted. initLoadableView with
        // the address book task mark runs only in the granted callback, so without permission the
        // view is shown but never loaded.
        checkPermission(new PermissionActivity.GrantedCallback() {
            @Override
            public void superPermission() {
                contactsView.initLoadableView(((PhoApplication) application).getTaskMarkPool().createGetAddressBookListTaskMark());
            }
        }, android.Manifest.permission.READ_CONTACTS);
        setContentView(contactsView);
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.invient_friend_loading_tips);
    }

    @Override
    public void receiveResult(TaskMark mark, ActionException err, Object data) {

    }
}
