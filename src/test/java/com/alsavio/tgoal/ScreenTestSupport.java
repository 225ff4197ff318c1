package com.alsavio.tgoal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.CourtInfoItem;
import com.alsavio.tgoal.bean.CreateCourtResult;
import com.alsavio.tgoal.bean.Location;
import com.alsavio.tgoal.bean.MatchInfoItem;
import com.alsavio.tgoal.frame.MainFrame;
import com.t.goal.ble.bean.EquipmentInfo;
import com.alsavio.tgoal.service.ServerJobSupport;
import com.seldetro.data.ResultReceiver;
import com.t.goal.ble.MBluetoothLeService;
import com.tgoal.stub.ble.Bracelet;
import com.tgoal.stub.ble.BraceletLink;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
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

    /** A tap on a check box that reacts only while pressed. */
    protected static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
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

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
