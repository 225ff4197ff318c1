/*
 * Plain data holder for a banner entry, filled and read by fastjson through its getters and
 * setters. No value is checked or converted: strings are kept as given, and a key missing from the
 * JSON leaves its field at the Java default.
 */
package com.t.seldetro.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * ClassName: Banner
 * 
 * 广告/商城横幅. type above 4 asks for a client update check; paramUriType picks how paramUri or
 * paramUrl is opened. JSON keys are the snake_case names below.
 */
public class Banner {

    /**
     * Kept as long, so ids beyond the int range parse without loss.
     */
    private long id;
    private int type;
    private String title;
    private String content;
    private String imageUrl;
    private String paramUri;
    /**
     * Stays 0 when param_uri_type is absent, as do id and type.
     */
    private int paramUriType;
    private String paramUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The name is set on both getter and setter, so writing and parsing use the same key; title
     * and content carry no annotation and map to keys of the same name.
     */
    @JSONField(name = "image_url")
    public String getImageUrl() {
        return imageUrl;
    }

    @JSONField(name = "image_url")
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @JSONField(name = "param_uri")
    public String getParamUri() {
        return paramUri;
    }

    @JSONField(name = "param_uri")
    public void setParamUri(String paramUri) {
        this.paramUri = paramUri;
    }

    @JSONField(name = "param_uri_type")
    public int getParamUriType() {
        return paramUriType;
    }

    @JSONField(name = "param_uri_type")
    public void setParamUriType(int paramUriType) {
        this.paramUriType = paramUriType;
    }

    @JSONField(name = "param_url")
    public String getParamUrl() {
        return paramUrl;
    }

    @JSONField(name = "param_url")
    public void setParamUrl(String paramUrl) {
        this.paramUrl = paramUrl;
    }
}
