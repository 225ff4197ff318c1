/*
 * Paged task mark carrying a search key string fixed at construction, with a getter only.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.PageTaskMark;

/** 关键词过滤任务 **/
public class SearchKeyTask extends PageTaskMark {
    private String searchKey;

    public SearchKeyTask( String searchKey ) {
        this.searchKey = searchKey;
    }

    public String getSearchKey( ) {
        return searchKey;
    }

}
