/*
 * Requests the GPS status and forwards the single status byte to a GpsStatusListener.
 * GpsLocationResultParser parses the reply, which receiveResult expects as a Byte.
 */
package com.t.goal.ble.task;

import android.app.Application;

import com.t.goal.ble.BleCommands;
import com.t.goal.ble.bluetooth.GpsStatusListener;
import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.command.ContactCommand;
import com.t.goal.ble.parser.GpsLocationResultParser;
import com.t.goal.ble.parser.ResultParser;
import com.t.seldetro.service.ActionException;

public class GpsStatusTask extends BluetoothTask {
    /**
     * Package-private, so classes in this package can read or replace it directly as well as
     * through the accessors.
     */
    GpsStatusListener gpsStatusReceiver;

    public GpsStatusTask(Application application) {
        super(application);
    }

    @Override
    public ResultParser createParser() {
        return new GpsLocationResultParser();
    }

    @Override
    public BleCommand createBleTaskMark() {
        return new ContactCommand((byte) 48, BleCommands.getGpsStatusOrder());
    }

    @Override
    public void receiveResult(BluetoothTask task, ActionException exception, Object result) {
        if (result != null) {
            // Unboxed before the listener check, so a non-Byte result fails here even when no
            // listener is set; without a listener the value is dropped.
            byte status = (Byte) result;
            if (gpsStatusReceiver != null) {
                gpsStatusReceiver.gpsStatueReceiveResult(status);
            }
        }
    }

    public void setImBleGpsStatueReceiver(GpsStatusListener gpsStatusReceiver) {
        this.gpsStatusReceiver = gpsStatusReceiver;
    }

    public GpsStatusListener getImBleGpsStatueReceiver() {
        return gpsStatusReceiver;
    }

}
