/*
 * Tests the settings hub and the account screen, each opened with the same Intent the app builds.
 * The hub test checks the user's profile fields and opens each row's screen in turn. It then binds
 * a bracelet through the request layer and reopens the hub to measure the bracelet row under
 * native graphics. The account test changes the phone through a verify code, then changes the
 * password. It checks which phone and password logins the server accepts, then logs out to
 * AccountFrame.
 */
package com.alsavio.tgoal.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.frame.AccountFrame;
import com.alsavio.tgoal.frame.ShopFrame;
import com.alsavio.tgoal.frame.UpdatePassWordFrame;
import com.alsavio.tgoal.frame.UpdateUserPhoneFrame;
import com.alsavio.tgoal.frame.UseHelpArticleFrame;
import com.zbar.lib.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 53 and 56: the settings hub and its rows; the account settings: phone, password, log out. */
@RunWith(RobolectricTestRunner.class)
public class SysSettingFramesTest extends ScreenTestSupport {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured as drawn, so the rows' widths are real
    public void hubShowsTheUserAndEachRowOpensItsScreen() throws Exception {
        completeUser("Ines");
        SysSettingFrame hub = open(SysSettingFrame.class, startedFromApp(SysSettingFrame.class));
        // These values come from the user completeUser made; with no bracelet bound, the bind row
        // shows its unbound text.
        assertEquals("Ines", textOf(hub, R.id.user_name));
        assertEquals("10", textOf(hub, R.id.user_team_number));
        assertEquals("LB", textOf(hub, R.id.positionOne));
        assertEquals("No bracelet bound", textOf(hub, R.id.bindState));

        // Rows are tapped in turn on the same hub; rowOpens idles after each so the next tap is
        // taken.
        rowOpens(hub, R.id.user_info_lay, SysSettingUserInfoFrame.class);
        rowOpens(hub, R.id.bind_state_lay, CaptureActivity.class);
        rowOpens(hub, R.id.wechat_sport, UseHelpArticleFrame.class);
        rowOpens(hub, R.id.main_shop_lay, ShopFrame.class);
        rowOpens(hub, R.id.setting_set_lay, SysSettingAccountFrame.class);
        rowOpens(hub, R.id.setting_about_us, SysSettingAboutFrame.class);
        // bound as ScanBindBraceletFrame binds it, the bracelet's row shows its name, whole on one line beside its labels
        assertNull(run(rc -> jobs().handleBank(rc, marks().createHandleBankTaskMark(0, "C0FFEE123456"), "C0FFEE123456")).ex);
        // A fresh hub is opened so it reads the bracelet bound just above.
        TextView bracelet = (TextView) open(SysSettingFrame.class, startedFromApp(SysSettingFrame.class)).findViewById(R.id.bracelet_bind_status_s);
        // The whole window is laid out so the text view has a real width before its line count is
        // read.
        layOutWindow(bracelet.getRootView());
        assertEquals("T-Goal 3456", bracelet.getText().toString());
        assertEquals(1, bracelet.getLineCount());
    }

    @Test
    public void phoneAndPasswordAreChangedThenTheUserLogsOut() throws Exception {
        BaseUserInfo user = completeUser("Jon");
        String oldPhone = user.getUserPhone();
        SysSettingAccountFrame account = open(SysSettingAccountFrame.class, startedFromApp(SysSettingAccountFrame.class));
        // The mask keeps the first three characters and everything from index 7: 13800001234 shows
        // as 138****1234.
        assertEquals(oldPhone.substring(0, 3) + "****" + oldPhone.substring(7), textOf(account, R.id.update_phone));

        press(account, R.id.update_phone_lay);
        UpdateUserPhoneFrame phone = follow(UpdateUserPhoneFrame.class);
        String newPhone = newPhone();
        type(phone, R.id.user_mobile, newPhone);
        // The code request must be answered before the code is typed; verifyCode gives the
        // server's code for the new number.
        press(phone, R.id.vercode_btn);
        waitFor(() -> "Code sent".equals(latestToast()));
        // A wrong password with a valid code is refused, and the screen stays open for a retry.
        type(phone, R.id.user_pass, "wrong999");
        type(phone, R.id.verify, verifyCode(newPhone));
        press(phone, R.id.update_btn);
        waitFor(() -> "密码错误".equals(latestToast()));
        assertFalse("a refused change keeps the screen open", phone.isFinishing());
        type(phone, R.id.user_pass, PASSWORD);
        press(phone, R.id.update_btn);
        waitFor(phone::isFinishing);
        assertEquals(newPhone, app.getSharedPrefManager().getUserInfo().getUserPhone());

        press(account, R.id.update_pass_lay);
        UpdatePassWordFrame password = follow(UpdatePassWordFrame.class);
        type(password, R.id.user_pass_old, PASSWORD);
        type(password, R.id.user_pass_new, "abc"); // shorter than the login screen takes
        type(password, R.id.user_pass_new_ag, "abc");
        // The button stays disabled for a too-short new password and for mismatched entries; it
        // works once both entries match.
        assertFalse(password.findViewById(R.id.update_btn).isEnabled());
        type(password, R.id.user_pass_new, "newpass9");
        type(password, R.id.user_pass_new_ag, "newpass8");
        assertFalse(password.findViewById(R.id.update_btn).isEnabled());
        type(password, R.id.user_pass_new_ag, "newpass9");
        press(password, R.id.update_btn);
        waitFor(password::isFinishing);
        // Of the three tries, only the new phone with the new password logs in; logIn settles
        // pending tasks around each try.
        assertNotNull(logIn(oldPhone, "newpass9").ex);
        assertNotNull(logIn(newPhone, PASSWORD).ex);
        assertNull(logIn(newPhone, "newpass9").ex);

        press(account, R.id.login_out);
        // Confirming logout leads to AccountFrame and leaves user id 0.
        press(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        next(AccountFrame.class);
        idle();
        assertEquals(0, app.getUserId_2());
    }

    /** A tap on the row opens the screen. */
    private void rowOpens(Activity screen, int row, Class<? extends Activity> opened) throws InterruptedException {
        // Taps the row and checks that the next started activity is the expected screen.
        press(screen, row);
        next(opened);
        idle(); // butterknife takes the next click once the main looper has turned

    }

    /** the Intent MainFrame and SysSettingFrame build for a settings screen */
    private Intent startedFromApp(Class<? extends Activity> screen) {
        // An explicit Intent with the app's package and NEW_TASK | SINGLE_TOP, matching how the
        // app opens these screens.
        Intent intent = new Intent(app, screen);
        intent.setPackage(app.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }
}
