/*
 * Abstract base that makes each subclass supply its own reinitForLongLive hook.
 */
package com.seldetro.data;

public abstract class LongLiveObject {

	public abstract void reinitForLongLive();
}
