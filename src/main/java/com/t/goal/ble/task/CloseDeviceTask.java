/*
 * Sends the power-off command and tells a CloseListener whether it worked. A non-null parsed
 * result counts as success and a null result as failure.
 */
package com.t.goal.ble.task;

import android.app.Application;

import com.t.goal.ble.BleCommands;
import com.t.goal.ble.LogUtil;
import com.t.goal.ble.bluetooth.CloseListener;
import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.command.ReadCommand;
import com.t.goal.ble.parser.PowerOffParser;
import com.t.goal.ble.parser.ResultParser;
import com.t.seldetro.service.ActionException;

public class CloseDeviceTask extends BluetoothTask {

    private CloseListener closeDeviceReceiver;

    public CloseDeviceTask(Application application) {
        super(application);
    }

    @Override
    public ResultParser createParser() {
        return new PowerOffParser();
    }

    @Override
    public BleCommand createBleTaskMark() {
        return new ReadCommand((byte) 23, BleCommands.closeDeviceOrder());
    }

    @Override
    public void receiveResult(BluetoothTask task, ActionException exception, Object result) {
        // The result's value is only logged; any non-null value means success. Without a listener
        // both branches do nothing.
        if (result != null) {
            if (closeDeviceReceiver != null) {
                LogUtil.error(false, "MBLUETOOTH", "手环电源关闭回调   (int) trackerResult " + result);
                closeDeviceReceiver.closeSuccessResult();
            }
        } else if (closeDeviceReceiver != null) {
            closeDeviceReceiver.closeFailedResult();
        }

    }

    /**
     * Sets the CloseListener that receiveResult reports to; timeouts use the base no-op and reach
     * no listener.
     */
    public void setRestartDeviceReceiver(CloseListener closeDeviceReceiver) {
        this.closeDeviceReceiver = closeDeviceReceiver;
    }
}
