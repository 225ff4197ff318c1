/*
 * Reads the firmware version reply, type 0x8F, as a four-character string and completes the task
 * with it.
 */
package com.t.goal.ble.parser;

import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.task.BluetoothTask;
import com.seldetro.DebugLog;
import com.t.seldetro.util.CommonUtils;

import java.util.Arrays;

public class FirmwareVersionParser extends ResultParser {

	@Override
	public void parseResultByType(BluetoothTask task, byte[] value) {
		BleCommand mark = task.getBluetoothTaskMark();
		if (mark.getCurrType() == (byte) 0x8f) {
			// Arrays.copyOfRange pads with zero bytes when the reply is shorter than 7, so a short
			// frame yields NUL characters instead of throwing.
			byte[] b = Arrays.copyOfRange(value, 3, 7); 
			String version = new String(b);
			DebugLog.e(false, "BLUETOOTH", "解析手环固件版本返回 ： "
					+ CommonUtils.bytesToHexString(value));

			DebugLog.e(false, "BLUETOOTH", "解析手环固件版本 ： "
					+ version);
			
			handleOver(task, version);
		} else {
			markError(task, null);
		}

	}
}
