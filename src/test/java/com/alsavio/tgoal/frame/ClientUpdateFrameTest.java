package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Job 8: the home screen's update check offers a newer client; confirmed, it is downloaded and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class ClientUpdateFrameTest extends ScreenTestSupport {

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
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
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
        File installed = new File(install.getData().getPath());
        waitFor(() -> installed.length() == apk.length);
        assertArrayEquals(apk, Files.readAllBytes(installed.toPath()));
    }
}
