/*
 * Fetches the sport-mode detail record for a single day and hands it to a
 * SyncSportDataCountListener. The constructor encodes the timestamp's month and day into the task
 * mark's value. DailyDetailParser reads the reply, and receiveResult forwards it, or null on
 * failure. Every listener call in this class is guarded, so an unset listener silences both
 * results and timeouts.
 */
package com.t.goal.ble.task;

import android.app.Application;

import com.t.goal.ble.BleCommands;
import com.t.goal.ble.LogUtil;
import com.t.goal.ble.bean.BluetoothDailyDateInfo;
import com.t.goal.ble.bluetooth.SyncSportDataCountListener;
import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.command.DataCommand;
import com.t.goal.ble.parser.DailyDetailParser;
import com.t.goal.ble.parser.ResultParser;
import com.t.seldetro.service.ActionException;

import java.util.Date;

/**
 * 发起同步运动模式数据
 */
public class SyncSportDataTask extends BluetoothTask{
	/**同步数据回调*/
	private SyncSportDataCountListener syncSportDataReceiver;
	
	private long time;
	
	public SyncSportDataTask(Application application,long time) {
		super(application);
		this.time = time;
		
		Date date = new Date(time);
		// java.util.Date starts months at 0, so a time in December gives 11 + 1 = 12.
		getBluetoothTaskMark().setValue(BleCommands.getSportDatainfosValue(date.getMonth()+1,date.getDate()));
	}

	@Override
	public ResultParser createParser() {
		return new DailyDetailParser();
	}

	@Override
	public BleCommand createBleTaskMark() {
		return new DataCommand((byte) 0x37,BleCommands.getSportDatainfosValue(0,0));
	}

	@Override
	public void receiveResult(BluetoothTask task, ActionException exception, Object result) {
		// The record is stamped with time before it is handed on. With no listener set, the
		// result is discarded.
		if(result !=null){
			if(syncSportDataReceiver != null){
				LogUtil.e(false,"MBLUETOOTH", "发起获取运动模式日常数据成功回调  ");
				((BluetoothDailyDateInfo)result).setDate(time);//设置当前时间
				syncSportDataReceiver.syncSportDataReceiveResult((BluetoothDailyDateInfo)result);
			}
		}else{
			
			LogUtil.e(false,"MBLUETOOTH", "发起获取运动模式日常数据失败回调  ");
			// Failure is passed on as a null record, through the same callback that receives a
			// dated record on success.
			if(syncSportDataReceiver != null){
				syncSportDataReceiver.syncSportDataReceiveResult(null);
			}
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
		if(syncSportDataReceiver != null){
			syncSportDataReceiver.syncSportDataTimeOut();
		}
	}

	public void setImBleSyncSportDataReceiver(SyncSportDataCountListener syncSportDataReceiver) {
		this.syncSportDataReceiver = syncSportDataReceiver;
	}
}
