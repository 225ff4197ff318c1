package com.alsavio.tgoal.setting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;
import com.tgoal.stub.ble.Bracelet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 61: the app binds the Bluetooth service and connects the saved bracelet when it starts, and
 * connects it again when the user comes back to the app after the link was lost.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothServiceTest extends ScreenTestSupport {

    @Test
    public void reconnectsTheSavedBraceletWhenTheAppComesBack() throws Exception {
        Bracelet bracelet = bindBraceletOnServer(completeUser("Jo"),
                new Bracelet("T-Goal 3456", "C0:FF:EE:12:34:56", true).setFirmwareVersion("2.40").setHardwareVersion("2.01"));
        Intent intent = new Intent(app, SysSettingBraceletFrame.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<SysSettingBraceletFrame> screen = Robolectric.buildActivity(SysSettingBraceletFrame.class, intent).setup();
        SysSettingBraceletFrame settings = screen.get();
        waitFor(app::isConnectDevice);

        press(settings, R.id.restart); // the bracelet restarts and the link is lost
        waitFor(() -> !app.isConnectDevice());
        screen.pause().stop();
        screen.restart().resume();
        waitFor(app::isConnectDevice);
        waitFor(() -> settings.getString(R.string.setting_device_connected_mark).equals(textOf(settings, R.id.device_status)));
        assertEquals(1, bracelet.getRestarts());
    }
}
