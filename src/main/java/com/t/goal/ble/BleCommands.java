/*
 * Builds the byte frames the phone writes to the wristband over BLE. Each static method allocates
 * a fresh array, fills it and returns it, so there is no shared state and no required call order.
 * Frames with header 0xA5 carry a length byte equal to the whole array length, then a command
 * byte, any arguments, and a final XOR of every earlier byte. Firmware data chunks start with 0xA7
 * and AGPS data chunks with 0xA6; neither has a length byte, and both end with the same XOR. The
 * parsers check replies for the request's command byte with its high bit set, e.g. battery query
 * 0x0D against reply 0x8D.
 */
package com.t.goal.ble;

import java.util.Calendar;
import java.util.TimeZone;

public class BleCommands {
	private static final String TAG = BleCommands.class.getSimpleName();

	/**
	 * 设定时间指令 1 字节--0xA5（头） 1 字节--0x0A (长度) 1 字节--0x0C(指令值) 1 字节 --0xYY 1 字节 --0xMM
	 * 1 字节--0xDD 1 字节--0xhh 1 字节--0xmm 1 字节--0xss 1 字节 --校验码异或 获取从0xA5～秒的字节异或校验码
	 */
	public static byte[] getResetTimeRequestValue() {
		Calendar cal = Calendar.getInstance();
		// The zone is set after getInstance, so the fields read below are recomputed for
		// Asia/Shanghai whatever the phone's default zone is.
		cal.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		byte[] value = new byte[10];
		value[0] = (byte) 0xA5;
		value[1] = 0x0A;
		value[2] = 0x0C;
		// The year is sent as an offset from 2000 so that it fits in one byte.
		value[3] = (byte) (cal.get(Calendar.YEAR) - 2000);
		// Calendar.MONTH counts from 0, so January's 0 goes on the wire as 1.
		value[4] = (byte) (cal.get(Calendar.MONTH) + 1);
		value[5] = (byte) (cal.get(Calendar.DATE));
		value[6] = (byte) (cal.get(Calendar.HOUR_OF_DAY));
		value[7] = (byte) (cal.get(Calendar.MINUTE));
		value[8] = (byte) (cal.get(Calendar.SECOND));
		// The checksum covers all nine preceding bytes, which is the same rule
		// ResultParser.checkChecksum applies to replies.
		value[9] = (byte) (value[0] ^ value[1] ^ value[2] ^ value[3] ^ value[4]
				^ value[5] ^ value[6] ^ value[7] ^ value[8]);
		return value;
	}

	/**
	 * 请求运动一共有多少个包 1 字节--0xA5 （头） 1 字节--0x07 （长度） 1 字节--0x03 （指令值） 2 字节 --0x0000
	 * 1 字节--0x05 1 字节 --异或校验码 获取从0xA5～校验码前的字节异或校验码
	 */
	public static byte[] getSportCountRequestValue() {
		byte[] value = new byte[7];
		value[0] = (byte) 0xA5;
		value[1] = 0x07;
		value[2] = 0x03;
		value[3] = (byte) (0);
		value[4] = (byte) (0);
		// Bytes 3 and 4 stay zero and byte 5 is fixed at 0x05; getRunCountRequestValue differs
		// only in its command byte 0x39.
		value[5] = (byte) (0x05);
		value[6] = (byte) (value[0] ^ value[1] ^ value[2] ^ value[3] ^ value[4] ^ value[5]);
		return value;
	}

	/**
	 * 请求运动所有包详情
	 * 
	 * 1 字节--0xA5 1 字节--0x06 1 字节--0x04 2 字节 --0x0000 1 字节 --XorCheck
	 * 获取从0xA5～校验码前的字节异或校验码
	 */
	public static byte[] getSportInfoRequestValue() {
		byte[] value = new byte[6];
		value[0] = (byte) 0xA5;
		value[1] = 0x06;
		value[2] = 0x04;
		value[3] = (byte) (0);
		value[4] = (byte) (0);
		// Worked check: 0xA5^0x06 = 0xA3 and ^0x04 = 0xA7, and the two zero bytes leave it at
		// 0xA7.
		value[5] = (byte) (value[0] ^ value[1] ^ value[2] ^ value[3] ^ value[4]);
		return value;
	}

	/**
	 * 请求跑步一共有多少个包
	 * 
	 * 1 字节--0xA5 （头） 1 字节--0x07 （长度） 1 字节--0x39 （指令值） 2 字节 --0x0000
	 * 1 字节--0x05 1 字节 --异或校验码 获取从0xA5～校验码前的字节异或校验码
	 */
	public static byte[] getRunCountRequestValue() {
		byte[] value = new byte[7];
		value[0] = (byte) 0xA5;
		value[1] = 0x07;
		value[2] = 0x39;
		value[3] = (byte) (0);
		value[4] = (byte) (0);
		value[5] = (byte) (0x05);
		value[6] = (byte) (value[0] ^ value[1] ^ value[2] ^ value[3] ^ value[4] ^ value[5]);
		return value;
	}

