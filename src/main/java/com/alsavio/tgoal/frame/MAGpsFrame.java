/*
 * Moves a connected Bluetooth device from daily mode into a GPS football mode and back, and loads
 * the device's GPS with assistance data fetched for the phone's position. On the change-mode path,
 * startGpsPositioning checks the phone's GPS, a dialog leads to scanning, connecting or the guide,
 * and changeFireWareMode asks the device to switch. On success a location fix triggers
 * downloadAGpsData, receiveResult reads the file and sends its data over Bluetooth, and
 * updateAGpsVerifyReceiveResult reports the device's check. These steps share loadState and one
 * retry flag, allowing a single second attempt from the other server. A 1.5 s timer polls the
 * device's GPS status, and status 1 hands over to SyncDataFrame.
 */
package com.alsavio.tgoal.frame;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.ClientLogInfo;
import com.alsavio.tgoal.bean.DownloadInfo;
import com.alsavio.tgoal.bean.MatchMess;
import com.alsavio.tgoal.task.DownloadTaskMark;
import com.alsavio.tgoal.task.LoadTaskMark;
import com.alsavio.tgoal.task.ReadAGpsFileTaskMark;
import com.alsavio.tgoal.task.UpdateTaskMark;
import com.alsavio.tgoal.util.DateTimeUtils;
import com.alsavio.tgoal.view.CommonDialog;
import com.seldetro.DebugLog;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.goal.ble.bluetooth.ChangeModeListener;
import com.t.goal.ble.bluetooth.GpsStatusListener;
import com.t.goal.ble.bluetooth.UpdateAGpsListener;
import com.t.goal.ble.bean.AGpsInfo;
import com.t.goal.ble.bean.DeviceStatusInfo;
import com.t.goal.ble.bean.EquipmentInfo;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.util.StorageUtils;
import com.t.seldetro.service.AMobService;
import com.t.seldetro.service.ActionException;
import com.t.goalui.permission.PermissionActivity;
import com.t.goalui.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.zbar.lib.CaptureActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every listener interface is registered with this instance, so location fixes, mode-change
 * replies, status polls, assistance-data verification and server task results all come back into
 * this class.
 */
public class MAGpsFrame extends BackToolBarActivity implements AMapLocationListener, ChangeModeListener, GpsStatusListener, UpdateAGpsListener, ResultReceiver {

    /**
     * Non-null only while a fix is being sought; startLocation creates it and stopLocation
     * destroys and clears it.
     */
    private AMapLocationClient locationClient;
    /**
     * Coordinates of the last good fix, kept as float and read later by downloadAGpsData to build
     * the request.
     */
    private float longitude;
    private float latitude;
    private float altitude;
    /**
     * One retry flag shared by the download, file-read and device-verify steps, so a failure in
     * any of them uses up the only retry; resetToInitialView clears it.
     */
    private boolean retried;
    @Bind(R.id.a_gps_football)
    ImageView aGpsFootball;
    @Bind(R.id.load_tip)
    TextView loadTip;
    @Bind(R.id.a_gps_tip_1)
    TextView aGpsTip1;
    @Bind(R.id.load_step)
    TextView loadStep;
    @Bind(R.id.btn_change_mode)
    Button btnChangeMode;
    @Bind(R.id.btn_change_mode_cancel)
    Button btnChangeModeCancel;
    @Bind(R.id.btn_syn)
    Button btnSyn;
    @Bind(R.id.a_gps_football_change)
    ImageView aGpsFootballChange;
    @Bind(R.id.agps_bg)
    ImageView agpsBg;
    @Bind(R.id.magps_guide)
    RelativeLayout magpsGuide;

    private final String TAG4 = MAGpsFrame.class.getSimpleName();
    /**
     * Counts non-null location callbacks since the client was created; past 30 the fix is
     * abandoned.
     */
    private int locationCount = 0;
    /**
     * Stays true until the match info reply arrives, so a delete dialog opened before then uses
     * the creator wording and sends the creator flag.
     */
    private boolean isMatchCreator = true;

    /**
     * Step numbers formatted into the agps_loading text by refreshLoadStep.
     */
    private static int STEP_INIT = 0;
    private static int STEP_FIRST = 1;
    private static int STEP_SECOND = 2;

