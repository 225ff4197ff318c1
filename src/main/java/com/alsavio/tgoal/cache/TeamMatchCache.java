/*
 * Caches TeamMatchInfo entries through the InfoCache base, reporting the simple class name as log
 * tag and resolving merges by keeping the incoming record.
 */
package com.alsavio.tgoal.cache;

import com.alsavio.tgoal.bean.TeamMatchInfo;
import com.seldetro.AMApplication;
import com.seldetro.cache.InfoCache;
import com.seldetro.cache.InfoCacheListener;
import com.seldetro.data.type.TaskMark;

import java.util.Map;

public class TeamMatchCache extends InfoCache<TeamMatchInfo> {
    private static final String TAG = TeamMatchCache.class.getSimpleName();

    /**
     * 构造函数
     * 
     * @param application 应用程序
     */
    public TeamMatchCache(AMApplication application, InfoCacheListener listener) {
        super(application, listener);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * Returns info untouched, so the previous TeamMatchInfo for the same key is replaced with no
     * fields carried over.
     */
    @Override
    protected TeamMatchInfo mergeInfo(TaskMark action, Map<Long, TeamMatchInfo> infoMap,
            TeamMatchInfo info, TeamMatchInfo infoOld) {
        return info;
    }
}
