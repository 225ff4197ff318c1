/*
 * Queries the firmware version and forwards it as a String to a FirmwareVersionListener. The
 * PressureCommand carries the version request payload from BleCommands, and replies are parsed by
 * FirmwareVersionParser.
 */
package com.t.goal.ble.task;

import android.app.Application;

import com.t.goal.ble.BleCommands;
import com.t.goal.ble.LogUtil;
import com.t.goal.ble.bluetooth.FirmwareVersionListener;
import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.command.PressureCommand;
import com.t.goal.ble.parser.FirmwareVersionParser;
import com.t.goal.ble.parser.ResultParser;
import com.t.seldetro.service.ActionException;

public class FirmwareVersionTask extends BluetoothTask {

    private FirmwareVersionListener firmwareVersionReceiver;

    public FirmwareVersionTask(Application application) {
        super(application);
    }

    @Override
    public ResultParser createParser() {
        return new FirmwareVersionParser();
    }

    @Override
    public BleCommand createBleTaskMark() {
        return new PressureCommand((byte) 15, BleCommands.getFirmWareVersionOrder());
    }

    @Override
    public void receiveResult(BluetoothTask task, ActionException exception, Object result) {
        // A null result or an absent listener gives no callback, and timeouts fall to the base
        // no-op, so a caller only ever hears about success.
        if (result != null) {
            if (firmwareVersionReceiver != null) {
                LogUtil.error(false, "MBLUETOOTH", "发起固件版本号回调  (String)trackerResult  " + (String) result);
                firmwareVersionReceiver.firmWareVersionReceiverResult((String) result);
            }
        }
    }

    public void setImBleVersionReceiver(FirmwareVersionListener firmwareVersionReceiver) {
        this.firmwareVersionReceiver = firmwareVersionReceiver;
    }
}
