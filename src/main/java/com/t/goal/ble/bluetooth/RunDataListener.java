/*
 * Callbacks for a run-data read: the reported length, progress as size and index, the filled
 * BluetoothInfo, and a timeout.
 */
package com.t.goal.ble.bluetooth;

import com.t.goal.ble.bean.BluetoothInfo;

// 读取跑步数据
public interface RunDataListener {
    // 读取跑步数据长度返回
    public void runDataLengthReceiver(int length);
    // 读取跑步数据返回
    public void runDataResult(BluetoothInfo runInfo);
    public void runDataFlushReceiver(int size, int index);
    public void runDataCompleteReceiver(int size, int index);
    // 超时
    public void runDataTimeOutResult();
}
