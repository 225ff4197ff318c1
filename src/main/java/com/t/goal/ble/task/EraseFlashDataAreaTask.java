/*
 * Erases one flash data area on the device, chosen by areaType, and reports the outcome or a
 * timeout to an EraseFlashListener together with that area type. The AreaCommand is created
 * without a payload and completed in the constructor.
 */
package com.t.goal.ble.task;

import android.app.Application;

import com.t.goal.ble.BleCommands;
import com.t.goal.ble.bluetooth.EraseFlashListener;
import com.t.goal.ble.command.AreaCommand;
import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.parser.EraseFlashParser;
import com.t.goal.ble.parser.ResultParser;
import com.t.seldetro.service.ActionException;

public class EraseFlashDataAreaTask extends BluetoothTask {

    private EraseFlashListener eraseFlashReceiver;
    private byte areaType;

    public EraseFlashDataAreaTask(Application application, byte areaType) {
        super(application);
        this.areaType = areaType;
        // Payload and area type are set here because createBleTaskMark runs inside super() before
        // areaType is assigned; the cast relies on createBleTaskMark returning an AreaCommand.
        getBluetoothTaskMark().setValue(BleCommands.eraseFlashDataAreaOrder(areaType));
        ((AreaCommand) getBluetoothTaskMark()).setAreaType(areaType);
    }

    @Override
    public ResultParser createParser() {
        return new EraseFlashParser();
    }

    @Override
    public BleCommand createBleTaskMark() {
        return new AreaCommand((byte) 21, null);
    }

    @Override
    public void receiveResult(BluetoothTask task, ActionException exception, Object result) {
        if (result != null) {
            // Unboxes the parsed Integer; the listener must be set before a result or timeout
            // arrives, as neither path checks for null.
            int resultValue = (int) result;
            eraseFlashReceiver.eraseFlashDataAreaReceiveResult(areaType, resultValue);
        }

    }

    @Override
    public void timeOutReceiver() {
        eraseFlashReceiver.eraseFlashDataAreaTimeOut(areaType);
    }

    public EraseFlashListener getImBleEraseFlashDataAreaReceiver() {
        return eraseFlashReceiver;
    }

    public void setImBleEraseFlashDataAreaReceiver(EraseFlashListener eraseFlashReceiver) {
        this.eraseFlashReceiver = eraseFlashReceiver;
    }
}
