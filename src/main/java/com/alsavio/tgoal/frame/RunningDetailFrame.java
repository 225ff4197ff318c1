/*
 * Shows one finished run: four summary figures in text views, the route drawn on an AMap map, and
 * image sharing of the result. onCreate shows zeroed figures, starts the spinner and requests the
 * run detail keyed by the start time; receiveResult then fills the figures and hands the raw
 * samples to a worker thread. buildTrack drops outlier points, colours the route by smoothed speed
 * level and thins it by averaging, then posts drawTrack back to the UI thread. The camera is
 * fitted to the route either in drawTrack or in onMapLoaded, whichever runs after both the map and
 * the track exist. Sharing opens a bottom dialog, and message codes handled in subHandleMessage
 * capture the map and views into one saved image whose path goes to the chosen share method.
 */
package com.alsavio.tgoal.frame;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.RunningDetailInfo;
import com.alsavio.tgoal.bean.DailyRunningRecord;
import com.alsavio.tgoal.bean.RunningSportInfo;
import com.alsavio.tgoal.task.RoomTaskMark;
import com.alsavio.tgoal.util.DateTimeUtils;
import com.t.seldetro.util.BitmapUtils;
import com.alsavio.tgoal.util.PackageUtils;
import com.alsavio.tgoal.util.ShareUtil;
import com.alsavio.tgoal.util.DecimalFormatUtils;
import com.alsavio.tgoal.view.ShareDialogView;
import com.alsavio.tgoal.view.CommonDialog;
import com.t.seldetro.bean.ShareItem;
import com.seldetro.data.ResultReceiver;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.service.ActionException;
import com.seldetro.data.type.TaskMark;
import com.t.goalui.permission.PermissionActivity;
import com.t.goalui.view.CustomFontTextView;
import com.t.goalui.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as click listener for the share icon, ShareSDK callback for Weibo sharing, map-load
 * listener, and receiver of the detail request result.
 */
public class RunningDetailFrame extends BackToolBarActivity implements View.OnClickListener, PlatformActionListener, AMap.OnMapLoadedListener, ResultReceiver {

    private static final String TAG = RunningDetailFrame.class.getSimpleName();

