package com.t.goal.ble.bluetooth;

// 重启手环
public interface RestartListener {
    // 重启手环返回成功
    public void restartSuccessResult();
    // 重启手环返回失败
    public void restartFailedResult();
}
