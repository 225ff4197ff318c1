/*
 * Marks a BleCommand as a response command, adding nothing else.
 */
package com.t.goal.ble.command;

public class ResponseCommand extends BleCommand {

    public ResponseCommand(byte currType, byte[] value) {
        super(currType, value);
    }
}
