/*
 * Checks the firmware package verification reply. A reply starting with 0xA8 carries a 16-bit
 * result, where zero finishes the task and any other value fails it with that code.
 */
package com.t.goal.ble.parser;

import com.t.goal.ble.task.BluetoothTask;
import com.seldetro.DebugLog;
import com.t.seldetro.util.CommonUtils;

public class FirmwareVerifyParser extends ResultParser {

	/**
	 * 解析固件升级包数据信息校验返回
	 */
	@Override
	public void parseResultByType(BluetoothTask task, byte[] bytes){
		if (task.getBluetoothTaskMark().getCurrType() == -88) {
			DebugLog.error(false, "BLUETOOTH", "解析固件升级包数据信息校验返回 ： " + CommonUtils.bytesToHexString(bytes));
			if ((bytes[0]) == (byte) 0xA8) {
				// Low byte first: 0x05, 0x01 gives 261.
				int data = (bytes[1] & 0xff) | ((bytes[2] & 0xff) << 8);
		        if (data == 0 ) {
		        	handleOver(task, data);
		        }else {
		        	markError(task, data);
		        }
			}
		} else {
			markError(task, null);
		}
	}
}
