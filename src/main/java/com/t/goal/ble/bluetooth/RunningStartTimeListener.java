/*
 * Callback that receives the sport start time as a long millisecond value.
 */
package com.t.goal.ble.bluetooth;

// 读取运动开始时间
public interface RunningStartTimeListener {
    public void runningStartTimeReceiveResult(long timeMillis);
}
