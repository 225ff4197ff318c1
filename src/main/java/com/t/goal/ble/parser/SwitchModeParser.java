/*
 * Interprets the 0x87 reply to setModeOrder. A payload byte of 0x00 means success and goes to
 * updateStatus; any other byte goes to markError with that byte. Other reply types report error
 * code 0x01.
 */
package com.t.goal.ble.parser;

import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.task.BluetoothTask;
import com.seldetro.DebugLog;
import com.t.seldetro.util.CommonUtils;

public class SwitchModeParser extends ResultParser {

	@Override
	public void parseResultByType(BluetoothTask task, byte[] value) {
		BleCommand mark = task.getBluetoothTaskMark();
		if (mark.getCurrType() == (byte) 0x87) {
			DebugLog.e(false, "BLUETOOTH", "解析切换模式返回 ： "
					+ CommonUtils.bytesToHexString(value));
			byte payload = value[3];
			int enable = (int) payload;
			if (payload == (byte) 0x00) {
				updateStatus(task, enable);
			} else {
				markError(task, enable);
			}
		} else {
			markError(task, 0x01);
		}

	}
}