	/**
	 * 请求跑步详情
	 * 
	 * 1 字节--0xA5 1 字节--0x06 1 字节--0x3A 2 字节 --0x0000 1 字节 --XorCheck
	 * 获取从0xA5～校验码前的字节异或校验码
	 */
	public static byte[] getRunInfoRequestValue() {
		byte[] value = new byte[6];
		value[0] = (byte) 0xA5;
		value[1] = 0x06;
		value[2] = 0x3A;
		value[3] = (byte) (0);
		value[4] = (byte) (0);
		value[5] = (byte) (value[0] ^ value[1] ^ value[2] ^ value[3] ^ value[4]);
		return value;
	}

	/**
	 * 查询日常数据包包数
	 * 
	 * 1 字节--0xA5（头） 1 字节--0x06 (长度) 1 字节--0x01(指令值) 1 字节 --0xYY 1 字节 --0xMM
	 * 1 字节 --校验码异或 获取从0xA5～校验码前的字节异或校验码
	 */
	public static byte[] getDailyDataPackageCountsValue(int year, int month) {
		byte[] value = new byte[6];
		value[0] = (byte) 0xA5;
		value[1] = 0x06;
		value[2] = 0x01;
		// Only the low 8 bits of year and month are sent, so a value such as 300 wraps to 44.
		value[3] = (byte) (year);
		value[4] = (byte) (month);
		value[5] = (byte) (value[0] ^ value[1] ^ value[2] ^ value[3] ^ value[4]);
		return value;
	}

	/**
	 * 请求日常数据详情
	 * 
	 * A5 08 02 YY NN 00 00 校验码
	 */
	public static byte[] getDailyDatainfosValue(int year, int packageNum) {
		byte[] value = new byte[8];
		value[0] = (byte) 0xA5;
		value[1] = 0x08;
		value[2] = 0x02;
		value[3] = (byte) (year);
		// packageNum is cast to one byte, so package numbers above 255 wrap; bytes 5 and 6 stay
		// zero.
		value[4] = (byte) (packageNum);
		value[5] = 0;
		value[6] = 0;
		value[7] = (byte) (value[0] ^ value[1] ^ value[2] ^ value[3] ^ value[4]
				^ value[5] ^ value[6]);
		return value;
	}

	/**
	 * 查询运动数据包包数
	 * 
	 * 1 字节--0xA5（头） 1 字节--0x06 (长度) 1 字节--0x36(指令值) 1 字节 --0xYY 1 字节
	 * --0xMM 1 字节 --校验码异或 获取从0xA5～校验码前的字节异或校验码
	 */
	public static byte[] getSportDataPackageCountsValue(int year, int month) {
		byte[] value = new byte[6];
		value[0] = (byte) 0xA5;
		value[1] = 0x06;
		value[2] = 0x36;
		value[3] = (byte) (year);
		value[4] = (byte) (month);
		value[5] = (byte) (value[0] ^ value[1] ^ value[2] ^ value[3] ^ value[4]);
		return value;
	}

	/**
	 * A5 08 37 YY NN 00 00 校验码 (8字节)
	 */
	public static byte[] getSportDatainfosValue(int year, int packageNum) {
		// Uses the same 8-byte layout as getDailyDatainfosValue with command 0x37, and year and
		// packageNum are truncated to a byte the same way.
		byte[] value = new byte[8];
		value[0] = (byte) 0xA5;
		value[1] = 0x08;
		value[2] = 0x37;
		value[3] = (byte) (year);
		value[4] = (byte) (packageNum);
		value[5] = 0;
		value[6] = 0;
		value[7] = (byte) (value[0] ^ value[1] ^ value[2] ^ value[3] ^ value[4]
				^ value[5] ^ value[6]);
		return value;
	}

	/**
	 * 查询电池
	 * 
	 * 0xA5 0x04 0x0D 0xAC
	 */
	public static byte[] getEquipmentBatteryOrder() {
		byte[] value = new byte[4];
		value[0] = (byte) 0xA5;
		value[1] = 0x04;
		value[2] = 0x0D;
		// 0xA5^0x04 = 0xA1, then ^0x0D = 0xAC.
		value[3] = (byte) (value[0] ^ value[1] ^ value[2]);
		return value;
	}

	/**
	 * 查询版本号
	 * 
	 * 0xA5 0x04 0x0F 0xAE
	 */
	public static byte[] getFirmWareVersionOrder() {
		byte[] value = new byte[4];
		value[0] = (byte) 0xA5;
		value[1] = 0x04;
		value[2] = 0x0F;
		value[3] = (byte) (value[0] ^ value[1] ^ value[2]);
		return value;
	}

