/*
 * Requests the device battery status and hands the parsed result to a BatteryListener. The base
 * constructor builds a SleepCommand carrying the battery request from BleCommands and a
 * BatteryParser; the parsed reply then arrives in receiveResult, which forwards it as a
 * DeviceStatusInfo.
 */
package com.t.goal.ble.task;

import android.app.Application;

import com.t.goal.ble.BleCommands;
import com.t.goal.ble.LogUtil;
import com.t.goal.ble.bean.DeviceStatusInfo;
import com.t.goal.ble.bluetooth.BatteryListener;
import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.command.SleepCommand;
import com.t.goal.ble.parser.BatteryParser;
import com.t.goal.ble.parser.ResultParser;
import com.t.seldetro.service.ActionException;

public class BatteryTask extends BluetoothTask {

    /**
     * Optional listener; while it is null, results are dropped.
     */
    private BatteryListener batteryReceiver;

    public BatteryTask(Application application) {
        super(application);
    }

    @Override
    public ResultParser createParser() {
        return new BatteryParser();
    }

    @Override
    public BleCommand createBleTaskMark() {
        return new SleepCommand((byte) 13, BleCommands.getEquipmentBatteryOrder());
    }

    @Override
    public void receiveResult(BluetoothTask task, ActionException exception, Object result) {
        // A null result or a missing listener ends the call without any callback, and the
        // exception argument is never consulted; there is no timeout override, so a caller hears
        // only about success.
        if (result != null) {
            if (batteryReceiver != null) {
                LogUtil.error(false, "MBLUETOOTH", "发起电量界面回调   (int) trackerResult " + ((DeviceStatusInfo) result).getPercent());
                batteryReceiver.batteryReceiveResult((DeviceStatusInfo) result);
            }
        }
    }

    public void setImBleBatteryReceiver(BatteryListener batteryReceiver) {
        this.batteryReceiver = batteryReceiver;
    }
}