    /**
     * Progress of the assistance-data flow. Only refreshLoadStep reads it: sending maps to step 1,
     * failed to step 2, and every other state to step 0.
     */
    private static int STATE_IDLE = 0;
    private static int STATE_LIVE_SERVER_1 = 1;
    private static int STATE_LIVE_SERVER_2 = 2;
    private static int STATE_SENDING = 3;
    private static int STATE_FAILED = 4;
    /**
     * Static, so the value is shared by every instance of the screen and outlives one; onCreate
     * resets it to idle.
     */
    private static int loadState = STATE_IDLE;
    /**
     * At most one polling timer exists: both creation sites check for null, and onPause cancels
     * and clears it.
     */
    private Timer gpsTimer;
    /**
     * Counts poll ticks and wraps to 0 once past 50000, so it never grows without limit.
     */
    private int timerTicks;
    /**
     * Points at the newest instance, set in onCreate.
     */
    public static MAGpsFrame instance = null;

    private TextView toolbarEditView;

    private AnimationDrawable animationDrawable;
    private long matchId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;

        setContentView(R.layout.magps_frame);

        toolbarEditView = (TextView) getToolbar().findViewById(R.id.toolbar_edit);
        toolbarEditView.setVisibility(View.VISIBLE);
        toolbarEditView.setText(getString(R.string.agps_quit_match));
        toolbarEditView.setTextColor(getResources().getColor(R.color.common_green_color));

        loadState = STATE_IDLE;

