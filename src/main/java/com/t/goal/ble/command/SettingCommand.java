/*
 * Marks a BleCommand as a setting command, with no extra state.
 */
package com.t.goal.ble.command;

public class SettingCommand extends BleCommand {
    public SettingCommand(byte currType, byte[] value) {
        super(currType, value);
    }
}
