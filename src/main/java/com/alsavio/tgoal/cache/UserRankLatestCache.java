/*
 * Specializes InfoCache for UserRankInfo with just a log tag taken from the class name, so it
 * behaves exactly like its sibling rank caches apart from that name.
 */
package com.alsavio.tgoal.cache;

import com.alsavio.tgoal.bean.UserRankInfo;
import com.seldetro.AMApplication;
import com.seldetro.cache.InfoCache;
import com.seldetro.cache.InfoCacheListener;

public class UserRankLatestCache extends InfoCache<UserRankInfo> {
    private static final String TAG = UserRankLatestCache.class.getSimpleName();

    /**
     * 构造函数
     * 
     * @param application 应用程序
     */
    public UserRankLatestCache(AMApplication application, InfoCacheListener listener) {
        super(application, listener);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
    
}
