/*
 * Fetches sport-mode detail records for a list of days, consuming the list from its head. The
 * constructor encodes the first timestamp's month and day into the task mark's value. Each reply,
 * read by DailyDetailParser, is stamped with the head timestamp; the head is then removed, and the
 * listener receives the remaining list. The list passed in is stored and shrunk in place, so the
 * caller sees each removal.
 */
package com.t.goal.ble.task;

import android.app.Application;

import com.t.goal.ble.BleCommands;
import com.t.goal.ble.LogUtil;
import com.t.goal.ble.bean.BluetoothDailyDateInfo;
import com.t.goal.ble.bluetooth.SyncSportDataInfoListener;
import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.command.SettingCommand;
import com.t.goal.ble.parser.DailyDetailParser;
import com.t.goal.ble.parser.ResultParser;
import com.t.seldetro.service.ActionException;

import java.util.Date;
import java.util.List;

/**
 * 发起同步运动模式数据
 *
 */
public class SportDataListTask extends BluetoothTask{
	/**同步数据回调*/
	private SyncSportDataInfoListener syncSportDataListReceiver;

	private List<Long> times;
	
	public SportDataListTask(Application application,List<Long> times) {
		super(application);
		this.times = times;
		
		// The list must hold at least one timestamp, or get(0) throws.
		Date date = new Date(times.get(0));
		getBluetoothTaskMark().setValue(BleCommands.getSportDatainfosValue(date.getMonth()+1,date.getDate()));
	}

	@Override
	public ResultParser createParser() {
		return new DailyDetailParser();
	}

	@Override
	public BleCommand createBleTaskMark() {
		return new SettingCommand((byte) 0x37,BleCommands.getSportDatainfosValue(0,0));
	}


	@Override
	public void receiveResult(BluetoothTask task, ActionException exception, Object result) {
		// For example, with [d1, d2] a reply is dated d1, the list becomes [d2], and that list is
		// passed with the record. The next reply empties the list and also triggers
		// syncSportDataReceiveResult. Without a listener, a reply is dropped and the list is not
		// shortened.
		if(result !=null){
			if(syncSportDataListReceiver != null){
				LogUtil.e(false,"MBLUETOOTH", "发起获取运动模式日常数据成功回调  ");
				
				((BluetoothDailyDateInfo)result).setDate(times.get(0));

				times.remove(0);
				
				syncSportDataListReceiver.syncSportDataInfoReceiveResult(times,(BluetoothDailyDateInfo)result);
				if(times.size() == 0){
					syncSportDataListReceiver.syncSportDataReceiveResult();
				}
			}
		}else{
			
			LogUtil.e(false,"MBLUETOOTH", "发起获取运动模式日常数据失败回调  ");

			// A failed reply still consumes its day, so the sequence advances. The listener must
			// be set on this path.
			times.remove(0);
			
			if(times.size() == 0){
				syncSportDataListReceiver.syncSportDataReceiveResult();
			}else{
				syncSportDataListReceiver.syncSportDataInfoReceiveResult(times,null);
			}
		}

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

	public List<Long> getTimes() {
		return times;
	}

	public void setTimes(List<Long> times) {
		this.times = times;
	}

}
