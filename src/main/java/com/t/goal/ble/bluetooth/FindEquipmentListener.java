package com.t.goal.ble.bluetooth;

// 查找设备
public interface FindEquipmentListener {
    // 查找设备返回
    public void findEquipmentReceiveResult(int status);
    // 超时
    public void findEquipmentTimeOut(int status);
}
