/*
 * Mutable bean holding a folder name, an item count and one photo path; MediaCallback.onSuccess
 * receives these in a list.
 */
package com.alsavio.tgoal.view.media;

public class MediaFolder {
    private String folderName;
    /**
     * Plain int with no range check; the setter stores any value.
     */
    private int photoCount;
    private String topPhotoPath;

    public String getTopPhotoPath() {
        return this.topPhotoPath;
    }

    public void setTopPhotoPath(String topPhotoPath) {
        this.topPhotoPath = topPhotoPath;
    }

    public String getFolderName() {
        return this.folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getPhotoCount() {
        return this.photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }
}
