/*
 * Handles the reply to command type -127 by reading a 16-bit packet total and passing it to
 * handleOver. A reply of another type, or one shorter than five bytes, goes to markError with 0.
 */
package com.t.goal.ble.parser;

import com.t.goal.ble.task.BluetoothTask;
import com.seldetro.DebugLog;
import com.t.seldetro.util.CommonUtils;

public class DailyDataCountParser extends ResultParser {
	@Override
	public void parseResultByType(BluetoothTask bluetoothTask, byte[] result) {
		if (bluetoothTask.getBluetoothTaskMark().getCurrType() == -127) {
			if (result.length < 5) {
				markError(bluetoothTask, 0);
				return;
			}
			int bytes[] = new int[result.length];
			for (int i = 0; i < result.length; i++) {
				bytes[i] = result[i] & 0xff;
			}
			// Bytes 3 (low) and 4 (high) form a little-endian count; for example 0x0C, 0x01 gives
			// 0x010C = 268.
			int D4 = ((result[4] & 0xff) << 8);
			int D3 = (result[3] & 0xff);
			int length = D4 | D3;

			DebugLog.e(false, "BLUETOOTH", "获取普通模式日常数据总包数返回 ： "
					+ CommonUtils.bytesToHexString(result));
			DebugLog.e(false, "BLUETOOTH", "获取普通模式日常数据总包数返回长度 ： " + length);

			handleOver(bluetoothTask, length);

		} else {
			markError(bluetoothTask, 0);
		}
	}
}
