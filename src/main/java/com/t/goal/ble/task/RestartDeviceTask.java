/*
 * Sends the restart command and tells a RestartListener whether it worked. A non-null parsed
 * result counts as success and a null result as failure.
 */
package com.t.goal.ble.task;

import android.app.Application;

import com.t.goal.ble.BleCommands;
import com.t.goal.ble.LogUtil;
import com.t.goal.ble.bluetooth.RestartListener;
import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.command.ResponseCommand;
import com.t.goal.ble.parser.ResultParser;
import com.t.goal.ble.parser.RestartParser;
import com.t.seldetro.service.ActionException;

public class RestartDeviceTask extends BluetoothTask {

    private RestartListener restartDeviceReceiver;

    public RestartDeviceTask(Application application) {
        super(application);
    }

    @Override
    public ResultParser createParser() {
        return new RestartParser();
    }

    @Override
    public BleCommand createBleTaskMark() {
        return new ResponseCommand((byte) 50, BleCommands.restartDeviceOrder());
    }

    @Override
    public void receiveResult(BluetoothTask task, ActionException exception, Object result) {
        // The result's value is only logged; any non-null value is success. Without a listener
        // both branches do nothing, and timeouts use the base no-op.
        if (result != null) {
            if (restartDeviceReceiver != null) {
                LogUtil.error(false, "MBLUETOOTH", "手环重启回调   (int) trackerResult " + result);
                restartDeviceReceiver.restartSuccessResult();
            }
        } else if (restartDeviceReceiver != null) {
            restartDeviceReceiver.restartFailedResult();
        }
    }

    public void setRestartDeviceReceiver(RestartListener restartDeviceReceiver) {
        this.restartDeviceReceiver = restartDeviceReceiver;
    }

}
