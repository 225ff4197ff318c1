package com.alsavio.tgoal.frame;

import com.alsavio.tgoal.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the launch screen routes a user whose profile is complete to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashFrameTest extends ScreenTestSupport {

    @Test
    public void completeUserGoesHome() throws Exception {
        completeUser("Kai");
        open(SplashFrame.class);
        next(MainFrame.class);
    }
}
