/*
 * Marks a BleCommand as a sleep command, adding no fields.
 */
package com.t.goal.ble.command;

public class SleepCommand extends BleCommand {

    public SleepCommand(byte currType, byte[] value) {
        super(currType, value);
    }
}
