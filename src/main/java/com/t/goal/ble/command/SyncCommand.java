/*
 * Marks a BleCommand as a sync command, with no extra state.
 */
package com.t.goal.ble.command;

public class SyncCommand extends BleCommand {

    public SyncCommand(byte currType, byte[] value) {
        super(currType, value);
    }
}
