/*
 * Callback that receives the firmware version as a String.
 */
package com.t.goal.ble.bluetooth;

public interface FirmwareVersionListener {
    public void firmWareVersionReceiverResult(String firmwareVersion);
}
