/*
 * Shows a preview of a court being created on either an AMap or a Google map, lets the user
 * re-frame its four corners with a crop overlay, and submits the court to the service. onCreate
 * reads the court data from the intent and builds one map view based on a saved preference. From
 * then on the mapType field decides which map drawCourtPreview and saveCourt use, and showAMap and
 * showGoogleMap swap the views at runtime. Location arrives either through AMap's LocationSource
 * callbacks (activate, onLocationChanged, deactivate) or through the Google API client and fused
 * updates, and the first fix moves the camera. saveCourt converts corners to AMap coordinates when
 * needed, fills courtInfoItem and starts an addCourt task whose outcome returns through
 * receiveResult.
 */
package com.alsavio.tgoal.frame;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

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
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.CourtInfoItem;
import com.alsavio.tgoal.bean.CourtPreViewInfo;
import com.alsavio.tgoal.bean.Location;
import com.alsavio.tgoal.task.OrderTaskMark;
import com.alsavio.tgoal.util.AnimationUtils;
import com.alsavio.tgoal.util.CoordTransform;
import com.alsavio.tgoal.map.CropImageMapView;
import com.seldetro.DebugLog;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.permission.PermissionActivity;
import com.t.goalui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener, AMap location source and listener, Google API connection
 * callback, fused location listener, Google map-ready callback and service result receiver, so all
 * of these paths share the fields below.
 */
