/*
 * Carries a mutable file path string, printed by toString as ReadFileTaskMark [path=...]; a null
 * path prints as "null".
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class ReadFileTaskMark extends TaskMark{
    
    private String path;
    

    public ReadFileTaskMark(String path) {
        super();
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "ReadFileTaskMark [path=" + path + "]";
    }
}
