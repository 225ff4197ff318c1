package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;
import com.alsavio.tgoal.bean.WebItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

/** Job 52: a tapped push notification, broadcast as the push service does, opens the screen it names over the one shown. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest extends ScreenTestSupport {

    @Test
    public void openedNotificationOpensItsPage() throws Exception {
        completeUser("Ola");
        // the user reads a shop item's page, as the shop opens it, when the push comes
        WebItemInfo boots = new WebItemInfo();
        boots.setUrl("https://shop.example/boots");
        open(WebShopFrame.class, new Intent(app, WebShopFrame.class).putExtra("m_shop_intent", boots));
        WebShopFrame page = pushShopPage();
        assertEquals("https://shop.example/socks", loadedUrl(page));
        // a share from it reaches the page below too, which never shared
        shareFrom(page);
    }

    @Test
    public void shareFromAPushedPageLeavesTheSharingScreensBelowStanding() throws Exception {
        completeUser("Pia");
        // screens with a share of their own that a push may lie over; none of them shared
        open(SportWeekFrame.class);
        open(SportMonthFrame.class);
        open(UserInfoPreviewFrame.class);
        open(RunningDetailFrame.class);
        shareFrom(pushShopPage());
    }

    private WebShopFrame pushShopPage() throws InterruptedException {
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        opened.addCategory(app.getPackageName());
        opened.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "New socks");
        opened.putExtra(JPushInterface.EXTRA_ALERT, "In the shop now");
        opened.putExtra(JPushInterface.EXTRA_EXTRA, "{\"message_type\":3,\"param_url\":\"https://shop.example/socks\"}");
        app.sendBroadcast(opened);
        idle();
        return follow(WebShopFrame.class);
    }

    private void shareFrom(WebShopFrame page) {
        press(page, R.id.toolbar_message_menu_icon);
        Dialog sheet = ShadowDialog.getLatestDialog();
        press(sheet.findViewById(R.id.share_weibo_btn));
        assertFalse(sheet.isShowing());
        assertEquals(app.getString(R.string.share_success), latestToast());
    }
}
