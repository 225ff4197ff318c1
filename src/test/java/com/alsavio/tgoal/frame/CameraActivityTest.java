/*
 * Walks the camera screen's path for a video already on the phone: a file registered with the
 * media store is listed, picked, passed to the editor and returned unchanged. The SmallVideos
 * shadow, installed for the whole class, makes every video read as 5 seconds long. That length
 * sets both the listed duration and the range in the result's file name. Results travel back by
 * handBack, from the editor to the list and then from the list to the camera screen.
 */
package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.View;

import com.alsavio.tgoal.MediaStoreProvider;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** Job 29: a video from the phone picked (VideoListFrame) and trimmed (VideoEditFrame) comes back to the finish screen's caller. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.SmallVideos.class)
public class CameraActivityTest extends ScreenTestSupport {

    @Test
    public void localVideoPickedAndTrimmed() throws Exception {
        completeUser("Vic");
        // The bytes start like an MP4 file-type box; they are compared with the result file at the
        // end.
        byte[] bytes = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
        File video = MediaStoreProvider.register().addVideo(app.getCacheDir(), "match.mp4", bytes);
        Intent intent = new Intent(app, CameraActivity.class);
        intent.putExtra("intentType", 2);
        CameraActivity camera = open(CameraActivity.class, intent);

        press(camera, R.id.camera_local);
        Intent listIntent = next(VideoListFrame.class);
        VideoListFrame list = open(VideoListFrame.class, listIntent);
        waitFor(() -> list.findViewById(R.id.video_duration) != null);
        // The shadow's 5000 ms duration shows as 00:00:05.
        assertEquals("00:00:05", textOf(list, R.id.video_duration));
        press((View) list.findViewById(R.id.video_duration).getParent());

        Intent editIntent = next(VideoEditFrame.class);
        assertEquals(video.getAbsolutePath(), editIntent.getStringExtra("video_path"));
        VideoEditFrame edit = open(VideoEditFrame.class, editIntent);
        press(edit, R.id.done);
        // Results are handed back innermost first, so the list has the edited path before it
        // answers the camera screen.
        handBack(list, editIntent, edit);
        handBack(camera, listIntent, list);

        assertEquals(CameraActivity.RESULT_VIDEO, shadowOf(camera).getResultCode());
        String path = shadowOf(camera).getResultIntent().getStringExtra("video_path");
        // The untouched trim keeps 0 to 5 seconds, which names the copy, and its bytes match the
        // source.
        assertTrue(path.endsWith("_0_5.mp4"));
        assertTrue(Arrays.equals(bytes, Files.readAllBytes(new File(path).toPath())));
    }

    /** What the media framework reads from every video here: 5 s, 640×480, 1 kbit/s. */
    @Implements(MediaMetadataRetriever.class)
    public static class SmallVideos extends ShadowMediaMetadataRetriever {
        @Implementation
        @Override
        protected String extractMetadata(int key) {
            // Values are strings, as the framework returns them; any other key reads as absent.
            switch (key) {
                case MediaMetadataRetriever.METADATA_KEY_DURATION: return "5000";
                case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH: return "640";
                case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT: return "480";
                case MediaMetadataRetriever.METADATA_KEY_BITRATE: return "1000";
                default: return null;
            }
        }
    }
}
