package com.t.goal.ble.bluetooth;

// 关闭手环
public interface CloseListener {
    // 关闭手环返回成功
    public void closeSuccessResult();
    // 关闭手环返回失败
    public void closeFailedResult();
}
