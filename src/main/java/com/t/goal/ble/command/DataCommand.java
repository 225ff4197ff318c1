/*
 * BleCommand with a second byte array, data, kept apart from value and null until setData is
 * called.
 */
package com.t.goal.ble.command;

public class DataCommand extends BleCommand {

    private byte[] data;

    public DataCommand(byte currType, byte[] value) {
        super(currType, value);
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
