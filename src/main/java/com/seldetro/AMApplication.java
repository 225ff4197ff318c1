/*
 * Base application that keeps a static instance, builds the service component in onCreate and
 * serves app-wide objects through it or through abstract getters. onCreate runs in a fixed order:
 * the component, then Fresco through it, then context config and debug info, then area data.
 * Exceptions from the config and debug steps are printed and swallowed. Messages may be posted
 * from any thread through the handleMob methods and are all dispatched on the main looper.
 */
package com.seldetro;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.seldetro.data.AppTaskManager;
import com.seldetro.data.LongLiveObject;
import com.seldetro.manager.PreferenceStore;
import com.t.seldetro.bean.ContextConfig;
import com.t.seldetro.bean.DeviceConfig;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用基类.<br>
 * Holds the single instance, the service component and the foreground activity, and routes app
 * messages: every handleMob* call is handled on the main thread by handleBluetoothMessage and
 * handleAppMessage, then a copy goes to each registered sub-handler.
 */
public abstract class AMApplication extends Application {

    public static final String TAG = AMApplication.class.getSimpleName();

    /**
     * Set in the constructor as well as in onCreate, so getInstance works from the moment the
     * object exists.
     */
    private static AMApplication instance;

    protected AppServiceProvider component;

    /**
     * The resumed activity. Weak so a finished activity is never kept alive by the application.
     */
    private WeakReference<Activity> mWindowToken;

    /**
     * Copy-on-write so a handler may register or unregister during a dispatch without breaking the
     * loop.
     */
    private final List<BaseHandler> subHandlers = new CopyOnWriteArrayList<BaseHandler>();

    /**
     * Bound to the main looper, so handleMessage runs on the main thread whichever thread posted.
     */
    private final Handler mobHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleBluetoothMessage(msg);
            handleAppMessage(msg);
            for (BaseHandler subHandler : subHandlers) {
                // Each sub-handler gets its own copy because the looper recycles msg once this
                // method returns. The copies are queued, so sub-handlers run after the two
                // abstract handlers.
                subHandler.sendMessage(Message.obtain(msg));
            }
        }
    };

    public AMApplication() {
        instance = this;
    }

    public static AMApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must come first, since getFrescoManager and getDeviceConfig read component.
        component = createAppComponent();
        // Fresco must be initialised before the first drawee view is inflated.
        getFrescoManager();
        // A failing loadContextConfig skips onDebugInfo but not initAreaData.
        try {
            loadContextConfig();
            onDebugInfo(TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initAreaData();
    }

    protected abstract AppServiceProvider createAppComponent();

    /**
     * 输出调试标识信息
     */
    protected abstract void onDebugInfo(String argInfo) throws Exception;

    protected abstract void loadContextConfig() throws Exception;

    /**
     * 蓝牙设备消息处理
     */
    protected abstract void handleBluetoothMessage(Message msg);

    /**
     * 应用消息处理
     */
    protected abstract void handleAppMessage(Message msg);

    /**
     * 初始化地区数据
     */
    protected void initAreaData() {
    }

    public abstract PreferenceStore getSharedPrefManager();

    public abstract AppTaskManager getServiceWraper();

    public abstract LongLiveObject getTaskMarkPool();

    public abstract ContextConfig getContextConfig();

    public abstract int getClientMark();

    public abstract int getClientType();

    public abstract String getSessionId();

    /**
     * 当前登录用户ID, 0 表示未登录.
     */
    public abstract long getUserId_2();

    public long getLoginUserId() {
        // Same value as getCurrentUserId; both read getUserId_2.
        return getUserId_2();
    }

    public long getCurrentUserId() {
        return getUserId_2();
    }

    public DeviceConfig getDeviceConfig() {
        return component.getDeviceConfig();
    }

    public FrescoManager getFrescoManager() {
        return component.getFrescoManager();
    }

    /**
     * 请求时间戳(秒)
     */
    public String getTs() {
        // Whole seconds, truncated: 12345 ms gives "12".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public String getContextRootPathName() {
        return getContextConfig().getRootPathName();
    }

    public Activity getMWindowToken() {
        // Null when never set, when cleared, or when the activity has been collected.
        return mWindowToken == null ? null : mWindowToken.get();
    }

    public void setMWindowToken(Activity activity) {
        mWindowToken = activity == null ? null : new WeakReference<Activity>(activity);
    }

    public void registerSubHandler(BaseHandler handler) {
        // Duplicates are ignored so one handler never gets two copies of a message.
        if (handler != null && !subHandlers.contains(handler)) {
            subHandlers.add(handler);
        }
    }

    public void unregisterSubHandler(BaseHandler handler) {
        subHandlers.remove(handler);
    }

    public void handleMobMessage(Message msg) {
        // The handler takes ownership of msg, so a caller must not reuse it afterwards.
        mobHandler.sendMessage(msg);
    }

    public void handleMobEmptyMessage(int what) {
        mobHandler.sendEmptyMessage(what);
    }

    public void handleMobDelayMessage(Message msg, int delayMillis) {
        // delayMillis counts from now on the uptime clock.
        mobHandler.sendMessageDelayed(msg, delayMillis);
    }
}
