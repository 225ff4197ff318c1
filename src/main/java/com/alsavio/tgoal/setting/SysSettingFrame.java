/*
 * A settings screen that shows the stored user's avatar, position, nickname, team, member number
 * and bracelet binding state, and sends taps to the matching detail screens. onCreate sets the
 * layout and asks for READ_PHONE_STATE; once it is granted, setupContentView fills the
 * application's DeviceConfig with identifiers, version, display and CPU details. onResume sets the
 * title and calls refreshUserInfo, which stores the user from the shared preferences manager in
 * userInfo. onClickItem later reads that field, so it relies on a refresh having run first.
 * Handler messages about the bracelet show or hide a connect view and then refresh the same
 * labels.
 */
package com.alsavio.tgoal.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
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
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.TeamInfo;
import com.alsavio.tgoal.frame.ShopFrame;
import com.alsavio.tgoal.frame.UseHelpArticleFrame;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.t.seldetro.bean.DeviceConfig;
import com.t.seldetro.util.DeviceUtils;
import com.t.seldetro.util.ApiConstants;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.permission.PermissionActivity;
import com.t.goalui.view.CustomFontTextView;
import com.zbar.lib.CaptureActivity;

public class SysSettingFrame extends BackToolBarActivity
{
    /**
     * Holds the user from the last refreshUserInfo call, or null when none is stored. The bracelet
     * row's click branch reads it.
     */
    private BaseUserInfo userInfo;

