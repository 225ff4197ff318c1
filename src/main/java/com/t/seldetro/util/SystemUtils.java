package com.t.seldetro.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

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
        // From Android 7 a file:// uri may not leave the app: the installer reads the apk through the
        // app's FileProvider, with a grant to read it.
        Uri apkUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(apkPath))
                : Uri.fromFile(new File(apkPath));
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
