package com.t.seldetro.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 通用工具类.<br>
 */
public class CommonUtils {

    /**
     * Formation names by type 1..7, written back-midfield-forward.
     */
    private static final String[] FORMATION_NAMES = {"4-4-2", "4-3-3", "3-5-2", "4-5-1", "3-4-3", "5-3-2", "5-4-1"};

    private static final String RANDOM_DIGITS = "0123456789";
    private static final String RANDOM_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * null, "" and blank strings are empty.
     */
    public static boolean isEmptyString(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 将src中第一次出现的part改为指定颜色和大小(dp). A color of -1 keeps the text color.
     */
    public static CharSequence renderSpecifyColorAndSize(String src, String part, int color, int size) {
        SpannableString spannable = new SpannableString(src);
        int start = part == null ? -1 : src.indexOf(part);
        if (start >= 0) {
            int end = start + part.length();
            if (color != -1) {
                spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannable.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * 将src中第一次出现的part改为指定大小(dp)
     */
    public static CharSequence renderSpecifySize(String src, String part, int size) {
        return renderSpecifyColorAndSize(src, part, -1, size);
    }

    /**
     * 将src中第一次出现的part改为指定颜色
     */
    public static CharSequence renderSpecifyString(String src, String part1, String part2, int color) {
        SpannableString spannable = new SpannableString(src);
        for (String part : new String[]{part1, part2}) {
            int start = part == null ? -1 : src.indexOf(part);
            if (start >= 0) {
                spannable.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    public static CharSequence renderSpecifyString(String src, String part, int color) {
        return renderSpecifyString(src, part, null, color);
    }

    /**
     * Two lowercase hex digits per byte, e.g. {0xa5, 0x01} gives "a501". null gives "".
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                builder.append(byteToHexString(b));
            }
        }
        return builder.toString();
    }

    public static String byteToHexString(byte b) {
        return String.format(Locale.US, "%02x", b & 0xff);
    }

    /**
     * Two lowercase hex digits per value, each taken as an unsigned byte.
     */
    public static String intToHexString(int[] values) {
        StringBuilder builder = new StringBuilder();
        if (values != null) {
            for (int value : values) {
                builder.append(String.format(Locale.US, "%02x", value & 0xff));
            }
        }
        return builder.toString();
    }

    /**
     * 转换为大写 (MAC地址). null stays null.
     */
    public static String exChangetoUp(String str) {
        return str == null ? null : str.toUpperCase(Locale.US);
    }

    /**
     * Six upper-case hex pairs separated by colons, the form BluetoothAdapter.getRemoteDevice takes.
     */
    public static boolean isMacValid(String mac) {
        return android.bluetooth.BluetoothAdapter.checkBluetoothAddress(mac);
    }

    /**
     * 生成随机字符串: digits only when numberOnly, else digits and letters.
     */
    public static String createRandom(boolean numberOnly, int length) {
        String chars = numberOnly ? RANDOM_DIGITS : RANDOM_CHARS;
        Random random = new Random();
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(chars.charAt(random.nextInt(chars.length())));
        }
        return builder.toString();
    }

    /**
     * Whether src contains part, ignoring case.
     */
    public static boolean contain(String src, String part) {
        return src != null && part != null && src.toLowerCase(Locale.US).contains(part.toLowerCase(Locale.US));
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /**
     * Joins the items with separator, e.g. ["A", "B"] and ',' give "A,B".
     */
    public static String listToString(List<String> list, char separator) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    builder.append(separator);
                }
                builder.append(list.get(i));
            }
        }
        return builder.toString();
    }

    /**
     * Whether str is made of decimal digits only.
     */
    public static boolean isDigital(String str) {
        return str != null && str.matches("[0-9]+");
    }

    /**
     * 阵型名称, type 1..7; other types fall back to type 1.
     */
    public static String getFormationName(int type) {
        if (type < 1 || type > FORMATION_NAMES.length) {
            type = 1;
        }
        return FORMATION_NAMES[type - 1];
    }
}
