package com.seldetro;

import android.util.Log;

/**
 * 日志工具类.<br>
 */
public class DebugLog {
    /**
     * Switches meant as the flag argument of the methods below. Being static final booleans, they
     * are copied into calling classes at compile time, so those classes must be recompiled after a
     * change.
     */
    public static final boolean flagA = true;
    public static final boolean flagB = false;
    public static final boolean flagC = false;
    public static final boolean flagD = true;
    public static final boolean flagE = true;
    public static final boolean flagF = false;
    public static final boolean flagG = false;
    public static final boolean flagH = false;
    public static final boolean flagI = false;
    public static final boolean flagJ = false;
    public static final boolean flagK = false;
    public static final boolean flagL = false;
    public static final boolean flagM = false;

    /**
     * 输出详细的调试信息.<br>
     *
     * @param flag flag
     * @param tag  标签名
     * @param msg  打印的信息
     */
    public static void v(boolean flag, String tag, String msg) {
        // The caller builds msg before this check, so a false flag skips only the Log call, not
        // the string concatenation.
        if (flag) {
            Log.v(tag, msg);
        }
    }

    /**
     * 输出通告信息.<br>
     *
     * @param flag flag
     * @param tag  标签名
     * @param msg  打印的信息
     */
    public static void i(boolean flag, String tag, String msg) {
        if (flag) {
            Log.i(tag, msg);
        }
    }

    /**
     * 输出警告信息.<br>
     *
     * @param flag flag
     * @param tag  标签名
     * @param msg  打印的信息
     */
    public static void w(boolean flag, String tag, String msg) {
        if (flag) {
            Log.w(tag, msg);
        }
    }

    /**
     * 输出错误信息.<br>
     *
     * @param flag flag
     * @param tag  标签名
     * @param msg  打印的信息
     */
    public static void e(boolean flag, String tag, String msg) {
        if (flag) {
            Log.e(tag, msg);
        }
    }

    /**
     * 输出错误信息.<br>
     *
     * @param flag flag
     * @param tag  标签名
     * @param msg  打印的信息
     * @param e    错误信息
     */
    public static void e(boolean flag, String tag, String msg, Exception e) {
        if (flag) {
            Log.e(tag, msg, e);
        }
    }

    /**
     * 调试信息.<br>
     *
     * @param flag flag
     * @param tag  标签名
     * @param msg  打印的信息
     */
    public static void d(boolean flag, String tag, String msg) {
        if (flag) {
            Log.d(tag, msg);
        }
    }

    /**
     * 调试信息.<br>
     *
     * @param tag 标签名
     * @param msg 打印的信息
     */
    public static void d(String tag, String msg) {
        // Unlike the flagged overloads, this one always logs.
        Log.d(tag, msg);
    }

    /**
     * 调试信息.<br>
     *
     * @param tag 标签名
     * @param msg 打印的信息
     * @param e   异常对象
     */
    public static void d(String tag, String msg, Exception e) {
        // Always logs, with the stack trace of e appended.
        Log.d(tag, msg, e);
    }

    /**
     * 调试信息.<br>
     *
     * @param flag flag
     * @param tag  标签名
     * @param msg  打印的信息
     * @param e    错误信息
     */
    public static void d(boolean flag, String tag, String msg, Exception e) {
        if (flag) {
            Log.d(tag, msg, e);
        }
    }

    /**
     * 输出错误信息, same as e.<br>
     */
    public static void error(boolean flag, String tag, String msg) {
        e(flag, tag, msg);
    }

    /**
     * 输出通告信息, same as i.<br>
     */
    public static void info(boolean flag, String tag, String msg) {
        i(flag, tag, msg);
    }

    /**
     * 调试信息, same as d.<br>
     */
    public static void debug(boolean flag, String tag, String msg) {
        d(flag, tag, msg);
    }
}