    @Bind(R.id.running_distance)
    CustomFontTextView tvRunDistance;
    @Bind(R.id.running_time)
    CustomFontTextView tvRunTime;
    @Bind(R.id.running_calorie)
    CustomFontTextView tvRunCalorie;
    @Bind(R.id.running_speed)
    CustomFontTextView tvRunSpeed;
    @Bind(R.id.map)
    MapView mapView;
    @Bind(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Stays null until location permission is granted in setupContentView. drawTrack, onMapLoaded
     * and captureMapAndShare skip their map work while it is null.
     */
    private AMap aMap;
    private UiSettings uiSettings;
    /**
     * Set by onMapLoaded; drawTrack fits the camera itself only when this is already true.
     */
    private boolean mapLoaded = false;
    /**
     * Run start in seconds since the epoch, since the title multiplies it by 1000 for Date. A
     * value of 0 means no start time was passed and gives the fixed title.
     */
    private long startTime = 0;
    private ImageButton shareButton;
    private Dialog shareDialog;
    /**
     * The thinned track last handed to drawTrack, kept so that onMapLoaded can fit the camera if
     * the map finishes loading after the track was drawn.
     */
    private List<LatLng> latLngList = new ArrayList<>();
    private ProgressDialog progressDialog;
    /**
     * Counts samples that buildTrack flags for a jump over 100 m or a speed over 10; the 20006
     * handler divides it by sportInfoList's size.
     */
    private int abnormalPointCount = 0;
    /**
     * Raw samples from the last result; replaced in buildTrack and read by the 20006 handler.
     */
    private List<RunningSportInfo> sportInfoList = new ArrayList<>();

    /**
     * Speed band boundaries in the same unit as buildTrack's converted speeds. getColorLevel
     * splits at the midpoints of adjacent values: 0.25, 0.65, 1.1, 1.7, 2.5 and 3.58.
     */
    private static double speedLevelZero = 0.0;
    private static double speedLevelOne = 0.5;
    private static double speedLevelTwo = 0.8;
    private static double speedLevelThree = 1.4;
    private static double speedLevelFour = 2.0;
    private static double speedLevelFive = 3.0;
    private static double speedLevelSix = 4.16;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the data request below, which is keyed by this value; a missing extra keeps
        // 0.
        startTime = getIntent().getLongExtra("m_running_start_time", startTime);
        setContentView(R.layout.running_detail_frame);

        // Fills the four views from a default detail so the screen shows values while the request
        // runs.
        showRunningDetail(new RunningDetailInfo());

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.refresh_view_color));
        swipeRefreshLayout.setBackgroundColor(getResources().
                getColor(R.color.default_circle_indicator_stroke_color));
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.refresh_background_color);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefreshLayout.setDistanceToTriggerSync(100);
        swipeRefreshLayout.setProgressViewEndTarget(false, 200);
        // Pull-to-refresh is disabled; the layout only shows its spinner as a loading indicator
        // until finishLoading turns it off.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setRefreshing(true);

        // The result arrives asynchronously in receiveResult.
        application.getServiceWraper().getRunningDataDetail(this,
                application.getTaskMarkPool().createRunningDataDetailTaskMark(), startTime);

        // MapView needs its lifecycle calls, starting with onCreate, and the getMap call in
        // setupContentView comes after it.
        mapView.onCreate(savedInstanceState);
        setupContentView();
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);

        shareButton = (ImageButton) toolbar.findViewById(R.id.toolbar_message_menu_icon);
        // Kept invisible until finishLoading shows it, so sharing cannot start before the request
        // has completed.
        shareButton.setVisibility(View.INVISIBLE);
        shareButton.setImageResource(R.drawable.share);
        shareButton.setOnClickListener(this);

        TextView titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        SimpleDateFormat formatter = new SimpleDateFormat(application.getString(R.string.running_record_detail_title));
        // startTime is in seconds, so it is scaled to milliseconds for Date and formatted with a
        // pattern taken from a string resource. With no start time, the fixed mode title is used
        // instead.
        titleView.setText(startTime == 0 ? getResources().getString(R.string.running_mode_title) : formatter.format(new Date((long) startTime * 1000)));
    }

    private void setupContentView() {
        // The map is obtained only after location permission is granted. The null check keeps a
        // repeated grant from fetching it again and re-applying the UI settings.
        checkPermission(new PermissionActivity.GrantedCallback() {
            @Override
            public void superPermission() {
                if (aMap == null) {
                    aMap = mapView.getMap();
                    setupMapUi();
                }
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void setupMapUi() {
        // Registers onMapLoaded, which sets mapLoaded and fits the camera when a track is already
        // present.
        aMap.setOnMapLoadedListener(this);
        uiSettings = aMap.getUiSettings();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        uiSettings.setZoomControlsEnabled(false);//缩放按钮
        uiSettings.setTiltGesturesEnabled(false);//拖拽地图倾斜手势
        uiSettings.setRotateGesturesEnabled(true);//双指旋转手势
    }

    /**
     * Formats the four summary values; each CommonUtils render call restyles the number part
     * inside its localized label.
     */
    private void showRunningDetail(RunningDetailInfo runningDetailInfo) {
        double distance = runningDetailInfo.getDistance();
        String showDistance = String.valueOf(DecimalFormatUtils.doubleDigitOne(distance / 1000));
        String distanceOneStr = getResources().getString(R.string.running_record_distance_kilometer, showDistance);
        String meterDistance = String.valueOf(DecimalFormatUtils.doubleDigitOne(distance));
        String distanceTwoStr = getResources().getString(R.string.running_record_distance_meter, meterDistance);
        // Distance is in metres: below 1000 the metre string is used, otherwise the kilometre
        // string built from distance / 1000. For example, 850 shows the metre value from 850, and
        // 2300 shows the kilometre value from 2.3.
        if (distance >= 1000) {
            tvRunDistance.setText(CommonUtils.renderSpecifyColorAndSize(distanceOneStr, showDistance, getResources().getColor(R.color.common_white_color), 35));
        } else {
            tvRunDistance.setText(CommonUtils.renderSpecifyColorAndSize(distanceTwoStr, meterDistance, getResources().getColor(R.color.common_white_color), 35));
        }

        String formatTime = DateTimeUtils.formatChronometerTime(runningDetailInfo.getConsumeTime());
        String runTime = application.getString(R.string.running_record_detail_consume, formatTime);
        tvRunTime.setText(CommonUtils.renderSpecifySize(runTime, formatTime, 22));

        String runCalorie = application.getString(R.string.running_record_detail_calorie,
                String.valueOf(DecimalFormatUtils.doubleDigitOne(runningDetailInfo.getPc())));
        tvRunCalorie.setText(CommonUtils.renderSpecifySize(runCalorie, String.valueOf(DecimalFormatUtils.doubleDigitOne(runningDetailInfo.getPc())), 22));


        // Pace is 1000 divided by average speed, which is seconds per kilometre when speed is in
        // metres per second. For example, 2.5 gives 400, which DateTimeUtils splits into minute
        // and second parts. Above 3600, meaning over an hour per kilometre, the text is fixed to a
        // greater-than 60 minutes value.
        long pace = (long) (1000 / runningDetailInfo.getAvgSpeed());
        String paceFormatStr = "";
        if (pace > 3600) {
            paceFormatStr = ">" + application.getString(R.string.running_record_detail_speed_value, "60", "00");
        } else {
            paceFormatStr = application.getString(R.string.running_record_detail_speed_value, DateTimeUtils.formatChronometerMinute(pace), DateTimeUtils.formatChronometerSecond(pace));
        }
        String runSpeed = application.getString(R.string.running_record_detail_speed, paceFormatStr);
        tvRunSpeed.setText(CommonUtils.renderSpecifySize(runSpeed, paceFormatStr, 22));
    }

    /**
     * 绘制路线
     */
    private void drawTrack(List<LatLng> points, List<Integer> colorList) {
        // Needs at least one point, because the start marker reads index 0 and the end marker
        // reads the last index. colorList must give one colour per point for the gradient
        // polyline; buildTrack adds to both lists together so their sizes match.
        int endIndex = points.size() - 1;
        if (aMap == null) {
            return;
        }
        //添加起点标志
        LatLng startLatLng = new LatLng(points.get(0).latitude, points.get(0).longitude);
        // An anchor of 0.5, 0.5 centres the icon on the point.
        Marker startMarker = aMap.addMarker(new MarkerOptions().position(startLatLng).anchor(0.5f, 0.5f));
        startMarker.setIcon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.track_start)));
        startMarker.setFlat(false);
        //添加终点标志
        LatLng endLatLng = new LatLng(points.get(endIndex).latitude, points.get(endIndex).longitude);
        Marker endMarker = aMap.addMarker(new MarkerOptions().position(endLatLng).anchor(0.5f, 0.5f));
        endMarker.setIcon(BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.track_over)));
        endMarker.setFlat(false);
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.add(startLatLng, endLatLng);
        PolylineOptions mOverlayOptions = new PolylineOptions();
        // Line width is 8sp converted to pixels with the display metrics.
        mOverlayOptions.width((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8,
                application.getResources().getDisplayMetrics()));
        mOverlayOptions.addAll(points);
        // Takes one colour per point; with useGradient set, the line blends between the colours of
        // consecutive points.
        mOverlayOptions.colorValues(colorList);
        mOverlayOptions.geodesic(false);
        // zIndex 2 keeps the route above the circle added with zIndex 1.
        mOverlayOptions.zIndex(2);
        mOverlayOptions.useGradient(true);//绘制渐变路段
        if (aMap != null) {
            aMap.addPolygon(polygonOptions);
            //阴影
            aMap.addCircle(new CircleOptions().center(endLatLng).
                    radius(2 * Math.pow(10, 7)).zIndex(1).fillColor(Color.parseColor("#73232238")).
                    strokeWidth(0));
            aMap.addPolyline(mOverlayOptions);
            // If the map has not loaded yet, onMapLoaded fits the camera later from latLngList,
            // which the caller sets before calling here.
            if (mapLoaded) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (int i = 0; i < points.size(); i++) {
                    builder.include(new LatLng(points.get(i).latitude, points.get(i).longitude));
                }
                // Fits every point into view with 150 px of padding.
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 150));
            }
        }
    }

    @Override
    public void onMapLoaded() {
        // Covers the order where the map loads after the track has arrived. If the map loads
        // first, latLngList is still empty and drawTrack does the fitting instead.
        if (aMap != null) {
            mapLoaded = true;
            if (latLngList.size() > 0) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (int i = 0; i < latLngList.size(); i++) {
                    builder.include(new LatLng(latLngList.get(i).latitude, latLngList.get(i).longitude));
                }
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 150));
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each activity lifecycle callback is forwarded to the MapView, as the AMap SDK requires
        // for its rendering and resources.
        mapView.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView save its own state; onCreate passes the bundle back to it.
        mapView.onSaveInstanceState(outState);
    }


    @Override
    public void receiveResult(TaskMark taskMark, ActionException e, Object object) {
        // Only RoomTaskMark results are handled. Status 0 shows the data and builds the track,
        // status 2 shows the default detail and stops the spinner, and any other status leaves the
        // spinner running.
        if (taskMark instanceof RoomTaskMark) {
            if (taskMark.getTaskStatus() == 0) {
                // The object is cast without a check, so on status 0 the request must deliver a
                // RunningDetailInfo.
                final RunningDetailInfo runningDetailInfo = (RunningDetailInfo) object;
                showRunningDetail(runningDetailInfo);
                // Filtering, smoothing and colouring the track runs on a worker thread. The UI
                // work is posted back to the UI thread.
                new Thread() {
                    public void run() {
                        buildTrack(runningDetailInfo);
                        // finishLoading may already have run inside buildTrack on the empty-track
                        // path; running it again repeats the same UI changes.
                        finishLoading();
                    }
                }.start();
            } else if (taskMark.getTaskStatus() == 2) {
                showRunningDetail(new RunningDetailInfo());
                finishLoading();
            }
        }
    }

    /**
     * Can be called from the worker thread because the work is posted with runOnUiThread. The
     * share button is shown only while swipeRefreshLayout is still bound.
     */
    private void finishLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    shareButton.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Runs on the worker thread. It turns samples into coordinates, filters them, computes a
     * colour per point and thins the line, then posts the drawing to the UI thread. It touches no
     * views directly.
     */
    private void buildTrack(RunningDetailInfo runningDetailInfo) {
        List<LatLng> rawLatLngList = new ArrayList<LatLng>();
        List<Float> rawSpeedList = new ArrayList<>();
        // With no run data, both raw lists stay empty and the method ends at the empty check
        // below.
        DailyRunningRecord dailyRunningRecord = runningDetailInfo.getRunData();
        if (dailyRunningRecord != null) {
            sportInfoList = dailyRunningRecord.getRunningSportInfos();
            LatLng lastLatLng = null;
            LatLng currentLatLng = null;
            // Stored coordinates are integers scaled by 100000; for example, 3123456 becomes
            // 31.23456 degrees.
            LatLng startLatLng = new LatLng(dailyRunningRecord.getStartLatitude() / 100000.0,
                    dailyRunningRecord.getStartLongitude() / 100000.0);
            // Only the start point goes through the GPS conversion. Each sample is then an offset
            // from the converted start, not from the previous sample.
            CoordinateConverter converter = new CoordinateConverter(RunningDetailFrame.this);
            converter.from(CoordinateConverter.CoordType.GPS);
            converter.coord(startLatLng);
            final LatLng finalLatLng = converter.convert();
            for (int i = 0; i < sportInfoList.size(); i++) {
                RunningSportInfo info = sportInfoList.get(i);
                currentLatLng = new LatLng(finalLatLng.latitude + info.getIntervalLatitude() / 100000.0,
                        finalLatLng.longitude + info.getIntervalLongitude() / 100000.0);
                // The raw speed is scaled by 0.2 and then divided by 3.6, the km/h to m/s factor,
                // and the limit of 10 below applies to the result. For example, a raw 100 gives 20
                // and then about 5.56.
                float currentSpeed = (float) (info.getSpeed() * 0.2 / 3.6);
                // Every sample after the first is judged against the last accepted point.
                if (lastLatLng != null) {
                    float meterDistance = AMapUtils.calculateLineDistance(currentLatLng, lastLatLng);
                    //距离过远或速度过快的点记为异常点
                    if (meterDistance > 100 || currentSpeed > 10) {
                        abnormalPointCount = abnormalPointCount + 1;
                    }
                    // A point is kept only if it moved more than 0 and less than 100 m and its
                    // speed is at most 10. A move of exactly 100 m is neither kept nor counted as
                    // abnormal, and a zero move is dropped without being counted.
                    if (meterDistance > 0 && meterDistance < 100 && currentSpeed <= 10) {
                        rawLatLngList.add(currentLatLng);
                        rawSpeedList.add(currentSpeed);
                    } else {
                        // A rejected point is replaced by the last accepted one, so the next
                        // distance is measured from there.
                        currentLatLng = lastLatLng;
                    }
                } else {
                    if (currentSpeed <= 10) {//速度
                        rawLatLngList.add(currentLatLng);
                        rawSpeedList.add(currentSpeed);
                    } else {
                        // lastLatLng is still null here, so after a rejected first sample the next
                        // sample is treated as the first again.
                        currentLatLng = lastLatLng;
                    }
                }
                lastLatLng = currentLatLng;
            }
        }
        // Posts code 20006, which subHandleMessage answers by checking the abnormal-point rate. It
        // is sent before the empty check, so the rate check also runs when nothing was kept.
        application.handleMobEmptyMessage(20006);
        // Both lists grow together, so an empty track ends loading without drawing.
        if (rawLatLngList.size() == 0 || rawSpeedList.size() == 0) {
            finishLoading();
            return;
        }
        List<Float> speedList = new ArrayList<Float>();
        List<Integer> pointList = new ArrayList<Integer>();
        List<Integer> speedLevelList = new ArrayList<Integer>();
        List<Integer> colorList = new ArrayList<>();
        List<Integer> finalColorList = new ArrayList<>();
        speedList.clear();
        // The first raw speed and index 0 anchor the colour ramp at the start of the track.
        speedList.add(rawSpeedList.get(0));
        pointList.add(0);
        int groupSize = 30;//每30个点取一个区间内平均速度
        int startPoint = 0;
        int endPoint;
        // Averages speed over consecutive groups of 30 points, where the last group may be
        // shorter, and records each group's middle index. For example, 70 points form groups 0-29,
        // 30-59 and 60-69, adding indices 15, 45 and 65 to pointList.
        while (true) {
            if (rawLatLngList.size() - 1 - startPoint + 1 < groupSize) {
                endPoint = rawLatLngList.size() - 1;
            } else {
                endPoint = startPoint + groupSize - 1;
            }
            // The break is checked after endPoint is set, so the loop ends once startPoint passes
            // the last index.
            if (startPoint > rawLatLngList.size() - 1) {
                break;
            }
            float speed = 0;
            for (int k = startPoint; k < endPoint + 1; k++) {
                speed = speed + rawSpeedList.get(k);
            }
            speedList.add(speed / (endPoint - startPoint + 1));
            pointList.add((endPoint + startPoint + 1) / 2);
            startPoint = endPoint + 1;
        }
        int color = 0;
        int color2 = 0;
        // The last raw speed and the last index close the lists, so speedList always has at least
        // three entries. In the 70-point example, pointList becomes 0, 15, 45, 65, 69.
        speedList.add(rawSpeedList.get(rawSpeedList.size() - 1));
        pointList.add(rawSpeedList.size() - 1);
        // Levels are smoothed: each entry moves at most one level toward its own band. For
        // example, bands 1, 5, 5, 2 give levels 1, 2, 3, 2.
        int speedLevel = getColorLevel(speedList.get(0));
        speedLevelList.add(speedLevel);
        for (int i = 1; i < speedList.size(); i++) {
            int change = getColorLevel(speedList.get(i)) - speedLevel;
            if (change > 0 && speedLevel < 7) {
                speedLevel++;
            } else {
                if (change < 0 && speedLevel > 1) {
                    speedLevel--;
                }
            }
            speedLevelList.add(speedLevel);
        }
        //相邻两个速度等级的颜色之间线性渐变
        if (speedLevelList.size() == 2) {
            color = getColorValue(speedLevelList.get(1));
            color2 = getColorValue(speedLevelList.get(0));
            int lenth = pointList.get(1) - pointList.get(-1) + 1;
            for (int j = 0; j < rawLatLngList.size(); j++) {
                int subRed = Color.red(color2) + (Color.red(color) - Color.red(color2)) * j / lenth;
                int subB = Color.blue(color2) + (Color.blue(color) - Color.blue(color2)) * j / lenth;
                int subG = Color.green(color2) + (Color.green(color) - Color.green(color2)) * j / lenth;
                colorList.add(Color.rgb(subRed, subG, subB));
            }
        } else {
            // Each span ending at anchor j is coloured by blending from level j-1's colour toward
            // level j's colour, per channel, in integer steps of k1 / lenth. The spans cover 0 to
            // pointList[1], then pointList[j-1]+1 to pointList[j], giving exactly one colour per
            // raw point. In the 70-point example, the span lengths are 1, 15, 30, 20 and 4.
            for (int j = 1; j < speedLevelList.size(); j++) {
                int startIndex;
                if (j == 1) {
                    startIndex = 0;
                } else {
                    startIndex = pointList.get(j - 1) + 1;
                }
                int lenth = pointList.get(j) - startIndex + 1;
                color = getColorValue(speedLevelList.get(j));
                color2 = getColorValue(speedLevelList.get(j - 1));
                for (int k1 = 0; k1 < lenth; k1++) {
                    // k1 stops at lenth - 1, so a span never reaches its end colour; the next span
                    // starts exactly on it.
                    int subRed = Color.red(color2) + (Color.red(color) - Color.red(color2)) * k1 / lenth;
                    int subB = Color.blue(color2) + (Color.blue(color) - Color.blue(color2)) * k1 / lenth;
                    int subG = Color.green(color2) + (Color.green(color) - Color.green(color2)) * k1 / lenth;
                    colorList.add(Color.rgb(subRed, subG, subB));
                }
            }
        }

        // Thinning keeps the first raw point, then the last index of each group of 3 starting at
        // index 1, then the last raw point. For example, 10 points keep indices 0, 3, 6, 9 and
        // then 9 again.
        startPoint = 1;
        List<LatLng> newLatLngList = new ArrayList<LatLng>();
        finalColorList.add(colorList.get(0));
        newLatLngList.add(rawLatLngList.get(0));
        groupSize = 3;//每3个点取一个点，坐标取前后共5个点的平均值
        while (true) {
            if (rawLatLngList.size() - 1 - startPoint + 1 < groupSize) {
                endPoint = rawLatLngList.size() - 1;
            } else {
                endPoint = startPoint + groupSize - 1;
            }
            if (startPoint > rawLatLngList.size() - 1) {
                break;
            }
            // The colour is taken at the same raw index as the kept point, so finalColorList stays
            // the same length as newLatLngList.
            finalColorList.add(colorList.get(endPoint));
            double adjustLatitude = rawLatLngList.get(endPoint).latitude;
            double adjustLongitude = rawLatLngList.get(endPoint).longitude;
            // The 5-point average is used only when two neighbours exist on each side. In the
            // 10-point example, index 3 averages points 1-5, index 6 averages points 4-8, and
            // index 9 is kept as is.
            if (endPoint - 2 > 0 && endPoint + 2 < rawLatLngList.size()) {
                adjustLatitude = (rawLatLngList.get(endPoint - 2).latitude +
                        rawLatLngList.get(endPoint - 1).latitude +
                        rawLatLngList.get(endPoint).latitude +
                        rawLatLngList.get(endPoint + 1).latitude +
                        rawLatLngList.get(endPoint + 2).latitude) / 5;
                adjustLongitude = (rawLatLngList.get(endPoint - 2).longitude +
                        rawLatLngList.get(endPoint - 1).longitude +
                        rawLatLngList.get(endPoint).longitude +
                        rawLatLngList.get(endPoint + 1).longitude +
                        rawLatLngList.get(endPoint + 2).longitude) / 5;
            }
            newLatLngList.add(new LatLng(adjustLatitude, adjustLongitude));
            startPoint = endPoint + 1;
        }
        finalColorList.add(colorList.get(rawLatLngList.size() - 1));
        newLatLngList.add(rawLatLngList.get(rawLatLngList.size() - 1));
        // Copied into final locals for the UI-thread runnable.
        final List<LatLng> trackLatLngList = newLatLngList;
        final List<Integer> trackColorList = finalColorList;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Set on the UI thread before drawing, so onMapLoaded sees the same list.
                latLngList = trackLatLngList;
                drawTrack(trackLatLngList, trackColorList);
            }
        });
    }

    /**
     * Maps a speed to a level from 1 to 7 by comparing it with the band midpoints. For example,
     * 1.5 is at least 1.1 and below 1.7, so it gets level 4; anything from 3.58 up gets level 7.
     */
    public int getColorLevel(float speed) {
        if (speed < (speedLevelZero + speedLevelOne) / 2) {
            return 1;
        } else if (speed < (speedLevelOne + speedLevelTwo) / 2) {
            return 2;
        } else if (speed < (speedLevelTwo + speedLevelThree) / 2) {
            return 3;
        } else if (speed < (speedLevelThree + speedLevelFour) / 2) {
            return 4;
        } else if (speed < (speedLevelFour + speedLevelFive) / 2) {
            return 5;
        } else if (speed < (speedLevelFive + speedLevelSix) / 2) {
            return 6;
        }
        return 7;
    }

    /**
     * Returns the track colour resource for levels 1 to 7. Levels above 7 use the level 7 colour,
     * and levels below 1 use the level 1 colour.
     */
    public int getColorValue(int level) {
        int color = 0;
        switch (level) {
            case 1:
                color = getResources().getColor(R.color.running_track_level1);
                break;
            case 2:
                color = getResources().getColor(R.color.running_track_level2);
                break;
            case 3:
                color = getResources().getColor(R.color.running_track_level3);
                break;
            case 4:
                color = getResources().getColor(R.color.running_track_level4);
                break;
            case 5:
                color = getResources().getColor(R.color.running_track_level5);
                break;
            case 6:
                color = getResources().getColor(R.color.running_track_level6);
                break;
            case 7:
                color = getResources().getColor(R.color.running_track_level7);
                break;
            default:
                if (level > 7) {
                    color = getResources().getColor(R.color.running_track_level7);
                } else {
                    color = getResources().getColor(R.color.running_track_level1);
                }
                break;
        }
        return color;
    }

    @Override
    public void onClick(View v) {
        // Only the toolbar share icon is handled. Once storage permission is granted, it hides the
        // share icon and the back arrow and opens the share dialog; both come back when the dialog
        // is cancelled or a share result message arrives.
        switch (v.getId()) {
            case R.id.toolbar_message_menu_icon:
                MobclickAgent.onEvent(this, "Click_Share_Run");
                checkPermission(new PermissionActivity.GrantedCallback() {
                    @Override
                    public void superPermission() {
                        shareButton.setVisibility(View.GONE);
                        toolbar.setNavigationIcon(null);
                        ShareItem shareItem = new ShareItem();
                        shareItem.setType(1);
                        showShareDialog(shareItem);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            default:
                break;
        }
    }

    private void showShareDialog(ShareItem shareItem) {
        // Kept in a field so that subHandleMessage can dismiss it when a share result arrives.
        shareDialog = new Dialog(this, R.style.SelectPicTheme);
        ShareDialogView shareDialogView = new ShareDialogView(this, shareItem, false);
        shareDialog.setContentView(shareDialogView);
        Window dialogWindow = shareDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width, placed at the bottom of the window.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        shareDialog.show();
        // The cancel button and a back-press cancel both restore the share icon and back arrow.
        // Only the button path calls dismiss, because a cancel already closes the dialog.
        shareDialogView.setOnBottomCancelListener(new ShareDialogView.BottomCancelListener() {
            @Override
            public void onBottomClick() {
                shareButton.setVisibility(View.VISIBLE);
                toolbar.setNavigationIcon(R.drawable.back_icon);
                shareDialog.dismiss();
            }
        });
        shareDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                shareButton.setVisibility(View.VISIBLE);
                toolbar.setNavigationIcon(R.drawable.back_icon);
            }
        });
    }

    /**
     * Called from subHandleMessage with the chosen share code. The plain view bitmaps are taken at
     * once, while the map image comes from AMap's asynchronous screenshot; saving the image and
     * sharing it both happen inside that callback.
     */
    private void captureMapAndShare(final int shareWay) {
        progressDialog = new LoadingDialog(RunningDetailFrame.this, getString(R.string.share_loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        final Bitmap mapBitmap = BitmapUtils.getViewBitmap(mapView);
        LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        final CustomFontTextView textView = (CustomFontTextView) findViewById(R.id.running_distance);
        final Bitmap topBitmap = BitmapUtils.getViewBitmap(textView);
        final Bitmap bottomBitmap = BitmapUtils.getViewBitmap(bottomLayout);
        if (aMap != null) {
            aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                @Override
                public void onMapScreenShot(Bitmap bitmap) {

                }

                @Override
                public void onMapScreenShot(Bitmap b, int i) {
                    if (b != null) {
                        // The screenshot is combined with the distance view's bitmap before the
                        // parts are joined into one file.
                        Bitmap all = BitmapUtils.addOffsetBitmap(b, topBitmap);

                        ShareItem shareItem = new ShareItem();
                        String imagePath = saveShareImage(mapBitmap, all, bottomBitmap);
                        shareItem.setImgUrl(imagePath);

                        // Codes 5506 to 5510 pick shareToWechat, shareToWechatCircle, shareToQq,
                        // shareToQzone and shareToWeibo, matching the cases subHandleMessage
                        // forwards here.
                        switch (shareWay) {
                            case 5506:
                                shareToWechat(shareItem);
                                break;
                            case 5507:
                                shareToWechatCircle(shareItem);
                                break;
                            case 5508:
                                shareToQq(shareItem);
                                break;
                            case 5509:
                                shareToQzone(shareItem);
                                break;
                            case 5510:
                                shareToWeibo(shareItem);
                                break;
                            default:
                                break;
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.cancel();
                        }
                    }
                }
            });
        }
    }

    private void shareToWechatCircle(ShareItem shareItem) {
        // If the package is not installed, only a toast is shown; otherwise ShareUtil shares the
        // saved image path.
        if (!PackageUtils.isPkgInstalled(this, "com.tencent.mm")) {
            Toast.makeText(this, getResources().getText(R.string.install_wechat), Toast.LENGTH_SHORT).show();
        } else {
            ShareUtil.shareCircleFriend(this, shareItem.getImgUrl());
        }
    }

    private void shareToWechat(ShareItem shareItem) {
        if (!PackageUtils.isPkgInstalled(this, "com.tencent.mm")) {
            Toast.makeText(this, getResources().getText(R.string.install_wechat), Toast.LENGTH_SHORT).show();
        } else {
            ShareUtil.shareWxFriend(this, shareItem.getImgUrl());
        }
    }

    private void shareToQzone(ShareItem shareItem) {
        // Goes straight to ShareUtil with no install check, as does shareToQq.
        ShareUtil.shareQzone(this, shareItem.getImgUrl());
    }

    private void shareToQq(ShareItem shareItem) {
        ShareUtil.shareQQFriend(this, shareItem.getImgUrl());
    }

    private void shareToWeibo(ShareItem shareItem) {
        // Shares through ShareSDK with this activity as the listener, so the outcome arrives in
        // onComplete, onError or onCancel.
        Platform sina = ShareSDK.getPlatform(this, SinaWeibo.NAME);
        SinaWeibo.ShareParams shareParams = new SinaWeibo.ShareParams();
        shareParams.setImagePath(shareItem.getImgUrl());
        sina.setPlatformActionListener(this);
        sina.share(shareParams);
    }

    private String saveShareImage(Bitmap mapViewBitmap, Bitmap distanceBitmap, Bitmap AdBitmap) {
        // Joins the map bitmap, the combined screenshot and the bottom layout bitmap with two
        // addBitmap calls, in that order. It saves the result under the name screenImage and
        // returns the stored path.
        Bitmap zeroDistance = BitmapUtils.addBitmap(mapViewBitmap, distanceBitmap);
        Bitmap totalBitmap = BitmapUtils.addBitmap(zeroDistance, AdBitmap);
        String shareImgPath = BitmapUtils.saveBitmapToLocal(application, totalBitmap, "screenImage");
        return shareImgPath;
    }

    @Override
    public void subHandleMessage(Message msg) {
        super.subHandleMessage(msg);
        // Codes 5506 to 5510 start the capture for that share method. Codes 5502 to 5504 report a
        // share result and restore the toolbar. Code 20006 runs the abnormal-point check.
        switch (msg.what) {
            case 5506:
            case 5507:
            case 5508:
            case 5509:
            case 5510:
                captureMapAndShare(msg.what);
                break;
            case 5502:
                Toast.makeText(this, getResources().getString(R.string.share_success), Toast.LENGTH_SHORT).show();
                shareButton.setVisibility(View.VISIBLE);
                toolbar.setNavigationIcon(R.drawable.back_icon);
                // shareDialog is created only by showShareDialog; a share from a screen above leaves it null.
                if (shareDialog != null) shareDialog.dismiss();
                break;
            case 5503:
                Toast.makeText(this, getResources().getString(R.string.share_cancel), Toast.LENGTH_SHORT).show();
                shareButton.setVisibility(View.VISIBLE);
                toolbar.setNavigationIcon(R.drawable.back_icon);
                if (shareDialog != null) shareDialog.dismiss();
                break;
            case 5504:
                Toast.makeText(this, getResources().getString(R.string.share_fail), Toast.LENGTH_SHORT).show();
                shareButton.setVisibility(View.VISIBLE);
                toolbar.setNavigationIcon(R.drawable.back_icon);
                if (shareDialog != null) shareDialog.dismiss();
                break;
            case 20006:
                if (sportInfoList.size() > 0) {
                    // For example, 12 abnormal points out of 100 samples gives 0.12, or 12
                    // percent, which reaches the 10 percent limit and shows the dialog. An empty
                    // sample list skips the check and avoids dividing by zero.
                    float abnormalRate = (float) abnormalPointCount / sportInfoList.size();
                    if (abnormalRate * 100 >= 10) {
                        final CommonDialog.Builder builder = new CommonDialog.Builder(this);
                        builder.setTitle(getString(R.string.running_record_detail_exception_dialog_title));
                        builder.setMessage(getResources().getString(R.string.running_record_detail_exception_dialog_tips));
                        // Only a confirm button is offered, and it just closes the dialog.
                        builder.setNegativeButton(null, null);
                        builder.setPositiveButton(getResources().getString(R.string.already),
                                new android.content.DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Each ShareSDK callback posts a result code through the application's handler.
        // subHandleMessage then shows the matching toast: 5502 for success, 5504 for failure and
        // 5503 for cancel.
        Message msg = new Message();
        msg.what = 5502;
        application.handleMobMessage(msg);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message msg = new Message();
        msg.what = 5504;
        application.handleMobMessage(msg);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = 5503;
        application.handleMobMessage(msg);
    }
}
