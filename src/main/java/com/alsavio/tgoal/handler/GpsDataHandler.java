/*
 * Wraps a list returned by a task in a new AGpsInfo object and publishes that object as the
 * handler result.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.t.goal.ble.bean.AGpsInfo;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

import java.util.ArrayList;

public class GpsDataHandler extends PhoBaseHandler<PhoApplication> {
    private static final String LOG_TAG = FirmwareHandler.class.getSimpleName();

    public GpsDataHandler(PhoApplication application, ResultReceiver receiver) {
        super(application, receiver);
    }

    @Override
    public String TAG() {
        return LOG_TAG;
    }

    @Override
    public void handleResult(TaskResult result) {
        // The result data must be an ArrayList; a null passes the cast and reaches setaGpsData.
        ArrayList gps_data = (ArrayList) result
                .getResultData();

        AGpsInfo gpsInfo = new AGpsInfo();

        gpsInfo.setaGpsData(gps_data);

        this.result = gpsInfo;
    }

}
