/*
 * Static helpers for reading device traits: screen size class, an emulator heuristic, display
 * density, CPU ABIs, hidden system properties (read through reflection), MIUI detection, a random
 * identifier, dp/px conversion and display size. No state is kept between calls. Some helpers
 * build on others: isEmulator calls isTablet, checkMIUISystem calls getSystemPropertie, and both
 * dp/px converters scale by getDpi.
 */
package com.t.seldetro.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.t.seldetro.util.crypto.HashUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;

public class DeviceUtils {

    public static boolean isTablet(Context context) {
        // Masks off the size bits of screenLayout, so both LARGE and XLARGE layouts count as
        // tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isEmulator(Context context) {
        if (Build.MODEL.equalsIgnoreCase("sdk")
                || Build.MODEL.equalsIgnoreCase("google_sdk")) {
            return true;
        }
        // Past the model check, a device counts as an emulator only if it is not a tablet and
        // reports an empty device ID. A tablet with no ID is never flagged.
        String deviceId = ((TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        return !isTablet(context) && CommonUtils.isEmptyString(deviceId);
    }

    public static int getDensityDpi(DisplayMetrics metrics) {
        // 160 is the baseline density, returned whenever the reflective read of densityDpi fails.
        int dpi = 160;
        try {
            Field f = metrics.getClass().getField("densityDpi");
            dpi = f.getInt(metrics);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return dpi;
    }

    public static String getCpuAbi() {
        if (android.os.Build.VERSION.SDK_INT < 21) {
            // A blank CPU_ABI becomes "". Before API 21 the two ABIs are joined with "|", e.g.
            // "armeabi-v7a|armeabi". A blank CPU_ABI2 is dropped, so the result is then just
            // CPU_ABI.
            String cpuAbi = (android.os.Build.CPU_ABI != null && android.os.Build.CPU_ABI.trim().length() > 0) ? android.os.Build.CPU_ABI : "";
            String cpuAbi2 = null;
            try {
                Field field = android.os.Build.class.getField("CPU_ABI2");
                cpuAbi2 = field.get(null).toString();
                if (cpuAbi2 != null && cpuAbi2.trim().length() == 0) {
                    cpuAbi2 = null;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (cpuAbi2 != null) {
                cpuAbi = cpuAbi + "|" + cpuAbi2;
            }
            return cpuAbi;
        } else {
            // android 5.0
            StringBuilder builder = new StringBuilder();
            // Joins every supported ABI with "|" and no trailing separator. A null or empty array
            // gives "".
            String[] abis = android.os.Build.SUPPORTED_ABIS;
            if (abis != null && abis.length > 0) {
                for (int i = 0; i < abis.length; ++i) {
                    if (i == abis.length - 1) {
                        builder.append(abis[i]);
                    } else {
                        builder.append(abis[i]).append("|");
                    }
                }
            }
            return builder.toString();
        }
    }

    public static String getSystemPropertie(String key) {
        String value = null;

        try {
            // SystemProperties is a hidden class, so its static get(String) is reached by
            // reflection. The invoke target is ignored for a static method. Any failure leaves
            // value null.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getDeclaredMethod("get", String.class);
            value = (String) get.invoke(systemProperties, key);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return value;
    }

    public static boolean checkMIUISystem() {
        String miuiName = getSystemPropertie("ro.miui.ui.version.name");
        String miuiCode = getSystemPropertie("ro.miui.ui.version.code");
        // MIUI is detected when either version property is non-empty. A null from a failed lookup
        // counts as empty.
        return !CommonUtils.isEmptyString(miuiName) || !CommonUtils.isEmptyString(miuiCode);
    }

    public static String createUuid(Context context, String connection, String content) {
        connection = connection == null ? "" : connection;
        content = content == null ? "" : content;
        // Null inputs are treated as "" before hashing.
        String allSign = HashUtils.md5Encode(connection + content);
        String prefix16 = "0000000000000000";
        if (allSign.length() > 15) {
            // Keeps the first 16 characters of the MD5 string. A hash shorter than 16 falls back
            // to sixteen zeros.
            prefix16 = allSign.substring(0, 16);
        }
        SecureRandom random = new SecureRandom();
        // Appends a random 64-bit value in hex. toString(16) drops leading zeros, so this part is
        // up to 16 characters and the whole result up to 32.
        return prefix16 + (new BigInteger(64, random)).toString(16);
    }


    public static final int computeDisplaySW(int width){
        // Treats the argument as packed sw*4096 + w. For example, 1475200 gives 360 here, and
        // computeDisplayW gives 640.
        return width / 4096;
    }

    public static final int computeDisplayW(int width){
        return width % 4096;
    }

    public static float getDpi(Context context){
        Resources resources = context.getApplicationContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return  dm.densityDpi;
    }

    public static int dip2px(Context context,float dipValue) {
        // scale is densityDpi/160. At 480 dpi, 10 dip becomes 10*3+0.5 = 30.5, truncated to 30.
        // The +0.5 rounds to nearest for non-negative values.
        float scale = getDpi(context) / 160;
        return (int) (dipValue * scale + 0.5f);
    }

    public static int px2dip(Context context,float pxValue) {
        float scale = getDpi(context) / 160;
        // Inverse of dip2px. At 480 dpi, 31 px gives 31/3+0.5 ≈ 10.83, truncated to 10.
        return (int) (pxValue	/ scale + 0.5f);
    }

    public static int getDisplayWidthPX(Activity context){
        Point point = new Point();
        context.getWindowManager().getDefaultDisplay().getSize(point);
        return point.x;
    }

    public static int getDisplayHeightPX(Activity context){
        Point point = new Point();
        context.getWindowManager().getDefaultDisplay().getSize(point);
        return point.y;
    }

}
