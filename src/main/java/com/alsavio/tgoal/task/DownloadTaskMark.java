/*
 * Carries a download type code and a URL, both fixed at construction since no setters exist.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class DownloadTaskMark extends TaskMark {
    
    /**
     * Stored as given; the constructor checks neither value, so a null URL is kept.
     */
    private int downloadType;
    private String url;
    
    public DownloadTaskMark(int downloadType, String url) {
        this.downloadType = downloadType;
        this.url = url;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public String getUrl() {
        return url;
    }
}
