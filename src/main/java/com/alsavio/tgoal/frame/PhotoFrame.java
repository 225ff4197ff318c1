/*
 * Hosts a photo list fragment and returns the picked image to the caller. The fragment is reused
 * by tag when one already exists. Message 5500 carries the chosen Uri in msg.obj; it is placed in
 * the result intent with RESULT_OK before the activity finishes.
 */
package com.alsavio.tgoal.frame;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.fragment.PhotoListFragment;
import com.seldetro.DebugLog;

public class PhotoFrame extends BackToolBarActivity {

    private PhotoListFragment photoFragment;
    private FragmentManager fragmentManager;
    private static final String FRAGMENT_TAG = "fragment_tag_photo_listview";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_manager_frame);
        fragmentManager = getSupportFragmentManager();
        setupContentView();
    }

    private void setupContentView()
    {
        // Looking up the tag first reuses a fragment the FragmentManager already holds, for
        // example after recreation, instead of creating a second instance.
        photoFragment = (PhotoListFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (photoFragment ==null)
        {
            photoFragment = PhotoListFragment.newInstance();
        }
        fragmentManager.beginTransaction().replace(R.id.photo_frame_fragment_container, photoFragment,
                FRAGMENT_TAG).commit();
    }

    @Override
    protected String getTitleViewText() {
        return getResources().getString(R.string.avatar_photo_pick_title);
    }

    @Override
    public void subHandleMessage(Message msg) {
        DebugLog.debug(true,CLASS_NAME2,"handleMessage: " + msg);
        // Messages that arrive while finishing are dropped, including ones that would otherwise
        // reach super.subHandleMessage.
        if (!isFinishing()) {
            switch (msg.what) {
                case 5500: {
                    Intent intent = new Intent();
                    // msg.obj must be a Uri for message 5500; any other type makes this cast throw
                    // ClassCastException.
                    intent.setData((Uri) msg.obj);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                    break;
                }
                default: {
                    super.subHandleMessage(msg);
                    break;
                }
            }
        }
    }
}
