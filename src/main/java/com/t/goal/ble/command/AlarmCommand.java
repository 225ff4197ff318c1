/*
 * Marks a BleCommand as an alarm command, with no added fields or behavior.
 */
package com.t.goal.ble.command;

public class AlarmCommand extends BleCommand {

    public AlarmCommand(byte currType, byte[] value) {
        super(currType, value);
    }
}
