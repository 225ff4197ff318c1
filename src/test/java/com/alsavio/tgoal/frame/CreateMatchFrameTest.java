/*
 * Drives the friends-match screens end to end through Robolectric. The match screen starts
 * CreateGameFrame as a court picker, and the picker's result is handed back by hand. Creating the
 * match starts MAGpsFrame, whose match id is then used to read the stored match from the server. A
 * second test deletes an own court from the picker's mine tab, reloads the court list and checks
 * that the cached own courts under M hold nothing. Each test first sets up its own user, so the
 * server calls act as that user.
 */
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
        // A one-letter name leaves the create button disabled; only the longer name typed next
        // lets it be pressed.
        assertFalse(screen.findViewById(R.id.createMatch).isEnabled());
        type(screen, R.id.edit_match_name, "Friday");

        press(screen, R.id.ch_court);
        Intent pick = next(CreateGameFrame.class);
        CreateGameFrame picker = open(CreateGameFrame.class, pick);
        press(row(picker.findViewById(R.id.system_court), "Oval"));
        idle();
        assertTrue(picker.isFinishing());
        // Robolectric does not pass a finished activity's result back to its caller, so the
        // picker's result Intent is delivered to the match screen directly; the chosen court's
        // name then shows on the court field.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Oval", textOf(screen, R.id.ch_court));

        press(screen, R.id.createMatch);
        Intent gps = next(MAGpsFrame.class);
        // Zero is the fallback if the extra were missing, and the lookup below would then not find
        // the created match.
        long matchId = gps.getLongExtra("m_match_id", 0);
        MatchMess mess = (MatchMess) run(rc -> jobs().getMatchMess(rc, marks().createGetMatchMessTaskMark(), matchId)).value;
        assertEquals("Friday", mess.getMatchName());
        assertEquals("1 Park Road", mess.getCourtAddress());
        // A friends match is stored as type 0; the team match test expects 2 for its kind.
        assertEquals(0, mess.getType());
    }

    @Test
    public void ownCourtDeletedFromMyCourts() throws Exception {
        completeUser("Bo");
        // Oval, played on, is listed both under its letter and among the courts played on
        createMatch("Friday", 0, "");
        addCourt("Meadow", "3 Hill Street");
        CreateGameFrame picker = open(CreateGameFrame.class);
        View nearby = picker.findViewById(R.id.system_court);
        row(nearby, "Meadow");
        // A list's rows exist only after a layout pass, so the window is laid out before they are
        // counted.
        layOutWindow(nearby.getRootView());
        assertEquals(2, rowsShowing(nearby, "Oval"));

        pressTab(picker, R.string.create_game_frame_tab_mine);
        // performLongClick returns true only when a listener handled it, so this also proves the
        // own-court row reacts to a long click.
        assertTrue(row(picker.findViewById(R.id.my_court), "Meadow").performLongClick());
        press(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        waitFor(() -> withText(picker.findViewById(R.id.my_court), "Meadow") == null);

        // Reloads page 1 of the court list so the self-court cache is rebuilt from the server;
        // Meadow would sit under the key M if it were still an own court.
        assertNull(run(rc -> jobs().getCourtList(rc, marks().getCourtListTaskMark(1), 1, "", "")).ex);
        List<CourtInfoItem> own = app.getPhoRawCache().getSelfCourtCache().get("M");
        assertTrue(own == null || own.isEmpty());
    }

    /** How many shown rows under `list` show `text`. */
    private static int rowsShowing(View list, String text) {
        // Walks the tree depth first: a view that is not VISIBLE (INVISIBLE or GONE) counts 0
        // together with all it holds, a TextView (Buttons included) counts 1 when its text equals
        // `text` exactly, a ViewGroup sums its children, and any other view counts 0 because the
        // loop condition fails at once. Oval shown once under its letter and once among courts
        // played on gives 2.
        if (list.getVisibility() != View.VISIBLE) {
            return 0;
        }
        if (list instanceof android.widget.TextView) {
            return text.equals(((android.widget.TextView) list).getText().toString()) ? 1 : 0;
        }
        int n = 0;
        for (int i = 0; list instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) list).getChildCount(); i++) {
            n += rowsShowing(((android.view.ViewGroup) list).getChildAt(i), text);
        }
        return n;
    }
}
