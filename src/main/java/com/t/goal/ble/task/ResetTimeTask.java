/*
 * Sends the time synchronisation request built by BleCommands.getResetTimeRequestValue, with
 * replies parsed by TimeResetParser; no listener is involved.
 */
package com.t.goal.ble.task;

import android.app.Application;

import com.t.goal.ble.BleCommands;
import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.command.ResetCommand;
import com.t.goal.ble.parser.ResultParser;
import com.t.goal.ble.parser.TimeResetParser;
import com.t.seldetro.service.ActionException;

public class ResetTimeTask extends BluetoothTask {

    // 同步时间代码
    public ResetTimeTask(Application application) {
        super(application);
    }

    @Override
    public ResultParser createParser() {
        return new TimeResetParser();
    }

    @Override
    public BleCommand createBleTaskMark() {
        return new ResetCommand((byte) 12, BleCommands.getResetTimeRequestValue());
    }

    /**
     * The outcome is ignored: result and exception are discarded, and timeouts use the base no-op.
     */
    @Override
    public void receiveResult(BluetoothTask task, ActionException exception, Object result) {
    }
}
