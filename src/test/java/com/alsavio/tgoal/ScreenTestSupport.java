package com.alsavio.tgoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.CourtInfoItem;
import com.alsavio.tgoal.bean.CreateCourtResult;
import com.alsavio.tgoal.bean.Location;
import com.alsavio.tgoal.bean.MatchInfoItem;
import com.alsavio.tgoal.bean.MediaInfo;
import com.alsavio.tgoal.frame.MainFrame;
import com.t.goal.ble.bean.BluetoothDailyDateInfo;
import com.t.goal.ble.bean.BluetoothDailyStepDataInfo;
import com.t.goal.ble.bean.EquipmentInfo;
import com.alsavio.tgoal.service.ServerJobSupport;
import com.alsavio.tgoal.util.DateTimeUtils;
import com.seldetro.data.ResultReceiver;
import com.t.goal.ble.MBluetoothLeService;
import com.tgoal.stub.ble.Bracelet;
import com.t.seldetro.service.AMobService;
import com.tgoal.stub.ble.BraceletLink;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Drives the app's screens as a user would: each opened with the Intent its caller builds and the real
 * PhoApplication, the replacement server (ServerJobSupport) and, where a job needs it, the bracelet
 * stand-in behind.
 */
public abstract class ScreenTestSupport extends ServerJobSupport {

    protected static final String PASSWORD = "secret12";
    private static int phones;
    private ActivityController<MainFrame> home;

