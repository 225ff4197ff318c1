/*
 * Drives a device firmware update from prompt to completion. handleFirmwareUpdate asks the user to
 * update, then after a storage permission check it starts a download through the application's
 * service wrapper. handleReadFile takes a firmware file path and routes it by hardware kind:
 * ".img" files go to a file-reading task, and ".zip" files start a Nordic DFU transfer to the
 * stored device. The DFU listener then drives the progress dialog, the one-minute timeout timer,
 * failure toasts and the completion dialog. updateInfo, timer and downloading are shared across
 * these steps. The listener must be registered before a transfer starts for any of its callbacks
 * to arrive.
 */
package com.alsavio.tgoal.update;

import android.Manifest.permission;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.service.DfuService;
import com.alsavio.tgoal.task.DownloadTaskMark;
import com.alsavio.tgoal.view.CommonDialog;
import com.alsavio.tgoal.view.CountdownDialog;
import com.seldetro.DebugLog;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.util.StorageUtils;
import com.t.goal.ble.bean.EquipmentInfo;
import com.t.goal.ble.bean.FireWareUpdateInfo;
import com.t.goalui.AActivity;
import com.t.goalui.permission.PermissionActivity;

import java.util.Timer;
import java.util.TimerTask;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

public class FirmwareUpdater {
    private PhoApplication app;
    private CommonDialog.Builder dialogBuilder;
    /**
     * Single pending timeout; null when no timeout is armed.
     */
    private Timer timer;
    /**
     * Holds the pending update's url and force flag. A force value of 1 makes cancel, abort or
     * error disconnect the device.
     */
    private FireWareUpdateInfo updateInfo = new FireWareUpdateInfo();
    /**
     * True while the update prompt is on screen, so repeated calls don't stack dialogs. It is
     * reset by either button.
     */
    private boolean downloading = false;
    /**
     * 1 * 60 * 1000 = 60000 ms, the time allowed from DFU start until the first progress event.
     */
    private static long DOWNLOAD_TIMEOUT_MS = 1 * 60 * 1000;

    public FirmwareUpdater(PhoApplication app) {
        this.app = app;
    }

    /**
     * Registers with the application context, so callbacks arrive no matter which screen started
     * the transfer. It must be paired with unRegistDfuListener.
     */
    public void registDfuListener() {
        DebugLog.error(false, "DfuProgressListener : ", "注册空中升级监听器");
        DfuServiceListenerHelper.registerProgressListener(app, progressListener);
    }

    public void unRegistDfuListener() {
        DfuServiceListenerHelper.unregisterProgressListener(app, progressListener);
    }

    public FireWareUpdateInfo getFireWareUpdateInfo() {
        return updateInfo;
    }

