/*
 * Sends a find-device command built for a given position and reports to a FindEquipmentListener on
 * success or timeout. The value reported comes from the sent command, not from the reply.
 */
package com.t.goal.ble.task;

import android.app.Application;

import com.t.goal.ble.BleCommands;
import com.t.goal.ble.LogUtil;
import com.t.goal.ble.bluetooth.FindEquipmentListener;
import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.command.WriteCommand;
import com.t.goal.ble.parser.FindDeviceParser;
import com.t.goal.ble.parser.ResultParser;
import com.t.seldetro.service.ActionException;

public class FindEquipmentTask extends BluetoothTask {
    private FindEquipmentListener findEquipmentReceiver;

    public FindEquipmentTask(Application application, byte position) {
        super(application);
        // Replaces the null payload that createBleTaskMark produced inside super().
        getBluetoothTaskMark().setValue(BleCommands.findEquipment(position));
    }

    @Override
    public ResultParser createParser() {
        return new FindDeviceParser();
    }

    @Override
    public BleCommand createBleTaskMark() {
        return new WriteCommand((byte) 31, null);
    }

    @Override
    public void receiveResult(BluetoothTask task, ActionException exception, Object result) {
        if (result != null) {
            if (findEquipmentReceiver != null) {
                // Index 3 of the sent payload is reported, so the array from
                // BleCommands.findEquipment must hold at least four bytes; the parsed result only
                // decides whether a callback happens.
                LogUtil.error(false, "MBLUETOOTH", "发起寻找手环回调  Value " + getBluetoothTaskMark().getValue()[3]);
                findEquipmentReceiver.findEquipmentReceiveResult(getBluetoothTaskMark().getValue()[3]);
            }
        }
    }

    public void setBleFindEquipmentReceiver(FindEquipmentListener findEquipmentReceiver) {
        this.findEquipmentReceiver = findEquipmentReceiver;
    }

    @Override
    public void timeOutReceiver() {
        // Reports the same payload byte as the success path; the listener must already be set,
        // since it is not checked here.
        findEquipmentReceiver.findEquipmentTimeOut(getBluetoothTaskMark().getValue()[3]);
    }
}
