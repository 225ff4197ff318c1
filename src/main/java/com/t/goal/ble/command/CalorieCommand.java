/*
 * Marks a BleCommand as a calorie command, with no extra state.
 */
package com.t.goal.ble.command;

public class CalorieCommand extends BleCommand {

    public CalorieCommand(byte currType, byte[] value) {
        super(currType, value);
    }
}
