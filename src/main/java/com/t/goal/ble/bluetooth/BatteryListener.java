/*
 * Callback that receives a DeviceStatusInfo holding charge percent and status values.
 */
package com.t.goal.ble.bluetooth;

import com.t.goal.ble.bean.DeviceStatusInfo;

public interface BatteryListener {
    public void batteryReceiveResult(DeviceStatusInfo bluetoothInfo);
}
