/*
 * Mutable paging state. pageSize starts at 20 and the other fields start at 0. The neighbour-index
 * helpers do plain arithmetic with no bounds checks.
 */
package com.t.seldetro.bean;

public class PageInfo {
    /**
     * The default 20 stays only until setPageSize is called. JsonResultParser sets this from "ps"
     * with optInt, so a missing "ps" gives 0.
     */
    private int pageSize = 20;
    private int pageIndex;
    private int recordNum;
    private int pageNum;


    public int getRecordNum() {
        return recordNum;
    }

    public void setRecordNum(int recordNum) {
        this.recordNum = recordNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * With pageIndex 3 this returns 4. It is not checked against pageNum, and getBeforePageIndex
     * returns -1 at index 0.
     */
    public int getNextPageIndex(){
        return pageIndex + 1;
    }

    public int getBeforePageIndex(){
        return pageIndex - 1;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    @Override
    public String toString() {
        return "PageInfo{" +
                "pageSize=" + pageSize +
                ", pageIndex=" + pageIndex +
                ", recordNum=" + recordNum +
                ", pageNum=" + pageNum +
                '}';
    }
}