    @Bind(R.id.user_icon)
    CommonDraweeView userIcon; //头像网络图片
    @Bind(R.id.positionOne)
    CustomFontTextView userPosition1; //位置
    @Bind(R.id.user_name)
    TextView userName; //昵称
    @Bind(R.id.user_team_number)
    TextView userNumber; //队员号
    @Bind(R.id.team_name)
    TextView teamName; //战队昵称
    @Bind(R.id.already_bind_title)
    TextView areadyBind; //已绑定设备
    @Bind(R.id.bindState)
    TextView bindState; //绑定状态
    @Bind(R.id.user_tema_nom_s)
    TextView userTemaNomStr; //用户号
    @Bind(R.id.user_tema_name_s)
    TextView userTemaNameStr; //昵称
    @Bind(R.id.bracelet_bind_status_s)
    TextView braceletBindStatusStr; //手环绑定状态
    /**
     * These four labels get their text from string resources on each refresh, and they are also
     * click targets that open their own screens.
     */
    @Bind(R.id.setting_about_us)
    TextView aboutUs;
    @Bind(R.id.main_shop_lay)
    TextView shopStr;
    @Bind(R.id.setting_set_lay)
    TextView settingStr;
    @Bind(R.id.wechat_sport)
    TextView weChatTutorial; //微信运动教程


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sys_setting_frame);

        // setupContentView is called only from the granted callback because reading the device id
        // needs this permission. Any exception it throws is printed and swallowed, so the screen
        // still opens and DeviceConfig keeps whatever was set before the failure.
        checkPermission(new PermissionActivity.GrantedCallback() {
            @Override
            public void superPermission() {
                try {
                    setupContentView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "android.permission.READ_PHONE_STATE");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title and the labels are set again on every resume, so edits made in the screens
        // opened from here show when the user comes back.
        titleView.setText(getTitleViewText());
        refreshUserInfo();
    }

    @Override
    protected String getTitleViewText() {
        return this.getResources().getString(R.string.setting_title);
    }

    private void refreshUserInfo() {
        // The static labels are set from resources before any user data is read, so they are
        // filled even when no user is stored.
        userTemaNomStr.setText(R.string.setting_user_tema_nom);
        userTemaNameStr.setText(R.string.setting_user_tema_name);
        aboutUs.setText(R.string.setting_about_us_title);
        shopStr.setText(R.string.main_shop);
        settingStr.setText(R.string.setting_setting);
        areadyBind.setText(R.string.setting_already_bind_device);
        weChatTutorial.setText(R.string.setting_instructions);

        // The user is read again on each refresh instead of being kept from onCreate, and the
        // field is overwritten with the result, which may be null.
        userInfo = application.getSharedPrefManager().getUserInfo();
        if (userInfo != null) {
            // The avatar is loaded only when a URL is present. With an empty URL the view is left
            // as it was.
            if (!CommonUtils.isEmptyString(userInfo.getAvatatUrl()))
                userIcon.loadImageUrl(userInfo.getAvatatUrl(), R.drawable.user_default_icon);

            //头像位置
            showPosition(userInfo);
            //用户昵称
            if (!CommonUtils.isEmptyString(userInfo.getNickName())) {
                // An empty nickname leaves the label unchanged instead of blanking it.
                userName.setText(userInfo.getNickName());
            }

            // Team name order: the TeamInfo object's name first, then the user's own team name
            // string, then the team_name_empty text. A non-null TeamInfo wins even if its name is
            // empty.
            TeamInfo teamInfo = userInfo.getTeamInfo();
            if (teamInfo != null) teamName.setText(teamInfo.getTeamName());
            else if (!CommonUtils.isEmptyString(userInfo.getTeamName()))
                teamName.setText(userInfo.getTeamName());
            else teamName.setText(R.string.team_name_empty);
            //用户队员号
            userNumber.setText(userInfo.getTeamNo() + "");
        }

        // Unbound means there is no user or the equipment MAC is empty. In that case the state
        // shows the unbound mark in gray, the already-bound title is hidden, and the status falls
        // back to its default string. For example, a user with MAC "" takes this branch even
        // though the nickname and team were filled in above.
        if (userInfo == null || CommonUtils.isEmptyString(userInfo.getEquipmentInfo().getMac())) {
            bindState.setText(R.string.device_un_bank_mark);
            bindState.setTextColor(getResources().getColor(R.color.setting_gray_text_color_5b));
            areadyBind.setVisibility(View.GONE);
            braceletBindStatusStr.setText(R.string.setting_bracelet_bind_status);
        } else {
            // When bound, the device's hand equipment name is shown, and the state text and colour
            // follow the application's connection flag: gray for connected, green for not
            // connected.
            areadyBind.setVisibility(View.VISIBLE);
            braceletBindStatusStr.setText(userInfo.getEquipmentInfo().getHandEquipName());
            if (application.isConnectDevice()) {
                bindState.setText(R.string.main_connected_bracelet_state);
                bindState.setTextColor(getResources().getColor(R.color.setting_gray_text_color_5b));
            } else {
                bindState.setText(R.string.device_un_connect_mark);
                bindState.setTextColor(getResources().getColor(R.color.common_green_color));
            }
        }
    }

    /**
     * 收集设备信息写入DeviceConfig
     * <p>注意：<Br> 读取IMEI需要 android.permission.READ_PHONE_STATE 权限</p>
     *
     * @throws Exception 异常对象
     */
    protected void setupContentView() throws Exception {
        // Every value below is written onto the object the application returns, so other code that
        // reads that DeviceConfig sees them.
        final DeviceConfig deviceConfig = application.getDeviceConfig();
        // 获取设备唯一标识：IMEI
        final TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // getDeviceId needs READ_PHONE_STATE, which is why this method runs only after that grant.
        // If it throws, none of the later fields are set.
        deviceConfig.setImei(tm.getDeviceId());
        WifiManager wifiMgr;
        WifiInfo info;
        // The Wi-Fi MAC is read in its own try block, so a failure there leaves only mac unset and
        // the model, version and display fields are still filled.
        try {
            wifiMgr = ((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE));
            info = wifiMgr.getConnectionInfo();
            deviceConfig.setMac(info.getMacAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 获取设备信息：型号
        deviceConfig.setModel(Build.MODEL);
        // 获取版本名称和编码
        final PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        // If no package info is returned, the version falls back to "1.0" with code 1.
        if (packageInfo != null) {
            deviceConfig.setVersion(packageInfo.versionName);
            deviceConfig.setVersionCode(packageInfo.versionCode);
        } else {
            deviceConfig.setVersion("1.0");
            deviceConfig.setVersionCode(1);
        }
        // 由字符编码数组拼出des key
        final StringBuffer sb = new StringBuffer();
        // Each int in ApiConstants.KEY_CODES is cast to a char and appended in array order, so an
        // array of n codes gives an n-character key.
        for (int code : ApiConstants.KEY_CODES) sb.append((char) code);
        deviceConfig.setDesKey(sb.toString());
        deviceConfig.setEmulator(DeviceUtils.isEmulator(this));
        deviceConfig.setFirmware(Build.VERSION.RELEASE);
        deviceConfig.setSdkVersion(Build.VERSION.SDK_INT);
        deviceConfig.setAbi(DeviceUtils.getCpuAbi());
        final WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Resolution is written as width, "x", then height in pixels; for example 1080 and 1920
        // give "1080x1920". The density dpi is stored as its decimal string.
        deviceConfig.setResolution(metrics.widthPixels + "x" + metrics.heightPixels);
        deviceConfig.setDensity(String.valueOf(DeviceUtils.getDensityDpi(metrics)));
    }

    /**
     * 设置头像职务
     *
     * @param user 用户信息
     */
    private void showPosition(BaseUserInfo user) {
        // An empty position leaves the label unchanged. Otherwise the value is split on commas and
        // only the first code is shown; for example "6,9" gives p1 "6", which selects the cmf text
        // on the green background.
        final String position = user.getPosition();
        if (!CommonUtils.isEmptyString(position)) {
            final String positionArr[] = position.split(",");
            final String p1 = positionArr[0];
            // Codes 0 to 12 each map to a text and a colour group: 0 yellow, 1 to 3 blue, 4 to 8
            // green, 9 to 12 red. Any other first code, such as "13" or " 6" with a leading space,
            // matches no branch and the label keeps its previous text and background.
            if (p1.equals("0")) {
                userPosition1.setText(getString(R.string.gk_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_yellow_bg);
            } else if (p1.equals("1")) {
                userPosition1.setText(getString(R.string.lb_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
            } else if (p1.equals("2")) {
                userPosition1.setText(getString(R.string.cb_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
            } else if (p1.equals("3")) {
                userPosition1.setText(getString(R.string.rb_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
            } else if (p1.equals("4")) {
                userPosition1.setText(getString(R.string.dmf_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_green_bg);
            } else if (p1.equals("5")) {
                userPosition1.setText(getString(R.string.lmf_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_green_bg);
            } else if (p1.equals("6")) {
                userPosition1.setText(getString(R.string.cmf_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_green_bg);
            } else if (p1.equals("7")) {
                userPosition1.setText(getString(R.string.rmf_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_green_bg);
            } else if (p1.equals("8")) {
                userPosition1.setText(getString(R.string.amf_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_green_bg);
            } else if (p1.equals("9")) {
                userPosition1.setText(getString(R.string.lwf_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_red_bg);
            } else if (p1.equals("10")) {
                userPosition1.setText(getString(R.string.ss_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_red_bg);
            } else if (p1.equals("11")) {
                userPosition1.setText(getString(R.string.rwf_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_red_bg);
            } else if (p1.equals("12")) {
                userPosition1.setText(getString(R.string.cf_english_text));
                userPosition1.setBackgroundResource(R.drawable.user_preview_position_red_bg);
            }
        }
    }

    @OnClick({R.id.user_info_lay, R.id.bind_state_lay, R.id.setting_about_us, R.id.main_shop_lay, R.id.setting_set_lay, R.id.wechat_sport})
    public void onClickItem(View v) {
        // Each branch builds an explicit intent limited to the application's package, with
        // SINGLE_TOP set so a target already on top is reused instead of stacked again.
        Intent intent = null;
        switch (v.getId()) {
            //个人信息
            case R.id.user_info_lay:
                intent = new Intent(this, SysSettingUserInfoFrame.class);
                intent.setPackage(application.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            //手环状态
            case R.id.bind_state_lay:
                // An empty MAC means no bracelet is bound, so the tap opens the scanner to pair
                // one. Otherwise it opens the bracelet detail screen.
                if (CommonUtils.isEmptyString(userInfo.getEquipmentInfo().getMac())) {
                    openCaptureScanner();
                } else {
                    intent = new Intent(this, SysSettingBraceletFrame.class);
                    intent.setPackage(application.getPackageName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            //使用微信运动与教程
            case R.id.wechat_sport:
                intent = new Intent(this, UseHelpArticleFrame.class);
                intent.setPackage(application.getPackageName());
                // addFlags has the same effect as setFlags in the other branches because the
                // intent is new.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                // This screen is started through the application context rather than the activity,
                // which is why NEW_TASK is set on this intent.
                application.startActivity(intent);
                break;
            //微店
            case R.id.main_shop_lay:
                intent = new Intent(this, ShopFrame.class);
                intent.setPackage(application.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            //设置
            case R.id.setting_set_lay:
                intent = new Intent(this, SysSettingAccountFrame.class);
                intent.setPackage(application.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            //关于我们
            case R.id.setting_about_us:
                intent = new Intent(this, SysSettingAboutFrame.class);
                intent.setPackage(application.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    //扫描配对手环
    private void openCaptureScanner() {
        // The scanner is started only from the callback for the CAMERA grant.
        checkPermission(new PermissionActivity.GrantedCallback() {
            @Override
            public void superPermission() {
                Intent intent = new Intent(SysSettingFrame.this, CaptureActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage(((PhoApplication) application).getPackageName());
                startActivity(intent);
            }
        }, "android.permission.CAMERA");
    }

    @Override
    public void subHandleMessage(Message message) {
        // The base class handles the message first; then only the listed codes change the connect
        // view.
        super.subHandleMessage(message);
        switch (message.what) {
            case 5515: //显示手环连接视图
                showConnectView();
                break;
            case 11002:
            case 11003:
            case 11005:
            case 11006: //隐藏手环连接视图
                dissConectView();
                break;
        }
        // The labels are refreshed after every message, including codes not matched above, so the
        // bound and connected state follows the latest application state.
        refreshUserInfo();
    }
}
