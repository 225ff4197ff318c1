/*
 * Posts what=20008 when a team application was handled with handle type 1. No fault override
 * exists here, so failures get only PhoBaseHandler's handling.
 */
package com.alsavio.tgoal.handler;

import android.os.Message;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.task.HandleTeamApplyTaskMark;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

public class HandleTypeNotifyHandler extends PhoBaseHandler<PhoApplication> {

    private static final String tag = HandleTypeNotifyHandler.class.getSimpleName();
    
    @Override
    public String TAG() {
        return tag;
    }

    public HandleTypeNotifyHandler(PhoApplication app,ResultReceiver resultReceiver) {
        super(app, resultReceiver);
    }

    @Override
    public void handleResult(TaskResult taskResult) {
        HandleTeamApplyTaskMark taskMark = (HandleTeamApplyTaskMark) taskResult.getTaskMark();
        // Any other handle type sends no message.
        if(taskMark.getHandleType() == 1) {
            Message message = Message.obtain();
            message.what = 20008;
            AppManagers.handleMobMessage(message);
        }
    }

}
