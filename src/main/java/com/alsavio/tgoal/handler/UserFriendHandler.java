/*
 * Adds paged user lists returned by a task to the application's user friend cache under the task
 * mark. Before that, it copies the page info onto the mark, which must be a PhoneBindTaskMark.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.task.PhoneBindTaskMark;
import com.t.seldetro.bean.PageableResult;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

import java.util.List;

/**
 * This class does not override onTaskFinished, so it adds no cache clearing when the task
 * finishes.
 */
public class UserFriendHandler extends PhoBaseHandler<PhoApplication> {

	@Override
	public String TAG() {
		return UserFriendHandler.class.getSimpleName();
	}

	public UserFriendHandler(PhoApplication application, ResultReceiver receiver) {
		super(application, receiver);
	}

	@Override
	public void handleResult(TaskResult result) {
		PageableResult pageableResult = (PageableResult) result.getResultData();
		if (pageableResult == null) {
			return;
		}
		((PhoneBindTaskMark) result.getTaskMark()).setPageInfo(pageableResult
				.getPageInfo());
		if (pageableResult.getContent() != null) {
			List userInfos = (List) pageableResult
					.getContent();
			mApp.getUserFriendCache().addItemInfoToCache(
					result.getTaskMark(), userInfos);
		}
	}

	@Override
	public void handleFault(TaskResult result) {
		super.handleFault(result);
	}

}