    public void setFireWareUpdateInfo(FireWareUpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    /**
     * Replaces rather than nulls the info, so the null checks elsewhere still pass and later calls
     * see a fresh object.
     */
    public void clearFireWareUpdateInfo() {
        updateInfo = new FireWareUpdateInfo();
    }

    /**
     * Each callback is reported by the DFU service. Only progress, disconnect, completion, abort
     * and error change state. The rest only log.
     */
    private final DfuProgressListener progressListener = new DfuProgressListener() {
        @Override
        public void onDeviceConnecting(String deviceAddress) {
            DebugLog.error(false, "DfuProgressListener 设备连接中: ", deviceAddress);
        }

        @Override
        public void onDeviceConnected(String deviceAddress) {
            DebugLog.error(false, "DfuProgressListener 设备开始连接: ", deviceAddress);
        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {
            DebugLog.error(false, "DfuProgressListener 设备准备升级: ", deviceAddress);
        }

        @Override
        public void onDfuProcessStarted(String deviceAddress) {
            DebugLog.debug(false, "DfuProgressListener 设备开始升级: ", deviceAddress);
        }

        @Override
        public void onEnablingDfuMode(String deviceAddress) {
            DebugLog.error(false, "DfuProgressListener DFU模块授权: ", deviceAddress);
        }

        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed,
                                      float avgSpeed, int currentPart, int partsTotal) {
            DebugLog.error(false, "DfuProgressListener DFU升级进度: ", String.valueOf(percent));
            // The first progress event ends the timeout, so the 60 s limit covers only the wait
            // for the transfer to begin.
            cancelDownloadTimeout();
            app.setDownloadProgressMessage(String.valueOf(percent));
        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {
            DebugLog.error(false, "DfuProgressListener 固件验证: ", deviceAddress);
        }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) {
            DebugLog.debug(false, "DfuProgressListener 设备正在断开: ", deviceAddress);
        }

        @Override
        public void onDeviceDisconnected(String deviceAddress) {
            DebugLog.error(false, "DfuProgressListener 设备已经断开: ", deviceAddress);
            // A disconnect closes the dialog without a toast. Abort and error, by contrast, each
            // show the failure toast.
            cancelDownloadTimeout();
            app.dismissDownloadProgressDialog();
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            DebugLog.debug(false, "DfuProgressListener 升级完成: ", deviceAddress);
            cancelDownloadTimeout();
            app.dismissDownloadProgressDialog();
            showUpgradeCompleteDialog();
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            DebugLog.error(false, "DfuProgressListener 终止升级: ", deviceAddress);
            // For a forced update, a failed transfer leaves the device disconnected rather than
            // connected with old firmware.
            if (updateInfo != null && updateInfo.isForce() == 1) {
                app.getMBluetoothServiceWrap().disConnBluetoothDevice();
            }
            cancelDownloadTimeout();
            app.dismissDownloadProgressDialog();
            Toast.makeText(app, R.string.setting_fireware_update_failed_tips, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            DebugLog.error(false, "DfuProgressListener 升级失败: ", deviceAddress + "  error  " + error + "  errorType  " + errorType + "  错误信息  " + message);
            if (updateInfo != null && updateInfo.isForce() == 1) {
                app.getMBluetoothServiceWrap().disConnBluetoothDevice();
            }
            cancelDownloadTimeout();
            app.dismissDownloadProgressDialog();
            Toast.makeText(app, R.string.setting_fireware_update_failed_tips, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 固件升级超时提醒
     */
    private void startDownloadTimeout() {
        // Cancelling any earlier timer keeps at most one timeout pending. Calling this twice
        // restarts the 60 s count.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // TimerTask runs on the Timer's own background thread, hence the hand-off to the main
        // looper below.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Toast 与对话框需在主线程操作
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(app, R.string.setting_fireware_update_failed_tips, Toast.LENGTH_SHORT).show();
                        app.dismissDownloadProgressDialog();
                    }
                });
            }
        }, DOWNLOAD_TIMEOUT_MS);
    }

    private void cancelDownloadTimeout() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 弹框提示用户是否更新固件
     */
    public void handleFirmwareUpdate() {
        // Each guard returns silently. Nothing is shown without update info, a connected device or
        // a non-empty url, or while a prompt is already open.
        if (updateInfo == null) {
            return;
        }
        if (!app.isConnectDevice()) {
            return;
        }
        final String url = updateInfo.getUrl();
        if (CommonUtils.isEmptyString(url)) {
            return;
        }
        if (downloading) {
            return;
        }
        dialogBuilder = new CommonDialog.Builder(app.getMWindowToken());
        dialogBuilder.setTitle(app.getString(R.string.update));
        // Only a force value of 1 picks the forced-update message. Any other value is treated as
        // optional.
        if (updateInfo.isForce() == 1) {
            dialogBuilder.setMessage(app.getString(R.string.if_start_update_fireware_force));
        } else {
            dialogBuilder.setMessage(app.getString(R.string.if_start_update_fireware));
        }
        dialogBuilder.setPositiveButton(app.getString(R.string.update), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The flag clears as soon as Update is tapped. The window token must be an
                // AActivity for the cast below, and the download runs only once storage permission
                // is granted.
                downloading = false;
                ((AActivity) app.getMWindowToken()).checkPermission(new PermissionActivity.GrantedCallback() {
                    @Override
                    public void superPermission() {
                        // The progress dialog is created before the download starts, so the catch
                        // below can dismiss it if starting throws.
                        app.createDownloadProgressDialog();
                        try {
                            startDownloadFirmware(url);
                            downloading = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                            downloading = false;
                            app.dismissDownloadProgressDialog();
                        }
                    }
                }, permission.WRITE_EXTERNAL_STORAGE);
                dialog.dismiss();
            }
        });
        dialogBuilder.setNegativeButton(app.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Declining a forced update disconnects the device and drops the update info, so
                // the prompt is not offered again with the same data.
                if (updateInfo.isForce() == 1) {
                    app.getMBluetoothServiceWrap().disConnBluetoothDevice();
                    clearFireWareUpdateInfo();
                }
                downloading = false;
                dialog.dismiss();
            }
        });
        // Set before show so a second call made while the dialog is up returns at the guard above.
        downloading = true;
        dialogBuilder.create().show();
    }

    public void startDownloadFirmware(String url) {
        String dirPath = StorageUtils.getDownloadDir(app);
        // The file name is the url's last path segment appended directly to the directory string.
        // For example, ".../fw/fw.zip" becomes dirPath + "fw.zip", and a url with no "/" is used
        // whole.
        String localPath = dirPath + url.substring(url.lastIndexOf("/") + 1);
        int downloadType = 3;
        // The task mark is fetched from the pool by type and url, so the same url gets the same
        // mark when one already exists.
        DownloadTaskMark downloadTaskMark = app.getTaskMarkPool().getDownloadFileTaskMark(downloadType, url);
        app.getServiceWraper().startDownloadFile(app, downloadTaskMark, url, localPath);
    }

    public void handleReadFile(String filePath) {
        if (app.getMBluetoothServiceWrap().isGenerationHardware()) {
            // The suffix is the text after the last dot, and the match is case-sensitive.
            // "x/a.img" gives "img", while "a.IMG" or any other suffix is ignored without
            // feedback.
            String suffix = filePath.substring(filePath.lastIndexOf(".") + 1);
            if (suffix.equals("img")) {
                app.getServiceWraper().readFireWareFile(app, app.getTaskMarkPool().createReadFireWareFileTaskMark(filePath), filePath);
            }
        } else {
            String suffix = filePath.substring(filePath.lastIndexOf(".") + 1);
            if (suffix.equals("zip")) {
                // The DFU target comes from the stored user's equipment name and MAC. Without
                // stored equipment, nothing starts and no timeout is armed.
                EquipmentInfo equipmentInfo = app.getSharedPrefManager().getUserInfo().getEquipmentInfo();
                if (equipmentInfo != null) {
                    startDfuService(equipmentInfo.getName(), equipmentInfo.getMac(), filePath);
                }
            }
        }
    }

    // 空中升级
    private void startDfuService(String deviceName, String deviceAddress, String filePath) {
        // The timeout is armed before validation. The failure branch therefore cancels it, so the
        // failure toast is shown only once.
        startDownloadTimeout();
        if (CommonUtils.isEmptyString(deviceName) || CommonUtils.isEmptyString(deviceAddress) || CommonUtils.isEmptyString(filePath)) {
            if (updateInfo != null && updateInfo.isForce() == 1) {
                app.getMBluetoothServiceWrap().disConnBluetoothDevice();
            }
            cancelDownloadTimeout();
            app.dismissDownloadProgressDialog();
            Toast.makeText(app, R.string.setting_fireware_update_failed_tips, Toast.LENGTH_SHORT).show();
            return;
        }
        // Keeps the bond, forces DFU mode, turns off the DFU service's own notification, and
        // enables the experimental buttonless Secure DFU service.
        DfuServiceInitiator starter = new DfuServiceInitiator(deviceAddress).setDeviceName(deviceName)
                .setKeepBond(true).setForceDfu(true)
                .setDisableNotification(true).setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);
        starter.setZip(filePath);
        // Progress reaches progressListener only if registDfuListener was called before this
        // point.
        starter.start(app, DfuService.class);
    }

    /**
     * 弹框提示用户固件升级完成成功
     */
    private void showUpgradeCompleteDialog() {
        // Clearing first drops the completed update's url and force flag before the user is
        // offered a reconnect.
        clearFireWareUpdateInfo();
        final CountdownDialog dialog = new CountdownDialog(app.getMWindowToken());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setDialogTitle(app.getString(R.string.fire_update_complete_title));
        dialog.setDialogMessage(app.getString(R.string.setting_dfu_update_fireware_success_tips));
        dialog.setNegativeTextView(app.getString(R.string.setting_fireware_update_close),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, false);
        // The reconnect action runs only when a stored MAC is present. Otherwise the dialog stays
        // open.
        dialog.beginFlushVerificate(app.getString(R.string.scan_bind_reconnection), 15, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EquipmentInfo equipmentInfo = app.getSharedPrefManager().getUserInfo().getEquipmentInfo();
                if (equipmentInfo != null && !CommonUtils.isEmptyString(equipmentInfo.getMac())) {
                    app.getMBluetoothServiceWrap().connBluetoothDevice(equipmentInfo.getMac());
                    app.handleMobEmptyMessage(5515);
                    dialog.dismiss();
                }
            }
        });
    }
}
