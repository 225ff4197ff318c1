/*
 * Builds rank data on the server, then checks three rank screens against it. These are the step
 * ranks from uploaded daily steps, the player ranking reached from the user's star card, and
 * MyRankFrame switched between lists from its title popup. Each test creates users with
 * completeUser, links them with befriend and feeds them steps or a match before opening a screen.
 * The ranks asserted therefore follow from those inputs. Waits that lay the screen out on each try
 * keep retrying until data loaded from the server has been drawn.
 */
package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;
import com.alsavio.tgoal.bean.BaseUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** Jobs 14 to 16: step ranks, the star card's player ranking, my rankings, among the user and friends. */
@RunWith(RobolectricTestRunner.class)
public class RankFramesTest extends ScreenTestSupport {

    @Test
    public void stepRanksOrderFriendsBySteps() throws Exception {
        // Each upload is made while its user is the last one completed, so Ann holds 1000 steps
        // for today and Bob 300.
        BaseUserInfo ann = completeUser("Ann");
        uploadSteps(Calendar.getInstance(), 1000);
        BaseUserInfo bob = completeUser("Bob");
        uploadSteps(Calendar.getInstance(), 300);
        logInAs(ann);
        befriend(bob);

        Activity today = open(DailyTodayRankFrame.class);
        // List rows are only created during a layout pass, so the screen is laid out before names
        // and step counts are searched for.
        layOut(today);
        assertEquals("2", textOf(today, R.id.rankNum));
        assertNotNull(withText(today, "Ann"));
        assertNotNull(withText(today, "1000"));
        Activity month = open(DailyMonthRankFrame.class);
        assertEquals(app.getString(R.string.sport_rank_month_title), textOf(month, R.id.toolbar_title));
    }

    @Test
    public void starCardLeadsToThePlayerRankingWithMyRank() throws Exception {
        BaseUserInfo ann = completeUser("Cai");
        BaseUserInfo bob = completeUser("Dan");
        befriend(ann);
        // One type 0 match played by both users; the star card's round count of 1 follows from
        // that single match.
        playMatch(0, ann, bob);

        UserInfoPreviewFrame card = open(UserInfoPreviewFrame.class);
        assertEquals("1", textOf(card, R.id.user_round));
        shareToWeibo(card);
        press(card, R.id.player_rank_item);
        PlayerInfoRankFrame ranking = follow(PlayerInfoRankFrame.class);
        waitFor(() -> "2".equals(textOf(ranking, R.id.rankNum)));
    }

    @Test
    public void myRankingsShowTheHistoryBest() throws Exception {
        BaseUserInfo ann = completeUser("Eve");
        BaseUserInfo bob = completeUser("Fay");
        befriend(ann);
        playMatch(0, ann, bob);

        MyRankFrame ranks = open(MyRankFrame.class);
        // The lambda lays the screen out on each try, because rows that arrive from the server
        // after the first pass appear only once laid out again.
        waitFor(() -> {
            layOut(ranks);
            return withText(ranks, "Fay") != null;
        });
        press(ranks, R.id.toolbar_title_item);
        // The title opens a popup window rather than a new activity, so its item is reached
        // through Robolectric's latest popup window.
        press(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.history_best_item));
        waitFor(() -> {
            layOut(ranks);
            return withText(ranks, "400.3") != null;
        });
        assertNotNull(withText(ranks, "200.2"));

        press(ranks, R.id.toolbar_title_icon);   // the arrow beside the title opens the same list
        press(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.daily_mode_item));
        // Choosing the daily mode item is expected to change the toolbar title to the daily mode
        // rank text.
        assertEquals(app.getString(R.string.sport_rank_daily_mode_rank), textOf(ranks, R.id.toolbar_title));
    }
}
