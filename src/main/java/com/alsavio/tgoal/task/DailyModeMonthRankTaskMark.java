/*
 * Adds no state; toString always returns the fixed text DailyModeMonthRankTaskMark{}, leaving out
 * anything TaskMark's own toString would show.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class DailyModeMonthRankTaskMark extends TaskMark {
    public static final String NAME = DailyModeMonthRankTaskMark.class
            .getSimpleName( );

    @Override
    public String toString( ) {
        final StringBuilder sb = new StringBuilder( "DailyModeMonthRankTaskMark{}" );
        return sb.toString( );
    }
}
