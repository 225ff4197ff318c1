/*
 * Plays one video on a screen with a back toolbar. onCreate reads the path extra, attaches a
 * MediaController and an error toast, sets the URI and starts playback. onPause pauses it, and the
 * toolbar title comes from a string resource.
 */
package com.alsavio.tgoal.frame;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;

import java.io.File;

/**
 * 视频详情：播放 "path" 指向的本地视频，带播放控制条。
 */
public class VideoDetailFrame extends BackToolBarActivity {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_detail_frame);
        videoView = (VideoView) findViewById(R.id.video_view);

        String path = getIntent().getStringExtra("path");
        // With no path the activity closes, and the return skips all of the player setup below.
        if (path == null) {
            finish();
            return;
        }
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(VideoDetailFrame.this, R.string.video_detail_frame_play_failed, Toast.LENGTH_SHORT).show();
                // Returning true marks the error as handled, so VideoView shows no dialog of its
                // own and the toast is the only notice.
                return true;
            }
        });
        // A path starting with a slash becomes a file Uri; any other text, such as a content:
        // string, is parsed as a Uri as it stands.
        videoView.setVideoURI(path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path));
        videoView.start();
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.video_detail_frame_title);
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }
}
