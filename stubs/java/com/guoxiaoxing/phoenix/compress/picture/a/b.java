// Stand-in for phoenix's picture compressor com.guoxiaoxing.phoenix.compress.picture.a.b (the
// phoenix media library, served only by JitPack): scales a photo down so its longer side is at
// most 1280 px and saves it as a JPEG in the chosen folder.
package com.guoxiaoxing.phoenix.compress.picture.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class b {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context context;
    private String savePath;
    private File source;

    private b(Context context) {
        this.context = context;
    }

    public static b with(Context context) {
        return new b(context);
    }

    /** The folder the compressed picture goes to. */
    public b savePath(String path) {
        savePath = path;
        return this;
    }

    public b load(File file) {
        source = file;
        return this;
    }

    /** Compresses the loaded picture now; the new file. */
    public File get() throws IOException {
        if (source == null || !source.isFile()) {
            throw new IOException("no picture at " + source);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not a picture: " + source);
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        File dir = savePath != null ? new File(savePath) : context.getCacheDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        OutputStream out = new FileOutputStream(target);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                throw new IOException("cannot write " + target);
            }
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }
}
