/*
 * Stateless TaskMark subtype; toString prints "SaveAndUpdateAvatarTaskMark{} " followed by the
 * inherited text.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class SaveAndUpdateAvatarTaskMark extends TaskMark {

    @Override
    public String toString() {
        return "SaveAndUpdateAvatarTaskMark{"
                + "} " + super.toString();
    }

}
