/*
 * Marks a BleCommand as a notification command, with no extra state.
 */
package com.t.goal.ble.command;

public class NotificationCommand extends BleCommand {
    public NotificationCommand(byte currType, byte[] value) {
        super(currType, value);
    }
}
