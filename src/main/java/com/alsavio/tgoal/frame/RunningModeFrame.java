/*
 * Runs a Bluetooth GPS device's running session from the phone, through an idle screen with a map,
 * a satellite-search screen, a countdown, a running timer and a data-sync screen, tracked by the
 * mode field. The device's state arrives as a cached GPS status byte and Bluetooth callbacks.
 * updateGpsState and restoreRunningState map that byte and startTime onto a screen, and
 * changeModeReceiveResult reacts to each changeFireWareMode request. Before a run, AGPS data for
 * the last map fix is downloaded, read and sent to the device, with one retry on an alternate
 * host. After a run, startDataSync pulls the records, uploads them and opens the detail screen.
 */
package com.alsavio.tgoal.frame;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.ClientLogInfo;
import com.alsavio.tgoal.bean.DownloadInfo;
import com.alsavio.tgoal.task.DownloadTaskMark;
import com.alsavio.tgoal.task.ReadAGpsFileTaskMark;
import com.alsavio.tgoal.task.SyncMatchDataAltTaskMark;
import com.alsavio.tgoal.task.CommitRunningOriginDataTaskMark;
import com.alsavio.tgoal.util.DateTimeUtils;
import com.alsavio.tgoal.view.CommonDialog;
import com.alsavio.tgoal.view.DiffuseView;
import com.alsavio.tgoal.view.syndata.SynDataLoadingView;
import com.seldetro.DebugLog;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.goal.ble.bluetooth.ChangeModeListener;
import com.t.goal.ble.bluetooth.EraseFlashListener;
import com.t.goal.ble.bluetooth.GpsStatusListener;
import com.t.goal.ble.bluetooth.RunDataListener;
import com.t.goal.ble.bluetooth.RunningStartTimeListener;
import com.t.goal.ble.bluetooth.UpdateAGpsListener;
import com.t.goal.ble.bean.AGpsInfo;
import com.t.goal.ble.bean.BluetoothInfo;
import com.t.goal.ble.bean.DeviceStatusInfo;
import com.t.goal.ble.bean.EquipmentInfo;
import com.t.seldetro.service.AMobService;
import com.t.seldetro.service.ActionException;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.util.StorageUtils;
import com.t.goalui.FontCache;
import com.t.goalui.permission.PermissionActivity;
import com.t.goalui.view.CustomFontTextView;
import com.t.goalui.view.LoadingDialog;
import com.zbar.lib.CaptureActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for map location, Bluetooth replies and background task
 * results, so every callback below runs against the same mode, startTime and flag fields;
 * Bluetooth and task calls pass this as the receiver.
 */
