/*
 * Shared constants for the BLE layer: broadcast action strings, single-byte command and type
 * codes, Handler message codes, sync modes, and sync and sub-type bytes. Command bytes are
 * compared against a task command's getCurrType(), so each constant matters only by its value.
 * MBluetoothLeService broadcasts the action strings, uses MSG_PARSE_RESPONSE and
 * MSG_GATT_CONNECTED as Handler message codes, and uses MSG_RING_RESULT both as a notification
 * byte and as a Handler message code.
 */
package com.t.goal.ble;

public class BleConstants {
	
    //固件升级失败信息
    public final static String ACTION_FIRMWARE_UPDATE_FAILED =  "action_gatt_update_firm_ware_fail";

    /**
     * Each action string is itself the broadcast action, so senders and receivers have to use
     * these constants rather than retyped text for the intents to match.
     */
    public final static String ACTION_FIRMWARE_UPDATE_SUCCEEDED =  "action_gatt_fire_ware_update_succse";
    
    //同步数据成功信息
    public final static String ACTION_SYNC_DATA_PARSE_FLUSH =  "action_gatt_syn_data_fenxi_flush";
    
    //AGPS升级数据发送成功信息
    public final static String ACTION_AGPS_SEND_SUCCEEDED =  "action_gatt_send_agps_succse";
   
    //AGPS升级数据发送失败信息
    public final static String ACTION_AGPS_SEND_FAILED =  "action_gatt_send_agps_fail";
	
    public final static byte CMD_CODE_A5 = (byte) 0xA5;

    /**
     * When the current task's command has this type, the service treats each successful
     * characteristic write as the signal to send the next AGPS packet.
     */
    public final static byte AGPS_DATA_TYPE = (byte) 0xA6;

    public final static byte CMD_CODE_FE = (byte) 0xFE;

    public final static byte CMD_CODE_80 = (byte) 0x80;
    
    /**
     * This and the command bytes below it, down to CMD_RUN_DETAIL, are the types sendRequestbyType
     * checks to choose a log line before writing a command.
     */
    public final static byte CMD_TIME_RESET = (byte) 0x0C;

    public final static byte CMD_GET_BATTERY = (byte) 0x0D;

    public final static byte CMD_GET_HARDWARE_VERSION = (byte) 0x31;

    public final static byte CMD_GET_FIRMWARE_VERSION = (byte) 0x0F;

    public final static byte CMD_GET_CURRENT_TIME = (byte) 0x0B;

    public final static byte CMD_GET_GPS_STATUS = (byte) 0x30;

    public final static byte CMD_SWITCH_MODE = (byte) 0x07;

    public final static byte CMD_FIRMWARE_UPDATE_INFO = (byte) 0x14;

    /**
     * When the current task's command has this type, each successful write makes the service ask
     * BleDeviceManager for the next firmware data packet.
     */
    public final static byte CMD_FIRMWARE_DATA = (byte) 0xA7;
    
    public final static byte CMD_SYNC_ACK = (byte) 0xA8;

    public final static byte CMD_MATCH_TOTAL_PACKETS = (byte) 0x03;

    public final static byte CMD_MATCH_DETAIL = (byte) 0x04;

    /**
     * Equal in value to CMD_VALUE_1 (0x01), so a byte comparison cannot tell these two apart.
     */
    public final static byte CMD_TYPE_V1 = (byte) 0x01;

    public final static byte CMD_TYPE_W2 = (byte) 0x02;

    public final static byte CMD_CODE_36 = (byte) 0x36;

    public final static byte CMD_CODE_37 = (byte) 0x37;

    public final static byte CMD_RUN_TOTAL_PACKETS = (byte) 0x39;

    public final static byte CMD_RUN_DETAIL = (byte) 0x3A;

    public final static byte CMD_CODE_24 = (byte) 0x24;

    /**
     * sendRequestbyType logs this type as a find-ring request only when the command is a
     * WriteCommand.
     */
    public final static byte CMD_FIND_RING = (byte) 0x1F;

    public final static byte CMD_VALUE_1 = (byte) 0x01;

    public final static byte CMD_VALUE_0 = (byte) 0x00;

    /**
     * Used in two ways: the service treats a notification whose byte at index 2 equals this value
     * as a ring result, and it also reuses the value (19) as the Handler message code, which stays
     * clear of the 90000-range codes.
     */
    public final static byte MSG_RING_RESULT = (byte) 0x13;

    public final static byte CMD_CODE_32 = (byte) 0x32;

