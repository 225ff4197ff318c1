/*
 * Adds no state; toString always returns the fixed text DailyModeTodayRankTaskMark{}, leaving out
 * anything TaskMark's own toString would show.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class DailyModeTodayRankTaskMark extends TaskMark {
    public static final String NAME = DailyModeTodayRankTaskMark.class
            .getSimpleName( );

    @Override
    public String toString( ) {
        final StringBuilder sb = new StringBuilder( "DailyModeTodayRankTaskMark{}" );
        return sb.toString( );
    }
}
