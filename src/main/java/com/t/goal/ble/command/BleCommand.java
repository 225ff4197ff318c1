/*
 * Base command that holds a type byte and a payload array, plus the task status and last execution
 * time from TaskMark.
 */
package com.t.goal.ble.command;

public class BleCommand extends TaskMark {

    private byte currType;
    private byte[] value;

    public byte getCurrType() {
        return currType;
    }

    public void setCurrType(byte currType) {
        this.currType = currType;
    }

    public byte[] getValue() {
        return value;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }

    public BleCommand(byte currType, byte[] value) {
        this.currType = currType;
        this.value = value;
    }

    /**
     * Leaves currType at 0 and value null until the setters are called.
     */
    public BleCommand() {
    }
}
