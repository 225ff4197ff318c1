/*
 * Marks a BleCommand as a read command, with no extra state.
 */
package com.t.goal.ble.command;

public class ReadCommand extends BleCommand {

    public ReadCommand(byte currType, byte[] value) {
        super(currType, value);
    }
}
