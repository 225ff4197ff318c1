/*
 * Confirms the power-off reply: type 0x97 is passed to updateStatus as the result, and anything
 * else goes to markError.
 */
package com.t.goal.ble.parser;

import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.task.BluetoothTask;
import com.seldetro.DebugLog;
import com.t.seldetro.util.CommonUtils;

public class PowerOffParser extends ResultParser {

	@Override
	public void parseResultByType(BluetoothTask task, byte[] value) {
		BleCommand mark = task.getBluetoothTaskMark();
		// 0x97 answers closeDeviceOrder's command 0x17 with its high bit set.
		if (mark.getCurrType() == (byte) 0x97) {
			int[] ns = new int[value.length];
			for (int i = 0; i < ns.length; i++) {
				int t = (value[i] & 0xFF);
				ns[i] = t;
			}

			byte type = value[2];
			DebugLog.e(false, "MBLUETOOTH", "解析手环电源关闭1 ： "
					+ CommonUtils.byteToHexString(type));
			DebugLog.e(false, "MBLUETOOTH", "解析手环电源关闭2 ： "
					+ CommonUtils.bytesToHexString(value));
			if (type == (byte) 0x97) {
				// The type byte itself becomes the result sent to listeners.
				updateStatus(task, type);
			} else {
				markError(task, null);
			}
		} else {
			markError(task, null);
		}

	}
}
