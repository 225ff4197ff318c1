/*
 * Checks that adding an item whose id is already cached under another mark still leaves one object
 * per id. The older object is expected to take the newer status. Lookups by id and by the first
 * mark's index are expected to return the newer object.
 */
package com.seldetro.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.alsavio.tgoal.bean.FriendInfo;
import com.alsavio.tgoal.cache.FriendCache;
import com.seldetro.data.type.TaskMark;

import org.junit.Test;

/** InfoCache hands a clash of ids to the cache's own merge rule (FriendCache keeps the status). */
public class InfoCacheTest {

    private static FriendInfo friend(long id, int status) {
        FriendInfo info = new FriendInfo();
        info.setId(id);
        info.setStatus(status);
        return info;
    }

    @Test
    public void clashingIdGoesThroughTheCachesMergeRule() {
        FriendCache cache = new FriendCache(null, null);
        TaskMark friends = new TaskMark() { };
        TaskMark search = new TaskMark() { };
        FriendInfo cached = friend(7, 0);
        FriendInfo incoming = friend(7, 1);

        cache.addItemInfoToCache(friends, java.util.Collections.singletonList(cached));
        cache.addItemInfoToCache(search, java.util.Collections.singletonList(incoming));

        // The old object is expected to carry status 1 even though neither lookup returns it any
        // more.
        assertEquals(1, cached.getStatus());
        assertSame(incoming, cache.getItemInfoById(7));
        assertSame(incoming, cache.getItemInfoByTypeIndex(friends, 0));
    }
}
