/*
 * Carries a friend id fixed at construction; no equals, hashCode or toString override of its own.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

/**
 * Request friend info
 */
public class FriendTaskMark extends TaskMark {
    
    private long friendId;
    
    public FriendTaskMark(long friendId) {
        this.friendId = friendId;
    }

    public long getFriendId() {
        return friendId;
    }
    
}
