package com.t.seldetro.bean;

/**
 * ClassName: ShareItem
 * 
 * 分享载体: what a share dialog sends, an image path or url plus optional title, text and link.
 */
public class ShareItem {

    private String title;
    private String content;
    private String link;
    private String imgUrl;
    private int type;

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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
