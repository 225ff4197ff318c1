package com.t.goal.ble.command;

/**
 * Firmware update info frame (0x14). A DataCommand, so the 0x94 reply keeps the task running and
 * the manager goes on to send the data packets.
 */
public class FirmwareUpdateCommand extends DataCommand {

    public FirmwareUpdateCommand(byte currType, byte[] value) {
        super(currType, value);
    }
}
