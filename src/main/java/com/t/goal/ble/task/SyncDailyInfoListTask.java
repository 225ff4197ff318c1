/*
 * Fetches the daily step data record for the day at the head of a list of timestamps and reports
 * it, with the days still left, to a SyncDailyDataInfoListener; a completion callback fires once
 * the list is empty. The list is kept by reference, so the removals here are seen by the caller.
 */
package com.t.goal.ble.task;

import android.app.Application;

import com.t.goal.ble.BleCommands;
import com.t.goal.ble.LogUtil;
import com.t.goal.ble.bean.BluetoothDailyDateInfo;
import com.t.goal.ble.bluetooth.SyncDailyDataInfoListener;
import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.command.CalorieCommand;
import com.t.goal.ble.parser.DailyStepDataParser;
import com.t.goal.ble.parser.ResultParser;
import com.t.seldetro.service.ActionException;

import java.util.Date;
import java.util.List;

public class SyncDailyInfoListTask extends BluetoothTask {

    private SyncDailyDataInfoListener syncDailyListReceiver;
    private List<Long> times;

    public SyncDailyInfoListTask(Application application, List<Long> times) {
        super(application);
        this.times = times;
        Date now = new Date(times.get(0));
        // The list must be non-empty; the month is shifted from zero-based Date.getMonth, so a
        // timestamp on 1 January sends month 1, day 1, replacing the (0, 0) placeholder payload.
        getBluetoothTaskMark().setValue(BleCommands.getDailyDatainfosValue(now.getMonth() + 1, now.getDate()));
    }

    @Override
    public ResultParser createParser() {
        return new DailyStepDataParser();
    }

    @Override
    public BleCommand createBleTaskMark() {
        return new CalorieCommand((byte) 2, BleCommands.getDailyDatainfosValue(0, 0));
    }

    @Override
    public void receiveResult(BluetoothTask task, ActionException exception, Object result) {
        if (result != null) {
            // Without a listener nothing is removed, since the removal happens only inside this
            // check.
            if (syncDailyListReceiver != null) {
                // Stamps the record with the head timestamp before removing that entry, so record
                // and remaining list line up: with three days queued, the listener gets the first
                // day's record and the last two timestamps.
                LogUtil.error(false, "MBLUETOOTH", "发起获取普通模式日常数据成功回调  ");
                ((BluetoothDailyDateInfo) result).setDate(times.get(0));
                times.remove(0);
                syncDailyListReceiver.syncDailyDataInfoReceiveResult(times, (BluetoothDailyDateInfo) result);
                // Completion follows the per-day callback, so on the last day the listener sees
                // the record first and then the end signal.
                if (times.size() == 0) {
                    syncDailyListReceiver.syncDailyDataReceiveResult();
                }
            }
        } else {
            // On failure the head day is dropped without a record; the listener gets either
            // completion or the remaining list with a null record, and must be set, since this
            // path does not check it.
            LogUtil.error(false, "MBLUETOOTH", "发起获取普通模式日常数据失败回调  ");
            times.remove(0);
            if (times.size() == 0) {
                syncDailyListReceiver.syncDailyDataReceiveResult();
            } else
                syncDailyListReceiver.syncDailyDataInfoReceiveResult(times, null);
        }

    }

    @Override
    public void timeOutReceiver() {
        syncDailyListReceiver.syncDailyDataTimeOut();
    }

    public SyncDailyDataInfoListener getImBleSyncDailyDataListReceiver() {
        return syncDailyListReceiver;
    }

    public void setImBleSyncDailyDataListReceiver(SyncDailyDataInfoListener syncDailyListReceiver) {
        this.syncDailyListReceiver = syncDailyListReceiver;
    }

    public List<Long> getTimes() {
        return times;
    }

    public void setTimes(List<Long> times) {
        this.times = times;
    }
}
