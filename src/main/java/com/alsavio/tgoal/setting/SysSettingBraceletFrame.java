/*
 * Shows and manages the bound wristband. refreshView rebuilds the screen from the stored user info
 * and the live connection state, and it runs on resume, after each handler message, after each
 * task result and after a successful close. onClickItem dispatches clicks to renaming, firmware
 * queries, reconnecting, restart and close. Unbind and the data-switch toggle go through the
 * service wrapper as tasks whose results come back to receiveResult, which dismisses the progress
 * dialog and, for status 0, saves the switch value or closes the screen. Separately, once
 * READ_PHONE_STATE is granted, setupContentView fills the application's DeviceConfig with phone,
 * app and display details.
 */
package com.alsavio.tgoal.setting;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.frame.EditEquipmentNameFrame;
import com.alsavio.tgoal.task.WristbandTaskMark;
import com.alsavio.tgoal.task.UserCfgTaskMark;
import com.alsavio.tgoal.view.CommonDialog;
import com.t.goal.ble.bluetooth.CloseListener;
import com.t.goal.ble.bluetooth.RestartListener;
import com.t.goal.ble.bean.DeviceStatusInfo;
import com.t.goal.ble.bean.EquipmentInfo;
import com.t.seldetro.bean.DeviceConfig;
import com.t.seldetro.bean.UserConfig;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.ApiConstants;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.util.DeviceUtils;
import com.t.seldetro.service.ActionException;
import com.seldetro.data.type.TaskMark;
import com.t.goalui.permission.PermissionActivity;
import com.t.goalui.view.LoadingDialog;

/**
 * 绑定手环管理
 */

public class SysSettingBraceletFrame extends BackToolBarActivity implements CloseListener, RestartListener, ResultReceiver {

    @Bind(R.id.bracelet_name)
    TextView braceletName;
    @Bind(R.id.fire_version)
    TextView fireVersion;
    @Bind(R.id.switchButton)
    SwitchCompat switchButton;
    @Bind(R.id.switch_item)
    RelativeLayout switchItem;
    @Bind(R.id.sport_data_switch_title)
    TextView switchTitle;
    @Bind(R.id.restart)
    TextView restartDevice;
    @Bind(R.id.close)
    TextView closeDevice;
    @Bind(R.id.device_icon)
    ImageView deviceIcon;
    @Bind(R.id.device_status)
    TextView braceletStatus;

    /**
     * Wristband MAC, reread from stored user info on each icon or firmware-row click; an empty
     * value means there is no wristband to connect to.
     */
    private String braceletMac;

    private BaseUserInfo userInfo;

