/*
 * Collects a court's four corner coordinates from phone location fixes, plus a name and address,
 * and submits them for a preview. Fixes stream into onLocationChanged about once a second. The
 * locate button arms isGetLocationG, clears the current coordinates and posts MSG_LOCATION_TIMEOUT
 * ten seconds out; subHandleMessage then checks the latest fix against the other corners and lets
 * recordCurrentPoint store it in the corner chosen by oprationLoc. Until all four corners are set,
 * fixes after the first locate press are also appended to locationList as a path. A successful
 * commit result opens CreateCourtPreViewFrame with the court, preview info and path.
 */
package com.alsavio.tgoal.frame;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.CourtInfoItem;
import com.alsavio.tgoal.bean.CourtPreViewInfo;
import com.alsavio.tgoal.bean.Location;
import com.alsavio.tgoal.task.KickTaskMark;
import com.alsavio.tgoal.view.CommonDialog;
import com.seldetro.DebugLog;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.permission.PermissionActivity;
import com.t.goalui.view.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click handler, location listener and receiver of the commit result, so all of
 * the screen's state lives in the fields below.
 */
public class CreateCourtFrame extends BackToolBarActivity implements
        View.OnClickListener, AMapLocationListener, ResultReceiver {

    /**
     * Message code that ends a locate request. subHandleMessage reads the fix only when this code
     * arrives and isGetLocationG is still set.
     */
    public static final int MSG_LOCATION_TIMEOUT = 50002;
    /**
     * Set to the newest instance in onCreate and cleared in onDestroy while it is still this one.
     */
    public static CreateCourtFrame instance = null;


    /**
     * Created in startLocation and set back to null in stopLocation, so onResume can tell whether
     * the client has to be recreated.
     */
    private AMapLocationClient locationClient = null;

    // 球场名称和位置
    private EditText courtNameInput = null;
    private EditText courtAddrInput = null;

    // 当前操作的点
    private int oprationLoc = 0;

    /**
     * Armed by the locate button and cleared after a fix is stored or rejected. While it is false,
     * incoming fixes do not touch phoneCurrentLong/Lat and recordCurrentPoint stores nothing.
     */
    private boolean isGetLocationG = false;
    /**
     * Receives the four corners one by one in recordCurrentPoint. The name, address, city and
     * centre point are only written into it in receiveResult.
     */
    private CourtInfoItem courtInfo = new CourtInfoItem();


    // 手机当前经纬度
    private double phoneCurrentLong = 0;
    /**
     * Both are reset to 0 on each locate press; if either is still 0 when the timeout arrives, the
     * request counts as failed.
     */
    private double phoneCurrentLat = 0;

    /**
     * Corner markers, drawn as set, unset or currently being located.
     */
    private ImageView locOneImage = null;
    private ImageView locTwoImage = null;
    private ImageView locThreeImage = null;
    private ImageView locFourImage = null;

    /**
     * Show each stored corner's longitude and latitude to six decimals.
     */
    private TextView locOneLong = null;
    private TextView locOneLat = null;
    private TextView locTwoLong = null;
    private TextView locTwoLat = null;
    private TextView locThreeLong = null;
    private TextView locThreeLat = null;
    private TextView locFourLong = null;
    private TextView locFourLat = null;

    /**
     * Formatted copies of the stored corners; the locationXComplete checks and the save button
     * depend on these strings rather than on courtInfo.
     */
    private String locOneLongT = null;
    private String locOneLatT = null;
    private String locTwoLongT = null;
    private String locTwoLatT = null;
    private String locThreeLongT = null;
    private String locThreeLatT = null;
    private String locFourLongT = null;
    private String locFourLatT = null;
    private String courtName;
    private String courtAddr;
    /**
     * Filled from the first fix that reports a city and never overwritten after that.
     */
    private String currCity;

    /**
     * Triggers a locate request; it is disabled once all four corners are stored and enabled again
     * when a corner marker is tapped.
     */
    private Button locationCourt = null;
    private Button saveCourt = null;


    /**
     * Path of fixes recorded between the first locate press and the moment all four corners are
     * complete; passed to the preview screen.
     */
    private List<LatLng> locationList = new ArrayList<>();

    /**
     * Turned on by the first locate press and off in onLocationChanged once all four corners are
     * complete; while it is on, each fix is added to locationList.
     */
    private boolean isLocation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // instance always points at the most recently created screen; onDestroy clears it only if
        // it still refers to this one.
        instance = this;
        setContentView(R.layout.create_court_layout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The views have to exist before the intent extra is applied below, because setText fires
        // the name watcher, which calls updateSaveEnabled on saveCourt.
        setupContentView();

        // A name passed in by the caller is pre-filled; without it the field starts empty.
        courtName = getIntent().getStringExtra("m_court_location_reset");
        if (!CommonUtils.isEmptyString(courtName)) {
            courtNameInput.setText(courtName);
        }

        // With no corners stored yet, this starts the save button disabled.
        updateSaveEnabled();


        // Location updates start only after fine-location permission is granted.
        checkPermission(new PermissionActivity.GrantedCallback() {
            @Override
            public void superPermission() {
                startLocation();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);

        // The first corner is preselected and highlighted, so a locate press works without tapping
        // a marker first.
        oprationLoc = 1;
        locOneImage.setImageResource(R.drawable.in_the_location);
        showLocationDialog();
    }

    @Override
    protected String getTitleViewText() {
        return getResources().getString(R.string.create_add_court_four_point);
    }

    private void setupContentView() {

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // saveCourt is looked up before the text watchers are attached because every watcher
        // callback calls updateSaveEnabled.
        saveCourt = (Button) findViewById(R.id.courtSave);
        saveCourt.setOnClickListener(this);

        locOneImage = (ImageView) findViewById(R.id.locOne);
        locTwoImage = (ImageView) findViewById(R.id.locTwo);
        locThreeImage = (ImageView) findViewById(R.id.locThree);
        locFourImage = (ImageView) findViewById(R.id.locFour);

        courtNameInput = (EditText) findViewById(R.id.courtName);
        courtNameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Keeps courtName in step with the field on every edit, so the save check works on
                // the current text.
                courtName = String.valueOf(s);
                updateSaveEnabled();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        courtAddrInput = (EditText) findViewById(R.id.courtAddr);
        courtAddrInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Same for the address, which onLocationChanged may also fill in automatically.
                courtAddr = String.valueOf(s);
                updateSaveEnabled();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        courtAddrInput
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // swallow the enter key so the address stays on one line
                        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                            return true;
                        }
                        return false;
                    }
                });

        locationCourt = (Button) findViewById(R.id.courtLocation);
        locOneLong = (TextView) findViewById(R.id.longitudeOne);
        locOneLat = (TextView) findViewById(R.id.latitudeOne);
        locTwoLong = (TextView) findViewById(R.id.longitudeTwo);
        locTwoLat = (TextView) findViewById(R.id.latitudeTwo);
        locThreeLong = (TextView) findViewById(R.id.longitudeThree);
        locThreeLat = (TextView) findViewById(R.id.latitudeThree);
        locFourLong = (TextView) findViewById(R.id.longitudeFour);
        locFourLat = (TextView) findViewById(R.id.latitudeFour);

        locationCourt.setOnClickListener(this);

        locOneImage.setOnClickListener(this);
        locTwoImage.setOnClickListener(this);
        locThreeImage.setOnClickListener(this);
        locFourImage.setOnClickListener(this);
    }

    private void startLocation() {
        // The client is built on the application context and is released again in stopLocation.
        locationClient = new AMapLocationClient(application);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setLocationCacheEnable(false);
        mLocationOption.setGpsFirst(false);
        // Continuous fixes about once a second with address data; the address and city are read in
        // onLocationChanged, and the ten second window leaves room for several fixes.
        mLocationOption.setInterval(1000);
        mLocationOption.setLocationCacheEnable(false);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setWifiActiveScan(true);

        // 设置定位监听
        locationClient.setLocationListener(this);

        locationClient.setLocationOption(mLocationOption);
        locationClient.startLocation();
    }


    private void showLocationDialog() {
        // The hint appears only while the shared preference allows it; "never" stores the opt-out,
        // and the other button just closes the dialog.
        if (application.getSharedPrefManager().showCourtLocationDialog()) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.court_location_dialog_content, null);

            TextView contentMassge1 = (TextView) contentView.findViewById(R.id.dialog_content_message1);
            // The message strings are HTML, and LinkMovementMethod makes any links in them
            // clickable.
            contentMassge1.setText(Html.fromHtml(this.getResources().getString(R.string.create_court_dialog_message_one)));
            contentMassge1.setMovementMethod(LinkMovementMethod.getInstance());
            TextView contentMassge2 = (TextView) contentView.findViewById(R.id.dialog_content_message2);
            contentMassge2.setText(Html.fromHtml(this.getResources().getString(R.string.create_court_dialog_message_two)));
            contentMassge2.setMovementMethod(LinkMovementMethod.getInstance());

            final CommonDialog.Builder builder = new CommonDialog.Builder(application.getMWindowToken());
            builder.setTitle(R.string.tips);
            builder.setContentView(contentView);
            builder.setNegativeButton(R.string.never, new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ((PhoApplication) application).getSharedPrefManager().neverShowCourtLocationDialog();
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(R.string.already, new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.create().show();
        }
    }

    /**
     * Stops updates, releases the client and drops the reference, so the next onResume builds a
     * new one.
     */
    private void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    /**
     * Save needs all four corner strings, a non-empty address and a name of at least two
     * characters. For example, a name of "A" keeps the button disabled even with every corner set,
     * while "AB" enables it.
     */
    private boolean updateSaveEnabled() {

        if (locationAComplete() && locationBComplete() && locationCComplete()
                && locationDComplete() && !CommonUtils.isEmptyString(courtAddr)
                && !CommonUtils.isEmptyString(courtName)
                && courtName.length() >= 2) {
            saveCourt.setEnabled(true);
            return true;

        } else {
            saveCourt.setEnabled(false);
            return false;
        }
    }

    @Override
    public void onClick(View view) {

        // Tapping a corner marker picks that corner to be located next and can re-measure a corner
        // that is already set.
        switch (view.getId()) {

            case R.id.locOne:
                // All markers are first redrawn as set or unset, so only the chosen one stays
                // highlighted.
                refreshLocationMarkers();
                // Re-enabled here because recordCurrentPoint disables it once all four corners are
                // set.
                locationCourt.setEnabled(true);
                oprationLoc = 1;
                locOneImage.setImageResource(R.drawable.in_the_location);
                break;
            case R.id.locTwo:
                refreshLocationMarkers();
                locationCourt.setEnabled(true);
                oprationLoc = 2;
                locTwoImage.setImageResource(R.drawable.in_the_location);
                break;
            case R.id.locThree:
                refreshLocationMarkers();
                locationCourt.setEnabled(true);
                oprationLoc = 3;
                locThreeImage.setImageResource(R.drawable.in_the_location);
                break;
            case R.id.locFour:
                refreshLocationMarkers();
                locationCourt.setEnabled(true);
                locFourImage.setImageResource(R.drawable.in_the_location);
                oprationLoc = 4;
                break;
            case R.id.courtLocation:

                // Without the GPS provider the request is refused with a toast and nothing is
                // armed.
                LocationManager loctionManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                if (!loctionManager
                        .isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
                    Toast.makeText(this,
                            getString(R.string.unable_your_current_location),
                            Toast.LENGTH_LONG).show();
                } else {

                    // From the first locate press on, onLocationChanged starts recording the path.
                    isLocation = true;

                    creatCustomProgressDialog(getResources().getString(R.string.court_location), LoadingDialog.TYPE_PRIMARY);

                    // Zeroing means that only a fix arriving after this press can be used.
                    phoneCurrentLong = 0;
                    phoneCurrentLat = 0;

                    Message m = Message.obtain();
                    m.what = MSG_LOCATION_TIMEOUT;
                    // Ten seconds later subHandleMessage reads whatever fix is newest; no fix in
                    // that time leaves both values at 0.
                    application.handleMobDelayMessage(m, 10000);

                    isGetLocationG = true;
                }

                break;

            case R.id.courtSave:

                // courtInfo holds the stored corners when it is sent; the reply comes back through
                // receiveResult.
                creatCustomProgressDialog("", LoadingDialog.TYPE_PRIMARY);
                // 保存球场信息
                application.getServiceWraper().commitCourtPreviewPoint(this,
                        application.getTaskMarkPool()
                                .createCommitPreviewPointTaskMark(), courtInfo);

                break;
        }

    }

    @Override
    public void subHandleMessage(Message msg) {
        super.subHandleMessage(msg);

        // The message is ignored if the request was already resolved, so a stale timeout does
        // nothing.
        if (msg.what == MSG_LOCATION_TIMEOUT && isGetLocationG) {

            // The dialog is closed whether the fix is accepted or not.
            dismissProgressDialog();

            // A zero coordinate means no fix arrived during the window, so the else branch reports
            // failure.
            if (phoneCurrentLong != 0 && phoneCurrentLat != 0) {
                /*
                 * 1 实地获取: 判断是否是第一次获取or 与上次已获取的坐标不一致 2 判断是否操作的是 当前的地点
                 */

                if ((courtInfo.getLocationA() != null)) {

                    // The four blocks test A, B, C and D in order. When the fix exactly equals a
                    // stored corner other than the one being located, a toast is shown and the
                    // request is disarmed; otherwise the block for oprationLoc stores it.
                    if ((oprationLoc != 1)
                            && (phoneCurrentLong == courtInfo.getLocationA()
                            .getLongitude())
                            && (phoneCurrentLat == courtInfo.getLocationA()
                            .getLatitude())) {
                        Toast.makeText(
                                this,
                                getResources().getString(
                                        R.string.location_failed_tips),
                                Toast.LENGTH_SHORT).show();
                        // Once disarmed, the later blocks may still call recordCurrentPoint, but
                        // it returns without storing. For example, locating D with a fix equal to
                        // A ends here and stores nothing.
                        isGetLocationG = false;
                    } else if (oprationLoc == 1) {
                        // After a store, recordCurrentPoint moves oprationLoc on and clears
                        // isGetLocationG, so the following block's call for the new corner stores
                        // nothing.
                        recordCurrentPoint();
                    }
                } else if (oprationLoc == 1) {
                    recordCurrentPoint();
                }

                if ((courtInfo.getLocationB() != null)) {
                    if ((oprationLoc != 2)
                            && ((phoneCurrentLong == courtInfo.getLocationB()
                            .getLongitude()) && (phoneCurrentLat == courtInfo
                            .getLocationB().getLatitude()))) {
                        Toast.makeText(
                                this,
                                getResources().getString(
                                        R.string.location_failed_tips),
                                Toast.LENGTH_SHORT).show();
                        isGetLocationG = false;
                    } else if (oprationLoc == 2) {
                        recordCurrentPoint();
                    }
                } else if (oprationLoc == 2) {
                    recordCurrentPoint();
                }

                if ((courtInfo.getLocationC() != null)) {

                    if ((oprationLoc != 3)
                            && ((phoneCurrentLong == courtInfo.getLocationC()
                            .getLongitude()) && (phoneCurrentLat == courtInfo
                            .getLocationC().getLatitude()))) {
                        Toast.makeText(
                                this,
                                getResources().getString(
                                        R.string.location_failed_tips),
                                Toast.LENGTH_SHORT).show();
                        isGetLocationG = false;
                    } else if (oprationLoc == 3) {
                        recordCurrentPoint();
                    }
                } else if (oprationLoc == 3) {
                    recordCurrentPoint();
                }

                if ((courtInfo.getLocationD() != null)) {

                    if ((oprationLoc != 4)
                            && ((phoneCurrentLong == courtInfo.getLocationD()
                            .getLongitude()) && (phoneCurrentLat == courtInfo
                            .getLocationD().getLatitude()))) {
                        Toast.makeText(
                                this,
                                getResources().getString(
                                        R.string.location_failed_tips),
                                Toast.LENGTH_SHORT).show();
                        isGetLocationG = false;
                    } else if (oprationLoc == 4) {
                        recordCurrentPoint();
                    }
                } else if (oprationLoc == 4) {
                    recordCurrentPoint();
                }
            } else {
                isGetLocationG = false;
                Toast.makeText(
                        this,
                        getResources()
                                .getString(R.string.location_failed_tips),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void receiveResult(TaskMark taskmark, ActionException e, Object obj) {
        // The progress dialog is closed for every result, including failures.
        dismissProgressDialog();

        // Only a KickTaskMark with status 0 and a non-null preview object leads to the preview
        // screen; any other result just leaves the user here.
        if (taskmark instanceof KickTaskMark
                && taskmark.getTaskStatus() == 0) {

            CourtPreViewInfo courtPrieviewInfo = (CourtPreViewInfo) obj;

            if (courtPrieviewInfo != null) {

                // Updates stop before the path is handed over, so locationList stops growing.
                stopLocation();
                courtName = courtNameInput.getText().toString();
                courtAddr = courtAddrInput.getText().toString();

                courtInfo.setCourtName(courtName);
                courtInfo.setCourtAddr(courtAddr);
                courtInfo.setCityName(currCity);
                // Corner A serves as the court's location. Save is enabled only after all four
                // corners are stored, so A is set here.
                courtInfo.setCourtLocation(new Location(courtInfo.getLocationA()
                        .getLongitude(), courtInfo.getLocationA().getLatitude()));


                Intent intent = new Intent(this,
                        CreateCourtPreViewFrame.class);
                intent.setPackage(getPackageName());
                // SINGLE_TOP reuses the preview screen if it is already on top instead of stacking
                // a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("m_court_info_item", courtInfo);
                intent.putExtra("m_court_preview_info_item",
                        courtPrieviewInfo);
                // The list is cast to Serializable so it can travel as an intent extra.
                intent.putExtra("m_court_location_list",
                        (Serializable) locationList);
                startActivity(intent);
            }
        }
    }



    /**
     * Redraws all four markers from courtInfo alone, which clears any "locating" highlight;
     * callers then highlight the chosen corner again.
     */
    private void refreshLocationMarkers() {

        if (courtInfo.getLocationA() != null) {

            locOneImage.setImageResource(R.drawable.loced);
        } else {

            locOneImage.setImageResource(R.drawable.unloc);
        }

        if (courtInfo.getLocationB() != null) {

            locTwoImage.setImageResource(R.drawable.loced);
        } else {

            locTwoImage.setImageResource(R.drawable.unloc);
        }

        if (courtInfo.getLocationC() != null) {

            locThreeImage.setImageResource(R.drawable.loced);
        } else {

            locThreeImage.setImageResource(R.drawable.unloc);
        }

        if (courtInfo.getLocationD() != null) {

            locFourImage.setImageResource(R.drawable.loced);
        } else {

            locFourImage.setImageResource(R.drawable.unloc);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The keep-screen-on flag is set again here because onStop clears it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        LocationManager locationM = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // A null client means updates were stopped, as onStop always does, so they are restarted
        // once permission is granted.
        if (locationClient == null) {
            checkPermission(new PermissionActivity.GrantedCallback() {
                @Override
                public void superPermission() {
                    startLocation();
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // Warns on every resume while GPS is off, but does not stop the screen from working.
        if (!locationM
                .isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            Toast.makeText(this,
                    getString(R.string.unable_your_current_location),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Updates are stopped while the screen is hidden, so no fixes reach the path or the
        // coordinates then.
        stopLocation();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Releases the client if it is still held here.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 counts as success. Of the failure codes, only 12 shows a toast; every other
        // failure is dropped without notice.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            DebugLog.error(false, "LBS", "经度：" + amapLocation.getLongitude() + " 纬度 " + amapLocation.getLatitude());
            DebugLog.error(false, "LBS", "位置：" + amapLocation.getAddress());
            DebugLog.error(false, "LBS", "位置：" + amapLocation.getAccuracy());
            DebugLog.error(false, "LBS", "位置：" + amapLocation.getRoad());
            // The address field is filled only while it is empty, so text the user typed is never
            // overwritten.
            if (CommonUtils.isEmptyString(courtAddrInput.getText().toString())) {
                courtAddrInput.setText(amapLocation.getAddress());
            }

            if (CommonUtils.isEmptyString(currCity)) {
                currCity = amapLocation.getCity();
                DebugLog.error(false, "LBS", "城市名称：" + currCity);
            }

            // This is checked before appending, so the fix that arrives once all four corners are
            // set is not added to the path, and neither is any later one.
            if (locFourComplete()) {
                isLocation = false;
            }

            if (isLocation) {
                // LatLng takes latitude first, while the Location objects in courtInfo take
                // longitude first.
                LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                locationList.add(latLng);
            }


            // Only the newest fix before the timeout counts; each one overwrites the last.
            if (isGetLocationG) {
                phoneCurrentLong = amapLocation.getLongitude();
                phoneCurrentLat = amapLocation.getLatitude();
            }
        } else {
            if (amapLocation != null && amapLocation.getErrorCode() == 12) {
                Toast.makeText(this,
                        getString(R.string.unable_your_current_location),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Stores the latest fix into the corner chosen by oprationLoc, shows it, and moves the
     * highlight on. The order is A to B to C to D and back to A, and locating is disabled once all
     * four are stored. Does nothing unless a locate request is pending, or when the fix equals
     * another stored corner.
     */
    private void recordCurrentPoint() {

        // The dialog is closed even when the guard below stores nothing.
        dismissProgressDialog();

        // isRepeatedFix compares the fix only with corners other than the one being located, so
        // re-measuring a corner at the same spot is allowed.
        if (isGetLocationG && !isRepeatedFix()) {

            if (oprationLoc == 1) {

                // Six decimals are kept, so 116.3974 becomes "116.397400". The string also counts
                // as proof that this corner is complete.
                locOneLongT = String.format("%.6f", phoneCurrentLong);
                locOneLong.setText(locOneLongT);
                locOneLatT = String.format("%.6f", phoneCurrentLat);
                locOneLat.setText(locOneLatT);

                courtInfo.setLocationA(new Location(phoneCurrentLong,
                        phoneCurrentLat));

                refreshLocationMarkers();

                DebugLog.error(false, "LBS",
                        "坐标A：纬度：" + locOneLatT + "-----经度：" + locOneLongT);

                // If all four are now set, for example after re-measuring one, locating stops
                // instead of advancing.
                if ((courtInfo.getLocationA() != null)
                        && courtInfo.getLocationB() != null
                        && courtInfo.getLocationC() != null
                        && courtInfo.getLocationD() != null) {
                    locationCourt.setEnabled(false);

                } else {
                    // 自动跳转下个点
                    locationCourt.setEnabled(true);
                    oprationLoc = 2;
                    locTwoImage.setImageResource(R.drawable.in_the_location);
                }

            } else if (oprationLoc == 2) {

                locTwoLongT = String.format("%.6f", phoneCurrentLong);
                locTwoLong.setText(locTwoLongT);
                locTwoLatT = String.format("%.6f", phoneCurrentLat);
                locTwoLat.setText(locTwoLatT);

                courtInfo.setLocationB(new Location(phoneCurrentLong,
                        phoneCurrentLat));
                refreshLocationMarkers();

                DebugLog.error(false, "LBS",
                        "坐标B：纬度：" + locTwoLatT + "-----经度：" + locTwoLongT);

                if ((courtInfo.getLocationA() != null)
                        && courtInfo.getLocationB() != null
                        && courtInfo.getLocationC() != null
                        && courtInfo.getLocationD() != null) {
                    locationCourt.setEnabled(false);

                } else {

                    // 自动跳转下个点
                    locationCourt.setEnabled(true);
                    oprationLoc = 3;
                    locThreeImage.setImageResource(R.drawable.in_the_location);
                }

            } else if (oprationLoc == 3) {
                locThreeLongT = String.format("%.6f", phoneCurrentLong);
                locThreeLong.setText(locThreeLongT);
                locThreeLatT = String.format("%.6f", phoneCurrentLat);
                locThreeLat.setText(locThreeLatT);

                courtInfo.setLocationC(new Location(phoneCurrentLong,
                        phoneCurrentLat));
                refreshLocationMarkers();

                DebugLog.error(false, "LBS",
                        "坐标C：纬度：" + locThreeLatT + "-----经度：" + locThreeLongT);

                if ((courtInfo.getLocationA() != null)
                        && courtInfo.getLocationB() != null
                        && courtInfo.getLocationC() != null
                        && courtInfo.getLocationD() != null) {
                    locationCourt.setEnabled(false);

                } else {

                    // 自动跳转下个点
                    locationCourt.setEnabled(true);
                    oprationLoc = 4;
                    locFourImage.setImageResource(R.drawable.in_the_location);
                }

            } else if (oprationLoc == 4) {
                locFourLongT = String.format("%.6f", phoneCurrentLong);
                locFourLong.setText(locFourLongT);
                locFourLatT = String.format("%.6f", phoneCurrentLat);
                locFourLat.setText(locFourLatT);

                courtInfo.setLocationD(new Location(phoneCurrentLong,
                        phoneCurrentLat));
                refreshLocationMarkers();

                DebugLog.error(false, "LBS",
                        "坐标D：纬度：" + locFourLatT + "-----经度：" + locFourLongT);

                if ((courtInfo.getLocationA() != null)
                        && courtInfo.getLocationB() != null
                        && courtInfo.getLocationC() != null
                        && courtInfo.getLocationD() != null) {
                    locationCourt.setEnabled(false);

                } else {

                    // 自动跳转下个点
                    locationCourt.setEnabled(true);
                    // After D the highlight wraps back to A, so any corner still unset can be
                    // located next.
                    oprationLoc = 1;
                    locOneImage.setImageResource(R.drawable.in_the_location);
                }

            }

            // The new corner may complete the save conditions.
            updateSaveEnabled();
            // Disarming here ends the request and keeps the later corner blocks in
            // subHandleMessage from storing the same fix again.
            isGetLocationG = false;
        }
    }

    /**
     * True only when all four corner strings are set; onLocationChanged uses it to stop recording
     * the path.
     */
    private boolean locFourComplete() {
        return locationAComplete() && locationBComplete() && locationCComplete() && locationDComplete();
    }

    /**
     * A corner counts as done only once both of its formatted strings exist, which
     * recordCurrentPoint sets together with courtInfo.
     */
    private boolean locationAComplete() {
        return !CommonUtils.isEmptyString(locOneLongT) && !CommonUtils.isEmptyString(locOneLatT);
    }

    private boolean locationBComplete() {
        return !CommonUtils.isEmptyString(locTwoLongT) && !CommonUtils.isEmptyString(locTwoLatT);
    }

    private boolean locationCComplete() {
        return !CommonUtils.isEmptyString(locThreeLongT) && !CommonUtils.isEmptyString(locThreeLatT);
    }

    private boolean locationDComplete() {
        return !CommonUtils.isEmptyString(locFourLongT) && !CommonUtils.isEmptyString(locFourLatT);
    }

    /**
     * Index i stands for corner i + 1, and the corner given by oprationLoc is skipped. For
     * example, with oprationLoc 3, C at index 2 is not compared. Matching uses exact double
     * equality.
     */
    private boolean isRepeatedFix() {
        Location[] corners = {courtInfo.getLocationA(), courtInfo.getLocationB(),
                courtInfo.getLocationC(), courtInfo.getLocationD()};
        for (int i = 0; i < corners.length; i++) {
            // Unset corners are skipped, so an empty court never reports a repeat.
            if (i + 1 != oprationLoc && corners[i] != null
                    && phoneCurrentLong == corners[i].getLongitude()
                    && phoneCurrentLat == corners[i].getLatitude()) {
                return true;
            }
        }
        return false;
    }


}
