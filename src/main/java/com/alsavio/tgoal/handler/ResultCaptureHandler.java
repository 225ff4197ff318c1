/*
 * Copies the data of each successful task into the inherited resultValue field, replacing any
 * earlier value. TAG returns a simple class name cached once in a static field.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

public class ResultCaptureHandler extends PhoBaseHandler<PhoApplication> {
    private static final String simpleClassName = ResultCaptureHandler.class.getSimpleName();
    
    public ResultCaptureHandler(PhoApplication context, ResultReceiver receiver) {
        super(context, receiver);
    }

    @Override
    public String TAG() {
        return simpleClassName;
    }
    
    @Override
    public void handleResult(TaskResult result) {
        // Null result data also overwrites the previous value.
        resultValue = result.getResultData();
    }
}
