/*
 * Marks a BleCommand as a contact command, adding no fields.
 */
package com.t.goal.ble.command;

public class ContactCommand extends BleCommand {


    public ContactCommand(byte currType, byte[] value) {
        super(currType, value);
    }
}
