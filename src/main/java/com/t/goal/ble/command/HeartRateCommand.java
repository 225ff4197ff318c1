/*
 * Marks a BleCommand as a heart rate command, adding nothing else.
 */
package com.t.goal.ble.command;

public class HeartRateCommand extends BleCommand {

    public HeartRateCommand(byte currType, byte[] value) {
        super(currType, value);
    }
}
