/*
 * Requests how many sport-mode records a device holds for one day and passes the count on. The
 * constructor turns the given timestamp into a month and day for the task mark's value.
 * SportDataCountParser reads the reply, and receiveResult reports either the count with the stored
 * time or a null result. Timeouts go to syncSportDataTimeOut on the same listener.
 */
package com.t.goal.ble.task;

import android.app.Application;

import com.t.goal.ble.BleCommands;
import com.t.goal.ble.LogUtil;
import com.t.goal.ble.bluetooth.SyncSportDataCountListener;
import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.command.NotificationCommand;
import com.t.goal.ble.parser.SportDataCountParser;
import com.t.goal.ble.parser.ResultParser;
import com.t.seldetro.service.ActionException;

import java.util.Date;

/**
 * 获取运动模式的运动次数
 *
 */
public class SportDataCountTask extends BluetoothTask{
	/**同步数据回调*/
	private SyncSportDataCountListener syncSportDataReceiver;
	
	private long time;

	public SportDataCountTask(Application application,long time) {
		super(application);
		this.time = time;
		
		Date date = new Date(time);
		// java.util.Date counts months from 0, hence the +1. For example, a timestamp on 5 March
		// in the default time zone gives month 3 and day 5.
		getBluetoothTaskMark().setValue(BleCommands.getSportDataPackageCountsValue(date.getMonth()+1,date.getDate()));
	}

	@Override
	public ResultParser createParser() {
		return new SportDataCountParser();
	}

	@Override
	public BleCommand createBleTaskMark() {
		return new NotificationCommand((byte) 0x36,BleCommands.getSportDataPackageCountsValue(0, 0));
	}

	@Override
	public void receiveResult(BluetoothTask task, ActionException exception, Object result) {
		if(result !=null){

			int length = (Integer)result;

			LogUtil.e(false,"MBLUETOOTH", "发起获取运动模式日常数据成功回调 length  "+length);
			// A zero count and a null result both end as syncSportDataReceiveResult(null). A
			// negative count is passed on as a count.
			if(length == 0){
				syncSportDataReceiver.syncSportDataReceiveResult(null);
			}else{
				syncSportDataReceiver.syncSportDataCountReceiveResult(time,length);
			}
		}else{//等于null 数据有问题

			LogUtil.e(false,"MBLUETOOTH", "发起获取运动模式日常数据失败回调  0");
			syncSportDataReceiver.syncSportDataReceiveResult(null);
		}
		
	}
	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
	
	@Override
	public void timeOutReceiver() {
		syncSportDataReceiver.syncSportDataTimeOut();
	}

	public void setImBleSyncSportDataReceiver(SyncSportDataCountListener syncSportDataReceiver) {
		this.syncSportDataReceiver = syncSportDataReceiver;
	}

	public SyncSportDataCountListener getImBleSyncSportDataReceiver() {
		return syncSportDataReceiver;
	}

}
