/*
 * Shows an app update prompt 80% of the screen wide, with the release notes taken from the
 * ClientUpdateInfo passed in the intent. Confirm either installs an APK that has already been
 * downloaded or, once storage permission is granted, asks the service wrapper to download the
 * package. When message 5511 arrives through subHandleMessage, a non-forced update is handed to a
 * notification and the screen closes. A forced update stays open: a DownloadCheckThread polls the
 * target file's size and posts to an UpdateHandler, which moves the progress bar and launches the
 * installer when the file reaches its full size.
 */
package com.alsavio.tgoal.frame;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alsavio.tgoal.BaseActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.ClientUpdateInfo;
import com.alsavio.tgoal.bean.DownloadInfo;
import com.alsavio.tgoal.task.DownloadTaskMark;
import com.t.seldetro.util.StorageUtils;
import com.t.seldetro.util.SystemUtils;
import com.t.goalui.permission.PermissionActivity;

import java.io.File;
import java.lang.ref.WeakReference;

public class ClientUpdateFrame extends BaseActivity {
    private String apkPath;

    @Bind(R.id.update_content)
    TextView updateContent;
    @Bind(R.id.cancel)
    TextView cancelUpdate;
    @Bind(R.id.confirm)
    TextView confirmUpdate;
    @Bind(R.id.updateProgress)
    ProgressBar progressBar;
    @Bind(R.id.force_progress)
    RelativeLayout progressLayout;
    @Bind(R.id.progress_size)
    TextView progressSize;

    private static final int DOWNLOAD_TASK_TYPE = 2;

    private ClientUpdateInfo updateInfo;
    /**
     * Static, so the flag is shared by every instance of this screen and outlives it.
     * startDownload resets it, and the handler sets it once the polled file reaches its full size.
     */
    private static boolean downloadComplete = false;

    /**
     * Both sizes are in bytes. downloadedSize is rewritten by the polling thread and read on the
     * handler's thread through getDownloadProgress.
     */
    private int downloadedSize;
    private int totalSize;