public class RunningModeFrame extends BackToolBarActivity implements View.OnClickListener, AMapLocationListener,
		AMap.OnMapLoadedListener, LocationSource, ChangeModeListener, EraseFlashListener,
		GpsStatusListener, RunDataListener, RunningStartTimeListener, UpdateAGpsListener, ResultReceiver {
	/**
	 * The map view needs the activity's lifecycle forwarded, which onCreate, onResume, onPause,
	 * onSaveInstanceState and onDestroy below do.
	 */
	@Bind(R.id.map)
	MapView mapView;
	/**
	 * Stays null until fine-location permission is granted in initMap, which is why later uses
	 * check it first.
	 */
	private AMap aMap;
	/**
	 * The map's own listener, handed over in activate and dropped in deactivate; onLocationChanged
	 * forwards a fix to it only until the custom marker style is installed.
	 */
	private LocationSource.OnLocationChangedListener locationListener;
	private UiSettings uiSettings;
	/**
	 * Created lazily by activate and torn down by deactivate, so null means no location updates
	 * are running.
	 */
	private AMapLocationClient locationClient;
	private AMapLocationClientOption locationOption;

	/**
	 * Page states held in mode. The countdown already counts as MODE_RUNNING, and MODE_SYNCING is
	 * set when the user confirms ending the run.
	 */
	private static int MODE_IDLE     = 0x0001;
	private static int MODE_SEARCHING = 0x0002;
	private static int MODE_RUNNING  = 0x0003;
	private static int MODE_SYNCING  = 0x0004;

	private TextView toolbarEditText;

	@Bind(R.id.count_first)
	TextView countFirst;
	@Bind(R.id.count_second)
	TextView countSecond;
	@Bind(R.id.count_third)
	TextView countThird;
	@Bind(R.id.count_go)
	TextView countGo;

	/**
	 * Opaque greys stepping down to black for the countdown background fade; after "GO" the
	 * background fades back from COLOR_4 to COLOR_2.
	 */
	private static final int COUNTDOWN_BG_COLOR_1 = 0xFF202020;
	private static final int COUNTDOWN_BG_COLOR_2 = 0xFF171717;
	private static final int COUNTDOWN_BG_COLOR_3 = 0xFF101010;
	private static final int COUNTDOWN_BG_COLOR_4 = 0xFF000000;

	@Bind(R.id.chronometer)
	Chronometer chronometer;
	@Bind(R.id.running_time)
	TextView tvRunTime;
	@Bind(R.id.two_hour)
	TextView twoHour;
	@Bind(R.id.chronometer_time_layout)
	LinearLayout chronometerTimeLayout;
	@Bind(R.id.chronometer_hour)
	CustomFontTextView chronometerHour;
	@Bind(R.id.chronometer_minute)
	CustomFontTextView chronometerMinute;
	@Bind(R.id.chronometer_second)
	CustomFontTextView chronometerSecond;
	@Bind(R.id.first_colon)
	TextView firstColon;
	@Bind(R.id.second_colon)
	TextView secondColon;
	@Bind(R.id.start_time_title)
	TextView tvStartTimeTile;
	@Bind(R.id.start_time)
	CustomFontTextView tvStartTime;
	@Bind(R.id.run_start)
	ImageView runStart;
	@Bind(R.id.diff_use_view_start_layout)
	RelativeLayout runStartLayout;
	@Bind(R.id.diff_use_view_start)
	DiffuseView diffuseViewStart;
	@Bind(R.id.iv_run_cancel)
	ImageView ivRunCancel;
	@Bind(R.id.run_cancel)
	RelativeLayout runCancel;
	@Bind(R.id.tips)
	TextView tips;
	@Bind(R.id.tv_run_start)
	TextView tvRunStart;
	@Bind(R.id.search_star_loading_view)
	SynDataLoadingView searchStarLoadingView;
	@Bind(R.id.syncLayout)
	RelativeLayout syncLayout;
	@Bind(R.id.syncData)
	RelativeLayout syncData;
	@Bind(R.id.synDataLoadingView)
	SynDataLoadingView synDataLoadingView;
	@Bind(R.id.syncBtnSEnd)
	RelativeLayout syncBtnSEnd;
	@Bind(R.id.syncTextSEndBg)
	ImageView syncTextSEndBg;
	@Bind(R.id.lamp2)
	ImageView lamp2;
	@Bind(R.id.synLoadingCircle1)
	ImageView synLoadingCircle1;
	@Bind(R.id.synLoadingCircle2)
	ImageView synLoadingCircle2;
	@Bind(R.id.synLoadingCircle3)
	ImageView synLoadingCircle3;
	@Bind(R.id.syncDataProgress)
	RelativeLayout syncDataProgress;
	@Bind(R.id.syncDataMark)
	CustomFontTextView syncDataMark;
	@Bind(R.id.syncDataMarkUnit)
	CustomFontTextView syncDataMarkUnit;
	@Bind(R.id.syncDataMarkTips)
	CustomFontTextView syncDataMarkTips;
	@Bind(R.id.view_container)
	RelativeLayout viewContainer;

	/**
	 * Shared by startDataSync and resetSyncView to fade the send button; both set duration and
	 * fill-after again before each use.
	 */
	private AlphaAnimation fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
	private AlphaAnimation fadeInAnim = new AlphaAnimation(0.0f, 1.0f);

	/**
	 * startTime is compared with System.currentTimeMillis, so it is held in milliseconds, and 0
	 * means no known run (intent default, or cleared on give-up or reset). elapsedSeconds is
	 * recomputed from it rather than counted.
	 */
	private long startTime, elapsedSeconds;
	private int mode = MODE_IDLE;

	/**
	 * locationStyleSet makes the marker style apply once; firstFix makes the camera jump only on
	 * the first usable fix.
	 */
	private boolean locationStyleSet = false;
	private boolean firstFix = true;
	/**
	 * Set by startDataSync; while true, updateGpsState will not fall back to the idle screen.
	 */
	private boolean syncing = false;
	/**
	 * Set by exitRunning so the next mode-0 reply discards the run instead of syncing it; cleared
	 * when a new run is requested and when a mode change is refused.
	 */
	private boolean resetPending = false;
	/**
	 * True once the single retry on the alternate host has been used. Its value also picks the
	 * host in downloadAgpsData, and it is reset to false when the device accepts mode 3.
	 */
	private boolean agpsFallbackDone;

	/**
	 * gpsTimer polls device status every 1.5 s while the page is in front; timerTicks only counts
	 * polls and wraps to 0 once it passes 50000.
	 */
	private Timer gpsTimer;
	private int timerTicks;

	/**
	 * Last usable fix from onLocationChanged. A zero latitude or longitude means no fix, and the
	 * AGPS paths skip downloading then.
	 */
	private float longitude, latitude, altitude;

	/**
	 * overDialog is read back in onClick so its buttons act only while it is showing;
	 * cancelRunDialog is built once and reused.
	 */
	private Dialog overDialog, cancelRunDialog, changeModeDialog, unsyncDialog;

	/**
	 * Last record from runDataResult, reused by runDataTimeOutResult and cleared of origin data
	 * when the upload task reports back.
	 */
	private BluetoothInfo bluetoothInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.running_mode_frame);
		// The map gets the saved state before initMap asks for permission and fetches the AMap
		// instance.
		mapView.onCreate(savedInstanceState);
		initMap();
		// A touch listener rather than a click drives the start button: press shrinks the layout,
		// release grows it back, and the action only runs when that release animation ends.
		runStart.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On release the ripple restarts, the layout scales back over 500 ms, and as that
				// scale starts the label fades out and back in over 1 s.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					diffuseViewStart.stop();
					diffuseViewStart.start();
					ObjectAnimator moveX = ObjectAnimator.ofFloat(runStartLayout, "scaleX", 0.9f, 1.0f, 1.0f);
					ObjectAnimator moveY = ObjectAnimator.ofFloat(runStartLayout, "scaleY", 0.9f, 1.0f, 1.0f);
					AnimatorSet animSetXY = new AnimatorSet();
					animSetXY.addListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {
							ObjectAnimator textAlpha = ObjectAnimator.ofFloat(tvRunStart, "alpha", 1.0f, 0.0f, 1.0f);
							ObjectAnimator buttonAlpha;
							// The button dims to 0.8 when leaving idle and brightens back to 1.0
							// in any other mode.
							if (mode == MODE_IDLE) {
								buttonAlpha = ObjectAnimator.ofFloat(runStart, "alpha", 1.0f, 0.8f);
							} else {
								buttonAlpha = ObjectAnimator.ofFloat(runStart, "alpha", 0.8f, 1.0f);
							}
							AnimatorSet animSetXY1 = new AnimatorSet();
							animSetXY1.play(textAlpha).with(buttonAlpha);
							animSetXY1.setDuration(1000);
							animSetXY1.start();
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							// What the tap means is decided only after the release animation, by
							// onRunStartFinished reading the current mode.
							onRunStartFinished();
						}

						@Override
						public void onAnimationCancel(Animator animation) {
						}

						@Override
						public void onAnimationRepeat(Animator animation) {
						}
					});
					animSetXY.play(moveX).with(moveY);
					animSetXY.setDuration(500);
					animSetXY.start();
				}

				// Press: with keyframes 1.0, 0.9, 0.9 over 500 ms the layout reaches 90% at 250 ms
				// and holds there.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					ObjectAnimator moveXDown = ObjectAnimator.ofFloat(runStartLayout, "scaleX", 1.0f, 0.9f, 0.9f);
					ObjectAnimator moveYDown = ObjectAnimator.ofFloat(runStartLayout, "scaleY", 1.0f, 0.9f, 0.9f);
					AnimatorSet animSetXYDown = new AnimatorSet();
					animSetXYDown.play(moveXDown).with(moveYDown);
					animSetXYDown.setDuration(500);
					animSetXYDown.start();
				}

				// Returning true consumes every touch, so the view never produces a normal click.
				return true;
			}
		});
		// The intent may carry a start time; when absent it is 0 and restoreRunningState does
		// nothing.
		startTime = getIntent().getLongExtra("m_running_start_time", 0);
		restoreRunningState();
	}

	@Override
	protected void setupToolbar(Toolbar toolbar) {
		// The toolbar's edit slot becomes a link to the run records screen; it is hidden again
		// while searching, counting down or running.
		toolbarEditText = (TextView) toolbar.findViewById(R.id.toolbar_edit);
		toolbarEditText.setText(R.string.running_mode_record);
		toolbarEditText.setTextColor(getResources().getColor(R.color.common_white_color));
		toolbarEditText.setVisibility(View.VISIBLE);
		toolbarEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Started from the application context, which needs FLAG_ACTIVITY_NEW_TASK;
				// SINGLE_TOP reuses the records screen when it is already on top.
				Intent intent = new Intent(application, RunningRecordFrame.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setPackage(((PhoApplication) application).getPackageName());
				((PhoApplication) application).startActivity(intent);
			}
		});
		super.setupToolbar(toolbar);
	}

	@Override
	protected String getTitleViewText() {
		return getString(R.string.running_mode_title);
	}

	private void initMap() {
		// The map is only fetched after fine-location permission is granted; the null check keeps
		// a repeated grant from setting the map up twice.
		checkPermission(new PermissionActivity.GrantedCallback() {
			@Override
			public void superPermission() {
				if (aMap == null) {
					aMap = mapView.getMap();
					setupMap();
				}
			}
		}, Manifest.permission.ACCESS_FINE_LOCATION);
	}

	/**
	 * Registers this activity as the map's location source; enabling the location layer is what
	 * leads the map to call activate.
	 */
	private void setupMap() {
		aMap.setLocationSource(this);
		aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器

		uiSettings = aMap.getUiSettings();
		uiSettings.setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.setMapType(AMap.MAP_TYPE_NORMAL);
		uiSettings.setZoomControlsEnabled(false);
		uiSettings.setTiltGesturesEnabled(false);
		uiSettings.setRotateGesturesEnabled(true);
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// A non-null result with error code 0 is the only case treated as a fix; anything else
		// shows the toast, once per failed update.
		if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
			// Only the first good fix reaches the map's listener and installs the custom marker;
			// later fixes only update the stored coordinates.
			if (locationListener != null && !locationStyleSet) {
				locationListener.onLocationChanged(aMapLocation);        //显示系统箭头
				MyLocationStyle myLocationStyle = new MyLocationStyle(); //自定义系统定位蓝点
				myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));
				myLocationStyle.strokeColor(0xFF000000);
				myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
				myLocationStyle.strokeWidth(1.0f);
				aMap.setMyLocationStyle(myLocationStyle);
				locationStyleSet = true;
			}
			// A zero latitude or longitude is treated as no position, so neither the camera nor
			// the stored AGPS coordinates change.
			if (aMapLocation.getLatitude() != 0 && aMapLocation.getLongitude() != 0) {
				if (firstFix) {
					firstFix = false;
					// Zoom 16 on the first usable fix only; onResume recentres on the stored point
					// afterwards.
					aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 16f));
				}
				this.longitude = (float) aMapLocation.getLongitude();
				this.latitude = (float) aMapLocation.getLatitude();
				this.altitude = (float) aMapLocation.getAltitude();
			}
		} else {
			Toast.makeText(this, getString(R.string.unable_your_current_location), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onMapLoaded() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The map is destroyed after the activity's own teardown has run.
		mapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// Re-derives the screen from the cached device status, may start an AGPS download, and
		// restarts the status poll that onPause stopped.
		refreshState();

		//回复地图中心位置
		if(aMap != null) {
			// Recentres on the last stored fix; before any fix this point is latitude 0, longitude
			// 0.
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(this.latitude, this.longitude), 16f));
		}
	}

	//显示idle状态
	private void showIdleState() {
		// Idle screen: map and start button visible, run and sync views hidden. setupMap is run
		// again when the map exists so the location layer is set up after deactivate dropped the
		// client.
		if(aMap != null) {
			setupMap();
		}
		searchStarLoadingView.stop();
		searchStarLoadingView.clearAnimation();
		getToolbar().setVisibility(View.VISIBLE);
		tvRunStart.setText(R.string.running_mode_start);
		tvRunStart.setVisibility(View.VISIBLE);
		runStart.setVisibility(View.VISIBLE);
		tips.setVisibility(View.VISIBLE);
		tips.setTextColor(application.getResources().getColor(R.color.common_text_gray_color));
		tips.setText(R.string.running_mode_default);
		runCancel.setVisibility(View.GONE);
		toolbarEditText.setVisibility(View.VISIBLE);
		mapView.setVisibility(View.VISIBLE);
		tvRunTime.setVisibility(View.INVISIBLE);
		chronometer.setVisibility(View.INVISIBLE);
		chronometerTimeLayout.setVisibility(View.INVISIBLE);
		twoHour.setVisibility(View.INVISIBLE);
		tvStartTime.setVisibility(View.INVISIBLE);
		tvStartTimeTile.setVisibility(View.INVISIBLE);
		syncLayout.setVisibility(View.GONE);
		if (chronometer != null) {
			chronometer.stop();
		}
		// Mode is set last, once every view is in its idle state.
		mode = MODE_IDLE;
	}

	/**
	 * Hides everything except the countdown views, stops location updates and plays the countdown;
	 * startRunning follows when it ends. The mode check makes calls during a run do nothing.
	 */
	private void prepareCountdown() {
		if (mode != MODE_RUNNING) {
			searchStarLoadingView.stop();
			searchStarLoadingView.clearAnimation();
			runCancel.setVisibility(View.GONE);
			tvRunStart.setVisibility(View.GONE);
			tvRunTime.setVisibility(View.INVISIBLE);
			chronometer.setVisibility(View.INVISIBLE);
			chronometerTimeLayout.setVisibility(View.INVISIBLE);
			twoHour.setVisibility(View.INVISIBLE);
			tvStartTime.setVisibility(View.INVISIBLE);
			tvStartTimeTile.setVisibility(View.INVISIBLE);
			mapView.setVisibility(View.GONE);
			toolbarEditText.setVisibility(View.INVISIBLE);
			runStart.setVisibility(View.INVISIBLE);
			tips.setVisibility(View.INVISIBLE);
			syncLayout.setVisibility(View.GONE);
			deactivate();
			// Mode becomes MODE_RUNNING before the roughly 4 s countdown, so status polls
			// meanwhile are ignored by updateGpsState and restoreRunningState cannot start a
			// second countdown.
			mode = MODE_RUNNING;
			getToolbar().setVisibility(View.GONE);
			playCountdownAnimation();
		}
	}

	//显示搜星状态
	private void showSearchingState() {
		// Status 4 arrives on every 1.5 s poll; without this guard the search animation would
		// restart each time.
		if (mode != MODE_SEARCHING) {
			// Same spinner settings as the sync screen except an outer radius of 50 instead of 70.
			searchStarLoadingView.setExternalRadius(50);
			searchStarLoadingView.setInternalRadius(2);
			searchStarLoadingView.setDuration(97);
			searchStarLoadingView.start();
			// Here the start button offers cancelling, and onRunStartFinished turns a tap into the
			// cancel dialog.
			tvRunStart.setText(R.string.running_mode_cancel);
			tvRunStart.setVisibility(View.VISIBLE);
			runStart.setVisibility(View.VISIBLE);
			tips.setText(R.string.running_mode_searching);
			tips.setTextColor(application.getResources().getColor(R.color.running_mode_tips_text_color));
			tips.setVisibility(View.VISIBLE);
			runCancel.setVisibility(View.GONE);
			toolbarEditText.setVisibility(View.INVISIBLE);
			mapView.setVisibility(View.VISIBLE);
			tvRunTime.setVisibility(View.INVISIBLE);
			chronometer.setVisibility(View.INVISIBLE);
			chronometerTimeLayout.setVisibility(View.INVISIBLE);
			twoHour.setVisibility(View.INVISIBLE);
			tvStartTime.setVisibility(View.INVISIBLE);
			tvStartTimeTile.setVisibility(View.INVISIBLE);
			syncLayout.setVisibility(View.GONE);
			if (chronometer != null) {
				chronometer.stop();
			}
			mode = MODE_SEARCHING;
		}
	}

	/**
	 * Enters the running screen, either at the end of the countdown or directly from
	 * restoreRunningState when the page is idle and the device reports status 5.
	 */
	private void startRunning() {
		mode = MODE_RUNNING;
		deactivate();
		// Example: a startTime 90,000 ms before now gives 90; a start time ahead of the clock
		// gives 0 instead of a negative value.
		elapsedSeconds = (startTime > System.currentTimeMillis()) ? 0 : (System.currentTimeMillis() - startTime) / 1000;
		getToolbar().setVisibility(View.VISIBLE);
		// formatTimeHMS is given seconds, hence the division; no start time shows an empty label.
		tvStartTime.setText((startTime > 0) ? DateTimeUtils.formatTimeHMS(startTime/1000) : "");
		chronometer.setTypeface(FontCache.getTypeface(this));
		// The chronometer stays invisible and serves only as a once-a-second tick; each tick
		// redraws from the wall clock in updateRunningView.
		chronometer.start();
		chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
			@Override
			public void onChronometerTick(Chronometer chronometer) {
				updateRunningView();
				elapsedSeconds++;
			}
		});
		updateRunningView();
	}

	/**
	 * Redraws the running screen from startTime. It is called on each tick, after a sync reset and
	 * on a mode-change timeout while syncing, so it handles both MODE_RUNNING and MODE_SYNCING.
	 */
	private void updateRunningView() {
		syncLayout.setVisibility(View.GONE);
		tvRunStart.setText(R.string.running_mode_over);
		tvRunStart.setVisibility(View.VISIBLE);
		runStart.setVisibility(View.VISIBLE);
		tips.setVisibility(View.INVISIBLE);
		runCancel.setVisibility(View.VISIBLE);
		toolbarEditText.setVisibility(View.INVISIBLE);
		mapView.setVisibility(View.GONE);
		tvRunTime.setVisibility(View.VISIBLE);
		chronometer.setVisibility(View.INVISIBLE);
		chronometerTimeLayout.setVisibility(View.VISIBLE);
		twoHour.setVisibility(View.INVISIBLE);
		tvStartTime.setVisibility(View.VISIBLE);
		tvStartTimeTile.setVisibility(View.VISIBLE);
		// Recomputed from the clock rather than counted, so ticks missed while the page was away
		// do not skew the display.
		elapsedSeconds = (startTime > System.currentTimeMillis()) ? 0 : (System.currentTimeMillis() - startTime) / 1000;
		getToolbar().setVisibility(View.VISIBLE);
		tvStartTime.setText((startTime > 0) ? DateTimeUtils.formatTimeHMS(startTime/1000) : "");
		String strChronometerHour = DateTimeUtils.formatChronometerHour(elapsedSeconds); //耗时小时
		// Connected: white digits, and in MODE_SYNCING a sync-failed label with the button
		// offering sync again. Disconnected: grey digits and a tappable hint that goes through
		// onClick to ensureDeviceConnected.
		if (application.isConnectDevice()) {
			tvRunStart.setVisibility(View.VISIBLE);
			// In MODE_SYNCING this view only appears after a sync step failed or timed out, so the
			// clock is stopped.
			if (mode == MODE_SYNCING) {
				if (chronometer != null) {
					chronometer.stop();
				}
				tvRunTime.setText(R.string.running_mode_data_sync_failed);
				tvRunTime.setTextColor(getResources().getColor(R.color.running_mode_disconnect_run_time_color));
				tvRunStart.setText(R.string.running_mode_sync);
			} else {
				tvRunTime.setText(R.string.running_mode_run_time);
				tvRunTime.setTextColor(getResources().getColor(R.color.common_white_color));
				tvRunStart.setText(R.string.running_mode_over);
			}
			// Removes the reconnect handler that the disconnected branch installs.
			tvRunTime.setOnClickListener(null);

			chronometerHour.setTextColor(getResources().getColor(R.color.common_white_color));
			chronometerMinute.setTextColor(getResources().getColor(R.color.common_white_color));
			chronometerSecond.setTextColor(getResources().getColor(R.color.common_white_color));
			firstColon.setTextColor(getResources().getColor(R.color.common_white_color));
			secondColon.setTextColor(getResources().getColor(R.color.common_white_color));
		} else {
			tvRunTime.setText(R.string.running_mode_disconnect_tips);
			tvRunTime.setOnClickListener(this);
			tvRunTime.setTextColor(getResources().getColor(R.color.running_mode_disconnect_run_time_color));

			chronometerHour.setTextColor(getResources().getColor(R.color.running_mode_disconnect_chronometer_time_color));
			chronometerMinute.setTextColor(getResources().getColor(R.color.running_mode_disconnect_chronometer_time_color));
			chronometerSecond.setTextColor(getResources().getColor(R.color.running_mode_disconnect_chronometer_time_color));
			firstColon.setTextColor(getResources().getColor(R.color.running_mode_disconnect_chronometer_time_color));
			secondColon.setTextColor(getResources().getColor(R.color.running_mode_disconnect_chronometer_time_color));
		}
		// From two hours on, the digits are replaced by the two-hour label; a non-numeric hour
		// string is caught and leaves the digits visible as set above.
		try {
			if (Integer.parseInt(strChronometerHour) >= 2) {
				chronometerTimeLayout.setVisibility(View.INVISIBLE);
				twoHour.setVisibility(View.VISIBLE);
			} else {
				chronometerTimeLayout.setVisibility(View.VISIBLE);
				twoHour.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		firstColon.setText(":");
		secondColon.setText(":");
		// Hour, minute and second all come from the same elapsedSeconds value, so they stay
		// consistent within one redraw.
		chronometerHour.setText(DateTimeUtils.formatChronometerHour(elapsedSeconds));
		chronometerMinute.setText(DateTimeUtils.formatChronometerMinute(elapsedSeconds));
		chronometerSecond.setText(DateTimeUtils.formatChronometerSecond(elapsedSeconds));
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Location updates and the status poll stop whenever the page leaves the foreground;
		// onResume restarts the poll through refreshState.
		deactivate();
		stopGpsTimer();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * Connection messages from the base class. 11002 and 11003 both clear the connecting view and,
	 * if the search screen has lost its device, offer to re-enter; 11002 then queries status and
	 * start time, 11003 only refreshes from the cache. 11006 shows the timeout toast and
	 * refreshes.
	 */
	@Override
	public void subHandleMessage(Message msg) {
		super.subHandleMessage(msg);
		switch (msg.what) {
			case 11002:
			case 11003:
				dissConectView();
				if (mode == MODE_SEARCHING && !application.isConnectDevice()) {
					showChangeModeDialog();
				}
				if (msg.what == 11002) {
					// Both replies come back through gpsStatueReceiveResult and
					// runningStartTimeReceiveResult.
					application.getMBluetoothServiceWrap().getGpsStatus(this);
					application.getMBluetoothServiceWrap().runningStartTime(this);
				} else {
					refreshState();
				}
				break;
			case 11006:
				Toast.makeText(this, getString(R.string.device_conn_timeout), Toast.LENGTH_SHORT).show();
				dissConectView();
				refreshState();
				break;
		}
	}

	/**
	 * Called by the map when its location layer is enabled. The client is built only when none
	 * exists, so a second activate with a live client just swaps the listener.
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		DebugLog.e(false, "LBS", "activate：");
		locationListener = listener;
		if(locationClient == null) {
			//初始化定位
			locationClient = new AMapLocationClient(application);
			locationOption = new AMapLocationClientOption();
			// 设置定位监听
			locationClient.setLocationListener(this);
			// 设置为高精度定位模式
			locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// High accuracy, 5 s interval, continuous updates, no cached or mock locations, with
			// address lookup and active Wi-Fi scanning.
			locationOption.setLocationCacheEnable(false);

			//gps 优先
			locationOption.setGpsFirst(false);

			//设置定位的时间间隔(毫秒)
			locationOption.setInterval(5000);

			locationOption.setLocationCacheEnable(false);
			locationOption.setNeedAddress(true);
			locationOption.setOnceLocation(false);
			locationOption.setWifiActiveScan(true);
			locationOption.setMockEnable(false);
			locationOption.setWifiActiveScan(true);

			// 设置定位参数
			locationClient.setLocationOption(locationOption);

			locationClient.startLocation();
			DebugLog.e(false, "LBS", "mLocationClient.startLocation：");
		}
	}

	/**
	 * Drops the map listener and tears the client down fully so the next activate builds a new
	 * one; when already stopped it only clears the listener.
	 */
	@Override
	public void deactivate() {
		locationListener = null;
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(this);
			locationClient.stopLocation();
			locationClient.onDestroy();
			locationClient = null;
		}
	}

	/**
	 * Results of background tasks started here. The AGPS chain runs download (type 1), then file
	 * read, then Bluetooth send; a broken step falls back once, through agpsFallbackDone, to
	 * downloading again from the alternate host, and only when a fix is stored.
	 */
	@Override
	public void receiveResult(TaskMark taskMark, ActionException error, Object obj) {
		if (taskMark instanceof DownloadTaskMark && ((DownloadTaskMark) taskMark).getDownloadType() == 1) {
			if (taskMark.getTaskStatus() == 0) {
				// Status 0 carries the DownloadInfo holding the saved file's path.
				String path = ((DownloadInfo) obj).getLocalPath();
				File file = new File(path);
				// An empty file is handled like status 2 and goes to the fallback.
				if (file.length() > 0) {
					application.getServiceWraper().readAGpsFile(
							this,
							application.getTaskMarkPool().createReadAGpsFileTaskMark(path),
							path);
				} else {
					if (!agpsFallbackDone) {
						agpsFallbackDone = true;
						if (this.longitude != 0 && this.latitude != 0) {
							downloadAgpsData(agpsFallbackDone);
						}
					}
				}
			} else if (taskMark.getTaskStatus() == 2) {
				if (!agpsFallbackDone) {
					agpsFallbackDone = true;
					if (this.longitude != 0 && this.latitude != 0) {
						downloadAgpsData(agpsFallbackDone);
					}
				}
			}
		} else if (taskMark instanceof ReadAGpsFileTaskMark) {
			if (taskMark.getTaskStatus() == 0) {
				AGpsInfo info = (AGpsInfo) obj;
				// Sent only when the device is connected and the parsed data has entries;
				// otherwise the same one-time fallback applies.
				if (ensureDeviceConnected() && info.getaGpsData() != null && info.getaGpsData().size() > 0) {
					application.getMBluetoothServiceWrap().sendAGPSUpdateRequest(this, info);
				} else {
					if (!agpsFallbackDone) {
						agpsFallbackDone = true;
						if (this.longitude != 0 && this.latitude != 0) {
							downloadAgpsData(agpsFallbackDone);
						}
					}
				}
			} else if (taskMark.getTaskStatus() == 2) {
				if (!agpsFallbackDone) {
					agpsFallbackDone = true;
					if (this.longitude != 0 && this.latitude != 0) {
						downloadAgpsData(agpsFallbackDone);
					}
				}
			}
		} else if (taskMark instanceof SyncMatchDataAltTaskMark) {
			// Status 0 erases the device's area 4, opens the detail screen with the start time in
			// seconds and closes this page; status 2 restores the previous screen with a toast.
			if (taskMark.getTaskStatus() == 0) {
				getToolbar().setVisibility(View.VISIBLE);
				application.getMBluetoothServiceWrap().eraseFlashDataArea(this, (byte) 4);
				Intent intent = new Intent(this, RunningDetailFrame.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setPackage(this.getPackageName());
				intent.putExtra("m_running_start_time", startTime / 1000);
				startActivity(intent);
				finish();
			} else if (taskMark.getTaskStatus() == 2) {
				resetSyncView();
				Toast.makeText(application, R.string.sync_data_fail, Toast.LENGTH_SHORT).show();
			}
		} else if (taskMark instanceof CommitRunningOriginDataTaskMark) {
			// Any result of the origin-data upload clears the cached origin data.
			if (bluetoothInfo != null) {
				bluetoothInfo.clearOriginDataCache();
			}
		}
	}

	/**
	 * The requested mode did not answer in time: the progress dialog closes and, while syncing,
	 * the running screen is shown again.
	 */
	@Override
	public void changeModeTimeOut(byte targetMode) {
		if (mode == MODE_SYNCING) {
			updateRunningView();
		}
		dismissProgressDialog();
	}

	/**
	 * Builds the AGPS request for the last fix and, once storage permission is granted, downloads
	 * it into the app's download directory under a fixed file name. useLive2 picks the alternate
	 * host; a hardware version whose first digit exceeds 1, such as "2.0", gets the default
	 * format, others request the aid format.
	 */
	private void downloadAgpsData(final boolean useLive2) {
		checkPermission(new PermissionActivity.GrantedCallback() {
			@Override
			public void superPermission() {
				// Six decimals, so a latitude of 22.5 is sent as 22.500000.
				DecimalFormat decimalFormat = new DecimalFormat("0.000000");

				String downloadUrl;
				EquipmentInfo equipmentInfo = ((PhoApplication) application).getSharedPrefManager().getUserInfo().getEquipmentInfo();
				if (useLive2) {
					if (!CommonUtils.isEmptyString(equipmentInfo.getHardwareVersion())
							&& Integer.parseInt(equipmentInfo.getHardwareVersion().substring(0, 1)) > 1) {
						//模块二代以上；
						downloadUrl = "http://online-live2.services.u-blox.com/GetOnlineData.ashx"
								+ "?token=YOUR_UBLOX_TOKEN;gnss=gps;datatype=eph;lat="
								+ decimalFormat.format(latitude)
								+ ";lon=" + decimalFormat.format(longitude)
								+ ";alt=" + decimalFormat.format(altitude)
								+ ";pacc=99999.000000;filteronpos";
					} else {
						//模块二代一下；
						downloadUrl = "http://online-live2.services.u-blox.com/GetOnlineData.ashx"
								+ "?token=YOUR_UBLOX_TOKEN;gnss=gps;datatype=eph;lat="
								+ decimalFormat.format(latitude)
								+ ";lon=" + decimalFormat.format(longitude)
								+ ";alt=" + decimalFormat.format(altitude)
								+ ";pacc=99999.000000;filteronpos;format=aid";
					}
				} else {
					if (!CommonUtils.isEmptyString(equipmentInfo.getHardwareVersion())
							&& Integer.parseInt(equipmentInfo.getHardwareVersion().substring(0, 1)) > 1) {
						//模块二代以上；
						downloadUrl = "http://online-live1.services.u-blox.com/GetOnlineData.ashx"
								+ "?token=YOUR_UBLOX_TOKEN;gnss=gps;datatype=eph;lat="
								+ decimalFormat.format(latitude)
								+ ";lon=" + decimalFormat.format(longitude)
								+ ";alt=" + decimalFormat.format(altitude)
								+ ";pacc=99999.000000;filteronpos";
					} else {
						//模块二代一下；
						downloadUrl = "http://online-live1.services.u-blox.com/GetOnlineData.ashx"
								+ "?token=YOUR_UBLOX_TOKEN;gnss=gps;datatype=eph;lat="
								+ decimalFormat.format(latitude)
								+ ";lon=" + decimalFormat.format(longitude)
								+ ";alt=" + decimalFormat.format(altitude)
								+ ";pacc=99999.000000;filteronpos;format=aid";
					}
				}
				// The assembled address is passed through AMobService before the download starts.
				downloadUrl = AMobService.getAGpsUrl(downloadUrl);
				String saveDir = StorageUtils.getDownloadDir(application);
				// Download type 1 is what receiveResult checks to recognise this task.
				DownloadTaskMark downloadTaskMark = ((PhoApplication) application).getTaskMarkPool().getDownloadFileTaskMark(
						1,
						downloadUrl);
				((PhoApplication) application).getServiceWraper().startDownloadFile(
						RunningModeFrame.this,
						downloadTaskMark,
						downloadUrl, saveDir + "mgaonline.ubx");
			}
		}, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/**
	 * Called after the device reports on the AGPS transfer. Only the failure string triggers the
	 * one-time re-download, and in every case the screen is re-derived from the cached status.
	 */
	@Override
	public void updateAGpsVerifyReceiveResult(String resultMde) {
		if (resultMde.equals("action_gatt_send_agps_succse")) {
		} else if (resultMde.equals("action_gatt_send_agps_fail") && !agpsFallbackDone) {
			agpsFallbackDone = true;
			if (this.longitude != 0 && this.latitude != 0) {
				downloadAgpsData(agpsFallbackDone);
			}
		}
		updateGpsState();
	}

	@Override
	public void updateAGpsTimeOut() {

	}

	/**
	 * 播放启动跑步动画
	 */
	private void playCountdownAnimation() {
		//开始倒数3
		countThird.setText("3");
		// Timeline from the call: "3" grows to 2.5x and fades 400–1150 ms; "2" fades in 850–1150
		// and out 1250–2000; "1" in 1700–2000 and out 2100–2850; "GO" shrinks from 2.8x to 1x at
		// 2600–2900, then grows and fades 3400–4150 while the background lightens, and
		// startRunning fires at about 4150 ms.
		countThird.setScaleX(1F);
		countThird.setScaleY(1F);
		ObjectAnimator thirdScaleX = ObjectAnimator.ofFloat(countThird, "scaleX", 1F, 2.5F);
		ObjectAnimator thirdScaleY = ObjectAnimator.ofFloat(countThird, "scaleY", 1F, 2.5F);
		ObjectAnimator thirdAlpha = ObjectAnimator.ofFloat(countThird, "alpha", 1F, 0F);

		AnimatorSet animatorSetThird = new AnimatorSet();
		animatorSetThird.setStartDelay(400L);
		animatorSetThird.setDuration(750L);
		animatorSetThird.play(thirdScaleX).with(thirdScaleY).with(thirdAlpha);
		animatorSetThird.start();

		//开始倒数2
		ObjectAnimator secondAlpha = ObjectAnimator.ofFloat(countSecond, "alpha", 0F, 1F);
		secondAlpha.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				countSecond.setText("2");
			}

			@Override
			public void onAnimationEnd(Animator animation) {}

			@Override
			public void onAnimationCancel(Animator animation) {}

			@Override
			public void onAnimationRepeat(Animator animation) {}
		});
		secondAlpha.setStartDelay(850L);
		secondAlpha.setDuration(300L);
		secondAlpha.start();
		//更改背景色
		ValueAnimator bgColorAnim = ObjectAnimator.ofInt(
				viewContainer,
				"backgroundColor",
				COUNTDOWN_BG_COLOR_1,
				COUNTDOWN_BG_COLOR_2,
				COUNTDOWN_BG_COLOR_3,
				COUNTDOWN_BG_COLOR_4);
		// The background darkens from 450 to 3450 ms through the four colours; ArgbEvaluator
		// blends per channel, since plain int interpolation of packed colours would pass through
		// unrelated hues.
		bgColorAnim.setStartDelay(450L);
		bgColorAnim.setDuration(3000L);
		bgColorAnim.setEvaluator(new ArgbEvaluator());

		bgColorAnim.start();
		//2->1闪烁
		countSecond.setScaleX(1F);
		countSecond.setScaleY(1F);
		ObjectAnimator secondScaleX = ObjectAnimator.ofFloat(countSecond, "scaleX", 1F, 2.5F);
		ObjectAnimator secondScaleY = ObjectAnimator.ofFloat(countSecond, "scaleY", 1F, 2.5F);
		ObjectAnimator secondEndAlpha = ObjectAnimator.ofFloat(countSecond, "alpha", 1F, 0F);

		AnimatorSet animatorSetSecond = new AnimatorSet();
		animatorSetSecond.setStartDelay(1250L);
		animatorSetSecond.setDuration(750L);
		animatorSetSecond.play(secondScaleX).with(secondScaleY).with(secondEndAlpha);
		animatorSetSecond.start();
		//显示1
		ObjectAnimator firstAlpha = ObjectAnimator.ofFloat(countFirst, "alpha", 0F, 1F);
		firstAlpha.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				countFirst.setText("1");
			}

			@Override
			public void onAnimationEnd(Animator animation) {}

			@Override
			public void onAnimationCancel(Animator animation) {}

			@Override
			public void onAnimationRepeat(Animator animation) {}
		});
		firstAlpha.setStartDelay(1700L);
		firstAlpha.setDuration(300L);
		firstAlpha.start();
		//1闪烁
		countFirst.setScaleX(1F);
		countFirst.setScaleY(1F);
		ObjectAnimator firstEndScalX = ObjectAnimator.ofFloat(countFirst, "scaleX", 1F, 2F);
		ObjectAnimator firstEndScalY = ObjectAnimator.ofFloat(countFirst, "scaleY", 1F, 2F);
		ObjectAnimator firstEndAlpah = ObjectAnimator.ofFloat(countFirst, "alpha", 1F, 0F);

		AnimatorSet firstAllSet = new AnimatorSet();
		firstAllSet.setStartDelay(2100L);
		firstAllSet.setDuration(750L);
		firstAllSet.play(firstEndScalX).with(firstEndScalY).with(firstEndAlpah);
		firstAllSet.start();
		//显示go
		ObjectAnimator goAlpha = ObjectAnimator.ofFloat(countGo, "alpha", 0F, 1F);
		goAlpha.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				countGo.setText("GO");
			}

			@Override
			public void onAnimationEnd(Animator animation) {
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});
		goAlpha.setStartDelay(2600L);
		// No duration is set, so the default 300 ms applies; goAllSet animates the same alpha in
		// the same window.
		goAlpha.start();

		//go弹跳消失
		ObjectAnimator goScaleX = ObjectAnimator.ofFloat(countGo, "scaleX", 2.8F, 1F);
		ObjectAnimator goScaleY = ObjectAnimator.ofFloat(countGo, "scaleY", 2.8F, 1F);
		ObjectAnimator goAplah = ObjectAnimator.ofFloat(countGo, "alpha", 0F, 1F);

		AnimatorSet goAllSet = new AnimatorSet();
		goAllSet.setStartDelay(2600L);
		goAllSet.setDuration(300L);
		goAllSet.play(goScaleX).with(goScaleY).with(goAplah);
		goAllSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// The exit of "GO" is chained from this end callback so it starts only after "GO"
				// has landed.
				ObjectAnimator goEndScalX = ObjectAnimator.ofFloat(countGo, "scaleX", 1F, 2F);
				ObjectAnimator goEndScalY = ObjectAnimator.ofFloat(countGo, "scaleY", 1F, 2F);
				ObjectAnimator goEndAlpah = ObjectAnimator.ofFloat(countGo, "alpha", 1F, 0F);

				AnimatorSet firstAllSet = new AnimatorSet();
				firstAllSet.setStartDelay(500L);
				firstAllSet.setDuration(750L);
				firstAllSet.play(goEndScalX).with(goEndScalY).with(goEndAlpah);
				firstAllSet.start();

				ValueAnimator bgColorAnim = ObjectAnimator.ofInt(
						viewContainer,
						"backgroundColor",
						COUNTDOWN_BG_COLOR_4,
						COUNTDOWN_BG_COLOR_2);
				bgColorAnim.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {

					}

					@Override
					public void onAnimationEnd(Animator animation) {
						// The running screen starts only when this last background fade ends.
						startRunning();
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}
				});
				bgColorAnim.setStartDelay(500L);
				bgColorAnim.setDuration(750L);
				bgColorAnim.setEvaluator(new ArgbEvaluator());
				bgColorAnim.start();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});
		goAllSet.start();
	}

	/**
	 * Reached through the view binder's debounced click. A short spring from 90% back to full
	 * size, at the default duration, runs before the cancel dialog opens.
	 */
	@OnClick(R.id.run_cancel)
	void handleCancelItem(){
		ObjectAnimator moveXDown = ObjectAnimator.ofFloat(runCancel, "scaleX", 0.9f, 1.0f, 1.0f);
		ObjectAnimator moveYDown = ObjectAnimator.ofFloat(runCancel, "scaleY", 0.9f, 1.0f, 1.0f);
		AnimatorSet animSetXYDown = new AnimatorSet();

		animSetXYDown.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				showCancelRunDialog();
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});

		animSetXYDown.play(moveXDown).with(moveYDown);
		animSetXYDown.start();
	}

	/**
	 * Offered when the search screen loses its device. OK asks for mode 3 again only if the device
	 * is already connected; otherwise ensureDeviceConnected starts reconnecting and the dialog
	 * just closes.
	 */
	private void showChangeModeDialog() {
		CommonDialog.Builder builder = new CommonDialog.Builder(this);
		builder.setTitle(getString(R.string.agps_dialog_enter_title));
		builder.setMessage(getResources().getString(R.string.running_mode_change_failed_tips));
		builder.setNegativeButton(getResources().getString(R.string.dialog_btn_cancel), new
				DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setPositiveButton(getResources().getString(R.string.dialog_btn_ok), new
				DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (ensureDeviceConnected()) {
							creatCustomProgressDialog(getString(R.string.agps_change_mode_loading), LoadingDialog.TYPE_SECONDARY);
							((PhoApplication) application).getMBluetoothServiceWrap().changeFireWareMode(RunningModeFrame.this, (byte) 3);
						}
						dialog.dismiss();
					}
				});
		changeModeDialog = builder.create();
		changeModeDialog.show();
	}

	/**
	 * Switches to the sync screen: the clock stops, syncing keeps updateGpsState from resetting
	 * the page, and the send button fades in over 1 s before playSyncAnimation starts.
	 */
	private void startDataSync() {
		if (chronometer != null) {
			chronometer.stop();
		}
		syncing = true;
		getToolbar().setVisibility(View.GONE);
		syncLayout.setVisibility(View.VISIBLE);//切换到同步页面
		toolbarEditText.setVisibility(View.GONE);
		syncData.setVisibility(View.VISIBLE);
		syncData.setClickable(false);
		syncBtnSEnd.clearAnimation();
		fadeInAnim.setDuration(1000);
		fadeInAnim.setFillAfter(true);
		syncBtnSEnd.setAnimation(fadeInAnim);
		fadeOutAnim.startNow();
		fadeInAnim.startNow();

		// Handler created on the main thread, so the delayed step touches views on that thread;
		// the 1 s wait matches the fade-in.
		new Handler().postDelayed(new Runnable() {   //等待1s
			public void run() {
				syncData.setClickable(true);
				syncData.setClickable(false);
				playSyncAnimation();
			}
		}, 1000);
	}

	/**
	 * Staged from the call: the label fades over 0–1000 ms and the lamp frames start at once, the
	 * spinner starts at 1000, the wave background at 2200, and at 2750 the progress circles
	 * replace the button and the device is asked for its record count, which starts the run-data
	 * callbacks.
	 */
	private void playSyncAnimation() {
		syncTextSEndBg.clearAnimation();
		AlphaAnimation fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
		fadeOutAnim.setDuration(1000);
		fadeOutAnim.setFillAfter(true);
		syncTextSEndBg.setAnimation(fadeOutAnim);
		fadeOutAnim.startNow();
		new Handler().postDelayed(new Runnable() {   //等待1s
			public void run() {
				synDataLoadingView.setExternalRadius(70);
				synDataLoadingView.setInternalRadius(2);
				synDataLoadingView.setDuration(97);
				synDataLoadingView.start();
			}
		}, 1000);
		lamp2.setBackgroundResource(R.drawable.sync_lamp_animation);
		AnimationDrawable lamp2Anim = (AnimationDrawable) lamp2.getBackground();
		lamp2Anim.start();

		new Handler().postDelayed(new Runnable() {   //等待2.2s
			public void run() {
				syncData.setBackgroundResource(R.drawable.sync_bowen_animation);
				AnimationDrawable syncDataAnim = (AnimationDrawable) syncData.getBackground();
				syncDataAnim.start();
			}
		}, 2200);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				syncData.clearAnimation();
				syncData.setVisibility(View.INVISIBLE);

				syncDataProgress.setVisibility(View.VISIBLE);
				LinearInterpolator lin = new LinearInterpolator();
				Animation anim1 = AnimationUtils.loadAnimation(RunningModeFrame.this, R.anim.loading_anticlockwise_anim);
				anim1.setInterpolator(lin);
				synLoadingCircle1.startAnimation(anim1);
				Animation anim2 = AnimationUtils.loadAnimation(RunningModeFrame.this, R.anim.loading_anticlockwise_anim);
				anim2.setInterpolator(lin);
				synLoadingCircle2.startAnimation(anim2);
				Animation anim3 = AnimationUtils.loadAnimation(RunningModeFrame.this, R.anim.loading_clockwise_anim);
				anim3.setInterpolator(lin);
				synLoadingCircle3.startAnimation(anim3);

				((PhoApplication) application).getMBluetoothServiceWrap().getRunDataCountRequest(RunningModeFrame.this);
			}
		}, 2750);
	}

	/**
	 * Undoes every sync animation and leaves the sync screen after any failed step. Only in
	 * MODE_SYNCING is the running view redrawn, which then shows the sync-failed label.
	 */
	private void resetSyncView() {
		syncData.clearAnimation();
		syncData.setBackgroundResource(R.color.common_transparent);
		syncBtnSEnd.clearAnimation();
		syncTextSEndBg.clearAnimation();
		lamp2.clearAnimation();
		syncDataProgress.clearAnimation();
		syncDataProgress.setVisibility(View.GONE);
		syncDataMarkTips.setVisibility(View.GONE);
		syncDataMark.setVisibility(View.VISIBLE);
		syncDataMarkUnit.setVisibility(View.VISIBLE);
		synLoadingCircle1.clearAnimation();
		synLoadingCircle2.clearAnimation();
		synLoadingCircle3.clearAnimation();
		synDataLoadingView.stop();
		lamp2.setImageResource(R.drawable.lamp_3);
		fadeOutAnim.setDuration(1000);
		fadeOutAnim.setFillAfter(true);
		syncBtnSEnd.setAnimation(fadeOutAnim);
		fadeInAnim.setDuration(1000);
		fadeInAnim.setFillAfter(true);
		fadeInAnim.startNow();
		fadeOutAnim.startNow();
		getToolbar().setVisibility(View.VISIBLE);
		syncLayout.setVisibility(View.GONE);
		if (mode == MODE_SYNCING) {
			updateRunningView();
		}
	}

	/**
	 * Handles the over-dialog buttons and the disconnected run-time hint. Both dialog cases act
	 * only while overDialog is showing, so a stale click after dismissal is ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel:
				if (overDialog.isShowing()) {
					syncLayout.setVisibility(View.GONE);
					overDialog.dismiss();
				}
				break;
			case R.id.confirm:
				if (overDialog.isShowing()) {
					// Mode changes first and resetPending stays false, so the mode-0 reply leads
					// to startDataSync; without a connection no request is sent but the mode stays
					// MODE_SYNCING.
					mode = MODE_SYNCING;
					if (ensureDeviceConnected()) {
						creatCustomProgressDialog(getString(R.string.agps_change_mode_loading), LoadingDialog.TYPE_SECONDARY);
						application.getMBluetoothServiceWrap().changeFireWareMode(this, (byte) 0);
					}
					overDialog.dismiss();
				}
				break;
			case R.id.running_time:
				// running_time carries this listener only while disconnected; the return value is
				// not needed because the call's job is to start reconnecting.
				ensureDeviceConnected();
				break;
		}
	}

	/**
	 * A count of 0 or less means there is nothing to sync; for positive counts the later callbacks
	 * carry the progress.
	 */
	@Override
	public void runDataLengthReceiver(int count) {
		if (count <= 0) {
			resetSyncView();
			Toast.makeText(this, R.string.no_data_to_sync, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void runDataFlushReceiver(int cur, int count) {
		if (cur > 0) {
			syncDataMark.setVisibility(View.VISIBLE);
			// Integer percent, multiplied before dividing: 30 of 120 records gives 3000 / 120 =
			// 25.
			syncDataMark.setText("" + cur * 100 / count);
		}
	}

	/**
	 * All records received; the percentage is replaced by the parsing message until runDataResult
	 * arrives.
	 */
	@Override
	public void runDataCompleteReceiver(int cur, int count) {
		syncDataMark.setVisibility(View.GONE);
		syncDataMarkUnit.setVisibility(View.GONE);
		syncDataMarkTips.setVisibility(View.VISIBLE);
		syncDataMarkTips.setText(R.string.sync_data_parse);
	}

	@Override
	public void runDataResult(BluetoothInfo bluetoothInfo) {
		// Kept so runDataTimeOutResult() and the CommitRunningOriginDataTaskMark result can use the same record.
		this.bluetoothInfo = bluetoothInfo;
		// A non-null record uploads its origin list at once and its parsed result, if any, one
		// second later; that task's result leads to the detail screen. A null record fails the
		// sync but still uploads an empty origin list.
		if (bluetoothInfo != null) {
			syncDataMark.setVisibility(View.GONE);
			syncDataMarkUnit.setVisibility(View.GONE);
			syncDataMarkTips.setVisibility(View.VISIBLE);
			syncDataMarkTips.setText(getString(R.string.match_data_uploading));
			final Object result = bluetoothInfo.getResult();
			List<String> originlist = bluetoothInfo.getOriginlist();
			application.getServiceWraper().commitRunningOriginData(
					this, application.getTaskMarkPool().createCommitRunningOriginDataTaskMark(), startTime / 1000, originlist);
			if (result != null) {
				new Handler().postDelayed(new Runnable() {
					public void run() {
						((PhoApplication) application).getServiceWraper()
								.syncRunningData(
										RunningModeFrame.this,
										((PhoApplication) application).getTaskMarkPool().createSyncRunningDataTaskMark(),
										startTime / 1000, result);
					}
				}, 1000);
			}
		} else {
			resetSyncView();
			Toast.makeText(this, R.string.sync_data_fail, Toast.LENGTH_SHORT).show();
			application.getServiceWraper().commitRunningOriginData(
					this, application.getTaskMarkPool().createSyncRunningDataTaskMark(), startTime / 1000, new ArrayList<String>());
		}
	}

	/**
	 * On timeout the origin list of the last received record is still uploaded, or an empty list
	 * if none arrived.
	 */
	@Override
	public void runDataTimeOutResult() {
		resetSyncView();
		Toast.makeText(this, R.string.sync_data_fail, Toast.LENGTH_SHORT).show();
		List<String> originlist = new ArrayList<>();
		if (bluetoothInfo != null) {
			originlist = bluetoothInfo.getOriginlist();
		}
		application.getServiceWraper().commitRunningOriginData(
			this, application.getTaskMarkPool().createSyncRunningDataTaskMark(), startTime / 1000, originlist);
	}

	@Override
	public void eraseFlashDataAreaReceiveResult(byte dataAddr, int result) {
	}

	@Override
	public void eraseFlashDataAreaTimeOut(byte mode) {
	}

	/**
	 * Opened when no device MAC is stored, so a device can be paired by scanning.
	 */
	private void openScanner() {
		Intent intent = new Intent(this, CaptureActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setPackage(getPackageName());
		startActivity(intent);
	}

	/**
	 * One-button notice: no negative button is given, and the positive one only dismisses.
	 */
	private void showMessageDialog(int contentId) {
		CommonDialog.Builder builder = new CommonDialog.Builder(this);
		builder.setTitle(getString(R.string.agps_dialog_enter_title));
		builder.setMessage(getResources().getString(contentId));
		builder.setNegativeButton(null, null);
		builder.setPositiveButton(getResources().getString(R.string.already), new
				DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * The scanner opens only after camera permission is granted.
	 */
	private void requestScanPermission() {
		checkPermission(new PermissionActivity.GrantedCallback() {
			@Override
			public void superPermission() {
				openScanner();
			}
		}, Manifest.permission.CAMERA);
	}

	/**
	 * True only when a device MAC is stored and the device was already connected at the call.
	 * Otherwise it starts the missing step as a side effect: scanning without a MAC, connecting
	 * when Bluetooth is on, or a toast when it is off; callers therefore act only on true and
	 * retry on a later tap.
	 */
	private boolean ensureDeviceConnected() {
		// An empty MAC means no device has been paired yet.
		boolean existQRCode = !CommonUtils.isEmptyString(application.getSharedPrefManager().getUserInfo().getEquipmentInfo().getMac());
		boolean deviceConnected = application.isConnectDevice();
		if (!existQRCode) {
			requestScanPermission();
		} else {
			if (!deviceConnected) {
				if (application.getMBluetoothServiceWrap().checkBluetoothEnabled()) {
					showConnectView();
					application.getMBluetoothServiceWrap().connBluetoothDevice(application.getSharedPrefManager().getUserInfo().getEquipmentInfo().getMac());
				} else {
					application.getMBluetoothServiceWrap().disConnBluetoothDevice();
					Toast.makeText(this, getString(R.string.unable_to_conn), Toast.LENGTH_SHORT).show();
				}
			}
		}
		return existQRCode && deviceConnected;
	}

	/**
	 * True only when the hardware version's first digit exceeds 1 and the firmware is above 2.3,
	 * e.g. hardware "2.0" with firmware "2.4"; firmware "2.3" shows the firmware notice instead.
	 * Older hardware always yields false, with a notice when the service reports such hardware,
	 * and an empty hardware string yields false silently.
	 */
	private boolean checkFirmwareVersion() {
		boolean requestEnterScan = false;
		DeviceStatusInfo deviceStatusInfo = ((PhoApplication) application).getPhoRawCache().getEquipmentFireWareInfo();
		String currFWVersion = deviceStatusInfo.getFirmwareVersion();
		String currHWVersion = deviceStatusInfo.getHardwareVersion();
		if (currHWVersion.length() > 0) {
			if (Integer.parseInt(currHWVersion.substring(0, 1)) > 1) {
				//模块二代以上
				if (Float.parseFloat(currFWVersion) > 2.3) {
					requestEnterScan = true;
				} else {
					showMessageDialog(R.string.running_mode_fw_version_exception_dialog_tips);
				}
			} else {
				//模块二代以下
				if (application.getMBluetoothServiceWrap().isGenerationHardware()){
					showMessageDialog(R.string.running_mode_hw_version_exception_dialog_tips);
				}
			}
		}
		return requestEnterScan;
	}

	/**
	 * Polls device status every 1.5 s, first after 1.5 s, on the timer's own thread; replies
	 * arrive through gpsStatueReceiveResult. An existing timer is kept, so repeated refreshState
	 * calls do not stack pollers.
	 */
	private void startGpsTimer() {
		if (gpsTimer == null) {
			gpsTimer = new Timer();
			gpsTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (timerTicks > 50000) {
						timerTicks = 0;
					}

					if (((PhoApplication) application).isConnectDevice()) {
						((PhoApplication) application).getMBluetoothServiceWrap().getGpsStatus(RunningModeFrame.this);
					}
					timerTicks++;
				}
			}, 1500, 1500);
		}
	}

	/**
	 * Cancelling and nulling lets the next startGpsTimer create a fresh Timer, since a cancelled
	 * Timer cannot be scheduled again.
	 */
	private void stopGpsTimer() {
		if (gpsTimer != null) {
			DebugLog.e(false, "BLUETOOTH", "onPause timer： " + gpsTimer);
			gpsTimer.cancel();
			gpsTimer = null;
		}
	}

	/**
	 * Built once and reused; OK runs exitRunning, which either asks the device to leave run mode
	 * or closes the page.
	 */
	private void showCancelRunDialog() {
		if (cancelRunDialog == null) {
			CommonDialog.Builder builder = new CommonDialog.Builder(this);
			builder.setTitle(getString(R.string.agps_dialog_enter_title));
			builder.setMessage(getResources().getString(R.string.running_cancel_dialog_tips));
			builder.setNegativeButton(getResources().getString(R.string.dialog_btn_cancel), new
					DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.setPositiveButton(getResources().getString(R.string.dialog_btn_ok), new
					DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							exitRunning();
							dialog.dismiss();
						}
					});
			cancelRunDialog = builder.create();
		}
		cancelRunDialog.show();
	}

	/**
	 * Bottom sheet asking whether to end the run. It is not cancellable, so only its two buttons,
	 * wired to onClick, close it; it is rebuilt on every call and stored in overDialog for
	 * onClick.
	 */
	private void showRunningOverDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.running_bottom_dialog_tips, null);
		((TextView) view.findViewById(R.id.dialog_tips)).setText(getString(R.string.running_over_dialog_tips));
		((Button) view.findViewById(R.id.cancel)).setOnClickListener(this);
		((Button) view.findViewById(R.id.confirm)).setOnClickListener(this);
		overDialog = new Dialog(this, R.style.BottomDialogTheme);
		overDialog.setContentView(view);
		overDialog.setCancelable(false);
		overDialog.setCanceledOnTouchOutside(false);
		Window window = overDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM);
		overDialog.show();
	}

	/**
	 * Shown when the page opens idle with a start time and status 2. Both buttons need a connected
	 * device; without one they start reconnecting and leave the dialog open. Giving up clears
	 * startTime and erases the device's area 4.
	 */
	private void showUnsyncedDialog() {
		CommonDialog.Builder builder = new CommonDialog.Builder(this);
		builder.setTitle(getString(R.string.agps_dialog_enter_title));
		builder.setMessage(getResources().getString(R.string.running_mode_un_sync_tips));
		builder.setNegativeButton(getResources().getString(R.string.running_mode_give_up), new
				DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if(ensureDeviceConnected()) {
							dialog.dismiss();
							startTime = 0; //将开始时间清0
							((PhoApplication) application).getMBluetoothServiceWrap().eraseFlashDataArea(
									RunningModeFrame.this, (byte) 4);
						}
					}
				});
		builder.setPositiveButton(getResources().getString(R.string.running_mode_sync), new
				DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (ensureDeviceConnected()) {
							dialog.dismiss();
							startDataSync();
						}
					}
				});
		unsyncDialog = builder.create();
		unsyncDialog.show();
	}

	/**
	 * Acts on a release of the start button by mode. From idle it needs a connection and suitable
	 * firmware, then status 2 requests mode 3, status 0 or 1 shows a notice and other statuses do
	 * nothing; searching offers cancelling, and running or syncing offer ending the run.
	 */
	private void onRunStartFinished() {
		byte gpsStatus = application.getPhoRawCache().getEquipmentFireWareInfo().getCurrGpsStatus();
		if (mode == MODE_IDLE) {
			//request to enter running mode
			if (ensureDeviceConnected()) {
				if (checkFirmwareVersion()) {
					if (gpsStatus == 0 || gpsStatus == 1) {
						showMessageDialog(R.string.running_mode_gps_run_exception_dialog_tips);
					} else if (gpsStatus == 2) {
						// A new run must not inherit a discard request left by an earlier exit.
						resetPending = false;
						application.getMBluetoothServiceWrap().changeFireWareMode(this, (byte) 3);
					}
				}
			}
		} else if (mode == MODE_SEARCHING) {
			//request to quit entering running mode
			showCancelRunDialog();
		} else if (mode == MODE_RUNNING) {
			//request to quit running mode
			showRunningOverDialog();
		} else if (mode == MODE_SYNCING) {
			showRunningOverDialog();
		}
	}

	/**
	 * Connected: marks the run for discarding and asks for mode 0, so changeModeReceiveResult
	 * resets to idle and erases the stored run. Not connected: the page just closes.
	 */
	private void exitRunning() {
		if (application.isConnectDevice()) {
			resetPending = true;
			creatCustomProgressDialog(getString(R.string.agps_change_mode_loading), LoadingDialog.TYPE_SECONDARY);
			application.getMBluetoothServiceWrap().changeFireWareMode(this, (byte) 0);
		} else {
			finish();
		}
	}

	/**
	 * Acts only with a known start time and no reset pending. Status 5 while searching plays the
	 * countdown, status 5 while idle goes straight to the running screen, and status 2 while idle
	 * offers to sync or discard the stored run.
	 */
	private void restoreRunningState() {
		byte gpsStatus = application.getPhoRawCache().getEquipmentFireWareInfo().getCurrGpsStatus();
		if (!resetPending && startTime != 0) {
			if (mode == MODE_SEARCHING && gpsStatus == 5) {
				prepareCountdown();
			} else if (mode == MODE_IDLE && gpsStatus == 5) {
				startRunning();
			} else if (mode == MODE_IDLE && gpsStatus == 2) {
				showUnsyncedDialog();
			}
		}
	}

	/**
	 * Maps the cached status to a screen unless a run or sync owns the page. 4 shows searching; 5
	 * asks a connected device for its start time, whose reply reaches restoreRunningState;
	 * anything else returns to idle, except while syncing or while searching with a live
	 * connection.
	 */
	private void updateGpsState() {
		byte gpsStatus = application.getPhoRawCache().getEquipmentFireWareInfo().getCurrGpsStatus();
		if (mode != MODE_RUNNING && mode != MODE_SYNCING) {
			if (gpsStatus == 4) {
				showSearchingState();
			} else if (gpsStatus == 5) {
				if (ensureDeviceConnected()) {
					//request running start time
					application.getMBluetoothServiceWrap().runningStartTime(this);
				}
			} else {
				if (!syncing && !(mode == MODE_SEARCHING && application.isConnectDevice())) {
					showIdleState();
				}
			}
		}
	}

	/**
	 * Re-derives the page on resume and after connection events: elapsed time, screen, an AGPS
	 * download while status is 4 and a fix exists, and the status poll.
	 */
	private void refreshState() {
		byte gpsStatus = application.getPhoRawCache().getEquipmentFireWareInfo().getCurrGpsStatus();
		elapsedSeconds = (startTime > System.currentTimeMillis()) ? 0 : (System.currentTimeMillis() - startTime) / 1000;
		updateGpsState();
		if (gpsStatus == 4 && longitude !=0 && latitude !=0) {
			// Passes the current flag, so once the fallback has been used this download also goes
			// to the alternate host.
			downloadAgpsData(agpsFallbackDone);
		}
		startGpsTimer();
	}

	/**
	 * Reply to changeFireWareMode. The parameter mode is the requested device mode and hides the
	 * field, so page state is read as this.mode. Result 0 applies the change and sends a client
	 * log; any other result clears resetPending and shows a toast for that mode.
	 */
	@Override
	public void changeModeReceiveResult(byte mode, int result) {
		// Read before anything else here; further down it decides whether AGPS data must be sent.
		byte oldGpsStatusCode = application.getPhoRawCache().getEquipmentFireWareInfo().getCurrGpsStatus();
		dismissProgressDialog();
		if (result == 0) {
			DeviceStatusInfo deviceStatusInfo = ((PhoApplication) application).getPhoRawCache().getEquipmentFireWareInfo();
			byte newGpsStatusCode = deviceStatusInfo.getCurrGpsStatus();
			ClientLogInfo clientLogInfo = new ClientLogInfo();

			String userPhone = ((PhoApplication) application).getSharedPrefManager().getUserInfo().getUserPhone();
			//电话号码
			clientLogInfo.setPhone(userPhone);
			//用户id
			clientLogInfo.setUserId(application.getLoginUserId());
			//服务器接口返回的sessionId
			clientLogInfo.setSid(application.getSessionId());
			//客户端版本号
			clientLogInfo.setClientCode(String.valueOf(application.getDeviceConfig().getVersionCode()));
			//客户端标记
			clientLogInfo.setClientMark(application.getClientMark());
			//客户端类型
			clientLogInfo.setClientType(1);
			//请求时间（日志记录的时间,时间戳）
			clientLogInfo.setRequestTime(System.currentTimeMillis() / 1000);
			//应用包名
			clientLogInfo.setPackageName(application.getPackageName());

			JSONObject json = new JSONObject();

			// Mode 0 from a run page discards the run when resetPending is set and syncs it
			// otherwise. The log key follows the new status: 4 or 5 logs "run_daily", 0 or 1 logs
			// "football_daily", other statuses log nothing.
			if (mode == 0) {
				if (this.mode == MODE_SYNCING || this.mode == MODE_RUNNING || this.mode == MODE_SEARCHING) {
					if (resetPending) {
						resetPending = false;
						startTime = 0;
						showIdleState();
						application.getMBluetoothServiceWrap().eraseFlashDataArea(RunningModeFrame.this, (byte) 4);
					} else {
						startDataSync();
					}
				}

				if (newGpsStatusCode == 4
						|| newGpsStatusCode == 5) {
					try {
						json.put("type", 2);
						json.put("time", DateTimeUtils.currentYMDHMSFormat(System.currentTimeMillis() / 1000));
						json.put("desc",
								((PhoApplication) application).getResources().getString(R.string.report_client_log_running_to_daily_success));
						json.put("battery", deviceStatusInfo.getPercent());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					clientLogInfo.setMark(json.toString());
					clientLogInfo.setKey("run_daily");
					application.getServiceWraper().reportClientLogInfo(
							application,
							application.getTaskMarkPool().createReportClientLogInfoTaskMark(),
							clientLogInfo);
				} else if (newGpsStatusCode == 0
						|| newGpsStatusCode == 1) {
					try {
						json.put("type", 2);
						json.put("time", DateTimeUtils.currentYMDHMSFormat(System.currentTimeMillis() / 1000));
						json.put("desc",
								((PhoApplication) application).getResources().getString(R.string.report_client_log_football_to_daily_success));
						json.put("battery", deviceStatusInfo.getPercent());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					clientLogInfo.setMark(json.toString());
					clientLogInfo.setKey("football_daily");
					application.getServiceWraper().reportClientLogInfo(
							application,
							application.getTaskMarkPool().createReportClientLogInfoTaskMark(),
							clientLogInfo);
				}
			} else if (mode == 3) {
				//request Auxiliary GPS data and wait for firmware to enter
				showSearchingState();
				//至GPS_RUNNING，无需更新。
				if (oldGpsStatusCode != 5) {
					// A device already at status 5 needs no AGPS; otherwise the fallback is
					// re-armed and the first download goes to the primary host.
					agpsFallbackDone = false;
					if (this.longitude != 0 && this.latitude != 0) {
						downloadAgpsData(agpsFallbackDone);
					}
				}

				try {
					json.put("type", 0);
					json.put("time", DateTimeUtils.currentYMDHMSFormat(System.currentTimeMillis() / 1000));
					json.put("desc",
							((PhoApplication) application).getResources().getString(R.string.report_client_log_daily_to_running_success));
					json.put("battery", deviceStatusInfo.getPercent());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				clientLogInfo.setMark(json.toString());
				clientLogInfo.setKey("run_daily");
				application.getServiceWraper().reportClientLogInfo(
						application,
						application.getTaskMarkPool().createReportClientLogInfoTaskMark(),
						clientLogInfo);
			}
		} else {
			// A refused mode change must not leave a discard request for a later mode-0 reply.
			resetPending = false;
			if (mode == 0) {
				Toast.makeText(this, getString(R.string.agps_change_run_mode_failed_quit), Toast.LENGTH_SHORT).show();
			} else if (mode == 3) {
				Toast.makeText(this, getString(R.string.agps_change_run_mode_failed_enter), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void runningStartTimeReceiveResult(long startTime) {
		// The device's start time replaces the one from the intent, then restoreRunningState picks
		// the screen.
		this.startTime = startTime;
		restoreRunningState();
	}

	@Override
	public void gpsStatueReceiveResult(byte statusCode) {
		// The polled status is written into the shared cache first, because updateGpsState and
		// every other check read it from there.
		DeviceStatusInfo deviceStatusInfo = ((PhoApplication) application).getPhoRawCache().getEquipmentFireWareInfo();
		deviceStatusInfo.setCurrGpsStatus(statusCode);
		updateGpsState();
	}
}
