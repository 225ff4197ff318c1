// Stand-in for the cjt2325 camera library's video helper com.cjt2325.cameralibrary.c.f (the app
// used an obfuscated build of cjt2325:cameralibrary, which Maven Central does not serve): video
// thumbnails scaled to the size asked for, or null when no frame can be read.
package com.cjt2325.cameralibrary.c;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import java.util.HashMap;

public class f {

    /** A thumbnail of a local video file; kind is a MediaStore thumbnail kind (MINI_KIND, MICRO_KIND). */
    public static Bitmap getVideoThumbnail(String path, int width, int height, int kind) {
        if (path == null) {
            return null;
        }
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, kind);
        if (bitmap == null) {
            return null;
        }
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /** A thumbnail of a video given by local path or by http(s) URL, from its first frame. */
    public static Bitmap createVideoThumbnail(String url, int width, int height, int kind) {
        if (url == null) {
            return null;
        }
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            bitmap = null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (bitmap == null) {
            return null;
        }
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
