/*
 * A ContentProvider under MediaStore's authority that answers queries from two lists of files a
 * test adds. addImage writes a 40 by 30 PNG and addVideo writes the given bytes, each adding the
 * file to its list. query returns one row per file from the list that the URI selects.
 */
package com.alsavio.tgoal;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's gallery and videos for screen tests: MediaStore's images and videos, one row for each file a test adds.
 */
public class MediaStoreProvider extends QueryOnlyProvider {

    private final List<File> images = new ArrayList<>();
    private final List<File> videos = new ArrayList<>();

    public static MediaStoreProvider register() {
        // Until this registers the provider under MediaStore.AUTHORITY, resolver queries for media
        // have nothing to answer them, so it must run before a screen queries.
        return Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** A small PNG picture in the gallery. */
    public File addImage(File dir, String name) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        images.add(file);
        return file;
    }

    /** A video file (its bytes as given) among the phone's videos. */
    public File addVideo(File dir, String name, byte[] bytes) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        videos.add(file);
        return file;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // A URI with a "video" path segment reads the videos and any other URI reads the images.
        // For example, …/video/media gives videos and …/images/media gives images.
        for (File file : uri.getPathSegments().contains("video") ? videos : images) {
            // Requested columns other than the four handled below stay null in the row.
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.MediaColumns.DATA: row[i] = file.getAbsolutePath(); break;
                    case MediaStore.MediaColumns.DISPLAY_NAME: row[i] = file.getName(); break;
                    case MediaStore.MediaColumns.SIZE: row[i] = file.length(); break;
                    // Every row reports 5000 ms as its duration, image rows included if the column
                    // is asked for.
                    case MediaStore.MediaColumns.DURATION: row[i] = 5000L; break;
                    default: break;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }
}
