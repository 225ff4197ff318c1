/*
 * Checks the reply to an erase-flash request. If the echoed area byte matches the AreaCommand's
 * area type, the task completes through updateStatus; otherwise it goes to markError. A task whose
 * mark is not an AreaCommand gets no callback at all.
 */
package com.t.goal.ble.parser;

import com.t.goal.ble.command.AreaCommand;
import com.t.goal.ble.task.BluetoothTask;
import com.seldetro.DebugLog;
import com.t.seldetro.util.CommonUtils;

public class EraseFlashParser extends ResultParser {
	@Override
	public void parseResultByType(BluetoothTask task, byte[] value) {
		if (task.getBluetoothTaskMark() instanceof AreaCommand) {
			AreaCommand mark = (AreaCommand) task.getBluetoothTaskMark();
			if (mark.getCurrType() == (byte) 0x95) {
				DebugLog.e(false, "BLUETOOTH", "解析擦除flash数据区指令返回 ： "
						+ CommonUtils.bytesToHexString(value));
				byte payload = value[3];
				int enable = (int) payload;
				if (payload == mark.getAreaType()) {
					updateStatus(task, enable);
				} else {
					markError(task, enable);
				}
			} else {
				markError(task, 0x01);
			}

		}
	}
}
