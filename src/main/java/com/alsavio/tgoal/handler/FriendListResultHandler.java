/*
 * Stores the friend map from a finished task in the raw cache. When the task carries an
 * ActionTaskMark, it also posts message 5032, whose arg1 holds the size of the list stored under
 * "m_friend_list_size". Faults pass to the base handler unchanged.
 */
package com.alsavio.tgoal.handler;

import android.os.Message;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.task.ActionTaskMark;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskResult;

import java.util.List;
import java.util.Map;

/**
 * 与本地用户数据相关执行结果处理器
 * 
 */
public class FriendListResultHandler extends PhoBaseHandler<PhoApplication> {
    @Override
    public String TAG() {
        return FriendListResultHandler.class.getSimpleName();
    }

    public FriendListResultHandler(PhoApplication context, ResultReceiver receiver) {
        super(context, receiver);
    }

    @Override
    public void handleResult(TaskResult result) {
        Map myFriendsMap = (Map) result.getResultData();

        if (myFriendsMap != null) {
            AppManagers.getPhoRawCache().setFriendInfoCache(myFriendsMap);
        }

        if (result.getTaskMark() instanceof ActionTaskMark) {
            // A null map or a missing entry leaves arg1 at 0, because Message.obtain hands back a
            // cleared message.
            List N = myFriendsMap != null ? (List) myFriendsMap.get("m_friend_list_size") : null;
            Message msg = Message.obtain();
            if (N != null) {
                msg.arg1 = N.size();
            }
            msg.what = 5032;
            AppManagers.handleMobMessage(msg);
        }
    }

    @Override
    public void handleFault(TaskResult result) {
        super.handleFault(result);
    }
}
