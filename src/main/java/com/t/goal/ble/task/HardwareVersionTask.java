/*
 * Queries the hardware version and forwards it as a String to a HardwareVersionListener. The
 * NotifyCommand carries the request payload from BleCommands, and replies are parsed by
 * HardwareVersionParser.
 */
package com.t.goal.ble.task;

import android.app.Application;

import com.t.goal.ble.BleCommands;
import com.t.goal.ble.LogUtil;
import com.t.goal.ble.bluetooth.HardwareVersionListener;
import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.command.NotifyCommand;
import com.t.goal.ble.parser.HardwareVersionParser;
import com.t.goal.ble.parser.ResultParser;
import com.t.seldetro.service.ActionException;

public class HardwareVersionTask extends BluetoothTask {

    private HardwareVersionListener hardwareVersionReceiver;

    public HardwareVersionTask(Application application) {
        super(application);
    }

    @Override
    public ResultParser createParser() {
        return new HardwareVersionParser();
    }

    @Override
    public BleCommand createBleTaskMark() {
        return new NotifyCommand((byte) 49, BleCommands.getHardWareVersionOrder());
    }

    @Override
    public void receiveResult(BluetoothTask task, ActionException exception, Object result) {
        // A null result or an absent listener gives no callback, and timeouts fall to the base
        // no-op, so only a successful read reaches the listener.
        if (result != null) {
            if (hardwareVersionReceiver != null) {
                LogUtil.error(false, "MBLUETOOTH", "发起硬件版本号回调  (String)trackerResult  " + (String) result);
                hardwareVersionReceiver.hardwareVersionReceiverResult((String) result);
            }
        }
    }

    public void setImBleHardwareVersionReceiver(HardwareVersionListener hardwareVersionReceiver) {
        this.hardwareVersionReceiver = hardwareVersionReceiver;
    }
}
