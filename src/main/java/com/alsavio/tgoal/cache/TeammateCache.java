/*
 * Caches TeammateInfo entries through the InfoCache base, giving the simple class name as log tag
 * and letting the incoming record win each merge.
 */
package com.alsavio.tgoal.cache;

import com.alsavio.tgoal.bean.TeammateInfo;
import com.seldetro.AMApplication;
import com.seldetro.cache.InfoCache;
import com.seldetro.cache.InfoCacheListener;
import com.seldetro.data.type.TaskMark;

import java.util.Map;

/**
 * 队友信息缓存
 */
public class TeammateCache extends InfoCache<TeammateInfo> {
    private static final String TAG = TeammateCache.class.getSimpleName();

    public TeammateCache(AMApplication application, InfoCacheListener listener) {
        super(application, listener);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * The stored teammate is dropped in favour of info; neither the action nor the map changes
     * that.
     */
    @Override
    protected TeammateInfo mergeInfo(TaskMark action, Map<Long, TeammateInfo> infoMap,
            TeammateInfo info, TeammateInfo infoOld) {
        return info;
    }
}
