/*
 * Handles a paged list result by copying its page info onto the task's poll mark and putting the
 * list content into the raw cache of affiche entries.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.task.PollTaskMark;
import com.t.seldetro.bean.PageableResult;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

import java.util.List;

public class AfficheListCallback extends PhoBaseHandler<PhoApplication> {

	@Override
	public String TAG() {
		return AfficheListCallback.class.getSimpleName();
	}

	public AfficheListCallback(PhoApplication app,
			ResultReceiver resultReceiver) {
		super(app, resultReceiver);
	}
	
	@Override
	public void handleResult(TaskResult result) {
		PageableResult pageable = (PageableResult) result.getResultData();
		if(pageable != null){
			// The cast assumes the task was started with a PollTaskMark. Page info is stored even
			// when the content below is null.
			PollTaskMark taskMark = (PollTaskMark)result.getTaskMark();
			taskMark.setPageInfo(pageable.getPageInfo());
			if(pageable.getContent() != null){
				List list = (List) pageable.getContent();
				AppManagers.getPhoRawCache().setAfficheInfos(list);
			}
		}
	}
}
