/*
 * UUID strings that the service passes to UUID.fromString to find its vendor GATT service and its
 * notify and request characteristics.
 */
package com.t.goal.ble;

public class BleUuids {

    //service uuid
    public static final String SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    //R notification
    public static final String CHARACTERISTIC_UUID_BAE =  "bae3091e-5084-40d0-a0b5-35853eb08309";
    //R notification
    public static final String CHARACTERISTIC_UUID_B9E3_0A1E = "b9e30a1e-5084-40d0-a0b5-35853eb08309";
    //R/W  request
    public static final String CHARACTERISTIC_UUID_B9E3_091E = "b9e3091e-5084-40d0-a0b5-35853eb08309";

    /**
     * Standard Client Characteristic Configuration descriptor; writing ENABLE_NOTIFICATION_VALUE
     * to it switches notifications on.
     */
    public static final String DESCRIPTOR_UUID_NOTIFY = "00002902-0000-1000-8000-00805f9b34fb";
}
