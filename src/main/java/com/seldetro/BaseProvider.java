package com.seldetro;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives one lazily created instance per service class. Subclasses say how each class is built in
 * createService, chaining to super for the classes they don't know; the base knows none.
 */
public abstract class BaseProvider<A extends AMApplication> {

    protected A application;

    private final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

    public BaseProvider(A application) {
        this.application = application;
    }

    /**
     * 根据类型创建对应的服务实例, 未知类型返回null.<br>
     */
    protected <T> T createService(Class<T> serviceClass, String mapKey) {
        return null;
    }

    /**
     * A class whose createService gives null is asked again on the next call.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> serviceClass) {
        Object service = services.get(serviceClass);
        if (service == null) {
            service = createService(serviceClass, serviceClass.getName());
            if (service != null) {
                services.put(serviceClass, service);
            }
        }
        return (T) service;
    }

    public <T> T get(Class<T> serviceClass) {
        return getService(serviceClass);
    }
}
