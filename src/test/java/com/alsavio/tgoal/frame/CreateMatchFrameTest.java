package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;
import com.alsavio.tgoal.bean.CourtInfoItem;
import com.alsavio.tgoal.bean.MatchMess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Jobs 17 and 18: a friends match created on a court picked from the list; an own court deleted. */
@RunWith(RobolectricTestRunner.class)
public class CreateMatchFrameTest extends ScreenTestSupport {

    @Test
    public void matchCreatedOnPickedCourtOpensGpsScreen() throws Exception {
        completeUser("Ann");
        addCourt("Oval", "1 Park Road");
        Intent intent = new Intent(app, CreateMatchFrame.class);
        intent.setPackage(app.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CreateMatchFrame screen = open(CreateMatchFrame.class, intent);
        type(screen, R.id.edit_match_name, "F");
        assertFalse(screen.findViewById(R.id.createMatch).isEnabled());
        type(screen, R.id.edit_match_name, "Friday");

        click(screen, R.id.ch_court);
        Intent pick = next(CreateGameFrame.class);
        CreateGameFrame picker = open(CreateGameFrame.class, pick);
        assertTrue(row(picker.findViewById(R.id.system_court), "Oval").performClick());
        idle();
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Oval", textOf(screen, R.id.ch_court));

        click(screen, R.id.createMatch);
        Intent gps = next(MAGpsFrame.class);
        long matchId = gps.getLongExtra("m_match_id", 0);
        MatchMess mess = (MatchMess) run(rc -> jobs().getMatchMess(rc, marks().createGetMatchMessTaskMark(), matchId)).value;
        assertEquals("Friday", mess.getMatchName());
        assertEquals("1 Park Road", mess.getCourtAddress());
        assertEquals(0, mess.getType());
    }

    @Test
    public void ownCourtDeletedFromMyCourts() throws Exception {
        completeUser("Bo");
        addCourt("Meadow", "3 Hill Street");
        CreateGameFrame picker = open(CreateGameFrame.class);
        ((android.support.v4.view.ViewPager) picker.findViewById(R.id.view_pager)).setCurrentItem(CreateGameFrame.TAB_MY_COURT);
        idle();
        assertTrue(row(picker.findViewById(R.id.my_court), "Meadow").performLongClick());
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitFor(() -> withText(picker.findViewById(R.id.my_court), "Meadow") == null);

        assertNull(run(rc -> jobs().getCourtList(rc, marks().getCourtListTaskMark(1), 1, "", "")).ex);
        List<CourtInfoItem> own = app.getPhoRawCache().getSelfCourtCache().get("M");
        assertTrue(own == null || own.isEmpty());
    }
}
