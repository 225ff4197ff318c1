/*
 * Publishes one activity on the test server and opens the activity list as the team page's banner
 * does. It then taps the activity's row and checks that the web page screen it starts loads the
 * activity's URL under the activity's name as title.
 */
package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 46: a published team activity is listed and opens its page in WebShopFrame. */
@RunWith(RobolectricTestRunner.class)
public class ActivityInfoListFrameTest extends ScreenTestSupport {

    @Test
    public void activityOpensItsPage() throws Exception {
        server.publishActivity("Summer cup", "https://events.example/summer-cup", false, picture());
        completeUser("Noa");
        // as the team page's activity banner opens it
        Intent intent = new Intent(app, ActivityInfoListFrame.class);
        intent.setPackage(app.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ActivityInfoListFrame screen = open(ActivityInfoListFrame.class, intent);
        press(row(screen.getWindow().getDecorView(), "Summer cup"));

        // follow takes the screen the tap started; its URL and toolbar title both come from the
        // published activity.
        WebShopFrame page = follow(WebShopFrame.class);
        assertEquals("https://events.example/summer-cup", loadedUrl(page));
        assertEquals("Summer cup", textOf(page, R.id.toolbar_title));
    }
}
