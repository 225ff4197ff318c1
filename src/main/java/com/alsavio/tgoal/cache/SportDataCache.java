/*
 * Binds the InfoCache base to SportDataInfo and overrides only the log tag, which is the simple
 * class name; every other behaviour is the base class's own.
 */
package com.alsavio.tgoal.cache;

import com.t.goal.ble.bean.SportDataInfo;
import com.seldetro.AMApplication;
import com.seldetro.cache.InfoCache;
import com.seldetro.cache.InfoCacheListener;

public class SportDataCache extends InfoCache<SportDataInfo> {
    private static final String TAG = SportDataCache.class.getSimpleName();

    /**
     * 构造函数
     * 
     * @param application 应用程序
     */
    public SportDataCache(AMApplication application, InfoCacheListener listener) {
        super(application, listener);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

}