	/**
	 * A5 04 31 90
	 */
	public static byte[] getHardWareVersionOrder() {
		byte[] value = new byte[4];
		value[0] = (byte) 0xA5;
		value[1] = 0x04;
		value[2] = 0x31;
		// 0xA1^0x31 = 0x90, matching the frame in the doc comment.
		value[3] = (byte) (value[0] ^ value[1] ^ value[2]);
		return value;
	}

	/**
	 * 查询时间
	 * 
	 * 0xA5 0x04 0x0B 0xAA
	 */
	public static byte[] getEquipmentTimeOrder() {
		byte[] value = new byte[4];
		value[0] = (byte) 0xA5;
		value[1] = 0x04;
		value[2] = 0x0B;
		value[3] = (byte) (value[0] ^ value[1] ^ value[2]);
		return value;
	}

	/**
	 * 固件升级第一步：
	 * 
	 * 发送发: A5 09 14 SIZE1 SIZE2 CheckIndex CheckIndex CheckIndex 校验码
	 * 
	 * SIZE: 固件的大小，发送给手环时是按低字节在前，高字节在后的顺序
	 * 
	 * CheckIndex: 固件的校验码 ，注意计算时是对整个固件进行计算
	 * 
	 * 校验码,从0xA5到校验码之间所以字节异或校验
	 */
	public static byte[] sendFireWareUpdateInfoOrder(byte[] binbytes) {
		// The firmware check value is the plain sum of unsigned bytes over the whole image, not an
		// XOR.
		int size = binbytes.length;
		byte[] value = new byte[9];
		int checkIndex = 0;
		for (byte b : binbytes) {
			// & 0xff treats each byte as 0..255; without it, bytes above 0x7F would subtract. For
			// example, {0xFF, 0x01} sums to 0x100.
			checkIndex += b & 0xff;
		}
		value[0] = (byte) 0xA5;
		value[1] = 0x09;
		value[2] = 0x14;
		// Size goes low byte first, and only its low 16 bits are sent: 0x1234 becomes 0x34, 0x12.
		value[3] = (byte) ((size) & 0xff);
		value[4] = (byte) ((size) >> 8 & 0xff);
		// The sum's low three bytes follow, low first, so 0x100 becomes 0x00, 0x01, 0x00.
		value[5] = (byte) ((checkIndex) & 0xff);
		value[6] = (byte) ((checkIndex) >> 8 & 0xff);
		value[7] = (byte) ((checkIndex) >> 16 & 0xff);
		value[8] = (byte) (value[0] ^ value[1] ^ value[2] ^ value[3]
				^ value[4] ^ value[5] ^ value[6] ^ value[7]);
		return value;
	}

	/**
	 * 固件升级数据包
	 * 
	 * A7 INDEX_L INDEX_H DATA... 校验码
	 */
	public static byte[] sendFireWareUpdateDataOrder(int index, byte[] binbytes) {
		// There are four slots beyond the data: header, two index bytes and the trailing checksum.
		byte[] value = new byte[binbytes.length + 4];
		value[0] = (byte) 0xA7;
		// The chunk index is little-endian over two bytes, so index 258 gives 0x02, 0x01.
		value[1] = (byte) ((index) & 0xff);
		value[2] = (byte) ((index) >> 8 & 0xff);
		for (int j = 0; j < binbytes.length; j++) {
			value[j + 3] = binbytes[j];
		}
		byte checksum = value[0];
		// The loop stops before the last slot, which then receives the XOR of header, index and
		// data.
		for (int j = 1; j < value.length - 1; j++) {
			checksum ^= value[j];
		}
		value[binbytes.length + 3] = checksum;
		return value;
	}

	/**
	 * 这个指令为打开动作判别功能的指令。 0xA5, 0x05, 0x11, UnableGsensor, XorCheck。
	 * Unableenable为0表示关闭动作判别功能，为1表示打开动作判别功能。 XorCheck为从0xA5到XorCheck之间的异或值
	 */
	public static byte[] handleGsensor() {
		byte[] value = new byte[5];
		value[0] = (byte) 0xA5;
		value[1] = 0x05;
		value[2] = 0x11;
		// Byte 3 is fixed at 0x01, so this method only ever sends the enabling form.
		value[3] = (byte) (0x01);
		value[4] = (byte) (value[0] ^ value[1] ^ value[2] ^ value[3]);
		return value;
	}

	/**
	 * 模式切换 指令 0xA5, 0x05, 0x07, Mode, XorCheck
	 */
	public static byte[] setModeOrder(byte model) {
		byte[] value = new byte[5];
		value[0] = (byte) 0xA5;
		value[1] = 0x05;
		value[2] = 0x07;
		// The mode byte is passed through unchanged; SwitchModeParser treats 0x00 in the 0x87
		// reply as success.
		value[3] = (byte) (model);
		value[4] = (byte) (value[0] ^ value[1] ^ value[2] ^ value[3]);
		return value;
	}

