/*
 * Marks a BleCommand as a blood oxygen command, adding nothing else.
 */
package com.t.goal.ble.command;

public class BloodOxygenCommand extends BleCommand {

    public BloodOxygenCommand(byte currType, byte[] value) {
        super(currType, value);
    }
}
