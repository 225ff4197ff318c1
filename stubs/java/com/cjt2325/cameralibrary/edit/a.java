// Stand-in for the cjt2325 camera library's video clipper com.cjt2325.cameralibrary.edit.a (an
// obfuscated build of cjt2325:cameralibrary, not served by Maven Central). Cutting a video needs
// the device's media codecs, which are not here: the stand-in copies the whole source video to a
// new file and returns that file's path, so the caller never changes the original.
package com.cjt2325.cameralibrary.edit;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class a {

    /** The clip from startSecond to endSecond of the video at path, as a new file; its path. */
    public static String clipVideo(Context context, String path, long startSecond, long endSecond) throws IOException {
        File source = new File(path);
        if (!source.isFile()) {
            throw new IOException("no video at " + path);
        }
        if (endSecond < startSecond) {
            throw new IOException("clip ends before it starts: " + startSecond + " to " + endSecond);
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "clip");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, "clip_" + System.currentTimeMillis() + "_" + startSecond + "_" + endSecond + ".mp4");
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return target.getAbsolutePath();
    }
}
