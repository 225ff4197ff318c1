/*
 * Tracks one file download: its total size, the amount downloaded so far, the local path, and a
 * state taken from four int constants. Nothing here moves the state or keeps the downloaded size
 * within the total, so callers drive both.
 */
package com.alsavio.tgoal.bean;

public class DownloadInfo {
    /**
     * setState accepts any int, so values outside these four are not rejected.
     */
    public static final int STATE_NOT_DOWNLOADED = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_FINISHED = 3;
    private int fileTotalSize;
    private int downloadedSize;
    private String localPath;
    private int state = STATE_NOT_DOWNLOADED;

    /**
     * 文件总长度
     */
    public int getFileTotalSize() {
        return fileTotalSize;
    }

    public void setFileTotalSize(int fileTotalSize) {
        this.fileTotalSize = fileTotalSize;
    }

    /**
     * 已下载大小
     */
    public int getdSize() {
        return downloadedSize;
    }

    public void setdSize(int downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public int getState() {
        return state;
    }

    public void setState(int _state) {
        state = _state;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

}
