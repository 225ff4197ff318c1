/*
 * PageTaskMark subtype carrying a search key fixed at construction; toString returns only the
 * simple class name, not the key.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.PageTaskMark;

public class SearchKeyTaskMark extends PageTaskMark {
    
    private String searchKey;

    public SearchKeyTaskMark(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getSearchKey() {
        return searchKey;
    }

    @Override
    public String toString() {
        return SearchKeyTaskMark.class.getSimpleName();
    }

}
