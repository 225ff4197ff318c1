/*
 * Holds one media item's remote URL and URI, which fastjson binds to the JSON keys image_url and
 * image_uri, plus a path.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class MediaInfo {


    private String mediaUrl;
    private String mediaUri;

    @JSONField(name = "image_url") public String getMediaUrl() {
        return mediaUrl;
    }

    @JSONField(name = "image_url") public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    @JSONField(name = "image_uri") public String getMediaUri() {
        return mediaUri;
    }

    @JSONField(name = "image_uri") public void setMediaUri(String mediaUri) {
        this.mediaUri = mediaUri;
    }


    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
