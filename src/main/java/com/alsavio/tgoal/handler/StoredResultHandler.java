/*
 * Runs the base class's handleResult first and then overwrites the result field with the task's
 * result data.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

public class StoredResultHandler extends PhoBaseHandler<PhoApplication> {
    private static final String LOG_TAG = StoredResultHandler.class
            .getSimpleName();

    public StoredResultHandler(PhoApplication application, ResultReceiver receiver) {
        super(application, receiver);
    }

    @Override
    public String TAG() {
        return LOG_TAG;
    }

    @Override
    public void handleResult(TaskResult result) {
        super.handleResult(result);
        // Placed after the super call so the raw data is the final value, even if the base set the
        // field.
        this.result = result.getResultData();
    }

}
