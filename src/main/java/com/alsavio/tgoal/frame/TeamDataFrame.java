/*
 * Shows the current user's team record and shares it as an image. The share button stays hidden
 * until message 20012 arrives. Tapping it checks storage permission, shows teamView.shareTop and
 * opens a ShareDialogView whose item has no image path. Platform choices come back as messages
 * 5506–5510: each one captures the team scroll content, saves it on a background thread and passes
 * the file to the matching platform helper. ShareSDK results are turned into 5502–5504 through
 * app.handleMobMessage, and each result closes the dialog and restores the toolbar.
 */
package com.alsavio.tgoal.frame;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.t.seldetro.util.BitmapUtils;
import com.alsavio.tgoal.util.PackageUtils;
import com.alsavio.tgoal.util.ShareUtil;
import com.alsavio.tgoal.view.ShareDialogView;
import com.alsavio.tgoal.view.team.TeamDataView;
import com.t.seldetro.bean.ShareItem;
import com.t.goalui.permission.PermissionActivity;
import com.t.goalui.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class TeamDataFrame extends BackToolBarActivity implements View.OnClickListener, PlatformActionListener {
    private TeamDataView teamView;
    private ImageButton shareButton;
    private Dialog shareDialog;
    /**
     * Spinner shown while the share image is built; a new one is created for every share.
     */
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        teamView = new TeamDataView(this);
        // The team id comes from the user info held by the shared preferences manager.
        teamView.initLoadableView(app.getTaskMarkPool().createTeamMatchDetailTaskMark(app.getSharedPrefManager().getUserInfo().getTeamInfo().getId()));

        setContentView(teamView);
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);

        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText(getResources().getString(R.string.global_record));
        shareButton = (ImageButton) toolbar.findViewById(R.id.toolbar_message_menu_icon);
        // No visibility is set here; the button appears when message 20012 is handled.
        shareButton.setImageResource(R.drawable.share);
        shareButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Page_Team_Data");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Page_Team_Data");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_message_menu_icon:
                MobclickAgent.onEvent(TeamDataFrame.this, "Click_Share_TeamData");
                checkPermission(new PermissionActivity.GrantedCallback() {
                    @Override
                    public void superPermission() {
                        // The back icon and share button are hidden and shareTop is shown for the
                        // whole share. The bottom cancel, the dialog cancel and 5502–5504 each
                        // reverse all three.
                        shareButton.setVisibility(View.GONE);
                        toolbar.setNavigationIcon(null);
                        teamView.shareTop.setVisibility(View.VISIBLE);
                        ShareItem shareItem = new ShareItem();
                        shareItem.setType(1);
                        showShareDialog(shareItem);
                    }
                }, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
        }
    }

    private void showShareDialog(ShareItem shareItem) {
        shareDialog = new Dialog(TeamDataFrame.this, R.style.SelectPicTheme);
        ShareDialogView view = new ShareDialogView(TeamDataFrame.this, shareItem, false);
        shareDialog.setContentView(view);
        Window window = shareDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        shareDialog.show();
        view.setOnBottomCancelListener(new ShareDialogView.BottomCancelListener() {
            @Override
            public void onBottomClick() {
                teamView.shareTop.setVisibility(View.GONE);
                shareButton.setVisibility(View.VISIBLE);
                toolbar.setNavigationIcon(R.drawable.back_icon);
                // dismiss() does not fire the cancel listener below, so this path restores the
                // view and toolbar itself.
                shareDialog.dismiss();
            }
        });
        shareDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                teamView.shareTop.setVisibility(View.GONE);
                shareButton.setVisibility(View.VISIBLE);
                toolbar.setNavigationIcon(R.drawable.back_icon);
            }
        });
    }

    @Override
    public void subHandleMessage(Message msg) {
        super.subHandleMessage(msg);
        // Share codes reach every open screen; only a screen whose share dialog is up answers them.
        if (msg.what >= 5502 && msg.what <= 5510 && (shareDialog == null || !shareDialog.isShowing())) {
            return;
        }
        switch (msg.what) {
            // share success
            case 5502:
                Toast.makeText(this, getResources().getString(R.string.share_success), Toast.LENGTH_SHORT).show();
                teamView.shareTop.setVisibility(View.GONE);
                shareButton.setVisibility(View.VISIBLE);
                toolbar.setNavigationIcon(R.drawable.back_icon);
                // shareDialog can't be null here, because the guard above returns unless it is
                // showing.
                shareDialog.dismiss();

                break;
            // share cancelled
            case 5503:
                Toast.makeText(this, getResources().getString(R.string.share_cancel), Toast.LENGTH_SHORT).show();
                teamView.shareTop.setVisibility(View.GONE);
                shareButton.setVisibility(View.VISIBLE);
                toolbar.setNavigationIcon(R.drawable.back_icon);
                shareDialog.dismiss();
                break;
            // share failed
            case 5504:
                Toast.makeText(this, getResources().getString(R.string.share_fail), Toast.LENGTH_SHORT).show();
                teamView.shareTop.setVisibility(View.GONE);
                shareButton.setVisibility(View.VISIBLE);
                toolbar.setNavigationIcon(R.drawable.back_icon);
                shareDialog.dismiss();

                break;
            // share targets: wechat friend, wechat circle, qq friend, qzone, weibo
            case 5506:
            case 5507:
            case 5508:
            case 5509:
            case 5510:
                // Like the results above, these are acted on only while the share dialog is
                // showing.
                shareTeamImage(msg.what);
                break;
            // team data loaded
            case 20012:
                shareButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void shareTeamImage(final int action) {
        setupContentView();
        // The bitmap is taken from the view on the calling thread; only saving it and the platform
        // call move to the new thread.
        final Bitmap screenBitmap = BitmapUtils.getBitmapByView(teamView.scrollContent, R.color.team_data_background_color);

        new Thread() {
            public void run() {
                ShareItem shareItem = new ShareItem();
                String imagePath;
                // The returned path is the only thing each platform helper receives.
                imagePath = BitmapUtils.saveBitmapToLocal(app, screenBitmap, "screenImage");

                shareItem.setImgUrl(imagePath);
                switch (action) {
                    case 5506:
                        shareWechatFriend(shareItem);
                        break;
                    case 5507:
                        shareWechatCircle(shareItem);
                        break;
                    case 5508:
                        shareQqFriend(shareItem);
                        break;
                    case 5509:
                        shareQzone(shareItem);
                        break;
                    case 5510:
                        shareWeibo(shareItem);
                        break;
                }

                // The spinner closes once the platform call returns, whether or not the share went
                // through.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
            }
        }.start();
    }

    /**
     * The back key can cancel the spinner, but touches outside it can't.
     */
    private void setupContentView() {
        loadingDialog = new LoadingDialog(TeamDataFrame.this, getString(R.string.share_loading));
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);

        loadingDialog.show();
    }

    //share wechat circle friend
    private void shareWechatCircle(ShareItem shareItem) {

        // This runs on the share thread, so the missing-app toast is posted to the UI thread.
        if (!PackageUtils.isPkgInstalled(this, "com.tencent.mm")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(TeamDataFrame.this, getResources().getText(R.string.install_wechat), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            ShareUtil.shareCircleFriend(TeamDataFrame.this, shareItem.getImgUrl());
        }
    }

    //share wechat friend
    private void shareWechatFriend(ShareItem shareItem) {

        if (!PackageUtils.isPkgInstalled(this, "com.tencent.mm")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(TeamDataFrame.this, getResources().getText(R.string.install_wechat), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            ShareUtil.shareWxFriend(TeamDataFrame.this, shareItem.getImgUrl());
        }
    }

    //share QQ-Qzone
    private void shareQzone(ShareItem shareItem) {
        // Shared through ShareSDK with this activity as listener, so the result arrives in
        // onComplete, onError or onCancel.
        Platform qzone = ShareSDK.getPlatform(TeamDataFrame.this, QZone.NAME);

        QZone.ShareParams sp = new QZone.ShareParams();
        // image share
        sp.setShareType(2);
        sp.setImagePath(shareItem.getImgUrl());
        qzone.setPlatformActionListener(TeamDataFrame.this);
        qzone.share(sp);
        ShareUtil.shareQzone(TeamDataFrame.this, shareItem.getImgUrl());
    }

    //share qq-friend
    private void shareQqFriend(ShareItem shareItem) {
        ShareUtil.shareQQFriend(TeamDataFrame.this, shareItem.getImgUrl());
    }

    //share weibo
    private void shareWeibo(ShareItem shareItem) {
        // Weibo goes only through ShareSDK, with this activity receiving the result.
        Platform weibo = ShareSDK.getPlatform(TeamDataFrame.this, SinaWeibo.NAME);

        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setImagePath(shareItem.getImgUrl());
        weibo.setPlatformActionListener(TeamDataFrame.this);
        weibo.share(sp);
    }

    /**
     * Each listener callback only maps its outcome to a code (5502 complete, 5504 error, 5503
     * cancel) and hands it to the app, which routes it back to the screens' subHandleMessage.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        //mob's callback
        Message msg = new Message();
        msg.what = 5502;
        app.handleMobMessage(msg);

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message msg = new Message();
        msg.what = 5504;
        app.handleMobMessage(msg);

    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = 5503;
        app.handleMobMessage(msg);
    }
}
