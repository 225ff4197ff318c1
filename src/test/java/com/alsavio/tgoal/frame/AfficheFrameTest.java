package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.MatchInfoItem;
import com.alsavio.tgoal.bean.MatchMess;
import com.alsavio.tgoal.bean.WebItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * Job 11: the home screen marks an unread notice, the message centre shows it and a tap opens what
 * its type names, and the mark clears; a match invite deleted through edit mode. Job 22: a match
 * invite joined from the message centre.
 */
@RunWith(RobolectricTestRunner.class)
public class AfficheFrameTest extends ScreenTestSupport {

    private static int messageIcon(Activity home) {
        Drawable icon = ((ImageView) home.findViewById(R.id.toolbar_message_menu_icon)).getDrawable();
        return icon == null ? 0 : shadowOf(icon).getCreatedFromResId();
    }

    /** The message centre opened from the home screen's message icon. */
    private AfficheFrame openMessages() throws InterruptedException {
        MainFrame home = openHome();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the home screen opened on its own
        }
        waitFor(() -> messageIcon(home) != 0); // the icon shows once the unread counts have come
        press(home, R.id.toolbar_message_menu_icon);
        return follow(AfficheFrame.class);
    }

    @Test
    public void unreadNoticeOpensWhatItsTypeNamesAndAnInviteIsDeleted() throws Exception {
        BaseUserInfo lin = completeUser("Lin");
        completeUser("Mo");
        createMatch("Friday", 0, String.valueOf(lin.getId()));
        logInAs(lin);
        app.getSharedPrefManager().saveReadAnnoTime(1);
        server.publishNotice(3, "Cup final", "Tickets on sale", "https://shop.example/tickets");
        MainFrame home = openHome();
        waitFor(() -> messageIcon(home) == R.drawable.toolbar_new_message_menu_icon);

        AfficheFrame messages = openMessages();
        waitFor(() -> withText(messages, "Cup final") != null);
        View row = withText(messages, "Cup final");
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);

        Intent shop = next(WebShopFrame.class);
        assertEquals("https://shop.example/tickets", ((WebItemInfo) shop.getSerializableExtra("m_shop_intent")).getUrl());
        MainFrame back = openHome();
        waitFor(() -> messageIcon(back) == R.drawable.toolbar_message_menu_icon);

        // edit mode: the invite's row selected, then deleted
        pressTab(messages, R.string.affiche_frame_tab_invite);
        View invite = row(messages.findViewById(R.id.view_pager), "Friday");
        press(messages, R.id.toolbar_edit);
        press(invite);
        assertEquals(app.getString(R.string.affiche_frame_delete), textOf(messages, R.id.toolbar_edit));
        press(messages, R.id.toolbar_edit);
        // the page reloads from the server, which no longer lists the invite
        waitFor(() -> withText(messages, "Friday") == null);
    }

    @Test
    public void inviteJoinedFromMessageCentre() throws Exception {
        BaseUserInfo dan = completeUser("Dan");
        String danSession = app.getSessionId();
        completeUser("Cara");
        long courtId = addCourt("Oval", "1 Park Road");
        // the invite list goes where CreateMatchService reads it
        Outcome created = run(rc -> jobs().createMatch(rc, marks().createMatchTaskMark(), courtId, "Friday", 0,
                String.valueOf(dan.getId()), 0, ""));
        long matchId = ((MatchInfoItem) created.value).getId();
        app.getSharedPrefManager().saveSession(danSession);
        app.getSharedPrefManager().saveUserInfo(dan);

        AfficheFrame messages = openMessages();
        pressTab(messages, R.string.affiche_frame_tab_invite);
        waitFor(() -> withText(messages, "Friday") != null);
        press(withText(messages, app.getString(R.string.join_match)));

        Intent gps = next(MAGpsFrame.class);
        assertEquals(matchId, gps.getLongExtra("m_match_id", 0));
        MatchMess mess = (MatchMess) run(rc -> jobs().getMatchMess(rc, marks().createGetMatchMessTaskMark(), matchId)).value;
        assertEquals(2, mess.getNum());
        assertEquals(matchId, app.getSharedPrefManager().getUserInfo().getMatchInvite().getMatchId());
    }
}
