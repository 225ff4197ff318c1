/*
 * Shows a panel of share buttons and sends one ShareItem to WeChat friends, WeChat Moments, QQ,
 * QZone or Sina Weibo. The constructor initializes ShareSDK, inflates the layout, binds every
 * button to onClick, and saves the app icon locally for use as a link thumbnail. onClick checks
 * that the needed client app is installed and whether the item's type is 1, then picks a
 * per-platform method. A non-rich share goes through ShareUtil with the image URL; a rich share
 * builds ShareSDK parameters and registers this view for the result callbacks. Those callbacks,
 * like the type 1 case, report back only by passing numeric codes to app.
 */
package com.alsavio.tgoal.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alsavio.tgoal.R;
import com.t.seldetro.util.BitmapUtils;
import com.alsavio.tgoal.util.PackageUtils;
import com.alsavio.tgoal.util.ShareUtil;
import com.t.seldetro.bean.ShareItem;
import com.t.goalui.view.CommonInfoView;

import java.util.HashMap;

/**
 * @ClassName: ShareDialogView
 * @Description: (分享内容视图)
 *
 */
public class ShareDialogView extends CommonInfoView implements PlatformActionListener {

    private Activity activity;

    /**
     * Must be set through setOnBottomCancelListener before the cancel button is tapped, because
     * onClick calls it directly.
     */
    private BottomCancelListener bottomCancelListener;

    private ShareItem shareItem;//分享载体

    private Platform wechatPlatform;//微信平台

    private Platform wechatMomentsPlatform;//朋友圈平台

    private Platform qqPlatform;//qq平台

    private Platform qzonePlatform;//qq空间平台

    private Platform sinaWeiboPlatform;//新浪微博平台

    /**
     * Fixed at construction. It picks the route in onClick and, inside each SDK method, whether an
     * image or a webpage is shared.
     */
    private boolean richShare = false;//是否是富文本的分享

    /**
     * Filled in init() from the app icon and used as the thumbnail image for webpage shares.
     */
    private String iconPath;//分享是展示icon的路径，只有分享带连接需要


    public ShareDialogView(Activity activity, ShareItem shareItem, boolean richShare) {
        super(activity);
        this.activity = activity;
        this.shareItem = shareItem;
        this.richShare = richShare;
        // The SDK is initialized before init(), so it is ready before any button can be tapped.
        ShareSDK.initSDK(activity);
        init();
    }


    /**
     * 初始化界面
     */
    private void init() {
        View v = LayoutInflater.from(activity).inflate(R.layout.common_share_dialog, null);
        // Binding goes through the generated view binder, which routes every share button and the
        // cancel button to onClick.
        ButterKnife.bind(this, v);
        addView(v);

        Bitmap bitmap = BitmapUtils.readBitMap(getContext(), R.drawable.app_icon);
        // The returned path is stored once and reused by every rich share.
        iconPath = BitmapUtils.saveBitmapToLocal(app, bitmap, "icon");

    }


