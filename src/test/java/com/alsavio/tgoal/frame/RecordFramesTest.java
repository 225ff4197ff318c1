/*
 * Checks the match record screens against matches played through the shared helpers. The record
 * list is tested for its month heading, type filter and long-press delete. The detail is tested
 * for its tabs, speed bar colours and share, other players' views, the split tab and a team
 * match's formation tab. The achievement screen is expected to open by itself the first time a
 * record is opened and later only from the analysis tab. openDetail is the common entry for the
 * detail: it waits for the view pager's adapter, then idles and lays out so the tabs' views exist
 * before any search.
 */
package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.MatchInfoItem;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.YearMonth;
import java.time.ZoneId;
import java.time.ZonedDateTime;

/** Jobs 30 to 32: my matches, one match in detail, its achievement. */
@RunWith(RobolectricTestRunner.class)
public class RecordFramesTest extends ScreenTestSupport {

    @Test
    public void myMatchesAreListedFilteredAndDeleted() throws Exception {
        BaseUserInfo gus = completeUser("Gus");
        // Type 0 and type 1 give one match of each kind, shown in the list under the norm and
        // interval labels.
        playMatch(0, gus);
        playMatch(1, gus);
        String normal = app.getString(R.string.my_record_match_type_norm);
        String interval = app.getString(R.string.my_record_match_type_interval);

        MyRecordListFrame list = open(MyRecordListFrame.class);
        waitFor(() -> {
            layOut(list);
            return withText(list, normal) != null && withText(list, interval) != null;
        });
        // YearMonth.toString gives the yyyy-MM form, computed in the Asia/Shanghai zone that the
        // heading is expected to use.
        assertTrue(textOf(list, R.id.match_time).endsWith(YearMonth.now(ZoneId.of("Asia/Shanghai")).toString()));
        press(list, R.id.toolbar_title_item);
        // The interval filter must hide the normal match, so the wait ends once the norm label is
        // gone.
        press(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.interval_match_record));
        waitFor(() -> {
            layOut(list);
            return withText(list, normal) == null;
        });
        // The remaining row is long-pressed and the dialog's OK button is found by its label in
        // the dialog's decor view; the delete is done once no match_type view is left.
        longClickRow(list.findViewById(R.id.match_type));
        press(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.dialog_btn_ok)));
        waitFor(() -> list.findViewById(R.id.match_type) == null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as drawn
    public void detailShowsEachTabAndAnotherPlayersData() throws Exception {
        BaseUserInfo hal = completeUser("Hal");
        BaseUserInfo ivy = completeUser("Ivy");
        BaseUserInfo joy = completeUser("Joy");
        // Three players in one type 0 match give four tabs on the owner's detail, while another
        // player's view below has three.
        MatchInfoItem match = playMatch(0, hal, ivy, joy);

        MyRecordDetailFrame detail = openDetail(new Intent(app, MyRecordDetailFrame.class).putExtra("m_match_id", match.getId()));
        ViewPager pager = detail.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // The coverage title takes its percent as a format argument; 2% and 02' 00" are the
        // coverage and time expected for this match.
        assertNotNull(withText(detail, app.getString(R.string.my_record_all_cover_title, "2%")));
        assertNotNull(withText(detail, "02' 00\""));
        pressTab(detail, R.string.my_record_data_statistics);
        layOut(detail);
        // The statistics page is read as the pager's fourth child, where the other players' names
        // are listed.
        assertNotNull(withText(pager.getChildAt(3), "Ivy"));
        // each speed bar's value is readable, the player's own in green
        IBarDataSet speeds = ((HorizontalBarChart) pager.getChildAt(3).findViewById(R.id.chart_speed)).getData().getDataSets().get(0);
        for (int i = 0; i < speeds.getEntryCount(); i++) {
            // Each bar entry carries a player name as its data, so the expected colour is picked
            // per index from it and resolved to the colour int the chart holds.
            int color = "Hal".equals(speeds.getEntryForIndex(i).getData()) ? R.color.common_green_color : R.color.common_white_color;
            assertEquals(app.getResources().getColor(color), speeds.getValueTextColor(i));
        }
        shareToWeibo(detail);

        // The two extras switch the detail to Ivy's figures; casting the id to Serializable
        // selects the Serializable overload of putExtra.
        Intent other = new Intent(app, MyRecordDetailFrame.class).putExtra("isOtherPlayerMatchInfo", true)
                .putExtra("m_match_id", match.getId()).putExtra("m_other_player_id", (java.io.Serializable) ivy.getId());
        MyRecordDetailFrame ivys = openDetail(other);
        assertNotNull(withText(ivys, "400.3"));
        assertEquals(3, ((ViewPager) ivys.findViewById(R.id.view_pager)).getAdapter().getCount());
        // Joy sprints (18 km/h) for both minutes
        MyRecordDetailFrame joys = openDetail(other.putExtra("m_other_player_id", (java.io.Serializable) joy.getId()));
        assertEquals("2.0", textOf(joys, R.id.timeSprint));

        // A type 1 match makes the split tab show its first split as number 1 lasting one minute.
        MatchInfoItem segments = playMatch(1, hal);
        MyRecordDetailFrame split = openDetail(new Intent(app, MyRecordDetailFrame.class).putExtra("m_match_id", segments.getId()));
        pressTab(split, R.string.my_record_data_split);
        layOut(split);
        assertNotNull(withText(split, app.getString(R.string.my_record_split_number, "1")));
        assertNotNull(withText(split, app.getString(R.string.my_record_split_time_min, "1")));

        // a team match in 3-5-2: on the Shape tab an empty midfield place, one of five in its line, shows its name whole
        assertNull(run(rc -> jobs().createTeam(rc, marks().createTeamTaskMark(), 1700000000L, "Owls", 2L, 1L, "")).ex);
        // The team match is created with type 2 at the new court, naming Ivy, and syncMatchData
        // then uploads a bracelet record at 09:00 Shanghai time today so the formation tab has
        // data to place.
        long courtId = addCourt("Oval", "1 Park Road");
        long teamMatch = ((MatchInfoItem) run(rc -> jobs().createMatch(rc, marks().createMatchTaskMark(), courtId, "Cup", 2, String.valueOf(ivy.getId()), 3, "")).value).getId();
        assertNull(run(rc -> jobs().syncMatchData(rc, marks().createSyncMatchDataTaskMark(), teamMatch,
                braceletRecord("matchdata", ZonedDateTime.now(ZoneId.of("Asia/Shanghai")).withHour(9), 90, 80, 30), 0)).ex);
        MyRecordDetailFrame shape = openDetail(new Intent(app, MyRecordDetailFrame.class).putExtra("m_match_id", teamMatch));
        pressTab(shape, R.string.my_record_data_formation);
        // The empty place is found by the striker position's text; laying out the whole window
        // gives the TextView a Layout, and an ellipsis count of zero on its first line means the
        // name fits whole.
        TextView midfield = withText(shape.findViewById(R.id.formation_list), app.getString(R.string.formation_position_striker));
        layOutWindow(midfield.getRootView());
        assertEquals(0, midfield.getLayout().getEllipsisCount(0));
    }

    @Test
    public void achievementOpensOnceFromTheRecordThenFromTheAnalysis() throws Exception {
        BaseUserInfo jon = completeUser("Jon");
        BaseUserInfo kim = completeUser("Kim");
        MatchInfoItem match = playMatch(0, jon, kim);
        Intent intent = new Intent(app, MyRecordDetailFrame.class).putExtra("m_match_id", match.getId());

        openDetail(intent);
        // The first opening of the record starts AchieveFrame without any press, so it is followed
        // at once.
        AchieveFrame achieve = follow(AchieveFrame.class);
        // The distance is expected with two decimals, and the surpass line with 0.
        assertEquals(app.getString(R.string.achieve_user_move_distance_km, "0.20"), textOf(achieve, R.id.last_data));
        assertEquals(app.getString(R.string.achieve_surpass_country_player, "0"), textOf(achieve, R.id.surpass));
        // The share's outcome reaches the record screen below too, which never shared.
        press(achieve, R.id.share);
        press(ShadowDialog.getLatestDialog().findViewById(R.id.share_weibo_btn));
        assertEquals(app.getString(R.string.share_success), latestToast());

        MyRecordDetailFrame again = openDetail(intent);
        // An empty started-activity queue shows the second opening of the same record launches no
        // achievement screen; it is reached from the analysis tab instead.
        assertNull(shadowOf(app).peekNextStartedActivity());
        pressTab(again, R.string.my_record_data_analyze);
        press(again, R.id.achieve_info);
        next(AchieveFrame.class);
    }

    /** Opens the detail and waits until its tabs are made from the record. */
    private MyRecordDetailFrame openDetail(Intent intent) throws InterruptedException {
        MyRecordDetailFrame detail = open(MyRecordDetailFrame.class, intent);
        // The adapter is set only once the record has loaded, so a non-null adapter marks the tabs
        // as made; idling then runs queued work and layOut creates their views.
        waitFor(() -> ((ViewPager) detail.findViewById(R.id.view_pager)).getAdapter() != null);
        idle();
        layOut(detail);
        return detail;
    }
}
