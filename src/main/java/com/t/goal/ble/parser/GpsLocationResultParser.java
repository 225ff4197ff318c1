/*
 * Takes the reply to command type -80 and passes its fourth byte, the location result, to
 * updateStatus. A short reply or another command type goes to markError.
 */
package com.t.goal.ble.parser;

import com.t.goal.ble.task.BluetoothTask;
import com.seldetro.DebugLog;
import com.t.seldetro.util.CommonUtils;

public class GpsLocationResultParser extends ResultParser {
	@Override
	public void parseResultByType(BluetoothTask bluetoothTask, byte[] result) {
		if (bluetoothTask.getBluetoothTaskMark().getCurrType() == -80) {
			if (result.length < 4) {
				markError(bluetoothTask, null);
				return;
			}

			byte gpsLocation = result[3];
			DebugLog.e(false, "BLUETOOTH", "解析获取GPS定位结果返回 ： "
					+ CommonUtils.bytesToHexString(result));

			updateStatus(bluetoothTask, gpsLocation);
		} else {
			markError(bluetoothTask, null);
		}
	}
}
