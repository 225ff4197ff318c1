/*
 * Turns the device's time reply into a text timestamp and finishes the task with handleOver, or
 * marks an error when the reply type is not 0x8B.
 */
package com.t.goal.ble.parser;

import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.task.BluetoothTask;
import com.seldetro.DebugLog;
import com.t.seldetro.util.CommonUtils;

public class CurrentTimeParser extends ResultParser {

	@Override
	public void parseResultByType(BluetoothTask task, byte[] value) {
		BleCommand mark = task.getBluetoothTaskMark();
		if (mark.getCurrType() == (byte) 0x8b) {
			int[] ns = new int[value.length];
			for (int i = 0; i < ns.length; i++) {
				int t = (value[i] & 0xFF);
				ns[i]=t;
			}

			// Bytes 3 to 8 are joined as signed decimals without padding, so 1,2,3,4,5,6 gives
			// "1-2-3 4:5:6".
			String result = value[3] + "-" + value[4] + "-" + value[5] + " "
					+ value[6] + ":" + value[7] + ":" + value[8];
			DebugLog.e(false, "BLUETOOTH", "解析手环当前时间返回 ： "
					+ CommonUtils.intToHexString(ns));

			DebugLog.e(false, "BLUETOOTH", "解析手环当前时间 ： "
					+ result);
			
			handleOver(task, result);
		} else {
			markError(task, null);
		}

	}
}
