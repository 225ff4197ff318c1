/*
 * Assembles a multi-packet match record for command type -124 in the shared BluetoothInfo and
 * reports progress to the task's match data receiver. It then decodes the joined payload into a
 * map, stores it under "matchdata" and passes the info object to handleOver. The info object must
 * be set with setBluetoothSportInfo before packets arrive. The task must be a MatchDataTask,
 * because the receiver is reached through a cast. Each failure path calls markError and then
 * matchDataTimeOutResult, so the receiver hears of errors as well as progress.
 */
package com.t.goal.ble.parser;

import android.app.Application;

import com.t.goal.ble.bean.BluetoothInfo;
import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.task.BluetoothTask;
import com.t.goal.ble.task.MatchDataTask;
import com.seldetro.DebugLog;
import com.t.seldetro.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchDataParser extends ResultParser {

    /**
     * Set by the caller; it keeps raw packets, hex copies, per-slot payloads and the decoded
     * result across calls.
     */
    private BluetoothInfo bluetoothSportInfo;

    public MatchDataParser(Application cxt) {
        super(cxt);
    }

    @Override
    public void parseResultByType(BluetoothTask bluetoothTask, byte[] result) {
        BleCommand bluetoothTaskMark = bluetoothTask.getBluetoothTaskMark();
        DebugLog.e(false, "MBLUETOOTH", "****************************   " +  bluetoothTaskMark.getCurrType() + "    ******    -124");
        if (bluetoothTaskMark.getCurrType() == -124) {
            // 00 Bb 99 04 p1 p2 checksum 拼装方式 p1 |p2<<8 拼装起来即为当前包序号，

            if (result.length < 6) {
                markError(bluetoothTask, null);
                ((MatchDataTask) bluetoothTask).getImBleMatchDataReceiver()
                        .matchDataTimeOutResult();
                return;
            }

            // Little-endian packet number from bytes 3 and 4.
            int index = (result[3] & 0xff | ((result[4] & 0xff) << 8));

            // The insert position is clamped to the list size so that add never goes past the end;
            // packet 7 arriving with three stored packets is inserted at 3.
            int originIndex = Math.min(index - 1 < 0 ? 0 : index - 1,
                    bluetoothSportInfo.getOriginData().size());
            // Raw and hex copies are recorded for every packet, including repeats that the slot
            // check below then ignores.
            bluetoothSportInfo.getOriginData().add(originIndex, result);
            //下面是记录原始数据
            bluetoothSportInfo.getOriginlist().add(CommonUtils.bytesToHexString(result));

            if (bluetoothSportInfo.getDataByIndex(index - 1 < 0 ? 0 : index - 1).length == 0) {

                // Bytes are copied without masking, so values above 0x7F become negative here; the
                // field reads below mask them back with 0xff.
                int[] bytes_data = new int[result.length];
                for (int i = 0; i < result.length; i++) {
                    bytes_data[i] = result[i];
                }
                //去头去尾，头有5个，尾有1个
                int[] dataBytes = Arrays.copyOfRange(bytes_data, 5, bytes_data.length - 1);

                bluetoothSportInfo.addData(index - 1 < 0 ? 0 : index - 1, dataBytes);
                // Progress is reported on every fifth packet number, and again once the info
                // object reports its length equal to its read count.
                if (((index < 0 ? 0 : index) % 5 == 0)
                        || bluetoothSportInfo.getLength() == bluetoothSportInfo.getReadCount()) {
                    ((MatchDataTask) bluetoothTask).getImBleMatchDataReceiver()
                            .matchDataFlushReceiver(index < 0 ? 0 : index, bluetoothSportInfo.getLength());
                }

                if ((bluetoothSportInfo.getLength() == bluetoothSportInfo.getReadCount())
                        && bluetoothSportInfo.getData().size() > 0) {

                    ((MatchDataTask) bluetoothTask).getImBleMatchDataReceiver()
                            .matchDataCompleteReceiver(index < 0 ? 0 : index, bluetoothSportInfo.getLength());
                    // Joins all slot payloads, in slot order, into one array.
                    List<int[]> data = bluetoothSportInfo.getData();
                    int totalLenth = 0;
                    for (int[] i : data) {
                        totalLenth = i.length + totalLenth;
                    }
                    int[] sdata = new int[totalLenth];
                    int pos = 0;
                    for (int i = 0; i < data.size(); i++) {
                        for (int j = 0; j < data.get(i).length; j++) {
                            sdata[pos] = data.get(i)[j];
                            pos++;
                        }
                    }

                    // A payload shorter than the 13-byte header is treated as a failure.
                    if (sdata.length < 13) {
                        DebugLog.e(false, "BLUETOOTH", "比赛数据解析后数据 ： 这里出错了 111");
                        markError(bluetoothTask, null);
                        ((MatchDataTask) bluetoothTask).getImBleMatchDataReceiver()
                                .matchDataTimeOutResult();
                        return;
                    }

                    // The header holds month, day, hour, minute and second, then the start
                    // longitude and start latitude as four little-endian bytes each.
                    int[] fbytes = Arrays.copyOfRange(sdata, 0, 13);

                    Map<String, Object> map = new HashMap<String, Object>();

                    // Assembled as an int before widening to long, so a top byte of 0x80 or more
                    // yields a negative value.
                    long long1 = ((fbytes[5] & 0xff) |
                            ((fbytes[6] << 8) & 0xff00) |
                            ((fbytes[7] << 16) & 0xff0000) |
                            ((fbytes[8] << 24) & 0xff000000));

                    long longLatitude = ((fbytes[9] & 0xff) |
                            ((fbytes[10] << 8) & 0xff00) |
                            ((fbytes[11] << 16) & 0xff0000) |
                            ((fbytes[12] << 24) & 0xff000000));

                    int month = (fbytes[0] & 0xff);
                    int day = (fbytes[1] & 0xff);
                    int hour = (fbytes[2] & 0xff);
                    int minute = (fbytes[3] & 0xff);
                    int second = (fbytes[4] & 0xff);

                    map.put("month", month);
                    map.put("day", day);
                    map.put("hour", hour);
                    map.put("minute", minute);
                    map.put("second", second);
                    map.put("start_longitude", long1);
                    map.put("start_latitude", longLatitude);
                    List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();

                    // Each following 8-byte record holds a little-endian interval time, signed
                    // 16-bit longitude and latitude offsets, a step count and a speed. A trailing
                    // partial record is dropped: 30 bytes give two records, at 13 and 21, and
                    // leave one byte unread.
                    for (int i = 0; (i + 1) * 8 + 13 <= sdata.length; i++) {
                        int[] byts = Arrays.copyOfRange(sdata, i * 8 + 13, i * 8 + 13 + 8);

                        int interval_time = (byts[0] & 0xff) | ((byts[1] & 0xff) << 8);
                        short interval_longitude = (short) ((byts[2] & 0xff) | ((byts[3] << 8) & 0xff00));

                        short interval_latitude = (short) ((byts[4] & 0xff) | ((byts[5] << 8) & 0xff00));

                        int step_number = (byts[6] & 0xff);
                        int speed = (byts[7] & 0xff);

                        Map<String, Object> m = new HashMap<String, Object>();
                        m.put("interval_time", interval_time);
                        m.put("interval_longitude", interval_longitude);
                        m.put("interval_latitude", interval_latitude);
                        m.put("step_number", step_number);
                        m.put("speed", speed);

                        mapList.add(m);
                    }

                    map.put("items", mapList);

                    // The decoded map is stored on the info object, and the whole object, not the
                    // map, goes to handleOver.
                    bluetoothSportInfo.putResult("matchdata", map);

                    DebugLog.e(false, "BLUETOOTH", "比赛数据解析后数据 ： " + map.toString());
                    handleOver(bluetoothTask, bluetoothSportInfo);
                }
            }
        } else {
            DebugLog.e(false, "BLUETOOTH", "比赛数据解析后数据 ： 这里出错了 222");
            markError(bluetoothTask, null);
            ((MatchDataTask) bluetoothTask).getImBleMatchDataReceiver().matchDataTimeOutResult();
        }
    }

    public BluetoothInfo getBluetoothSportInfo() {
        return bluetoothSportInfo;
    }

    public void setBluetoothSportInfo(BluetoothInfo bluetoothSportInfo) {
        this.bluetoothSportInfo = bluetoothSportInfo;
    }

}
