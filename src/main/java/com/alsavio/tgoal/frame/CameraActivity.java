/*
 * Offers two ways to get a match video and finishes with a result as soon as a path is known.
 * Recording uses the system video capture intent, and the returned content Uri is copied to a file
 * under the app's movies folder. The local choice takes the path VideoListFrame returns. Failing
 * to launch the recorder or to read its output finishes with the error result and no data.
 */
package com.alsavio.tgoal.frame;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 添加比赛视频：用相机录制，或从本地视频中选取（VideoListFrame，可剪辑）。
 * Either way the video's file path comes back as "video_path" with result code 201. Result 103
 * means no video could be recorded (no camera, or the recording could not be read).
 */
public class CameraActivity extends BackToolBarActivity {

    /**
     * Result codes sent to the caller; only RESULT_VIDEO carries an extra.
     */
    public static final int RESULT_VIDEO = 201;
    public static final int RESULT_CAMERA_ERROR = 103;
    private static final int REQUEST_RECORD = 200;
    private static final int REQUEST_LOCAL = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        findViewById(R.id.camera_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecording();
            }
        });
        findViewById(R.id.camera_local).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CameraActivity.this, VideoListFrame.class);
                intent.setPackage(getPackageName());
                startActivityForResult(intent, REQUEST_LOCAL);
            }
        });
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.camera_activity_title);
    }

    private void startRecording() {
        try {
            // With no app to handle video capture, the screen ends at once with the error result.
            startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_RECORD);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CAMERA_ERROR);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // VideoListFrame reports a chosen video with result code 301 and the path under
        // "video_path". Its other results, such as a cancel, leave this screen open.
        if (requestCode == REQUEST_LOCAL && resultCode == 301 && data != null) {
            returnVideo(data.getStringExtra("video_path"));
        } else if (requestCode == REQUEST_RECORD && resultCode == RESULT_OK) {
            // A successful recording with no data or no Uri counts the same as a failed copy. A
            // cancelled recording matches neither branch and leaves the screen open.
            String path = data == null || data.getData() == null ? null : copyToFile(data.getData());
            if (path == null) {
                setResult(RESULT_CAMERA_ERROR);
                finish();
            } else {
                returnVideo(path);
            }
        }
    }

    private void returnVideo(String path) {
        Intent result = new Intent();
        result.putExtra("video_path", path);
        setResult(RESULT_VIDEO, result);
        finish();
    }

    /**
     * The camera hands back a content Uri; the video is copied to a file of the app's own so a
     * plain path can be returned.
     */
    private String copyToFile(Uri uri) {
        // The app's external movies folder comes first. getExternalFilesDir returns null when
        // external storage is not available, and internal files are used then.
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = getFilesDir();
        }
        // The current time in milliseconds keeps file names apart between recordings.
        File file = new File(dir, "match_video_" + System.currentTimeMillis() + ".mp4");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream; only the bytes
            // read in each pass are written.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Both streams are closed here, whether the copy finished, failed or returned early.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
