/*
 * Concrete task manager tied to the application type; it adds only a log tag to the inherited
 * behaviour.
 */
package com.seldetro.data;

import com.seldetro.AMApplication;

public class AppTaskManager<A extends AMApplication> extends TaskManagerBase<A> {

	public static final String logTag = AppTaskManager.class.getSimpleName();
	
	public AppTaskManager(A application) {
		super(application);
	}
}
