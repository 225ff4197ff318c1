/*
 * Caches paged team search results in the application's team search cache, keyed by the task mark.
 * onTaskFinished clears that cache after the base step.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.task.SearchKeyTask;
import com.t.seldetro.bean.PageableResult;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;
import com.seldetro.data.type.TaskMark;

import java.util.List;

public class TeamSearchHandler extends PhoBaseHandler<PhoApplication> {
	
	@Override
	public String TAG() {
		return TeamSearchHandler.class.getSimpleName();
	}

    public TeamSearchHandler(PhoApplication application, ResultReceiver receiver) {
        super(application, receiver);
    }
    
    @Override
	protected void onTaskFinished(TaskMark mark, TaskResult result) {
		super.onTaskFinished(mark, result);
		try {
			mApp.getTeamSearchCache().clearCache();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @Override
	public void handleResult(TaskResult result) {
		PageableResult pageableResult = (PageableResult) result.getResultData();
		// A null page returns with nothing changed.
		if (pageableResult == null) {
			return;
		}
		((SearchKeyTask) result.getTaskMark()).setPageInfo(pageableResult
				.getPageInfo());
		// The task mark must be a SearchKeyTask for the cast above to succeed; its page info is
		// updated even when the content is null.
		if (pageableResult.getContent() != null) {
			List teamInfos = (List) pageableResult
					.getContent();
			mApp.getTeamSearchCache().addItemInfoToCache(
					result.getTaskMark(), teamInfos);
		}
	}
}
