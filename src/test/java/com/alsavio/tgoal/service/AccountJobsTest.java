package com.alsavio.tgoal.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alsavio.tgoal.frame.AccountFrame;
import com.t.seldetro.service.AMobService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

/**
 * Account failures against the stand-in server that no screen test reaches: an ended session, no
 * server. (Register, log in and a wrong password: AppStartTest and frame.AccountFrameTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends ServerJobSupport {

    @Test
    public void endedSessionOpensTheLoginScreen() throws Exception {
        signUp("13800003456", "secret1");
        String oldSession = app.getSessionId();
        // the same account logs in again (as from another phone): the first session ends
        assertNull(logIn("13800003456", "secret1").ex);
        app.getSharedPrefManager().saveSession(oldSession);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what was started before
        }

        Outcome info = run(rc -> jobs().getUserInfo(rc, marks().getUserInfoTaskMark()));

        assertEquals(-13, info.ex.getExCode());
        boolean loginOpened = false;
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            loginOpened |= AccountFrame.class.getName().equals(started.getComponent().getClassName());
        }
        assertTrue(loginOpened);
    }

    @Test
    public void unreachableServerEndsInActionException() throws Exception {
        int deadPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        String host = System.getProperty(AMobService.HOST_PROPERTY);
        System.setProperty(AMobService.HOST_PROPERTY, "http://127.0.0.1:" + deadPort);
        try {
            Outcome login = logIn("13800004567", "secret1");

            assertNotNull(login.ex);
            assertNull(login.value);
            assertEquals(2, login.mark.getTaskStatus());
        } finally {
            System.setProperty(AMobService.HOST_PROPERTY, host);
        }
    }
}
