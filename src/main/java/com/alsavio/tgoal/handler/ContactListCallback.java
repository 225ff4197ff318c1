/*
 * Puts the map of contacts returned by a task into the raw cache, and passes faults to the base
 * handling unchanged.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

import java.util.Map;

public class ContactListCallback extends PhoBaseHandler<PhoApplication>{
	
	@Override
	public String TAG() {
		return ContactListCallback.class.getSimpleName();
	}

	public ContactListCallback(PhoApplication app, ResultReceiver resultReceiver) {
		super(app, resultReceiver);
	}
	
	@Override
	public void handleResult(TaskResult result) {
		// A null payload is passed to the cache setter as is.
		Map contactsMap = (Map)result.getResultData();
		AppManagers.getPhoRawCache().setContactListCache(contactsMap);
	}
	
	@Override
	public void handleFault(TaskResult result) {
		super.handleFault(result);
	}

}
