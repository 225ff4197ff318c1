/*
 * Callback that receives the hardware version as a String.
 */
package com.t.goal.ble.bluetooth;

public interface HardwareVersionListener {
    public void hardwareVersionReceiverResult(String hardwareVersion);
}
