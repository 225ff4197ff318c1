/*
 * Stateless TaskMark subtype; toString prints "PhotoTaskMark{} " followed by the inherited text.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class PhotoTaskMark extends TaskMark {

    @Override
    public String toString() {
        return "PhotoTaskMark{"
                + "} " + super.toString();
    }
    
}
