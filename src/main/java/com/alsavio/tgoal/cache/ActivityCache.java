/*
 * Specializes the InfoCache base for ActivityInfo entries, giving it a log tag from the class name
 * and a merge step that simply keeps the newly arrived record.
 */
package com.alsavio.tgoal.cache;

import com.alsavio.tgoal.bean.ActivityInfo;
import com.seldetro.AMApplication;
import com.seldetro.cache.InfoCache;
import com.seldetro.cache.InfoCacheListener;
import com.seldetro.data.type.TaskMark;

import java.util.Map;

public class ActivityCache extends InfoCache<ActivityInfo> {
    private static final String TAG = ActivityCache.class.getSimpleName();

    /**
     * 构造函数
     * 
     * @param application 应用程序
     */
    public ActivityCache(AMApplication application, InfoCacheListener listener) {
        super(application, listener);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * The incoming info wins outright: the old entry, the action and the map are ignored, so no
     * field of infoOld survives a merge.
     */
    @Override
    protected ActivityInfo mergeInfo(TaskMark action, Map<Long, ActivityInfo> infoMap,
            ActivityInfo info, ActivityInfo infoOld) {
        return info;
    }
}
