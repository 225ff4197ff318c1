/*
 * Puts a non-empty photo list returned by a task into the application's photo cache; null or empty
 * lists are ignored.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

import java.util.List;

/**
 * Extends the raw base type, so mApp must be cast to PhoApplication before use.
 */
public class PhotoCacheHandler extends PhoBaseHandler {

    public PhotoCacheHandler(PhoApplication application, ResultReceiver receiver) {
        super(application, receiver);
    }

    @Override
    public String TAG() {
        return PhotoCacheHandler.class.getSimpleName();
    }

	@Override
	public void handleResult(TaskResult result) {
		List photos = (List) result.getResultData();
        if ((photos != null) && photos.size()>0) {
            ((PhoApplication) mApp).getPhoCacheManager().setPhotoCache(photos);
        }
    }

}
