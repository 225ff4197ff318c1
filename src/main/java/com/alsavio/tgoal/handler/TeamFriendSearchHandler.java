/*
 * Caches paged user search results in the application's team friend search cache under the task
 * mark. handleResult copies the page info onto the mark, which must be a SearchKeyTaskMark, and
 * adds the content. onTaskFinished clears that cache after the base step.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.task.SearchKeyTaskMark;
import com.t.seldetro.bean.PageableResult;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;
import com.seldetro.data.type.TaskMark;

import java.util.List;

public class TeamFriendSearchHandler extends PhoBaseHandler<PhoApplication> {
	
	@Override
	public String TAG() {
		return TeamFriendSearchHandler.class.getSimpleName();
	}

    public TeamFriendSearchHandler(PhoApplication application, ResultReceiver receiver) {
        super(application, receiver);
    }
    
    @Override
	protected void onTaskFinished(TaskMark mark, TaskResult result) {
		super.onTaskFinished(mark, result);
		try {
			mApp.getTeamFriendSearchCache().clearCache();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
	public void handleResult(TaskResult result) {
		PageableResult pageableResult = (PageableResult) result.getResultData();
		// A null page returns early, leaving the mark's page info untouched.
		if (pageableResult == null) {
			return;
		}
		((SearchKeyTaskMark) result.getTaskMark()).setPageInfo(pageableResult
				.getPageInfo());
		// The page info is set even when the content is null.
		if (pageableResult.getContent() != null) {
			List users = (List) pageableResult
					.getContent();
			mApp.getTeamFriendSearchCache().addItemInfoToCache(
					result.getTaskMark(), users);
		}
	}
}
