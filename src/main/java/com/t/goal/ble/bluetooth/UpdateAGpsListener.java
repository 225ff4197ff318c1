package com.t.goal.ble.bluetooth;

// 升级GPS
public interface UpdateAGpsListener {
    // 结束返回接收
    public void updateAGpsVerifyReceiveResult(String status);
    // 超时
    public void updateAGpsTimeOut();
}
