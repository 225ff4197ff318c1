/*
 * Marks a BleCommand as a step command, adding nothing else.
 */
package com.t.goal.ble.command;

public class StepCommand extends BleCommand {

    public StepCommand(byte currType, byte[] value) {
        super(currType, value);
    }
}
