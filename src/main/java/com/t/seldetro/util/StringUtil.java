package com.t.seldetro.util;

/**
 * 字符串工具类; the string helpers live in CommonUtils.
 */
public class StringUtil extends CommonUtils {
}
