/*
 * Memberless TaskMark whose toString always returns the literal UserCfgTaskMark [].
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

//我的设置
public class UserCfgTaskMark extends TaskMark {

    @Override
    public String toString( ) {

        return "UserCfgTaskMark []";
    }

}
