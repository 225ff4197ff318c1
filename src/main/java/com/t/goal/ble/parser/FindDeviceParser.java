/*
 * Accepts the 0x9F reply to the find-device command and finishes the task with the raw frame as
 * its result. Any other reply type is marked as an error.
 */
package com.t.goal.ble.parser;

import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.task.BluetoothTask;
import com.seldetro.DebugLog;
import com.t.seldetro.util.CommonUtils;

public class FindDeviceParser extends ResultParser {

	@Override
	public void parseResultByType(BluetoothTask task, byte[] value) {
		BleCommand mark = task.getBluetoothTaskMark();
		if (mark.getCurrType() == (byte) 0x9f) {
			int[] ns = new int[value.length];
			for (int i = 0; i < ns.length; i++) {
				int t = (value[i] & 0xFF);
				ns[i]=t;
			}
			DebugLog.e(false, "MBLUETOOTH",
					"寻找手环返回 ：" + CommonUtils.intToHexString(ns) + "  [2]  "
							+ CommonUtils.byteToHexString((byte) value[2]));
			// The whole frame, checksum included, is the result handed to listeners.
			handleOver(task, value);
		} else {
			markError(task, null);
		}
	}
}
