/*
 * Passes the task's result data through unchanged as the handler result, with no caching or
 * conversion.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

public class DefaultResultHandler extends PhoBaseHandler<PhoApplication> {
    /**
     * Returned by TAG(); it is public, so other code can read the same tag.
     */
    public static final String LOG_TAG = DefaultResultHandler.class
            .getSimpleName();

    public DefaultResultHandler(PhoApplication application,ResultReceiver receiver) {
        super(application,receiver);
    }

    @Override
    public String TAG() {
        return LOG_TAG;
    }

    @Override
    public void handleResult(TaskResult result) {
        this.result = result.getResultData();
    }

}
