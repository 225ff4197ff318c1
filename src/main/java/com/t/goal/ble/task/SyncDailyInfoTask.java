/*
 * Fetches the daily step data record for one day and passes it to a SyncDailyDataCountListener, or
 * null when the fetch fails. The constructor puts the day's month and day of month into the
 * command, and the same timestamp is later stamped onto the returned record.
 */
package com.t.goal.ble.task;

import android.app.Application;

import com.t.goal.ble.BleCommands;
import com.t.goal.ble.LogUtil;
import com.t.goal.ble.bean.BluetoothDailyDateInfo;
import com.t.goal.ble.bluetooth.SyncDailyDataCountListener;
import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.command.HeartRateCommand;
import com.t.goal.ble.parser.DailyStepDataParser;
import com.t.goal.ble.parser.ResultParser;
import com.t.seldetro.service.ActionException;

import java.util.Date;

public class SyncDailyInfoTask extends BluetoothTask {

    private SyncDailyDataCountListener syncDailyReceiver;
    private long time;

    public SyncDailyInfoTask(Application application, long time) {
        super(application);
        this.time = time;
        Date now = new Date(time);
        // Date.getMonth is zero-based, so 31 December sends month 12, day 31; this replaces the
        // (0, 0) placeholder from createBleTaskMark.
        getBluetoothTaskMark().setValue(BleCommands.getDailyDatainfosValue(now.getMonth() + 1, now.getDate()));
    }

    @Override
    public ResultParser createParser() {
        return new DailyStepDataParser();
    }

    @Override
    public BleCommand createBleTaskMark() {
        return new HeartRateCommand((byte) 2, BleCommands.getDailyDatainfosValue(0, 0));
    }

    @Override
    public void receiveResult(BluetoothTask task, ActionException exception, Object result) {
        if (result != null) {
            if (syncDailyReceiver != null) {
                // The stamp uses the time field, so a setTime call after construction changes the
                // date attached to the record but not the day that was requested.
                LogUtil.error(false, "MBLUETOOTH", "发起获取普通模式日常数据成功回调  ");
                ((BluetoothDailyDateInfo) result).setDate(time);
                syncDailyReceiver.syncDailyDataReceiveResult((BluetoothDailyDateInfo) result);
            }
        } else {
            // The failure path reports null without checking the listener, so one must be set
            // before a result arrives; timeouts also go straight to it.
            LogUtil.error(false, "MBLUETOOTH", "发起获取普通模式日常数据失败回调  ");
            syncDailyReceiver.syncDailyDataReceiveResult(null);
        }

    }

    public long getTime() {
        return time;
    }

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
}
