/*
 * Marks a BleCommand as a temperature command, adding nothing else.
 */
package com.t.goal.ble.command;

public class TemperatureCommand extends BleCommand {

    public TemperatureCommand(byte currType, byte[] value) {
        super(currType, value);
    }
}
