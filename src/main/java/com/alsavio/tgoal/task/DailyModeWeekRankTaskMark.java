/*
 * Adds no state; toString always returns the fixed text DailyModeWeekRankTaskMark{}, leaving out
 * anything TaskMark's own toString would show.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class DailyModeWeekRankTaskMark extends TaskMark {
    public static final String NAME = DailyModeWeekRankTaskMark.class
            .getSimpleName( );

    @Override
    public String toString( ) {
        final StringBuilder sb = new StringBuilder( "DailyModeWeekRankTaskMark{}" );
        return sb.toString( );
    }
}
