/*
 * Turns the month, day, hour, minute and second in bytes 3 to 7 of a type -69 reply into epoch
 * milliseconds, which go to handleOver. Type -2 hands over 0 instead, and other command types go
 * to markError.
 */
package com.t.goal.ble.parser;

import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.task.BluetoothTask;
import com.t.goal.ble.util.DateUtil;
import com.seldetro.DebugLog;
import com.t.seldetro.util.CommonUtils;

import java.util.Calendar;

public class RunStartTimeParser extends ResultParser {
    @Override
    public void parseResultByType(BluetoothTask bluetoothTask, byte[] result) {
        long time = 0;
        BleCommand bleCommand = bluetoothTask.getBluetoothTaskMark();
        if (bleCommand.getCurrType() == -69) {
            // Eight bytes are needed to reach the second at index 7.
            if (result.length < 8) {
                markError(bluetoothTask, null);
                return;
            }
            int bytes[] = new int[result.length];
            for (int i = 0; i < result.length; i++) {
                bytes[i] = result[i] & 0xff;
            }
            int month = result[3];
            int day = result[4];
            int hour = result[5];
            int minute = result[6];
            int second = result[7];

            // A zero month or day means no start time and leaves time at 0. Otherwise the Calendar
            // keeps the current year and millisecond, and the packet's 1-based month is shifted to
            // Calendar's zero-based field.
            if(month != 0 && day != 0){
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.MONTH, month-1);
                calendar.set(Calendar.DATE, day);
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, second);
                time = calendar.getTime().getTime();
            }
            DebugLog.e(false, "BLUETOOTH", "解析手环跑步开始时间返回 ： "
                    + CommonUtils.intToHexString(bytes));

            DebugLog.e(false, "BLUETOOTH", "解析手环跑步开始时间 ： "
                    + DateUtil.currDayTimeFormat(time/1000));
            handleOver(bluetoothTask, time);
        } else if (bleCommand.getCurrType() == -2) {
            handleOver(bluetoothTask, time);
        } else {
            markError(bluetoothTask, null);
        }
    }
}
