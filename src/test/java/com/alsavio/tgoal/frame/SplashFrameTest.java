package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;
import com.t.seldetro.util.StorageUtils;
import com.t.seldetro.util.crypto.HashUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/**
 * Job 1: the launch screen routes a user whose profile is complete to the home screen; a published
 * ad, fetched on one launch, shows on the next, and a tap opens the screen its type names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // Fresco decodes into a bitmap it hands BitmapFactory to reuse
public class SplashFrameTest extends ScreenTestSupport {

    @Test
    public void completeUserGoesHomeAndPublishedAdOpensItsScreen() throws Exception {
        server.publishSplashAd(2, "Season records", null, picture());
        completeUser("Kai");
        SplashFrame first = open(SplashFrame.class);
        // Robolectric leaves the window hidden; Fresco fetches only for a drawee on a shown window
        first.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        next(MainFrame.class);
        File ad = new File(StorageUtils.getSplashAdPath(),
                HashUtils.md5Encode(app.getSharedPrefManager().getADInfo().getImageUrl()) + ".jpg");
        waitFor(ad::exists);

        SplashFrame splash = open(SplashFrame.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashFrame.SHOW_DELAY_MS));
        View adImage = splash.findViewById(R.id.splash_frame_ad_iv);
        assertEquals(View.VISIBLE, adImage.getVisibility());
        press(adImage);

        next(MyRecordListFrame.class);
        assertTrue(splash.isFinishing());
    }
}
