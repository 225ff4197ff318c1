/*
 * Tests firmware updates offered when the bracelet settings screen connects. Each test publishes
 * an image on the server, opens SysSettingBraceletFrame for a user with a bound Bracelet, waits
 * for the offer dialog and accepts it through acceptOfferedUpdate. On hardware 1.02 the test
 * checks the image installed on the bracelet itself. On hardware 2.01 it checks the Intent started
 * for DfuService, then sends the DFU progress broadcast itself. Dialogs are found by text on the
 * latest dialog only, so an earlier dialog still showing is not seen.
 */
package com.alsavio.tgoal.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;
import com.alsavio.tgoal.service.DfuService;
import com.alsavio.tgoal.view.area.DownloadingDialog;
import com.tgoal.stub.ble.Bracelet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * Job 60: a newer firmware found on connecting is offered, downloaded and installed, over the app's own
 * protocol (.img) on the first hardware and through Nordic DFU (.zip) on the newer.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateTest extends ScreenTestSupport {

    /**
     * Kept as a constant because the Nordic test compares it with the device address of the
     * started DfuService and puts it into the completion broadcast; the two must match.
     */
    private static final String MAC = "C0:FF:EE:12:34:57";

    /** An image published as `version`, which it carries in its first four bytes. */
    private static byte[] image(String version, int size) {
        // Each byte is filled with (i * 31 + 7) cast to a byte, so it wraps: byte 0 is 7, byte 1
        // is 38, byte 9 is 286 - 256 = 30.
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = (byte) (i * 31 + 7);
        }
        // Overwrites bytes 0 to 3 with the version's bytes; arraycopy throws if the version gives
        // fewer than four bytes or size is below four. "2.41" fills exactly those four.
        System.arraycopy(version.getBytes(), 0, data, 0, 4);
        return data;
    }

    /** The bracelet's settings open, the app connects, finds the published firmware and the user accepts it. */
    private SysSettingBraceletFrame acceptOfferedUpdate(String nickName, Bracelet bracelet) throws Exception {
        // Binding on the server first means the screen finds a saved bracelet to connect to when
        // it opens.
        bindBraceletOnServer(completeUser(nickName), bracelet);
        Intent intent = new Intent(app, SysSettingBraceletFrame.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        SysSettingBraceletFrame settings = open(SysSettingBraceletFrame.class, intent);
        // The offer appears only after the app has connected and compared versions, so the wait
        // polls the latest dialog for the offer's text.
        waitFor(() -> shownDialog(app.getString(R.string.if_start_update_fireware)) != null);
        // shownDialog is called again because the lambda's result is not kept; the positive button
        // accepts the update.
        press(shownDialog(app.getString(R.string.if_start_update_fireware)).findViewById(R.id.positiveButton));
        return settings;
    }

    private Intent dfuStarted() {
        // Returns the first started service whose component is DfuService, or null until the app
        // starts one; the Nordic test polls it.
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            if (DfuService.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    private static Dialog shownDialog(String text) {
        // The latest dialog counts only while it is showing and some view in its window carries
        // the text; otherwise null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && withText(dialog.getWindow().getDecorView(), text) != null ? dialog : null;
    }

    @Test
    public void firstHardwareTakesTheImageOverTheAppsProtocol() throws Exception {
        // The image is 300 bytes with 2.41 in its first four; the same array is later compared
        // byte for byte with what the bracelet installed.
        byte[] image = image("2.41", 300);
        server.publishFirmware(false, "2.41", image);
        // Hardware 1.02, published with false, takes the .img path over the app's own protocol.
        Bracelet bracelet = new Bracelet("T-Goal 3456", "C0:FF:EE:12:34:56", false).setFirmwareVersion("2.40").setHardwareVersion("1.02");
        SysSettingBraceletFrame settings = acceptOfferedUpdate("Hal", bracelet);
        // The update tips dialog shows once the transfer is done, which is when the installed
        // image is checked.
        waitFor(() -> shownDialog(app.getString(R.string.setting_fireware_update_tips)) != null);
        assertArrayEquals(image, bracelet.getInstalledFirmware());

        // reconnected, the restarted bracelet runs 2.41 and no update is offered again
        press(shownDialog(app.getString(R.string.setting_fireware_update_tips)).findViewById(R.id.positiveButton));
        // After the tips dialog is confirmed, the version row showing 2.41 proves the bracelet was
        // reconnected and read again.
        waitFor(() -> "2.41".equals(textOf(settings, R.id.fire_version)));
        long checked = System.currentTimeMillis() + 1000; // the server answers the update check within it
        // Waits one second of wall-clock time, giving a late update check a chance to raise an
        // offer before asserting none.
        waitFor(() -> System.currentTimeMillis() > checked);
        assertNull(shownDialog(app.getString(R.string.if_start_update_fireware)));
    }

    @Test
    public void deniedStorageLeavesNoDialogAndTheUpdateIsOfferedAgain() throws Exception {
        server.publishFirmware(false, "2.41", image("2.41", 300));
        // Write storage is denied before the screen opens, so accepting the offer leads to a
        // permission request instead of a download.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SysSettingBraceletFrame settings = acceptOfferedUpdate("Jon", new Bracelet("T-Goal 3458", "C0:FF:EE:12:34:58", false)
                .setFirmwareVersion("2.40").setHardwareVersion("1.02"));
        ShadowActivity.PermissionsRequest asked = shadowOf(settings).getLastRequestedPermission();
        // The screen's last permission request is answered directly with DENIED, reusing its
        // request code and permissions.
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Lets the main looper run what the denial posted before the dialogs are checked.
        idle();
        // Every dialog shown so far is checked, so a DownloadingDialog left showing fails the
        // test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof DownloadingDialog && dialog.isShowing());
        }

        // the firmware row asks the bracelet's version again, and the update is offered again
        press(settings, R.id.fire_version_lay);
        // A new offer shows that the denial left the update pending rather than dropping it.
        waitFor(() -> shownDialog(app.getString(R.string.if_start_update_fireware)) != null);
    }

    @Test
    public void newerHardwareUpdatesThroughNordicDfu() throws Exception {
        // The same helper builds the zip payload; only its bytes matter, as the file handed to DFU
        // is compared with them.
        byte[] zip = image("2.41", 300);
        server.publishFirmware(true, "2.41", zip);
        acceptOfferedUpdate("Ivy", new Bracelet("T-Goal 3456", MAC, true).setFirmwareVersion("2.40").setHardwareVersion("2.01"));
        // Hardware 2.01, published with true, hands the downloaded file to DfuService instead of
        // sending it itself.
        waitFor(() -> dfuStarted() != null);
        Intent dfu = dfuStarted();
        assertEquals(MAC, dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        // The file path extra must point at a file holding exactly the published bytes.
        assertArrayEquals(zip, Files.readAllBytes(new File(dfu.getStringExtra(DfuBaseService.EXTRA_FILE_PATH)).toPath()));

        // the DFU service reports the update complete
        Intent done = new Intent(DfuBaseService.BROADCAST_PROGRESS);
        done.putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, MAC);
        done.putExtra(DfuBaseService.EXTRA_DATA, DfuBaseService.PROGRESS_COMPLETED);
        // Completion is sent through LocalBroadcastManager with PROGRESS_COMPLETED for MAC, and
        // the completion dialog must follow.
        LocalBroadcastManager.getInstance(app).sendBroadcast(done);
        waitFor(() -> shownDialog(app.getString(R.string.fire_update_complete_title)) != null);
    }
}
