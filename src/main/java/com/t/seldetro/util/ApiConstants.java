package com.t.seldetro.util;

/**
 * 接口常量.<br>
 */
public class ApiConstants {

    /**
     * Character codes of the client key, one char per code. The real codes are not part of this
     * source tree; this is a placeholder.
     */
    public static final int[] KEY_CODES = {};
}
