/*
 * Hands the task's result data, unchanged, to the inherited result field. Nothing is cached or
 * messaged, and its tag is computed from the class on each call.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

public class StoreResultHandler extends PhoBaseHandler<PhoApplication> {

    public StoreResultHandler(PhoApplication application, ResultReceiver receiver) {
        super(application, receiver);
    }

    @Override
    public String TAG() {
        return StoreResultHandler.class.getSimpleName();
    }

    @Override
    public void handleResult(TaskResult result) {
        this.result = result.getResultData();
    }

}
