package com.t.goal.ble.bluetooth;

// 升级固件版本
public interface UpdateVerListener {
    // 升级返回接收
    public void verDataFlushReceive(int status);
    // 结束返回
    public void verDataVerifyReceive(String status);
    // 超时
    public void upDateVerTimeOut();

}
