/*
 * Binds the InfoCache base to FriendCenterInfo and overrides only the log tag, which is the
 * class's simple name, so every other behaviour comes from the base class as it stands.
 */
package com.alsavio.tgoal.cache;

import com.alsavio.tgoal.bean.FriendCenterInfo;
import com.seldetro.AMApplication;
import com.seldetro.cache.InfoCache;
import com.seldetro.cache.InfoCacheListener;

public class FriendCenterCache extends InfoCache<FriendCenterInfo> {
    private static final String TAG = FriendCenterCache.class.getSimpleName();

    /**
     * 构造函数
     * 
     * @param application 应用程序
     */
    public FriendCenterCache(AMApplication application, InfoCacheListener listener) {
        super(application, listener);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
