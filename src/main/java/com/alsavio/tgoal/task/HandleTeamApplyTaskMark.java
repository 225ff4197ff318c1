/*
 * Carries a user id and an int handle type code, both fixed at construction with no setters.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

/**
 * Handle team apply task
 */
public class HandleTeamApplyTaskMark extends TaskMark {

    private long userId;
    private int handleType;
    
    public HandleTeamApplyTaskMark(long userId, int handleType) {
        this.userId = userId;
        this.handleType = handleType;
    }

    public long getUserId() {
        return userId;
    }

    public int getHandleType() {
        return handleType;
    }

    /**
     * The text shows userId alone, e.g. HandleTeamApplyTaskMark{userId=42}; handleType does not
     * appear in it.
     */
    @Override
    public String toString() {
        return "HandleTeamApplyTaskMark{"
                + "userId=" + userId
                + "}";
    }

}
