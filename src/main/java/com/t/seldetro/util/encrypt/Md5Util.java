package com.t.seldetro.util.encrypt;

import com.t.seldetro.util.crypto.HashUtils;

/**
 * The MD5 helper lives in HashUtils.
 */
public class Md5Util extends HashUtils {
}
