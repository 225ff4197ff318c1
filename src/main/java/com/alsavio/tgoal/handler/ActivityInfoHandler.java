/*
 * Feeds paged activity-info results into the application's activity info list cache, keyed by the
 * task mark. handleResult copies the page info onto the task mark, which must be a GenericTaskMark
 * or the cast throws, and then adds the page content. onTaskFinished clears the same cache once
 * the task ends.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.task.GenericTaskMark;
import com.t.seldetro.bean.PageableResult;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;
import com.seldetro.data.type.TaskMark;

import java.util.List;

public class ActivityInfoHandler extends PhoBaseHandler<PhoApplication> {

	@Override
	public String TAG() {
		return ActivityInfoHandler.class.getSimpleName();
	}

	public ActivityInfoHandler(PhoApplication application,
			ResultReceiver receiver) {
		super(application, receiver);
	}

	@Override
	protected void onTaskFinished(TaskMark mark, TaskResult result) {
		super.onTaskFinished(mark, result);
		// Clearing runs after the base class's finish step; any exception is printed and swallowed
		// so it cannot escape the finish callback.
		try {
			mApp.getActivityInfoListCache().clearCache();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handleResult(TaskResult result) {
		PageableResult pageableResult = (PageableResult) result.getResultData();
		if (pageableResult == null) {
			return;
		}
		((GenericTaskMark) result.getTaskMark()).setPageInfo(pageableResult
				.getPageInfo());
		if (pageableResult.getContent() != null) {
			List activityInfos = (List) pageableResult
					.getContent();
			mApp.getActivityInfoListCache().addItemInfoToCache(
					result.getTaskMark(), activityInfos);
		}
	}


}