        // A missing extra yields -49, which is then sent as the match id in the match info
        // request.
        matchId = getIntent().getLongExtra("m_match_id", -49L);
        // The reply arrives in receiveResult as a LoadTaskMark and sets isMatchCreator.
        application.getServiceWraper().getMatchMess(this, application.getTaskMarkPool().createGetMatchMessTaskMark(), matchId);
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.agps_title);
    }

    @Override
    protected void onResume() {
        // checkGpsStatus runs on every resume, so after onPause has stopped the timer and
        // location, returning to the screen restarts them as the cached status calls for.
        super.onResume();
        MobclickAgent.onPageStart("Page_Create_ScanGPS");

        //gps状态检查
        checkGpsStatus();
    }

    /**
     * Shows the view for the cached status first, then acts on it. Status 0 starts the phone fix;
     * status 1 hands over to SyncDataFrame unless handleGpsStatus already has.
     */
    private void checkGpsStatus() {
        //加载状态检查
        int gpsStatus = application.getPhoRawCache().getEquipmentFireWareInfo().getCurrGpsStatus();
        handleGpsStatus(gpsStatus);

        if (gpsStatus == 0) {

            // Location starts only after ACCESS_FINE_LOCATION is granted, and startLocation does
            // nothing while a client exists, so repeated resumes do not stack clients.
            checkPermission(new PermissionActivity.GrantedCallback() {
                @Override
                public void superPermission() {
                    startLocation();
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION);
        } else if (gpsStatus == 1 && !isFinishing()) {

            Intent intent = new Intent();
            intent.putExtra("m_enter_sync_data_type", 2);
            intent.setClass(MAGpsFrame.this, SyncDataFrame.class);
            intent.putExtra("m_match_id", matchId);
            startActivity(intent);
            MAGpsFrame.this.finish();
        }

        // Polling starts only while a device is connected and no timer exists. Every 1500 ms after
        // a 1500 ms delay it asks the device for its GPS status; the answer comes back in
        // gpsStatueReceiveResult. The task runs on the Timer's own thread.
        if (application.isConnectDevice() && gpsTimer == null) {
            gpsTimer = new Timer();
            gpsTimer.schedule(new TimerTask() {
                @Override
                public void run() {

                    if (timerTicks > 50000) {
                        timerTicks = 0;
                    }

                    // Connection is rechecked on each tick because the device can drop after the
                    // timer starts; a disconnected tick still counts.
                    if (((PhoApplication) application).isConnectDevice()) {
                        ((PhoApplication) application).getMBluetoothServiceWrap().getGpsStatus(MAGpsFrame.this);
                    }
                    timerTicks++;
                }
            }, 1500, 1500);
        }
    }

    /**
     * Returns the screen to its daily-mode look, with football image, change and sync buttons and
     * toolbar action shown. It also clears loadState, the retry flag and the fix counter so the
     * next switch starts a fresh assistance cycle.
     */
    private void resetToInitialView() {
        aGpsFootball.setImageResource(R.drawable.football_bg);
        loadTip.setText(R.string.agps_title_unenter);
        loadStep.setVisibility(View.GONE);
        aGpsTip1.setTextColor(getResources().getColor(R.color.syncdata_btn_text_resource_color));
        aGpsTip1.setText(R.string.agps_tip_ling_2);
        animationDrawable = (AnimationDrawable) aGpsFootballChange.getDrawable();
        animationDrawable.start();
        aGpsFootball.setVisibility(View.VISIBLE);
        aGpsFootballChange.setVisibility(View.GONE);
        agpsBg.setVisibility(View.GONE);
        btnChangeModeCancel.setVisibility(View.GONE);
        btnChangeMode.setVisibility(View.VISIBLE);
        btnSyn.setVisibility(View.VISIBLE);
        toolbarEditView.setVisibility(View.VISIBLE);
        loadState = STATE_IDLE;
        retried = false;
        locationCount = 0;
    }

    /**
     * Makes the same view changes as handleGpsStatus does for status 0; used once the device
     * confirms the switch into GPS mode.
     */
    private void showSwitchingView() {
        aGpsFootball.setVisibility(View.GONE);
        aGpsFootballChange.setVisibility(View.VISIBLE);
        agpsBg.setVisibility(View.VISIBLE);
        animationDrawable = (AnimationDrawable) aGpsFootballChange.getDrawable();
        animationDrawable.start();
        loadTip.setText(R.string.agps_mode_switching);
        loadStep.setVisibility(View.VISIBLE);
        aGpsTip1.setTextColor(getResources().getColor(R.color.common_white_color));
        aGpsTip1.setText(R.string.agps_tip_ling_1);
        // The loadStep text depends on loadState, so it is refreshed right after the view becomes
        // visible.
        refreshLoadStep();
        btnChangeModeCancel.setVisibility(View.VISIBLE);
        btnChangeMode.setVisibility(View.GONE);
        btnSyn.setVisibility(View.GONE);
        toolbarEditView.setVisibility(View.GONE);
    }

    /**
     * Status 0 shows the switching view; status 1 opens SyncDataFrame with entry type 2 and this
     * match id, then finishes; any other status leaves the screen unchanged. Called from
     * checkGpsStatus and from every poll reply.
     */
    private void handleGpsStatus(int gpsStatus) {
        if (gpsStatus == 0) {

            aGpsFootball.setVisibility(View.GONE);
            aGpsFootballChange.setVisibility(View.VISIBLE);
            agpsBg.setVisibility(View.VISIBLE);
            animationDrawable = (AnimationDrawable) aGpsFootballChange.getDrawable();
            animationDrawable.start();
            loadTip.setText(R.string.agps_mode_switching);
            loadStep.setVisibility(View.VISIBLE);
            aGpsTip1.setTextColor(getResources().getColor(R.color.common_white_color));
            aGpsTip1.setText(R.string.agps_tip_ling_1);
            refreshLoadStep();
            btnChangeModeCancel.setVisibility(View.VISIBLE);
            btnChangeMode.setVisibility(View.GONE);
            btnSyn.setVisibility(View.GONE);
            toolbarEditView.setVisibility(View.GONE);

        } else if (gpsStatus == 1) {

            toolbarEditView.setVisibility(View.VISIBLE);
            Intent intent = new Intent();
            intent.putExtra("m_enter_sync_data_type", 2);
            intent.setClass(MAGpsFrame.this, SyncDataFrame.class);
            intent.putExtra("m_match_id", matchId);
            startActivity(intent);
            MAGpsFrame.this.finish();

        }
    }

    /**
     * Example: while sending, the text is formatted with 1; after STATE_FAILED with 2; while idle
     * or waiting on either server with 0.
     */
    private void refreshLoadStep() {
        if (loadState == STATE_SENDING) {
            loadStep.setText(getResources().getString(R.string.agps_loading, STEP_FIRST));
        } else if (loadState == STATE_FAILED) {
            loadStep.setText(getResources().getString(R.string.agps_loading, STEP_SECOND));
        } else {
            loadStep.setText(getResources().getString(R.string.agps_loading, STEP_INIT));
        }
    }

    /**
     * Entered from the change-mode button. If the phone's GPS provider is off, only a toast is
     * shown and nothing else starts. Otherwise the confirm dialog opens and polling starts if no
     * timer runs; unlike checkGpsStatus, no connected device is required here, since each tick
     * checks the connection itself.
     */
    private void startGpsPositioning() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(application, getResources().getString(R.string.unable_your_current_location), Toast.LENGTH_SHORT).show();
        } else {

            showEnterGpsDialog();

            if (gpsTimer == null) {
                gpsTimer = new Timer();
                gpsTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {

                        if (timerTicks > 50000) {
                            timerTicks = 0;
                        }

                        if (((PhoApplication) application).isConnectDevice()) {
                            ((PhoApplication) application).getMBluetoothServiceWrap().getGpsStatus(MAGpsFrame.this);
                        }
                        timerTicks++;
                    }
                }, 1500, 1500);
            }
        }
    }

    /**
     * Confirm picks the next step from the stored device MAC. With no MAC, the QR scanner opens
     * after camera permission. With a MAC and a live connection, either the guide shows or the
     * mode switch is sent. With a MAC but no connection, the connect view shows and a Bluetooth
     * connection starts, whose outcome reaches subHandleMessage.
     */
    private void showEnterGpsDialog(){

        final CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.agps_dialog_enter_title));
        builder.setMessage(getResources().getString(R.string.agps_dialog_enter_context));
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //连接设备
                final String mac = ((PhoApplication) application).getSharedPrefManager().getUserInfo().getEquipmentInfo().getMac();
                if (CommonUtils.isEmptyString(mac)) {
                    //扫码设备
                    checkPermission(new PermissionActivity.GrantedCallback() {
                        @Override
                        public void superPermission() {
                            openScanQrCode();
                        }
                    }, Manifest.permission.CAMERA);
                } else {
                    if (((PhoApplication) application).isConnectDevice()) {
                        //切换模式
                        //切换之前先显示说明页面
                        boolean isShowAGPSGuideFrame = ((PhoApplication) application).getSharedPrefManager().isShowAGPSGuideFrame();
                        // While the guide is visible the switch waits; not_remind or guide_close
                        // in onClick sends it.
                        if (isShowAGPSGuideFrame) {
                            magpsGuide.setVisibility(View.VISIBLE);
                        } else {
                            magpsGuide.setVisibility(View.GONE);
                            enableGpsFireWareMode();
                        }

                    } else {
                        //连接设备
                        if (!CommonUtils.isEmptyString(mac)) {
                            showConnectView();
                            ((PhoApplication) application).getMBluetoothServiceWrap().connBluetoothDevice(mac);
                        }
                    }
                }
                dialog.dismiss();
            }
        });
        Dialog dia = builder.create();
        dia.show();
    }

    /**
     * Sends mode 1 to the device and resets the view at once. The device's answer arrives in
     * changeModeReceiveResult, which shows the switching view on success.
     */
    private void enableGpsFireWareMode() {
        application.getMBluetoothServiceWrap().changeFireWareMode(MAGpsFrame.this, (byte) 1);
        resetToInitialView();
    }

    /**
     * Both the confirm wording and the request depend on isMatchCreator. The reply comes back to
     * receiveResult, where the progress dialog is dismissed.
     */
    @OnClick(R.id.toolbar_edit)
    void doDelMatchData() {
        MobclickAgent.onEvent(MAGpsFrame.this, "Click_Game_Exit1");
        // Built against the application's window token rather than this activity.
        final CommonDialog.Builder builder = new CommonDialog.Builder(application.getMWindowToken());
        builder.setTitle(getString(R.string.sync_data_tips));
        if (isMatchCreator) {//创建者 显示删除 参与者显示退出
            builder.setMessage(getResources().getString(R.string.sure_del_match));
        } else {
            builder.setMessage(getResources().getString(R.string.sure_del_join_match));
        }
        builder.setNegativeButton(getResources().getString(R.string.dialog_btn_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                creatCustomProgressDialog("", LoadingDialog.TYPE_PRIMARY);
                // The match id and the isMatchCreator flag go to delMatch together.
                application.getServiceWraper().delMatch(MAGpsFrame.this, application.getTaskMarkPool().createDelMatchTaskMark(), matchId, isMatchCreator);
            }
        });
        Dialog dia = builder.create();
        dia.show();
    }

    private void openScanQrCode() {
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(getPackageName());
        startActivity(intent);
    }
    @OnClick({R.id.not_remind, R.id.guide_close, R.id.btn_change_mode, R.id.btn_change_mode_cancel, R.id.btn_syn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.not_remind:
                // not_remind also clears the stored flag so later switches skip the guide;
                // guide_close only hides it this time.
                application.getSharedPrefManager().setShowAGPSGuideFrame(false);
                magpsGuide.setVisibility(View.GONE);
                enableGpsFireWareMode();
                break;
            case R.id.guide_close:
                magpsGuide.setVisibility(View.GONE);
                enableGpsFireWareMode();
                break;
            case R.id.btn_change_mode:
                MobclickAgent.onEvent(MAGpsFrame.this, "Click_Game_FBMode");

                int gpsStatus = application.getPhoRawCache().getEquipmentFireWareInfo().getCurrGpsStatus();

                // Statuses 4 and 5 block the switch and show only an information dialog with a
                // single acknowledge button; every other status goes on to startGpsPositioning.
                if (gpsStatus == 4 || gpsStatus == 5) {

                    CommonDialog.Builder builder = new CommonDialog.Builder(application.getMWindowToken());

                    builder.setTitle(getString(R.string.agps_dialog_enter_title));
                    builder.setMessage(getResources().getString(R.string.running_mode_gps_football_exception_dialog_tips));
                    builder.setNegativeButton(null, null);
                    builder.setPositiveButton(getResources().getString(R.string.already), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    CommonDialog dialog = builder.create();
                    dialog.show();
                } else {
                    startGpsPositioning();
                }

                break;
            case R.id.btn_change_mode_cancel:
                //切换回日常模式
                MobclickAgent.onEvent(MAGpsFrame.this, "Click_Game_ExitFB");
                final CommonDialog.Builder builder = new CommonDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.agps_dialog_cancel_title));
                builder.setMessage(getResources().getString(R.string.agps_dialog_exit_title1));
                builder.setNegativeButton(getResources().getString(R.string.agps_dialog_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton(getResources().getString(R.string.agps_dialog_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //设置启动消息对话框
                        dialog.dismiss();
                        // This progress dialog stays up until changeModeReceiveResult or
                        // changeModeTimeOut dismisses it.
                        creatCustomProgressDialog(getString(R.string.agps_change_mode_loading), LoadingDialog.TYPE_SECONDARY);
                        //点击确定后，发送模式切换指令
                        ((PhoApplication) application).getMBluetoothServiceWrap().changeFireWareMode(MAGpsFrame.this, (byte) 0);

                    }

                });
                Dialog dialog = builder.create();
                dialog.show();
                break;
            // Opens sync with entry type 1, unlike the type 2 used when the device already reports
            // status 1, and closes this screen.
            case R.id.btn_syn:
                MobclickAgent.onEvent(MAGpsFrame.this, "Click_Game_Export");
                Intent intent = new Intent(MAGpsFrame.this, SyncDataFrame.class);
                intent.putExtra("m_enter_sync_data_type", 1);
                intent.setPackage(getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("m_match_id", matchId);
                startActivity(intent);
                MAGpsFrame.this.finish();
                break;
        }
    }

    @Override
    public void subHandleMessage(Message msg) {
        // The base class handles the message first. The listed codes dismiss the connect view and
        // rerun checkGpsStatus, so view, location and polling follow the newly cached status;
        // 11006 also shows a connection timeout toast.
        super.subHandleMessage(msg);
        switch (msg.what) {
            case 11002:
            case 11003:
                dissConectView();
                checkGpsStatus();
                break;
            case 11006:
                Toast.makeText(MAGpsFrame.this, getString(R.string.device_conn_timeout), Toast.LENGTH_SHORT).show();
                dissConectView();
                checkGpsStatus();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageStart("Page_Create_ScanGPS");
        // Location and polling both stop while the screen is hidden; clearing gpsTimer lets the
        // next checkGpsStatus or startGpsPositioning create a new one.
        if (locationClient != null) {
            stopLocation();
        }
        if (gpsTimer != null) {
            DebugLog.error(false, "BLUETOOTH", "onPause timer： " + gpsTimer);
            gpsTimer.cancel();
            gpsTimer = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Each non-null callback counts toward the limit, error or not. Example: at the 1000 ms
        // interval, the 31st callback, about half a minute in, stops the client and marks the flow
        // failed, showing step 2.
        if (location != null) {
            locationCount++;
            if (locationCount > 30) {
                //超过30次定位仍未取得坐标，停止定位
                stopLocation();
                if (loadState != STATE_FAILED) {
                    loadState = STATE_FAILED;
                    refreshLoadStep();
                }
            } else {
                // A fix counts only with error code 0 and both coordinates nonzero. The client is
                // stopped before the download so later callbacks cannot start a second one. The
                // first download uses server 1 unless the retry was already spent.
                if (location.getErrorCode() == 0 && location.getLatitude() != 0 && location.getLongitude() != 0) {
                    longitude = (float) location.getLongitude();
                    latitude = (float) location.getLatitude();
                    altitude = (float) location.getAltitude();
                    stopLocation();
                    //从u-blox服务下载离线数据包
                    downloadAGpsData(retried);
                }
            }
        }
        // Runs independently of the block above, so an error callback both counts toward the limit
        // and is reported here: code 12 shows a toast, other codes are logged.
        if (location != null && location.getErrorCode() != 0) {
            if(location.getErrorCode() == 12) {
                Toast.makeText(application, getResources().getString(R.string.unable_your_current_location), Toast.LENGTH_SHORT).show();
            } else {
                DebugLog.error(true, "Error ", "location Error, ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
            }
        }
    }

    @Override
    public void changeModeReceiveResult(byte currentMode, int result) {
        dismissProgressDialog();
        if (result == 0) {
            DeviceStatusInfo deviceStatusInfo = application.getPhoRawCache().getEquipmentFireWareInfo();

            // Read from the cache before the views change; it picks which log entry, if any, gets
            // reported.
            int currStatus = deviceStatusInfo.getCurrGpsStatus();

            ClientLogInfo clientLogInfo = new ClientLogInfo();
            clientLogInfo.setPhone(application.getSharedPrefManager().getUserInfo().getUserPhone());
            clientLogInfo.setUserId(application.getCurrentUserId());
            clientLogInfo.setSid(application.getSessionId());
            clientLogInfo.setClientCode(String.valueOf(application.getDeviceConfig().getVersionCode()));
            clientLogInfo.setClientMark(application.getClientMark());
            clientLogInfo.setClientType(1);
            // Request time in seconds since the epoch.
            clientLogInfo.setRequestTime(System.currentTimeMillis() / 1000);
            clientLogInfo.setPackageName(application.getPackageName());

            JSONObject object = new JSONObject();
            if (currentMode == 0) {//日常
                resetToInitialView();

                // On return to daily mode, statuses 4 and 5 report under "run_daily", statuses 0
                // and 1 under "football_daily", and any other status sends no log.
                if (currStatus != 4 && currStatus != 5) {
                    if (currStatus == 0 || currStatus == 1) {

                        try {
                            object.put("type", 2);
                            object.put("time", DateTimeUtils.currentYMDHMSFormat(System.currentTimeMillis() / 1000));
                            object.put("desc", application.getResources().getString(R.string.report_client_log_football_to_daily_success));
                            object.put("battery", deviceStatusInfo.getPercent());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        clientLogInfo.setMark(object.toString());
                        clientLogInfo.setKey("football_daily");

                        application.getServiceWraper().reportClientLogInfo(application, application.getTaskMarkPool().createReportClientLogInfoTaskMark(), clientLogInfo);
                    }
                } else {
                    try {
                        object.put("type", 2);
                        object.put("time", DateTimeUtils.currentYMDHMSFormat(System.currentTimeMillis() / 1000));
                        object.put("desc", application.getResources().getString(R.string.report_client_log_running_to_daily_success));
                        object.put("battery", deviceStatusInfo.getPercent());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    clientLogInfo.setMark(object.toString());
                    clientLogInfo.setKey("run_daily");

                    application.getServiceWraper().reportClientLogInfo(application, application.getTaskMarkPool().createReportClientLogInfoTaskMark(), clientLogInfo);
                }
            } else {//比赛gps受能
                // Any nonzero mode is handled as entering GPS mode. The switching view shows and,
                // once fine location permission is granted, a fix is sought; that fix drives the
                // assistance download.
                showSwitchingView();
                //开始切换流程
                checkPermission(new PermissionActivity.GrantedCallback() {
                    @Override
                    public void superPermission() {
                        startLocation();
                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION);

                try {
                    object.put("type", 0);
                    object.put("time", DateTimeUtils.currentYMDHMSFormat(System.currentTimeMillis() / 1000));
                    object.put("desc", application.getResources().getString(R.string.report_client_log_daily_to_football_success));
                    object.put("battery", deviceStatusInfo.getPercent());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                clientLogInfo.setMark(object.toString());
                clientLogInfo.setKey("football_daily");
                application.getServiceWraper().reportClientLogInfo(application, application.getTaskMarkPool().createReportClientLogInfoTaskMark(), clientLogInfo);
            }
        } else {
            // On failure only modes 0 and 1 get a toast, and the view is left as it was.
            if (currentMode == 0) {//日常
                Toast.makeText(this, getString(R.string.agps_change_mode_failed_quit), Toast.LENGTH_SHORT).show();
            } else if (currentMode == 1) {
                Toast.makeText(this, getString(R.string.agps_change_mode_failed_enter), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void changeModeTimeOut(byte currentMode) {
        dismissProgressDialog();
    }

    @Override
    public void gpsStatueReceiveResult(byte currentStatus) {
        application.getPhoRawCache().getEquipmentFireWareInfo().setCurrGpsStatus(currentStatus);
        handleGpsStatus(currentStatus);
    }

    @Override
    public void updateAGpsVerifyReceiveResult(String action) {
        // A failed verification starts one re-download from server 2 with the stored coordinates.
        // Once the retry is spent, only the step text is refreshed.
        if (action.equals("action_gatt_send_agps_succse")) {
            //已经写入A-GPS数据
            loadState = STATE_FAILED;
        } else if (action.equals("action_gatt_send_agps_fail")) {
            //校验失败
            if (!retried) {
                //retry
                retried = true;
                downloadAGpsData(retried);
            }
        }
        refreshLoadStep();
    }

    @Override
    public void updateAGpsTimeOut() {
        // nothing to do
    }

    @Override
    public void receiveResult(TaskMark task, ActionException actionException, Object result) {
        // Download type 1 matches the task mark created in downloadAGpsData.
        if (task instanceof DownloadTaskMark && ((DownloadTaskMark) task).getDownloadType() == 1) {
            if (task.getTaskStatus() == 0) {
                //成功下载到离线包
                String path = ((DownloadInfo) result).getLocalPath();
                File file = new File(path);
                // A zero-length file is treated like a failed download and takes the retry path.
                if (file.length() > 0) {
                    application.getServiceWraper().readAGpsFile(this,
                            application.getTaskMarkPool().createReadAGpsFileTaskMark(path), path);
                } else {
                    //下载的文件有异常
                    if (!retried) {
                        //retry
                        retried = true;
                        downloadAGpsData(retried);
                    } else {
                        loadState = STATE_FAILED;
                    }
                }
            } else if (task.getTaskStatus() == 2) {
                if (!retried) {
                    //retry
                    retried = true;
                    downloadAGpsData(retried);
                } else {
                    loadState = STATE_FAILED;
                }
            }

        } else {
            if (task instanceof ReadAGpsFileTaskMark) {
                if (task.getTaskStatus() == 0) {
                    //解析到离线包
                    AGpsInfo gpsInfo = (AGpsInfo) result;
                    // Null or empty data count as a failure and take the retry path. Otherwise the
                    // state becomes sending and the data go to the device, whose verification
                    // arrives in updateAGpsVerifyReceiveResult.
                    if (gpsInfo.getaGpsData() != null && gpsInfo.getaGpsData().size() > 0) {
                        loadState = STATE_SENDING;
                        //往手环发送离线包
                        application.getMBluetoothServiceWrap().sendAGPSUpdateRequest(this, gpsInfo);
                    } else {
                        if (!retried) {
                            retried = true;
                            downloadAGpsData(retried);
                        } else {
                            loadState = STATE_FAILED;
                        }
                    }
                } else if (task.getTaskStatus() == 2) {
                    if (!retried) {
                        //retry
                        retried = true;
                        downloadAGpsData(retried);
                    } else {
                        loadState = STATE_FAILED;
                    }
                }
            } else if (task instanceof LoadTaskMark) {
                dismissProgressDialog();
                if (task.getTaskStatus() == 0) {
                    MatchMess matchMess = (MatchMess) result;
                    if (matchMess != null) {
                        // Creator means the match's creator id equals the current user id.
                        isMatchCreator = matchMess.getCreatorId() == application.getCurrentUserId();
                    }
                } else {
                    Toast.makeText(application, actionException.getExMessage(), Toast.LENGTH_SHORT).show();
                }
                return;
            } else if (task instanceof UpdateTaskMark) {
                // The deletion reply clears stored match info and the saved user's match invite,
                // then returns to MainFrame with CLEAR_TOP and closes this screen.
                dismissProgressDialog();
                application.getSharedPrefManager().clearMatchInfo();
                BaseUserInfo userInfo = application.getSharedPrefManager().getUserInfo();
                userInfo.setMatchInvite(null);
                application.getSharedPrefManager().saveUserInfo(userInfo);
                //已取消参赛匹配 待退回主页
                Intent intent = new Intent(MAGpsFrame.this, MainFrame.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                return;
            }
        }
        refreshLoadStep();
    }

    /**
     * Requests continuous high-accuracy updates every 1000 ms with mock locations disabled. The
     * counter resets only when a new client is created, so a call while a client runs keeps both
     * the client and its count.
     */
    private void startLocation() {
        if (locationClient == null) {
            locationCount = 0;
            locationClient = new AMapLocationClient(application);
            AMapLocationClientOption locationOption = new AMapLocationClientOption();
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setNeedAddress(true);
            locationOption.setOnceLocation(false);
            locationOption.setWifiActiveScan(true);
            locationOption.setMockEnable(false);
            locationOption.setInterval(1000);
            locationClient.setLocationListener(this);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /**
     * The listener is removed before stopping and destroying, and the field cleared, so no stale
     * callback reaches onLocationChanged and startLocation can build a fresh client.
     */
    private void stopLocation() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * Runs only after storage write permission is granted, since the file is saved under the
     * download directory. useSecondServer picks the live1 or live2 host and sets loadState to the
     * matching server state.
     */
    private void downloadAGpsData(final boolean useSecondServer) {
        checkPermission(new PermissionActivity.GrantedCallback() {
            @Override
            public void superPermission() {
                loadState = useSecondServer ? STATE_LIVE_SERVER_2 : STATE_LIVE_SERVER_1;
                // Coordinates get six decimals; for example, latitude 22.5 formats as 22.500000.
                DecimalFormat format = new DecimalFormat("0.000000");
                EquipmentInfo info = ((PhoApplication) application).getSharedPrefManager().getUserInfo().getEquipmentInfo();
                String aGpsDownloadUrl;
                if (useSecondServer) {
                    // Only the first character of the hardware version is read. Example: "2.0"
                    // gives 2, which is above 1, so the request omits the format=aid parameter,
                    // while "1.3" gives 1 and includes it. An empty version also includes it.
                    if (!CommonUtils.isEmptyString(info.getHardwareVersion())
                            && Integer.parseInt(info.getHardwareVersion().substring(0, 1)) > 1) {
                        aGpsDownloadUrl = "https://online-live2.services.u-blox.com/GetOnlineData.ashx?token=YOUR_UBLOX_TOKEN;gnss=gps;datatype=eph;lat="
                                + format.format(MAGpsFrame.this.latitude) + ";lon=" + format.format(MAGpsFrame.this.longitude) + ";alt="
                                + format.format(MAGpsFrame.this.altitude) + ";pacc=99999.000000;filteronpos";
                    } else {
                        aGpsDownloadUrl = "https://online-live2.services.u-blox.com/GetOnlineData.ashx?token=YOUR_UBLOX_TOKEN;gnss=gps;datatype=eph;lat="
                                + format.format(MAGpsFrame.this.latitude) + ";lon=" + format.format(MAGpsFrame.this.longitude) + ";alt="
                                + format.format(MAGpsFrame.this.altitude) + ";pacc=99999.000000;filteronpos;format=aid";

                    }
                } else {
                    if (!CommonUtils.isEmptyString(info.getHardwareVersion())
                            && Integer.parseInt(info.getHardwareVersion().substring(0, 1)) > 1) {
                        aGpsDownloadUrl = "https://online-live1.services.u-blox.com/GetOnlineData.ashx?token=YOUR_UBLOX_TOKEN;gnss=gps;datatype=eph;lat="
                                + format.format(MAGpsFrame.this.latitude) + ";lon=" + format.format(MAGpsFrame.this.longitude) + ";alt="
                                + format.format(MAGpsFrame.this.altitude) + ";pacc=99999.000000;filteronpos";
                    } else {
                        aGpsDownloadUrl = "https://online-live1.services.u-blox.com/GetOnlineData.ashx?token=YOUR_UBLOX_TOKEN;gnss=gps;datatype=eph;lat="
                                + format.format(MAGpsFrame.this.latitude) + ";lon=" + format.format(MAGpsFrame.this.longitude) + ";alt="
                                + format.format(MAGpsFrame.this.altitude) + ";pacc=99999.000000;filteronpos;format=aid";
                    }
                }

                aGpsDownloadUrl = AMobService.getAGpsUrl(aGpsDownloadUrl);
                // Every attempt saves to the same file name, so a retry overwrites the previous
                // download.
                String fileDownloadPath = StorageUtils.getDownloadDir(application) + "mgaonline.ubx";
                // Type 1 lets receiveResult recognise this download among its tasks.
                DownloadTaskMark taskMark = ((PhoApplication) application).getTaskMarkPool().getDownloadFileTaskMark(1, aGpsDownloadUrl);
                ((PhoApplication) application).getServiceWraper().startDownloadFile(MAGpsFrame.this, taskMark, aGpsDownloadUrl, fileDownloadPath);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
