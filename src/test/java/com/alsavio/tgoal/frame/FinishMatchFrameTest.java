/*
 * Sets up a match the way the sync screen leaves it: created by the signed-in user, bracelet data
 * synced through the server, then the finish screen opened with the match id, its type and a start
 * and an end two minutes apart. The creator's test fills scores, team names, the second half's
 * start, a photo and a camera video before confirming. The defaults test confirms with only a home
 * name, and the member's test joins an invited match and confirms on MemberFinishMatchFrame. Each
 * test then reads the record back from the server and checks its scores, names, times or status.
 */
package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;

import com.alsavio.tgoal.MediaStoreProvider;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.MatchInfoItem;
import com.alsavio.tgoal.bean.MatchMediaInfo;
import com.alsavio.tgoal.view.NumberPickerView;
import com.solladex.imageselector.ImageSelectorActivity;
import com.solladex.imageselector.image.ImagePagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.Map;

/**
 * Jobs 27 and 28: a created match, its bracelet data synced, finished by its creator (score, names, a photo, a video)
 * and by a member; the record is then on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FinishMatchFrameTest extends ScreenTestSupport {

    /** the bracelet's start: 09:00 today on its clock (Asia/Shanghai) */
    private final long start = ZonedDateTime.now(ZoneId.of("Asia/Shanghai")).withHour(9).withMinute(0).withSecond(0).withNano(0).toEpochSecond() * 1000;

    @Test
    public void creatorFinishesMatch() throws Exception {
        completeUser("Cap");
        MatchInfoItem match = createMatch("Friday", 0, "");
        // Bracelet data is synced before the screen opens, as the finish screen follows a
        // completed sync.
        sync(match);
        // A media store provider is registered and given goal.png in the cache directory, so the
        // image selector has a picture to list.
        MediaStoreProvider phone = MediaStoreProvider.register();
        phone.addImage(app.getCacheDir(), "goal.png");
        FinishMatchFrame frame = open(FinishMatchFrame.class, finishIntent(FinishMatchFrame.class, match));

        assertFalse(frame.findViewById(R.id.toolbar_edit).isEnabled());   // no home team name yet
        // the guide shows over the segments until closed
        press(frame, R.id.guide_close);
        assertFalse(frame.findViewById(R.id.not_remind).isShown());
        type(frame, R.id.homeTeamName, "Lions");
        type(frame, R.id.guestTeamName, "Tigers");
        // The score dialog sets home 3 and guest 1; after confirming, the home score field reads
        // 3, and the same values are checked on the server at the end.
        press(frame, R.id.point_item_layout);
        Dialog points = ShadowDialog.getLatestDialog();
        ((NumberPickerView) points.findViewById(R.id.pick_home_point)).setValue(3);
        ((NumberPickerView) points.findViewById(R.id.pick_guest_point)).setValue(1);
        press(points.findViewById(R.id.birth_confirm));
        assertEquals("3", textOf(frame, R.id.homeTeam));

        // the second half (its times carry their row, 1, as tag) set to start at 09:02, a minute later
        layOutWindow(frame.getWindow().getDecorView());
        press(((ViewGroup) frame.findViewById(R.id.segment_time_list_view)).findViewWithTag(1));
        Dialog time = ShadowDialog.getLatestDialog();
        ((NumberPickerView) time.findViewById(R.id.pick_star_minutes)).setValue(2);
        press(time.findViewById(R.id.confirm));

        // a photo through the image selector, shown in ImagePagerActivity
        press(frame, R.id.add);
        Intent pick = next(ImageSelectorActivity.class);
        ActivityController<ImageSelectorActivity> picker = Robolectric.buildActivity(ImageSelectorActivity.class, pick).setup();
        ((GridView) picker.get().findViewById(com.solladex.imageselector.R.id.grid)).performItemClick(null, 1, 1);
        ImageSelectorActivity selector = picker.recreate().get();   // the phone turned: the choice stays
        press(selector, com.solladex.imageselector.R.id.submit);
        // The chosen picture is handed back to the finish screen for the pick request it started.
        handBack(frame, pick, selector);
        press(frame, R.id.content);
        // The pager shows one picture out of one, so its counter reads 1/1.
        assertEquals("1/1", textOf(follow(ImagePagerActivity.class), com.solladex.imageselector.R.id.number));

        // a video the camera records, played in VideoDetailFrame
        press(frame, R.id.add_video);
        Intent cameraIntent = next(CameraActivity.class);
        CameraActivity camera = open(CameraActivity.class, cameraIntent);
        press(camera, R.id.camera_record);
        // Recording is passed on to the system camera through ACTION_VIDEO_CAPTURE, checked below.
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        // The recording is a small file added to the media store provider; its file Uri is
        // returned as the capture result.
        File recorded = phone.addVideo(app.getCacheDir(), "take.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(recorded)));
        // The camera screen's own result carries the file path under video_path, and the media
        // shadows below are keyed by that path.
        String videoPath = shadowOf(camera).getResultIntent().getStringExtra("video_path");
        // The player reports a 5000 ms duration with no preparation delay, which the finish screen
        // shows as 5s below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(videoPath), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // The retriever reports a 40 by 30 video lasting 5000 ms.
        ShadowMediaMetadataRetriever.addMetadata(videoPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "40");
        ShadowMediaMetadataRetriever.addMetadata(videoPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "30");
        ShadowMediaMetadataRetriever.addMetadata(videoPath, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        // Frame times are in microseconds, so 2500000 is 2.5 s, the midpoint of the 5000 ms clip,
        // and a 40 by 30 bitmap is stored for it.
        ShadowMediaMetadataRetriever.addFrame(videoPath, 2500000, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        handBack(frame, cameraIntent, camera);
        assertEquals("5s", textOf(frame, R.id.video_time));
        press(frame, R.id.video_item);
        assertEquals(videoPath, follow(VideoDetailFrame.class).getIntent().getStringExtra("path"));

        // The toolbar button is enabled now that a home name is typed; pressing it asks for
        // confirmation in a dialog.
        press(frame, R.id.toolbar_edit);
        press(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        // Waits until the screen finishes before querying the server for the stored record.
        waitFor(frame::isFinishing);

        MatchInfoItem record = (MatchInfoItem) run(rc -> jobs().getMatchInfo(rc, marks().geRecordDetailTaskMark(match.getId()), match.getId(), -49)).value;
        assertEquals(3, record.getHomeScore());
        assertEquals(1, record.getGuestScore());
        assertEquals("Lions", record.getHostName());
        assertEquals("Tigers", record.getFollowName());
        assertEquals(start / 1000, record.getMatchTimeA());   // seconds on the wire
        // 09:02 on the same clock: start seconds plus 120, as set in the time dialog above.
        assertEquals(start / 1000 + 120, record.getMatchTimeC());
        @SuppressWarnings("unchecked")
        List<MatchMediaInfo> media = (List<MatchMediaInfo>) run(rc -> jobs().getMatchMediaInfo(rc, marks().createMatchMediaInfoTaskMark(match.getId()), match.getId())).value;
        // The first media entry must hold exactly the one photo and the one video added above.
        assertEquals(1, media.get(0).getImg().size());
        assertEquals(1, media.get(0).getVideo().size());
    }

    @Test
    public void scoreAndGuestNameHaveDefaults() throws Exception {
        completeUser("Ref");
        MatchInfoItem match = createMatch("Friday", 0, "");
        sync(match);
        FinishMatchFrame frame = open(FinishMatchFrame.class, finishIntent(FinishMatchFrame.class, match));
        type(frame, R.id.homeTeamName, "Lions");
        // Only the home name is typed, which is enough to enable confirming; the scores and the
        // guest name are left untouched.
        press(frame, R.id.toolbar_edit);
        press(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        waitFor(frame::isFinishing);

        MatchInfoItem record = (MatchInfoItem) run(rc -> jobs().getMatchInfo(rc, marks().geRecordDetailTaskMark(match.getId()), match.getId(), -49)).value;
        // Untouched scores are stored as 0, and the guest name as the app's guest team string.
        assertEquals(0, record.getHomeScore());
        assertEquals(0, record.getGuestScore());
        assertEquals(frame.getString(R.string.guest_team), record.getFollowName());
    }

    @Test
    public void memberFinishesMatch() throws Exception {
        String memberPhone = newPhone();
        BaseUserInfo member = signUp(memberPhone, PASSWORD);
        completeUser("Host");
        MatchInfoItem match = createMatch("Friday", 0, "");
        // The host invites the member by id, passed as a String; the member then signs in and
        // joins.
        assertNull(run(rc -> jobs().addInvite(rc, marks().createAddInviteTaskMark(), String.valueOf(member.getId()), match.getId())).ex);
        assertNull(logIn(memberPhone, PASSWORD).ex);
        assertNull(run(rc -> jobs().joinMatch(rc, marks().createJoinMatchTaskMark(match.getId()), match.getId())).ex);
        // Data is synced as the member, who is the signed-in user at this point.
        sync(match);
        MemberFinishMatchFrame frame = open(MemberFinishMatchFrame.class, finishIntent(MemberFinishMatchFrame.class, match));

        press(frame, R.id.toolbar_edit);
        press(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        waitFor(frame::isFinishing);

        MatchInfoItem record = (MatchInfoItem) run(rc -> jobs().getMatchInfo(rc, marks().geRecordDetailTaskMark(match.getId()), match.getId(), -49)).value;
        // The member's confirmation leaves the record with status 1 and times from start to start
        // plus 120 seconds, the end date the Intent carried.
        assertEquals(1, record.getStatus());
        assertEquals(start / 1000, record.getMatchTimeA());
        assertEquals(start / 1000 + 120, record.getMatchTimeD());
    }


    /** The signed-in user's bracelet data of the match, as MatchDataParser builds it: two minutes from 09:00, 100 m north a minute. */
    private void sync(MatchInfoItem match) throws InterruptedException {
        // Turns start back into a Shanghai time for the bracelet record; because start is whole
        // seconds, start / 1000 in the asserts is exact.
        ZonedDateTime at = ZonedDateTime.ofInstant(java.time.Instant.ofEpochMilli(start), ZoneId.of("Asia/Shanghai"));
        Map<String, Object> result = braceletRecord("matchdata", at, 90, 80, 30);
        // The record is sent as the signed-in user's data for the match, and the call must raise
        // no exception.
        assertNull(run(rc -> jobs().syncMatchData(rc, marks().createSyncMatchDataTaskMark(), match.getId(), result, 0)).ex);
    }

    /** The Intent SyncDataFrame opens the finish screen with once the sync is done. */
    private Intent finishIntent(Class<? extends Activity> screen, MatchInfoItem match) {
        Intent intent = new Intent(app, screen);
        // The extras carry the match id and type, the start in epoch milliseconds and an end
        // 120000 ms (two minutes) later; the server's times are checked against these divided by
        // 1000.
        intent.putExtra("m_match_id", match.getId());
        intent.putExtra("m_match_type", match.getType());
        intent.putExtra("m_match_date", start);
        intent.putExtra("m_match_end_date", start + 120000);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        return intent;
    }
}
