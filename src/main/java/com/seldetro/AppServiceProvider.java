/*
 * Supplies app-wide services by type: the base provider's getService calls createService to build
 * DeviceConfig, DatabaseManager or FrescoManager, and the two getters go through that path.
 */
package com.seldetro;

import com.t.seldetro.bean.DeviceConfig;
import com.seldetro.manager.DatabaseManager;

public abstract class AppServiceProvider<A extends AMApplication> extends BaseProvider<A> {

    public AppServiceProvider(A context) {
        super(context);
    }

    /**
     * 根据类型创建对应的服务实例, 未知类型返回null.<br>
     */
    @Override
    protected <T> T createService(Class<T> serviceInterface, String mapKey) {
        // Classes are matched by identity, so any other class, subclass included, falls through
        // and returns null.
        T instance = null;
        if (serviceInterface == DeviceConfig.class) {
            instance = (T) new DeviceConfig();
        } else if (serviceInterface == DatabaseManager.class) {
            instance = (T) new DatabaseManager(application);
        } else if (serviceInterface == FrescoManager.class) {
            instance = (T) new FrescoManager(application);
        }
        return instance;
    }

    public DeviceConfig getDeviceConfig() {
        return getService(DeviceConfig.class);
    }

    public FrescoManager getFrescoManager() {
        return getService(FrescoManager.class);
    }
}
