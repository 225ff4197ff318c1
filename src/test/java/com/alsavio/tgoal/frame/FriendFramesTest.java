package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.view.stickylistheaders.StickyListHeadersListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Jobs 47 to 49: the friend list, finding friends, a player's card. */
@RunWith(RobolectricTestRunner.class)
public class FriendFramesTest extends ScreenTestSupport {

    @Test
    public void friendsAreListedJumpedToSearchedAndDeleted() throws Exception {
        BaseUserInfo lea = completeUser("Lea");
        for (String name : new String[]{"Amy", "Max", "Zed"}) {
            completeUser(name);
            befriend(lea);
        }

        UserFriendsFrame friends = open(UserFriendsFrame.class);
        waitFor(() -> {
            laidOut(friends);
            return withText(friends, "Zed") != null;
        });
        View max = withText(friends, "Max");
        while (max.getId() != R.id.friend_item) max = (View) max.getParent();
        assertTrue(max.performLongClick());
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.dialog_btn_ok)).performClick();
        waitFor(() -> {
            laidOut(friends);
            return withText(friends, "Max") == null;
        });

        View bar = friends.findViewById(R.id.bar);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, bar.getHeight() * 25.5f / 27, 0));
        ListView list = ((StickyListHeadersListView) friends.findViewById(R.id.user_friend_list)).getmList();
        assertEquals("Zed", ((com.alsavio.tgoal.bean.FriendInfo) list.getItemAtPosition(list.getSelectedItemPosition())).getNickName());

        type(friends, R.id.searchEdt, "Am");
        laidOut(friends);
        assertNotNull(withText(friends, "Amy"));
        assertNull(withText(friends, "Zed"));
    }
}
