/*
 * Asks the device to switch to a given mode and reports the outcome, paired with the requested
 * mode, to a ChangeModeListener. The ModeCommand is created without a payload by createBleTaskMark
 * and completed in the constructor once the mode is known.
 */
package com.t.goal.ble.task;

import android.app.Application;

import com.t.goal.ble.BleCommands;
import com.t.goal.ble.bluetooth.ChangeModeListener;
import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.command.ModeCommand;
import com.t.goal.ble.parser.ResultParser;
import com.t.goal.ble.parser.SwitchModeParser;
import com.t.seldetro.service.ActionException;

public class ChangeModeTask extends BluetoothTask {
    private ChangeModeListener changeModeReceiver;
    private byte mode;

    public ChangeModeTask(Application application, byte mode) {
        super(application);
        this.mode = mode;
        // Filled here because createBleTaskMark ran inside super() before mode was assigned; the
        // cast holds because createBleTaskMark returns a ModeCommand.
        getBluetoothTaskMark().setValue(BleCommands.setModeOrder(mode));
        ((ModeCommand) getBluetoothTaskMark()).setModeType(mode);
    }

    @Override
    public ResultParser createParser() {
        return new SwitchModeParser();
    }

    @Override
    public BleCommand createBleTaskMark() {
        return new ModeCommand((byte) 7, null);
    }

    @Override
    public void receiveResult(BluetoothTask task, ActionException exception, Object result) {
        if (result != null) {
            // The parsed result is unboxed as an Integer; changeModeReceiver must be set before a
            // result or timeout arrives, since neither path checks it.
            int resultValue = (int) result;
            changeModeReceiver.changeModeReceiveResult(mode, resultValue);
        }
    }

    @Override
    public void timeOutReceiver() {
        changeModeReceiver.changeModeTimeOut(mode);
    }

    public ChangeModeListener getImBleChangeModeReceiver() {
        return changeModeReceiver;
    }

    public void setImBleChangeModeReceiver(ChangeModeListener changeModeReceiver) {
        this.changeModeReceiver = changeModeReceiver;
    }

}
