/*
 * Rebuilds a day's activity log from numbered packets into the BluetoothDailyDateInfo set
 * beforehand. Once every expected packet is stored, it joins the payloads, reads month and day,
 * splits the rest into 7-byte entries and hands the filled object to handleOver.
 */
package com.t.goal.ble.parser;

import com.t.goal.ble.bean.BluetoothDailyDateInfo;
import com.t.goal.ble.bean.BluetoothDailyStepDataInfo;
import com.t.goal.ble.task.BluetoothTask;
import com.t.goal.ble.util.ArrayUtil;
import com.seldetro.DebugLog;
import com.t.seldetro.util.CommonUtils;

import java.util.Arrays;
import java.util.List;

public class DailyDetailParser extends ResultParser {
	
	/**
	 * Collects packets across calls, so setBluetoothSportTodayInfo must run before the first reply
	 * reaches this parser.
	 */
	private BluetoothDailyDateInfo bluetoothSportTodayInfo;
	
	@Override
	public void parseResultByType(BluetoothTask task, byte[] bytes) {
		if (task.getBluetoothTaskMark().getCurrType() == -73) {
			if (bytes == null || bytes.length < 6) {
				markError(task, null);
				return;
			}
			// Bytes are widened unsigned, so 0xFF reads as 255 in every field below.
			int[] tmp = new int[bytes.length];
	        for (int i = 0; i < bytes.length; i++) {
	            tmp[i] = bytes[i] & 0xff;
	        }
			
			int low = tmp[3];
			int high = tmp[4] << 8;
			// Bytes 3 and 4 hold the packet number, low byte first: 0x02, 0x01 gives 258, stored
			// at index 257. Packet numbers 0 and 1 both land at index 0.
			int packetNumber = high | low;

			int readCount = (int) bluetoothSportTodayInfo.getReadCount();
			if(bluetoothSportTodayInfo.getLength() != readCount){
			}
			// A slot that already has data is skipped, so a repeated packet neither overwrites it
			// nor triggers assembly again.
			if (bluetoothSportTodayInfo.getDataByIndex(packetNumber - 1 < 0 ? 0 : packetNumber - 1).length == 0) {
				
		        // Drops the five header bytes and the final byte of the packet.
		        int[] payload = Arrays.copyOfRange(tmp, 5, tmp.length-1);
		        
		        bluetoothSportTodayInfo.addData(packetNumber - 1 < 0 ? 0 : packetNumber - 1, payload);
		        bluetoothSportTodayInfo.addOriginData(packetNumber - 1 < 0 ? 0 : packetNumber - 1, bytes);
				
		        // Assembly starts only when the read count reaches the expected length.
		        if (bluetoothSportTodayInfo.getLength() == bluetoothSportTodayInfo.getReadCount() && bluetoothSportTodayInfo.getData().size()>0 ) {
	
					List<int[]> dailyData = bluetoothSportTodayInfo.getData();
					
					int[] result = new int[0];
					
					for (int[] data : dailyData) {
						result = ArrayUtil.concat(result, data);
					}
					
					DebugLog.error(false, "BLUETOOTH", "获取运动模式日常数据详情返回拼装 ："
							+ "bytes ＝  " + CommonUtils.intToHexString(result));
			        
			        // Month, day and at least one more byte are needed.
			        if (result.length < 3) {
			        	markError(task, null);
			        	return;
					}
					
			        int month = result[0];
					int day = result[1];

					bluetoothSportTodayInfo.setMonth(month);
					bluetoothSportTodayInfo.setDay(day);

					int start = 2;
					while(start < result.length) {
				        // A trailing run shorter than 7 bytes is ignored.
				        if((start+7)>result.length){
				        	break;
				        }
				        int[] dailyDataResult = Arrays.copyOfRange(result, start, start+7);
				        
					    int hour = dailyDataResult[0];
					    int minute = dailyDataResult[1];
					    int type = dailyDataResult[2];
					    // Duration and steps are two bytes each, low byte first: 0x10, 0x02 gives
					    // 528.
					    int duration = (dailyDataResult[3] + (dailyDataResult[4] << 8));
					    int steps = (dailyDataResult[5] + (dailyDataResult[6] << 8));
					    
					    start += 7;
					    
					    BluetoothDailyStepDataInfo bluetoothDailyStepDataInfo = new BluetoothDailyStepDataInfo();
					    bluetoothDailyStepDataInfo.setHour(hour);
					    bluetoothDailyStepDataInfo.setMinute(minute);
					    bluetoothDailyStepDataInfo.setType(type);
					    bluetoothDailyStepDataInfo.setDuration(duration);
					    bluetoothDailyStepDataInfo.setSteps(steps);
						bluetoothSportTodayInfo.getDailyDataInfos().add(bluetoothDailyStepDataInfo);
					}
					
					handleOver(task, bluetoothSportTodayInfo);
				}
			}
		} else {
			markError(task, null);
		}
	}
	
	public void setBluetoothSportTodayInfo(BluetoothDailyDateInfo bluetoothSportTodayInfo) {
		this.bluetoothSportTodayInfo = bluetoothSportTodayInfo;
	}

}
