/*
 * BleCommand with an extra areaType byte that stays 4 because the constructor never sets it.
 */
package com.t.goal.ble.command;

public class AreaCommand extends BleCommand {

    private byte areaType = 4;

    public AreaCommand(byte currType, byte[] value) {
        super(currType, value);
    }

    public byte getAreaType() {
        return areaType;
    }

    public void setAreaType(byte areaType) {
        this.areaType = areaType;
    }
}
