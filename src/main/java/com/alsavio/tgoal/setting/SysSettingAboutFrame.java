/*
 * Shows the about screen. After the layout is set, a READ_PHONE_STATE permission check gates
 * setupContentView, which writes device, package and display details into the application's shared
 * DeviceConfig. Each onResume sets the title and copies the config's version string into the
 * version label, so the label shows whatever version the config holds at that moment. Taps on the
 * four rows reach onClickItem, which either starts a client update check or opens a help, contact
 * or feedback screen.
 */
package com.alsavio.tgoal.setting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.frame.ContactUsFrame;
import com.alsavio.tgoal.frame.SettingFeedBackFrame;
import com.alsavio.tgoal.frame.UseHelpArticleFrame;
import com.t.seldetro.bean.DeviceConfig;
import com.t.seldetro.util.DeviceUtils;
import com.t.seldetro.util.ApiConstants;
import com.t.goalui.permission.PermissionActivity;

/**
 * @Comment 关于我们
 */

public class SysSettingAboutFrame extends BackToolBarActivity {

    @Bind(R.id.version)
    TextView appVersionMark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sys_setting_about_frame);
        // setupContentView runs only through the granted callback. Any exception it throws is
        // printed and dropped here, leaving the config filled only up to the failing step.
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
        // Runs on every resume, not just the first, so the title and version label are set again
        // after the user returns from another screen.
        refreshViews();
    }

    private void refreshViews() {
        titleView.setText(getTitleViewText());
        //更新版本号
        appVersionMark.setText(application.getDeviceConfig().getVersion());
    }

    @Override
    protected String getTitleViewText() {
        return getResources().getString(R.string.setting_about_us_title);
    }


    protected void setupContentView() throws Exception {
        DeviceConfig config = application.getDeviceConfig();
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // Unlike the MAC lookup below, this call has no catch of its own, so if it throws, none of
        // the later config fields are set.
        String device_id = tm.getDeviceId();
        config.setImei(device_id);

        try {
            WifiManager wifi = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            config.setMac(mac);
        } catch (Exception e) {
            e.printStackTrace();
        }

        config.setModel(Build.MODEL);

        // Looks up this app's own package. The else branch falls back to version "1.0" and code 1
        // only when no PackageInfo object is returned.
        PackageInfo version = getPackageManager().getPackageInfo(getPackageName(), 0);
        if (version != null) {
            config.setVersion(version.versionName);
            config.setVersionCode(version.versionCode);
        } else {
            config.setVersion("1.0");
            config.setVersionCode(1);
        }

        // Builds the key string by casting each int in ApiConstants.KEY_CODES to a char and
        // appending it in array order.
        StringBuffer key = new StringBuffer();
        for (int cd : ApiConstants.KEY_CODES)
            key.append((char) cd);
        String k = key.toString();
        config.setDesKey(k);
        config.setEmulator(DeviceUtils.isEmulator(this));
        config.setFirmware(android.os.Build.VERSION.RELEASE);
        config.setSdkVersion(android.os.Build.VERSION.SDK_INT);
        config.setAbi(DeviceUtils.getCpuAbi());

        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Stored as width, then an x, then height, so a 1080 by 1920 display gives "1080x1920".
        config.setResolution(displayMetrics.widthPixels + "x" + displayMetrics.heightPixels);
        config.setDensity(String.valueOf(DeviceUtils.getDensityDpi(displayMetrics)));
    }

    @OnClick({R.id.version_lay, R.id.use_help_lay, R.id.connect_us_lay, R.id.feedback})
    public void onClickItem(View v) {
        Intent intent;
        // All four bound ids reach this switch. The last three start their screen through the
        // application context, which is why FLAG_ACTIVITY_NEW_TASK is added. SINGLE_TOP reuses the
        // screen when it is already on top of its task instead of stacking a second copy.
        switch (v.getId()) {
            case R.id.version_lay:
                //检查更新
                application.getServiceWraper().checkClientUpdate(application, application.getTaskMarkPool().createClientUpdateTaskMark(true));
                break;
            case R.id.use_help_lay://  使用帮助

                intent = new Intent(this, UseHelpArticleFrame.class);
                intent.setPackage(application.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                application.startActivity(intent);
                break;
            case R.id.connect_us_lay://  联系我们
                intent = new Intent(this, ContactUsFrame.class);
                intent.setPackage(application.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                application.startActivity(intent);
                break;
            case R.id.feedback:
                intent = new Intent(this, SettingFeedBackFrame.class);
                intent.setPackage(application.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                application.startActivity(intent);
                break;
        }
    }
}
