package com.t.goal.ble.bluetooth;

import com.t.goal.ble.bean.BluetoothDailyDateInfo;

// 同步每天的数据
public interface SyncDailyDataCountListener {
    // 同步数据
    public void syncDailyDataCountReceiveResult(long timeMillis, int length);
    // 同步结束
    public void syncDailyDataReceiveResult(BluetoothDailyDateInfo bluetoothInfo);
    // 超时
    public void syncDailyDataTimeOut();

}
