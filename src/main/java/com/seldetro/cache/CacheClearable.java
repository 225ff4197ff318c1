package com.seldetro.cache;

/**
 * 缓存数据清理接口.<br>
 */
public interface CacheClearable {
    /**
     * 清理缓存.<br>
     */
    public void clearCache() throws Exception;
}
