package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;
import com.t.goal.ble.MBluetoothLeService;
import com.tgoal.stub.ble.Bracelet;
import com.tgoal.stub.ble.BraceletLink;
import com.zbar.lib.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Job 58: with no bracelet, the home screen's bracelet row opens the scanner, which leads to the list of
 * bracelets nearby that the server lets the user bind; the chosen one is connected and found, and its
 * button confirms the binding.
 */
@RunWith(RobolectricTestRunner.class)
public class BindBraceletTest extends ScreenTestSupport {

    @Before
    public void pauseEndlessAnimations() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void scannedListThenTheBraceletsButtonBindsIt() throws Exception {
        completeUser("Eve");
        app.getSharedPrefManager().showGuideFrame(true, 1);
        Bracelet bracelet = new Bracelet("T-Goal 3456", "C0:FF:EE:12:34:56", false);
        BraceletLink.attach(bracelet);
        BraceletLink.serveOnBind(app, MBluetoothLeService.class);
        MainFrame home = openHome();
        assertEquals(home.getString(R.string.device_un_bank_mark), textOf(home, R.id.connect_state));

        press(home, R.id.connect_state);
        CaptureActivity scanner = follow(CaptureActivity.class);
        BluetoothDeviceListFrame list = follow(BluetoothDeviceListFrame.class);
        waitFor(() -> withText(list, list.getString(R.string.bind_device)) != null);
        assertTrue(withText(list, "T-Goal 3456") != null);
        // after 30 s the scan ends and the toolbar offers to scan again
        waitFor(() -> list.findViewById(R.id.flash_text) != null && list.findViewById(R.id.flash_text).getVisibility() == View.VISIBLE);
        press(withText(list, list.getString(R.string.bind_device)));

        ScanBindBraceletFrame bind = follow(ScanBindBraceletFrame.class);
        waitFor(() -> bracelet.getFindValue() == 1);
        idle();
        bracelet.pressButton(2);
        waitFor(bind::isFinishing);
        assertTrue(list.isFinishing() && scanner.isFinishing());
        assertEquals("C0:FF:EE:12:34:56", app.getSharedPrefManager().getUserInfo().getEquipmentInfo().getMac());
    }
}
