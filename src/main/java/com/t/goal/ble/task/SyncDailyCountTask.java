/*
 * Asks the device how many daily data packages it holds for one day, then reports either the count
 * with its timestamp or, for zero or failure, a null result to a SyncDailyDataCountListener. The
 * day's month and day of month go into the command in the constructor.
 */
package com.t.goal.ble.task;

import android.app.Application;

import com.t.goal.ble.BleCommands;
import com.t.goal.ble.LogUtil;
import com.t.goal.ble.bluetooth.SyncDailyDataCountListener;
import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.command.StepCommand;
import com.t.goal.ble.parser.DailyDataCountParser;
import com.t.goal.ble.parser.ResultParser;
import com.t.seldetro.service.ActionException;

import java.util.Date;

public class SyncDailyCountTask extends BluetoothTask {

    private SyncDailyDataCountListener syncDailyReceiver;
    private long time;

    public SyncDailyCountTask(Application application, long time) {
        super(application);
        this.time = time;
        Date now = new Date(time);
        // Date.getMonth is zero-based, so January (0) becomes 1; a timestamp on 2 June local time
        // sends month 6, day 2. This replaces the (0, 0) placeholder from createBleTaskMark.
        getBluetoothTaskMark().setValue(BleCommands.getDailyDataPackageCountsValue(now.getMonth() + 1, now.getDate()));
    }

    @Override
    public ResultParser createParser() {
        return new DailyDataCountParser();
    }

    @Override
    public BleCommand createBleTaskMark() {
        return new StepCommand((byte) 1, BleCommands.getDailyDataPackageCountsValue(0, 0));
    }

    @Override
    public void receiveResult(BluetoothTask task, ActionException exception, Object result) {
        if (result != null) {
            int resultValue = (int) result;
            LogUtil.error(false, "MBLUETOOTH", "发起获取普通模式日常数据成功回调 length  " + resultValue);
            // Only exactly zero takes the empty path; any other value, a negative one included, is
            // reported as a count together with time.
            if (resultValue == 0) {
                syncDailyReceiver.syncDailyDataReceiveResult(null);
            } else
                syncDailyReceiver.syncDailyDataCountReceiveResult(time, resultValue);
        } else {
            // Failure and an empty day produce the same null callback, so the listener cannot tell
            // them apart.
            LogUtil.error(false, "MBLUETOOTH", "发起获取普通模式日常数据失败回调  0");
            syncDailyReceiver.syncDailyDataReceiveResult(null);
        }

    }

    public long getTime() {
        return time;
    }

    /**
     * Changing time after construction alters only the timestamp reported back, not the command
     * already built.
     */
    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public void timeOutReceiver() {
        syncDailyReceiver.syncDailyDataTimeOut();
    }

    public void setImBleSyncDailyDataReceiver(SyncDailyDataCountListener syncDailyReceiver) {
        this.syncDailyReceiver = syncDailyReceiver;
    }

    public SyncDailyDataCountListener getImBleSyncDailyDataReceiver() {
        return syncDailyReceiver;
    }

}