public class CreateCourtPreViewFrame extends BackToolBarActivity implements View.OnClickListener, AMapLocationListener, AMap.OnMapLoadedListener,
        LocationSource, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
        GoogleMap.OnMyLocationButtonClickListener, OnMapReadyCallback, ResultReceiver {

    /**
     * Bound by the generated ViewBinder. While editing, it is shown over the map, and saveCourt
     * reads its four corner points back.
     */
    @Bind(R.id.cropImg)
	CropImageMapView mCropImage;
	/**
	 * AMap view. It is non-null only while AMap is the active map, or during the 500 ms overlap
	 * after a switch to Google. mapSwitchHandler and onDestroy tear it down.
	 */
	private TextureMapView textureMapView;
	private AMap aMap;

    /**
     * Request code sent with each ACCESS_FINE_LOCATION permission request made from onConnected
     * and onMapReady.
     */
    private int requestCode = 1;
	/**
	 * Listener handed in by AMap through activate. onLocationChanged forwards fixes only while it
	 * is set, and deactivate clears it.
	 */
	private LocationSource.OnLocationChangedListener locationChangedListener;

	/**
	 * AMap location client. activate creates it once, and deactivate destroys and nulls it so the
	 * next activate builds a fresh one.
	 */
	private AMapLocationClient localtionHelper;

	private UiSettings uiSettings;
	private AMapLocationClientOption localtionOption;
	/**
	 * The court being created. saveCourt sends its corners, and drawCourtPreview shows them while
	 * editing. onCreate replaces this default with the intent extra, which is null when the extra
	 * is absent.
	 */
	private CourtInfoItem courtInfoItem = new CourtInfoItem();;
	/**
	 * Original preview corners from the intent. drawCourtPreview uses them when not editing and
	 * skips the court shape entirely if this is null.
	 */
	private CourtPreViewInfo courtPreViewInfo = new CourtPreViewInfo();
	/**
	 * True until the camera has moved to a first location fix. It is set back to true when the
	 * user picks a map, so the new map recentres.
	 */
	private boolean firstLocate = true;
	/**
	 * Points of nearby courts, drawn as red markers on whichever map is active. Both null and
	 * empty lists draw nothing.
	 */
	private List<LatLng> courtLocations = new ArrayList<LatLng>();
	private String courtName;
	private String cityName;
	private String courtAddr;

	/**
	 * Flipped by the edit button. It chooses between the polygon preview and the crop overlay, and
	 * decides whether saveCourt reads corners from the overlay.
	 */
	private boolean editing = false;

	/**
	 * Pixel x and y of each overlay corner, copied from mCropImage in saveCourt. A zero in either
	 * slot counts as a corner that has not been placed.
	 */
	int[] screenPointA = new int[2];
	int[] screenPointB = new int[2];
	int[] screenPointC = new int[2];
	int[] screenPointD = new int[2];

	private Button editButton;

	/**
	 * Google map view. It is non-null only while the Google map is active or still fading out
	 * inside showAMap.
	 */
	private MapView mapView;
	private LinearLayout mapContainer;
	private LinearLayout.LayoutParams mapLayoutParams;

    private TextView toolbarEdit;

    private LinearLayout titleItem;
	private com.google.android.gms.maps.Projection googleProjection;
	private GoogleMap googleMap;
	private GoogleApiClient googleApiClient;
	/**
	 * Cached once in setupAMap and used in saveCourt to turn overlay pixels into AMap coordinates.
	 */
	private Projection aMapProjection;

	/**
	 * Map-choice popup, built anew each time setupContentView runs.
	 */
	private PopupWindow switchPopup;
	private ImageView titleIcon;

	private int mapType = 0; // google:1; amap 0

	/**
	 * Reads the three intent extras, fills the name and address labels, wires the buttons and
	 * builds one map. With the Google preference set, drawing waits for onMapReady because
	 * googleMap is still null. With AMap the map object is available at once, so the preview is
	 * drawn immediately.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_court_preview_layout);

		courtInfoItem = (CourtInfoItem) this.getIntent().getSerializableExtra("m_court_info_item");

		courtPreViewInfo = (CourtPreViewInfo) this.getIntent().getSerializableExtra("m_court_preview_info_item");

		courtLocations = (List<LatLng>) this.getIntent().getSerializableExtra("m_court_location_list");

        // Without a court item, name, city and address stay null, and saveCourt will refuse to
        // save.
        if (courtInfoItem != null) {
            courtName = courtInfoItem.getCourtName();
            cityName = courtInfoItem.getCityName();
            courtAddr = courtInfoItem.getCourtAddr();
        }

		// court name
		((TextView) findViewById(R.id.courtNameLabel)).setText(getResources().getString(R.string.create_court_name_preview, courtName));

		// court address
		((TextView) findViewById(R.id.courtAddrLabel)).setText(getResources().getString(R.string.create_court_address_preview, courtAddr));

		editButton = (Button) findViewById(R.id.edit);
		editButton.setOnClickListener(this);

		findViewById(R.id.courtSave).setOnClickListener(CreateCourtPreViewFrame.this);

		mapContainer = (LinearLayout) findViewById(R.id.map_container);
		mapLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // mapType stays 0 (AMap) unless this preference selects the Google map.
        if(application.getSharedPrefManager().isShowGoogleMapView()) {
            // The client supplies fused location fixes. onConnected starts the updates once the
            // connection succeeds.
            googleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();

            if (googleApiClient != null) {
                googleApiClient.connect();
            }

            mapType = 1;
            mapView = new MapView(this);
            // The MapView gets onCreate with the saved state before getMapAsync. onMapReady later
            // stores googleMap and draws the preview.
            mapView.onCreate(savedInstanceState);
            mapContainer.addView(mapView, mapLayoutParams);
            mapView.getMapAsync(this);
        }else{
            textureMapView = new TextureMapView(this);
            textureMapView.onCreate(savedInstanceState);
            // The AMap view is resumed here as well as in onResume.
            textureMapView.onResume();

            // setupAMap must run before drawing: it registers this activity as location source and
            // caches the projection that saveCourt needs.
            aMap = textureMapView.getMap();
            setupAMap();

            mapContainer.addView(textureMapView, mapLayoutParams);
            drawCourtPreview();
        }
	}

    /**
     * Turns the toolbar's right-hand text into a green reset action, handled under toolbar_edit in
     * onClick. It also hides the title arrow and removes the click listeners from both the title
     * and its icon.
     */
    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbarEdit = (TextView)toolbar.findViewById(R.id.toolbar_edit);
        toolbarEdit.setText(R.string.create_court_reset);

        titleItem = (LinearLayout) toolbar.findViewById(R.id.toolbar_title_item);
        titleIcon = (ImageView) toolbar.findViewById(R.id.toolbar_title_icon);
        titleIcon.setVisibility(View.GONE);
        titleIcon.setOnClickListener(null);
        titleItem.setOnClickListener(null);
        setTitleText(getString(R.string.create_court_preview_title));

        toolbarEdit.setOnClickListener(this);
        toolbarEdit.setVisibility(View.VISIBLE);
        toolbarEdit.setTextColor(getResources().getColor(R.color.common_green_color));
    }

    /**
     * Shows a full-screen popup below the toolbar with AMap and Google choices plus a transparent
     * area, and all three send their clicks to onClick. The title arrow rotates open here and
     * rotates back when the popup is dismissed.
     */
    private void setupContentView() {
        AnimationUtils.rotateArrow(titleIcon, true);
        View v = LayoutInflater.from(this).inflate(R.layout.switch_location_map_layout, null);
        View gaodeButton = v.findViewById(R.id.gaodeMaps);
        gaodeButton.setOnClickListener(this);
        View googleButton = v.findViewById(R.id.googleMaps);
        googleButton.setOnClickListener(this);
        View transParentView = v.findViewById(R.id.empty);
        transParentView.setOnClickListener(this);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        switchPopup = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

        switchPopup.setFocusable(true);
        switchPopup.setTouchable(true);
        // A background drawable is set so that touches outside the content can dismiss the popup.
        switchPopup.setBackgroundDrawable(new BitmapDrawable());
        switchPopup.setOutsideTouchable(true);
        switchPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AnimationUtils.rotateArrow(titleIcon, false);
            }
        });
        switchPopup.showAsDropDown(toolbar, 0, 0);
        switchPopup.update();
    }

    /**
     * Switches to the Google map only when Play services report success and the map in use (the
     * mapType argument) is not already Google. Example: called with 0 and services ready, it sets
     * the field to 1 at once and adds the new MapView beside the AMap view. After 500 ms the AMap
     * view is removed, and onMapReady redraws on the Google map.
     */
    private void showGoogleMap(int mapType) {
        if(checkGooglePlayServices() && mapType !=1) {
            if (googleApiClient != null) {
                // Any earlier client is disconnected before being replaced, so only the new client
                // requests fused updates.
                googleApiClient.disconnect();
            }
            googleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();

            if (googleApiClient != null) {
                googleApiClient.connect();
            }

            this.mapType = 1;
            mapView = new MapView(this);
            // A view created at runtime has no saved state. It is resumed directly because the
            // activity is already running when the user picks a map.
            mapView.onCreate(null);
            mapView.onResume();
            mapContainer.addView(mapView, mapLayoutParams);
            mapView.getMapAsync(this);

            // Delays the AMap teardown in mapSwitchHandler, so both views briefly share the
            // container.
            mapSwitchHandler.sendEmptyMessageDelayed(0, 500);
        }
    }

    /**
     * Runs on the looper of the thread that created the activity once the Google map has been
     * added. It stops AMap location through deactivate, removes and destroys the AMap view, and
     * nulls aMap so drawCourtPreview no longer clears or draws on it.
     */
    private Handler mapSwitchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            deactivate();
            textureMapView.setVisibility(View.GONE);
            mapContainer.removeView(textureMapView);

            if(textureMapView!=null) {
                textureMapView.onDestroy();
                textureMapView = null;
                aMap = null;
            }

        }
    };

    /**
     * Switches to AMap only when the map in use is not already AMap. A new AMap view is set up and
     * added, fused Google updates stop, and the Google view fades out over 500 ms before it is
     * removed and destroyed. Because mapType becomes 0 before drawCourtPreview, the preview goes
     * onto AMap, while the still-set googleMap is only cleared.
     */
    private void showAMap(int mapType) {
        if(mapType != 0) {
            textureMapView = new TextureMapView(this);
            textureMapView.onCreate(null);
            textureMapView.onResume();

            aMap = textureMapView.getMap();

            setupAMap();

            mapContainer.addView(textureMapView, mapLayoutParams);
            if (googleApiClient != null && googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            }

            if (mapView != null) {
                mapView.animate()
                        .alpha(0)
                        .setDuration(500)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The Google view may already have been released by the time the
                                // fade ends, so mapView is checked again before teardown.
                                if (mapView != null) {
                                    mapView.setVisibility(View.GONE);
                                    mapContainer.removeView(mapView);
                                    mapView.onDestroy();
                                    mapView = null;
                                    googleMap = null;
                                }
                            }
                        });
            }

            this.mapType = 0;
            drawCourtPreview();
        }
    }

    /**
     * Initializes the Google Maps library and turns its status code into a yes or no; only SUCCESS
     * returns true. Missing or invalid services show a tip toast. An outdated version shows a
     * toast and the Play services error dialog. Any other code returns false silently.
     */
    private boolean checkGooglePlayServices() {
        int checkGooglePlayServices = MapsInitializer
                .initialize(this);
        switch (checkGooglePlayServices) {
            case ConnectionResult.SUCCESS:
                return true;
            case ConnectionResult.SERVICE_MISSING:
                Toast.makeText(getApplicationContext(),
                        R.string.create_court_google_maps_tips, Toast.LENGTH_SHORT).show();
                break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                Toast.makeText(getApplicationContext(), "SERVICE_VERSION_UPDATE_REQUIRED",
                        Toast.LENGTH_SHORT).show();

                GooglePlayServicesUtil.getErrorDialog(
                        ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED, this, 0)
                        .show();
                break;
            case ConnectionResult.SERVICE_INVALID:
                Toast.makeText(getApplicationContext(),
                        R.string.create_court_google_maps_tips, Toast.LENGTH_SHORT).show();
                break;
        }
        return false;
    }

    /**
     * Redraws everything from scratch. Both maps are cleared, nearby courts get red flat markers,
     * and the four corners get green ones. When not editing, corners come from courtPreViewInfo
     * and a borderless filled polygon joins A, B, C and D in that order. When editing, corners
     * come from courtInfoItem and the crop overlay replaces the polygon. mapType picks the target,
     * so the matching map object must already exist.
     */
    public void drawCourtPreview() {
        int size;
        com.google.android.gms.maps.model.LatLng latlng;

        // Clearing both maps removes every marker and polygon from the last draw, which lets each
        // edit toggle simply call this again.
        if (aMap != null) {
            aMap.clear();
        }

        if (googleMap != null) {
            googleMap.clear();
        }

        // draw locations near
        if (courtLocations != null) {
            size = courtLocations.size();
            if (size > 0) {
                for (LatLng latlng2 : courtLocations) {
                    if (mapType == 1) {
                        // Stored points pass through CoordTransform.transformLatLng before going
                        // on the Google map. The AMap branch uses them as they are.
                        latlng = CoordTransform.transformLatLng(latlng2.latitude, latlng2.longitude);
                        com.google.android.gms.maps.model.Marker marker = googleMap.addMarker(new MarkerOptions()
                                .position(latlng)
                                .anchor(0.5f, 0.5f));
                        // The icon bitmap is decoded again for each marker.
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.court_preview_red_point);
                        marker.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bmp));
                        marker.setFlat(true);
                    } else {
                        Marker marker = aMap.addMarker(new com.amap.api.maps.model.MarkerOptions()
                                .position(latlng2)
                                .anchor(0.5f, 0.5f));
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.court_preview_red_point);
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(bmp));
                        marker.setFlat(true);
                    }
                }
            }
        }

        // draw court
        if (courtPreViewInfo != null) {
            // The corner source follows editing: courtInfoItem holds the corners being adjusted,
            // and courtPreViewInfo holds the original preview ones.
            Location locationA = editing ? courtInfoItem.getLocationA()
                    : courtPreViewInfo.getLocationA();
            Location locationB = editing ? courtInfoItem.getLocationB()
                    : courtPreViewInfo.getLocationB();
            Location locationC = editing ? courtInfoItem.getLocationC()
                    : courtPreViewInfo.getLocationC();
            Location locationD = editing ? courtInfoItem.getLocationD()
                    : courtPreViewInfo.getLocationD();

            if (mapType == 0) {
                LatLng latLngA = new LatLng(locationA.getLatitude(), locationA.getLongitude());
                LatLng latLngB = new LatLng(locationB.getLatitude(), locationB.getLongitude());
                LatLng latLngC = new LatLng(locationC.getLatitude(), locationC.getLongitude());
                LatLng latLngD = new LatLng(locationD.getLatitude(), locationD.getLongitude());
                Marker markerA = aMap.addMarker(new com.amap.api.maps.model.MarkerOptions()
                        .position(latLngA)
                        .anchor(0.5f, 0.5f));
                Bitmap bmpA = BitmapFactory.decodeResource(getResources(), R.drawable.court_preview_green_point);
                markerA.setIcon(BitmapDescriptorFactory.fromBitmap(bmpA));
                markerA.setFlat(true);

                Marker markerB = aMap.addMarker(new com.amap.api.maps.model.MarkerOptions()
                        .position(latLngB)
                        .anchor(0.5f, 0.5f));
                Bitmap bmpB = BitmapFactory.decodeResource(getResources(), R.drawable.court_preview_green_point);
                markerB.setIcon(BitmapDescriptorFactory.fromBitmap(bmpB));
                markerB.setFlat(true);

                Marker markerC = aMap.addMarker(new com.amap.api.maps.model.MarkerOptions()
                        .position(latLngC)
                        .anchor(0.5f, 0.5f));
                Bitmap bmpC = BitmapFactory.decodeResource(getResources(), R.drawable.court_preview_green_point);
                markerC.setIcon(BitmapDescriptorFactory.fromBitmap(bmpC));
                markerC.setFlat(true);

                Marker markerD = aMap.addMarker(new com.amap.api.maps.model.MarkerOptions()
                        .position(latLngD)
                        .anchor(0.5f, 0.5f));
                Bitmap bmpD = BitmapFactory.decodeResource(getResources(), R.drawable.court_preview_green_point);
                markerD.setIcon(BitmapDescriptorFactory.fromBitmap(bmpD));
                markerD.setFlat(true);

                // 绘制点到屏幕上，引导用户框选
                if (editing) {
                    // The overlay is drawn above the map, and no polygon is added, so only the
                    // green markers mark the old corners beneath it.
                    mCropImage.setVisibility(View.VISIBLE);
                    mCropImage.setDrawable(getResources().getDrawable(R.drawable.splash), 120, 180);
                    mCropImage.bringToFront();
                } else {
                    // With the overlay hidden, a polygon with stroke width 0 and the preview fill
                    // colour shades the court area.
                    mCropImage.setVisibility(View.GONE);
                    PolygonOptions pOptions = new PolygonOptions();
                    pOptions.add(latLngA);
                    pOptions.add(latLngB);
                    pOptions.add(latLngC);
                    pOptions.add(latLngD);
                    aMap.addPolygon(pOptions.strokeWidth(0).fillColor(
                            getResources().getColor(
                                    R.color.create_court_preview_bg)));
                }

            } else {
                // These are the same four corners as in the AMap branch, transformed for Google
                // like the nearby points.
                com.google.android.gms.maps.model.LatLng latLngA = CoordTransform.transformLatLng(
                        locationA.getLatitude(), locationA.getLongitude());

                com.google.android.gms.maps.model.LatLng latLngB = CoordTransform.transformLatLng(
                        locationB.getLatitude(), locationB.getLongitude());

                com.google.android.gms.maps.model.LatLng latLngC = CoordTransform.transformLatLng(
                        locationC.getLatitude(), locationC.getLongitude());

                com.google.android.gms.maps.model.LatLng latLngD = CoordTransform.transformLatLng(
                        locationD.getLatitude(), locationD.getLongitude());

                com.google.android.gms.maps.model.Marker marker = googleMap.addMarker(new MarkerOptions()
                        .position(latLngA)
                        .anchor(0.5f, 0.5f));
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.court_preview_green_point);
                marker.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bmp));
                marker.setFlat(true);

                com.google.android.gms.maps.model.Marker marker1 = googleMap.addMarker(new MarkerOptions()
                        .position(latLngB)
                        .anchor(0.5f, 0.5f));
                Bitmap bmp1 = BitmapFactory.decodeResource(getResources(), R.drawable.court_preview_green_point);
                marker1.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bmp1));
                marker1.setFlat(true);

                com.google.android.gms.maps.model.Marker marker2 = googleMap.addMarker(new MarkerOptions()
                        .position(latLngC)
                        .anchor(0.5f, 0.5f));
                Bitmap bmp2 = BitmapFactory.decodeResource(getResources(), R.drawable.court_preview_green_point);
                marker2.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bmp2));
                marker2.setFlat(true);

                com.google.android.gms.maps.model.Marker marker3 = googleMap.addMarker(new MarkerOptions()
                        .position(latLngD)
                        .anchor(0.5f, 0.5f));
                Bitmap bmp3 = BitmapFactory.decodeResource(getResources(), R.drawable.court_preview_green_point);
                marker3.setIcon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bmp3));
                marker3.setFlat(true);

                // 绘制点到屏幕上，引导用户框选
                if (editing) {
                    // Overlay handling matches the AMap branch.
                    mCropImage.setVisibility(View.VISIBLE);
                    mCropImage.setDrawable(getResources().getDrawable(R.drawable.splash), 120, 180);
                    mCropImage.bringToFront();
                } else {
                    mCropImage.setVisibility(View.GONE);

                    com.google.android.gms.maps.model.PolygonOptions pOptions = new com.google.android.gms.maps.model.PolygonOptions();
                    pOptions.add(latLngA);
                    pOptions.add(latLngB);
                    pOptions.add(latLngC);
                    pOptions.add(latLngD);
                    // Built from the Google model classes but otherwise identical to the AMap
                    // polygon: no stroke, preview fill colour, vertices A to D.
                    googleMap.addPolygon(pOptions.strokeWidth(0).fillColor(
                            getResources().getColor(
                                    R.color.create_court_preview_bg)));
                }

            }
        }
    }

	/**
	 * Sets up a satellite AMap with the location button and rotation gestures, but no tilt
	 * gestures or zoom controls. Registering this activity as location source makes AMap call
	 * activate and deactivate, and enabling my-location starts that chain. The projection is
	 * cached here for saveCourt.
	 */
	private void setupAMap() {
		aMap.setLocationSource(this);// 设置定位监听
		aMap.setOnMapLoadedListener(this);
        uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(true);// 显示默认的定位按钮
		aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置

        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(true);

        aMapProjection = aMap.getProjection();
	}

	/**
	 * Handles fixes from the AMap client, acting only when the error code is 0 and a listener is
	 * attached. Each such fix updates the map's location display and records the region flag: an
	 * adcode starting with 81 or 82 stores not-in-mainland, and any other prefix stores
	 * in-mainland. Example: "820000" gives false, "440300" gives true.
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {
			if (amapLocation.getErrorCode() == 0 && locationChangedListener != null) {
                locationChangedListener.onLocationChanged(amapLocation); // 显示系统小蓝点

                if (amapLocation.getErrorCode() == 0) {
                    String citycode = amapLocation.getAdCode();
                    if (citycode != null && !CommonUtils.isEmptyString(citycode)) {
                        if (citycode.substring(0, 2).equals("81")
                                || citycode.substring(0, 2).equals("82")) {
                            application.getSharedPrefManager().setInMainland(false);
                        } else {
                            application.getSharedPrefManager().setInMainland(true);
                        }
                    }

					// The camera moves to zoom 18 over 1000 ms. firstLocate clears only when the
					// animation finishes and is set back on cancel, so an interrupted move is
					// tried again on the next fix.
					if (firstLocate) {
                        MyLocationStyle myLocationStyle;
// 自定义系统定位蓝点
                        myLocationStyle = new MyLocationStyle();
                        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);// 定位一次，且将视角移动到地图中心点。
                        // Hides AMap's own location marker while the style moves the view to the
                        // fix.
                        myLocationStyle.showMyLocation(false);
                        aMap.setMyLocationStyle(myLocationStyle);

                        if (aMap != null) {
                            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
                                    amapLocation.getLatitude(), amapLocation.getLongitude()), 18), 1000,
                                    new AMap.CancelableCallback() {

                                        @Override
                                        public void onFinish() {
                                            firstLocate = false;
                                        }

                                        @Override
                                        public void onCancel() {
                                            firstLocate = true;
                                        }
                                    });
                        }
                    }
                } else {
                    Toast.makeText(this,
                            getString(R.string.unable_your_current_location),
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

	@Override
	protected String getTitleViewText() {
		return getString(R.string.create_court_preview_title);
	}

	/**
	 * Resumes whichever map views exist; during a switch both may exist for a short time.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (textureMapView != null) {
			textureMapView.onResume();
		}

		if (mapView != null) {
            try {
                mapView.onResume();
            }catch(Exception e){

            }
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the map views that currently exist, matching onResume.
		if (textureMapView != null) {
			textureMapView.onPause();
		}

		if (mapView != null) {
            try {
                mapView.onPause();
            }catch(Exception e){

            }
		}


    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Saves map state only for the views present now; a view created during a switch was built
		// with null state.
		if (textureMapView != null) {
			textureMapView.onSaveInstanceState(outState);
		}

		if (mapView != null) {
            try {
                mapView.onSaveInstanceState(outState);
            }catch(Exception e){

            }
		}

    }

	/**
	 * Stops AMap location through deactivate and destroys any map view. Fused updates are removed
	 * only while the client is still connected, and then the client disconnects.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		deactivate();

		if (textureMapView != null) {
			textureMapView.onDestroy();
		}

		if (mapView != null) {
            try {
                mapView.onDestroy();
            } catch (Exception e) {

            }
        }


        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            }
            googleApiClient.disconnect();
        }
    }

	/**
	 * AMap calls this after setLocationSource. It stores the listener and, the first time only,
	 * starts a repeating high-accuracy client that reports to onLocationChanged. Later calls only
	 * replace the listener because the client already exists.
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		locationChangedListener = listener;
		if (localtionHelper == null) {
			localtionHelper = new AMapLocationClient(this);
			localtionOption = new AMapLocationClientOption();
			localtionOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为高精度模式
            localtionOption.setLocationCacheEnable(false);
            localtionOption.setGpsFirst(false);
			// One fix every 1000 ms, continuing until deactivate because setOnceLocation is false.
			localtionOption.setInterval(1000);
            localtionOption.setLocationCacheEnable(false);
            localtionOption.setNeedAddress(true);
            localtionOption.setOnceLocation(false);
            localtionOption.setWifiActiveScan(true);
            localtionOption.setMockEnable(false);
            localtionOption.setWifiActiveScan(true);
            localtionHelper.setLocationListener(this);
            localtionHelper.setLocationOption(localtionOption);
            localtionHelper.startLocation();
            DebugLog.error(false,"LBS", "mLocationClient.startLocation：");
        }

    }

	/**
	 * Detaches the listener and stops and destroys the client. Nulling the client lets a later
	 * activate start over, and a call with no client only clears the listener.
	 */
	@Override
	public void deactivate() {
		locationChangedListener = null;
        if (localtionHelper != null) {
            localtionHelper.stopLocation();
            localtionHelper.onDestroy();
        }
        localtionHelper = null;
    }

	/**
	 * Requires a non-empty name and address. It then settles the four corners in courtInfoItem,
	 * sets the court location to corner A and starts the addCourt task. The progress dialog stays
	 * up until receiveResult dismisses it.
	 */
	private void saveCourt() {
		if (CommonUtils.isEmptyString(courtName)) {
            Toast.makeText(CreateCourtPreViewFrame.this, R.string.court_name_hint, Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        if (CommonUtils.isEmptyString(courtAddr)) {
            Toast.makeText(CreateCourtPreViewFrame.this, R.string.court_addr_hint, Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // While editing, corners come from the overlay's pixel positions. Example: A = {0, 340}
        // has x equal to 0, so the pick-court toast shows and nothing is saved.
        if (editing) {
            screenPointA = mCropImage.getA();
            screenPointB = mCropImage.getB();
            screenPointC = mCropImage.getC();
            screenPointD = mCropImage.getD();
            if (screenPointA[0] == 0 || screenPointA[1] == 0 || screenPointB[0] == 0 || screenPointB[1] == 0
                    || screenPointC[0] == 0 || screenPointC[1] == 0 || screenPointD[0] == 0 || screenPointD[1] == 0) {
                Toast.makeText(CreateCourtPreViewFrame.this, getString(R.string.please_frag_box_pick_court), Toast.LENGTH_SHORT).show();
                return;
            }

            // One Point object is reused for all four conversions.
            Point screenPoint = new Point();

            // On AMap, pixels map straight to AMap coordinates through the cached projection. A
            // null result leaves that corner's earlier value in place.
            if(mapType == 0) {
                screenPoint.set(screenPointA[0], screenPointA[1]);
                LatLng ALatLng = aMapProjection.fromScreenLocation(screenPoint);
                if(ALatLng!=null) {
                    // Location takes longitude first, then latitude.
                    courtInfoItem.setLocationA(new Location(ALatLng.longitude,
                            ALatLng.latitude));
                }

                screenPoint.set(screenPointB[0], screenPointB[1]);
                LatLng BLatLng = aMapProjection.fromScreenLocation(screenPoint);
                if(BLatLng!=null) {
                    courtInfoItem.setLocationB(new Location(BLatLng.longitude,
                            BLatLng.latitude));
                }

                screenPoint.set(screenPointC[0], screenPointC[1]);
                LatLng CLatLng = aMapProjection.fromScreenLocation(screenPoint);
                if(CLatLng!=null) {
                    courtInfoItem.setLocationC(new Location(CLatLng.longitude,
                            CLatLng.latitude));
                }

                screenPoint.set(screenPointD[0], screenPointD[1]);
                LatLng DLatLng = aMapProjection.fromScreenLocation(screenPoint);
                if(DLatLng!=null) {
                    courtInfoItem.setLocationD(new Location(DLatLng.longitude,
                            DLatLng.latitude));
                }
            } else {
                // On Google, the projection is read fresh. Each screen point becomes a Google
                // coordinate and is converted from the GOOGLE type by one shared AMap converter
                // before it is stored.
                googleProjection =  googleMap.getProjection();
                screenPoint.set(screenPointA[0], screenPointA[1]);
                com.google.android.gms.maps.model.LatLng gALatLng = googleProjection.fromScreenLocation(screenPoint);
                CoordinateConverter converter = new CoordinateConverter(CreateCourtPreViewFrame.this);
                converter.from(CoordinateConverter.CoordType.GOOGLE);
                if(gALatLng!=null) {
                    converter.coord(new LatLng(gALatLng.latitude, gALatLng.longitude));
                    LatLng ALatLng = converter.convert();
                    courtInfoItem.setLocationA(new Location(ALatLng.longitude,
                            ALatLng.latitude));
                }

                screenPoint.set(screenPointB[0], screenPointB[1]);
                com.google.android.gms.maps.model.LatLng gBLatLng = googleProjection.fromScreenLocation(screenPoint);
                if(gBLatLng!=null) {
                    converter.coord(new LatLng(gBLatLng.latitude, gBLatLng.longitude));
                    LatLng BLatLng = converter.convert();
                    courtInfoItem.setLocationB(new Location(BLatLng.longitude,
                            BLatLng.latitude));
                }

                screenPoint.set(screenPointC[0], screenPointC[1]);
                com.google.android.gms.maps.model.LatLng gCLatLng = googleProjection.fromScreenLocation(screenPoint);
                if(gCLatLng!=null) {
                    converter.coord(new LatLng(gCLatLng.latitude, gCLatLng.longitude));
                    LatLng CLatLng = converter.convert();
                    courtInfoItem.setLocationC(new Location(CLatLng.longitude,
                            CLatLng.latitude));
                }

                screenPoint.set(screenPointD[0], screenPointD[1]);
                com.google.android.gms.maps.model.LatLng gDLatLng = googleProjection.fromScreenLocation(screenPoint);
                if(gDLatLng!=null) {
                    converter.coord(new LatLng(gDLatLng.latitude, gDLatLng.longitude));
                    LatLng DLatLng = converter.convert();
                    courtInfoItem.setLocationD(new Location(DLatLng.longitude,
                            DLatLng.latitude));
                }
            }
		} else {
            // When not editing, the corners already in courtInfoItem are kept as they are on AMap,
            // and are converted on Google the same way as edited ones.
            Location aLocation = courtInfoItem.getLocationA();
			Location bLocation = courtInfoItem.getLocationB();
			Location cLocation = courtInfoItem.getLocationC();
			Location dLocation = courtInfoItem.getLocationD();

            LatLng ALatLng;
            LatLng BLatLng;
            LatLng CLatLng;
            LatLng DLatLng;
            if(mapType == 1){ //保存的时候需transform一下
                CoordinateConverter converter = new CoordinateConverter(CreateCourtPreViewFrame.this);
                converter.from(CoordinateConverter.CoordType.GOOGLE);

                converter.coord(new LatLng(aLocation.getLatitude(), aLocation.getLongitude()));
                ALatLng = converter.convert();
                courtInfoItem.setLocationA(new Location(ALatLng.longitude,
                        ALatLng.latitude));

                converter.coord(new LatLng(bLocation.getLatitude(), bLocation.getLongitude()));
                BLatLng = converter.convert();
                courtInfoItem.setLocationB(new Location(BLatLng.longitude,
                        BLatLng.latitude));

                converter.coord(new LatLng(cLocation.getLatitude(), cLocation.getLongitude()));
                CLatLng = converter.convert();
                courtInfoItem.setLocationC(new Location(CLatLng.longitude,
                        CLatLng.latitude));

                converter.coord(new LatLng(dLocation.getLatitude(), dLocation.getLongitude()));
                DLatLng = converter.convert();
                courtInfoItem.setLocationD(new Location(DLatLng.longitude,
                        DLatLng.latitude));
            }
		}

        // Name, address and city from onCreate are written back, and the court position copies
        // corner A after any conversion above, so corner A must be set by now.
        courtInfoItem.setCourtAddr(courtAddr);
        courtInfoItem.setCourtName(courtName);
        courtInfoItem.setCityName(cityName);
        courtInfoItem.setCourtLocation(new Location(
                courtInfoItem.getLocationA().getLongitude(),
                courtInfoItem.getLocationA().getLatitude()));

        //添加球场
        creatCustomProgressDialog(getResources().getString(R.string.add_court), LoadingDialog.TYPE_PRIMARY);
        // Passes this activity as the receiver, so the task's outcome arrives in receiveResult.
        application.getServiceWraper().addCourt(this, application.getTaskMarkPool().createCourtTaskMark(), courtInfoItem);
    }

    /**
     * Dispatches every click wired up in this activity: the popup, reset, save, the edit toggle
     * and the three popup choices.
     */
    @Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_title_item:
                setupContentView();
                break;
            case R.id.toolbar_edit: {
                // Reset starts CreateCourtFrame in a new task, with the court name under
                // m_court_location_reset. It then finishes any open CreateCourtFrame instance and
                // this screen.
                Intent intent = new Intent(this, CreateCourtFrame.class);
                intent.setPackage(getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("m_court_location_reset", courtName);
                startActivity(intent);

                if (CreateCourtFrame.instance != null)
                    CreateCourtFrame.instance.finish();
                finish();
            }
                break;
            case R.id.courtSave: {
                saveCourt();
            }
            break;
            case R.id.edit: {
                // 重新调整位置
                editing = !editing;
                // While editing, the button reads cancel, otherwise adjust. The redraw swaps
                // between the overlay and the polygon.
                editButton.setText(editing ? R.string.cancel : R.string.adjust);
                drawCourtPreview();
            }
            break;
            case R.id.empty:
                // A tap on the transparent area closes the popup and restores the title icon.
                switchPopup.dismiss();
                titleIcon.setImageResource(R.drawable.pick_show_icon);
                break;
            case R.id.gaodeMaps:
                // The switch happens inside the permission callback. Resetting firstLocate makes
                // the new map recentre on its first fix, and the saved preference decides which
                // map the next onCreate builds.
                checkPermission(new PermissionActivity.GrantedCallback() {
                    @Override
                    public void superPermission() {
                        firstLocate = true;
                        showAMap(mapType);
                        ((PhoApplication) application).getSharedPrefManager().setShowGoogleMapView(false);
                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION);

                // These steps follow the checkPermission call directly and do not depend on
                // whether the callback has run.
                switchPopup.dismiss();
                titleIcon.setImageResource(R.drawable.pick_show_icon);
                setTitleText(getResources().getString(R.string.switch_map_autonavi_preview));
                break;
            case R.id.googleMaps:
                // Same flow as the AMap choice, but switching to the Google map and saving the
                // Google preference.
                checkPermission(new PermissionActivity.GrantedCallback() {

                    @Override
                    public void superPermission() {
                        firstLocate = true;
                        showGoogleMap(mapType);
                        ((PhoApplication) application).getSharedPrefManager().setShowGoogleMapView(true);
                    }
                }, Manifest.permission.ACCESS_FINE_LOCATION);

                switchPopup.dismiss();
                titleIcon.setImageResource(R.drawable.pick_show_icon);
                setTitleText(getResources().getString(R.string.switch_map_google_preview));
                break;
            default:
                break;
        }
	}

	/**
	 * Nothing happens when AMap finishes loading; the listener is only registered in setupAMap.
	 */
	@Override
	public void onMapLoaded() {

	}

	/**
	 * Dismisses the progress dialog for every result but acts only on OrderTaskMark results.
	 * Status 0 counts as success: a toast shows and both any CreateCourtFrame and this screen
	 * finish. Any other status shows the exception message when an exception is given.
	 */
	@Override
    public void receiveResult(TaskMark taskmark, ActionException ex, Object result) {
        dismissProgressDialog();

        if (taskmark instanceof OrderTaskMark) {
            int state = taskmark.getTaskStatus();

            if (state == 0) {
                Toast.makeText(CreateCourtPreViewFrame.this, R.string.court_saved, Toast.LENGTH_SHORT).show();
                if (CreateCourtFrame.instance != null)
                    CreateCourtFrame.instance.finish();
                finish();
            } else if (ex != null) {
                Toast.makeText(CreateCourtPreViewFrame.this, ex.getExMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Once connected, requests high-accuracy fused updates if fine location is granted; otherwise
     * it asks for the permission with requestCode.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            LocationRequest mLocationRequest = new LocationRequest();
            mLocationRequest.setInterval(1000);
            mLocationRequest.setFastestInterval(5000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, mLocationRequest, this);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    requestCode);
        }
    }

    /**
     * A suspended connection is reconnected straight away.
     */
    @Override
    public void onConnectionSuspended(int i) {
        googleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Fused fixes only move the Google camera, and only once. The first fix after the map is ready
     * zooms to 18 and clears firstLocate immediately, whereas the AMap path waits for its
     * animation to finish.
     */
    @Override
    public void onLocationChanged(android.location.Location location) {
        if (googleMap != null && firstLocate) {
            firstLocate = false;
            CameraUpdate cu = com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new com.google.android.gms.maps.model.LatLng(location.getLatitude(), location.getLongitude()), 18);
            googleMap.animateCamera(cu);
        }
    }

    /**
     * Returning false keeps the map's default behaviour for the my-location button.
     */
    @Override
    public boolean onMyLocationButtonClick() {
        return false;
    }

    /**
     * Stores the map, shows it as hybrid and turns on the my-location layer when fine location is
     * granted. It then draws the preview, which the Google path defers until this callback.
     */
    @Override
    public void onMapReady(GoogleMap _googleMap) {
        googleMap = _googleMap;
        googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        googleMap.setOnMyLocationButtonClickListener(this);

        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    requestCode);
        }

        drawCourtPreview();
    }
}
