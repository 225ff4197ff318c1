/*
 * A second InfoCache over MatchInfoItem, set apart from MatchInfoCache only by its own log tag;
 * like that class, its merge step keeps the newly arrived item instead of the stored one.
 */
package com.alsavio.tgoal.cache;

import com.alsavio.tgoal.bean.MatchInfoItem;
import com.seldetro.AMApplication;
import com.seldetro.cache.InfoCache;
import com.seldetro.cache.InfoCacheListener;
import com.seldetro.data.type.TaskMark;

import java.util.Map;

public class MatchInfoAltCache extends InfoCache<MatchInfoItem> {
    private static final String TAG = MatchInfoAltCache.class.getSimpleName();

    /**
     * 构造函数
     * 
     * @param application 应用程序
     */
    public MatchInfoAltCache(AMApplication application, InfoCacheListener listener) {
        super(application, listener);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * Returns info as is, discarding infoOld, so a later record fully replaces the earlier one
     * with no field carried over.
     */
    @Override
    protected MatchInfoItem mergeInfo(TaskMark action, Map<Long, MatchInfoItem> infoMap,
            MatchInfoItem info, MatchInfoItem infoOld) {
        return info;
    }
}
