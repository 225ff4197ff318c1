/*
 * Sends AGPS data to a device over Bluetooth and reports whether the transfer succeeded. The
 * constructor writes a payload built from the AGPS data size into the task mark. Replies are read
 * by AgpsParser and handled in receiveResult, which turns the mark's status into a string action
 * for the listener set through setImBleUpdateAGpsReceiver.
 */
package com.t.goal.ble.task;

import android.app.Application;

import com.t.goal.ble.BleCommands;
import com.t.goal.ble.bean.AGpsInfo;
import com.t.goal.ble.bluetooth.UpdateAGpsListener;
import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.command.SyncCommand;
import com.t.goal.ble.parser.AgpsParser;
import com.t.goal.ble.parser.ResultParser;
import com.t.seldetro.service.ActionException;

public class AGpsUpdateTask extends BluetoothTask{

	/**
	 * AGps更新回调
	 */
	private UpdateAGpsListener aGpsUpdateReceiver;
	
	/**
	 * AGps更新版本
	 */
	private AGpsInfo aGpsUpdateInfo;
	
	public AGpsUpdateTask(Application application,AGpsInfo aGpsUpdateInfo) {
		super(application);
		this.aGpsUpdateInfo = aGpsUpdateInfo;
		
		// aGpsUpdateInfo and its data list must be non-null here. Only the entry count goes into
		// this value, not the data itself.
		getBluetoothTaskMark().setValue(BleCommands.sendAGpsCMDSizeOrder(aGpsUpdateInfo.getaGpsData().size()));
	}

	@Override
	public ResultParser createParser() {
		return new AgpsParser();
	}

	@Override
	public BleCommand createBleTaskMark() {
		return new SyncCommand((byte) 0x24,null);
	}
	
	
	
	@Override
	public void receiveResult(BluetoothTask task, ActionException exception, Object result) {
		// Only the mark's status decides the outcome; exception and result are not read. Status 0
		// reports success, 2 reports failure, and any other status is ignored. The listener must
		// be set before a 0 or 2 status arrives.
		switch (task.getBluetoothTaskMark().getTaskStatus()) {
		case 0://成功
			aGpsUpdateReceiver.updateAGpsVerifyReceiveResult("action_gatt_send_agps_succse");
			break;
		case 2://失败
			aGpsUpdateReceiver.updateAGpsVerifyReceiveResult("action_gatt_send_agps_fail");
			break;

		default:
			break;
		}
	}
	
	public AGpsInfo getaGpsUpdateInfo() {
		return aGpsUpdateInfo;
	}
	public void setaGpsUpdateInfo(AGpsInfo aGpsUpdateInfo) {
		this.aGpsUpdateInfo = aGpsUpdateInfo;
	}
	public void setImBleUpdateAGpsReceiver(UpdateAGpsListener aGpsUpdateReceiver) {
		this.aGpsUpdateReceiver = aGpsUpdateReceiver;
	}
	public UpdateAGpsListener getImBleUpdateAGpsReceiver() {
		return aGpsUpdateReceiver;
	}
}
