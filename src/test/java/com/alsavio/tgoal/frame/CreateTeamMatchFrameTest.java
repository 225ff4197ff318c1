/*
 * Builds a team with two accepted members through direct server calls, switching the signed-in
 * user for each side of every invite. It then creates a team match on the screen by filling three
 * pickers in turn: court, formation and teammates. Each picker is opened from the Intent the match
 * screen started, and its result Intent is delivered back by hand because Robolectric does not
 * carry results between activities. The created match is read back from the server by the id
 * passed to MAGpsFrame.
 */
package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.MatchMess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 21: a team match with a court, a formation and two teammates picked on their screens. */
@RunWith(RobolectricTestRunner.class)
public class CreateTeamMatchFrameTest extends ScreenTestSupport {

    @Test
    public void teamMatchCreatedFromPickedCourtFormationAndTeammates() throws Exception {
        BaseUserInfo[] players = {completeUser("Hal"), completeUser("Ivy")};
        BaseUserInfo gil = completeUser("Gil");
        // Gil is the signed-in user at this point, so the team is created as Gil; its id comes
        // back as the call's value.
        long teamId = (Long) run(rc -> jobs().createTeam(rc, marks().createTeamTaskMark(), 1700000000L, "Lions", 2L, 1L, "Sunday league")).value;
        // Each round needs two log-ins: Gil sends the invite, then the invited player accepts it
        // for the team id, since each server call acts as whoever is signed in.
        for (BaseUserInfo mate : players) {
            logIn(gil.getUserPhone(), PASSWORD);
            assertNull(run(rc -> jobs().invitedTeamPlayer(rc, marks().createTeamPlayerInvitedTaskMark(mate.getId()), mate.getId())).ex);
            logIn(mate.getUserPhone(), PASSWORD);
            assertNull(run(rc -> jobs().teamInvitePass(rc, marks().createTeamInvitePassTaskMark(teamId), teamId)).ex);
        }
        // Gil signs in again before the screens open, so the match is created as the team's
        // creator and not as the last player who accepted.
        logIn(gil.getUserPhone(), PASSWORD);
        addCourt("Pitch", "5 Green Lane");

        Intent intent = new Intent(app, CreateTeamMatchFrame.class);
        intent.setPackage(app.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        CreateTeamMatchFrame screen = open(CreateTeamMatchFrame.class, intent);
        type(screen, R.id.edit_match_name, "Derby");

        press(screen, R.id.ch_court);
        Intent courts = next(CreateGameFrame.class);
        CreateGameFrame picker = open(CreateGameFrame.class, courts);
        press(row(picker.findViewById(R.id.system_court), "Pitch"));
        idle();
        shadowOf(screen).receiveResult(courts, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        press(screen, R.id.match_formation_item);
        Intent formation = next(TeamTacticsFrame.class);
        assertTrue(formation.getBooleanExtra("select", false));
        TeamTacticsFrame tactics = open(TeamTacticsFrame.class, formation);
        // the formation's positions, read from the server, are shown
        waitFor(() -> withText(tactics, app.getString(R.string.formation_position_forward)) != null);
        // The toolbar button confirms the shown formation and fills the result Intent that is
        // handed to the match screen next.
        press(tactics, R.id.toolbar_edit);
        shadowOf(screen).receiveResult(formation, Activity.RESULT_OK, shadowOf(tactics).getResultIntent());
        // Lets pending main-thread work run so the match screen has handled the formation before
        // the teammate picker is opened.
        idle();

        press(screen, R.id.invited_teammate);
        Intent mates = next(InvitedTeammateFrame.class);
        InvitedTeammateFrame invite = open(InvitedTeammateFrame.class, mates);
        for (String name : new String[]{"Hal", "Ivy"}) {
            // Each uninvited row is pressed in turn; both Hal and Ivy must be marked before the
            // toolbar button returns the choice.
            press(row(invite.findViewById(R.id.uninvited_list), name));
        }
        press(invite, R.id.toolbar_edit);
        shadowOf(screen).receiveResult(mates, Activity.RESULT_OK, shadowOf(invite).getResultIntent());
        idle();

        press(screen, R.id.createMatch);
        long matchId = next(MAGpsFrame.class).getLongExtra("m_match_id", 0);
        MatchMess mess = (MatchMess) run(rc -> jobs().getMatchMess(rc, marks().createGetMatchMessTaskMark(), matchId)).value;
        assertEquals("Derby", mess.getMatchName());
        assertEquals("5 Green Lane", mess.getCourtAddress());
        // Type 2 marks a team match, against 0 for the friends match created on the other screen.
        assertEquals(2, mess.getType());
    }
}

