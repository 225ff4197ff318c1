/*
 * Reads a count from a reply and hands it to handleOver, as long as the task's command type
 * matches and the reply has at least five bytes; any other case goes to markError with 0.
 */
package com.t.goal.ble.parser;

import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.task.BluetoothTask;
import com.seldetro.DebugLog;
import com.t.seldetro.util.CommonUtils;

public class SportDataCountParser extends ResultParser {
	
	/**
	 * 获取运动模式日常数据总包数
	 */
	@Override
	public void parseResultByType(BluetoothTask task, byte[] bytes){
		BleCommand bleCommand = task.getBluetoothTaskMark();
		if (bleCommand.getCurrType() == -74) {
			if (bytes == null || bytes.length < 5) {
				markError(task, 0);
				return;
			}
			int[] tmp = new int[bytes.length];
		        for (int i = 0; i < bytes.length; i++) {
		            tmp[i] = bytes[i] & 0xff ;
		    }
			// Little-endian from bytes 3 and 4: 0x10 then 0x02 gives 0x0210, which is 528.
			int count = (bytes[3] & 0xff | (bytes[4] & 0xff) << 8);
			DebugLog.error(false, "BLUETOOTH", "获取运动模式日常数据总包数返回 ： " + CommonUtils.bytesToHexString(bytes));
			DebugLog.error(false, "BLUETOOTH", "获取运动模式日常数据总包数返回长度 ： " + count);
			handleOver(task, count);
		} else {
			markError(task, 0);
		}
	}
}
