/*
 * Asks a device for run data in two stages and passes each reply to a RunDataListener. The task
 * mark is a PayloadLengthCommand built from a fixed request value, and RunDataCountParser reads
 * the replies. receiveResult treats current type -71 as a length reply and anything else as a data
 * reply. The listener is used without a null check, so it must be set before a reply arrives.
 */
package com.t.goal.ble.task;

import android.app.Application;

import com.t.goal.ble.BleCommands;
import com.t.goal.ble.LogUtil;
import com.t.goal.ble.bean.BluetoothInfo;
import com.t.goal.ble.bluetooth.RunDataListener;
import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.command.PayloadLengthCommand;
import com.t.goal.ble.parser.ResultParser;
import com.t.goal.ble.parser.RunDataCountParser;
import com.t.seldetro.service.ActionException;

/**
 * 发起跑步数据获取
 */
public class RunDataTask extends BluetoothTask{
	/**
	 * 获取跑步数据回调
	 */
	private RunDataListener runDataReceiver;
	
	public RunDataTask(Application application) {
		super(application);
	}

	@Override
	public ResultParser createParser() {
		return new RunDataCountParser();
	}

	@Override
	public BleCommand createBleTaskMark() {
		return new PayloadLengthCommand((byte) 0x39,BleCommands.getRunCountRequestValue());
	}

	@Override
	public void receiveResult(BluetoothTask task, ActionException exception, Object result) {
		if(result != null){//结果为不为null
			if(task.getBluetoothTaskMark().getCurrType() == -71){//回调为获取数据长度
				// Lengths of 0 or below are passed on as 0. For example, -1 becomes 0, while 40
				// stays 40.
				if((Integer)result>0){//判断长度是否大于0
					LogUtil.e(false,"MBLUETOOTH", "发起获取跑步数据长度  " + (Integer)result);
					runDataReceiver.runDataLengthReceiver((Integer)result);
				}else{
					LogUtil.e(false,"MBLUETOOTH", "发起获取跑步数据长度  0");
					runDataReceiver.runDataLengthReceiver(0);
				}
			}else{//获取数据成功回调
				LogUtil.e(false,"MBLUETOOTH", "发起获取跑步数据成功回调  ");
				runDataReceiver.runDataResult((BluetoothInfo)result);
			}
		}else{//回调为null
			// A missing reply counts as length 0 for a length request, and as a null run record
			// otherwise.
			if(task.getBluetoothTaskMark().getCurrType() == -71){//这里是获取数据长度
				
				LogUtil.e(false,"MBLUETOOTH", "发起获取跑步数据长度  0");
				runDataReceiver.runDataLengthReceiver(0);
			}else{
				LogUtil.e(false,"MBLUETOOTH", "发起获取跑步数据失败回调  ");
				 runDataReceiver.runDataResult(null);
			}
		}
	}
	
	public void setImBleRunDataReceiver(RunDataListener runDataReceiver) {
		this.runDataReceiver = runDataReceiver;
	}
	
	public RunDataListener getImBleRunDataReceiver() {
		return runDataReceiver;
	}

}
