/*
 * Caches FriendInfo entries through the InfoCache base, with a merge step that copies just the
 * status from the new record onto the old one before handing both to the base merge.
 */
package com.alsavio.tgoal.cache;

import com.alsavio.tgoal.bean.FriendInfo;
import com.seldetro.AMApplication;
import com.seldetro.cache.InfoCache;
import com.seldetro.cache.InfoCacheListener;
import com.seldetro.data.type.TaskMark;

import java.util.Map;

public class FriendCache extends InfoCache<FriendInfo> {
    private static final String TAG = FriendCache.class.getSimpleName();

    public FriendCache(AMApplication application, InfoCacheListener listener) {
        super(application, listener);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * infoOld is changed in place before super runs, so the base already sees the new status on
     * it; infoOld is dereferenced, so it must not be null when this is called.
     */
    @Override
    protected FriendInfo mergeInfo(TaskMark action, Map<Long, FriendInfo> infoMap,
            FriendInfo info, FriendInfo infoOld) {
        infoOld.setStatus(info.getStatus());
        return super.mergeInfo(action, infoMap, info, infoOld);
    }

}
