/*
 * Shows the progress of an APK download in an ongoing notification and starts installation once
 * the file is complete. The constructor sets up the progress view and starts a worker thread that
 * polls the local file's size once a second. The worker posts messages to a handler, which either
 * redraws the progress bar or cancels the notification and launches the installer. The worker and
 * the handler share downloadedSize and checkThread, and clearStatus stops polling and removes the
 * notification.
 */
package com.alsavio.tgoal.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.util.SystemUtils;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 文件下载任务状态显示栏
 */
public class DownloadNotifier {
    /** handler消息：更新下载进度图形 */
    private static final int MSG_PROGRESS = 1;

    /** handler消息为app安装 */
    private static final int MSG_INSTALL = 2;

    /** 下载进度（结果）检测间隔 */
    private static final int PROGRESS_INTERVAL_MS = 1000;

    /** 通知栏状态对象 */
    private Notification notification;

    /** 通知栏管理 */
    private NotificationManager notificationManager;

    /** 通知栏ID */
    private int notificationId;

    /** 应用的上下文 */
    private PhoApplication app;

    /** 文件检测工作线程 */
    private DownloadCheckThread checkThread;

    /** 文件检测工作线程消息Handler */
    private ProgressHandler progressHandler;

    /** 下载文件整体大小 */
    private int totalSize;

    /** 下载文件存放路径 */
    private String apkPath;

    /** 已经下载的文件大小 */
    private int downloadedSize;

    /** 下载存放的本地文件 */
    private File apkFile;

    /**
     * When apkPath is empty nothing is set up: no view, no flag and no worker. Otherwise the
     * starting percentage comes from whatever is already on disk, so a partly written file shows
     * its progress at once.
     */
    public DownloadNotifier(Notification notification, String apkPath, int totalSize,
            NotificationManager notificationManager, int notificationId, PhoApplication app) {
        this.app = app;
        this.notification = notification;
        this.apkPath = apkPath;
        this.totalSize = totalSize;
        this.notificationManager = notificationManager;
        this.notificationId = notificationId;

        if (!CommonUtils.isEmptyString(this.apkPath)) {
            apkFile = new File(apkPath);
            downloadedSize = apkFile.exists() ? (int) apkFile.length() : 0;

            RemoteViews contentView = new RemoteViews(this.app.getPackageName(),
                    R.layout.notification_downloading_progress);
            contentView.setProgressBar(R.id.notification_progress, 100, computeProgressPercent(),
                    false);
            notification.contentView = contentView;
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            beginDownloadingCheckTask();
        }

    }

    public Notification getNotification() {
        return notification;
    }

    /**
     * Interrupting the worker makes it exit without sending the install message; the cancel runs
     * even if no worker was ever started.
     */
    public void clearStatus() {
        if (checkThread != null) {
            checkThread.interrupt();
        }

        notificationManager.cancel(notificationId);
    }

    /**
     * Any earlier worker is interrupted before the new one starts. The handler is created once, on
     * the calling thread's looper, and reused across restarts.
     */
    public void beginDownloadingCheckTask() {
        if (checkThread != null) {
            checkThread.interrupt();
        }

        checkThread = new DownloadCheckThread();

        if (progressHandler == null) {
            progressHandler = new ProgressHandler(this);
        }

        checkThread.start();
    }

    /**
     * The multiplication is done in long so large byte counts cannot overflow. For example,
     * 30,000,000 of 40,000,000 bytes gives 3,000,000,000 / 40,000,000 = 75. A totalSize of 0 makes
     * the division throw.
     */
    private int computeProgressPercent() {
        return (int) (downloadedSize * 100L / totalSize);
    }

    /**
     * 检测下载结果的工作线程
     */
    private class DownloadCheckThread extends Thread {
        @Override
        public void run() {
            while (!checkThread.isInterrupted()) {
                try {
                    // The file length is the only source of progress. Once it reaches totalSize
                    // the loop ends and, unless interrupted, the install message is sent. An
                    // interrupt during the sleep throws, and the thread returns without sending
                    // it.
                    downloadedSize = apkFile.exists() ? (int) apkFile.length() : 0;
                    if (downloadedSize < totalSize) {
                        progressHandler.sendEmptyMessage(MSG_PROGRESS);
                    } else {
                        break;
                    }
                    Thread.sleep(PROGRESS_INTERVAL_MS);
                } catch (Exception e) {
                    return;
                }
            }
            if (!isInterrupted()) {
                progressHandler.sendEmptyMessage(MSG_INSTALL);
            }
        }
    }

    /**
     * 消息handler
     */
    private static class ProgressHandler extends Handler {
        /**
         * The notifier is held weakly so pending messages do not keep it alive; messages that
         * arrive after it is collected are ignored.
         */
        private final WeakReference<DownloadNotifier> notifierRef;

        public ProgressHandler(DownloadNotifier notifier) {
            notifierRef = new WeakReference<DownloadNotifier>(notifier);
        }

        @Override
        public void handleMessage(Message msg) {
            DownloadNotifier notifier = notifierRef.get();
            if (notifier != null) {
                Notification notification = notifier.getNotification();
                switch (msg.what) {
                case MSG_PROGRESS:
                    // Progress is drawn only while the worker is still running, so messages queued
                    // before clearStatus or before completion do not redraw the notification.
                    if (notification != null && !notifier.checkThread.isInterrupted()
                            && notifier.checkThread.isAlive()) {
                        notification.contentView.setProgressBar(R.id.notification_progress, 100,
                                notifier.computeProgressPercent(), false);

                        notification.contentView.setTextViewText(R.id.progress_size,
                                notifier.computeProgressPercent() + "%");

                        notifier.notificationManager.notify(notifier.notificationId, notification);
                    }
                    break;
                case MSG_INSTALL:
                    notifier.notificationManager.cancel(notifier.notificationId);

                    SystemUtils.installSoftwareBySystem(notifier.app, notifier.apkPath);
                    break;
                default:
                    break;
                }
            }
        }
    }
}
