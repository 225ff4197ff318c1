/*
 * Queries the device's external video media store, keeps rows whose file still exists, groups them
 * by parent directory and sends a per-folder summary to a MediaCallback. readVideoListener must
 * come before startReadVideo, or start does nothing and child lists come back empty. readMedia
 * builds the folder summaries and the per-folder video lists in the same order, so the index of a
 * folder in the reported list is the position to pass to getVideoChildPathList. folderVideos is
 * guarded by its own lock because readMedia rebuilds it while getChildPathList may read it.
 */
package com.alsavio.tgoal.view.media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.alsavio.tgoal.bean.MediaFileInfo;
import com.alsavio.tgoal.view.media.callback.MediaCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取本机视频：按所在文件夹分组，每组内最新修改的在前。
 * readVideoListener gives the callback, startReadVideo reads the media store on a worker thread
 * and reports the folders on the UI thread; getVideoChildPathList then gives one folder's videos.
 */
public class VideoReader {

    private final Context context;
    private VideoPresenter presenter;

    public VideoReader(Context context) {
        this.context = context;
    }

    public void readVideoListener(MediaCallback callback) {
        // Each call replaces the presenter, so videos read through an earlier one can no longer be
        // reached through getVideoChildPathList.
        presenter = new VideoPresenter(context, callback);
    }

    public void startReadVideo() {
        if (presenter != null) {
            presenter.start();
        }
    }

    public ArrayList<MediaFileInfo> getVideoChildPathList(int position) {
        return presenter == null ? new ArrayList<MediaFileInfo>() : presenter.getChildPathList(position);
    }

    private static class VideoPresenter extends BaseMediaPresenter<MediaFileInfo> {

        /**
         * One list per folder, indexed like the MediaFolder list passed to onSuccess.
         */
        private final List<ArrayList<MediaFileInfo>> folderVideos = new ArrayList<ArrayList<MediaFileInfo>>();

        VideoPresenter(Context context, MediaCallback callback) {
            super(context, callback);
        }

        @Override
        public ArrayList<MediaFileInfo> getChildPathList(int position) {
            synchronized (folderVideos) {
                if (position < 0 || position >= folderVideos.size()) {
                    return new ArrayList<MediaFileInfo>();
                }
                // Returns a new list, so the caller's list is not affected by a later rebuild of
                // folderVideos.
                return new ArrayList<MediaFileInfo>(folderVideos.get(position));
            }
        }

        @Override
        public void readMedia() {
            // The cursor is read by column index 0 to 3 below, so this order must match those
            // reads.
            String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION};
            // Insertion order keeps folders in the order their first row arrives, which with the
            // DESC sort puts the folder holding the most recently modified video first.
            Map<String, ArrayList<MediaFileInfo>> byFolder = new LinkedHashMap<String, ArrayList<MediaFileInfo>>();
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                        null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
                while (cursor != null && cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows whose file is gone from disk are skipped, so a folder only gets a list
                    // once it has a video, which keeps videos.get(0) below from failing.
                    if (path == null || !new File(path).exists()) {
                        continue;
                    }
                    MediaFileInfo info = new MediaFileInfo();
                    info.setPath(path);
                    info.setOriginalFilePath(path);
                    info.setName(cursor.getString(1));
                    info.setSize(cursor.getLong(2));
                    info.setDuration(cursor.getLong(3));
                    // The duration column is stored both as duration and as media length.
                    info.setMediaLength(cursor.getLong(3));
                    // The key is the full parent path, so two directories with the same name in
                    // different places stay separate groups, though both show the same folder
                    // name.
                    String folder = new File(path).getParent();
                    ArrayList<MediaFileInfo> list = byFolder.get(folder);
                    if (list == null) {
                        list = new ArrayList<MediaFileInfo>();
                        byFolder.put(folder, list);
                    }
                    list.add(info);
                }
            } catch (RuntimeException e) {
                MediaError error = new MediaError();
                error.message = e.getMessage();
                onError(error);
                return;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Each folder's videos are sorted again with FileModifiedComparator on their original
            // paths, and the first one after sorting becomes the folder's top path.
            final FileModifiedComparator<String> newestFirst = new FileModifiedComparator<String>();
            ArrayList<MediaFolder> folders = new ArrayList<MediaFolder>();
            synchronized (folderVideos) {
                folderVideos.clear();
                for (Map.Entry<String, ArrayList<MediaFileInfo>> entry : byFolder.entrySet()) {
                    ArrayList<MediaFileInfo> videos = entry.getValue();
                    Collections.sort(videos, new Comparator<MediaFileInfo>() {
                        @Override
                        public int compare(MediaFileInfo a, MediaFileInfo b) {
                            return newestFirst.compare(a.getOriginalFilePath(), b.getOriginalFilePath());
                        }
                    });
                    MediaFolder folder = new MediaFolder();
                    folder.setFolderName(new File(entry.getKey()).getName());
                    // The photo count field carries the number of videos here.
                    folder.setPhotoCount(videos.size());
                    folder.setTopPhotoPath(videos.get(0).getOriginalFilePath());
                    folders.add(folder);
                    folderVideos.add(videos);
                }
            }
            onSuccess(folders, MediaCallback.VIDEO_TYPE);
        }
    }
}
