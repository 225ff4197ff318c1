package com.alsavio.tgoal.util;

/**
 * The bitmap helpers live in com.t.seldetro.util.BitmapUtils.
 */
public class BitmapUtils extends com.t.seldetro.util.BitmapUtils {
}
