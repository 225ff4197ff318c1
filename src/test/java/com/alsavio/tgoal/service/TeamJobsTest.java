package com.alsavio.tgoal.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.TeamPlayerInfo;
import com.alsavio.tgoal.bean.TeamPlayersInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A team created, a player invited, the invitation accepted. */
@RunWith(RobolectricTestRunner.class)
public class TeamJobsTest extends ServerJobSupport {

    @Test
    public void invitedPlayerWhoAcceptsJoinsTheTeam() throws Exception {
        BaseUserInfo bob = signUp("13700001111", "secret1");
        BaseUserInfo alice = signUp("13700002222", "secret1");
        Outcome created = run(rc -> jobs().createTeam(rc, marks().createTeamTaskMark(), 1700000000L, "Lions", 2L, 1L, "Sunday league"));
        assertNull(created.ex);
        long teamId = (Long) created.value;
        assertNull(run(rc -> jobs().invitedTeamPlayer(rc, marks().createTeamPlayerInvitedTaskMark(bob.getId()), bob.getId())).ex);

        logIn("13700001111", "secret1");
        assertNull(run(rc -> jobs().teamInvitePass(rc, marks().createTeamInvitePassTaskMark(teamId), teamId)).ex);
        Outcome detail = run(rc -> jobs().getTeamDetailInfo(rc, marks().getTeamIntroduceInfoTaskMark(teamId), teamId));

        TeamPlayersInfo team = (TeamPlayersInfo) detail.value;
        assertEquals("Lions", team.getTeamInfo().getTeamName());
        assertEquals(alice.getId(), team.getTeamInfo().getLeaderId());
        assertEquals(2, team.getPlayerInfoList().size());
        TeamPlayerInfo joined = team.getPlayerInfoList().get(1);
        assertEquals(bob.getId(), joined.getId());
        assertEquals(3, joined.getRoleId());
    }
}
