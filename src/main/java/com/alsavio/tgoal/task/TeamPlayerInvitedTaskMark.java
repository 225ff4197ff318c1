/*
 * Holds a long player id fixed at construction, with a getter and no setter.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

// 俱乐部成员邀请任务描述
public class TeamPlayerInvitedTaskMark extends TaskMark {

    private long playerId;

    public TeamPlayerInvitedTaskMark( long playerId ) {
        this.playerId = playerId;
    }

    public long getPlayerId() {
        return this.playerId;
    }

    /**
     * Includes the id: for playerId 42 the result is TeamPlayerInvitedTaskMark{playerId=42}.
     */
    @Override
    public String toString( ) {
        final StringBuilder sb = new StringBuilder( "TeamPlayerInvitedTaskMark{" );
        sb.append( "playerId=" ).append( playerId );
        sb.append( '}' );
        return sb.toString( );
    }
}
