package com.t.seldetro.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 系统工具类.<br>
 */
public class SystemUtils {

    /**
     * 调用系统安装软件: opens the system installer on the apk at apkPath.
     */
    public static void installSoftwareBySystem(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
