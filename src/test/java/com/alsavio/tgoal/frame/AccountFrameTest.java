/*
 * Drives the account screen's two tabs through Robolectric against the test server and checks
 * three refusals: a wrong password, an unreachable server and a wrong SMS code. Each test opens
 * the screen with openAccount, fills one tab's fields through typeOnTab, presses that tab's button
 * and waits for the expected toast. Refusal is then checked through what did not happen: the app
 * holds no user id, no next screen was started, or the phone still cannot log in.
 */
package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 2 and 3, the refusals (AppStartTest logs in and registers): a wrong password and a wrong SMS
 * code are refused with the server's message, and the account screen stays.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFrameTest extends ScreenTestSupport {

    /** The account screen as SplashFrame opens it. */
    private AccountFrame openAccount() {
        Intent intent = new Intent(app, AccountFrame.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setPackage(app.getPackageName());
        return open(AccountFrame.class, intent);
    }

    /** The view `id` on the tab whose button is `tabButton` (both tabs share the field ids). */
    private static View onTab(Activity activity, int tabButton, int id) {
        View page = activity.findViewById(tabButton);
        // Both tabs reuse the same field ids, so a search from the activity would find the first
        // tab's field. Climbing from the tab's own button to the first ancestor that holds the id
        // keeps the lookup on that tab.
        while (page.findViewById(id) == null) {
            page = (View) page.getParent();
        }
        return page.findViewById(id);
    }

    private static void typeOnTab(Activity activity, int tabButton, int id, String text) {
        ((TextView) onTab(activity, tabButton, id)).setText(text);
    }

    @Test
    public void wrongPasswordIsRefusedWithItsMessage() throws Exception {
        String phone = newPhone();
        signUp(phone, PASSWORD);
        AccountFrame account = openAccount();

        typeOnTab(account, R.id.login_btn, R.id.user_phone_edit, phone);
        typeOnTab(account, R.id.login_btn, R.id.user_password_edit, "wrong123");
        press(onTab(account, R.id.login_btn, R.id.login_btn));

        waitFor(() -> "密码错误".equals(latestToast()));
        // A user id of 0 means no login was stored, and no started activity means the screen did
        // not move on.
        assertEquals(0, app.getUserId_2());
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void unreachableServerIsToldAsANetworkError() throws Exception {
        withServerDown(() -> {
            AccountFrame account = openAccount();
            typeOnTab(account, R.id.login_btn, R.id.user_phone_edit, newPhone());
            typeOnTab(account, R.id.login_btn, R.id.user_password_edit, PASSWORD);
            press(onTab(account, R.id.login_btn, R.id.login_btn));

            waitFor(() -> app.getString(R.string.network_failed_tips).equals(latestToast()));
        });
    }

    @Test
    public void wrongCodeIsRefusedAndNoAccountMade() throws Exception {
        String phone = newPhone();
        AccountFrame account = openAccount();
        pressTab(account, R.string.regist_title);

        typeOnTab(account, R.id.regist_btn, R.id.user_phone_edit, phone);
        typeOnTab(account, R.id.regist_btn, R.id.password_edit, PASSWORD);
        typeOnTab(account, R.id.regist_btn, R.id.password_again_edit, PASSWORD);
        // Any code other than the one sent will do: if verifyCode gives 0000 the test types 1111,
        // otherwise it types 0000.
        typeOnTab(account, R.id.regist_btn, R.id.verify, "0000".equals(verifyCode(phone)) ? "1111" : "0000");
        press(onTab(account, R.id.regist_btn, R.id.regist_btn));

        waitFor(() -> "验证码错误".equals(latestToast()));
        assertEquals(0, app.getUserId_2());
        // Logging in with the same phone and password still fails, so registration created no
        // account.
        assertNotNull(logIn(phone, PASSWORD).ex);
    }
}
