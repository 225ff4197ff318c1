/*
 * Tracks whether any activity of the app is started by counting start and stop callbacks, and
 * tells listeners at the two edges. init binds the single monitor to an application and registers
 * it for lifecycle callbacks, and get returns it afterwards.
 */
package com.seldetro;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 前后台切换监听: counts started activities; the app becomes foreground when the count leaves 0
 * and background when it returns to 0.
 */
public class AppForegroundMonitor implements Application.ActivityLifecycleCallbacks {

    private static AppForegroundMonitor instance;

    private final Application application;
    private final List<ForegroundListener> listeners = new CopyOnWriteArrayList<ForegroundListener>();
    /**
     * Number of started activities. Lifecycle callbacks arrive on the main thread, so it is not
     * guarded.
     */
    private int startedCount;

    private AppForegroundMonitor(Application application) {
        this.application = application;
    }

    public interface ForegroundListener {
        void onBecameForeground();

        void onBecameBackground();
    }

    /**
     * One monitor per application: a new application (as in tests) gets a fresh monitor with no
     * listeners.
     */
    public static synchronized AppForegroundMonitor init(Application application) {
        // The same application gets the existing monitor back with its listeners.
        if (instance == null || instance.application != application) {
            instance = new AppForegroundMonitor(application);
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /**
     * Null until init has been called.
     */
    public static AppForegroundMonitor get() {
        return instance;
    }

    public void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the step from 0 to 1 notifies. When one activity opens another, the new one starts
        // before the old one stops, so the count stays above 0 and no background event fires.
        if (startedCount++ == 0) {
            for (ForegroundListener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going below 0 when a stop arrives for an activity started
        // before registration.
        if (startedCount > 0 && --startedCount == 0) {
            for (ForegroundListener listener : listeners) {
                listener.onBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
