/*
 * Decodes the wristband's battery reply into a DeviceStatusInfo holding the level byte and the
 * charging byte, then passes it on through updateStatus. A wrong reply type or a short frame goes
 * to markError.
 */
package com.t.goal.ble.parser;

import com.t.goal.ble.bean.DeviceStatusInfo;
import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.task.BluetoothTask;
import com.seldetro.DebugLog;
import com.t.seldetro.util.CommonUtils;

public class BatteryParser extends ResultParser {

	@Override
	public void parseResultByType(BluetoothTask task, byte[] valueRet) {
		BleCommand mark = task.getBluetoothTaskMark();
		// 0x8D is the battery query command 0x0D with its high bit set.
		if (mark.getCurrType() == (byte) 0x8d) {
			int[] ns = new int[valueRet.length];
			for (int i = 0; i < ns.length; i++) {
				ns[i] = valueRet[i] & 0xFF;
			}
			
			// Bytes 3 and 4 plus the checksum need at least 6 bytes.
			if (valueRet.length < 6) {
				markError(task, null);
				return;
			}
			byte percent = valueRet[3];
			
			byte charge = valueRet[4];
			DeviceStatusInfo status=new DeviceStatusInfo();
			status.setPercent(percent);
			status.setStatus(charge);
			DebugLog.e(false, "MBLUETOOTH", "解析手环是否在充电 ： " + charge);
			DebugLog.e(false, "MBLUETOOTH", "解析手环电量返回 ： "
					+ CommonUtils.intToHexString(ns));
			updateStatus(task, status);
		} else {
			markError(task, null);
		}

	}
}
