/*
 * Marks a BleCommand as a notify command, adding no fields or behavior.
 */
package com.t.goal.ble.command;

public class NotifyCommand extends BleCommand {

    public NotifyCommand(byte currType, byte[] value) {
        super(currType, value);
    }
}
