/*
 * Opens the password-reset screen with a phone, a new password typed twice and an SMS code,
 * presses reset, and checks the result by logging in against the server. With the right code only
 * the new password works afterwards; with a wrong code the screen stays open and the old password
 * still works.
 */
package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: a forgotten password reset with the SMS code; a wrong code is refused with its message. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordFrameTest extends ScreenTestSupport {

    /** The screen as the login tab's "forgot password" opens it, filled in. */
    private FindPasswordFrame fillIn(String phone, String password, String code) {
        Intent intent = new Intent(app, FindPasswordFrame.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(app.getPackageName());
        FindPasswordFrame screen = open(FindPasswordFrame.class, intent);
        type(screen, R.id.user_phone_edit, phone);
        type(screen, R.id.password_edit, password);
        // The same password goes into both fields, so only the code can make the reset fail.
        type(screen, R.id.password_again_edit, password);
        type(screen, R.id.verify, code);
        return screen;
    }

    @Test
    public void newPasswordLogsInAndOldOneNoMore() throws Exception {
        String phone = newPhone();
        signUp(phone, PASSWORD);
        FindPasswordFrame screen = fillIn(phone, "renewed9", verifyCode(phone));

        press(screen, R.id.find_pass_btn);

        // The reset completes asynchronously, so the test waits for the screen to finish before
        // reading the toast.
        waitFor(screen::isFinishing);
        assertEquals(app.getString(R.string.find_pass_success), latestToast());
        assertNull(logIn(phone, "renewed9").ex);
        assertNotNull(logIn(phone, PASSWORD).ex);
    }

    @Test
    public void wrongCodeIsRefusedWithItsMessage() throws Exception {
        String phone = newPhone();
        signUp(phone, PASSWORD);
        // Picks a code that cannot match: if the real code is 0000 the test sends 1111, otherwise
        // it sends 0000.
        FindPasswordFrame screen = fillIn(phone, "renewed9", "0000".equals(verifyCode(phone)) ? "1111" : "0000");

        press(screen, R.id.find_pass_btn);

        // The refusal shows this exact text as a toast; the test waits for it because the reply
        // arrives asynchronously.
        waitFor(() -> "验证码错误".equals(latestToast()));
        assertFalse(screen.isFinishing());
        assertNull(logIn(phone, PASSWORD).ex);
    }
}
