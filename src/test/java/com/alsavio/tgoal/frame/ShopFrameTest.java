package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 50: a published shop item opens its page in WebShopFrame, which offers to share it. */
@RunWith(RobolectricTestRunner.class)
public class ShopFrameTest extends ScreenTestSupport {

    private static ListView listIn(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void itemOpensItsPageAndShares() throws Exception {
        server.publishShopItem(false, "Boots", "https://shop.example/boots", picture());
        completeUser("Mia");
        // as the settings hub opens it
        Intent intent = new Intent(app, ShopFrame.class);
        intent.setPackage(app.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        ShopFrame shop = open(ShopFrame.class, intent);
        ListView list = listIn(shop.getWindow().getDecorView());
        waitFor(() -> list.getChildCount() > list.getHeaderViewsCount());
        View item = list.getChildAt(list.getHeaderViewsCount());
        list.performItemClick(item, list.getPositionForView(item), 0);

        WebShopFrame page = follow(WebShopFrame.class);
        assertEquals("https://shop.example/boots", loadedUrl(page));
        click(page, R.id.toolbar_message_menu_icon);
        // the stand-in ShareSDK reaches no platform: the share fails
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.share_weibo_btn).performClick());
        idle();
        assertEquals(app.getString(R.string.share_fail), latestToast());
    }
}
