/*
 * Marks a BleCommand as a weather command, adding no fields.
 */
package com.t.goal.ble.command;

public class WeatherCommand extends BleCommand {
    public WeatherCommand(byte currType, byte[] value) {
        super(currType, value);
    }
}
