/*
 * Base class for the handlers in this package. It leaves onResult empty and adds shared reactions
 * to the error code in handleFault. Each subclass supplies handleResult and, if it needs one, its
 * own fault step after calling super.
 */
package com.alsavio.tgoal.handler;

import android.content.Intent;
import android.os.Message;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.frame.AccountFrame;
import com.alsavio.tgoal.frame.MyTeamFrame;
import com.t.seldetro.task.BaseTask;
import com.t.seldetro.service.ActionException;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

public abstract class PhoBaseHandler<A extends PhoApplication> extends BaseTask<PhoApplication> {
    
    public PhoBaseHandler(A app,ResultReceiver resultReceiver) {
        super(app,resultReceiver);
    }

    /**
     * Left empty so that subclasses do their work in handleResult and handleFault instead.
     */
    @Override
    protected void onResult(TaskResult taskResult) {
    }

    @Override
    public void handleFault(TaskResult taskResult) {
        super.handleFault(taskResult);
        // With no exception attached, only BaseTask's fault handling runs.
        ActionException ex = taskResult.getActionException();
        if(ex != null) {
            // Codes -13, -14, -15 and -26 post 5519 and open AccountFrame. Codes -46 and -71 post
            // an empty 5523. Codes -72 and -73 open MyTeamFrame. Other codes do nothing more here.
            switch (ex.getExCode()) {
            case -13:
            case -14:
            case -15:
            case -26:
                {
                    // 通知并打开账号页面
                    Message msg = Message.obtain();
                    msg.what = 5519;
                    ((PhoApplication)AppManagers).handleMobMessage(msg);
                    // The inherited AppManagers object is used as the Context, so
                    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from outside an
                    // activity. SINGLE_TOP reuses the screen if it is already on top.
                    Intent intent = new Intent(AppManagers, AccountFrame.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // setPackage limits the intent to this app's own package.
                    intent.setPackage(((PhoApplication)AppManagers).getPackageName());
                    ((PhoApplication)AppManagers).startActivity(intent);
                }
                break;
            case -46:
            case -71:
                ((PhoApplication)AppManagers).handleMobEmptyMessage(5523);
                break;
            case -72:
            case -73:
            	// This case runs on into default, which only breaks, so no message is posted for
            	// these codes.
            	Intent intent = new Intent(AppManagers, MyTeamFrame.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setPackage(((PhoApplication)AppManagers).getPackageName());
                ((PhoApplication)AppManagers).startActivity(intent);
            default:
                break;
            }
        }
    }

}
