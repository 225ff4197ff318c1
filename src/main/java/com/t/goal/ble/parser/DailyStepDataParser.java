/*
 * Collects the packets of a daily step reply (command type -126) into the shared
 * BluetoothDailyDateInfo. Once that object reports all packets read, it joins their payloads and
 * decodes the date, the sampling interval and the sport segments into BluetoothDailyStepDataInfo
 * records, then calls handleOver. The info object must be supplied through
 * setBluetoothDailyTodayInfo before the first packet arrives, because every accepted packet is
 * stored in it. A packet that does not complete the set returns without any callback.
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

public class DailyStepDataParser extends ResultParser {

	/**
	 * Per-read accumulator set by the caller; it holds the packet payloads, the raw packets and
	 * the decoded segments added below.
	 */
	private BluetoothDailyDateInfo bluetoothDailyTodayInfo;

	@Override
	public void parseResultByType(BluetoothTask bluetoothTask, byte[] result) {
		if (bluetoothTask.getBluetoothTaskMark().getCurrType() == -126) {
			// 00 Bb 99 04 p1 p2 checksum 拼装方式 p1 |p2<<8 拼装起来即为当前包序号，
			if (result.length < 6) {
				markError(bluetoothTask, null);
				return;
			}

			int bytes[] = new int[result.length];
			for (int i = 0; i < result.length; i++) {
				bytes[i] = result[i] & 0xff;
			}
			// 包序号
			int index = (bytes[3] | (bytes[4] << 8));

			int length = ((int) bluetoothDailyTodayInfo.getReadCount());

			if (bluetoothDailyTodayInfo.getLength() != length) {
			}

			// A slot that already holds data is skipped, so a repeated packet is neither stored
			// again nor able to trigger decoding again.
			if (bluetoothDailyTodayInfo.getDataByIndex(index - 1 < 0 ? 0 : index - 1).length == 0) {

				// Drops the five header bytes and the final checksum byte.
				int[] dataBytes = Arrays.copyOfRange(bytes, 5,
						bytes.length - 1);
				bluetoothDailyTodayInfo.addData(index - 1 < 0 ? 0 : index - 1,
						dataBytes);

				bluetoothDailyTodayInfo.addOriginData(index - 1 < 0 ? 0
						: index - 1, result);

				if ((bluetoothDailyTodayInfo.getLength() == bluetoothDailyTodayInfo
						.getReadCount())
						&& bluetoothDailyTodayInfo.getData().size() > 0) {

					List<int[]> data = bluetoothDailyTodayInfo.getData();
					int[] sdata = new int[0];
					for (int[] ints : data) {
						sdata = ArrayUtil.concat(sdata, ints);
					}

					DebugLog.e(false, "BLUETOOTH", "获取普通模式日常数据详情返回拼装 ： bytes ＝  "
							+ CommonUtils.intToHexString(sdata));

					// Fewer than three joined bytes means the month, day and interval header is
					// missing, and the read is marked as failed.
					if (sdata.length >= 3) {
						int month = sdata[0];// 月
						int day = sdata[1];// 日
						// Interval code 2 selects one-minute slots; code 1 or any other value
						// keeps five.
						int interval = 5;

						if (sdata[2] == 1)
							interval = 5;
						else if (sdata[2] == 2)
							interval = 1;

						bluetoothDailyTodayInfo.setMonth(month);
						bluetoothDailyTodayInfo.setDay(day);
						bluetoothDailyTodayInfo.setInterval(interval);

						// Each segment is a start hour, a start minute and a little-endian
						// duration, followed by two step bytes per slot. The loop stops when fewer
						// than four header bytes remain, or when fewer step bytes remain than the
						// duration needs.
						int seek = 3;
						while (seek < sdata.length
								&& (seek + 4) <= sdata.length) {
							int[] bytesDetail = Arrays.copyOfRange(sdata, seek,
									seek + 4);
							int startHour = bytesDetail[0];// 小时
							int startMinute = bytesDetail[1];// 分钟
							seek += 4;

							int sportDuration = bytesDetail[2]
									+ (bytesDetail[3] << 8);

							BluetoothDailyStepDataInfo bluetoothDailyDataInfo = new BluetoothDailyStepDataInfo();

							// Rounds up: a duration of 12 at interval 5 gives 12/5 = 2, plus 1 for
							// the remainder, so 3 slots and 6 step bytes.
							int count = sportDuration / interval
									+ (sportDuration % interval == 0 ? 0 : 1);// 得到有步数的个数

							if ((seek + count * 2) > sdata.length) {
								break;
							}

							int[] sportDetail = Arrays.copyOfRange(sdata,
									seek, seek + count * 2);
							seek += (count * 2);

							int stepCount = 0;
							for (int i = 0; i < count; i++) {
								int h = sportDetail[i * 2];
								int l = sportDetail[i * 2 + 1];
								int steps = h + (l << 8);
								// At the one-minute interval, a slot of 300 or more steps adds
								// only 30 to the total but keeps the raw value in the list. At
								// five minutes, a slot of 1500 or more is neither counted nor
								// listed.
								if (interval == 1) {
									if (steps < 300) {
										stepCount += steps;
										bluetoothDailyDataInfo.getStepsList()
												.add(steps);

									} else {
										stepCount += 30;

										bluetoothDailyDataInfo.getStepsList()
												.add(steps);
									}
								} else if (interval == 5) {
									if (steps < 1500) {
										stepCount += steps;
										bluetoothDailyDataInfo.getStepsList()
												.add(steps);
									}
								}
							}
							bluetoothDailyDataInfo
									.setDuration(sportDuration);
							bluetoothDailyDataInfo.setHour(startHour);
							bluetoothDailyDataInfo.setMinute(startMinute);
							bluetoothDailyDataInfo.setSteps(stepCount);
							bluetoothDailyTodayInfo.getDailyDataInfos().add(
									bluetoothDailyDataInfo);
						}

						handleOver(bluetoothTask, bluetoothDailyTodayInfo);

					} else {
						markError(bluetoothTask, null);
					}
				}
			}
		} else {
			markError(bluetoothTask, null);
		}
	}

	public void setBluetoothDailyTodayInfo(
			BluetoothDailyDateInfo bluetoothDailyTodayInfo) {
		this.bluetoothDailyTodayInfo = bluetoothDailyTodayInfo;
	}
}
