/*
 * Marks a BleCommand as a reset command, adding no fields.
 */
package com.t.goal.ble.command;

public class ResetCommand extends BleCommand {

    public ResetCommand(byte currType, byte[] value) {
        super(currType, value);
    }
}
