/*
 * Callback that hands back a task together with its exception and result object.
 */
package com.t.goal.ble;

import com.t.goal.ble.task.BluetoothTask;
import com.t.seldetro.service.ActionException;

public interface BleResultReceiver {
	public void receiveResult(BluetoothTask task, ActionException exception, Object result);
}
