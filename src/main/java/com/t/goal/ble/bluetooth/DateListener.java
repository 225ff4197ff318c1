/*
 * Callback that receives the device date as an unparsed String.
 */
package com.t.goal.ble.bluetooth;

public interface DateListener {
    void dateReceiveResult(String date);
}
