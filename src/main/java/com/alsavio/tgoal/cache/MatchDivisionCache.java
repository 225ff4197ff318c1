/*
 * Ties the InfoCache base to MatchDivisionInfo and adds nothing beyond a log tag equal to the
 * simple class name; merging and storage are left to the base class.
 */
package com.alsavio.tgoal.cache;

import com.alsavio.tgoal.bean.MatchDivisionInfo;
import com.seldetro.AMApplication;
import com.seldetro.cache.InfoCache;
import com.seldetro.cache.InfoCacheListener;

public class MatchDivisionCache extends InfoCache<MatchDivisionInfo> {
    private static final String TAG = MatchDivisionCache.class.getSimpleName();

    public MatchDivisionCache(AMApplication application, InfoCacheListener listener) {
        super(application, listener);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

}