    /**
     * Switch state requested in the last config update, kept so receiveResult can apply and save
     * it only after the task reports status 0.
     */
    private boolean pendingIsAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sys_setting_bracelet_frame);
        // setupContentView runs only inside the granted callback, so DeviceConfig stays unfilled
        // until the phone-state permission is given. Any exception it throws is printed and the
        // screen still opens.
        checkPermission(new PermissionActivity.GrantedCallback() {
            @Override
            public void superPermission() {
                try {
                    setupContentView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Title and view are rebuilt on every resume, so a name changed in EditEquipmentNameFrame
        // shows when the user returns.
        titleView.setText(getTitleViewText());
        refreshView();
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);

        // The toolbar's edit text is reused as a red unbind action that opens the confirmation
        // dialog.
        TextView edit = (TextView) toolbar.findViewById(R.id.toolbar_edit);
        edit.setVisibility(View.VISIBLE);
        edit.setText(R.string.setting_device_action_unbind);
        edit.setTextColor(getResources().getColor(R.color.common_red_color));
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUnbindDialog();
            }
        });
    }

    /**
     * 界面初始化
     */
    private void refreshView() {
        // Rereads user info on every call and keeps it in userInfo, which receiveResult later uses
        // to reach its UserConfig.
        userInfo = application.getSharedPrefManager().getUserInfo();
        EquipmentInfo equipmentInfo = userInfo.getEquipmentInfo();
        braceletName.setText(equipmentInfo.getHandEquipName());
        // When connected, the firmware text, lit icon and close button come from the cached
        // firmware info; when not, every device action is hidden.
        if (application.isConnectDevice()) {
            DeviceStatusInfo deviceStatusInfo = application.getPhoRawCache().getEquipmentFireWareInfo();
            String deviceBuildVersion = deviceStatusInfo.getFirmwareVersion();
            fireVersion.setText(deviceBuildVersion);
            deviceIcon.setImageResource(R.drawable.device_light_icon);
            braceletStatus.setText(R.string.setting_device_connected_mark);
            closeDevice.setVisibility(View.VISIBLE);

            String deviceHardVersion = deviceStatusInfo.getHardwareVersion();
            if (!CommonUtils.isEmptyString(deviceHardVersion)) {
                // Only the first character of the hardware version is read as the major number,
                // and it must be a digit for parseInt. For example, "2.0" gives 2, which passes 1
                // < 2 and shows restart, while "1.5" gives 1 and hides restart and the switch.
                int deviceHardVersionInt = Integer.parseInt(deviceHardVersion.substring(0, 1));
                if (1 < deviceHardVersionInt) {
                    // 大于 1.x
                    restartDevice.setVisibility(View.VISIBLE);
                    // The firmware version must parse as a float: "2.2" shows the data switch,
                    // while "2.1" or "2.0" hides it.
                    if (Float.parseFloat(deviceBuildVersion) > 2.1) {
                        // > V2.1
                        switchTitle.setVisibility(View.VISIBLE);
                        switchItem.setVisibility(View.VISIBLE);
                    } else {
                        // <= V2.1
                        switchTitle.setVisibility(View.GONE);
                        switchItem.setVisibility(View.GONE);
                    }
                } else {
                    // <= 1.x
                    switchTitle.setVisibility(View.GONE);
                    restartDevice.setVisibility(View.GONE);
                    switchItem.setVisibility(View.GONE);
                }
            } else {
                // An empty hardware version is treated like 1.x, with the switch and restart
                // hidden.
                switchTitle.setVisibility(View.GONE);
                restartDevice.setVisibility(View.GONE);
                switchItem.setVisibility(View.GONE);
            }
        } else {
            deviceIcon.setImageResource(R.drawable.device_gray_icon);
            braceletStatus.setText(R.string.setting_device_un_connect_mark);
            fireVersion.setText(R.string.device_un_connect_mark);
            switchTitle.setVisibility(View.GONE);
            restartDevice.setVisibility(View.GONE);
            closeDevice.setVisibility(View.GONE);
            switchItem.setVisibility(View.GONE);
        }

        final UserConfig userConfig = userInfo.getUserConfig();

        // The listener is removed before setChecked so that restoring the saved value does not
        // fire a config update; it is attached again below.
        switchButton.setOnCheckedChangeListener(null);
        switchButton.setChecked(userConfig.isAdd());

        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new listener captures the UserConfig read in this refresh, so a toggle edits
                // and sends that same object.
                pendingIsAdd = isChecked;
                switchButton.setChecked(isChecked);
                // The in-memory config is changed and sent at once, but it is written to shared
                // preferences only in receiveResult after a status 0 result.
                userConfig.setIsAdd(isChecked);
                ((PhoApplication) application).getServiceWraper().userUpdateConfig(SysSettingBraceletFrame.this,
                        ((PhoApplication) application).getTaskMarkPool().createUserCfgTaskMark(),
                        userConfig);
                // The loading dialog stays up until receiveResult dismisses it, which happens for
                // any result.
                creatCustomProgressDialog("", LoadingDialog.TYPE_SECONDARY);
            }
        });
    }

    @Override
    protected String getTitleViewText() {
        return getResources().getString(R.string.setting_my_bracelet);
    }

    /**
     * 显示解绑提示框
     */
    private void showUnbindDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(application.getMWindowToken());
        builder.setTitle(getResources().getString(R.string.setting_bracelet_bind_tips));
        builder.setMessage(getResources().getString(R.string.dialog_unbank_context));
        builder.setNegativeButton(getResources().getString(R.string.dialog_btn_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Unbinding sends a handleBank task with arguments 1 and "0"; its result arrives
                // in receiveResult, which refreshes the screen.
                creatCustomProgressDialog(getResources().getString(R.string.setting_un_bank_loading), LoadingDialog.TYPE_PRIMARY);
                ((PhoApplication) application).getServiceWraper().handleBank(SysSettingBraceletFrame.this,
                        ((PhoApplication) application).getTaskMarkPool().createHandleBankTaskMark(1, "0"), "0");
            }
        });
        builder.create().show();
    }

    /**
     * Collects the phone identity, Wi-Fi MAC, model, app version, OS release, SDK level, CPU ABI
     * and screen metrics into the shared DeviceConfig. Only the Wi-Fi lookup is guarded; any other
     * exception propagates to the caller in onCreate.
     */
    protected void setupContentView() throws Exception {
        DeviceConfig deviceConfig = application.getDeviceConfig();

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Reading the device id needs READ_PHONE_STATE, which is why this method runs from the
        // permission callback.
        String IMEI = telephonyManager.getDeviceId();
        deviceConfig.setImei(IMEI);
        try {
            WifiManager wifi = (WifiManager) getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            String mac = info.getMacAddress();
            deviceConfig.setMac(mac);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String model = android.os.Build.MODEL;
        deviceConfig.setModel(model);
        PackageInfo info = this.getPackageManager().getPackageInfo(
                this.getPackageName(), 0);
        // A null package info falls back to version "1.0" and version code 1.
        if (info != null) {
            deviceConfig.setVersion(info.versionName);
            deviceConfig.setVersionCode(info.versionCode);
        } else {
            deviceConfig.setVersion("1.0");
            deviceConfig.setVersionCode(1);
        }

        // Each int in ApiConstants.KEY_CODES is cast to one char, in order, and the joined string
        // is passed to setDesKey.
        StringBuffer keySb = new StringBuffer();
        for (int keyCode : ApiConstants.KEY_CODES) {
            keySb.append((char) keyCode);
        }
        deviceConfig.setDesKey(keySb.toString());
        deviceConfig.setEmulator(DeviceUtils.isEmulator(this));
        String firmware = android.os.Build.VERSION.RELEASE;
        deviceConfig.setFirmware(firmware);
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        deviceConfig.setSdkVersion(sdkVersion);
        String cup = DeviceUtils.getCpuAbi();
        deviceConfig.setAbi(cup);

        // 设置屏幕分辨率
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // Resolution is stored as width "x" height in pixels; for example, 1080 by 1920 gives
        // "1080x1920".
        deviceConfig.setResolution(dm.widthPixels + "x" + dm.heightPixels);
        deviceConfig.setDensity(String.valueOf(DeviceUtils.getDensityDpi(dm)));
    }

    /**
     * One handler serves five views, and the binder attaches it to each id with a debounced
     * listener.
     */
    @OnClick({R.id.device_icon, R.id.bracelet_name_lay, R.id.fire_version_lay, R.id.restart, R.id.close})
    public void onClickItem(View view) {
        switch (view.getId()) {
            case R.id.bracelet_name_lay: {
                //修改手环昵称
                Intent intent = new Intent(this, EditEquipmentNameFrame.class);
                intent.setPackage(application.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            }
            case R.id.fire_version_lay: {
                //查询手环固件版本
                braceletMac = application.getSharedPrefManager().getUserInfo().getEquipmentInfo().getMac();
                if (!CommonUtils.isEmptyString(braceletMac)) {
                    // If connected, the firmware is queried directly. If not connected but
                    // Bluetooth is on, the connecting view is shown and a connection is started,
                    // whose progress arrives as handler messages. If Bluetooth is off, the code
                    // disconnects, resets the cached firmware info and shows a toast.
                    if (application.isConnectDevice()) {
                        application.getMBluetoothServiceWrap().getFirmWareVersion(application);
                    } else {
                        if (application.getMBluetoothServiceWrap().checkBluetoothEnabled()) {
                            showConnectView();
                            application.getMBluetoothServiceWrap().connBluetoothDevice(braceletMac);
                        } else {
                            application.getMBluetoothServiceWrap().disConnBluetoothDevice();
                            application.getPhoRawCache().reInitEquipmentFireWareInfo();
                            Toast.makeText(application, R.string.unable_to_conn, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            }
            case R.id.restart:
                //重启手环硬件
                application.getMBluetoothServiceWrap().sendReStartDeviceRequest(this);
                break;
            case R.id.close: {
                //关闭手环
                showCloseDeviceDialog();
                break;
            }
            case R.id.device_icon:
                braceletMac = application.getSharedPrefManager().getUserInfo().getEquipmentInfo().getMac();
                // The icon acts only while disconnected. Unlike the firmware row, an empty MAC
                // here falls through to the disconnect-and-toast branch.
                if (!application.isConnectDevice()) {
                    if (!CommonUtils.isEmptyString(braceletMac)
                            && application.getMBluetoothServiceWrap().checkBluetoothEnabled()) {
                        showConnectView();
                        application.getMBluetoothServiceWrap().connBluetoothDevice(braceletMac);
                    } else {
                        application.getMBluetoothServiceWrap().disConnBluetoothDevice();
                        application.getPhoRawCache().reInitEquipmentFireWareInfo();
                        Toast.makeText(application, R.string.unable_to_conn, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    private void showCloseDeviceDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(application.getMWindowToken());
        builder.setTitle(getResources().getString(R.string.tips));
        builder.setMessage(getResources().getString(R.string.setting_close_device_content_tips));
        builder.setNegativeButton(getResources().getString(R.string.dialog_btn_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ((PhoApplication) application).getMBluetoothServiceWrap().sendCloseDeviceRequest(SysSettingBraceletFrame.this);
            }
        });
        builder.create().show();
    }

    @Override
    public void subHandleMessage(Message msg) {
        super.subHandleMessage(msg);
        // Code 5515 shows the connecting view. Code 11002 hides it and, if now connected, requests
        // the firmware version so a later refresh can show it. Codes 11003, 11005 and 11006 only
        // hide it.
        switch (msg.what) {
            case 5515:
                showConnectView();
                break;
            case 11002:
                dissConectView();
                // 已连接时查询固件版本
                if (application.isConnectDevice()) {
                    application.getMBluetoothServiceWrap().getFirmWareVersion(application);
                }
                break;
            case 11003:
            case 11005:
            case 11006:
                dissConectView();
                break;
            default:
                break;
        }
        // Runs after every message, including codes not listed above.
        refreshView();
    }

    @Override
    public void receiveResult(TaskMark taskMark, ActionException exception, Object retValue) {
        // The progress dialog is dismissed for every task result, successful or not.
        dismissProgressDialog();
        // Status 0 counts as success here: a UserCfgTaskMark saves pendingIsAdd to preferences,
        // and a WristbandTaskMark ends the screen. Other results only refresh the view.
        if (taskMark instanceof UserCfgTaskMark && taskMark.getTaskStatus() == 0) {
            UserConfig userConfig = userInfo.getUserConfig();
            userConfig.setIsAdd(pendingIsAdd);
            application.getSharedPrefManager().saveUserConfig(userConfig);
        } else if (taskMark instanceof WristbandTaskMark && taskMark.getTaskStatus() == 0) {
            finish();
        }
        refreshView();
    }

    @Override
    public void restartSuccessResult() {
        Toast.makeText(application, application.getResources().getString(R.string.setting_restart_restart_device_success), Toast.LENGTH_LONG).show();
    }

    @Override
    public void restartFailedResult() {
        Toast.makeText(application, application.getResources().getString(R.string.setting_restart_restart_device_failed), Toast.LENGTH_LONG).show();
    }

    @Override
    public void closeSuccessResult() {
        // refreshView runs before disconnBluetoothDevice, so it reflects the connection state at
        // that moment rather than after the disconnect.
        refreshView();
        Toast.makeText(SysSettingBraceletFrame.this, R.string.setting_close_device_success_tips, Toast.LENGTH_SHORT).show();
        application.getMBluetoothServiceWrap().disConnBluetoothDevice();
    }

    @Override
    public void closeFailedResult() {
        Toast.makeText(application, application.getResources().getString(R.string.setting_close_device_failed), Toast.LENGTH_LONG).show();
    }

}
