// Stand-in for UMeng's MobclickAgent (UMeng analytics SDK). Analytics would be sent to UMeng's
// servers, which no run here may reach; the app reads nothing back, so these calls record nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
