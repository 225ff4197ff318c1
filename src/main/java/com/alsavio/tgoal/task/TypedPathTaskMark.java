/*
 * Pairs an int type with a path string; both come from the constructor and have setters.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class TypedPathTaskMark extends TaskMark {
    /**
     * The default 1 never survives: the only constructor overwrites it.
     */
    private int type = 1;
    private String path;

    public TypedPathTaskMark( int type, String path ) {
        this.type = type;
        this.path = path;
    }

    public int getType( ) {
        return type;
    }

    public void setType( int type ) {
        this.type = type;
    }

    public String getPath( ) {
        return path;
    }

    public void setPath( String path ) {
        this.path = path;
    }
}