    @OnClick({R.id.share_weixin_btn, R.id.share_qq_btn, R.id.share_weibo_btn, R.id.share_cancel,
            R.id.share_friend_btn, R.id.share_qq_zone_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_qq_btn:

                // A missing QQ client stops the share with a short toast; the Weibo case makes no
                // install check.
                if (!PackageUtils.isPkgInstalled(activity, "com.tencent.mobileqq")) {
                    Toast.makeText(activity, getResources().getString(R.string.install_qq), Toast.LENGTH_SHORT).show();
                    break;
                }
                // An item of type 1 is not shared at all; a code is passed to app instead, and
                // each platform uses a different code.
                if (shareItem.getType() == 1) {
                    app.handleMobEmptyMessage(5508);
                    break;
                }

                // A rich share goes through ShareSDK; otherwise photoShare is true and only the
                // image URL is shared through ShareUtil.
                if (richShare) {
                    shareToQQ(shareItem, false);

                } else {
                    shareToQQ(shareItem, true);
                }
                break;

            case R.id.share_weibo_btn:
                if (shareItem.getType() == 1) {
                    app.handleMobEmptyMessage(5510);
                    break;
                }
                if (richShare) {
                    shareToWeibo(shareItem, false);

                } else {
                    shareToWeibo(shareItem, true);
                }

                break;

            case R.id.share_weixin_btn:
                if (!PackageUtils.isPkgInstalled(activity, "com.tencent.mm")) {
                    Toast.makeText(activity, getResources().getString(R.string.install_wechat), Toast.LENGTH_SHORT).show();
                    break;
                }
                if (shareItem.getType() == 1) {
                    app.handleMobEmptyMessage(5506);
                    break;
                }

                if (richShare) {
                    shareToWechat(shareItem, false);

                } else {
                    shareToWechat(shareItem, true);
                }

                break;
            // Same checks as the WeChat friend case, with its own type 1 code.
            case R.id.share_friend_btn://朋友圈
                if (!PackageUtils.isPkgInstalled(activity, "com.tencent.mm")) {
                    Toast.makeText(activity, getResources().getString(R.string.install_wechat), Toast.LENGTH_SHORT).show();
                    break;
                }
                if (shareItem.getType() == 1) {
                    app.handleMobEmptyMessage(5507);
                    break;
                }

                if (richShare) {
                    shareToWechatMoments(shareItem, false);

                } else {
                    shareToWechatMoments(shareItem, true);
                }
                break;

            case R.id.share_qq_zone_btn://qq空间分享
                if (!PackageUtils.isPkgInstalled(activity, "com.tencent.mobileqq")) {
                    Toast.makeText(activity, getResources().getString(R.string.install_qq), Toast.LENGTH_SHORT).show();
                    break;
                }
                if (shareItem.getType() == 1) {
                    app.handleMobEmptyMessage(5509);
                    break;
                }

                if (richShare) {
                    shareToQZone(shareItem, false);
                } else {
                    shareToQZone(shareItem, true);
                }
                break;
            case R.id.share_cancel:
                // Closing the panel is left to the registered listener; this view does not hide
                // itself.
                bottomCancelListener.onBottomClick();
                break;
            default:
                break;
        }
    }

    /**
     * 微信朋友圈
     */
    private void shareToWechatMoments(ShareItem shareItem, boolean photoShare) {

        if (!PackageUtils.isPkgInstalled(activity, "com.tencent.mm")) {
            Toast.makeText(activity, getResources().getText(R.string.install_wechat), Toast.LENGTH_SHORT).show();
        } else {
            if (photoShare) {
                ShareUtil.shareCircleFriend(activity, shareItem.getImgUrl());
            } else {

                wechatMomentsPlatform = ShareSDK.getPlatform(activity, WechatMoments.NAME);
                WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
                // The choice between image and webpage comes from the richShare field rather than
                // from the photoShare argument.
                if (!richShare) {

                    sp.setShareType(Platform.SHARE_IMAGE);
                    sp.setImagePath(shareItem.getImgUrl());

                } else {
                    // A webpage share sends the title, the content, the link and the saved icon as
                    // its thumbnail.
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setTitle(shareItem.getTitle());
                    sp.setText(shareItem.getContent());
                    sp.setUrl(shareItem.getLink());
                    sp.setImagePath(iconPath);

                }
                // Registering this view before share() makes the result arrive in onComplete,
                // onError or onCancel below.
                wechatMomentsPlatform.setPlatformActionListener(this);
                wechatMomentsPlatform.share(sp);
            }
        }
    }


    /**
     * 微信好友
     */
    private void shareToWechat(ShareItem shareItem, boolean photoShare) {
        if (!PackageUtils.isPkgInstalled(activity, "com.tencent.mm")) {
            Toast.makeText(activity, getResources().getText(R.string.install_wechat), Toast.LENGTH_SHORT).show();
        } else {
            if (photoShare) {
                ShareUtil.shareWxFriend(activity, shareItem.getImgUrl());
            } else {

                wechatPlatform = ShareSDK.getPlatform(activity, Wechat.NAME);
                Wechat.ShareParams sp = new Wechat.ShareParams();

                if (!richShare) {

                    sp.setShareType(Platform.SHARE_IMAGE);
                    sp.setImagePath(shareItem.getImgUrl());

                } else {
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setTitle(shareItem.getTitle());
                    sp.setText(shareItem.getContent());
                    sp.setUrl(shareItem.getLink());
                    sp.setImagePath(iconPath);

                }

                wechatPlatform.setPlatformActionListener(this);
                wechatPlatform.share(sp);
            }
        }
    }

