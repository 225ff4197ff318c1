/*
 * Task subclass that reports its simple class name as its tag. Both result hooks are overridden
 * with empty bodies, so any result that reaches processResult or handleResult here has no effect.
 */
package com.t.seldetro.task;

import com.seldetro.AMApplication;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

public class ResultTask extends BaseTask {
    public static final String simpleName = ResultTask.class.getSimpleName();

    public ResultTask(AMApplication app, ResultReceiver callback) {
        super(app, callback);
    }

    @Override
    public String TAG() {
        return simpleName;
    }

    @Override
    protected void processResult(TaskResult result) {

    }

    @Override
    public void handleResult(TaskResult result) {

    }
}
