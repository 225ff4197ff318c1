/*
 * Marks a BleCommand as a version command, with no extra state.
 */
package com.t.goal.ble.command;

public class VersionCommand extends BleCommand {


    public VersionCommand(byte currType, byte[] value) {
        super(currType, value);
    }
}
