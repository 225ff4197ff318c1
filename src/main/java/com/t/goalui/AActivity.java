/*
 * Base activity that keeps every live instance in one static stack shared by all subclasses, binds
 * each to the application and gives it a message handler. onCreate pushes the activity, registers
 * a handler with the application and sets the window token; onResume sets the token again and
 * onPause clears it. onDestroy pops the activity, unregisters the handler and passes 2500 to the
 * application's handleMobEmptyMessage. Messages sent through the send helpers come back to
 * subHandleMessage only while the activity exists and is not finishing.
 */
package com.t.goalui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.seldetro.AMApplication;
import com.seldetro.BaseHandler;
import com.seldetro.DebugLog;
import com.t.goalui.permission.PermissionActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public abstract class AActivity<A extends AMApplication> extends PermissionActivity {

    protected A application;
    /**
     * The same application as {@link #application}; subclasses use both names.
     */
    protected A app;
    public static final String TAG = AActivity.class.getSimpleName();

    /**
     * Static, so one stack holds activities of every subclass; a Vector makes each single add or
     * remove synchronized.
     */
    private static Vector<Activity> activities = new Vector<Activity>();//统一堆栈管理

    /**
     * Created in onCreate, so the send and remove helpers must not be called before onCreate.
     */
    private AActivity.ActivityHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
        DebugLog.d(true, TAG, "init activity size: " + activities.size());
        // A is erased, so at runtime this cast checks only against AMApplication.
        application = (A) getApplication();
        app = application;
        handler = new AActivity.ActivityHandler(this);
        application.registerSubHandler(handler);
        application.setMWindowToken(this);
    }

    @Override
    protected void onResume() {
        application.setMWindowToken(this);  // 更新mWindowToken
        super.onResume();
    }

    @Override
    protected void onPause() {
        // While paused, the application holds a null window token until the next onResume sets it
        // again.
        application.setMWindowToken(null);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        DebugLog.d(true, TAG, "rest activity size: " + activities.size());
        // Null only if onCreate stopped before the handler was created.
        if (handler != null)
        {
            application.unregisterSubHandler(handler);
        }
        application.handleMobEmptyMessage(2500);
        super.onDestroy();
    }

    /**
     * 结束所有已记录的Activity
     */
    protected void finishAll() {
        // Looping over a snapshot keeps later removals, such as those in onDestroy, from changing
        // the list during iteration; clearing first drops every entry, including activities
        // already finishing.
        List<Activity> copy = new ArrayList<Activity>(activities);
        activities.clear();
        for (Activity activity : copy) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    protected void finishActivityByClass(Class activityClass) {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            // Exact class match, so subclasses of activityClass are not finished; matches already
            // finishing stay in the stack until their own onDestroy.
            if (activity.getClass() == activityClass && !activity.isFinishing()) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    protected void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }

    protected void sendMessageDelayed(Message msg, long delay) {
        handler.sendMessageDelayed(msg, delay);
    }

    protected void sendEmptyMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    protected void sendEmptyMessageDelayed(int what, long delayMills) {
        // Dropping pending messages with the same what leaves one pending: calling twice with 1000
        // ms fires once, 1000 ms after the second call.
        removeMessages(what);
        handler.sendEmptyMessageDelayed(what, delayMills);
    }

    protected void removeMessages(int what) {
        handler.removeMessages(what);
    }

    /**
     * Does nothing by default; subclasses override it to handle their messages.
     */
    public void subHandleMessage(Message msg) {

    }

    /**
     * Static with a weak reference, so queued messages do not keep a destroyed activity reachable.
     */
    private static class ActivityHandler extends BaseHandler {

        private final WeakReference<AActivity> activityRef;

        public ActivityHandler(AActivity activity) {
            activityRef = new WeakReference<AActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AActivity activity = activityRef.get();
            // Messages that arrive after finish() or after the activity is collected are dropped.
            if (activity != null && !activity.isFinishing()) {
                int what = msg.what;
                activity.subHandleMessage(msg);
            }
        }
    }

}
