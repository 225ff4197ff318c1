/*
 * Thin wrappers over android.util.Log that let each call site switch a message on or off with a
 * boolean. The flagged methods write only when that flag is true, while the d overloads without a
 * flag always write.
 */
package com.t.goal.ble;

import android.util.Log;

public class LogUtil {
	public static final boolean DEBUG=false;

	public static void v(boolean supressLog, String tag, String situation) {
		if (supressLog)
			Log.v(tag, situation);
	}

	public static void i(boolean supressLog, String tag, String situation) {
		if (supressLog)
			Log.i(tag, situation);
	}

	public static void w(boolean supressLog, String tag, String situation) {
		if (supressLog)
			Log.w(tag, situation);
	}

	public static void e(boolean supressLog, String tag, String situation) {
		if (supressLog)
			Log.e(tag, situation);
	}

	/**
	 * Delegates to e and follows the same flag rule.
	 */
	public static void error(boolean supressLog, String tag, String situation) {
		e(supressLog, tag, situation);
	}

	public static void e(boolean supressLog, String tag, String situation,
			Exception e) {
		if (supressLog)
			Log.e(tag, situation, e);
	}

	public static void d(boolean supressLog, String tag, String situation) {
		if (supressLog)
			Log.d(tag, situation);
	}
	
	/**
	 * This overload takes no flag, so it writes every time it is called.
	 */
	public static void d(String tag, String situation) {
		Log.d(tag, situation);
	}
	
	public static void d(String tag, String situation, Exception e) {
		Log.d(tag, situation, e);
	}

	public static void d(boolean supressLog, String tag, String situation,
			Exception e) {
		if (supressLog)
			Log.d(tag, situation, e);
	}
}
