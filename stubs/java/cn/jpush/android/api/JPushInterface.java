// Stand-in for JPush's JPushInterface (Jiguang push SDK, not served by Maven Central in this API's
// version). No push server is reached here: the stand-in keeps what the app sets (alias,
// notification builder) and the service's stopped/running state, and sends nothing. The action and
// extra names are those the SDK broadcasts to the app's receiver.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static boolean stopped = true;
    private static boolean debugMode;
    private static String alias;
    private static BasicPushNotificationBuilder defaultBuilder;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Starts the push service. */
    public static void init(Context context) {
        stopped = false;
    }

    /** True until the service has been started by init or resumePush. */
    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    /** Keeps the alias; a callback, when given, hears that it was set (response code 0). */
    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        alias = newAlias;
        if (callback != null) {
            callback.gotResult(0, newAlias, null);
        }
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }

    /** Session statistics of the real SDK; nothing is recorded here. */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
