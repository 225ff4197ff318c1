/*
 * Lets the user mark a court's four corners on a satellite map and submit the court with its name
 * and address. The screen hosts either an AMap view or a Google MapView in one container, picked
 * from a stored preference and switchable from a bottom dialog. Location fixes from whichever map
 * is live centre the camera once and prefill the address and city. On save, each corner's screen
 * pixel is turned into latitude and longitude through the active map's projection, and Google
 * results are converted into AMap's system. The court then goes to a service whose callback closes
 * the screen.
 */
package com.alsavio.tgoal.map;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.Projection;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.CourtInfoItem;
import com.alsavio.tgoal.bean.Location;
import com.alsavio.tgoal.task.OrderTaskMark;
import com.seldetro.DebugLog;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.permission.PermissionActivity;
import com.t.goalui.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapFrame extends BackToolBarActivity implements View.OnClickListener,
        AMapLocationListener, AMap.OnMapLoadedListener, LocationSource,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
        GoogleMap.OnMyLocationButtonClickListener, OnMapReadyCallback, ResultReceiver {

    private UiSettings uiSettings;
    /**
     * Created lazily in activate and torn down in deactivate, so null means AMap location updates
     * are stopped.
     */
    private AMapLocationClient locationClient;//定位客户端
    /**
     * Supplied by AMap through activate; each successful AMap fix is forwarded to it so the map
     * can draw the location layer.
     */
    private LocationSource.OnLocationChangedListener locationListener; //定位监听器
    private AMapLocationClientOption locationOption; //定位参数
    private AMap aMap; //地图控制器
    private TextureMapView amapView;//地图
    private MapView googleMapView;//地图

    private GoogleMap googleMap; //地图控制器
    private GoogleApiClient apiClient; //客户端接口
    /**
     * Refreshed in onMapReady and again in saveCourt, so corner conversion uses the camera as it
     * is at save time.
     */
    private com.google.android.gms.maps.Projection googleProjection; //谷歌地图投影

    private EditText courtNameEdit; //球场名称
    private EditText courtAddrEdit; //球场地址
    private Button saveButton; //保存按钮
    /**
     * One instance is reused across save attempts, so corners set by an earlier attempt stay on it
     * if a later conversion yields null.
     */
    private CourtInfoItem court = new CourtInfoItem();;
    private CropImageMapView cropImageView; //球场图片视图
    /**
     * Fetched once in setupContentView and used for corner conversion only while mapProvider is 0.
     */
    private Projection projection; //地图投影
    private String cityName; //球场所在城市名

    private LinearLayout mapContainer; //地图容器控件
    private LinearLayout.LayoutParams containerParams; //地图容器布局参数

    private Dialog mapSwitchDialog;//切换选择地图window
    private int mapProvider = 0; //当前地图提供商 （0 高德 1 谷歌）
    /**
     * True while the camera should still jump to the next fix; each provider's location path
     * clears it after moving once, and choosing a map in the switch dialog sets it again.
     */
    private boolean followLocation = true;

    /**
     * Screen pixel coordinates of the four crop-box corners, refilled from cropImageView on every
     * save; a 0 in any slot means that corner was not placed.
     */
    int[] pointA = new int[2];
    int[] pointB = new int[2];
    int[] pointC = new int[2];
    int[] pointD = new int[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.amap);
        initViews();

        mapContainer = (LinearLayout) findViewById(R.id.map_container);
        containerParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        // The stored preference decides which map is built first; both branches add exactly one
        // map view to the container.
        if (application.getSharedPrefManager().isShowGoogleMapView()) {
            mapProvider = 1;
            // mapProvider is already 1 here, so switchToGoogleMap stops at its provider check
            // after running the Play services check. The client and the view are therefore built
            // inline below instead.
            switchToGoogleMap(mapProvider);
            apiClient = new GoogleApiClient.Builder(AMapFrame.this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
           if (apiClient != null) {
               apiClient.connect();
           }
            mapProvider = 1;
            googleMapView = new MapView(AMapFrame.this);
            // The saved state is passed to the map view so the SDK can restore its own camera
            // state.
            googleMapView.onCreate(savedInstanceState);
            mapContainer.addView(googleMapView, containerParams);
            googleMapView.getMapAsync(AMapFrame.this);
        } else {
            mapProvider = 0;
            // With mapProvider at 0, switchToAMap does nothing. The AMap view is created inline
            // and then configured through setupContentView.
            switchToAMap(mapProvider);
            amapView = new TextureMapView(AMapFrame.this);
            amapView.onCreate(savedInstanceState);
            aMap = amapView.getMap();
            setupContentView();
            mapContainer.addView(amapView, containerParams);
        }
    }

    /**
     * Wires AMap to this activity as its location source. setMyLocationEnabled(true) makes AMap
     * call activate, which starts the AMap location client.
     */
    private void setupContentView() {
        // 设置定位监听
        aMap.setLocationSource(this);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Type 0 is passed straight to MyLocationStyle; the style object is then applied to the
        // map.
        myLocationStyle.myLocationType(0);

        aMap.setMyLocationStyle(myLocationStyle);

        aMap.setOnMapLoadedListener(this);
        uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(true); // 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);//可触发定位并显示定位层
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);//设置卫星地图

        uiSettings.setZoomControlsEnabled(false); //隐藏地图放大缩小按钮
        uiSettings.setTiltGesturesEnabled(false); //禁止倾斜手势
        uiSettings.setRotateGesturesEnabled(true); // 允许旋转手势

        // The projection is cached for saveCourt; it reads the live camera when it converts
        // points.
        projection = aMap.getProjection();
    }

    /**
     * Binds the form views and makes every text edit re-evaluate whether saving is allowed. It
     * runs before either map view exists, so nothing here touches map state.
     */
    private void initViews() {
        mapContainer = (LinearLayout) findViewById(R.id.map_container);
        courtAddrEdit = (EditText) findViewById(R.id.courtAddr);
        courtAddrEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSaveButton();
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
        courtNameEdit = (EditText) findViewById(R.id.courtName);
        courtNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSaveButton();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        // Returns true for Enter key events so the address field consumes them. Other editor
        // actions return false and keep their default handling.
        courtAddrEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
                    return true;
                }
                return false;
            }
        });
        saveButton = (Button) findViewById(R.id.saveCourt);
        saveButton.setOnClickListener(this);
        cropImageView = (CropImageMapView) findViewById(R.id.cropImg);
        // The crop overlay gets a drawable and two size values. bringToFront raises it within its
        // parent so the selection box draws above its siblings.
        cropImageView.setDrawable(getResources().getDrawable(R.drawable.splash), 120, 180);
        cropImageView.bringToFront();
        // The initial call disables the save button until both fields meet the rules in
        // updateSaveButton.
        updateSaveButton();
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        TextView toolbarEdit = (TextView) toolbar.findViewById(R.id.toolbar_edit);
        int color = getResources().getColor(R.color.common_green_color);
        toolbarEdit.setTextColor(color);
        super.setupToolbar(toolbar);
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.create_add_court_location);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.saveCourt:
                saveCourt();
                break;

            case R.id.googleMaps:
                // The switch and the preference write happen only inside the callback given to
                // checkPermission. The dialog itself is dismissed at once in every case.
                checkPermission(new PermissionActivity.GrantedCallback() {
                    @Override
                    public void superPermission() {
                        // Resetting followLocation makes the newly shown map centre on the next
                        // fix.
                        followLocation = true;
                        switchToGoogleMap(mapProvider);
                        ((PhoApplication) application)
                                .getSharedPrefManager().setShowGoogleMapView(true);
                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION);

                mapSwitchDialog.dismiss();
                break;
            case R.id.gaodeMaps:
                checkPermission(new PermissionActivity.GrantedCallback() {
                    @Override
                    public void superPermission() {
                        followLocation = true;
                        switchToAMap(mapProvider);
                        ((PhoApplication) application)
                                .getSharedPrefManager().setShowGoogleMapView(false);
                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION);
                mapSwitchDialog.dismiss();
                break;

            case R.id.btn_cancel:
                // The dialog is created only by showMapSwitchDialog, so these cases assume it has
                // been shown at least once.
                if (mapSwitchDialog.isShowing()) {
                    mapSwitchDialog.dismiss();
                }
                break;
            case R.id.toolbar_edit:
                showMapSwitchDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 尝试更新保存一步按钮状态
     */
    private void updateSaveButton() {
        String courtName = courtNameEdit.getText().toString();
        String addr = courtAddrEdit.getText().toString();
        if (!CommonUtils.isEmptyString(courtName)) {
            if (courtName.length() >= 2) {
                if (!CommonUtils.isEmptyString(addr)) {
                    saveButton.setEnabled(true);
                    saveButton.setOnClickListener(this);
                    return;
                }
            }
        }
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(null);
    }

    /**
     * 保存球场信息
     */
    private void saveCourt() {
        pointA = cropImageView.getA();
        pointB = cropImageView.getB();
        pointC = cropImageView.getC();
        pointD = cropImageView.getD();
        // A single zero in any of the eight values rejects the box. For example, A at (0, 340)
        // triggers the prompt to drag the box over the court.
        if (pointA[0] == 0 || pointA[1] == 0|| pointB[0] == 0 ||
                pointB[1] == 0|| pointC[0] == 0 || pointC[1] == 0||
                pointD[0] == 0|| pointD[1] == 0) {
            Toast.makeText(this, getString(R.string.please_frag_box_pick_court), Toast.LENGTH_SHORT).show();
            return;
        }
        String courtName= courtNameEdit.getText().toString();
        String courtAddr= courtAddrEdit.getText().toString();
        if (CommonUtils.isEmptyString(courtName)) {
            Toast.makeText(this, R.string.court_name_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        if (CommonUtils.isEmptyString(courtAddr)){
            Toast.makeText(this, R.string.court_addr_hint, Toast.LENGTH_SHORT).show();
            return;
        }
        Point point = new Point();
        // 高德
        if (mapProvider == 0) {
            point.set(pointA[0], pointA[1]);
            LatLng latLng = projection.fromScreenLocation(point);
            if (latLng != null) {
                court.setLocationA(new Location(latLng.longitude, latLng.latitude));
            }

            point.set(pointB[0], pointB[1]);
            latLng = projection.fromScreenLocation(point);
            if (latLng != null) {
                court.setLocationB(new Location(latLng.longitude, latLng.latitude));
            }

            point.set(pointC[0], pointC[1]);
            latLng = projection.fromScreenLocation(point);
            if (latLng != null) {
                court.setLocationC(new Location(latLng.longitude, latLng.latitude));
            }

            point.set(pointD[0], pointD[1]);
            latLng = projection.fromScreenLocation(point);
            if (latLng != null) {
                court.setLocationD(new Location(latLng.longitude, latLng.latitude));
            }
        } else {
            // The projection is re-read here so the conversion matches the current Google camera.
            googleProjection = googleMap.getProjection();
            point.set(pointA[0], pointA[1]);
            com.google.android.gms.maps.model.LatLng latLng = googleProjection.fromScreenLocation(point);
            CoordinateConverter coordinateConverter = new CoordinateConverter(this);
            // A single converter set to the GOOGLE source type is reused. Each coord call replaces
            // its input before convert produces the AMap coordinate.
            coordinateConverter.from(CoordinateConverter.CoordType.GOOGLE);
            //把google坐标系转高德坐标系
            if (latLng != null) {
                coordinateConverter.coord(new LatLng(latLng.latitude, latLng.longitude));
                LatLng result = coordinateConverter.convert();
                court.setLocationA(new Location(result.longitude, result.latitude));
            }

            point.set(pointB[0], pointB[1]);
            latLng = googleProjection.fromScreenLocation(point);
            if (latLng != null) {
                coordinateConverter.coord(new LatLng(latLng.latitude, latLng.longitude));
                LatLng result = coordinateConverter.convert();
                court.setLocationB(new Location(result.longitude, result.latitude));
            }

            point.set(pointC[0], pointC[1]);
            latLng = googleProjection.fromScreenLocation(point);
            if (latLng != null) {
                coordinateConverter.coord(new LatLng(latLng.latitude, latLng.longitude));
                LatLng result = coordinateConverter.convert();
                court.setLocationC(new Location(result.longitude, result.latitude));
            }

            point.set(pointD[0], pointD[1]);
            latLng = googleProjection.fromScreenLocation(point);
            if (latLng != null) {
                coordinateConverter.coord(new LatLng(latLng.latitude, latLng.longitude));
                LatLng result = coordinateConverter.convert();
                court.setLocationD(new Location(result.longitude, result.latitude));
            }
        }

        // If any corner is still null, the method returns silently with no toast and no request.
        if (court.getLocationA()== null || court.getLocationB()== null|| court.getLocationC()== null || court.getLocationD()== null) {
            return;
        }

        court.setCourtAddr(courtAddr);
        court.setCourtName(courtName);
        court.setCityName(cityName);
        // Corner A doubles as the court's overall location.
        court.setCourtLocation(new Location(court.getLocationA().getLongitude(), court.getLocationA().getLatitude()));

        // The progress dialog stays up until receiveResult dismisses it.
        creatCustomProgressDialog(getString(R.string.add_court), LoadingDialog.TYPE_PRIMARY);
        application.getServiceWraper().addCourt(AMapFrame.this,
                application.getTaskMarkPool().createCourtTaskMark(), court);
    }

    /**
     * Builds a new bottom-anchored dialog each time it is called. The dialog is as wide as the
     * screen, measured from the display metrics.
     */
    private void showMapSwitchDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.switch_location_map_layout, null);
        TextView gaodeMaps = (TextView) layout.findViewById(R.id.gaodeMaps);
        TextView googleMaps = (TextView) layout.findViewById(R.id.googleMaps);
        TextView cancel = (TextView) layout.findViewById(R.id.btn_cancel);
        gaodeMaps.setOnClickListener(this);
        googleMaps.setOnClickListener(this);
        cancel.setOnClickListener(this);

        WindowManager manager1 = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager1.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        mapSwitchDialog = new Dialog(this, R.style.SelectPicTheme);
        mapSwitchDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        mapSwitchDialog.setCancelable(true);
        mapSwitchDialog.setContentView(layout, new ViewGroup.LayoutParams(width,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mapSwitchDialog.show();
    }

    /**
     * Brings up AMap only when another provider is current. The AMap view is added before the
     * Google view is removed, so the two overlap during the fade.
     */
    private void switchToAMap(int currentMapProvider) {
        if (currentMapProvider != 0) {
            amapView = new TextureMapView(AMapFrame.this);
            // The activity is already resumed when this runs, so the view is created without saved
            // state and resumed by hand.
            amapView.onCreate(null);
            amapView.onResume();
            aMap = amapView.getMap();
            setupContentView();
            mapContainer.addView(amapView, containerParams);
            // Fused location updates stop before disconnecting, so Google fixes no longer reach
            // onLocationChanged.
            if (apiClient != null) {
                if (apiClient.isConnected()) {
                    LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
                }
                apiClient.disconnect();
            }
            if (googleMapView != null) {
                // The Google view fades out over 500 ms. It is removed and destroyed only when the
                // animation ends, and the null check there guards that later point.
                googleMapView.animate()
                        .alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (googleMapView != null) {
                            googleMapView.setVisibility(View.GONE);
                            mapContainer.removeView(googleMapView);
                            googleMapView.onDestroy();
                        }
                    }
                });
            }

           // mapProvider becomes 0 right away, before the fade finishes.
           mapProvider = 0;
        }
    }

    /**
     * Brings up Google Maps only when Play services report success and Google is not already
     * current. The old AMap view is torn down 500 ms later through hideMapHandler.
     */
    private void switchToGoogleMap(int currentMapProvider) {
        if (!isGooglePlayAvailable() || currentMapProvider == 1) {
            return;
        }

        // A new fused-location client is built for each switch; onConnected starts updates once
        // the connection is made.
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        if (apiClient != null) {
            apiClient.connect();
        }

        // mapProvider is set before the map is ready. Until onMapReady runs, googleMap can still
        // be null or belong to an earlier view.
        mapProvider = 1;
        googleMapView = new MapView(AMapFrame.this);
        googleMapView.onCreate(null);
        googleMapView.onResume();
        mapContainer.addView(googleMapView, containerParams);
        googleMapView.getMapAsync(AMapFrame.this);

        // The message carries no data; its delivery alone triggers the AMap teardown.
        hideMapHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void receiveResult(TaskMark mark, ActionException e, Object result) {
        dismissProgressDialog();
        if (mark instanceof OrderTaskMark && mark.getTaskStatus() == 0) {
            Toast.makeText(AMapFrame.this, R.string.court_saved, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Lifecycle calls are forwarded to whichever map views exist, because either provider may
        // be the live one. Exceptions from the Google view are caught and ignored.
        MobclickAgent.onPageStart("Page_Court_Map");
        if (amapView != null) {
            amapView.onResume();
        }
        if (googleMapView != null) {
            try {
                googleMapView.onResume();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("Page_Court_Map");
        if (amapView != null) {
            amapView.onPause();
        }
        if (googleMapView != null) {
            try {
                googleMapView.onPause();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (amapView != null) {
            amapView.onSaveInstanceState(outState);
        }
        if (googleMapView != null) {
            try {
                googleMapView.onSaveInstanceState(outState);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        deactivate();
        if (amapView != null) {
            amapView.onDestroy();
        }
        if (googleMapView != null) {
            try {
                googleMapView.onDestroy();
            } catch (Exception e) {
            }
        }
        if (apiClient != null) {
            if (apiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            }
            apiClient.disconnect();
        }
    }

    @Override
    public void onMapLoaded() {
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (this.googleMap != null) {
            this.googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            this.googleMap.setOnMyLocationButtonClickListener(this);
            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    android.Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                this.googleMap.setMyLocationEnabled(true);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                        1);
            }
            // The projection is cached here, and saveCourt refreshes it again before converting
            // corners.
            googleProjection = googleMap.getProjection();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null && location.getErrorCode() == 0) {
            if (locationListener != null) {
                locationListener.onLocationChanged(location);
            }
            if (courtAddrEdit != null && CommonUtils.isEmptyString(courtAddrEdit.getText().toString())) {
                courtAddrEdit.setText(location.getAddress());
            }
            if (CommonUtils.isEmptyString(cityName)) {
                cityName = location.getCity();
            }

            // The first two digits of the area code decide the mainland flag in preferences. For
            // example, a code starting with "81" sets it to false and one starting with "11" sets
            // it to true; a null or empty code leaves it unchanged.
            String area = location.getAdCode();
            if (area != null) {
                if (!CommonUtils.isEmptyString(area)) {
                    if (area.substring(0, 2).equals("81") || area.substring(0, 2).equals("82")) {
                        // in hk or mac
                        application.getSharedPrefManager().setInMainland(false);
                    } else {
                        application.getSharedPrefManager().setInMainland(true);
                    }
                }
            }

            if (aMap != null && followLocation) {
                // The camera animates to zoom 18 over 1000 ms. Finishing clears followLocation so
                // later fixes leave the camera alone, while a cancel keeps it true so the next fix
                // tries again.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(),
                                        location.getLongitude()), 18f), 1000,
                        new AMap.CancelableCallback() {
                            @Override
                            public void onFinish() {
                                followLocation = false;
                            }

                            @Override
                            public void onCancel() {
                                followLocation = true;
                            }
                        });
            }
        } else {
            Toast.makeText(this, getString(R.string.unable_your_current_location), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 检查 GooglePlay 服务是否可用
     */
    private boolean isGooglePlayAvailable() {
        boolean googleAvailable = false;
        //检查google play服务可用性
        int status = MapsInitializer.initialize(this);
        switch (status) {
            case ConnectionResult.SUCCESS:
                //不需要处理，执行地图操作
                googleAvailable = true;
                break;
            case ConnectionResult.SERVICE_MISSING:
                Toast.makeText(getApplicationContext(), R.string.create_court_google_maps_tips, Toast.LENGTH_SHORT).show();
                break;
            case ConnectionResult.SERVICE_INVALID:
                Toast.makeText(getApplicationContext(), R.string.create_court_google_maps_tips, Toast.LENGTH_SHORT).show();
                break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                Toast.makeText(getApplicationContext(), "SERVICE_VERSION_UPDATE_REQUIRED", Toast.LENGTH_SHORT).show();
                Dialog error = GooglePlayServicesUtil.getErrorDialog(status, AMapFrame.this, 0);
                error.show();
                break;
            default:
                break;
        }
        return googleAvailable;
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // Returning false lets Google Maps run its default action of centring on the user's
        // location.
        return false;
    }
    /**
     * 激活LBS定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        DebugLog.error(false, "LBS", "activate：");
        locationListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(application);
            //初始化定位参数
            locationOption = new AMapLocationClientOption();
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setLocationCacheEnable(false);
            locationOption.setGpsFirst(false);
            // Fixes repeat every 5000 ms and include an address, which onLocationChanged copies
            // into the form.
            locationOption.setInterval(5 * 1000);
            locationOption.setLocationCacheEnable(false);
            locationOption.setNeedAddress(true);
            locationOption.setOnceLocation(false);
            locationOption.setWifiActiveScan(true);
            locationOption.setMockEnable(false);        //模拟位置功能开关
            locationOption.setWifiActiveScan(true);
            //设置定位监听
            locationClient.setLocationListener(this);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();
            DebugLog.error(false, "LBS", "mLocationClient.startLocation：");
        }
    }

    /**
     * 停止LBS定位
     */
    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onLocationChanged(android.location.Location location) {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(),
                    location.getLongitude(), 1);
            for (Address address : addresses) {
                if (courtAddrEdit != null && CommonUtils.isEmptyString(courtAddrEdit.getText().toString())) {
                    courtAddrEdit.setText(address.getAddressLine(0));
                }
                cityName = address.getLocality();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        if (googleMap != null && followLocation) {
            // The flag is cleared before animating, so only the first fix after a switch moves the
            // Google camera to zoom 18.
            followLocation = false;
            com.google.android.gms.maps.CameraUpdate camera = com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
                    new com.google.android.gms.maps.model.LatLng(location.getLatitude(),
                    location.getLongitude()), 18f);
            googleMap.animateCamera(camera);
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationRequest request = new LocationRequest();
            request.setInterval(1000);
            request.setFastestInterval(5000);
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, request, this);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{ Manifest.permission.ACCESS_FINE_LOCATION },
                    1);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspended connection is simply reconnected; onConnected then requests updates again.
        apiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    // 切换到谷歌地图后停止高德定位并移除高德地图视图
    private Handler hideMapHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            deactivate();
            if (amapView != null) {
                amapView.setVisibility(View.GONE);
                mapContainer.removeView(amapView);
                amapView.onDestroy();
                amapView = null;
            }
        }
    };
}
