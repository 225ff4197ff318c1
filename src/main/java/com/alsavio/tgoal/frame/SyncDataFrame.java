/*
 * Shows one match's details and drives the syncing of its recorded data from a connected wristband
 * to the server. onCreate reads the match id from the intent and asks the service wrapper for the
 * match. receiveResult binds the match, and a 1.5-second timer keeps re-requesting it while the
 * page is resumed and canRefresh is true. Tapping the sync button runs connection checks, a
 * confirm dialog and a chain of animations. It then asks the band for match data, changing the
 * band's mode first if needed, and the MatchDataListener callbacks report progress and deliver the
 * data that is committed and synced to the server. resetToIdle and resetLayout return the screen
 * to its starting state after success, failure or timeout.
 */
package com.alsavio.tgoal.frame;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.ClientLogInfo;
import com.alsavio.tgoal.bean.MatchMess;
import com.alsavio.tgoal.task.JoinTaskMark;
import com.alsavio.tgoal.task.LoadTaskMark;
import com.alsavio.tgoal.task.SyncMatchDataTaskMark;
import com.alsavio.tgoal.task.UpdateTaskMark;
import com.alsavio.tgoal.util.DateTimeUtils;
import com.alsavio.tgoal.view.CommonDialog;
import com.alsavio.tgoal.view.syndata.SynDataLoadingView;
import com.t.goal.ble.bean.BluetoothInfo;
import com.t.goal.ble.bean.DeviceStatusInfo;
import com.t.goal.ble.bluetooth.ChangeModeListener;
import com.t.goal.ble.bluetooth.MatchDataListener;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.service.ActionException;
import com.t.goalui.permission.PermissionActivity;
import com.t.goalui.view.CustomFontTextView;
import com.t.goalui.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.zbar.lib.CaptureActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同步数据页面
 */
