/*
 * Checks the byte frames BleCommands builds. Each A5 frame is expected to start with 0xA5, carry
 * its full length in byte 1 and end with the XOR of all earlier bytes. The firmware data frame
 * (0xA7) and the AGPS slice frame (0xA6) are compared byte for byte. The time frame is compared
 * with Asia/Shanghai readings taken around the call.
 */
package com.t.goal.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

/** The request frames the app writes to the bracelet. */
public class BleCommandsTest {

    /**
     * XOR of the first n bytes; with n = length - 1 it is the value the last byte must hold.
     */
    private static byte xor(byte[] f, int n) {
        byte x = 0;
        for (int i = 0; i < n; i++) {
            x ^= f[i];
        }
        return x;
    }

    @Test
    public void everyA5FrameCarriesItsLengthAndEndsWithTheXorOfTheRest() {
        byte[][] frames = {
                BleCommands.getResetTimeRequestValue(), BleCommands.getSportCountRequestValue(),
                BleCommands.getSportInfoRequestValue(), BleCommands.getRunCountRequestValue(),
                BleCommands.getRunInfoRequestValue(), BleCommands.getDailyDataPackageCountsValue(5, 9),
                BleCommands.getDailyDatainfosValue(5, 9), BleCommands.getSportDataPackageCountsValue(5, 9),
                BleCommands.getSportDatainfosValue(5, 9), BleCommands.getEquipmentBatteryOrder(),
                BleCommands.getFirmWareVersionOrder(), BleCommands.getHardWareVersionOrder(),
                BleCommands.getEquipmentTimeOrder(), BleCommands.sendFireWareUpdateInfoOrder(new byte[]{1, 2, 3}),
                BleCommands.handleGsensor(), BleCommands.setModeOrder((byte) 3),
                BleCommands.eraseFlashDataAreaOrder((byte) 4), BleCommands.getModeOrder(),
                BleCommands.sendAGpsCMDSizeOrder(7), BleCommands.getGpsStatusOrder(),
                BleCommands.findEquipment((byte) 1), BleCommands.restartDeviceOrder(),
                BleCommands.runningModeStartTime(), BleCommands.closeDeviceOrder(),
        };
        for (byte[] f : frames) {
            assertEquals((byte) 0xA5, f[0]);
            // Byte 1 counts the whole frame, header and checksum included; byte 2 only labels the
            // failure message.
            assertEquals("frame of type " + f[2], f.length, f[1]);
            assertEquals("frame of type " + f[2], xor(f, f.length - 1), f[f.length - 1]);
        }
        // Worked check: 0xA5 ^ 0x04 ^ 0x0D = 0xAC, a four-byte frame with no payload.
        assertArrayEquals(new byte[]{(byte) 0xA5, 0x04, 0x0D, (byte) 0xAC}, BleCommands.getEquipmentBatteryOrder());
    }

    @Test
    public void timeFrameSendsTheClockOfAsiaShanghai() {
        Calendar before = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        byte[] f = BleCommands.getResetTimeRequestValue();
        Calendar after = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        Calendar sent = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        sent.clear();
        // Bytes 3 to 8 are read as year minus 2000, month from 1, day, hour, minute and second.
        // The month is shifted down to Calendar's 0-based one.
        sent.set(2000 + f[3], f[4] - 1, f[5], f[6], f[7], f[8]);
        // The frame holds whole seconds, so the sent time can fall up to 999 ms before the first
        // reading; hence the one-second allowance.
        assertTrue(sent.getTimeInMillis() >= before.getTimeInMillis() - 1000);
        assertTrue(sent.getTimeInMillis() <= after.getTimeInMillis());
    }

    @Test
    public void firmwareInfoSendsSizeAndUnsignedByteSumLowByteFirst() {
        byte[] image = new byte[300];
        for (int i = 0; i < image.length; i++) {
            // Values start at 0x80 and wrap, so many bytes are negative as Java bytes. Only an
            // unsigned sum using & 0xff matches what the frame is expected to hold.
            image[i] = (byte) (0x80 + i);
        }
        int sum = 0;
        for (byte b : image) {
            sum += b & 0xff;
        }
        byte[] f = BleCommands.sendFireWareUpdateInfoOrder(image);
        assertEquals(0x14, f[2]);
        // Size 300 is 0x012C, so byte 3 is expected to be 0x2C and byte 4 to be 0x01.
        assertEquals(300, (f[3] & 0xff) | (f[4] & 0xff) << 8);
        assertEquals(sum, (f[5] & 0xff) | (f[6] & 0xff) << 8 | (f[7] & 0xff) << 16);
    }

    @Test
    public void firmwareDataPacketIsA7IndexLowFirstDataAndXor() {
        byte[] f = BleCommands.sendFireWareUpdateDataOrder(0x0102, new byte[]{9, 8, 7});
        // Index 0x0102 goes low byte first (0x02, then 0x01), ahead of the data and the XOR of the
        // six bytes before it.
        assertArrayEquals(new byte[]{(byte) 0xA7, 0x02, 0x01, 9, 8, 7, xor(f, 6)}, f);
    }

    @Test
    public void agpsSliceIsA6CommandTotalSliceDataAndXor() {
        byte[] f = BleCommands.sendAGpsCMDDataOrder(3, 2, 1, new byte[]{(byte) 0xB5, 0x62});
        assertArrayEquals(new byte[]{(byte) 0xA6, 3, 2, 1, (byte) 0xB5, 0x62, xor(f, 6)}, f);
    }
}
