/*
 * Builds the match's people through server jobs, then drives Dee's participant screen. Dee invites
 * Eve and Fay, each answers with 1, Eve joins a match created naming her, and Dee is logged in
 * again. On the screen, the toolbar opens the invite picker, Fay's row is chosen and the picker's
 * result is handed back by hand. Eve is then removed through her row's delete button and a confirm
 * dialog. The private stateOf helper asks the server for the match's invite state, so each wait
 * and the final check rest on what the server holds.
 */
package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.InviteFriendsStateInfo;
import com.alsavio.tgoal.bean.MatchInfoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Job 26: a friend invited to the match from the friend picker, a joined one removed. */
@RunWith(RobolectricTestRunner.class)
public class ParticipateFriendsFrameTest extends ScreenTestSupport {

    @Test
    public void friendInvitedAndJoinedOneRemoved() throws Exception {
        BaseUserInfo eve = completeUser("Eve");
        BaseUserInfo fay = completeUser("Fay");
        // The phones are kept because the loop below logs each friend in again with the shared
        // PASSWORD.
        String evePhone = eve.getUserPhone(), fayPhone = fay.getUserPhone();
        BaseUserInfo dee = completeUser("Dee");
        for (BaseUserInfo friend : new BaseUserInfo[]{eve, fay}) {
            // Each invite is sent while Dee, the last completed user, is current; a null ex is
            // read as the job ending without an exception.
            assertNull(run(rc -> jobs().invientFriend(rc, marks().createInvientFriendTaskMark(), friend.getId())).ex);
        }
        MatchInfoItem match = createMatch("Sunday", 0, String.valueOf(eve.getId()));
        for (String phone : new String[]{evePhone, fayPhone}) {
            logIn(phone, PASSWORD);
            assertNull(run(rc -> jobs().invientFriendHandle(rc, marks().createInvientFriendHandelTaskMark(dee.getId(), 1), dee.getId(), 1)).ex);
        }
        logIn(evePhone, PASSWORD);
        // Eve joins as herself, so her name is already on Dee's screen when it opens, while Fay is
        // only a friend not yet in the match.
        assertNull(run(rc -> jobs().joinMatch(rc, marks().createJoinMatchTaskMark(match.getId()), match.getId())).ex);
        // Dee is logged in last so that the participant screen and the picker act for Dee.
        logIn(dee.getUserPhone(), PASSWORD);

        Intent intent = new Intent(app, ParticipateFriendsFrame.class);
        intent.setPackage(app.getPackageName());
        intent.putExtra("m_match_id", match.getId());
        intent.putExtra("m_match_type", 0);
        ParticipateFriendsFrame screen = open(ParticipateFriendsFrame.class, intent);
        waitFor(() -> withText(screen, "Eve") != null);

        press(screen, R.id.toolbar_edit);
        Intent pick = next(InviteFriendsFrame.class);
        InviteFriendsFrame picker = open(InviteFriendsFrame.class, pick);
        press(picker, R.id.add_friend);
        next(AddFriendFrame.class);
        waitFor(() -> withText(picker, "Fay") != null);
        View row = withText(picker, "Fay");
        // withText gives the text view itself; climbing parents until the friend_item id is met
        // reaches the row the picker reacts to.
        while (row.getId() != R.id.friend_item) {
            row = (View) row.getParent();
        }
        press(row);
        press(picker, R.id.toolbar_edit);
        // The picker runs as its own activity, so its result intent is delivered to the
        // participant screen by hand, matched to the pick intent that started it.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // Two entries means Fay has been added beside Eve; after the removal only one is expected,
        // and it must be Fay.
        waitFor(() -> stateOf(match.getId()).size() == 2);
        View remove = (View) withText(screen, "Eve").getParent();
        press(remove.findViewById(R.id.participate_del));
        press(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        waitFor(() -> stateOf(match.getId()).size() == 1);
        assertEquals(fay.getId(), stateOf(match.getId()).get(0).getId());
    }

    @SuppressWarnings("unchecked")
    private List<InviteFriendsStateInfo> stateOf(long matchId) {
        // run's value is untyped, hence the cast; wrapping InterruptedException in an
        // AssertionError keeps stateOf free of a throws clause, so it can sit inside the waitFor
        // conditions.
        try {
            return (List<InviteFriendsStateInfo>) run(rc -> jobs().getInviteFriendsState(rc,
                    marks().createGetInviteFriendsStateTaskMark(matchId), matchId)).value;
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
