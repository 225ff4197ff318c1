/*
 * Runs a firmware upgrade over Bluetooth and reports the outcome to an UpdateVerListener. The
 * constructor stores the firmware data in the task mark's value, and FirmwareInfoParser reads the
 * replies. receiveResult maps each reply to a string action on the listener, and a timeout goes to
 * the same listener's upDateVerTimeOut. The listener must therefore be set before the task can
 * reply or time out.
 */
package com.t.goal.ble.task;

import android.app.Application;

import com.t.goal.ble.BleCommands;
import com.t.goal.ble.LogUtil;
import com.t.goal.ble.bean.FireWareUpdateInfo;
import com.t.goal.ble.bluetooth.UpdateVerListener;
import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.command.FirmwareUpdateCommand;
import com.t.goal.ble.parser.FirmwareInfoParser;
import com.t.goal.ble.parser.ResultParser;
import com.t.seldetro.service.ActionException;

/**
 * 固件升级
 *
 */
public class FireWareUpdateTask extends BluetoothTask{
	
	/**
	 * 固件升级回调
	 */
	private UpdateVerListener firmwareUpdateReceiver;
	
	/**
	 * 固件升级信息
	 */
	private FireWareUpdateInfo fireWareUpdateInfo;
	
	public FireWareUpdateTask(Application application,FireWareUpdateInfo fireWareUpdateInfo) {
		super(application);
		this.fireWareUpdateInfo = fireWareUpdateInfo;
		
		getBluetoothTaskMark().setValue(BleCommands.sendFireWareUpdateInfoOrder(fireWareUpdateInfo.getFireWareData()));
	}

	@Override
	public ResultParser createParser() {
		return new FirmwareInfoParser();
	}

	@Override
	public BleCommand createBleTaskMark() {
		return new FirmwareUpdateCommand((byte) 0x14,null);
	}
	
	
	@Override
	public void receiveResult(BluetoothTask task, ActionException exception, Object result) {
		// A null result is always reported as failure, whatever the current type. With a result,
		// current type -88 carries an Integer status: 0 means success, and any other value, such
		// as 1, means failure. Type -108 is only logged, and any other type is dropped without a
		// callback.
		if(result !=null){
			
			if(task.getBluetoothTaskMark().getCurrType() == -88){
				if((Integer)result == 0){
					LogUtil.e(false,"MBLUETOOTH", "发送固件升级成功回调  ");
					firmwareUpdateReceiver.verDataVerifyReceive("action_gatt_fire_ware_update_succse");
				}else{
					LogUtil.e(false,"MBLUETOOTH", "发送固件升级失败回调  ");
					firmwareUpdateReceiver.verDataVerifyReceive("action_gatt_update_firm_ware_fail");
				}
			}else if(task.getBluetoothTaskMark().getCurrType() == -108){
				LogUtil.e(false,"MBLUETOOTH", "发送固件升级数据发送回调  ");
			}
			
		}else{
			LogUtil.e(false,"MBLUETOOTH", "发送固件升级失败回调  ");
			firmwareUpdateReceiver.verDataVerifyReceive("action_gatt_update_firm_ware_fail");
		}
		
		
	}

	public FireWareUpdateInfo getFireWareUpdateInfo() {
		return fireWareUpdateInfo;
	}

	public void setImBleUpDateVerReceiver(UpdateVerListener firmwareUpdateReceiver) {
		this.firmwareUpdateReceiver = firmwareUpdateReceiver;
	}
	public UpdateVerListener getImBleUpDateVerReceiver() {
		return firmwareUpdateReceiver;
	}
	
	@Override
	public void timeOutReceiver() {
		firmwareUpdateReceiver.upDateVerTimeOut();
	}
}
