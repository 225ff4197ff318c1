/*
 * Posts and removes status-bar notifications for the app's client update download. The
 * notification manager is looked up once and kept, and every notification is posted under the same
 * fixed resource id.
 */
package com.alsavio.tgoal.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.DownloadInfo;
import com.alsavio.tgoal.download.DownloadNotifier;

/***
 * 通知栏帮助类
 */
public class NotificationHelper {
    protected NotificationManager notificationManager;

    private PhoApplication context;

    public NotificationHelper(PhoApplication context) {
        this.context = context;
        // The NotificationManager is taken from the application context once, so both methods use
        // the same instance.
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void notifyClientUpdateDownload(DownloadInfo model) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.notify_app_downloading);
        builder.setWhen(System.currentTimeMillis());
        Notification notification = builder.build();
        // DownloadNotifier gets the built notification together with the file path, total size,
        // manager, id and context. What it does with them is left to that class.
        new DownloadNotifier(notification, model.getLocalPath(),
                model.getFileTotalSize(), notificationManager,
                R.id.notify_client_update_download, context);
        // Posting under a fixed id replaces any earlier notification with that id instead of
        // adding another.
        this.notificationManager.notify(R.id.notify_client_update_download, notification);
    }

    /**
     * Pass R.id.notify_client_update_download to remove the download notification posted above.
     */
    public void clearNotify(int notifyKey) {
        this.notificationManager.cancel(notifyKey);
    }
}
