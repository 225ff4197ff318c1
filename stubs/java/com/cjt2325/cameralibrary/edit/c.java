// Stand-in for the cjt2325 camera library's frame cache com.cjt2325.cameralibrary.edit.c (an
// obfuscated build of cjt2325:cameralibrary, not served by Maven Central): the thumbnail frames
// read for the edit screen, kept in memory until deleteCache.
package com.cjt2325.cameralibrary.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

public class c {

    private static final LruCache<String, Bitmap> frames = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    static Bitmap get(String key) {
        return frames.get(key);
    }

    static void put(String key, Bitmap frame) {
        if (frame != null) {
            frames.put(key, frame);
        }
    }

    public static void deleteCache(Context context) {
        frames.evictAll();
    }
}
