/*
 * Stateless TaskMark subtype; toString wraps the inherited text as "TransferTaskMark
 * [toString()=...]" using TAG.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

/**
 * Transfer refresh
 */
public class TransferTaskMark extends TaskMark {
    
	public static final String TAG = TransferTaskMark.class.getSimpleName();

    @Override
    public String toString() {
        return TAG + " [toString()=" + super.toString() + "]";
    }
}