	/**
	 * 0xA5, 0x05, 0x15, area ,CheckSum
	 */
	public static byte[] eraseFlashDataAreaOrder(byte area) {
		byte[] value = new byte[5];
		value[0] = (byte) 0xA5;
		value[1] = 0x05;
		value[2] = 0x15;
		// The device echoes the area byte in its 0x95 reply, and EraseFlashParser compares it with
		// the command's area type.
		value[3] = area;
		value[4] = (byte) (value[0] ^ value[1] ^ value[2] ^ value[3]);
		return value;
	}

	/**
	 * 查询当前模式 0xA5, 0x04, 0x22, CheckSum
	 */
	public static byte[] getModeOrder() {
		byte[] value = new byte[4];
		value[0] = (byte) 0xA5;
		value[1] = 0x04;
		value[2] = 0x22;
		value[3] = (byte) (value[0] ^ value[1] ^ value[2]);
		return value;
	}

	/**
	 * 发送AGPS包的大小
	 * 
	 * 0xA5, 0x05, 0x24, CmdSize, CheckSum
	 */
	public static byte[] sendAGpsCMDSizeOrder(int size) {
		byte[] value = new byte[5];
		value[0] = (byte) 0xA5;
		value[1] = 0x05;
		value[2] = 0x24;
		// Only the low byte of size is sent, so sizes must stay below 256 to arrive intact.
		value[3] = (byte) size;
		value[4] = (byte) (value[0] ^ value[1] ^ value[2] ^ value[3]);
		return value;
	}

	/**
	 * 0xA6, index, total, iCheckSum, DATA..., CheckSum
	 */
	public static byte[] sendAGpsCMDDataOrder(int index, int total,
			int iCheckSum, byte[] subBytes) {
		// There are five slots beyond the data: header, index, total, iCheckSum and the trailing
		// XOR.
		byte[] value = new byte[subBytes.length + 5];
		value[0] = (byte) 0xA6;
		// index, total and iCheckSum are each truncated to their low byte.
		value[1] = (byte) index;
		value[2] = (byte) total;
		value[3] = (byte) iCheckSum;
		for (int j = 0; j < subBytes.length; j++) {
			value[j + 4] = subBytes[j];
		}
		byte checksum = value[0];
		for (int j = 1; j < value.length - 1; j++) {
			checksum ^= value[j];
		}
		value[subBytes.length + 4] = checksum;
		return value;
	}

	/**
	 * 查询GPS状态 0xA5, 0x04, 0x30, CheckSum
	 */
	public static byte[] getGpsStatusOrder() {
		byte[] value = new byte[4];
		value[0] = (byte) 0xA5;
		value[1] = 0x04;
		value[2] = 0x30;
		value[3] = (byte) (value[0] ^ value[1] ^ value[2]);
		return value;
	}

	/**
	 * 可以让手环振动铃响几秒钟，便于用户寻找
	 * 
	 * 0xA5, 0x05, 0x1F, seconds, CheckSum
	 */
	public static byte[] findEquipment(byte seconds) {
		byte[] value = new byte[5];
		value[0] = (byte) 0xA5;
		value[1] = 0x05;
		value[2] = 0x1F;
		value[3] = seconds;
		value[4] = (byte) (value[0] ^ value[1] ^ value[2] ^ value[3]);
		return value;
	}

	/**
	 * 手环重启
	 * 
	 * 0xA5,0x04, 0x32, aCheckSum
	 */
	public static byte[] restartDeviceOrder() {
		byte[] value = new byte[4];
		value[0] = (byte) 0xA5;
		value[1] = 0x04;
		value[2] = 0x32;
		value[3] = (byte) (value[0] ^ value[1] ^ value[2]);
		return value;
	}

	/**
	 * 向手环请求运动开始时间
	 * 
	 * 0xA5 0x04 0x3B 0x9A
	 */
	public static byte[] runningModeStartTime() {
		byte[] value = new byte[4];
		value[0] = (byte) 0xA5;
		value[1] = 0x04;
		value[2] = 0x3B;
		value[3] = (byte) (value[0] ^ value[1] ^ value[2]);
		return value;
	}

	/**
	 * 关机
	 */
	public static byte[] closeDeviceOrder() {
		byte[] value = new byte[4];
		value[0] = (byte) 0xA5;
		value[1] = 0x04;
		// Command 0x17; PowerOffParser expects reply type 0x97.
		value[2] = 0x17;
		value[3] = (byte) (value[0] ^ value[1] ^ value[2]);
		return value;
	}

}
