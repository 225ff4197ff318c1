/*
 * Caches RunningInfo records through the InfoCache base, naming itself by its simple class name in
 * getLogTag and resolving merges by keeping the freshly received record.
 */
package com.alsavio.tgoal.cache;

import com.alsavio.tgoal.bean.RunningInfo;
import com.seldetro.AMApplication;
import com.seldetro.cache.InfoCache;
import com.seldetro.cache.InfoCacheListener;
import com.seldetro.data.type.TaskMark;

import java.util.Map;

public class RunningCache extends InfoCache<RunningInfo> {
    private static final String TAG = RunningCache.class.getSimpleName();

    /**
     * 构造函数
     * 
     * @param application 应用程序
     */
    public RunningCache(AMApplication application, InfoCacheListener listener) {
        super(application, listener);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * The result is always info, so an existing record is replaced whole and nothing from infoOld
     * is kept.
     */
    @Override
    protected RunningInfo mergeInfo(TaskMark action, Map<Long, RunningInfo> infoMap,
            RunningInfo info, RunningInfo infoOld) {
        return info;
    }
}
