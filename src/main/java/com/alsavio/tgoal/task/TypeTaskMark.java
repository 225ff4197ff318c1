package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

/**
 * Task mark that has a type 
 */
public class TypeTaskMark extends TaskMark {
    
    private int type;
    
    /**
     * The type is set once here; no setter changes it later.
     */
    public TypeTaskMark(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
