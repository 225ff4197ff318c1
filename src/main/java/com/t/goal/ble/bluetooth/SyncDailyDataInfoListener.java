package com.t.goal.ble.bluetooth;

import com.t.goal.ble.bean.BluetoothDailyDateInfo;

import java.util.List;

// 同步每天的数据
public interface SyncDailyDataInfoListener {
    // 同步数据
    public void syncDailyDataInfoReceiveResult(List<Long> dayList, BluetoothDailyDateInfo bluetoothInfo);
    //同步结束
    public void syncDailyDataReceiveResult();
    // 超时
    public void syncDailyDataTimeOut();

}
