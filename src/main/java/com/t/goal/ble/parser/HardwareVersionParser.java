/*
 * Extracts the hardware version string from a type -79 reply and hands it to handleOver. It falls
 * back to "1.01" when the reply carries no version bytes or when the command type is -2.
 */
package com.t.goal.ble.parser;

import com.t.goal.ble.command.BleCommand;
import com.t.goal.ble.task.BluetoothTask;
import com.seldetro.DebugLog;
import com.t.seldetro.util.CommonUtils;

import java.util.Arrays;

public class HardwareVersionParser extends ResultParser {
    @Override
    public void parseResultByType(BluetoothTask bluetoothTask, byte[] result) {
        BleCommand bleCommand = bluetoothTask.getBluetoothTaskMark();
        if (bleCommand.getCurrType() == -79) {
            if (result.length < 3) {
                markError(bluetoothTask, null);
                return;
            }
            // Byte 1 minus four is the version length. With byte 1 = 9, five bytes are read from
            // index 3, cut short if the reply ends first. The String is built with the platform
            // default charset.
            int length = result[1] - 4;
            if (length > 0) {
                byte[] versionBytes = Arrays.copyOfRange(result, 3, Math.min(length + 3, result.length));
                String version = new String(versionBytes);

                DebugLog.e(false, "BLUETOOTH", "解析手环硬件版本返回 ： "
                        + CommonUtils.bytesToHexString(result));
                DebugLog.e(false, "BLUETOOTH", "解析手环硬件版本 ： " + version);
                handleOver(bluetoothTask, version);
            } else {
                //默认为1.01
                handleOver(bluetoothTask, "1.01");
            }

        } else if (bleCommand.getCurrType() == -2) {
            handleOver(bluetoothTask, "1.01");
        } else {
            markError(bluetoothTask, null);
        }
    }
}
