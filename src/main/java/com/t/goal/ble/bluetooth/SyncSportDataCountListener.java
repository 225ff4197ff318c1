package com.t.goal.ble.bluetooth;

import com.t.goal.ble.bean.BluetoothDailyDateInfo;

// 同步运动数据
public interface SyncSportDataCountListener {
    // 同步数据
    public void syncSportDataCountReceiveResult(long timeMillis, int length);
    // 同步结束
    public void syncSportDataReceiveResult(BluetoothDailyDateInfo bluetoothInfo);
    // 超时
    public void syncSportDataTimeOut();
}
