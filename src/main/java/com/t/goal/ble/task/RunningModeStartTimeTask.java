/*
 * Reads the start time of running mode and passes it as a Long to a RunningStartTimeListener;
 * RunStartTimeParser turns the reply into that value.
 */
package com.t.goal.ble.task;

import android.app.Application;

import com.t.goal.ble.BleCommands;
import com.t.goal.ble.LogUtil;
import com.t.goal.ble.bluetooth.RunningStartTimeListener;
import com.t.goal.ble.command.AlarmCommand;
import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.parser.ResultParser;
import com.t.goal.ble.parser.RunStartTimeParser;
import com.t.goal.ble.util.DateUtil;
import com.t.seldetro.service.ActionException;

public class RunningModeStartTimeTask extends BluetoothTask {

    private RunningStartTimeListener runningModeStartTimeReceiver;

    public RunningModeStartTimeTask(Application application) {
        super(application);
    }

    @Override
    public ResultParser createParser() {
        return new RunStartTimeParser();
    }

    @Override
    public BleCommand createBleTaskMark() {
        return new AlarmCommand((byte) 59, BleCommands.runningModeStartTime());
    }

    @Override
    public void receiveResult(BluetoothTask task, ActionException exception, Object result) {
        // A null result or an absent listener gives no callback, and there is no timeout override.
        if (result != null) {
            if (runningModeStartTimeReceiver != null) {
                // The cast to long unboxes the Long only for the log line, which formats it
                // through DateUtil; the listener receives the boxed value.
                LogUtil.error(false, "MBLUETOOTH", "发起跑步模式开始时间回调  (String)trackerResult  " + DateUtil.currDayTimeFormat((long) result));
                runningModeStartTimeReceiver.runningStartTimeReceiveResult((Long) result);
            }
        }
    }

    public void setImBleRunningTimeReceiver(RunningStartTimeListener runningModeStartTimeReceiver) {
        this.runningModeStartTimeReceiver = runningModeStartTimeReceiver;
    }
}
