/*
 * Caches TeamInfo entries through the InfoCache base, giving the simple class name as log tag and
 * letting each newly arrived team record win any merge.
 */
package com.alsavio.tgoal.cache;

import com.alsavio.tgoal.bean.TeamInfo;
import com.seldetro.AMApplication;
import com.seldetro.cache.InfoCache;
import com.seldetro.cache.InfoCacheListener;
import com.seldetro.data.type.TaskMark;

import java.util.Map;

/**
 * 球队信息缓存
 */
public class TeamCache extends InfoCache<TeamInfo> {
    private static final String TAG = TeamCache.class.getSimpleName();

    /**
     * 构造函数
     * 
     * @param application 应用程序
     */
    public TeamCache(AMApplication application, InfoCacheListener listener) {
        super(application, listener);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * Ignores infoOld, the map and the action and returns info, so an update replaces the stored
     * team entirely.
     */
    @Override
    protected TeamInfo mergeInfo(TaskMark action, Map<Long, TeamInfo> infoMap,
            TeamInfo info, TeamInfo infoOld) {
        return info;
    }
}
