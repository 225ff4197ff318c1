/*
 * Handles replies during an AGPS data upload. The first and third bytes decide whether the task
 * keeps going, finishes or fails.
 */
package com.t.goal.ble.parser;

import com.t.goal.ble.task.AGpsUpdateTask;
import com.t.goal.ble.task.BluetoothTask;
import com.seldetro.DebugLog;
import com.t.seldetro.util.CommonUtils;

public class AgpsParser extends ResultParser {
	
	/**
	 * 解析Agps信息
	 */
	@Override
	public void parseResultByType(BluetoothTask task, byte[] bytes){
		if ((bytes[0]) == (byte) 0xa5) {
		    // This status keeps the task in progress with -1 instead of a chunk index.
		    if ((bytes[2]) == (byte) 0xa4) {
		    	DebugLog.error(false, "BLUETOOTH", "解析Agps信息返回 ： " + CommonUtils.bytesToHexString(bytes));
		        markDoing(task, -1);
		        return;
		    }

		} else if ((bytes[0]) == (byte) 0xa6) {
			DebugLog.error(false, "BLUETOOTH", "解析Agps命令返回 ： " + CommonUtils.bytesToHexString(bytes));
			if (bytes[2] == (byte) 0x00) {
				// The second byte, read unsigned, is the acknowledged chunk index. With 5 chunks,
				// indexes 0 to 3 continue and 4 finishes.
				if ((bytes[1] & 0xFF) < ((AGpsUpdateTask) task).getaGpsUpdateInfo().getaGpsData().size()-1) {
					markDoing(task, (bytes[1] & 0xFF));
				} else {
					handleOver(task, null);
				}
				return;
	        }
		}
		// Any other reply, such as 0xa6 with a nonzero status, fails the task.
		markError(task, null);
	}
}