    @Before
    public void grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_CONTACTS, Manifest.permission.RECORD_AUDIO);
    }

    /** A phone number no account of this run has yet. */
    protected static String newPhone() {
        return String.format("1370000%04d", ++phones);
    }

    /** A signed-in user whose profile is complete (nickname and football data), on the server and in the app. */
    protected BaseUserInfo completeUser(final String nickName) throws InterruptedException {
        final BaseUserInfo user = signUp(newPhone(), PASSWORD);
        assertNull(run(new Job() {
            @Override
            public void start(ResultReceiver rc) {
                jobs().checkNick(rc, marks().createCheckNickTaskMark(nickName), nickName);
            }
        }).ex);
        user.setNickName(nickName);
        user.setSex(1);
        user.setStature(178);
        user.setWeight(70);
        user.setTeamNo(10);
        user.setPosition("1");
        assertNull(run(new Job() {
            @Override
            public void start(ResultReceiver rc) {
                jobs().updateUserInfo(rc, marks().creatUpdateUserInfoTaskMark(), user);
            }
        }).ex);
        user.setNeedRegist(false);
        app.getSharedPrefManager().saveUserInfo(user);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the sign-up asked for before the profile was complete
        }
        return app.getSharedPrefManager().getUserInfo();
    }

    /** A court of the user's, its four corners about 100 m apart; returns its id. */
    protected long addCourt(String name, String address) throws InterruptedException {
        CourtInfoItem court = new CourtInfoItem();
        court.setCourtName(name);
        court.setCourtAddr(address);
        court.setCityName("Town");
        court.setCourtLocation(new Location(116.4005, 39.9005));
        court.setLocationA(new Location(116.400, 39.900));
        court.setLocationB(new Location(116.401, 39.900));
        court.setLocationC(new Location(116.401, 39.901));
        court.setLocationD(new Location(116.400, 39.901));
        Outcome added = run(rc -> jobs().addCourt(rc, marks().createCourtTaskMark(), court));
        assertNull(added.ex);
        return ((CreateCourtResult) added.value).getId();
    }

    /** A match the user creates on a new court, inviting the friends named by id; the app keeps it as its match. */
    protected MatchInfoItem createMatch(String name, int type, String friendIds) throws InterruptedException {
        long courtId = addCourt("Oval", "1 Park Road");
        Outcome created = run(rc -> jobs().createMatch(rc, marks().createMatchTaskMark(), courtId, name, type, friendIds, 0, ""));
        assertNull(created.ex);
        return (MatchInfoItem) created.value;
    }

    /** Logs a user made by completeUser in again, unless logged in; returns the user the app keeps. */
    protected BaseUserInfo logInAs(BaseUserInfo user) throws InterruptedException {
        if (app.getSharedPrefManager().getUserInfo().getId() != user.getId()) {
            assertNull(logIn(user.getUserPhone(), PASSWORD).ex);
        }
        return app.getSharedPrefManager().getUserInfo();
    }

    /** The user logged in asks `to` to be friends, `to` accepts; ends logged in as `to`. */
    protected void befriend(BaseUserInfo to) throws InterruptedException {
        long from = app.getSharedPrefManager().getUserInfo().getId();
        assertNull(run(rc -> jobs().invientFriend(rc, marks().createInvientFriendTaskMark(), to.getId())).ex);
        logInAs(to);
        assertNull(run(rc -> jobs().invientFriendHandle(rc, marks().createInvientFriendHandelTaskMark(from, 1), from, 1)).ex);
    }

    /**
     * A match of type 0 (two halves) or 1 (two segments) created by `creator` with the others invited and
     * joined; each player's bracelet track synced (a point a minute, player i moving 100 m * (i + 1)
     * northwards at 6 km/h * (i + 1)); completed by the creator, a minute a half. Ends logged in as the
     * creator; returns the match.
     */
    protected MatchInfoItem playMatch(int type, BaseUserInfo creator, BaseUserInfo... others) throws InterruptedException {
        logInAs(creator);
        StringBuilder invites = new StringBuilder();
        for (BaseUserInfo other : others) invites.append(other.getId()).append(',');
        MatchInfoItem match = createMatch("Friday", type, invites.toString());
        ZonedDateTime start = ZonedDateTime.now(ZoneId.of("Asia/Shanghai")).withHour(8 + (int) match.getId() % 12)
                .withMinute(0).withSecond(0).withNano(0);
        List<BaseUserInfo> players = new ArrayList<>(Arrays.asList(others));
        players.add(0, creator);
        for (int i = players.size() - 1; i >= 0; i--) {
            logInAs(players.get(i));
            if (i > 0) assertNull(run(rc -> jobs().joinMatch(rc, marks().createJoinMatchTaskMark(match.getId()), match.getId())).ex);
            Map<String, Object> data = new HashMap<>(Map.of("month", start.getMonthValue(), "day", start.getDayOfMonth(),
                    "hour", start.getHour(), "minute", 0, "second", 0, "start_longitude", 11640000L, "start_latitude", 3990000L));
            List<Map<String, Object>> items = new ArrayList<>();
            for (int t = 1; t <= 2; t++) {
                items.add(Map.of("interval_time", 60 * t, "interval_longitude", (short) 0, "interval_latitude",
                        (short) (90 * t * (i + 1)), "step_number", 80, "speed", 30 * (i + 1)));
            }
            data.put("items", items);
            assertNull(run(rc -> jobs().syncMatchData(rc, marks().createSyncMatchDataTaskMark(), match.getId(),
                    Map.of("matchdata", data), 0)).ex);
        }
        long s = start.toEpochSecond() * 1000;
        match.setType(type);
        if (type == 1) {
            match.setOneStartTime(s);
            match.setOneEndTime(s + 60000);
            match.setTwoStartTime(s + 60000);
            match.setTwoEndTime(s + 120000);
        } else {
            match.setMatchTimeA(s);
            match.setMatchTimeB(s + 60000);
            match.setMatchTimeC(s + 60000);
            match.setMatchTimeD(s + 120000);
        }
        match.setHomeScore(2);
        match.setGuestScore(1);
        match.setHostName("Lions");
        match.setFollowName("Tigers");
        assertNull(run(rc -> jobs().completeMatch(rc, marks().createCompleteMatchTaskMark(), match, new ArrayList<MediaInfo>(), null)).ex);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the record list the completion opens
        }
        return match;
    }

    /** The bracelet stand-in bound to the user and in range, with MBluetoothLeService bound as at the app's start. */
    protected Bracelet bindBracelet(BaseUserInfo user, Bracelet bracelet) {
        EquipmentInfo equipment = new EquipmentInfo();
        equipment.setName(bracelet.getName());
        equipment.setMac(bracelet.getAddress());
        user.setEquipmentInfo(equipment);
        app.getSharedPrefManager().saveUserInfo(user);
        BraceletLink.attach(bracelet);
        BraceletLink.serveOnBind(app, MBluetoothLeService.class);
        return bracelet;
    }

    /** The bracelet bound on the server too, as ScanBindBraceletFrame binds it, so the user the server sends back keeps it. */
    protected Bracelet bindBraceletOnServer(BaseUserInfo user, Bracelet bracelet) throws InterruptedException {
        String number = bracelet.getAddress().replace(":", "");
        assertNull(run(rc -> jobs().handleBank(rc, marks().createHandleBankTaskMark(0, number), number)).ex);
        return bindBracelet(user, bracelet);
    }

    /** A day's steps on the server, as a bracelet sync uploads them. */
    protected void uploadSteps(Calendar on, int steps) throws InterruptedException {
        BluetoothDailyDateInfo day = new BluetoothDailyDateInfo();
        day.setDate(DateTimeUtils.getDateStartTime(on.getTimeInMillis()) * 1000);
        day.setMonth(on.get(Calendar.MONTH) + 1);
        day.setDay(on.get(Calendar.DAY_OF_MONTH));
        day.setInterval(5);
        BluetoothDailyStepDataInfo hour = new BluetoothDailyStepDataInfo();
        hour.setHour(8);
        hour.setDuration(60);
        hour.setSteps(steps);
        day.getDailyDataInfos().add(hour);
        List<BluetoothDailyDateInfo> days = new ArrayList<>(List.of(day));
        assertNull(run(rc -> jobs().syncDailyData(rc, marks().getSyncDailyDataTaskMark(), days, new ArrayList<BluetoothDailyDateInfo>())).ex);
    }

    protected <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app, screen));
    }

    /** Opens a screen with the Intent its caller builds: created, started, resumed, laid out. */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The home screen as SplashFrame opens it for a signed-in user; paused after the test, which stops its bracelet polling. */
    protected MainFrame openHome() {
        Intent intent = new Intent(app, MainFrame.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setPackage(app.getPackageName());
        home = Robolectric.buildActivity(MainFrame.class, intent).setup();
        idle();
        return home.get();
    }

    @After
    public void leaveHome() {
        if (home != null) {
            home.pause();
        }
    }

    /** Waits for the next screen the app starts, checks it is `screen` and opens it with its Intent. */
    protected <T extends Activity> T follow(Class<T> screen) throws InterruptedException {
        return open(screen, next(screen));
    }

    /** Waits for the next screen the app starts and checks it is `screen`; returns its Intent. */
    protected Intent next(Class<? extends Activity> screen) throws InterruptedException {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Hands the result that `screen` finished with back to `caller`, which started it with `request`. */
    protected void handBack(Activity caller, Intent request, Activity screen) {
        assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /** The signed-in user as the server holds it. */
    protected BaseUserInfo serverUser() throws InterruptedException {
        return (BaseUserInfo) run(rc -> jobs().getUserInfo(rc, marks().getUserInfoTaskMark())).value;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Steps a test takes, which may throw. */
    protected interface Steps {
        void run() throws Exception;
    }

    /** Takes the steps with the app pointed at a loopback port where no server listens, then points it back. */
    protected static void withServerDown(Steps steps) throws Exception {
        String host = System.getProperty(AMobService.HOST_PROPERTY);
        System.setProperty(AMobService.HOST_PROPERTY, "http://127.0.0.1:1");
        try {
            steps.run();
        } finally {
            System.setProperty(AMobService.HOST_PROPERTY, host);
        }
    }

    /** Shares `screen` through its toolbar's share sheet to Weibo; checks the sheet closes and the share succeeds. */
    protected void shareToWeibo(Activity screen) throws InterruptedException {
        press(screen, R.id.toolbar_message_menu_icon);
        Dialog sheet = ShadowDialog.getLatestDialog();
        press(sheet.findViewById(R.id.share_weibo_btn));
        waitFor(() -> !sheet.isShowing());
        assertEquals(app.getString(R.string.share_success), latestToast());
    }

    /** Runs the main looper, 100 ms of its clock a turn, while the app's requests run on their threads, until the condition holds. */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        assertTrue(view.performClick());
    }

    /** Taps the view `id` of the screen as a user does (press). */
    protected static void press(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        press(view);
    }

    /**
     * Taps a view as a user does: its window laid out at the screen's size and the view scrolled into sight
     * where it lies in a scroll view, it must show, have a size on screen and carry a word or a picture.
     */
    protected static void press(View view) {
        assertShownToTap(view);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What press checks before its tap: the view shows, on the screen-sized window, with a size and a word or a picture. */
    protected static void assertShownToTap(View view) {
        assertTrue(view + " is hidden", view.isShown());
        layOutWindow(view.getRootView());
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        assertTrue(view + " is not on the screen", onScreen(view));
        assertTrue(view + " shows neither a word nor a picture", wordOrPicture(view));
    }

    /** Draws the screen's window for half a second of frames, so that a pager finishes sliding to the page a tap chose. */
    protected static void settle(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    /** Taps the tab titled `title` in the screen's tab bar and lets the pager slide to its page. */
    protected static void pressTab(Activity activity, int title) {
        press((View) withText(activity.findViewById(R.id.tab_layout_id), activity.getString(title)).getParent());
        settle(activity);
    }

    /** Lays out a window's root at the screen's size, as the window manager does. */
    protected static void layOutWindow(View root) {
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        ViewGroup.LayoutParams params = root.getLayoutParams();
        root.measure(ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0,
                        params == null ? ViewGroup.LayoutParams.MATCH_PARENT : params.width),
                ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY), 0,
                        params == null ? ViewGroup.LayoutParams.MATCH_PARENT : params.height));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    /** Whether some of the view lies inside each of its parents and its window. */
    private static boolean onScreen(View view) {
        Rect seen = new Rect(0, 0, view.getWidth(), view.getHeight());
        if (seen.isEmpty()) {
            return false;
        }
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            View parent = (View) child.getParent();
            seen.offset(child.getLeft() - parent.getScrollX(), child.getTop() - parent.getScrollY());
            if (!seen.intersect(0, 0, parent.getWidth(), parent.getHeight())) {
                return false;
            }
        }
        return true;
    }

    /** Whether the view or a shown view in it carries text, an image or a drawn (not plain colour) background. */
    private static boolean wordOrPicture(View view) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        if (view.getBackground() != null && !(view.getBackground() instanceof ColorDrawable)) {
            return true;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            for (Object drawable : text.getCompoundDrawables()) {
                if (drawable != null) {
                    return true;
                }
            }
            if (text.getText().toString().trim().length() > 0 || text.getHint() != null && text.getHint().length() > 0) {
                return true;
            }
        }
        if (view instanceof CompoundButton && ((CompoundButton) view).getButtonDrawable() != null
                || view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (wordOrPicture(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** A tap on a check box that reacts only while pressed. */
    protected static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertShownToTap(view);
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first shown view under root whose text is `text`, or null. */
    protected static TextView withText(View root, CharSequence text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.toString().equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static TextView withText(Activity activity, CharSequence text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** The row of a RecyclerView under `list` that shows `text`, once the list has loaded it. */
    protected View row(View list, String text) throws InterruptedException {
        waitFor(() -> withText(list, text) != null);
        View view = withText(list, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A small PNG picture, as an operator publishes one. */
    protected static byte[] picture() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        return png.toByteArray();
    }

    /** The page the screen's web view was last asked to load. */
    protected static String loadedUrl(Activity activity) {
        return shadowOf(webView(activity.getWindow().getDecorView())).getLastLoadedUrl();
    }

    private static WebView webView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Long-presses the list row that holds `inRow`, as AbsListView does. */
    protected static void longClickRow(View inRow) {
        View row = inRow;
        while (!(row.getParent() instanceof AbsListView)) row = (View) row.getParent();
        AbsListView list = (AbsListView) row.getParent();
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0));
    }

    /** Measures and lays out a screen, so that its lists make their rows. */
    protected static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * A record as the bracelet's parsers hand it to the sync services, under `kind` ("matchdata",
     * "runningdata"): its start, then two points a minute apart, `northStep` further north each.
     */
    protected static Map<String, Object> braceletRecord(String kind, ZonedDateTime at, int northStep, int steps, int speed) {
        Map<String, Object> data = new HashMap<>();
        data.put("month", at.getMonthValue());
        data.put("day", at.getDayOfMonth());
        data.put("hour", at.getHour());
        data.put("minute", at.getMinute());
        data.put("second", 0);
        data.put("start_longitude", 11640000L);
        data.put("start_latitude", 3990000L);
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("interval_time", 60 * i);
            item.put("interval_longitude", (short) 0);
            item.put("interval_latitude", (short) (northStep * i));
            item.put("step_number", steps);
            item.put("speed", speed);
            items.add(item);
        }
        data.put("items", items);
        Map<String, Object> result = new HashMap<>();
        result.put(kind, data);
        return result;
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
