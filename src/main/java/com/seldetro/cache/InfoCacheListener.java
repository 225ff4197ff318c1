package com.seldetro.cache;

import com.t.seldetro.bean.IInfo;

/**
 * 缓存数据变化监听接口.<br>
 */
public interface InfoCacheListener {
    /**
     * 缓存数据更新.<br>
     */
    void onInfoCacheChanged(IInfo info) throws Exception;
}
