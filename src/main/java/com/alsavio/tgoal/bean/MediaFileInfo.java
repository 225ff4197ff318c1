/*
 * Describes one media file (name, path, size, thumbnail URI and duration) on top of whatever
 * MediaBaseInfo supplies.
 */
package com.alsavio.tgoal.bean;

public class MediaFileInfo extends MediaBaseInfo {
    private String name;
    private String path;
    /**
     * Size and duration are longs that default to 0; this class fixes no unit for either.
     */
    private long size;
    private String uriThumb;
    private long duration;
    
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * With no JSONField, bean-style mappers derive the property name from getUri_thumb rather than
     * from the field uriThumb.
     */
    public String getUri_thumb() {
        return uriThumb;
    }

    public void setUri_thumb(String uriThumb) {
        this.uriThumb = uriThumb;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
