package com.t.goal.ble.bluetooth;

// 切换不同阶段工作模式
public interface ChangeModeListener {
    // 工作模式接收返回
    public void changeModeReceiveResult(byte mode, int seconds);
    // 超时
    public void changeModeTimeOut(byte mode);
}
