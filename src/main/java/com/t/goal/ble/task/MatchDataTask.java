/*
 * Asks a device for match data in two stages and routes each reply to a MatchDataListener. The
 * task mark is built from a fixed request value, and MatchDataCountParser reads the replies.
 * receiveResult uses the mark's current type to tell a length reply (-125) from a data reply, then
 * calls matchDataLengthReceiver or matchDataResult. The listener is read without a null check, so
 * it must be set first.
 */
package com.t.goal.ble.task;

import android.app.Application;

import com.t.goal.ble.BleCommands;
import com.t.goal.ble.LogUtil;
import com.t.goal.ble.bean.BluetoothInfo;
import com.t.goal.ble.bluetooth.MatchDataListener;
import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.command.PacketLengthCommand;
import com.t.goal.ble.parser.MatchDataCountParser;
import com.t.goal.ble.parser.ResultParser;
import com.t.seldetro.service.ActionException;

/**
 * 发起比赛数据获取
 */
public class MatchDataTask extends BluetoothTask {

	private MatchDataListener matchDataReceiver;


	public MatchDataTask(Application application) {
		super(application);
	}

	@Override
	public ResultParser createParser() {
		return new MatchDataCountParser();
	}

	@Override
	public BleCommand createBleTaskMark() {
		return new PacketLengthCommand((byte) 0x03,BleCommands.getSportCountRequestValue());
	}

	@Override
	public void receiveResult(BluetoothTask task, ActionException exception, Object result) {
		if(result != null){//结果为不为null
			if(task.getBluetoothTaskMark().getCurrType() == -125){//回调为获取数据长度
				// Non-positive lengths are clamped to 0. For example, -3 reaches the listener as
				// 0, while 12 reaches it as 12.
				if((Integer)result>0){//判断长度是否大于0
					LogUtil.e(false,"MBLUETOOTH", "发起获取比赛数据长度  " + (Integer)result);
					matchDataReceiver.matchDataLengthReceiver((Integer)result);
				}else{
					LogUtil.e(false,"MBLUETOOTH", "发起获取比赛数据长度  0");
					matchDataReceiver.matchDataLengthReceiver(0);
				}
			}else{//获取数据成功回调
				LogUtil.e(false,"MBLUETOOTH", "发起获取比赛数据成功回调  ");
				matchDataReceiver.matchDataResult((BluetoothInfo)result);
			}
		}else{//回调为null
			// A missing reply is reported as length 0 for a length request and as a null result
			// otherwise, so the listener gets no separate failure signal.
			if(task.getBluetoothTaskMark().getCurrType() == -125){//这里是获取数据长度

				LogUtil.e(false,"MBLUETOOTH", "发起获取比赛数据长度  0");
				matchDataReceiver.matchDataLengthReceiver(0);
			}else{
				LogUtil.e(false,"MBLUETOOTH", "发起获取比赛数据失败回调  ");
				matchDataReceiver.matchDataResult(null);
			}
		}
	}

	/**
	 * 获取比赛数据回调
	 */
	public void setImBleMatchDataReceiver(MatchDataListener matchDataReceiver) {
		this.matchDataReceiver = matchDataReceiver;
	}

	public MatchDataListener getImBleMatchDataReceiver() {
		return matchDataReceiver;
	}

}
