/*
 * Callback that receives a button action's result as an int status.
 */
package com.t.goal.ble.bluetooth;

// 按键事件返回
public interface ActionButtonListener {
    public void actionButtonReceiveResult(int status);
}
