/*
 * Checks the reply to a time set or reset, command type -116. A byte 3 equal to 1 means success,
 * and the raw reply goes to handleOver. Any other value, a reply under four bytes or another
 * command type goes to markError with the same raw bytes.
 */
package com.t.goal.ble.parser;

import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.task.BluetoothTask;
import com.seldetro.DebugLog;
import com.t.seldetro.util.CommonUtils;

public class TimeResetParser extends ResultParser {
	@Override
	public void parseResultByType(BluetoothTask bluetoothTask, byte[] result) {
		BleCommand bluetoothTaskMark = bluetoothTask.getBluetoothTaskMark();
		if (bluetoothTaskMark.getCurrType() == -116) {
			// 00 Bb 99 04 p1 00 check pass P1==1 时间设置成功或者重置成功，其余P1 为忙
			if (result.length < 4) {
				markError(bluetoothTask, result);
				return;
			}
			int bytes[] = new int[result.length];
			for (int i = 0; i < result.length; i++) {
				bytes[i] = result[i] & 0xff;
			}
			DebugLog.e(false, "MBLUETOOTH",
					"时间重置返回" + " ：" + CommonUtils.intToHexString(bytes) + "  [3]  " + result[3]);
			if (result[3]== 1) {
				handleOver(bluetoothTask, result);
			}
			else {
				markError(bluetoothTask, result);
			}
		} else {
			markError(bluetoothTask, result);
		}
	}
}
