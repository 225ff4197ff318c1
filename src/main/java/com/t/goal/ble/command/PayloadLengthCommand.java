/*
 * BleCommand with an int length that starts at 0 and is set only by setLength, independent of the
 * value array.
 */
package com.t.goal.ble.command;

public class PayloadLengthCommand extends BleCommand {
    private int length;

    public PayloadLengthCommand(byte currType, byte[] value) {
        super(currType, value);
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