public class SyncDataFrame extends BackToolBarActivity implements
        View.OnClickListener, ChangeModeListener, MatchDataListener, ResultReceiver {

    /**
     * Static handle set in onCreate. onDestroy clears it only while it still points to this
     * activity, so destroying an older instance does not unset a newer one.
     */
    public static SyncDataFrame instance = null;
    /**
     * 比赛开始时间
     */
    private long startTime = System.currentTimeMillis();
    /**
     * 定时器
     */
    private Timer refreshTimer;
    /**
     * Counts timer ticks. It is wrapped back to 0 once it passes 50000.
     */
    private int refreshCount;
    /**
     * 同步数据按钮layout
     */
    private RelativeLayout syncDataButton;
    /**
     * Holds the idle sync button area. It is hidden while syncProgressLayout shows the rotating
     * circles and shown again by resetToIdle.
     */
    private RelativeLayout syncDataContainer;
    /**
     * Moved down by the match info height when sync starts or the start dialog is cancelled, and
     * up when the start dialog opens. Each move is a TranslateAnimation followed by a manual
     * layout() call at the new position.
     */
    private LinearLayout totalLayout;
    private RelativeLayout syncProgressLayout;
    /**
     * The start and end button layouts are cross-faded. Tapping sync fades start out and end in,
     * and cancel or resetToIdle reverses it.
     */
    private RelativeLayout syncStartButtonLayout;
    private RelativeLayout syncEndButtonLayout;
    private ImageView syncTextEndBg;
    private ImageView loadingCircle1;
    private ImageView loadingCircle2;
    private ImageView loadingCircle3;
    private ImageView lampView;
    private SynDataLoadingView loadingView;

    /**
     * markView shows the percent of match data received. Once all data has arrived, it and
     * markUnitView are hidden and markTipsView shows a status text instead.
     */
    private CustomFontTextView markView;
    private CustomFontTextView markUnitView;
    private CustomFontTextView markTipsView;

    private Button deleteDataButton;
    private Button inviteButton;
    private LinearLayout inviteNumLayout;
    private TextView inviteNumView;

    /**
     * Set from the LoadTaskMark result. The click handlers, dialogs and match data callbacks all
     * dereference it, so they rely on a load having returned first.
     */
    private MatchMess matchMess;
    private LinearLayout matchInfoLayout;
    private TextView segmentTimeView;
    /**
     * 比赛名称
     */
    private TextView matchNameView;
    /**
     * 比赛时间
     */
    private TextView matchDateView;
    /**
     * 场地
     */
    private TextView courtNameView;
    /**
     * 创建者
     */
    private TextView creatorNameView;

    /**
     * 比赛结束时间
     */
    private long endTime;
    /**
     * 是否为赛主
     */
    private boolean isCreator = true;
    /**
     * 比赛id
     */
    private long matchId;

    /**
     * Makes bindMatchInfo do the full bind only once. Later refreshes only update the invite
     * count.
     */
    private boolean matchInfoShown;

    /**
     * Recreated on every setupContentView call and dismissed by its own cancel and confirm
     * buttons.
     */
    private Dialog startSyncDialog;
    /**
     * Built on first use and then reused, so the message chosen when it was built stays fixed for
     * the life of the page.
     */
    private CommonDialog deleteDialog;
    /**
     * Built on first use and reused on later loads that call for it.
     */
    private CommonDialog footballDialog;

    /**
     * Last match data delivered by matchDataResult. Its raw lines are resent on timeout, and its
     * cache is cleared when a JoinTaskMark reply arrives.
     */
    private BluetoothInfo bluetoothInfo;
    /**
     * 比赛是否已同步数据
     */
    private boolean syncFinished = false;

    /**
     * Both fade animations are shared by every cross-fade. Each use resets duration and fill
     * before attaching them to the two button layouts.
     */
    private AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
    private AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);

    /**
     * Remembers whether the segment time entry applies to this match, as set in bindMatchInfo.
     * resetLayout and animateRestoreLayout use it to show the entry again after it was hidden for
     * sync.
     */
    private boolean segmentTimeVisible;
    /**
     * Read from the intent extra m_enter_sync_data_type, default 0. It selects which first-time
     * prompts bindMatchInfo shows.
     */
    private int enterType = 0;
    /**
     * 是否从手环拉取比赛数据，如果在手环拉取比赛数据中，就不方便请求服务器刷新比赛数据接口了
     */
    public boolean canRefresh = true;

    /**
     * Registers the static instance before building views. initViews ends by sending the first
     * match request, whose reply arrives in receiveResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = SyncDataFrame.this;
        setContentView(R.layout.sync_data_layout);
        initViews();
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.sync_data);
    }

    /**
     * Looks up every view, reads the intent extras and requests the match behind a progress
     * dialog. Only the invite button is wired here; the sync and delete buttons are wired in
     * bindMatchInfo once a match has loaded.
     */
    private void initViews() {
        syncDataButton = (RelativeLayout) findViewById(R.id.syncData);
        syncDataContainer = (RelativeLayout) findViewById(R.id.syncDataLayout);
        totalLayout = (LinearLayout) findViewById(R.id.total);
        syncStartButtonLayout = (RelativeLayout) findViewById(R.id.syncBtnStart);
        syncEndButtonLayout = (RelativeLayout) findViewById(R.id.syncBtnSEnd);

        inviteNumLayout = (LinearLayout) findViewById(R.id.invite_num_layout);
        inviteNumView = (TextView) findViewById(R.id.invite_num);

        syncProgressLayout = (RelativeLayout) findViewById(R.id.syncDataProgress);

        matchInfoLayout = (LinearLayout) findViewById(R.id.matchInfoLay);
        segmentTimeView = (TextView) findViewById(R.id.segmentTime);
        matchNameView = (TextView) findViewById(R.id.matchName);
        matchDateView = (TextView) findViewById(R.id.matchDate);
        courtNameView = (TextView) findViewById(R.id.courtName);
        creatorNameView = (TextView) findViewById(R.id.creatorName);

        markView = (CustomFontTextView) findViewById(R.id.syncDataMark);
        markUnitView = (CustomFontTextView) findViewById(R.id.syncDataMarkUnit);
        markTipsView = (CustomFontTextView) findViewById(R.id.syncDataMarkTips);

        deleteDataButton = (Button) findViewById(R.id.delData);
        inviteButton = (Button) findViewById(R.id.inviteFriends);

        inviteButton.setOnClickListener(this);

        loadingCircle1 = (ImageView) findViewById(R.id.synLoadingCircle1);
        loadingCircle2 = (ImageView) findViewById(R.id.synLoadingCircle2);
        loadingCircle3 = (ImageView) findViewById(R.id.synLoadingCircle3);
        syncTextEndBg = (ImageView) findViewById(R.id.syncTextSEndBg);
        lampView = (ImageView) findViewById(R.id.lamp2);
        loadingView = (SynDataLoadingView) findViewById(R.id.synDataLoadingView);

        enterType = getIntent().getIntExtra("m_enter_sync_data_type", 0);
        // -49 is the value used when the extra is absent. The timer and the delete confirm skip
        // their requests while matchId equals it.
        matchId = getIntent().getLongExtra("m_match_id", -49);

        creatCustomProgressDialog("", LoadingDialog.TYPE_PRIMARY);
        // The LoadTaskMark branch of receiveResult dismisses the progress dialog opened above and
        // binds a MatchMess result.
        application.getServiceWraper().getMatchMess(this, application.getTaskMarkPool().createGetMatchMessTaskMark(), matchId);
    }

    /**
     * Creates a timer only if none exists, so repeated resumes don't stack timers. It first fires
     * 1500 ms after resume and then every 1500 ms.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Page_Create_Sync");
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    // Wraps the tick counter so it cannot grow without bound.
                    if (refreshCount > 50000) refreshCount = 0;
                    // The task runs on the Timer's background thread, so the request is issued
                    // from there. canRefresh is false while the band is sending match data, which
                    // pauses these reloads.
                    if (matchId != -49 && canRefresh) {
                        ((PhoApplication) application).getServiceWraper().getMatchMess(SyncDataFrame.this, ((PhoApplication) application).getTaskMarkPool().createGetMatchMessTaskMark(), matchId);
                    }
                    refreshCount++;
                }
            }, 1500, 1500);
        }
    }

    /**
     * Cancels and drops the timer so no reload runs while the page is hidden. onResume must build
     * a new one, because a cancelled Timer cannot be scheduled again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Page_Create_Sync");
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Called on every successful match load. The first call fills the match texts, picks the
     * invite label by match type, shows first-time prompts and the segment time entry according to
     * enterType, applies resetLayout and wires the sync and delete buttons. Later calls only
     * refresh the invite count, since the timer reloads the match every 1.5 seconds.
     */
    private void bindMatchInfo() {
        if (!matchInfoShown) {
            matchInfoShown = true;
            matchNameView.setText(matchMess.getMatchName());
            matchDateView.setText(DateTimeUtils.timeFormat(matchMess.getMatchDate()));
            courtNameView.setText(matchMess.getCourtAddress());
            creatorNameView.setText(matchMess.getNickName());
            inviteNumView.setText(getString(R.string.invite_num, matchMess.getNum()));
            // Type 2 uses the teammate label; every other type uses the friend label.
            if (matchMess.getType() == 2) {
                inviteButton.setText(R.string.sync_data_match_invited_teammate);
            } else {
                inviteButton.setText(R.string.sync_data_match_invited_friend);
            }
            switch (enterType) {
                // Case 0 falls through into case 2, so both share the visibility setup below. The
                // next line tells them apart: 2 shows the football dialog first, while 0 goes
                // straight to the split guide check.
                case 0:
                    //需要弹框或者跳转拆分引导页，只执行一次
                case 2:
                    if (enterType == 2) showFootballDialogOrGuide();
                    else showSplitGuideIfNeeded();
                    // Type 1 shows the segment time entry and hides invite. Other types hide the
                    // entry and show invite only to the creator, and INVISIBLE keeps its space for
                    // everyone else.
                    if (matchMess.getType() == 1) {
                        segmentTimeView.setOnClickListener(this);
                        segmentTimeView.setVisibility(View.VISIBLE);
                        inviteButton.setVisibility(View.GONE);
                        segmentTimeVisible = true;
                    } else {
                        segmentTimeView.setVisibility(View.GONE);
                        inviteButton.setVisibility(matchMess.getCreatorId() == application.getUserId_2() ? View.VISIBLE : View.INVISIBLE);
                        segmentTimeVisible = false;
                    }
                    break;
                // Entry type 1 shows no prompts and never the segment time entry; invite
                // visibility is left to resetLayout.
                case 1:
                    segmentTimeView.setVisibility(View.GONE);
                    segmentTimeVisible = false;
                    break;
                default:
                    break;
            }
            // Runs after segmentTimeVisible is set, so the segment time entry gets the right
            // visibility.
            resetLayout();
            syncDataButton.setOnClickListener(this);
            deleteDataButton.setOnClickListener(this);
        } else {
            inviteNumView.setText(getString(R.string.invite_num, matchMess.getNum()));
        }
    }

    /**
     * Opens SplitGuideFrame for type 1 matches while the shared prefs say it has not been shown.
     * This method only reads that flag and never sets it.
     */
    private void showSplitGuideIfNeeded() {
        if (matchMess.getType() == 1 && !application.getSharedPrefManager().isAlreadyShowSplitGuideFrame()) {
            Intent intent = new Intent(SyncDataFrame.this, SplitGuideFrame.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setPackage(SyncDataFrame.this.getPackageName());
            startActivity(intent);
        }
    }

    /**
     * When the prefs flag allows it, shows the football dialog and leaves the split guide check to
     * either of its buttons. Choosing never clears the flag, so later visits skip the dialog.
     * Without the flag the guide check runs at once.
     */
    private void showFootballDialogOrGuide() {
        if (application.getSharedPrefManager().isShowFootballDialog()) {
            if (footballDialog == null) {
                View view = LayoutInflater.from(SyncDataFrame.this).inflate(R.layout.create_match_dialog_show, null);
                CommonDialog.Builder builder = new CommonDialog.Builder(application.getMWindowToken());
                builder.setContentView(view);
                builder.setNegativeButton(R.string.never, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((PhoApplication) application).getSharedPrefManager().setIsShowFootballDialog(false);
                        showSplitGuideIfNeeded();
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton(R.string.dialog_btn_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showSplitGuideIfNeeded();
                        dialog.dismiss();
                    }
                });
                footballDialog = builder.create();
            }
            footballDialog.show();
        } else {
            showSplitGuideIfNeeded();
        }
    }

    /**
     * Last step of the start animation. It needs Bluetooth on, a bound band MAC and a live
     * connection, and toasts about the first one missing. With all three, status 2 asks for the
     * match data count directly. Any other status first asks the band to change mode with argument
     * 0, and that reply arrives in changeModeReceiveResult.
     */
    private void checkBluetoothAndStart() {
        if (application.getMBluetoothServiceWrap()
                .checkBluetoothEnabled()) {
            if (CommonUtils.isEmptyString(application.getSharedPrefManager().getUserInfo().getEquipmentInfo().getMac())) {
                Toast.makeText(SyncDataFrame.this,
                        getString(R.string.please_bind_bracelet_tips), Toast.LENGTH_SHORT).show();
            } else if (!application.isConnectDevice()) {
                Toast.makeText(SyncDataFrame.this,
                        getString(R.string.setting_connect_bracelet_device), Toast.LENGTH_SHORT)
                        .show();
            } else {
                //在等待手环拉取比赛数据返回过程不允许刷新赛事界面接口
                if (application.getPhoRawCache()
                        .getEquipmentFireWareInfo().getCurrGpsStatus() == 2) {
                    // Stops the timer's reloads until resetToIdle sets canRefresh back.
                    canRefresh = false;
                    application.getMBluetoothServiceWrap()
                            .getMatchDataCountRequest(SyncDataFrame.this);
                } else {
                    application.getMBluetoothServiceWrap()
                            .changeFireWareMode(SyncDataFrame.this,
                                    (byte) 0);
                }
            }
        } else {
            // With Bluetooth off, any connection is dropped before the user is told.
            application.getMBluetoothServiceWrap()
                    .disConnBluetoothDevice();
            Toast.makeText(SyncDataFrame.this,
                    getString(R.string.unable_connect_bracelet_tips),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The message depends on whether the current user created the match, checked only when the
     * dialog is first built. Confirming sends delMatch with isCreator behind a progress dialog,
     * unless matchId is -49.
     */
    private void showDeleteConfirm() {
        if (deleteDialog == null) {
            CommonDialog.Builder builder = new CommonDialog.Builder(application.getMWindowToken());
            builder.setTitle(getString(R.string.sync_data_tips));
            if (application.getUserId_2() == matchMess.getCreatorId()) {
                builder.setMessage(getResources().getString(R.string.sure_del_match));
            } else {
                builder.setMessage(getResources().getString(R.string.sure_del_join_match));
            }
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
                            dialog.dismiss();
                            if (matchId != -49) {
                                creatCustomProgressDialog("", LoadingDialog.TYPE_PRIMARY);
                                ((PhoApplication) application).getServiceWraper().delMatch(SyncDataFrame.this, ((PhoApplication) application).getTaskMarkPool().createDelMatchTaskMark(), matchId, isCreator);
                            }
                        }
                    });
            deleteDialog = builder.create();
        }
        deleteDialog.show();
    }

    /**
     * Runs after the start dialog is confirmed. It slides totalLayout down by the match info
     * height over 500 ms and pins it there with layout(). It then schedules the sync visuals from
     * the slide's end: the end text background fades and the lamp frames start at once, the
     * loading view at 1000 ms, the button ripple frames at 2200 ms, and at 2750 ms the circles
     * replace the button area and checkBluetoothAndStart runs.
     */
    private void animateStartSync() {
        // The slide distance is the match info height read at call time, so it needs a layout pass
        // to have measured that view.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, matchInfoLayout.getHeight());
        translateAnimation.setDuration(500);
        // Fill after is off, so without the layout() call in onAnimationEnd the view would jump
        // back to where it started.
        translateAnimation.setFillAfter(false);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears the finished animation first, so its transformation is not applied on top
                // of the new position.
                totalLayout.clearAnimation();
                int left = totalLayout.getLeft();
                // Example: top 0 with a 120 px info height places the layout at top 120, where the
                // slide ended.
                int top = totalLayout.getTop() + matchInfoLayout.getHeight();
                int width = totalLayout.getWidth();
                int height = totalLayout.getHeight();
                // 在偏移之后的位置重新放置布局
                totalLayout.layout(left, top, left + width, top + height);

                syncTextEndBg.clearAnimation();
                AlphaAnimation animation1 = new AlphaAnimation(1.0f, 0f);
                animation1.setDuration(1000);
                animation1.setFillAfter(true);
                syncTextEndBg.setAnimation(animation1);
                animation1.startNow();

                // These handlers are created on the UI thread inside onAnimationEnd, so each
                // delayed step runs there, timed from the slide's end.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        loadingView.setExternalRadius(70);
                        loadingView.setInternalRadius(2);
                        loadingView.setDuration(97);
                        loadingView.start();
                    }
                }, 1000);

                lampView
                        .setBackgroundResource(R.drawable.sync_lamp_animation);
                // 通过AnimationDrawable来获取背景，然后开始动画
                AnimationDrawable drawable = (AnimationDrawable) lampView
                        .getBackground();
                drawable.start();

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        syncDataButton
                                .setBackgroundResource(R.drawable.sync_bowen_animation);
                        // 通过AnimationDrawable来获取背景，然后开始动画
                        AnimationDrawable drawable = (AnimationDrawable) syncDataButton
                                .getBackground();
                        drawable.start();
                    }
                }, 2200);

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Swaps the button area for the progress circles before the band is
                        // contacted, so progress callbacks update the visible layout.
                        syncDataContainer.setVisibility(View.GONE);
                        syncProgressLayout.setVisibility(View.VISIBLE);

                        // 添加匀速转动动画
                        LinearInterpolator lin = new LinearInterpolator();
                        Animation rotateAction1 = AnimationUtils.loadAnimation(SyncDataFrame.this, R.anim.loading_anticlockwise_anim);
                        rotateAction1.setInterpolator(lin);
                        loadingCircle1.startAnimation(rotateAction1);

                        Animation rotateAction2 = AnimationUtils.loadAnimation(SyncDataFrame.this, R.anim.loading_anticlockwise_anim);
                        rotateAction2.setInterpolator(lin);
                        loadingCircle2.startAnimation(rotateAction2);

                        Animation rotateAction3 = AnimationUtils.loadAnimation(SyncDataFrame.this, R.anim.loading_clockwise_anim);
                        rotateAction3.setInterpolator(lin);
                        loadingCircle3.startAnimation(rotateAction3);
                        // Called last, so the band is contacted only once every visual is running.
                        checkBluetoothAndStart();
                    }
                }, 2750);
            }
        });
        totalLayout.startAnimation(translateAnimation);
    }

    /**
     * Used when the start dialog is cancelled. It moves totalLayout down by the match info height,
     * undoing the upward shift from animateCollapseLayout, and pins it with layout(). It then
     * restores the invite views by match type and the segment time entry from segmentTimeVisible.
     */
    private void animateRestoreLayout() {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, matchInfoLayout.getHeight());
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(false);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                totalLayout.clearAnimation();
                int left = totalLayout.getLeft();
                // Example: top 0 with a 120 px info height gives top 120, back where it was before
                // the collapse.
                int top = totalLayout.getTop() + matchInfoLayout.getHeight();
                int width = totalLayout.getWidth();
                int height = totalLayout.getHeight();
                // 在偏移之后的位置重新放置布局
                totalLayout.layout(left, top, left + width, top + height);

                // Types 0 and 2 show the invite count, and the invite button only for the creator.
                // Other types hide both. Nothing changes while matchMess is null.
                if (matchMess != null) {
                    if (matchMess.getType() == 0
                            || matchMess.getType() == 2) {
                        inviteNumLayout.setVisibility(View.VISIBLE);
                        inviteButton.setVisibility(matchMess.getCreatorId() == ((PhoApplication) application)
                                .getUserId_2() ? View.VISIBLE : View.INVISIBLE);
                    } else {
                        inviteNumLayout.setVisibility(View.GONE);
                        inviteButton.setVisibility(View.GONE);
                    }
                }

                if (segmentTimeVisible) {
                    segmentTimeView.setVisibility(View.VISIBLE);
                } else {
                    segmentTimeView.setVisibility(View.GONE);
                }
            }
        });
        totalLayout.startAnimation(translateAnimation);
    }

    /**
     * Second half of a sync tap on a connected band. It hides the segment time entry, slides
     * totalLayout up by the match info height and pins it with layout(), and opens the bottom
     * start dialog via setupContentView as the slide begins.
     */
    private void animateCollapseLayout() {
        syncProgressLayout.clearAnimation();
        segmentTimeView.setVisibility(View.GONE);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -matchInfoLayout.getHeight());
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                totalLayout.clearAnimation();
                int left = totalLayout.getLeft();
                // Example: top 120 with a 120 px info height gives top 0.
                int top = totalLayout.getTop() - matchInfoLayout.getHeight();
                int width = totalLayout.getWidth();
                int height = totalLayout.getHeight();
                // 在偏移之后的位置重新放置布局
                totalLayout.layout(left, top, left + width, top + height);
            }
        });
        setupContentView();
        totalLayout.startAnimation(translateAnimation);

    }

    /**
     * Builds a fresh bottom dialog on each call and stores it in startSyncDialog. Cancel
     * cross-fades the buttons back, then after 1000 ms restores the layout and dismisses. Confirm
     * disables the sync button, hides match info, delete and, for types 0 and 2, invite, then
     * dismisses and starts animateStartSync.
     */
    void setupContentView() {
        View view = LayoutInflater.from(application)
                .inflate(R.layout.start_sync, null);
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clickedView) {
                syncStartButtonLayout.clearAnimation();
                syncEndButtonLayout.clearAnimation();

                fadeOutAnimation.setDuration(1000);
                fadeOutAnimation.setFillAfter(true);
                syncEndButtonLayout.setAnimation(fadeOutAnimation);
                fadeInAnimation.setDuration(1000);
                fadeInAnimation.setFillAfter(true);
                syncStartButtonLayout.setAnimation(fadeInAnimation);
                fadeInAnimation.startNow();
                fadeOutAnimation.startNow();

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        animateRestoreLayout();
                        startSyncDialog.dismiss();
                    }
                }, 1000);
            }
        });
        Button confirm = (Button) view.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                syncDataButton.setClickable(false);

                matchInfoLayout.setVisibility(View.INVISIBLE);
                deleteDataButton.setVisibility(View.INVISIBLE);

                if (matchMess.getType() == 0 || matchMess.getType() == 2) {
                    inviteButton.setVisibility(View.INVISIBLE);
                }

                startSyncDialog.dismiss();
                animateStartSync();
            }
        });
        startSyncDialog = new Dialog(SyncDataFrame.this, R.style.SelectPicUnDimTheme);
        startSyncDialog.setContentView(view);
        // Back press and outside touches cannot close it, so only its two buttons do, and each of
        // them also sets the layout and animations.
        startSyncDialog.setCancelable(false);
        startSyncDialog.setCanceledOnTouchOutside(false);
        // The window is full width, as high as its content and anchored to the bottom of the
        // screen.
        Window dialogWindow = startSyncDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        startSyncDialog.show();
    }

    /**
     * Restores the idle layout: sync button clickable, match info and delete visible, invite views
     * by match type and creator, and the segment time entry by segmentTimeVisible. Called on the
     * first bind and after a successful sync.
     */
    private void resetLayout() {
        syncDataButton.setClickable(true);
        matchInfoLayout.setVisibility(View.VISIBLE);
        deleteDataButton.setVisibility(View.VISIBLE);

        if (matchMess != null) {
            if (matchMess.getType() == 0 || matchMess.getType() == 2) {
                inviteNumLayout.setVisibility(View.VISIBLE);
                inviteButton.setVisibility(matchMess.getCreatorId() == application.getUserId_2() ? View.VISIBLE : View.INVISIBLE);
            } else {
                inviteNumLayout.setVisibility(View.GONE);
                inviteButton.setVisibility(View.GONE);
            }
        }

        if (segmentTimeVisible) {
            segmentTimeView.setVisibility(View.VISIBLE);
        } else {
            segmentTimeView.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes the sync visuals. It re-enables reloads and the sync button, removes the ripple
     * background, stops the lamp frames, swaps the circles back for the button area and restores
     * the percent views. It then cross-fades the end buttons out and the start buttons in. Called
     * after success, failure, timeout, empty data and mode change failure or timeout.
     */
    private void resetToIdle() {
        canRefresh = true;
        syncDataButton.setClickable(true);
        syncDataButton.clearAnimation();
        deleteDataButton.setVisibility(View.VISIBLE);
        syncDataButton.setBackgroundResource(R.color.common_transparent);
        syncDataContainer.clearAnimation();
        syncDataContainer.setVisibility(View.VISIBLE);
        syncStartButtonLayout.clearAnimation();
        syncEndButtonLayout.clearAnimation();
        syncTextEndBg.clearAnimation();
        lampView.clearAnimation();
        // The lamp background is an AnimationDrawable only after animateStartSync has set it, so
        // the check avoids a failed cast when no sync ran.
        if (lampView.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) lampView.getBackground()).stop();
        }
        syncProgressLayout.clearAnimation();
        syncProgressLayout.setVisibility(View.GONE);
        markTipsView.setVisibility(View.GONE);
        markView.setVisibility(View.VISIBLE);
        markUnitView.setVisibility(View.VISIBLE);
        loadingCircle1.clearAnimation();
        loadingCircle2.clearAnimation();
        loadingCircle3.clearAnimation();
        loadingView.clearAnimation();
        lampView.setImageResource(R.drawable.lamp_3);

        fadeOutAnimation.setDuration(1000);
        fadeOutAnimation.setFillAfter(true);
        syncEndButtonLayout.setAnimation(fadeOutAnimation);
        fadeInAnimation.setDuration(1000);
        fadeInAnimation.setFillAfter(true);
        syncStartButtonLayout.setAnimation(fadeInAnimation);
        fadeInAnimation.startNow();
        fadeOutAnimation.startNow();

        matchInfoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Dispatches taps by view id.
     */
    @Override
    public void onClick(View v) {
        // Status 4 or 5 blocks syncing with an info dialog. Otherwise the checks run in order: a
        // finished sync with a valid time range reopens the finish page, no bound band leads to
        // the scanner, and a bound but unconnected band starts a connection. Only a connected band
        // starts the cross-fade, followed after 1000 ms by the collapse and the start dialog.
        if (v.getId() == R.id.syncData) {
            MobclickAgent.onEvent(SyncDataFrame.this, "Click_Game_Sync");
            byte gpsStatus = application.getPhoRawCache().getEquipmentFireWareInfo().getCurrGpsStatus();
            if (gpsStatus == 4 || gpsStatus == 5) {
                CommonDialog.Builder builder = new CommonDialog.Builder(application.getMWindowToken());
                builder.setTitle(getString(R.string.agps_dialog_enter_title));
                builder.setMessage(getResources().getString(R.string.running_mode_gps_sync_exception_dialog_tips));
                builder.setNegativeButton(null, null);
                builder.setPositiveButton(getResources().getString(R.string.already), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            } else {
                // endTime above startTime shows that matchDataResult parsed a range. For example,
                // a start of 1,000,000 ms and an end of 5,800,000 ms passes, while an endTime
                // still at 0 fails.
                if (syncFinished && startTime > 0 && endTime > startTime) {
                    // The creator and members go to different finish pages; both receive the same
                    // extras.
                    Intent intent = new Intent(SyncDataFrame.this, application.getUserId_2() == matchMess.getCreatorId() ? FinishMatchFrame.class : MemberFinishMatchFrame.class);
                    intent.putExtra("m_match_id", matchMess.getMatchId());
                    intent.putExtra("m_match_type", matchMess.getType());
                    intent.putExtra("m_match_date", startTime);
                    intent.putExtra("m_match_end_date", endTime);
                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    startActivity(intent);
                } else {
                    String mac = application.getSharedPrefManager().getUserInfo()
                            .getEquipmentInfo().getMac();
                    if (CommonUtils.isEmptyString(mac)) {
                        // The scanner opens only once camera permission is granted.
                        checkPermission(new PermissionActivity.GrantedCallback() {
                            @Override
                            public void superPermission() {
                                Intent intent = new Intent(SyncDataFrame.this, CaptureActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setPackage(SyncDataFrame.this.getPackageName());
                                startActivity(intent);
                            }
                        }, Manifest.permission.CAMERA);
                    } else if (!application.isConnectDevice()) {
                        if (application.getMBluetoothServiceWrap()
                                .checkBluetoothEnabled()) {
                            // Shows the connecting view; subHandleMessage hides it for the codes
                            // it handles.
                            showConnectView();
                            application.getMBluetoothServiceWrap()
                                    .connBluetoothDevice(mac);
                        } else {
                            application.getMBluetoothServiceWrap()
                                    .disConnBluetoothDevice();
                            Toast.makeText(SyncDataFrame.this,
                                    getString(R.string.unable_to_conn),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // The button is disabled for the fade and re-enabled in the delayed step;
                        // the start dialog's confirm disables it again.
                        syncDataButton.setClickable(false);
                        syncStartButtonLayout.clearAnimation();
                        syncEndButtonLayout.clearAnimation();

                        fadeOutAnimation.setDuration(1000);
                        fadeOutAnimation.setFillAfter(true);
                        syncStartButtonLayout.setAnimation(fadeOutAnimation);
                        fadeInAnimation.setDuration(1000);
                        fadeInAnimation.setFillAfter(true);
                        syncEndButtonLayout.setAnimation(fadeInAnimation);
                        fadeOutAnimation.startNow();
                        fadeInAnimation.startNow();
                        // Waits out the 1000 ms fade before collapsing.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                syncDataButton.setClickable(true);
                                animateCollapseLayout();
                            }
                        }, 1000);
                    }
                }
            }
        } else if (v.getId() == R.id.delData) {
            MobclickAgent.onEvent(SyncDataFrame.this, "Click_Game_Exit2");
            showDeleteConfirm();
        } else if (v.getId() == R.id.segmentTime) {
            MobclickAgent.onEvent(SyncDataFrame.this, "Click_Game_Punch");
            Intent intent = new Intent(SyncDataFrame.this, SegmentTimeFrame.class);
            this.startActivity(intent);
        } else if (v.getId() == R.id.inviteFriends) {
            MobclickAgent.onEvent(SyncDataFrame.this, "Click_Game_Invite2");
            Intent intent = new Intent(SyncDataFrame.this, ParticipateFriendsFrame.class);
            intent.setPackage(application.getPackageName());
            intent.putExtra("m_match_id", matchMess.getMatchId());
            intent.putExtra("m_match_type", matchMess.getType());
            startActivity(intent);
        }
    }

    /**
     * Handles server replies by task mark type. SyncMatchDataTaskMark ends the sync flow, and
     * LoadTaskMark delivers the match. UpdateTaskMark clears saved match data and returns to the
     * main page, and JoinTaskMark clears the band data cache.
     */
    @Override
    public void receiveResult(TaskMark taskMark, ActionException e,
                              Object result) {
        if (taskMark instanceof SyncMatchDataTaskMark) {
            // Status 0 counts as success. The screen is reset, syncFinished lets later taps go
            // straight to the finish page, and the finish page opens with the parsed start and end
            // times.
            if (taskMark.getTaskStatus() == 0) {
                resetToIdle();
                resetLayout();
                syncFinished = true;
                // 到结束比赛页面
                Intent intent;
                if (application.getUserId_2() == matchMess.getCreatorId()) {
                    intent = new Intent(SyncDataFrame.this, FinishMatchFrame.class);
                } else {
                    intent = new Intent(SyncDataFrame.this, MemberFinishMatchFrame.class);
                }
                intent.putExtra("m_match_id", matchMess.getMatchId());
                intent.putExtra("m_match_type", matchMess.getType());
                intent.putExtra("m_match_date", startTime);
                intent.putExtra("m_match_end_date", endTime);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(intent);
            } else {
                // Failure keeps syncFinished false, so the next tap runs the full sync again.
                resetToIdle();
                syncFinished = false;
                Toast.makeText(application, R.string.sync_data_failed_toast_tips, Toast.LENGTH_SHORT).show();
            }
        } else if (taskMark instanceof JoinTaskMark) {
            // Clears the cache only if band data was received.
            if (bluetoothInfo != null) {
                bluetoothInfo.clearOriginDataCache();
            }
        } else if (taskMark instanceof LoadTaskMark) {
            dismissProgressDialog();
            // Only a successful, non-null result rebinds; failures leave the previous match and
            // its views in place.
            if (taskMark.getTaskStatus() == 0) {
                if (result != null) {
                    matchMess = (MatchMess) result;
                    // Recomputed on every load and later passed to delMatch.
                    isCreator = (matchMess.getCreatorId() == application.getUserId_2());
                    bindMatchInfo();
                    // Type 1 matches stop the periodic reload after their first load.
                    if (matchMess.getType() == 1 && refreshTimer != null) {
                        refreshTimer.cancel();
                        refreshTimer = null;
                    }
                }
            }
        } else if (taskMark instanceof UpdateTaskMark) {
            // On success, clears the stored match info and the invite on the saved user, then
            // opens MainFrame and finishes this page.
            dismissProgressDialog();
            if (taskMark.getTaskStatus() == 0) {
                application.getSharedPrefManager().clearMatchInfo();
                BaseUserInfo userInfo = application.getSharedPrefManager().getUserInfo();
                userInfo.setMatchInvite(null);
                application.getSharedPrefManager().saveUserInfo(userInfo);
                Intent intent = new Intent(SyncDataFrame.this, MainFrame.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(application, e.getExMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs the base handling first. 11002 hides the connecting view, and 11003 and 11005 also
     * toast a connect failure. 11006 hides the view and, if the device is still not connected,
     * dismisses the Bluetooth progress dialog, disconnects and reports a timeout.
     */
    @Override
    public void subHandleMessage(Message msg) {
        super.subHandleMessage(msg);
        switch (msg.what) {
            case 11002:
                dissConectView();
                break;
            case 11003:
            case 11005:
                Toast.makeText(this, getString(R.string.unable_to_conn),
                        Toast.LENGTH_SHORT).show();
                dissConectView();
                break;
            case 11006:
                dissConectView();
                if (!application.isConnectDevice()) {
                    dismissConnectBlueToolProgressDialog();
                    application.getMBluetoothServiceWrap()
                            .disConnBluetoothDevice();
                    Toast.makeText(SyncDataFrame.this,
                            getString(R.string.device_conn_timeout),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The band reports how much match data it holds. Zero or less means nothing to sync, so the
     * flow is reset; a positive length waits for the flush callbacks.
     */
    @Override
    public void matchDataLengthReceiver(int length) {
        if (length <= 0) {
            resetToIdle();
            Toast.makeText(this, R.string.no_data_to_sync, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Example: position 45 of total 180 gives 45 * 100 / 180 = 25 in integer math. Position 0
     * leaves the previous text in place.
     */
    @Override
    public void matchDataFlushReceiver(int position, int total) {
        if (position > 0) {
            markView.setVisibility(View.VISIBLE);
            markView.setText(position * 100 / total + "");
        }
    }

    /**
     * Once all data is received, the percent gives way to a parsing message; position and total
     * are not used.
     */
    @Override
    public void matchDataCompleteReceiver(int position, int total) {
        markView.setVisibility(View.GONE);
        markUnitView.setVisibility(View.GONE);
        markTipsView.setVisibility(View.VISIBLE);
        markTipsView.setText(R.string.sync_data_parse);
    }

    /**
     * On timeout the flow resets, and the raw lines of the last BluetoothInfo are still committed,
     * or an empty list if none arrived.
     */
    @Override
    public void matchDataTimeOutResult() {
        resetToIdle();
        Toast.makeText(this, R.string.sync_data_fail, Toast.LENGTH_SHORT).show();
        List<String> matchOriginListData = new ArrayList<String>();
        if (bluetoothInfo != null) {
            matchOriginListData = bluetoothInfo.getOriginlist();
        }
        application.getServiceWraper().commitMatchOriginData(this, application.getTaskMarkPool().createCommitMatchOriginDataTaskMark(), matchMess.getMatchId(), matchOriginListData);
    }

    /**
     * Keeps the data, switches the text to uploading, commits the raw lines at once and derives
     * the start and end times from the parsed result. 1000 ms later it sends the parsed result to
     * syncMatchData with flag 0 for the creator and 1 for others. A null result or null info
     * resets with a failure toast, and null info still commits an empty list.
     */
    @Override
    public void matchDataResult(BluetoothInfo bluetoothInfo) {
        this.bluetoothInfo = bluetoothInfo;
        if (bluetoothInfo != null) {
            markView.setVisibility(View.GONE);
            markUnitView.setVisibility(View.GONE);
            markTipsView.setVisibility(View.VISIBLE);
            markTipsView.setText(getString(R.string.match_data_uploading));

            final Object result = bluetoothInfo.getResult();
            List<String> matchOriginListData = bluetoothInfo.getOriginlist();

            application.getServiceWraper().commitMatchOriginData(this, application.getTaskMarkPool().createCommitMatchOriginDataTaskMark(), matchMess.getMatchId(), matchOriginListData);
            // The start defaults to now, so it stays now if the band's date is missing or fails to
            // parse.
            startTime = System.currentTimeMillis();
            if (result != null) {
                Map<String, Object> resultMap = (Map<String, Object>) result;
                Map<String, Object> matchdata = (Map<String, Object>) resultMap.get("matchdata");
                // Only a non-zero month and day are used; otherwise startTime stays at now and
                // endTime keeps its previous value.
                if (matchdata.get("month") != null && matchdata.get("day") != null && Integer.valueOf(matchdata.get("month").toString()) != 0 && Integer.valueOf(matchdata.get("day").toString()) != 0) {
                    // The band supplies no year, so the current year is prefixed. For example,
                    // month 5, day 12, hour 9 and minute 30 give the current year followed by
                    // -5-12 9:30, which the pattern still parses.
                    String startDate = DateTimeUtils.getYear() + "-" + matchdata.get("month") + "-" + matchdata.get("day") + " " + matchdata.get("hour") + ":" + matchdata.get("minute");
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    // Parsed in the Asia/Shanghai zone whatever the phone's own zone is.
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
                    try {
                        startTime = simpleDateFormat.parse(startDate).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // endTime is the start plus the last item's interval_time in seconds. For
                    // example, a 09:30 start and a last interval_time of 5400 give 11:00.
                    List<Map<String, Object>> itemList = (List<Map<String, Object>>) matchdata.get("items");
                    if (itemList != null && itemList.size() > 0) {
                        endTime = (Integer) itemList.get(itemList.size() - 1).get("interval_time") * 1000 + startTime;
                    }
                }
                // The sync request is sent 1000 ms after the raw data commit was issued.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        int flag = 0;
                        if (((PhoApplication) application).getUserId_2() != matchMess.getCreatorId()) {
                            flag = 1;
                        }
                        ((PhoApplication) application).getServiceWraper().syncMatchData(SyncDataFrame.this, ((PhoApplication) application).getTaskMarkPool().createSyncMatchDataTaskMark(), matchMess.getMatchId(), result, flag);
                    }
                }, 1000);
            } else {
                resetToIdle();
                Toast.makeText(this, R.string.sync_data_fail, Toast.LENGTH_SHORT).show();
            }
        } else {
            resetToIdle();
            Toast.makeText(this, R.string.sync_data_fail, Toast.LENGTH_SHORT).show();
            application.getServiceWraper().commitMatchOriginData(this, application.getTaskMarkPool().createCommitMatchOriginDataTaskMark(), matchMess.getMatchId(), new ArrayList<String>());
        }
    }

    /**
     * Reply to the mode change sent from checkBluetoothAndStart. Flag 0 stores the new status,
     * pauses reloads and asks for the match data count. If the new status is 0 and the cached
     * status reads 0 or 1, it also reports a client log with type 2, time, description and
     * battery. Flag 1 resets the flow; any other non-zero flag only re-enables the sync button.
     */
    @Override
    public void changeModeReceiveResult(byte gpsStatus, int reusltFlag) {
        //直接拉取比赛数据
        if (reusltFlag == 0) {
            application.getPhoRawCache().getEquipmentFireWareInfo().setCurrGpsStatus(gpsStatus);
            canRefresh = false;
            application.getMBluetoothServiceWrap().getMatchDataCountRequest(SyncDataFrame.this);

            //记录切换足球模式到日常模式日志信息
            DeviceStatusInfo baseinfo = application.getPhoRawCache().getEquipmentFireWareInfo();
            byte currGpsStatus = baseinfo.getCurrGpsStatus();
            // The log fields come from the saved user, session, device config and app; the request
            // time is in seconds.
            ClientLogInfo clientLog = new ClientLogInfo();
            clientLog.setPhone(application.getSharedPrefManager().getUserInfo().getUserPhone());
            clientLog.setUserId(application.getUserId_2());
            clientLog.setSid(application.getSessionId());
            clientLog.setClientCode(String.valueOf(application.getDeviceConfig().getVersionCode()));
            clientLog.setClientMark(application.getClientMark());
            clientLog.setClientType(1);
            clientLog.setRequestTime(System.currentTimeMillis() / 1000);
            clientLog.setPackageName(application.getPackageName());

            JSONObject jsonObject = new JSONObject();
            if (gpsStatus == 0 && (currGpsStatus == 0 || currGpsStatus == 1)) {
                try {
                    jsonObject.put("type", 2);
                    jsonObject.put("time", DateTimeUtils.currentYMDHMSFormat(System.currentTimeMillis() / 1000));
                    jsonObject.put("desc", application.getResources().getString(R.string.report_client_log_football_to_daily_success));
                    application.getPhoRawCache().getEquipmentFireWareInfo();
                    jsonObject.put("battery", baseinfo.getPercent());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                clientLog.setMark(jsonObject.toString());
                clientLog.setKey("football_daily");
                application.getServiceWraper().reportClientLogInfo(application, application.getTaskMarkPool().createReportClientLogInfoTaskMark(), clientLog);
            }

        } else {
            //重置数据状态
            if (reusltFlag == 1) {
                resetToIdle();
            }
            syncDataButton.setClickable(true);
        }
    }

    /**
     * A mode change timeout resets the flow the same way as a failure reply.
     */
    @Override
    public void changeModeTimeOut(byte gpsStatus) {
        //重置数据状态
        resetToIdle();
        syncDataButton.setClickable(true);
    }
}
