/*
 * Stores the raw firmware bytes returned by a task in the update info held by the application's
 * firmware update manager; nothing is placed in the handler result.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

public class FirmwareHandler extends PhoBaseHandler<PhoApplication> {
    private static final String LOG_TAG = FirmwareHandler.class.getSimpleName();

    public FirmwareHandler(PhoApplication application, ResultReceiver receiver) {
        super(application, receiver);
    }

    @Override
    public String TAG() {
        return LOG_TAG;
    }

    @Override
    public void handleResult(TaskResult result) {
        // The result data must be a byte array, or the cast throws.
        byte[] fireware_data = (byte[]) result
                .getResultData();

        mApp.getFirmwareUpdateManager().getFireWareUpdateInfo()
                .setFireWareData(fireware_data);

    }

}
