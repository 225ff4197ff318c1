/*
 * Shows the account settings screen. As on the about screen, onCreate sets the layout and, once
 * READ_PHONE_STATE is granted, setupContentView fills the application's shared DeviceConfig. Each
 * onResume reapplies the title, the row labels, the language label taken from the saved app
 * language, and the user's phone in masked form. onClickItem opens the language, phone or password
 * screens. For logout it shows a confirmation dialog whose OK button sends a message to the
 * application and then opens AccountFrame.
 */
package com.alsavio.tgoal.setting;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.frame.AccountFrame;
import com.alsavio.tgoal.frame.LanguageListFrame;
import com.alsavio.tgoal.frame.UpdatePassWordFrame;
import com.alsavio.tgoal.frame.UpdateUserPhoneFrame;
import com.alsavio.tgoal.view.CommonDialog;
import com.t.seldetro.bean.DeviceConfig;
import com.t.seldetro.util.ApiConstants;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.util.DeviceUtils;
import com.t.goalui.permission.PermissionActivity;

/**
 * @Comment 账号管理界面
 */

public class SysSettingAccountFrame extends BackToolBarActivity {

    @Bind(R.id.language)
    TextView language;
    @Bind(R.id.language_s)
    TextView languageStr;
    @Bind(R.id.modify_account_title)
    TextView modifuAccountTitle;
    @Bind(R.id.update_pass_lay)
    TextView modifyPassWordTitle;
    @Bind(R.id.update_phone)
    TextView amendAccount;

    @Bind(R.id.login_out)
    TextView loginOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sys_setting_account_frame);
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
        // Reapplies every label and value on each resume, so the text reflects the current
        // resources, saved language and user info whenever the screen comes back to the front.
        refreshViews();
    }

    private void refreshViews() {
        titleView.setText(getTitleViewText());
        languageStr.setText(R.string.setting_language);
        modifuAccountTitle.setText(R.string.setting_update_phone_title);
        modifyPassWordTitle.setText(R.string.setting_update_pass_title);
        loginOut.setText(R.string.setting_login_out);
        // appLanguage must not be null. "zh" maps to the Chinese label, "hk" to the tw label, and
        // any other value to English.
        String appLanguage = application.getSharedPrefManager().getAppLanguage();
        if (appLanguage.equals("zh")) {
            language.setText(application.getResources().getString(R.string.setting_language_zh));
        } else if (appLanguage.equals("hk")) {
            language.setText(application.getResources().getString(R.string.setting_language_tw));
        } else {
            language.setText(application.getResources().getString(R.string.setting_language_en));
        }
        // getUserInfo() is dereferenced directly, so it must not return null. When isEmptyString
        // reports the phone empty, it is shown as is, without masking.
        String phone = application.getSharedPrefManager().getUserInfo().getUserPhone();
        if (!CommonUtils.isEmptyString(phone)) {
            // Keeps the first three characters and everything from index 7 on, putting four stars
            // in place of indices 3 to 6. For example, "12345678901" becomes "123****8901". A
            // non-empty phone needs at least 7 characters here, because substring(7, ...) throws
            // on shorter input.
            phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        }
        amendAccount.setText(phone);
    }

    @Override
    protected String getTitleViewText() {
        return getResources().getString(R.string.setting_setting);
    }


    /**
     * Fills the shared DeviceConfig in order. A throw stops the remaining steps, except the device
     * id and MAC lookups, which catch their own failures.
     */
    protected void setupContentView() throws Exception {
        DeviceConfig config = application.getDeviceConfig();
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String device_id = tm.getDeviceId();
            config.setImei(device_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            config.setMac(mac);
        } catch (Exception e) {
            e.printStackTrace();
        }

        config.setModel(Build.MODEL);

        // Falls back to version "1.0" and code 1 only when the returned PackageInfo is null.
        PackageInfo version = getPackageManager().getPackageInfo(getPackageName(), 0);
        if (version != null) {
            config.setVersion(version.versionName);
            config.setVersionCode(version.versionCode);
        } else {
            config.setVersion("1.0");
            config.setVersionCode(1);
        }

        // Each int of ApiConstants.KEY_CODES becomes one char, appended in array order, to form
        // the key string stored in the config.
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
        // Written as width, x, height, so a 720 by 1280 display yields "720x1280".
        config.setResolution(displayMetrics.widthPixels + "x" + displayMetrics.heightPixels);
        config.setDensity(String.valueOf(DeviceUtils.getDensityDpi(displayMetrics)));
    }


    /**
     * Builds and shows a two-button confirmation. Cancel only dismisses the dialog; all logout
     * work happens in the OK handler.
     */
    private void showLogoutDialog() {

        CommonDialog.Builder builder = new CommonDialog.Builder(application.getMWindowToken());

        builder.setTitle(getResources().getString(R.string.dialog_login_out_title));
        builder.setMessage(getResources().getString(R.string.dialog_login_out_context));

        builder.setNegativeButton(getResources().getString(R.string.dialog_btn_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });


        builder.setPositiveButton(getResources().getString(R.string.dialog_btn_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed first, then the message is handed to the
                        // application, and only after that is AccountFrame started.
                        dialog.dismiss();
                        Message msg = Message.obtain();
                        // 退出登录消息
                        msg.what = 5519;
                        ((PhoApplication) application).handleMobMessage(msg);
                        // Started from the application context, which is why
                        // FLAG_ACTIVITY_NEW_TASK is needed. SINGLE_TOP reuses AccountFrame if it
                        // is already on top of its task.
                        Intent i = new Intent(application, AccountFrame.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setPackage(((PhoApplication) application).getPackageName());
                        ((PhoApplication) application).startActivity(i);
                    }
                });

        builder.create().show();
    }


    @OnClick({R.id.language_lay, R.id.update_phone_lay, R.id.update_pass_lay, R.id.login_out})
    public void onClickItem(View v) {
        Intent intent;
        // Dispatches on the tapped view's id. The four cases match the ids listed in @OnClick, so
        // an id added to one list needs a matching entry in the other.
        switch (v.getId()) {
            case R.id.language_lay:
                //修改语言
                intent = new Intent(this, LanguageListFrame.class);
                intent.setPackage(application.getPackageName());
                // setFlags replaces any earlier flags rather than OR-ing them, so only NEW_TASK is
                // set. This case starts from the activity itself, while the next two start through
                // the application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.update_phone_lay:
                // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK. SINGLE_TOP
                // here reuses UpdateUserPhoneFrame when it is already on top.
                Intent intent2 = new Intent(application, UpdateUserPhoneFrame.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent2.setPackage(application.getPackageName());
                application.startActivity(intent2);
                break;

            case R.id.update_pass_lay:
                Intent intent1 = new Intent(application, UpdatePassWordFrame.class);
                // Sets NEW_TASK alone, without the SINGLE_TOP used for the phone screen.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.setPackage(application.getPackageName());
                application.startActivity(intent1);
                break;

            case R.id.login_out:
                // Logout goes through the confirmation dialog instead of acting on the first tap.
                showLogoutDialog();
                break;
        }
    }

}
