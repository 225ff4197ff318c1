/*
 * Reads the device's current time and passes it, as the String produced by CurrentTimeParser, to a
 * DateListener. The command is a BloodOxygenCommand carrying the time request payload from
 * BleCommands.
 */
package com.t.goal.ble.task;

import android.app.Application;

import com.t.goal.ble.BleCommands;
import com.t.goal.ble.LogUtil;
import com.t.goal.ble.bluetooth.DateListener;
import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.command.BloodOxygenCommand;
import com.t.goal.ble.parser.CurrentTimeParser;
import com.t.goal.ble.parser.ResultParser;
import com.t.seldetro.service.ActionException;

public class DateTask extends BluetoothTask {

    private DateListener dateReceiver;

    public DateTask(Application application) {
        super(application);
    }

    @Override
    public ResultParser createParser() {
        return new CurrentTimeParser();
    }

    @Override
    public BleCommand createBleTaskMark() {
        return new BloodOxygenCommand((byte) 11, BleCommands.getEquipmentTimeOrder());
    }

    @Override
    public void receiveResult(BluetoothTask task, ActionException exception, Object result) {
        // A null result or an absent listener yields no callback, and there is no timeout
        // override, so a failed read stays silent.
        if (result != null) {
            if (dateReceiver != null) {
                LogUtil.error(false, "MBLUETOOTH", "发起手环时间回调  (String)trackerResult  " + (String) result);
                dateReceiver.dateReceiveResult((String) result);
            }
        }
    }

    public void setImBleDateReceiver(DateListener dateReceiver) {
        this.dateReceiver = dateReceiver;
    }
}
