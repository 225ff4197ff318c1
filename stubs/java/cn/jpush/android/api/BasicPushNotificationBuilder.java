// Stand-in for JPush's BasicPushNotificationBuilder (Jiguang push SDK): how a pushed notification
// looks; the app sets its status bar icon.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int statusBarDrawable;

    public BasicPushNotificationBuilder(Context context) {
    }
}
