/*
 * Stores the task's result data as the handler result and then notifies the application with a
 * message whose what code is 5533.
 */
package com.alsavio.tgoal.handler;

import android.os.Message;

import com.alsavio.tgoal.PhoApplication;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

public class MessageResultHandler extends PhoBaseHandler<PhoApplication> {

	@Override
	public String TAG() {
		return MessageResultHandler.class.getSimpleName();
	}

    public MessageResultHandler(PhoApplication application, ResultReceiver receiver) {
        super(application, receiver);
    }

    @Override
    public void handleResult(TaskResult result) {
		this.result = result.getResultData();
		// The pooled message carries no payload, so receivers see only the code.
		Message msg = Message.obtain();
		msg.what = 5533;
		mApp.handleMobMessage(msg);
	}
}
