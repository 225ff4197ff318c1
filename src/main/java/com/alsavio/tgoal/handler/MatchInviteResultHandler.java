/*
 * Takes a pageable match-invite result, copies its paging info onto the task mark and puts its
 * content list into the raw cache. A null result, or null content, leaves the cache as it was.
 */
package com.alsavio.tgoal.handler;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.task.CacheTaskMark;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;
import com.t.seldetro.bean.PageableResult;

import java.util.List;

/**
 * 比赛邀请清单执行结果处理器
 * 
 */
public class MatchInviteResultHandler extends PhoBaseHandler<PhoApplication> {

    public MatchInviteResultHandler(PhoApplication context, ResultReceiver receiver) {
        super(context, receiver);
    }

    @Override
    public String TAG() {
        return MatchInviteResultHandler.class.getSimpleName();
    }
    
    @Override
    public void handleResult(TaskResult result) {
        PageableResult matchInviteResult = (PageableResult) result.getResultData();
        if (matchInviteResult != null) {
            
            // 更新分页信息
            CacheTaskMark taskMark = (CacheTaskMark) result.getTaskMark();
            // The cast above expects every task routed here to carry a CacheTaskMark, or it throws
            // ClassCastException. Page info is updated even when the content is null.
            taskMark.setPageInfo(matchInviteResult.getPageInfo());
            
            if (matchInviteResult.getContent() != null) {
                List matchInvites = (List) matchInviteResult.getContent();
                AppManagers.getPhoRawCache().setMatchInviteInfos(matchInvites);
            }
            
        }
    }
}