    private File apkFile;
    private static final int POLL_INTERVAL_MS = 300;
    private static final int MSG_PROGRESS = 0x01;
    private static final int MSG_DOWNLOAD_FINISHED = 0x02;
    private DownloadCheckThread checkThread;
    private UpdateHandler updateHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.client_update_layout);

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // For example, a display 1080 pixels wide gives a window 864 pixels wide.
        params.width = (int) (display.getWidth() * 0.8);
        getWindow().setAttributes(params);
        ButterKnife.bind(this);

        // Without this extra, setupContentView is skipped and the content stays empty, so the
        // cancel button keeps its layout visibility.
        updateInfo = (ClientUpdateInfo) getIntent().getSerializableExtra("m_key_client_update_info");
        if (updateInfo != null) {
            setupContentView();
            updateContent.setText(updateInfo.getContent());
        }
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        toolbar.setTitle("");
        TextView textView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        textView.setText(R.string.client_update_title);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    private void setupContentView() {
        // A value of 1 marks a forced update, which gives the user no cancel button.
        if (updateInfo.getIsForce() == 1) {
            cancelUpdate.setVisibility(View.GONE);
        } else {
            cancelUpdate.setVisibility(View.VISIBLE);
        }
    }

    private void startDownload() {
        if (updateInfo != null) {
            // Cleared first, so a confirm tap during this new download starts a download instead
            // of installing an earlier file.
            downloadComplete = false;
            Toast.makeText(application, R.string.update_downloading, Toast.LENGTH_SHORT).show();
            // Confirm becomes clickable again only when the handler receives
            // MSG_DOWNLOAD_FINISHED.
            confirmUpdate.setClickable(false);
            String url = updateInfo.getDownloadUrl();
            String fileDir = StorageUtils.getDownloadDir(application);
            // The package always goes to the same file name in the download directory, so each
            // download targets the same file.
            fileDir += "t-goal.apk";
            DownloadTaskMark taskMark = application.getTaskMarkPool().getDownloadFileTaskMark(DOWNLOAD_TASK_TYPE, url);
            application.getServiceWraper().startDownloadFile(application, taskMark, url, fileDir);
        }
    }

    @OnClick(R.id.confirm)
    void onClickUpdate() {
        // apkPath and the flag are set only on the forced path. After a non-forced download, a tap
        // therefore goes through the permission check and download again.
        if (downloadComplete && apkPath != null) {
            SystemUtils.installSoftwareBySystem(this, apkPath);
        } else {
            checkPermission(new PermissionActivity.GrantedCallback() {
                @Override
                public void superPermission() {
                    startDownload();
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @OnClick(R.id.cancel)
    void onClickCancel() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For a forced update this skips the superclass handling, so keys such as back do not act
        // on the screen.
        if (updateInfo.getIsForce() == 1) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void subHandleMessage(Message msg) {
        super.subHandleMessage(msg);
        switch (msg.what) {
            // download of the update package has been started
            case 5511:
                DownloadInfo downloadInfo = (DownloadInfo) msg.obj;
                if (updateInfo.getIsForce() == 1) {
                    confirmUpdate.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    // Without download info, the progress area is shown but no polling starts.
                    if (downloadInfo != null) {
                        apkPath = downloadInfo.getLocalPath();
                        apkFile = new File(apkPath);
                        totalSize = downloadInfo.getFileTotalSize();
                        // Bytes already on disk from an earlier attempt count toward the starting
                        // progress.
                        downloadedSize = apkFile.exists() ? (int) apkFile.length() : 0;
                        beginDownloadingCheckTask();
                    }
                } else {
                    application.getNotifyManager().notifyClientUpdateDownload(downloadInfo);
                    finish();
                }
                break;
        }
    }

    private static class UpdateHandler extends Handler {
        private final WeakReference<ClientUpdateFrame> frameRef;

        public UpdateHandler(ClientUpdateFrame frame) {
            this.frameRef = new WeakReference<>(frame);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets the activity be collected while messages are still queued; a
            // message that arrives after that is dropped.
            ClientUpdateFrame frame = frameRef.get();
            if (frame != null) {
                switch (msg.what) {
                    case MSG_PROGRESS:
                        if (frame.updateInfo != null) {
                            frame.progressSize.setText(frame.getDownloadProgress() + "%");
                            frame.progressBar.setProgress(frame.getDownloadProgress());
                        }
                        break;
                    case MSG_DOWNLOAD_FINISHED:
                        // This writes the static flag, so the next confirm tap installs instead of
                        // downloading.
                        downloadComplete = true;
                        frame.confirmUpdate.setClickable(true);
                        frame.confirmUpdate.setVisibility(View.VISIBLE);
                        frame.confirmUpdate.setText(frame.getString(R.string.install));
                        frame.progressLayout.setVisibility(View.GONE);
                        // Installation starts at once; the install button left visible lets the
                        // user start it again if the installer is dismissed.
                        SystemUtils.installSoftwareBySystem(frame.application, frame.apkPath);
                        break;
                }
            }
        }
    }

    public void beginDownloadingCheckTask() {
        // Interrupting the previous poller stops it, so it does not run alongside the new one.
        if (checkThread != null) {
            checkThread.interrupt();
        }
        checkThread = new DownloadCheckThread();
        if (updateHandler == null) {
            // A Handler binds to the looper of the thread that creates it, so its UI updates run
            // on that thread. It is created once and reused for later pollers.
            updateHandler = new UpdateHandler(this);
        }
        checkThread.start();
    }

    private class DownloadCheckThread extends Thread {
        @Override
        public void run() {
            // Each pass rereads the file length. For a 2,048,000-byte total, it keeps sending
            // progress until the file holds at least that many bytes, then leaves the loop.
            while (!isInterrupted()) {
                try {
                    downloadedSize = apkFile.exists() ? (int) apkFile.length() : 0;
                    if (downloadedSize < totalSize) {
                        updateHandler.sendEmptyMessage(MSG_PROGRESS);
                    } else {
                        break;
                    }
                    sleep(POLL_INTERVAL_MS);
                } catch (Exception e) {
                    return;
                }
            }
            // An interrupt that arrives outside sleep ends the loop normally, and this check still
            // keeps the finish message from being sent.
            if (!isInterrupted()) {
                updateHandler.sendEmptyMessage(MSG_DOWNLOAD_FINISHED);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Interrupting the poller stops it from posting further progress or install messages after
        // the screen is gone.
        if (checkThread != null) {
            checkThread.interrupt();
        }
        super.onDestroy();
    }

    private int getDownloadProgress() {
        // The long multiplier keeps the product from overflowing int. For example, 512,000 of
        // 2,048,000 bytes gives 51,200,000 / 2,048,000 = 25.
        return (int) (downloadedSize * 100L / totalSize);
    }
}
