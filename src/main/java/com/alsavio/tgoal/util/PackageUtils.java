package com.alsavio.tgoal.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用包工具类
 */
public class PackageUtils {

    /**
     * Whether the package (for example com.tencent.mm) is installed on this device.
     */
    public static boolean isPkgInstalled(Context context, String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
