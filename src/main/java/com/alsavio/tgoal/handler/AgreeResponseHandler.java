/*
 * Reports the outcome of a team apply reply. The isAgree flag on the task mark picks one of four
 * message codes: 5014 or 5012 on success, 5015 or 5013 on failure. Faults also carry the exception
 * text.
 */
package com.alsavio.tgoal.handler;

import android.os.Message;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.task.TeamApplyReplyTaskMark;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;
import com.t.seldetro.util.CommonUtils;

public class AgreeResponseHandler extends PhoBaseHandler<PhoApplication> {
    
    @Override
    public String TAG() {
        return AgreeResponseHandler.class.getSimpleName();
    }
    
    public AgreeResponseHandler(PhoApplication app,ResultReceiver resultReceiver) {
        super(app, resultReceiver);
    }
    
    @Override
    public void handleResult(TaskResult taskResult) {
        Message message = Message.obtain();
        // The cast assumes this handler is only given tasks built with a TeamApplyReplyTaskMark;
        // any other mark throws ClassCastException.
        TeamApplyReplyTaskMark taskMark = (TeamApplyReplyTaskMark)taskResult.getTaskMark();
        // Only isAgree values 0 and 1 set what; any other value leaves what as Message.obtain()
        // supplied it.
        if(taskMark.getIsAgree() == 0) {
            message.what = 5014;
        }else if(taskMark.getIsAgree() == 1) {
            message.what = 5012;
        }
        AppManagers.handleMobMessage(message);
    }

    @Override
    public void handleFault(TaskResult taskResult) {
        super.handleFault(taskResult);
        Message message = Message.obtain();
        TeamApplyReplyTaskMark taskMark = (TeamApplyReplyTaskMark)taskResult.getTaskMark();
        // Mirrors handleResult: 0 maps to 5015 and 1 to 5013, the failure codes for the same two
        // choices.
        if(taskMark.getIsAgree() == 0) {
            message.what = 5015;
        }else if(taskMark.getIsAgree() == 1) {
            message.what = 5013;
        }
        if(!CommonUtils.isEmptyString(taskResult.getActionException().getExMessage())) {
            message.obj = taskResult.getActionException().getExMessage();
        }
        AppManagers.handleMobMessage(message);
    }
    
}
