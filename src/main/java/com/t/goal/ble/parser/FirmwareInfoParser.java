/*
 * Accepts the firmware upgrade info reply only when the task's current type is -108, logging it
 * and moving the task to status 1; any other type fails the task.
 */
package com.t.goal.ble.parser;

import com.t.goal.ble.task.BluetoothTask;
import com.seldetro.DebugLog;
import com.t.seldetro.util.CommonUtils;

public class FirmwareInfoParser extends ResultParser {
	
	/**
	 * 解析固件升级信息返回
	 */
	@Override
	public void parseResultByType(BluetoothTask task, byte[] bytes){
		if (task.getBluetoothTaskMark().getCurrType() == -108) {
			DebugLog.error(false, "BLUETOOTH", "解析固件升级信息返回 ： " + CommonUtils.bytesToHexString(bytes));
			updateStatus(task, 1);
		} else {
			markError(task, null);
		}
	}
}