    /**
     * qq空间
     */
    private void shareToQZone(ShareItem shareItem, boolean photoShare) {
        if (photoShare) {
            ShareUtil.shareQzone(activity, shareItem.getImgUrl());
        } else {

            qzonePlatform = ShareSDK.getPlatform(activity, QZone.NAME);
            QZone.ShareParams sp = new QZone.ShareParams();

            if (!richShare) {

                sp.setShareType(Platform.SHARE_IMAGE);
                sp.setImagePath(shareItem.getImgUrl());
            } else {
                // The QZone webpage form sets no share type and no text, and the link goes in the
                // title URL.
                sp.setTitle(shareItem.getTitle());
                sp.setTitleUrl(shareItem.getLink());
                sp.setImagePath(iconPath);

            }
            qzonePlatform.setPlatformActionListener(this);
            qzonePlatform.share(sp);
        }
    }

    /**
     * qq
     */
    private void shareToQQ(ShareItem shareItem, boolean photoShare) {
        if (photoShare) {
            ShareUtil.shareQQFriend(activity, shareItem.getImgUrl());
        } else {
            qqPlatform = ShareSDK.getPlatform(activity, QQ.NAME);
            QQ.ShareParams sp = new QQ.ShareParams();

            if (!richShare) {
                sp.setShareType(Platform.SHARE_IMAGE);
                sp.setImagePath(shareItem.getImgUrl());
            } else {

                sp.setShareType(Platform.SHARE_WEBPAGE);

                sp.setTitle(shareItem.getTitle());
                sp.setText(shareItem.getContent());
                // QQ takes the link as the title URL, where WeChat uses setUrl.
                sp.setTitleUrl(shareItem.getLink());
                sp.setImagePath(iconPath);
            }

            qqPlatform.setPlatformActionListener(this);
            qqPlatform.share(sp);
        }
    }

    /**
     * 新浪微博
     */
    private void shareToWeibo(ShareItem shareItem, boolean photoShare) {
        if (photoShare) {
            ShareUtil.shareWeibo(activity, shareItem.getImgUrl());
        } else {
            sinaWeiboPlatform = ShareSDK.getPlatform(activity, SinaWeibo.NAME);
            SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();

            // The Weibo image form sets only the image path and no share type.
            if (!richShare) {

                sp.setImagePath(shareItem.getImgUrl());
            } else {

                String title = "";
                String url = "";
                sp.setShareType(Platform.SHARE_WEBPAGE);

                // Weibo gets a single text line: the content, three spaces, then the link.
                // Example: content Run and link L give the text "Run   L". Empty content gives
                // three spaces followed by L, and no link leaves just the content.
                if (!TextUtils.isEmpty(shareItem.getContent())
                        ) {
                    title = shareItem.getContent();
                }
                sp.setImagePath(iconPath);

                if (!TextUtils.isEmpty(shareItem.getLink())) {
                    url = title + "   " + shareItem.getLink();
                } else {
                    url = title;
                }
                sp.setText(url);
            }

            sinaWeiboPlatform.setPlatformActionListener(this);
            sinaWeiboPlatform.share(sp);
        }
    }


    /**
     * 分享回调
     */

    @Override
    public void onCancel(Platform platform, int i) {
        // Each result callback sends one fixed code to app. Cancel, error and completion use
        // distinct codes, and the platform and action arguments are not passed on.
        Message message = new Message();
        message.what = 5503;
        app.handleMobMessage(message);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message message = new Message();
        message.what = 5504;
        app.handleMobMessage(message);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message message = new Message();
        message.what = 5502;
        app.handleMobMessage(message);
    }

    //活动底部点击回调接口
    public interface BottomCancelListener {

        /**
         * Called when the cancel button is tapped.
         */
        public void onBottomClick();

    }

    /**
     * Replaces any earlier listener, because only one is kept.
     */
    public void setOnBottomCancelListener(BottomCancelListener bottomCancelListener) {
        this.bottomCancelListener = bottomCancelListener;
    }
}
