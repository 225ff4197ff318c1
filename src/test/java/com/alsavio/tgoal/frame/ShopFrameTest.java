/*
 * Drives the shop screen: two items are published on the test server, the screen is opened as a
 * new single-top task, and the test waits until its list holds a row past its headers. The
 * banner's first entry and the list's first row each open WebShopFrame, whose loaded URL and
 * serialized item extra are checked. The page's share sheet is then used, and it must close with
 * the success toast.
 */
package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;
import com.alsavio.tgoal.bean.WebItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 50: a published shop item opens its page in WebShopFrame, which offers to share it. */
@RunWith(RobolectricTestRunner.class)
public class ShopFrameTest extends ScreenTestSupport {

    /**
     * Depth-first search for the first ListView, checking a view before its children in order;
     * returns null when the tree holds none. A view that is not a ViewGroup ends the loop at once,
     * because the instanceof test is part of the loop condition.
     */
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
        // The two items differ in their first argument; the assertions below find Cup behind the
        // banner and Boots as the list's first row.
        server.publishShopItem(true, "Cup", "Final tickets", "https://shop.example/cup", picture());
        server.publishShopItem(false, "Boots", "Leather, size 42", "https://shop.example/boots", picture());
        completeUser("Mia");
        // as the settings hub opens it
        Intent intent = new Intent(app, ShopFrame.class);
        intent.setPackage(app.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        ShopFrame shop = open(ShopFrame.class, intent);
        ListView list = listIn(shop.getWindow().getDecorView());
        // Each poll lays the window out, since the ListView only makes child rows once laid out; a
        // child count above the header count means at least one item row exists.
        waitFor(() -> {
            layOutWindow(list.getRootView());
            return list.getChildCount() > list.getHeaderViewsCount();
        });
        ViewGroup banner = shop.findViewById(R.id.shop_banner_view);
        // The first child of the banner's first child is the view pressed to open the first banner
        // entry.
        press(((ViewGroup) banner.getChildAt(0)).getChildAt(0));
        assertEquals("https://shop.example/cup", loadedUrl(follow(WebShopFrame.class)));

        // The first row after the header views, which must be Boots, the item not shown in the
        // banner.
        View item = list.getChildAt(list.getHeaderViewsCount());
        assertTrue(item.isShown());
        // The position comes from the view itself, so the header rows are counted in it.
        list.performItemClick(item, list.getPositionForView(item), 0);
        WebShopFrame page = follow(WebShopFrame.class);
        assertEquals("https://shop.example/boots", loadedUrl(page));
        // what the page's share carries besides the link
        WebItemInfo shared = (WebItemInfo) page.getIntent().getSerializableExtra("m_shop_intent");
        assertEquals("Boots", shared.getTitle());
        assertEquals("Leather, size 42", shared.getContent());
        press(page, R.id.toolbar_message_menu_icon);
        // The share sheet is the latest dialog; pressing its share button must dismiss it and
        // leave the success toast.
        Dialog sheet = ShadowDialog.getLatestDialog();
        press(sheet.findViewById(R.id.share_weibo_btn));
        assertFalse(sheet.isShowing());
        assertEquals(app.getString(R.string.share_success), latestToast());
    }
}
