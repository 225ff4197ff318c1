/*
 * Common base for decoding wristband replies. handleParseInfo validates a frame, records its type
 * on the task's BleCommand and hands it to the subclass's parseResultByType. Subclasses finish
 * through updateStatus, markError, handleOver or markDoing, which set the command's task status (0
 * in handleOver, 1 in markDoing, 2 in markError). Each then dispatches the result, first to the
 * task and then to any receiver its weak reference still holds. Once a command has status 2, later
 * replies for it are dropped.
 */
package com.t.goal.ble.parser;

import android.app.Application;

import com.t.goal.ble.BleResultReceiver;
import com.t.goal.ble.bean.AGpsInfo;
import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.command.DataCommand;
import com.t.goal.ble.command.PacketLengthCommand;
import com.t.goal.ble.command.PayloadLengthCommand;
import com.t.goal.ble.task.AGpsUpdateTask;
import com.t.goal.ble.task.BluetoothTask;
import com.seldetro.DebugLog;
import com.t.seldetro.util.CommonUtils;

public abstract class ResultParser {
	private static final String TAG = ResultParser.class.getSimpleName();

	public Application application;

	public ResultParser() {

	}

	public ResultParser(Application application) {
		this.application = application;
	}

	/**
	 * Synchronized so that replies arriving on different threads are parsed one at a time per
	 * parser instance.
	 */
	public synchronized void handleParseInfo(BluetoothTask task, byte[] value) {
		BleCommand mark = task.getBluetoothTaskMark();
		if (mark.getTaskStatus() == 2) {
			return;
		}
		// The shortest frame is header, length, command and checksum, so anything under 4 bytes is
		// rejected before any indexing.
		if (value == null || value.length < 4) {
			DebugLog.e(false, "BLUETOOTH", "这里出错了 444");
			markError(task, null);
			return;
		} 
	
		if (!checkChecksum(value)) {
			// 校验失败，做处理
			DebugLog.e(false, "BLUETOOTH", "这里出错了 333");
			markError(task, null);
			return;
		}
		byte type = value[2];
		// Frames led by 0xA8, 0xA6 or 0xFE are typed by that lead byte; all others are typed by
		// their command byte at index 2.
		if (value[0] == (byte) 0xA8) {
			mark.setCurrType((byte) 0xA8);
		} else if (value[0] == (byte) 0xA6) {
			mark.setCurrType((byte) 0xA6);
		} else if (value[0] == (byte) 0xFE) {
			mark.setCurrType((byte) 0xFE);
		} else {
			mark.setCurrType(type);
		}
		parseResultByType(task, value);
	}

	/** 回调给传入的监听 */
	private void dispatchResult(BluetoothTask task, Object realResult) {
		// The task is always told first; the receiver is optional and may already have been
		// collected.
		task.receiveResult(task, null, realResult);
		if (task.getWeakReference() != null) {
			BleResultReceiver r = (BleResultReceiver) task.getWeakReference()
					.get();
			if (r != null) {
				r.receiveResult(task, null, realResult);
			}
		}
	}

	protected void updateStatus(BluetoothTask task, Object realResult) {
		BleCommand taskMark = task.getBluetoothTaskMark();
		// The status depends on both the command's class and the reply type; a branch that matches
		// the class but not the type leaves the status unchanged.
		if (taskMark instanceof DataCommand) {
			if (taskMark.getCurrType() == (byte) 0x94) {
				if (realResult != null) {
					task.getBluetoothTaskMark().setTaskStatus(1);
				} else {
					task.getBluetoothTaskMark().setTaskStatus(2);
				}
			}
		} else if (taskMark instanceof PacketLengthCommand) {
			if (taskMark.getCurrType() == (byte) 0x83) {
				// realResult must be an Integer here: a positive count sets status 1, and zero or
				// less sets 2.
				if ((int) realResult > 0) {
					task.getBluetoothTaskMark().setTaskStatus(1);
				} else {
					task.getBluetoothTaskMark().setTaskStatus(2);
				}
			}
		} else if (taskMark instanceof PayloadLengthCommand) {
			if (taskMark.getCurrType() == (byte) 0xb9) {
				if ((int) realResult > 0) {
					task.getBluetoothTaskMark().setTaskStatus(1);
				} else {
					task.getBluetoothTaskMark().setTaskStatus(2);
				}
			} 
		} else if (taskMark.getCurrType() == (byte) 0xa4) {
			task.getBluetoothTaskMark().setTaskStatus(1);
		} else if (taskMark.getCurrType() == (byte) 0xA6) {
			AGpsInfo g = ((AGpsUpdateTask) task).getaGpsUpdateInfo();

			// Status becomes 0 only on the last AGPS chunk, and earlier chunks keep the current
			// status. With 5 chunks, for example, index 4 finishes.
			if (g.getCmdIndex() == (g.getaGpsData().size() - 1)) {
				DebugLog.e(false, "MBLUETOOTH", "所有小包发送完成  OVER");
				task.getBluetoothTaskMark().setTaskStatus(0);
			}
		} else {
			task.getBluetoothTaskMark().setTaskStatus(0);
			DebugLog.e(false, "MBLUETOOTH", CommonUtils.byteToHexString(task
					.getBluetoothTaskMark().getCurrType())
					+ "  ");
		}
		dispatchResult(task, realResult);
	}

	protected void markError(BluetoothTask task, Object realResult) {
		task.getBluetoothTaskMark().setTaskStatus(2);
		DebugLog.e(false, "MBLUETOOTH", CommonUtils.byteToHexString(task
				.getBluetoothTaskMark().getCurrType())
				+ "  ERROR");
		dispatchResult(task, realResult);
	}
	
	public void handleOver(BluetoothTask task, Object realResult) {
		task.getBluetoothTaskMark().setTaskStatus(0);
		DebugLog.e(false, "MBLUETOOTH", CommonUtils.byteToHexString(task
				.getBluetoothTaskMark().getCurrType())
				+ "  OVER");
		dispatchResult(task, realResult);
	}

	protected void markDoing(BluetoothTask task, Object realResult) {
		task.getBluetoothTaskMark().setTaskStatus(1);
		DebugLog.e(false, "MBLUETOOTH", CommonUtils.byteToHexString(task
				.getBluetoothTaskMark().getCurrType())
				+ "  DOONG");
		dispatchResult(task, realResult);
	}

	public abstract void parseResultByType(BluetoothTask task, byte[] value);

	private static boolean checkChecksum(byte[] value) {
		byte checksum = 0;
		// XORs every byte but the last and compares the result with the last byte: A5 04 0D AC
		// passes because 0xA5^0x04^0x0D = 0xAC.
		for (int i = 0; i < value.length - 1; i++) {
			if (i == 0) {
				checksum = value[0];
			} else {
				checksum = (byte) (checksum ^ value[i]);
			}
		}
		if (checksum == value[value.length - 1]) {
			return true;
		} else {
			return false;
		}
	}

}
