/*
 * Pairs an untyped content object with the PageInfo that describes its page, so callers must cast
 * content to its real type.
 */
package com.t.seldetro.bean;

/**
 * Description  :对于分页数据，所提供的完整的数据结果
 */
public class PageableResult{
    private Object content;
    private PageInfo pageInfo;

    /**
     * Both references are stored exactly as passed, and null is accepted for either.
     */
    public PageableResult(Object content, PageInfo pageInfo){
        this.content = content;
        this.pageInfo = pageInfo;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    @Override
    public String toString() {
        return "PageableResult{" +
                "content=" + content +
                ", pageInfo=" + pageInfo +
                '}';
    }
}
