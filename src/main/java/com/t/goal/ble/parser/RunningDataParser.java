/*
 * Collects numbered running-data packets into the BluetoothInfo set beforehand and reports
 * progress and completion to the task's receiver. Once all packets are stored, it decodes a
 * 13-byte header and 8-byte track points into a map saved under runningdata, then calls
 * handleOver. Each failure path calls markError and then the receiver's runDataTimeOutResult.
 */
package com.t.goal.ble.parser;

import android.app.Application;

import com.t.goal.ble.bean.BluetoothInfo;
import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.task.BluetoothTask;
import com.t.goal.ble.task.RunDataTask;
import com.seldetro.DebugLog;
import com.t.seldetro.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RunningDataParser extends ResultParser {

	/**
	 * Holds packets between calls and must be set before the first reply.
	 */
	private BluetoothInfo bluetoothSportInfo;
	
	public RunningDataParser(Application application) {
		super(application);
	}
	
	/**
	 * 解析跑步数据
	 */
	@Override
	public void parseResultByType(BluetoothTask task, byte[] bytes){
		BleCommand bleCommand = task.getBluetoothTaskMark();
		DebugLog.error(false, "MBLUETOOTH", "****************************" + "   " + bleCommand.getCurrType() + "    " + "******    " + -70);
		//-70
		if (bleCommand.getCurrType() == -70) {
			
			if(true){
				// A reply shorter than 6 bytes cannot hold the five header bytes plus the trailing
				// byte.
				if (bytes == null || bytes.length < 6) {
					markError(task, null);
					((RunDataTask) task).getImBleRunDataReceiver().runDataTimeOutResult();
					return;
				}
				int low = (bytes[3] & 0xff);
				// Bytes 3 and 4 give the packet number, low byte first: 0x0A, 0x00 is packet 10,
				// stored at index 9. Packets 0 and 1 share index 0.
				int packetNumber = (bytes[4] & 0xff) << 8 | low ;
				// List.add at an index beyond the current size would throw, so such a packet fails
				// the task instead. With 3 stored packets, indexes up to 3 pass.
				if ((packetNumber-1 < 0 ? 0 : packetNumber-1) > bluetoothSportInfo.getOriginData().size()) {
					markError(task, null);
					((RunDataTask) task).getImBleRunDataReceiver().runDataTimeOutResult();
					return;
				}
				// Inserting shifts later entries, and this runs before the duplicate check, so
				// origin data grows with every accepted reply, repeats included.
				bluetoothSportInfo.getOriginData().add((packetNumber-1 < 0 ? 0 : packetNumber-1),bytes);

				bluetoothSportInfo.getOriginlist().add(CommonUtils.bytesToHexString(bytes));
				if (bluetoothSportInfo.getDataByIndex(packetNumber-1 < 0 ? 0 : packetNumber-1).length == 0) {
					int[] tmp = new int[bytes.length];
			        for (int i = 0; i < bytes.length; i++) {
			            // Bytes keep their sign here, so 0xFF becomes -1; the decoding below masks
			            // each value where it reads it.
			            tmp[i] = bytes[i];
			        }
			        int[] payload = Arrays.copyOfRange(tmp, 5, tmp.length-1);
			        
					bluetoothSportInfo.addData(packetNumber-1 < 0 ? 0 : packetNumber-1, payload);
					// The receiver hears progress on every fifth packet number and on the last
					// packet.
					if ((packetNumber < 0 ? 0 : packetNumber) % 5 == 0 || bluetoothSportInfo.getLength() == bluetoothSportInfo.getReadCount()
							) {
						RunDataTask task_run = (RunDataTask) task;
						task_run.getImBleRunDataReceiver().runDataFlushReceiver(packetNumber < 0 ? 0 : packetNumber, bluetoothSportInfo.getLength());
					}
					// Completion needs the read count to equal the expected length and at least
					// one stored payload.
					if (bluetoothSportInfo.getLength() == bluetoothSportInfo.getReadCount() && bluetoothSportInfo.getData().size()>0) {
						RunDataTask task_run = (RunDataTask) task;
						task_run.getImBleRunDataReceiver().runDataCompleteReceiver(packetNumber < 0 ? 0 : packetNumber, bluetoothSportInfo.getLength());
						List<int[]> sportData = bluetoothSportInfo.getData();
						int result_length = 0;
						for(int[] a : sportData){
							result_length += a.length;
						}
						// Payloads are joined in index order into one array.
						int[] result = new int[result_length];
						int pos = 0;
				        for (int m = 0; m < sportData.size(); m++) {
				        	for(int n = 0; n < sportData.get(m).length; n++){
				        		result[pos] = sportData.get(m)[n];
				        		pos++;
				        	}
				        }
				        
				        if(result.length>=13){
							int[] result_first = Arrays.copyOfRange(result, 0, 13);
							Map<String, Object> map = new HashMap<String, Object>();
							// Longitude and latitude are four bytes each, low byte first, taken
							// from header bytes 5 to 8 and 9 to 12.
							long startLongitude = (result_first[5] & 0xff | result_first[6] << 8 & 0xff00 | result_first[7] << 16 & 0xff0000 | result_first[8] << 24 & 0xff000000);
							long startLatitude = (result_first[9] & 0xff | result_first[10] << 8 & 0xff00 | result_first[11] << 16 & 0xff0000 | result_first[12] << 24 & 0xff000000);
							int month = result_first[0] & 0xff;
							int day = result_first[1] & 0xff;
							int hour = result_first[2] & 0xff;
							int minute = result_first[3] & 0xff;
							int second = result_first[4] & 0xff;
							map.put("month", month);
							map.put("day", day);
							map.put("hour", hour);
							map.put("minute", minute);
							map.put("second", second);
					    	map.put("start_longitude", startLongitude);	//初始经度
							map.put("start_latitude", startLatitude);	//初始纬度
					        List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
							// Each point takes 8 bytes after the header. For example, 37 bytes
							// give three points, and a partial trailing run is skipped.
							for(int i = 0 ; (i+1)*8 + 13 <=result.length ; i++){
								int[] value = Arrays.copyOfRange(result, (i)*8 + 13, (i)*8 + 13 + 8);
								int interval_time = (value[0]&0xff | (value[1]&0xff) << 8 );
					        	// The short cast makes each offset signed: 0xFF, 0xFF gives -1.
					        	short interval_longitude = (short) (value[2]&0xff | value[3] << 8 & 0xff00 );
								short interval_latitude = (short) (value[4]&0xff | value[5] << 8 & 0xff00);
								int step_number = (value[6]&0xff);
								int speed = (value[7]&0xff);
								Map<String, Object> it_map = new HashMap<String, Object>();
								it_map.put("interval_time", interval_time);
								it_map.put("interval_longitude", interval_longitude);
								it_map.put("interval_latitude", interval_latitude);
								it_map.put("step_number", step_number);
								it_map.put("speed", speed);
								list.add(it_map);
							}
							map.put("items", list);
							bluetoothSportInfo.putResult("runningdata", map);
							DebugLog.error(false, "BLUETOOTH", "跑步数据解析后数据 ： " + map.toString());
							handleOver(task,bluetoothSportInfo);
				        } else {
				        	DebugLog.error(false, "BLUETOOTH", "跑步数据解析后数据 ： " + "这里出错了 111");
				        	markError(task, null);
							RunDataTask task_run2 = (RunDataTask) task;
							task_run2.getImBleRunDataReceiver().runDataTimeOutResult();
				        }
					}
				}
				
			}
		} else {
			DebugLog.error(false, "BLUETOOTH", "跑步数据解析后数据 ： " + "这里出错了 222");
			markError(task, null);
			RunDataTask task_run = (RunDataTask) task;
			task_run.getImBleRunDataReceiver().runDataTimeOutResult();
		}
	}
	
	public BluetoothInfo getBluetoothSportInfo() {
		return bluetoothSportInfo;
	}
	
	public void setBluetoothSportInfo(BluetoothInfo bluetoothSportInfo) {
		this.bluetoothSportInfo = bluetoothSportInfo;
	}
	
	
}
