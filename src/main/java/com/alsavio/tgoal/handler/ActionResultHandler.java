/*
 * Turns a task's outcome into a message for the app. A result posts what=5010. A fault first runs
 * the shared fault handling, then posts what=5011 with the exception text.
 */
package com.alsavio.tgoal.handler;

import android.os.Message;

import com.alsavio.tgoal.PhoApplication;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;
import com.t.seldetro.util.CommonUtils;

public class ActionResultHandler extends PhoBaseHandler<PhoApplication> {
    
    @Override
    public String TAG() {
        return ActionResultHandler.class.getSimpleName();
    }
    
    public ActionResultHandler(PhoApplication app,ResultReceiver resultReceiver) {
        super(app, resultReceiver);
    }
    
    @Override
    public void handleResult(TaskResult taskResult) {
        Message message = Message.obtain();
        message.what = 5010;
        AppManagers.handleMobMessage(message);
    }
    
    @Override
    public void handleFault(TaskResult taskResult) {
        super.handleFault(taskResult);
        Message message = Message.obtain();
        message.what = 5011;
        // The text goes into obj only when it is not empty, so receivers of 5011 must accept a
        // null obj.
        if(!CommonUtils.isEmptyString(taskResult.getActionException().getExMessage())) {
            message.obj = taskResult.getActionException().getExMessage();
        }
        AppManagers.handleMobMessage(message);
    }
    
}
