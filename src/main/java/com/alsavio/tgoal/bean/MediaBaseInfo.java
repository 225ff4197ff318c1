package com.alsavio.tgoal.bean;

/**
 * What every media file read from the device has: the path of the original file and the length
 * of the media in milliseconds.
 */
public class MediaBaseInfo {
    private String originalFilePath;
    private long mediaLength;

    public String getOriginalFilePath() {
        return originalFilePath;
    }

    public void setOriginalFilePath(String originalFilePath) {
        this.originalFilePath = originalFilePath;
    }

    public long getMediaLength() {
        return mediaLength;
    }

    public void setMediaLength(long mediaLength) {
        this.mediaLength = mediaLength;
    }
}
