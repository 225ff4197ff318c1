/*
 * Tests SysSettingBraceletFrame on a bracelet bound on the server. openConnected creates a user,
 * binds a Bracelet with firmware 2.40 and logs in again so the app stores the bracelet. It then
 * waits until the screen shows the version read over the link. Each test drives the screen and
 * checks both the app's saved user and the Bracelet's own state, its restart count and power.
 */
package com.alsavio.tgoal.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.frame.EditEquipmentNameFrame;
import com.t.goal.ble.bean.EquipmentInfo;
import com.tgoal.stub.ble.Bracelet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 59: the bound bracelet managed from its settings screen, as the settings hub opens it. */
@RunWith(RobolectricTestRunner.class)
public class SysSettingBraceletFrameTest extends ScreenTestSupport {

    /**
     * Set by openConnected; tests read its restart count and power state.
     */
    private Bracelet bracelet;

    private SysSettingBraceletFrame openConnected(String nickName, String mac) throws Exception {
        BaseUserInfo user = completeUser(nickName);
        bracelet = bindBraceletOnServer(user,
                new Bracelet("T-Goal 3456", mac, true).setFirmwareVersion("2.40").setHardwareVersion("2.01"));
        assertNull(logIn(user.getUserPhone(), PASSWORD).ex); // the app keeps the bracelet as the server sends it
        Intent intent = new Intent(app, SysSettingBraceletFrame.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        SysSettingBraceletFrame settings = open(SysSettingBraceletFrame.class, intent);
        waitFor(() -> "2.40".equals(textOf(settings, R.id.fire_version))); // connected as the app came to the foreground
        return settings;
    }

    /** A tap on the shown switch; a switch has no click listener, so performClick answers false. */
    private static void pressSwitch(View view) {
        // performClick's result is not asserted because it is false for a switch; only that the
        // view is shown is checked.
        assertShownToTap(view);
        view.performClick();
    }

    private static void confirmDialog() {
        // Confirms the latest dialog's positive button, so that dialog must already be showing.
        press(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
    }

    @Test
    public void versionSwitchRenameAndRestart() throws Exception {
        SysSettingBraceletFrame settings = openConnected("Fay", "C0:FF:EE:12:34:56");
        assertEquals("T-Goal 3456", textOf(settings, R.id.bracelet_name)); // its own name until a rename

        pressSwitch(settings.findViewById(R.id.switchButton));
        // Switching off clears isAdd in the saved user's config.
        waitFor(() -> !app.getSharedPrefManager().getUserInfo().getUserConfig().isAdd());

        press(settings, R.id.bracelet_name_lay);
        EditEquipmentNameFrame edit = follow(EditEquipmentNameFrame.class);
        type(edit, R.id.edit_equipment_name, "B");
        assertFalse(edit.findViewById(R.id.toolbar_edit).isEnabled()); // a name has 2 to 16 characters
        type(edit, R.id.edit_equipment_name, "Blue band");
        press(edit, R.id.toolbar_edit);
        waitFor(edit::isFinishing);
        // The new name is saved on the user's equipment info once the edit screen finishes.
        assertEquals("Blue band", app.getSharedPrefManager().getUserInfo().getEquipmentInfo().getHandEquipName());

        press(settings, R.id.restart);
        waitFor(() -> settings.getString(R.string.setting_restart_restart_device_success).equals(latestToast()));
        // The bracelet counts exactly one restart.
        assertEquals(1, bracelet.getRestarts());
    }

    @Test
    public void powerOffThenUnbind() throws Exception {
        SysSettingBraceletFrame settings = openConnected("Gus", "C0:FF:EE:12:34:57");

        press(settings, R.id.close);
        confirmDialog();
        // Power-off is checked on the bracelet itself before the toast and the hidden switch.
        waitFor(() -> !bracelet.isPoweredOn());
        waitFor(() -> settings.getString(R.string.setting_close_device_success_tips).equals(latestToast()));
        waitFor(() -> !settings.findViewById(R.id.switchButton).isShown()); // hidden with its row while disconnected

        // Here toolbar_edit unbinds: after confirmation the screen finishes, the saved MAC is null
        // or empty and no device stays connected.
        press(settings, R.id.toolbar_edit);
        confirmDialog();
        waitFor(settings::isFinishing);
        EquipmentInfo equipment = app.getSharedPrefManager().getUserInfo().getEquipmentInfo();
        assertTrue(equipment.getMac() == null || equipment.getMac().isEmpty());
        assertFalse(app.isConnectDevice());
    }
}
