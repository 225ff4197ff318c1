/*
 * Base for one request sent to the device. Each instance carries a command (taskMark), the parser
 * for its reply and a random id, and gets the outcome through BleResultReceiver.receiveResult or
 * timeOutReceiver. Subclasses supply the command and parser through the two factory methods that
 * the constructor calls.
 */
package com.t.goal.ble.task;

import android.app.Application;

import com.t.goal.ble.BleResultReceiver;
import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.parser.ResultParser;
import com.t.seldetro.util.CommonUtils;

import java.lang.ref.WeakReference;

public abstract class BluetoothTask implements BleResultReceiver {

	private String id; // 标记此任务的id , 生成一个随机码
	private BleCommand taskMark; // 任务标记
	private ResultParser parser; // 结果解析
	public Application application;
	// 结果接收器, 有弱引用包装
	private WeakReference<BleResultReceiver> resultReceiverRef;

	public void setResultReceiver(BleResultReceiver receiver) {
		this.resultReceiverRef = new WeakReference<BleResultReceiver>(receiver);
	}

	public BluetoothTask(Application application) {
		this.application = application;
		// These calls run before any subclass field is assigned, so createBleTaskMark and
		// createParser must not rely on subclass state; subclasses needing constructor arguments
		// fill in the command afterwards.
		this.taskMark = createBleTaskMark(); // 在子类中实现
		this.parser = createParser(); // 在子类中实现
		this.id = CommonUtils.createRandom(false, 10);
	}

	public String getId() {
		return id;
	}

	public BleCommand getBluetoothTaskMark() {
		return taskMark;
	}

	public ResultParser getBluetoothInfoParser() {
		return parser;
	}

	public void setBluetoothInfoParser(ResultParser parser) {
		this.parser = parser;
	}

	public WeakReference<BleResultReceiver> getWeakReference() {
		return resultReceiverRef;
	}

	public abstract ResultParser createParser();

	public abstract BleCommand createBleTaskMark();
	
	/**
	 * Does nothing by default; tasks that must report a timeout override it.
	 */
	public void timeOutReceiver() {
		
	};

}
