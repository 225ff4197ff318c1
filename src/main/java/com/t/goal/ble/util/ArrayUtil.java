/*
 * Joins two byte arrays or two int arrays into a new array, with the header elements first.
 */
package com.t.goal.ble.util;

import java.util.Arrays;

public class ArrayUtil {

    /**
     * 合并两个数组
     *
     * @param header 头数组
     * @param body   尾数组
     * @return 返回合并后的结果
     */
    public static byte[] concat(byte[] header, byte[] body) {
        byte[] result = null;
        // copyOf allocates the combined length and copies header, and arraycopy then fills the
        // tail with body; for example, {1,2} and {3} give {1,2,3}. A null argument throws
        // NullPointerException.
        result = Arrays.copyOf(header, header.length + body.length);
        System.arraycopy(body, 0, result, header.length, body.length);
        return result;
    }

    public static int[] concat(int[] header, int[] body) {
        int[] result = null;
        result = Arrays.copyOf(header, header.length + body.length);
        System.arraycopy(body, 0, result, header.length, body.length);
        return result;
    }
}
