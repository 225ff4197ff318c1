package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.Map;

/** Job 8: the home screen's update check offers a newer client; confirmed, it is downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class ClientUpdateFrameTest extends ScreenTestSupport {

    /** FileProvider keeps the folders it resolved for the life of the process; each test here has a new data folder. */
    @Before
    public void forgetFileProviderFolders() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void newerClientIsDownloadedAndInstalled() throws Exception {
        byte[] apk = "the 2.9.12 client".getBytes();
        server.publishClient(49, "2.9.12", "Faster sync", false, apk);
        completeUser("Dan");
        app.getSharedPrefManager().showGuideFrame(true, 1);
        openHome();

        ClientUpdateFrame update = follow(ClientUpdateFrame.class);
        assertEquals("Faster sync", textOf(update, R.id.update_content));
        press(update, R.id.confirm);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // from Android 7 the installer may only be handed a content uri that it is allowed to read
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(apk, installed(install));
        assertTrue(update.isFinishing());
    }

    @Test
    public void forcedUpdateOfferedAgainIsDownloadedAgain() throws Exception {
        byte[] apk = "the 3.0.0 client".getBytes();
        server.publishClient(50, "3.0.0", "Must have", true, apk);
        completeUser("Eve");
        app.getSharedPrefManager().showGuideFrame(true, 1);
        openHome();

        ClientUpdateFrame update = follow(ClientUpdateFrame.class);
        press(update, R.id.confirm);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        shadowOf(app).getNextStartedActivity();

        // the same offer on a new screen, as after the screen is recreated
        ClientUpdateFrame again = open(ClientUpdateFrame.class, update.getIntent());
        press(again, R.id.confirm);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        // the first download's file stands at full size until the new one is written over it
        waitFor(() -> installed(install).length == apk.length);
        assertArrayEquals(apk, installed(install));
    }

    /** The apk as the installer reads it through the uri it is handed. */
    private byte[] installed(Intent install) {
        try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
