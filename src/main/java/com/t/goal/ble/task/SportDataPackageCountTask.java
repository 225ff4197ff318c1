/*
 * Checks, day by day, whether a device holds sport-mode records, dropping from the shared
 * timestamp list each day that has none. The constructor encodes the first timestamp's month and
 * day into the task mark's value, and SportDataCountParser reads the replies. receiveResult
 * removes the head day on a zero, negative or missing count. When the list becomes empty,
 * syncSportDataReceiveResult signals completion; timeouts go to syncSportDataTimeOut.
 */
package com.t.goal.ble.task;

import android.app.Application;

import com.t.goal.ble.BleCommands;
import com.t.goal.ble.LogUtil;
import com.t.goal.ble.bluetooth.SyncSportDataInfoListener;
import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.command.VersionCommand;
import com.t.goal.ble.parser.SportDataCountParser;
import com.t.goal.ble.parser.ResultParser;
import com.t.seldetro.service.ActionException;

import java.util.Date;
import java.util.List;

/**
 * 获取运动模式的运动次数
 *
 *
 */
public class SportDataPackageCountTask extends BluetoothTask{
	/**同步数据回调*/
	private SyncSportDataInfoListener syncSportDataListReceiver;


	private List<Long> times;
	
	public void setTimes(List<Long> times) {
		this.times = times;
	}

	public SportDataPackageCountTask(Application application,List<Long> times) {
		super(application);
		this.times = times;
		
		Date date = new Date(times.get(0));
		getBluetoothTaskMark().setValue(BleCommands.getSportDataPackageCountsValue(date.getMonth()+1,date.getDate()));
	}

	@Override
	public ResultParser createParser() {
		return new SportDataCountParser();
	}

	@Override
	public BleCommand createBleTaskMark() {
		return new VersionCommand((byte) 0x36,BleCommands.getSportDataPackageCountsValue(0, 0));
	}
	

	@Override
	public void receiveResult(BluetoothTask task, ActionException exception, Object result) {
		if (result != null) {

			int length = (Integer) result;
			LogUtil.e(false, "MBLUETOOTH", "发起获取运动模式日常数据成功回调 length  " + length);

			// A positive count leaves both the list and the listener untouched. For example, [d1,
			// d2] with count 0 becomes [d2] and no callback fires; a second 0 empties the list,
			// and completion is reported.
			if (length <= 0) {
				//说明没有数据，或者传回来是0
				times.remove(0);

				if(times.size()<=0)
				{
					syncSportDataListReceiver.syncSportDataReceiveResult();
				}
			}
		} else {

			LogUtil.e(false,"MBLUETOOTH", "发起获取运动模式日常数据失败回调  0");
			// A missing reply is handled like a zero count: the head day is dropped.
			times.remove(0);
			if(times.size()<=0)
			{
				syncSportDataListReceiver.syncSportDataReceiveResult();
			}
		}
	}
	

	public List<Long> getTimes() {
		return times;
	}
	
	@Override
	public void timeOutReceiver() {
		syncSportDataListReceiver.syncSportDataTimeOut();
	}

	public SyncSportDataInfoListener getImBleSyncSportDataListReceiver() {
		return syncSportDataListReceiver;
	}

	public void setImBleSyncSportDataListReceiver(SyncSportDataInfoListener syncSportDataListReceiver) {
		this.syncSportDataListReceiver = syncSportDataListReceiver;
	}

}
