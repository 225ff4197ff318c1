/*
 * A long-lived object whose reinitialisation hook, though synchronized, does nothing.
 */
package com.seldetro.data;

public class DefaultLongLiveObject extends LongLiveObject {

	@Override
	public synchronized void reinitForLongLive() {
	}

}
