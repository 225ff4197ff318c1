/*
 * Tests of the app's launch under Robolectric, run against a local ApiServer. The server starts
 * once for the class, and the three host properties point at its port. Each test calls
 * startFromSplash, which attaches a Bracelet through BraceletLink, grants permissions, builds
 * SplashFrame, waits for the Intent it starts and builds AccountFrame from that Intent. Tests fill
 * fields through near, which finds a view on the same page as an anchor. waitFor pumps the main
 * looper until the app's background requests have landed. show prints and saves each screen
 * reached.
 */
package com.alsavio.tgoal;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alsavio.tgoal.frame.AccountFrame;
import com.alsavio.tgoal.frame.SplashFrame;
import com.alsavio.tgoal.stub.server.ApiServer;
import com.t.goal.ble.MBluetoothLeService;
import com.tgoal.stub.ble.Bracelet;
import com.tgoal.stub.ble.BraceletLink;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as the README's start command runs it: the replacement server from stubs/ on a free
 * loopback port, the app pointed at it, a bracelet stand-in in reach of the phone's Bluetooth, SplashFrame
 * launched with no user saved. Each screen reached is
 * printed (its texts) and saved as a picture under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer();
        // Port 0 lets the system pick a free port, and getPort reports it afterwards. So the
        // properties below can only be set once start has returned.
        server.start(0);
        // All three hosts get the same loopback base URL, set before any test builds an activity.
        System.setProperty("tgoal.api.host", "http://127.0.0.1:" + server.getPort());
        System.setProperty("tgoal.agps.host", "http://127.0.0.1:" + server.getPort());
        System.setProperty("tgoal.web.host", "http://127.0.0.1:" + server.getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // System properties live for the whole JVM, so clearing them keeps later test classes off
        // the port of a server that has stopped.
        System.clearProperty("tgoal.api.host");
        System.clearProperty("tgoal.agps.host");
        System.clearProperty("tgoal.web.host");
    }

    /** Launcher with no saved user: the splash routes to the account screen. */
    @Test
    public void startEndsOnAccountScreen() throws Exception {
        Activity account = startFromSplash();
        show(account, "start-account");
        // The login button being found shows that the account screen was built with its login
        // page.
        assertNotNull(account.findViewById(R.id.login_btn));
    }

    /** An account registered through the account screen's register tab logs in through its login tab. */
    @Test
    public void registeredAccountLogsIn() throws Exception {
        Activity account = startFromSplash();
        String phone = "13800001234";
        String password = "secret12";

        // Each field is looked up from its tab's button. The same ids, such as user_phone_edit,
        // serve both the register and login pages, so a plain findViewById could return the other
        // tab's field.
        type(account, R.id.regist_btn, R.id.user_phone_edit, phone);
        type(account, R.id.regist_btn, R.id.password_edit, password);
        type(account, R.id.regist_btn, R.id.password_again_edit, password);
        type(account, R.id.regist_btn, R.id.verify, ApiServer.verifyCodeFor(phone));
        near(account, R.id.regist_btn, R.id.regist_btn).performClick();
        final PhoApplication app = (PhoApplication) RuntimeEnvironment.getApplication();
        // Registration finishes off the main thread, and a non-zero id from getUserId_2 is what
        // marks it done.
        waitFor(() -> app.getUserId_2() != 0);

        app.getSharedPrefManager().clearUserInfo();
        type(account, R.id.login_btn, R.id.user_phone_edit, phone);
        type(account, R.id.login_btn, R.id.user_password_edit, password);
        near(account, R.id.login_btn, R.id.login_btn).performClick();
        // Both conditions are needed: the id alone does not mean the next screen has been started.
        waitFor(() -> app.getUserId_2() != 0 && shadowOf(app).peekNextStartedActivity() != null);

        // Unlike the peek used in the wait, getNextStartedActivity removes the Intent from the
        // queue.
        Intent next = shadowOf(app).getNextStartedActivity();
        // classOf resolves the target by name, so the test does not fix which screen login opens.
        Activity after = Robolectric.buildActivity(classOf(next), next).setup().get();
        show(after, "start-after-login");
        assertTrue(app.getSessionId().length() > 0);
    }

    private Activity startFromSplash() throws Exception {
        PhoApplication app = (PhoApplication) RuntimeEnvironment.getApplication();
        // The bracelet is attached and served before SplashFrame is built, because setup() runs
        // the activity through onCreate to onResume in one call.
        BraceletLink.attach(new Bracelet("T-Goal 01", "C0:FF:EE:00:00:01", false)
                .setBattery(80, 0).setFirmwareVersion("2.40").setHardwareVersion("1.02"));
        BraceletLink.serveOnBind(app, MBluetoothLeService.class);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        SplashFrame splash = Robolectric.buildActivity(SplashFrame.class).setup().get();
        show(splash, "start-splash");
        // The next screen may be started after setup() returns, so the looper is pumped until an
        // Intent is queued.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        // With no user saved, the splash must route to AccountFrame.
        assertEquals(AccountFrame.class.getName(), next.getComponent().getClassName());
        // Building AccountFrame with the splash's own Intent keeps any extras the splash put on
        // it.
        return Robolectric.buildActivity(AccountFrame.class, next).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** The view with id `id` in the same page (pager tab) as the view `anchor`. */
    private static View near(Activity activity, int anchor, int id) {
        // Example: anchor regist_btn with id user_phone_edit climbs from the button until an
        // ancestor holds a phone field. That ancestor is the register page, so the login page's
        // field is never returned.
        View page = activity.findViewById(anchor);
        // The climb stops at the top view, whose parent is not a View. If the id is nowhere, the
        // result is null.
        while (page.getParent() instanceof View && page.findViewById(id) == null) {
            page = (View) page.getParent();
        }
        return page.findViewById(id);
    }

    private static void type(Activity activity, int anchor, int id, String text) {
        ((EditText) near(activity, anchor, id)).setText(text);
    }

    /** Runs the main looper, while the app's requests run on their own threads, until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A 20-second wall-clock limit, so a request that never answers fails the test instead of
        // hanging it.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor moves Robolectric's clock 100 ms forward and runs the tasks that fall due.
            // The sleep gives the request threads real time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Prints the texts on screen and saves a picture of it as target/<name>.png. */
    private static void show(Activity activity, String name) throws Exception {
        // Runs pending layout and posted work first, so the texts and the picture show the settled
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(root);
        // A decor view that was never laid out has zero size, so 480 by 800 is used instead.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. FileOutputStream throws if target/ does
        // not exist there.
        File out = new File("target", name + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("   picture: " + out.getPath());
    }

    private static void printTexts(View view) {
        // Both INVISIBLE and GONE views are skipped together with all of their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text are left out of the printout.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
