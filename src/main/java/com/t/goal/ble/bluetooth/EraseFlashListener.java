package com.t.goal.ble.bluetooth;

// 擦除数据
public interface EraseFlashListener {
    // 指定擦除数据区域的结果
    public void eraseFlashDataAreaReceiveResult(byte status, int seconds);
    // 超时
    public void eraseFlashDataAreaTimeOut(byte status);
}
