/*
 * Tests the about and contact screens, each opened with the same Intent the settings screens
 * build. The first test publishes a newer client on the server and checks the version row. It then
 * follows the update screen and sends feedback, whose recorded form fields are read back from the
 * server. The second test attaches a nearby Bracelet to the BLE link and checks the dial Intent.
 * It then taps a hidden spot five times to reveal the bracelet scan and copies the found address
 * to the clipboard.
 */
package com.alsavio.tgoal.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;
import com.alsavio.tgoal.frame.ClientUpdateFrame;
import com.alsavio.tgoal.frame.ContactUsFrame;
import com.alsavio.tgoal.frame.ScanBluetoothMacListFrame;
import com.alsavio.tgoal.frame.SettingFeedBackFrame;
import com.tgoal.stub.ble.Bracelet;
import com.tgoal.stub.ble.BraceletLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

/** Job 57: about (version, update check), contact us (dial; five taps → a bracelet's MAC copied), feedback. */
@RunWith(RobolectricTestRunner.class)
public class SysSettingAboutFrameTest extends ScreenTestSupport {

    @Test
    public void aboutShowsTheVersionOffersTheUpdateAndSendsFeedback() throws Exception {
        completeUser("Lea");
        // Published build 2.9.12 is newer than the 2.9.11 the version row shows, so tapping the
        // row opens ClientUpdateFrame.
        server.publishClient(49, "2.9.12", "Faster sync", false, new byte[]{1, 2, 3});
        SysSettingAboutFrame about = open(SysSettingAboutFrame.class, startedFromApp(SysSettingAboutFrame.class));
        assertEquals("2.9.11", textOf(about, R.id.version));

        press(about, R.id.version_lay);
        next(ClientUpdateFrame.class);
        idle();

        press(about, R.id.feedback);
        SettingFeedBackFrame feedback = follow(SettingFeedBackFrame.class);
        type(feedback, R.id.edit_content, "Sync is slow");
        // Text alone leaves commit disabled; choosing firmware_index then lets the commit through,
        // and the server records it with type 2.
        assertFalse(feedback.findViewById(R.id.commit).isEnabled());
        press(feedback, R.id.firmware_index);
        idle();
        press(feedback, R.id.commit);
        waitFor(feedback::isFinishing);
        assertEquals("Feedback sent", latestToast());
        // The first feedback entry the server recorded, as form field names mapped to values.
        Map<String, String> sent = server.getFeedback().get(0);
        assertEquals("2", sent.get("type"));
        assertEquals("Sync is slow", sent.get("message"));
    }

    @Test
    public void contactUsDialsAndFiveTapsLeadToABraceletsMac() throws Exception {
        completeUser("Max");
        Bracelet nearby = new Bracelet("T-Goal 0B01", "C0:00:00:00:0B:01", true);
        // Attaching the bracelet to the link lets the later scan find its address.
        BraceletLink.attach(nearby);
        ContactUsFrame contact = open(ContactUsFrame.class, startedFromApp(ContactUsFrame.class));

        assertEquals("555-0100", textOf(contact, R.id.dialingPhone));   // the row shows the number it dials
        press(contact, R.id.dialingPhone);
        // The tap starts an ACTION_DIAL activity carrying the row's number as a tel: URI.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-0100", dial.getDataString());
        idle();

        // Before each of the five taps the scan row is still GONE; it is checked as shown only
        // after the fifth.
        for (int i = 0; i < 5; i++) {
            assertEquals(View.GONE, contact.findViewById(R.id.scanBracelet).getVisibility());
            press(contact, R.id.press_test);
            idle();
        }
        assertEquals("Scan bracelets and copy a MAC", textOf(contact, R.id.scanBracelet));
        press(contact, R.id.scanBracelet);
        ScanBluetoothMacListFrame scan = follow(ScanBluetoothMacListFrame.class);
        waitFor(() -> withText(scan, nearby.getAddress()) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31)); // the scan ends after 30 s
        // Copy is pressed once the scan has ended; the clipboard then holds the bracelet's address
        // and a toast confirms it.
        press(withText(scan, "Copy"));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(nearby.getAddress(), clipboard.getText().toString());
        assertEquals("Copy succeeded", latestToast());
    }

    /** the Intent SysSettingFrame and SysSettingAboutFrame build for these screens */
    private Intent startedFromApp(Class<?> screen) {
        // An explicit Intent with the app's package and NEW_TASK | SINGLE_TOP, so the screens open
        // as the app starts them.
        Intent intent = new Intent(app, screen);
        intent.setPackage(app.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }
}
