package com.t.seldetro.util.net;

/**
 * The network helpers live in com.t.seldetro.util.network.NetworkUtils.
 */
public class NetworkUtils extends com.t.seldetro.util.network.NetworkUtils {
}
