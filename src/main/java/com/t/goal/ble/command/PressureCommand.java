/*
 * Marks a BleCommand as a pressure command, adding nothing else.
 */
package com.t.goal.ble.command;

public class PressureCommand extends BleCommand {

    public PressureCommand(byte currType, byte[] value) {
        super(currType, value);
    }
}
