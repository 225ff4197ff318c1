package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.MatchInfoItem;
import com.alsavio.tgoal.bean.MediaInfo;
import com.alsavio.tgoal.bean.TeamInfo;
import com.alsavio.tgoal.bean.WebItemInfo;
import com.alsavio.tgoal.view.avatar.AvatarCropActivity;
import com.alsavio.tgoal.view.match.TeamMessageBrowser;
import com.alsavio.tgoal.view.team.TeamRankListView;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.solladex.imageselector.ImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Team jobs 36 to 45, each through the screen that offers it, captain and players signed in in turn. */
@RunWith(RobolectricTestRunner.class)
public class TeamFramesTest extends ScreenTestSupport {

    /** A complete user who has created a team named `team`, logged in, the app holding the team as the server sends it. */
    private BaseUserInfo captain(String nick, String team) throws InterruptedException {
        BaseUserInfo user = completeUser(nick);
        assertNull(run(rc -> jobs().createTeam(rc, marks().createTeamTaskMark(), 1700000000L, team, 2L, 1L, "")).ex);
        user.setTeamInfo(serverUser().getTeamInfo());
        return user;
    }

    /** Job 36: no team shows the empty state that offers creating one; with a team its players show, the guide once. */
    @Test
    public void myTeamShowsEmptyStateThenTheTeamAndItsGuideOnce() throws Exception {
        completeUser("Ann");
        MyTeamFrame empty = open(MyTeamFrame.class);
        tapAndWait(empty, R.id.create_team);
        next(CreateTeamFrame.class);

        assertNull(run(rc -> jobs().createTeam(rc, marks().createTeamTaskMark(), 1700000000L, "Owls", 2L, 1L, "")).ex);
        assertNull(run(rc -> jobs().getUserInfo(rc, marks().getUserInfoTaskMark())).ex);
        MyTeamFrame team = open(MyTeamFrame.class);
        follow(TeamGuideFrame.class);
        waitFor(() -> withText(team, "Owls") != null);
        assertNotNull(withText(team, "Ann"));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the guide asked for again before it opened; SINGLE_TOP keeps it one screen
        }
        MyTeamFrame again = open(MyTeamFrame.class);
        waitFor(() -> withText(again, "Owls") != null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Job 37: logo, name, date, area and introduction through their editors; the team reaches the server. */
    @Test
    public void createTeamReachesTheServer() throws Exception {
        completeUser("Ben");
        ActivityController<CreateTeamFrame> controller = Robolectric.buildActivity(CreateTeamFrame.class,
                new Intent(app, CreateTeamFrame.class)).setup();
        CreateTeamFrame frame = controller.get();
        assertFalse(frame.findViewById(R.id.create_team).isEnabled());
        tapAndWait(frame, R.id.team_logo_lay);
        File logo = new File(app.getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(logo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(logo.getPath());
        shadowOf(frame).receiveResult(next(ImageSelectorActivity.class), Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        shadowOf(frame).receiveResult(next(AvatarCropActivity.class), Activity.RESULT_OK, new Intent().putExtra("avatar_url", logo.getPath()));

        tapAndWait(frame, R.id.team_name_lay);
        Intent nameIntent = next(EditTeamNameFrame.class);
        EditTeamNameFrame name = open(EditTeamNameFrame.class, nameIntent);
        type(name, R.id.edit_team_name, "Hawks");
        tapAndWait(name, R.id.toolbar_edit);
        shadowOf(frame).receiveResult(nameIntent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());

        tapAndWait(frame, R.id.team_introduce_lay);
        Intent introIntent = next(TeamIntroduceFrame.class);
        TeamIntroduceFrame intro = open(TeamIntroduceFrame.class, introIntent);
        type(intro, R.id.edit_team_introduce, "Saturday football");
        tapAndWait(intro, R.id.toolbar_edit);
        shadowOf(frame).receiveResult(introIntent, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());

        tapAndWait(frame, R.id.team_date_lay);
        press(ShadowDialog.getLatestDialog().findViewById(R.id.birth_confirm));

        tapAndWait(frame, R.id.team_area_lay);
        ModifyAreaInfoFrame province = follow(ModifyAreaInfoFrame.class);
        pick(province, 1);
        ModifyAreaInfoFrame city = follow(ModifyAreaInfoFrame.class);
        pick(city, 1);
        controller.pause().resume();
        assertTrue(frame.findViewById(R.id.create_team).isEnabled());

        tapAndWait(frame, R.id.create_team);
        waitFor(frame::isFinishing);
        assertNull(run(rc -> jobs().getUserInfo(rc, marks().getUserInfoTaskMark())).ex);
        TeamInfo team = app.getSharedPrefManager().getUserInfo().getTeamInfo();
        assertEquals("Hawks", team.getTeamName());
        assertEquals("Saturday football", team.getTeamMess());
        assertTrue(team.getCityId() > 0 && team.getProvinceId() > 0 && team.getCreateTeamTime() > 0);
        assertTrue(team.getTeamIcon().length() > 0);
    }

    /** Job 38: a team found by searching its name, its page opened, the application sent; the captain accepts it. */
    @Test
    public void appliedPlayerJoinsWhenTheCaptainAccepts() throws Exception {
        BaseUserInfo cat = captain("Cat", "Foxes");
        BaseUserInfo dan = completeUser("Dan");
        JoinTeamFrame join = open(JoinTeamFrame.class);
        type(join, R.id.search_edit, "Fox");
        tapAndWait(join, R.id.search);
        press(row(join.getWindow().getDecorView(), "Foxes"));
        OtherTeamDetailFrame detail = follow(OtherTeamDetailFrame.class);
        waitFor(() -> withText(detail, "Cat") != null);
        tapAndWait(detail, R.id.toolbar_edit);
        waitFor(() -> app.getString(R.string.team_join_apply_success_tips).equals(latestToast()));

        logInAs(cat);
        assertNull(run(rc -> jobs().handleTeamApply(rc, marks().createHandleTeamApplyTaskMark(dan.getId(), 1), dan.getId(), 1)).ex);
        assertEquals("Foxes", logInAs(dan).getTeamInfo().getTeamName());
    }

    /** Job 39: the captain renames the team; a player quits it; the captain dissolves it, and the other player reads so in the message centre. */
    @Test
    public void editQuitAndDissolveTheTeam() throws Exception {
        BaseUserInfo eve = captain("Eve", "Bees");
        joined("Fay", eve);
        ModifyTeamInfoFrame quit = fromMyTeam(R.id.team_name, ModifyTeamInfoFrame.class);
        tapAndWait(quit, R.id.toolbar_message_menu_icon);
        press(ShadowDialog.getLatestDialog().findViewById(R.id.btn_court_peak));
        confirm();
        waitFor(quit::isFinishing);
        assertNull(serverUser().getTeamInfo());
        BaseUserInfo uma = joined("Uma", eve);

        logInAs(eve);
        ModifyTeamInfoFrame edit = fromMyTeam(R.id.team_name, ModifyTeamInfoFrame.class);
        tapAndWait(edit, R.id.team_name_lay);
        Intent nameIntent = next(EditTeamNameFrame.class);
        EditTeamNameFrame name = open(EditTeamNameFrame.class, nameIntent);
        type(name, R.id.edit_team_name, "Wasps");
        tapAndWait(name, R.id.toolbar_edit);
        waitFor(name::isFinishing);
        assertEquals("Wasps", serverUser().getTeamInfo().getTeamName());

        tapAndWait(edit, R.id.toolbar_message_menu_icon);
        press(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_gps));
        confirm();
        waitFor(edit::isFinishing);
        assertNull(serverUser().getTeamInfo());

        RecyclerView notices = teamMessages(uma, 2);
        assertEquals("Eve has disbanded Wasps, your team",
                ((TextView) notices.getChildAt(0).findViewById(R.id.message_content)).getText().toString());
    }

    /** The user's own team name (EditUserTeamFrame): a typed name wiped out again leaves nothing to save. */
    @Test
    public void wipedUserTeamNameCannotBeSaved() throws Exception {
        completeUser("Tia");
        EditUserTeamFrame edit = open(EditUserTeamFrame.class);
        type(edit, R.id.user_team, "Hawks");
        assertTrue(edit.findViewById(R.id.toolbar_edit).isEnabled());
        type(edit, R.id.user_team, "");
        assertFalse(edit.findViewById(R.id.toolbar_edit).isEnabled());
    }

    /** Job 40: the captain makes a player vice captain, hands the captaincy to him, and the new captain kicks the old one. */
    @Test
    public void rolesChangeFromThePlayerList() throws Exception {
        BaseUserInfo gus = captain("Gus", "Crows");
        BaseUserInfo hal = joined("Hal", gus);
        logInAs(gus);
        MyTeamFrame team = open(MyTeamFrame.class);
        longPress(row(team.getWindow().getDecorView(), "Hal"));
        press(ShadowDialog.getLatestDialog().findViewById(R.id.appoint_vice_captain));
        waitFor(() -> withText(team, app.getString(R.string.team_detail_info_vice_captain)) != null);

        longPress(row(team.getWindow().getDecorView(), "Hal"));
        press(ShadowDialog.getLatestDialog().findViewById(R.id.turn_over_leader));
        confirm();
        waitFor(() -> app.getSharedPrefManager().getUserInfo().getRoleId() == 3);
        assertEquals(hal.getId(), logInAs(hal).getTeamInfo().getLeaderId());

        MyTeamFrame halsTeam = open(MyTeamFrame.class);
        longPress(row(halsTeam.getWindow().getDecorView(), "Gus"));
        press(ShadowDialog.getLatestDialog().findViewById(R.id.kicked_out));
        waitFor(() -> withText(halsTeam, "Gus") == null);
        assertNull(logInAs(gus).getTeamInfo());
    }

    /** Job 41: with the captain on one forward's position, the other forward's is given to a player and saved; both read back. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the pitch laid out as drawn
    public void tacticsPlacePlayerSaveAndReadBack() throws Exception {
        BaseUserInfo ivy = captain("Ivy", "Lynx");
        joined("Jon", ivy);
        logInAs(ivy);
        assertNull(run(rc -> jobs().commitFormationDetail(rc, marks().createCommitFormationDetailTaskMark(), 1, "{\"" + ivy.getId() + "\":11}")).ex);
        TeamTacticsFrame tactics = fromMyTeam(R.id.team_tactics_item, TeamTacticsFrame.class);
        View formation = tactics.findViewById(R.id.forward_list);
        waitFor(() -> withText(formation, "Ivy") != null);
        // without a drag, the goalkeeper's name strip lies whole on the pitch below the three outfield lines
        TextView keeper = withText(formation, app.getString(R.string.formation_position_goalkeeper));
        layOutWindow(keeper.getRootView());
        Rect seen = new Rect();
        assertTrue(keeper.getGlobalVisibleRect(seen) && seen.height() == keeper.getHeight());
        assertNull(withText(tactics, app.getString(R.string.cancel))); // nothing to cancel outside edit mode
        press(row(formation, app.getString(R.string.formation_position_forward)));
        waitFor(() -> app.getString(R.string.save).equals(textOf(tactics, R.id.toolbar_edit)));
        View players = tactics.findViewById(R.id.player_list);
        press(row(players, "Jon"));
        tapAndWait(tactics, R.id.toolbar_edit);
        waitFor(() -> withText(formation, "Jon") != null);

        TeamTacticsFrame again = fromMyTeam(R.id.team_tactics_item, TeamTacticsFrame.class);
        View readBack = again.findViewById(R.id.forward_list);
        waitFor(() -> withText(readBack, "Jon") != null && withText(readBack, "Ivy") != null);
    }

    /**
     * Job 42: a won and a lost match give the team 3 points, shown as its score, and the player's power over both
     * (0 and 13: 6.5); the players' page lists the player; a share reports back, one toast, also when a page that a
     * push opens over the screen shares first.
     */
    @Test
    public void teamDataShowsScorePlayersAndShares() throws Exception {
        captain("Kim", "Elks");
        playTeamMatch("Elks", 2, 1, 30);
        playTeamMatch("Elks", 0, 1, 100);
        TeamDataFrame data = fromMyTeam(R.id.team_data_item, TeamDataFrame.class);
        waitFor(() -> "3".equals(textOf(data, R.id.team_score)));
        assertEquals(app.getString(R.string.team_match_data_erupt_value_text, "6.5"), textOf(data, R.id.right_erupt));
        // the share captures the scroll view `content`: the last chart lies in it
        View chart = data.findViewById(R.id.chart_speed);
        while (chart != null && chart.getId() != R.id.content) chart = chart.getParent() instanceof View ? (View) chart.getParent() : null;
        assertNotNull(chart);

        tapAndWait(data, R.id.item_sprint);
        TeamTotalMatchDetailFrame players = follow(TeamTotalMatchDetailFrame.class);
        waitFor(() -> withText(players, "Kim") != null);

        // a shop item's page, as a push opens it, over the team data that has not shared yet
        WebItemInfo item = new WebItemInfo();
        item.setTitle("Boots");
        item.setUrl("https://shop.example/boots");
        ActivityController<WebShopFrame> page = Robolectric.buildActivity(WebShopFrame.class, new Intent(app, WebShopFrame.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("m_shop_intent", item).putExtra("outside_entrance_type", true)).setup();
        tapAndWait(page.get(), R.id.toolbar_message_menu_icon);
        press(ShadowDialog.getLatestDialog().findViewById(R.id.share_weibo_btn));
        waitFor(() -> app.getString(R.string.share_success).equals(latestToast()));
        page.pause().stop().destroy();

        ShadowToast.reset();
        tapAndWait(data, R.id.toolbar_message_menu_icon);
        Dialog sheet = ShadowDialog.getLatestDialog();
        press(sheet.findViewById(R.id.share_weibo_btn));
        waitFor(() -> app.getString(R.string.share_success).equals(latestToast()));
        assertFalse(sheet.isShowing());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** Job 42: a team without matches shows the sample charts; each sample speed bar's value is readable. */
    @Test
    public void teamDataWithoutMatchesShowsEverySampleSpeed() throws Exception {
        captain("Mia", "Owls");
        TeamDataFrame data = fromMyTeam(R.id.team_data_item, TeamDataFrame.class);
        HorizontalBarChart chart = data.findViewById(R.id.chart_speed);
        waitFor(() -> chart.getData() != null);
        IBarDataSet speeds = chart.getData().getDataSets().get(0);
        for (int i = 0; i < speeds.getEntryCount(); i++) {
            assertEquals(app.getResources().getColor(R.color.common_white_color), speeds.getValueTextColor(i));
        }
    }

    /** Job 43: the team's match listed, its pages show the player, a tap opens his match; the captain deletes the record and the list, read again, drops it. */
    @Test
    public void teamMatchRecordOpensAndDeletes() throws Exception {
        BaseUserInfo leo = captain("Leo", "Yaks");
        long matchId = playTeamMatch("Yaks", 1, 1, 30);
        TeamMatchRecordFrame records = fromMyTeam(R.id.team_schedule_item, TeamMatchRecordFrame.class);
        press(row(records.getWindow().getDecorView(), "Yaks cup"));
        TeamSingleMatchDetailFrame match = follow(TeamSingleMatchDetailFrame.class);
        press(row(match.getWindow().getDecorView(), "Leo"));
        Intent detail = next(MyRecordDetailFrame.class);
        assertEquals(matchId, detail.getLongExtra("m_match_id", 0));
        assertEquals(leo.getId(), ((Long) detail.getSerializableExtra("m_other_player_id")).longValue());

        longPress(row(records.getWindow().getDecorView(), "Yaks cup"));
        confirm();
        waitFor(() -> withText(records, "Yaks cup") == null);
    }

    /**
     * Job 44: the team with most points stands first on the podium, a tap opens it, also while no more than three
     * teams are ranked (no empty page then); a row below opens its team; a team without team matches has no place.
     */
    @Test
    public void teamRankPodiumAndRowsOpenTheirTeams() throws Exception {
        captain("CapEmus", "Emus");
        captain("CapCods", "Cods");
        playTeamMatch("Cods", 0, 1, 30);
        BaseUserInfo max = captain("Max", "Rams");
        playTeamMatch("Rams", 3, 0, 30);
        playTeamMatch("Rams", 2, 0, 30);
        TeamRankFrame top = fromMyTeam(R.id.team_rank_item, TeamRankFrame.class);
        waitFor(() -> "1".equals(textOf(top, R.id.rank_number)));
        assertTrue(top.findViewById(R.id.team_rank_info).isShown());
        assertNotNull(withText(top, "Cods"));
        assertNull(withText(top, "Emus"));
        assertNull(withText(top, app.getString(R.string.mui_empty_view_text)));
        assertNotNull(withText(top.findViewById(R.id.gold_item_layout), "Rams"));
        assertEquals("6", textOf(top, R.id.gold_team_power));
        tapAndWait(top, R.id.gold_item_layout);
        assertEquals(max.getTeamInfo().getId(), next(OtherTeamDetailFrame.class).getLongExtra("m_team_id", 0));

        for (String team : new String[]{"Bats", "Asps"}) {
            captain("Cap" + team, team);
            playTeamMatch(team, 0, 1, 30);
        }
        logInAs(max);
        TeamRankFrame rank = fromMyTeam(R.id.team_rank_item, TeamRankFrame.class);
        waitFor(() -> ((TeamRankListView) rank.findViewById(R.id.team_rank_list)).recyclerView.getChildCount() > 1);
        View fourth = ((TeamRankListView) rank.findViewById(R.id.team_rank_list)).recyclerView.getChildAt(1);
        String name = ((TextView) fourth.findViewById(R.id.team_name)).getText().toString();
        press(fourth);
        OtherTeamDetailFrame other = follow(OtherTeamDetailFrame.class);
        waitFor(() -> withText(other, name) != null);
    }

    /** Job 45: the captain accepts an application and invites a friend; the friend accepts in the message centre's team messages. */
    @Test
    public void recruitAcceptsRequestsAndInvitesAFriend() throws Exception {
        BaseUserInfo sue = completeUser("Sue");
        BaseUserInfo rex = completeUser("Rex");
        BaseUserInfo quin = captain("Quin", "Gnus");
        long teamId = quin.getTeamInfo().getId();
        befriend(sue);
        logInAs(rex);
        assertNull(run(rc -> jobs().applyForTeam(rc, marks().createApplyForTeamTaskMark(teamId), teamId)).ex);

        logInAs(quin);
        TeammateFrame recruit = fromMyTeam(R.id.team_teammate_item, TeammateFrame.class);
        waitFor(() -> withText(recruit, "Rex") != null && withText(recruit, "Sue") != null);
        press(row(recruit.getWindow().getDecorView(), "Rex").findViewById(R.id.right_action));
        waitFor(() -> withText(recruit, "Rex") == null);
        press(row(recruit.getWindow().getDecorView(), "Sue").findViewById(R.id.right_action));
        waitFor(() -> app.getString(R.string.team_teammate_invited_friend_msg).equals(latestToast()));
        assertEquals("Gnus", logInAs(rex).getTeamInfo().getTeamName());

        RecyclerView invitations = teamMessages(sue, 1);
        assertEquals("Quin invited you to join the team Gnus",
                ((TextView) invitations.getChildAt(0).findViewById(R.id.message_content)).getText().toString());
        press(invitations.getChildAt(0).findViewById(R.id.message_stat_right));
        // the app reads the user back from the server once the invitation is accepted (5533)
        waitFor(() -> app.getSharedPrefManager().getUserInfo().getTeamInfo() != null
                && "Gnus".equals(app.getSharedPrefManager().getUserInfo().getTeamInfo().getTeamName()));
    }

    /** A complete user invited by the captain who accepted; left signed in with the team. */
    private BaseUserInfo joined(String nick, BaseUserInfo captain) throws InterruptedException {
        BaseUserInfo player = completeUser(nick);
        logInAs(captain);
        assertNull(run(rc -> jobs().invitedTeamPlayer(rc, marks().createTeamPlayerInvitedTaskMark(player.getId()), player.getId())).ex);
        logInAs(player);
        long teamId = captain.getTeamInfo().getId();
        assertNull(run(rc -> jobs().teamInvitePass(rc, marks().createTeamInvitePassTaskMark(teamId), teamId)).ex);
        waitFor(() -> app.getSharedPrefManager().getUserInfo().getTeamInfo() != null);
        return player;
    }

    /** The team-messages tab of the message centre that this user opens, once it holds this many rows. */
    private RecyclerView teamMessages(BaseUserInfo user, int rows) throws InterruptedException {
        logInAs(user);
        AfficheFrame messages = open(AfficheFrame.class);
        pressTab(messages, R.string.affiche_frame_tab_team_message);
        RecyclerView list = first(messages.getWindow().getDecorView(), TeamMessageBrowser.class).recyclerView;
        waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    /** A team match that the signed-in captain creates, plays (100 m in a minute at the bracelet's speed) and completes with this score; its id. */
    private long playTeamMatch(String team, int home, int guest, int speed) throws InterruptedException {
        MatchInfoItem match = createMatch(team + " cup", 2, "");
        ZonedDateTime start = ZonedDateTime.now(ZoneId.of("Asia/Shanghai")).withHour(9).withMinute(0).withSecond(0).withNano(0);
        Map<String, Object> data = new HashMap<>();
        data.put("month", start.getMonthValue());
        data.put("day", start.getDayOfMonth());
        data.put("hour", 9);
        data.put("minute", 0);
        data.put("second", 0);
        data.put("start_longitude", 11640000L);
        data.put("start_latitude", 3990000L);
        Map<String, Object> item = new HashMap<>();
        item.put("interval_time", 60);
        item.put("interval_longitude", (short) 0);
        item.put("interval_latitude", (short) 90);
        item.put("step_number", 80);
        item.put("speed", speed);
        data.put("items", Collections.singletonList(item));
        assertNull(run(rc -> jobs().syncMatchData(rc, marks().createSyncMatchDataTaskMark(), match.getId(), Collections.singletonMap("matchdata", data), 0)).ex);
        long s = start.toEpochSecond() * 1000;
        match.setMatchTimeA(s);
        match.setMatchTimeB(s + 30000);
        match.setMatchTimeC(s + 30000);
        match.setMatchTimeD(s + 60000);
        match.setHomeScore(home);
        match.setGuestScore(guest);
        match.setHostName(team);
        match.setFollowName("Guests");
        assertNull(run(rc -> jobs().completeMatch(rc, marks().createCompleteMatchTaskMark(), match, new ArrayList<MediaInfo>(), null)).ex);
        return match.getId();
    }

    /** Opens MyTeamFrame, taps `id` in its team header once the team shows, and opens the screen it starts. */
    private <T extends Activity> T fromMyTeam(int id, Class<T> screen) throws InterruptedException {
        MyTeamFrame team = open(MyTeamFrame.class);
        String name = app.getSharedPrefManager().getUserInfo().getTeamInfo().getTeamName();
        waitFor(() -> withText(team, name) != null && team.findViewById(id) != null);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the team guide
        }
        tapAndWait(team, id);
        return follow(screen);
    }

    /** Presses OK on the confirmation dialog on top. */
    private void confirm() {
        press(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
    }

    /** A tap, then the main looper run, as time passes between a user's taps (butterknife drops a second tap in the same turn). */
    private void tapAndWait(Activity screen, int id) {
        press(screen, id);
        idle();
    }

    /** A long press on a row that shows on the screen. */
    private static void longPress(View row) {
        layOutWindow(row.getRootView());
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        assertTrue(row.isShown() && row.getGlobalVisibleRect(new Rect()));
        row.performLongClick();
    }

    /** Taps the row at `position` of the first list under the screen's content. */
    private void pick(Activity screen, int position) {
        ListView list = first(screen.getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private static <V extends View> V first(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
