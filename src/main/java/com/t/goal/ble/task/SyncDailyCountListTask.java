/*
 * Walks a list of day timestamps, asking the device for the daily data package count of the day at
 * the head of the list. The list is stored as given, so entries removed here also vanish from the
 * caller's list; the listener is told when the list runs out and on timeout.
 */
package com.t.goal.ble.task;

import android.app.Application;

import com.t.goal.ble.BleCommands;
import com.t.goal.ble.LogUtil;
import com.t.goal.ble.bluetooth.SyncDailyDataInfoListener;
import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.command.TemperatureCommand;
import com.t.goal.ble.parser.DailyDataCountParser;
import com.t.goal.ble.parser.ResultParser;
import com.t.seldetro.service.ActionException;

import java.util.Date;
import java.util.List;

public class SyncDailyCountListTask extends BluetoothTask {

    private SyncDailyDataInfoListener syncDailyListReceiver;
    /**
     * Must be non-empty at construction, since the constructor reads its first entry.
     */
    private List<Long> times;

    public SyncDailyCountListTask(Application application, List<Long> times) {
        super(application);
        this.times = times;
        Date now = new Date(times.get(0));
        // Date.getMonth is zero-based, hence the +1; a timestamp on 15 March local time sends
        // month 3, day 15. This overwrites the (0, 0) placeholder payload built in
        // createBleTaskMark.
        getBluetoothTaskMark().setValue(BleCommands.getDailyDataPackageCountsValue(now.getMonth() + 1, now.getDate()));
    }

    @Override
    public ResultParser createParser() {
        return new DailyDataCountParser();
    }

    @Override
    public BleCommand createBleTaskMark() {
        return new TemperatureCommand((byte) 1, BleCommands.getDailyDataPackageCountsValue(0, 0));
    }

    @Override
    public void receiveResult(BluetoothTask task, ActionException exception, Object result) {
        if (result != null) {
            int resultValue = (int) result;
            LogUtil.error(false, "MBLUETOOTH", "发起获取普通模式日常数据成功回调 length  " + resultValue);
            // Only a count of zero or less drops the head day; a positive count leaves the list
            // unchanged here.
            if (resultValue <= 0) {
                times.remove(0);
                if (times.size() <= 0) {
                    syncDailyListReceiver.syncDailyDataReceiveResult();
                }
            }

        } else {
            // A null result drops the head day just as an empty count does, so a failure does not
            // stop the walk; removing the last entry fires the same completion callback.
            LogUtil.error(false, "MBLUETOOTH", "发起获取普通模式日常数据失败回调  0");
            times.remove(0);
            if (times.size() <= 0) {
                syncDailyListReceiver.syncDailyDataReceiveResult();
            }
        }

    }

    public List<Long> getTimes() {
        return times;
    }

    public void setTimes(List<Long> times) {
        this.times = times;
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
}
