package com.t.seldetro.util.codec;

/**
 * The hash helpers live in com.t.seldetro.util.crypto.HashUtils.
 */
public class HashUtils extends com.t.seldetro.util.crypto.HashUtils {
}
