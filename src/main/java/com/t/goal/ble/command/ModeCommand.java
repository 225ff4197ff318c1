/*
 * BleCommand with an extra modeType byte that stays 0 unless setModeType is called, since the
 * constructor never sets it.
 */
package com.t.goal.ble.command;

public class ModeCommand extends BleCommand {

    private byte modeType = 0;

    public ModeCommand(byte currType, byte[] value) {
        super(currType, value);
    }

    public byte getModeType() {
        return modeType;
    }

    public void setModeType(byte modeType) {
        this.modeType = modeType;
    }
}
