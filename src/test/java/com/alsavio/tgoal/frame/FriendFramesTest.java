/*
 * Exercises the friend screens against the server through Robolectric. It covers the friend list
 * with its long-click delete, letter bar and search filter; the list's refresh indicator when the
 * server is down; the find-friends screen with received requests, a contact from the phone's
 * address book and a search; and a player's card sending a request. Server state is set up
 * beforehand by direct calls made as whichever user is signed in, and outcomes are checked both on
 * screen and by later calls. The address book is a query-only provider whose rows come from a
 * static list of numbers.
 */
package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alsavio.tgoal.QueryOnlyProvider;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.view.stickylistheaders.StickyListHeadersListView;
import com.seldetro.data.type.TaskMark;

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
        // Each of Amy, Max and Zed is created and made a friend of Lea in turn.
        for (String name : new String[]{"Amy", "Max", "Zed"}) {
            completeUser(name);
            befriend(lea);
        }

        UserFriendsFrame friends = open(UserFriendsFrame.class);
        // Friends load asynchronously and list rows exist only after layout, so the window is laid
        // out again on each poll until the last name shows.
        waitFor(() -> {
            layOutWindow(friends.getWindow().getDecorView());
            return withText(friends, "Zed") != null;
        });
        View max = withText(friends, "Max");
        while (max.getId() != R.id.friend_item) max = (View) max.getParent();
        assertTrue(max.performLongClick());
        // Confirms the delete by the dialog's OK text, then waits for Max's row to go.
        press(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.dialog_btn_ok)));
        waitFor(() -> {
            layOutWindow(friends.getWindow().getDecorView());
            return withText(friends, "Max") == null;
        });

        // the letter bar: a strip beside the list, on the screen from top to bottom
        View bar = friends.findViewById(R.id.bar);
        Rect seen = new Rect();
        // The bar must be visible over its full height and narrower than a quarter of that height.
        assertTrue(bar.getGlobalVisibleRect(seen) && seen.height() == bar.getHeight() && seen.width() < seen.height() / 4);
        // A touch at 25.5/27 of the bar's height lands in the middle of the 26th of 27 equal
        // bands; the list must then select Zed.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, bar.getHeight() * 25.5f / 27, 0));
        ListView list = ((StickyListHeadersListView) friends.findViewById(R.id.user_friend_list)).getmList();
        assertEquals("Zed", ((com.alsavio.tgoal.bean.FriendInfo) list.getItemAtPosition(list.getSelectedItemPosition())).getNickName());

        // Typing Am filters the list so Amy stays and Zed is hidden.
        type(friends, R.id.searchEdt, "Am");
        layOutWindow(friends.getWindow().getDecorView());
        assertNotNull(withText(friends, "Amy"));
        assertNull(withText(friends, "Zed"));
    }

    @Test
    public void aListThatFailsToLoadStopsSpinning() throws Exception {
        completeUser("Ivy");
        withServerDown(() -> {
            UserFriendsFrame friends = open(UserFriendsFrame.class);
            // Waits until the friends task mark reads STATUS_WAITING; the refresh indicator must
            // then be off and not left spinning.
            waitFor(() -> marks().creatGetFriendsTaskMark().getTaskStatus() == TaskMark.STATUS_WAITING);
            assertFalse(((SwipeRefreshLayout) friends.findViewById(R.id.swipeRefresh)).isRefreshing());
        });
    }

    @Test
    public void contactsAreRequestedAcceptedAndRefused() throws Exception {
        BaseUserInfo nia = completeUser("Nia");
        BaseUserInfo oli = completeUser("Oli");
        BaseUserInfo quin = completeUser("Quin");
        completeUser("Rex");
        BaseUserInfo pat = completeUser("Pat");
        // Nia and Quin each send Pat a request while signed in as themselves; Oli and Rex send
        // none.
        for (BaseUserInfo asker : new BaseUserInfo[]{nia, quin}) {
            logInAs(asker);
            assertNull(run(rc -> jobs().invientFriend(rc, marks().createInvientFriendTaskMark(), pat.getId())).ex);
        }
        logInAs(pat);
        // Oli's number is put in the address book before the provider is registered for the
        // contacts authority, so the find screen can show him.
        Contacts.phones.add(oli.getUserPhone());
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);

        AddFriendFrame find = open(AddFriendFrame.class, new Intent(app, AddFriendFrame.class));
        waitFor(() -> {
            layOutWindow(find.getWindow().getDecorView());
            return withText(find, "Oli") != null && withText(find, "Quin") != null;
        });
        // Oli gets a new request, Nia's request is accepted, and Quin's is refused by a long click
        // on his row confirmed with OK.
        press(rowView(withText(find, "Oli")).findViewById(R.id.add));
        press(rowView(withText(find, "Nia")).findViewById(R.id.accept));
        longClickRow(withText(find, "Quin"));
        press(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.dialog_btn_ok)));
        waitFor(() -> {
            layOutWindow(find.getWindow().getDecorView());
            return withText(find, "Nia") == null && withText(find, "Quin") == null;
        });
        // Oli, asked already, is offered neither accept nor a new request
        for (int button : new int[]{R.id.accept, R.id.add}) assertEquals(View.GONE, rowView(withText(find, "Oli")).findViewById(button).getVisibility());

        type(find, R.id.searchEdt, "Rex");
        press(find, R.id.search);
        waitFor(() -> {
            layOutWindow(find.getWindow().getDecorView());
            return withText(find, "Rex") != null;
        });

        // Reloading Pat's friends from the server must now list Nia first under the cache key
        // m_friend_list_size.
        assertNull(run(rc -> jobs().getUserFriends(rc, marks().creatGetFriendsTaskMark())).ex);
        assertEquals("Nia", app.getPhoRawCache().getFriendInfoCache().get("m_friend_list_size").get(0).getNickName());
        logInAs(oli);
        // Signed in as Oli, the test answers Pat's request with 1; the call must succeed, which
        // shows the add button reached the server.
        assertNull(run(rc -> jobs().invientFriendHandle(rc, marks().createInvientFriendHandelTaskMark(pat.getId(), 1), pat.getId(), 1)).ex);
    }

    @Test
    public void aPlayersCardSendsAFriendRequest() throws Exception {
        BaseUserInfo sam = completeUser("Sam");
        // Sam creates the team Owls, which the card must then show as Sam's team.
        assertNull(run(rc -> jobs().createTeam(rc, marks().createTeamTaskMark(), 1700000000L, "Owls", 2L, 1L, "")).ex);
        BaseUserInfo ray = completeUser("Ray");
        Intent intent = new Intent(app, UserFriendCenterFrame.class).putExtra("m_friend_user_id", sam.getId());

        UserFriendCenterFrame card = open(UserFriendCenterFrame.class, intent);
        waitFor(() -> "Sam".equals(textOf(card, R.id.user_name)));
        assertEquals("Owls", textOf(card, R.id.user_team));
        // The toolbar button sends Ray's request, confirmed by the toast.
        press(card, R.id.toolbar_edit);
        waitFor(() -> app.getString(R.string.invient_friend_msg).equals(latestToast()));

        logInAs(sam);
        // Sam answers Ray's request with 1; when Ray reopens the card, the request button must be
        // hidden.
        assertNull(run(rc -> jobs().invientFriendHandle(rc, marks().createInvientFriendHandelTaskMark(ray.getId(), 1), ray.getId(), 1)).ex);
        logInAs(ray);
        UserFriendCenterFrame again = open(UserFriendCenterFrame.class, intent);
        waitFor(() -> "Sam".equals(textOf(again, R.id.user_name)));
        assertEquals(View.GONE, again.findViewById(R.id.toolbar_edit).getVisibility());
    }

    /** The list row that holds a view. */
    private static View rowView(View inRow) {
        while (!(inRow.getParent() instanceof ListView)) inRow = (View) inRow.getParent();
        // A view with no ListView above it fails with an exception once the walk leaves the view
        // tree.
        return inRow;
    }

    /** The phone's address book: the numbers listed, each under its own name. */
    public static class Contacts extends QueryOnlyProvider {
        /**
         * Static so the test can fill it before Robolectric creates the provider; the code here
         * never removes an entry.
         */
        static final List<String> phones = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query, whatever its uri, selection or sort order, returns one row per stored
            // number: the text Contact plus the number, then the number. The projection must name
            // exactly two columns in that order, since MatrixCursor rejects a row of another
            // length.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String phone : phones) cursor.addRow(new Object[]{"Contact " + phone, phone});
            return cursor;
        }
    }
}
