/*
 * Marks a BleCommand as a write command, adding nothing else.
 */
package com.t.goal.ble.command;

public class WriteCommand extends BleCommand {

    public WriteCommand(byte currType, byte[] value) {
        super(currType, value);
    }
}
