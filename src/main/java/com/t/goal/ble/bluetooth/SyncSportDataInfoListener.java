package com.t.goal.ble.bluetooth;

import com.t.goal.ble.bean.BluetoothDailyDateInfo;

import java.util.List;

// 同步运动数据
public interface SyncSportDataInfoListener {
    // 同步数据
    public void syncSportDataInfoReceiveResult(List<Long> timeList, BluetoothDailyDateInfo bluetoothInfo);
    // 同步结束
    public void syncSportDataReceiveResult();
    // 超时
    public void syncSportDataTimeOut();

}
