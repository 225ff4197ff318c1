/*
 * Each share method fills the ShareParams class of its platform with the local image path, then
 * hands them to the Platform returned by platform(). platform() starts ShareSDK, looks the
 * platform up by name and attaches a listener before share is called. The listener is either the
 * activity itself or an adapter that forwards each outcome as a bare code to the application.
 */
package com.alsavio.tgoal.util;

import android.app.Activity;

import com.seldetro.AMApplication;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

/**
 * 图片分享工具类: shares one local image through ShareSDK. When the activity is a
 * PlatformActionListener it hears the outcome; otherwise the outcome goes to the open screens as
 * ShareDialogView sends it: 5502 done, 5503 cancelled, 5504 failed.
 */
public class ShareUtil {

    // 微信好友
    public static void shareWxFriend(Activity activity, String imgUrl) {
        // SHARE_IMAGE sends only the image, with no title or link.
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImagePath(imgUrl);
        platform(activity, Wechat.NAME).share(sp);
    }

    // 微信朋友圈
    public static void shareCircleFriend(Activity activity, String imgUrl) {
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImagePath(imgUrl);
        platform(activity, WechatMoments.NAME).share(sp);
    }

    // QQ好友
    public static void shareQQFriend(Activity activity, String imgUrl) {
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImagePath(imgUrl);
        platform(activity, QQ.NAME).share(sp);
    }

    // QQ空间
    public static void shareQzone(Activity activity, String imgUrl) {
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImagePath(imgUrl);
        platform(activity, QZone.NAME).share(sp);
    }

    // 新浪微博
    public static void shareWeibo(Activity activity, String imgUrl) {
        // Unlike the other four methods, no share type is set here; only the image path is given.
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setImagePath(imgUrl);
        platform(activity, SinaWeibo.NAME).share(sp);
    }

    private static Platform platform(Activity activity, String name) {
        // initSDK is called on every share, before getPlatform, so callers need no separate setup
        // step.
        ShareSDK.initSDK(activity);
        Platform platform = ShareSDK.getPlatform(activity, name);
        // An activity that implements the listener gets the full callbacks, including the result
        // map and the Throwable.
        if (activity instanceof PlatformActionListener) {
            platform.setPlatformActionListener((PlatformActionListener) activity);
        } else {
            // The cast requires the application to be an AMApplication; any other application
            // class throws ClassCastException.
            final AMApplication app = (AMApplication) activity.getApplication();
            platform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                    // Only the code is forwarded. The result map, action and error are dropped.
                    app.handleMobEmptyMessage(5502);
                }

                @Override
                public void onError(Platform platform, int action, Throwable throwable) {
                    app.handleMobEmptyMessage(5504);
                }

                @Override
                public void onCancel(Platform platform, int action) {
                    app.handleMobEmptyMessage(5503);
                }
            });
        }
        return platform;
    }
}
