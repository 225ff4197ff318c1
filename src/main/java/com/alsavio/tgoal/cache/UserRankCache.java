/*
 * An InfoCache over UserRankInfo that overrides only the log tag, set to the simple class name;
 * storage and merging come unchanged from the base class.
 */
package com.alsavio.tgoal.cache;

import com.alsavio.tgoal.bean.UserRankInfo;
import com.seldetro.AMApplication;
import com.seldetro.cache.InfoCache;
import com.seldetro.cache.InfoCacheListener;

public class UserRankCache extends InfoCache<UserRankInfo> {
    private static final String TAG = UserRankCache.class.getSimpleName();

    /**
     * 构造函数
     * 
     * @param application 应用程序
     */
    public UserRankCache(AMApplication application, InfoCacheListener listener) {
        super(application, listener);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

}
