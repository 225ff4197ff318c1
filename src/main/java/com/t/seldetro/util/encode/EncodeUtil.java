package com.t.seldetro.util.encode;

import com.t.seldetro.util.crypto.HashUtils;

/**
 * The encoding helpers live in HashUtils.
 */
public class EncodeUtil extends HashUtils {
}
