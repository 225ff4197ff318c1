package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alsavio.tgoal.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.JPushInterface;

/** Job 52: a tapped push notification, broadcast as the push service does, opens the screen it names. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest extends ScreenTestSupport {

    @Test
    public void openedNotificationOpensItsPage() throws Exception {
        completeUser("Ola");
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        opened.addCategory(app.getPackageName());
        opened.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "New boots");
        opened.putExtra(JPushInterface.EXTRA_ALERT, "In the shop now");
        opened.putExtra(JPushInterface.EXTRA_EXTRA, "{\"message_type\":3,\"param_url\":\"https://shop.example/boots\"}");
        app.sendBroadcast(opened);
        idle();

        WebShopFrame page = follow(WebShopFrame.class);
        assertEquals("https://shop.example/boots", loadedUrl(page));
    }
}
