/*
 * Splash screen that decides where the app goes next and can show a downloaded ad in between.
 * onCreate asks the server for ad info, which arrives in receiveResult. That callback downloads
 * the ad image into a local file named by the MD5 of its URL, so a later launch can show it.
 * Granting phone-state permission fills the shared DeviceConfig. After 1.5 s, granting storage
 * permission, or denying either, leads to checkSplashAd. That shows the cached ad with a 3 s
 * auto-skip, or goes straight to goToNextFrame, which opens the account screen or the main screen.
 */
package com.alsavio.tgoal.frame;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.alsavio.tgoal.NoToolBarActivity;
import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.WebItemInfo;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.alsavio.tgoal.task.IdleTaskMark;
import com.alsavio.tgoal.util.AnimationUtils;
import com.alsavio.tgoal.util.PackageUtils;
import com.seldetro.DebugLog;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.bean.Banner;
import com.t.seldetro.bean.DeviceConfig;
import com.t.seldetro.service.ActionException;
import com.t.seldetro.util.ApiConstants;
import com.t.seldetro.util.BitmapUtils;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.util.DeviceUtils;
import com.t.seldetro.util.StorageUtils;
import com.t.seldetro.util.crypto.HashUtils;
import com.t.goalui.permission.PermissionActivity;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SplashFrame extends NoToolBarActivity implements ResultReceiver {

    /**
     * Time the ad stays up before skipRunnable moves on, counted from showAdImage.
     */
    private static final int DELAY_MS = 3000;
    /**
     * Wait after onCreate before the storage permission request and the ad check run.
     */
    public static final int SHOW_DELAY_MS = 1500;

    @Bind(R.id.launcher_skip)
    TextView skipView;
    @Bind(R.id.splash_frame_ad_iv)
    ImageView adImage;
    @Bind(R.id.load_img)
    CommonDraweeView loadImg;

    /**
     * Both checkSplashAd and receiveResult set this key, and the download callback uses it to name
     * the saved file, so the same URL always maps to the same file.
     */
    private String adImageKey;//图片的key
    private String adImagePath;//广告也图片路径
    private Handler handler;

    private Runnable permissionRunnable;
    private Runnable skipRunnable;

    Timer countdownTimer = new Timer();
    /**
     * Starts at 3 and is decremented only by countdownTask; showAdImage first shows it as 3.
     */
    private int countdownSeconds = 3;
    /**
     * Set to false only by a banner of type -1, so tapping such an ad leaves the splash screen
     * open.
     */
    private boolean autoFinish = true;

    /**
     * A TimerTask can be scheduled only once, so showAdImage must not run twice on one instance.
     * The Timer thread hands each tick to the UI thread because it changes skipView.
     */
    TimerTask countdownTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Ticks go 3→2→1→0→-1. On the tick that reaches -1 the timer is cancelled and
                    // the label hidden. With DELAY_MS at 3 s, skipRunnable usually leaves before
                    // that.
                    countdownSeconds--;
                    skipView.setText(getResources().getString(R.string.splash_skip, countdownSeconds + ""));
                    if (countdownSeconds < 0) {
                        countdownTimer.cancel();
                        skipView.setVisibility(View.GONE);
                    }
                }
            });
        }
    };

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_frame);
        // Starts the ad info request and passes this activity as the ResultReceiver; the result
        // comes back in receiveResult under an IdleTaskMark.
        IdleTaskMark mark = application.getTaskMarkPool().createADInfoTaskMark();
        application.getServiceWraper().getADInfo(this, mark);//获取广告

        handler = new Handler();

        // The device ID read in initRootView needs this permission, so the device info is
        // collected only in the grant callback. Failures there are printed and do not stop the
        // splash flow.
        checkPermission(new PermissionActivity.GrantedCallback() {
            @Override
            public void superPermission() {
                try {
                    initRootView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, Manifest.permission.READ_PHONE_STATE);

        // Runs once after SHOW_DELAY_MS. Only granting storage leads here to checkSplashAd; a
        // denial goes through onPermissionsDenied instead.
        permissionRunnable = new Runnable() {
            @Override
            public void run() {
                checkPermission(new PermissionActivity.GrantedCallback() {
                    @Override
                    public void superPermission() {
                        if (handler != null) {
                            // Drops any still-pending copy so the ad check is not started a second
                            // time.
                            handler.removeCallbacks(permissionRunnable);
                        }
                        checkSplashAd();
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        };
        handler.postDelayed(permissionRunnable, SHOW_DELAY_MS);

    }

    /**
     * Fills the application-wide DeviceConfig. An exception from getDeviceId or getPackageInfo
     * aborts every later field, and the caller only prints it.
     */
    protected void initRootView() throws Exception {
        DeviceConfig deviceConfig = application.getDeviceConfig();
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        deviceConfig.setImei(deviceId);
        // The MAC lookup has its own try so that a failure there still lets model, version and the
        // other fields be set.
        try {
            WifiManager wifiMan = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            deviceConfig.setMac(wifiInfo.getMacAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }
        deviceConfig.setModel(Build.MODEL);

        PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
        if (pi != null) {
            deviceConfig.setVersion(pi.versionName);
            deviceConfig.setVersionCode(pi.versionCode);
        } else {
            deviceConfig.setVersion("1.0");
            deviceConfig.setVersionCode(1);
        }
        // The DES key is rebuilt at run time by turning each int in ApiConstants.KEY_CODES into a
        // char, in order.
        StringBuffer sb = new StringBuffer();
        for (int i : ApiConstants.KEY_CODES) {
            sb.append((char) i);
        }
        deviceConfig.setDesKey(sb.toString());
        deviceConfig.setEmulator(DeviceUtils.isEmulator(this));
        deviceConfig.setFirmware(Build.VERSION.RELEASE);
        deviceConfig.setSdkVersion(Build.VERSION.SDK_INT);
        deviceConfig.setAbi(DeviceUtils.getCpuAbi());

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // A 1080-pixel-wide, 1920-pixel-tall display gives "1080x1920".
        deviceConfig.setResolution(dm.widthPixels + "" + "x" + dm.heightPixels);
        deviceConfig.setDensity(String.valueOf(DeviceUtils.getDensityDpi(dm)));
    }

    private void openAccountFrame() {
        Intent intent = new Intent(this, AccountFrame.class);
        // NEW_TASK with SINGLE_TOP, followed by finish(), leaves the splash screen off the back
        // stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setPackage(getPackageName());
        startActivity(intent);
        finish();
    }

    /**
     * Before opening the main screen, resumes push if it was stopped and registers the current
     * user ID as the push alias. This way pushes are tied to the user who is entering.
     */
    private void openMainFrame() {
        if (JPushInterface.isPushStopped(application)) {
            JPushInterface.resumePush(application);
        }
        JPushInterface.setAlias(application, String.valueOf(application.getCurrentUserId()), null);
        BasicPushNotificationBuilder bpb = new BasicPushNotificationBuilder(application);
        bpb.statusBarDrawable = R.drawable.app_icon;
        JPushInterface.setDefaultPushNotificationBuilder(bpb);
        DebugLog.error(false, "JPUSHINFO", "UserId: " + application.getCurrentUserId());
        Intent intent = new Intent(this, MainFrame.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setPackage(getPackageName());
        startActivity(intent);
        finish();
    }

    /**
     * Stops the pending permission step, fades in the cached ad, and then starts three exits. The
     * countdown label is tapped, the 3 s skipRunnable fires, or the ad is tapped.
     */
    private void showAdImage() {
        handler.removeCallbacks(permissionRunnable);
        adImage.setVisibility(View.VISIBLE);
        skipView.setVisibility(View.VISIBLE);
        skipView.setText(getResources().getString(R.string.splash_skip, countdownSeconds + ""));
        AnimationUtils.animatorUnAlpha(adImage, 500);
        // readBitMap loads from adImagePath, which checkSplashAd has just confirmed exists.
        adImage.setImageBitmap(BitmapUtils.readBitMap(adImagePath));

        // First tick after 1 s, then one every second.
        countdownTimer.schedule(countdownTask, 1000, 1000);

        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the timed skip keeps goToNextFrame from running twice.
                handler.removeCallbacks(skipRunnable);
                goToNextFrame();
            }
        });

        skipRunnable = new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(skipRunnable);
                goToNextFrame();
            }
        };
        handler.postDelayed(skipRunnable, DELAY_MS);

        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the banner from shared prefs again at tap time rather than keeping the one
                // checkSplashAd read.
                Banner bannerInfo = application.getSharedPrefManager().getADInfo();
                handleBannerClick(bannerInfo);
                // Finishes without calling goToNextFrame, so only the screen opened by
                // handleBannerClick remains. For type -1 the splash stays and skipRunnable still
                // fires.
                if (autoFinish) {
                    handler.removeCallbacks(skipRunnable);
                    finish();
                }
            }
        });
    }

    /**
     * Recomputes the needs-registration flag on every launch and saves it before routing. Example:
     * an empty nickname gives true and opens AccountFrame. A user ID of 0 also opens AccountFrame,
     * even with full profile data.
     */
    private void goToNextFrame() {
        BaseUserInfo userInfo = application.getSharedPrefManager().getUserInfo();
        if (CommonUtils.isEmptyString(userInfo.getPosition()) || CommonUtils.isEmptyString(userInfo.getNickName())) {
            userInfo.setNeedRegist(true);//判断为必须注册
        } else {
            userInfo.setNeedRegist(false);//否则为不用注册
        }
        application.getSharedPrefManager().saveUserInfo(userInfo);
        if (application.getCurrentUserId() == 0 || userInfo.isNeedRegist()) {
            openAccountFrame();
        } else {
            openMainFrame();
        }
    }

    /**
     * Shows the ad only if the stored banner has an image URL and that image is already on disk.
     * Otherwise it moves on at once, so a download never delays the splash.
     */
    private void checkSplashAd() {
        Banner bannerInfo = application.getSharedPrefManager().getADInfo();
        if (bannerInfo == null || TextUtils.isEmpty(bannerInfo.getImageUrl())) {
            goToNextFrame();
        } else {
            adImageKey = HashUtils.md5Encode(bannerInfo.getImageUrl());
            adImagePath = StorageUtils.getSplashAdPath() + "/" + adImageKey + ".jpg";
            File file = new File(adImagePath);
            if (file.exists()) {
                showAdImage();
            } else {
                goToNextFrame();
            }
        }
    }

    /**
     * Runs after the ad request. On task status 0 it downloads the banner image only if the file
     * is not yet on disk. The image is not shown now; it waits for a later launch.
     */
    @Override
    public void receiveResult(TaskMark taskMark, ActionException exception, Object result) {
        if (taskMark instanceof IdleTaskMark) {
            if (taskMark.getTaskStatus() == 0) {
                Banner bannerInfo = application.getSharedPrefManager().getADInfo();
                if (bannerInfo != null && !CommonUtils.isEmptyString(bannerInfo.getImageUrl())) {
                    adImageKey = HashUtils.md5Encode(bannerInfo.getImageUrl());
                    adImagePath = StorageUtils.getSplashAdPath() + "/" + adImageKey + ".jpg";
                    File file = new File(adImagePath);
                    if (!file.exists()) {
                        loadAdImage(bannerInfo.getImageUrl());
                    }
                }
            }
        }
    }

    /**
     * Loads the URL into the loadImg view so Fresco fetches and caches it. Once the final image is
     * set, the cached bitmap is written to the splash ad folder under adImageKey.jpg. Submit and
     * failure are ignored, so a failed download just leaves no file.
     */
    private void loadAdImage(final String url) {
        loadImg.loadImageUrl(url, new BaseControllerListener<ImageInfo>() {

            @Override
            public void onSubmit(String id, Object callerContext) {

            }

            @Override
            public void onFinalImageSet(
                    String id,
                    ImageInfo imageInfo,
                    Animatable anim) {
                // Relies on the image having just entered Fresco's cache for this URL.
                Bitmap bitmap = ((PhoApplication) application).getFrescoManager().getCachedBitmapFromFrescoLocalCache(url);
                BitmapUtils.saveBitmapToLocal(StorageUtils.getSplashAdPath(), bitmap, adImageKey + ".jpg");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {

            }
        });
    }

    /**
     * Routes by banner type. Any type above 4 starts a client update check. Types 1 and 2 open
     * friend and record screens, type 3 opens the web shop, and type 4 goes by paramUriType. Type
     * -1 only clears autoFinish, and other values do nothing.
     */
    private void handleBannerClick(Banner bannerInfo) {
        if (bannerInfo != null) {
            int type = bannerInfo.getType();
            // The first test sends every type above 4 to the update check, so the switch below
            // sees only values up to 4.
            if (bannerInfo.getType() > 4) {
                application.getServiceWraper().checkClientUpdate(application,
                        application.getTaskMarkPool().createClientUpdateTaskMark(false));
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                switch (type) {
                    case 1:
                        intent.setClass(application, UserFriendsFrame.class);
                        intent.setPackage(application.getPackageName());
                        intent.putExtra("m_new_friend_activity_intent", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        application.startActivity(intent);
                        break;
                    case 2:
                        intent.setClass(application, MyRecordListFrame.class);
                        intent.setPackage(application.getPackageName());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        application.startActivity(intent);
                        break;
                    case 3:
                        openWebShop(intent, bannerInfo);
                        break;
                    case 4:
                        // For -1, opens the web shop only when a URL is present. For 1 and 2,
                        // opens the banner URI in a separate app if its package is installed, and
                        // falls back to the web shop if it is not installed or the launch throws.
                        // Other values do nothing.
                        switch (bannerInfo.getParamUriType()) {
                            case -1:
                                if (!CommonUtils.isEmptyString(bannerInfo.getParamUrl())) {
                                    openWebShop(intent, bannerInfo);
                                }
                                break;
                            case 1:
                                if (PackageUtils.isPkgInstalled(application, "com.taobao.taobao")) {
                                    try {
                                        intent.setData(Uri.parse(bannerInfo.getParamUri()));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        application.startActivity(intent);
                                    } catch (Exception e) {
                                        openWebShop(intent, bannerInfo);
                                    }
                                } else {
                                    openWebShop(intent, bannerInfo);
                                }
                                break;
                            case 2:
                                if (PackageUtils.isPkgInstalled(application, "com.jingdong.app.mall")) {
                                    try {
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setData(Uri.parse(bannerInfo.getParamUri()));
                                        application.startActivity(intent);
                                    } catch (Exception e) {
                                        openWebShop(intent, bannerInfo);
                                    }
                                } else {
                                    openWebShop(intent, bannerInfo);
                                }
                                break;
                        }
                        break;
                    case -1:
                        autoFinish = false;
                        break;
                }
            }
        }
    }

    /**
     * Copies the banner's id, title, content, URL and image into a WebItemInfo and opens
     * WebShopFrame with it. It reuses the caller's VIEW intent and replaces its flags.
     */
    private void openWebShop(Intent intent, Banner bannerInfo) {
        WebItemInfo webItemInfo = new WebItemInfo();
        webItemInfo.setId(bannerInfo.getId());
        webItemInfo.setTitle(bannerInfo.getTitle());
        webItemInfo.setContent(bannerInfo.getContent());
        webItemInfo.setUrl(bannerInfo.getParamUrl());
        webItemInfo.setImageUrl(bannerInfo.getImageUrl());

        intent.setPackage(application.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("m_shop_intent", webItemInfo);
        intent.putExtra("outside_entrance_type", true);
        intent.setClass(application, WebShopFrame.class);
        application.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Removes permissionRunnable and skipRunnable so neither fires after destroy; the timer is
        // cancelled for the same reason.
        handler.removeCallbacksAndMessages(null);
        countdownTimer.cancel();
        super.onDestroy();
    }

    /**
     * A denial of phone, write-storage or read-storage permission cancels the timed storage step
     * and runs the ad check at once. It runs once for each such permission in the list.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        for (String permission : perms) {
            switch (permission) {
                case Manifest.permission.READ_PHONE_STATE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                    handler.removeCallbacks(permissionRunnable);
                    checkSplashAd();
                    break;
            }
        }
    }
}
