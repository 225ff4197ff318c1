/*
 * Confirms a restart. A type -78 reply succeeds only when its third byte is also -78, and that
 * byte is then passed to updateStatus. Any other byte, a reply under three bytes or another
 * command type goes to markError.
 */
package com.t.goal.ble.parser;

import com.t.goal.ble.task.BluetoothTask;
import com.seldetro.DebugLog;
import com.t.seldetro.util.CommonUtils;

public class RestartParser extends ResultParser {
	@Override
	public void parseResultByType(BluetoothTask bluetoothTask, byte[] result) {
		if (bluetoothTask.getBluetoothTaskMark().getCurrType() == -78) {
			if (result.length < 3) {
				markError(bluetoothTask, null);
				return;
			}
			int bytes[] = new int[result.length];
			for (int i = 0; i < result.length; i++) {
				bytes[i] = result[i] & 0xff;
			}
			int restart = result[2];

			DebugLog.e(false, "MBLUETOOTH", "解析手环重启1 ： "+ CommonUtils.byteToHexString((byte)restart));
			DebugLog.e(false, "MBLUETOOTH", "解析手环重启2 ： "+ CommonUtils.bytesToHexString(result));

			if (result[2]== -78) {
				updateStatus(bluetoothTask, result[2]);
			}
			else
				markError(bluetoothTask, null);
		} else {
			markError(bluetoothTask, null);
		}
	}
}
