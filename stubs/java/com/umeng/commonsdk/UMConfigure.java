// Stand-in for UMeng's UMConfigure (UMeng common SDK, not served by Maven Central): initialises the
// analytics stand-in, which sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
