package com.alsavio.tgoal.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alsavio.tgoal.bean.ClientUpdateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The update check offers a release newer than the installed version (48). */
@RunWith(RobolectricTestRunner.class)
public class ClientUpdateJobTest extends ServerJobSupport {

    @Test
    public void newerReleaseIsOffered() throws Exception {
        server.publishClient(49, "2.9.12", "Faster sync", false, new byte[]{1, 2, 3});

        Outcome checked = run(rc -> jobs().checkClientUpdate(rc, marks().createClientUpdateTaskMark(true)));

        assertNull(checked.ex);
        ClientUpdateInfo info = (ClientUpdateInfo) checked.value;
        assertEquals("Faster sync", info.getContent());
        assertTrue(info.getDownloadUrl().startsWith("http://127.0.0.1:" + server.getPort() + "/files/"));
    }
}