    public final static byte CMD_CODE_B2 = (byte) 0xB2;

    public final static byte CMD_CODE_3B = (byte) 0x3B;

    public final static byte CMD_ERASE_FLASH =(byte) 0x15;
    
    public final static byte CMD_CODE_17 = (byte) 0x17;

    public final static byte CMD_CODE_97 = (byte) 0x97;

    /**
     * Handler message codes run from 90000 upward; no constant here takes 90004.
     */
    public static final int MSG_GATT_CONNECTED = 90000;

    public static final int MSG_PARSE_RESPONSE = 90001;

    public static final int MSG_DEVICE_INFO_READY = 90002;

    public static final int MSG_SYNC_PROGRESS = 90003;

    public static final int MSG_FIRMWARE_PROGRESS = 90005;

    public static final int MSG_AGPS_PROGRESS = 90006;

    public static final int MSG_CONNECTION_LOST = 90007;

    public static final int MSG_TIMEOUT = 90008;

    public static final int MSG_RETRY = 90009;

    public static final int MSG_WRITE_DONE = 90010;

    public static final int MSG_READ_DONE = 90011;

    public static final int MSG_NOTIFY_ENABLED = 90012;

    public static final int MSG_SCAN_DONE = 90013;

    public static final int MSG_BATTERY_READY = 90014;

    /**
     * Sync mode numbers 0 to 3, separate from the Handler codes.
     */
    public static final int MODE_NONE = 0;

    public static final int MODE_DAILY = 1;

    public static final int MODE_DETAIL = 2;

    public static final int MODE_SUMMARY = 3;

    /**
     * The Handler codes continue after the mode block with 90015 and 90016.
     */
    public static final int MSG_SYNC_DONE = 90015;

    public static final int MSG_CLOSE = 90016;

    /**
     * Key string for an extra or bundle entry; it is matched by exact text.
     */
    public final static String FIND_EQUIPMENT_REQUEST_TYPE_KEY = "find_equipment_request_type";

    /**
     * The sync type bytes take the values 2, 0, 1, 4 and 5; none uses 3.
     */
    public static final byte SYNC_TYPE_F = (byte) 0x02;

    public static final byte SYNC_TYPE_G = (byte) 0x00;

    public static final byte SYNC_TYPE_H = (byte) 0x01;

    public static final byte SYNC_TYPE_I = (byte) 0x04;

    public static final byte SYNC_TYPE_J = (byte) 0x05;

    /**
     * Sub-type values repeat across names (K and R are 0x00; L, N and S are 0x01; M and P are
     * 0x03), so a byte identifies a sub-type only within its own group.
     */
    public static final byte SUB_TYPE_K = (byte) 0x00;

    public static final byte SUB_TYPE_L = (byte) 0x01;

    public static final byte SUB_TYPE_M = (byte) 0x03;

    public static final byte SUB_TYPE_N = (byte) 0x01;

    public static final byte SUB_TYPE_O = (byte) 0x02;

    public static final byte SUB_TYPE_P = (byte) 0x03;

    public static final byte SUB_TYPE_Q = (byte) 0x04;

    public static final byte SUB_TYPE_R = (byte) 0x00;

    public static final byte SUB_TYPE_S = (byte) 0x01;

    //设备状态错误信息bundle头固定值
    public final static String ACTION_STATUS_FAILED_REPORT =  "com.tgoal.ble.ACTION_BLE_STATUS_FAILED_REPORT";

    //设备断开连接通知
    public final static String ACTION_GATT_DISCONNECTED =  "com.tgoal.ble.ACTION_GATT_DISCONNECTED";

    //设备连接成功通知
    public final static String ACTION_GATT_CONNECTED =  "com.tgoal.ble..ACTION_GATT_CONNECTED";

    //设备连接通知
    public final static String ACTION_GATT_CONNECTING =  "com.tgoal.ble..ACTION_GATT_CONNECTING";

    //设备连接超时
    public final static String ACTION_CONNECT_TIMEOUT =  "com.tgoal.ble.ACTION_ACTION_GATT_CONNECT_TIME_OUT";

    //蓝牙功能被禁用
    public final static String ACTION_BLUETOOTH_DISABLED =  "com.tgoal.ble.ACTION_BLE_BLUETOOTHADAPTER_DISENABLE";

    //MAC地址无效
    public final static String ACTION_MAC_INVALID =  "com.tgoal.ble.ACTION_BLE_MAC_NOT_Valid";

}
