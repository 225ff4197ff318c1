/*
 * Callbacks for a match-data read: the reported length, progress as size and index, the filled
 * BluetoothInfo, and a timeout.
 */
package com.t.goal.ble.bluetooth;

import com.t.goal.ble.bean.BluetoothInfo;

// 读取比赛数据
public interface MatchDataListener {
    // 读取比赛数据长度返回
    public void matchDataLengthReceiver(int length);
    // 读取比赛数据返回
    public void matchDataResult(BluetoothInfo matchInfo);
    public void matchDataFlushReceiver(int size, int index);
    public void matchDataCompleteReceiver(int size, int index);
    // 超时
    public void matchDataTimeOutResult();
}
