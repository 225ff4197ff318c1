/*
 * Reads the little-endian packet total from bytes 3 and 4 of a type -125 reply and reports it
 * through updateStatus. Short replies and other command types go to markError.
 */
package com.t.goal.ble.parser;

import com.t.goal.ble.task.BluetoothTask;
import com.seldetro.DebugLog;
import com.t.seldetro.util.CommonUtils;

public class MatchDataCountParser extends ResultParser {
	@Override
	public void parseResultByType(BluetoothTask bluetoothTask, byte[] result) {
		if (bluetoothTask.getBluetoothTaskMark().getCurrType() == -125) {
			// 00 Bb 99 04 p1 p2 checksum
			if (result.length < 5) {
				markError(bluetoothTask, null);
				return;
			}
			int bytes[] = new int[result.length];
			for (int i = 0; i < result.length; i++) {
				bytes[i] = result[i] & 0xff;
			}

			// For example, 0x20, 0x00 gives 32 packets.
			int length = bytes[3] | (bytes[4] << 8);

			DebugLog.e(false, "BLUETOOTH", "比赛数据拆分的总包数返回 ： "
					+ CommonUtils.intToHexString(bytes));
			DebugLog.e(false, "BLUETOOTH", "比赛数据拆分的总包数长度 ： " + length);

			updateStatus(bluetoothTask, length);
		} else {
			markError(bluetoothTask, null);
		}
	}

}
