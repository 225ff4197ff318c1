package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.KeyEvent;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.setting.SysSettingFrame;
import com.alsavio.tgoal.view.main.MainGallery;
import com.tgoal.stub.ble.Bracelet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: the home screen shows the bracelet's connection and battery, and its gallery opens the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class MainFrameTest extends ScreenTestSupport {

    @Test
    public void tapConnectsTheBraceletAndShowsItsBattery() throws Exception {
        // the app starts with no bracelet on this phone; the account's bracelet comes with the user's data
        BaseUserInfo user = completeUser("Bea");
        open(SplashFrame.class);
        next(MainFrame.class);
        bindBraceletOnServer(user, new Bracelet("T-Goal 8B21", "C0:FF:EE:12:34:56", false).setBattery(64, 0));
        // first run: the home screen leaves the bracelet to the user until the guide has been seen
        MainFrame home = openHome();
        assertEquals(home.getString(R.string.main_connect_bracelet_action), textOf(home, R.id.connect_state));

        press(home, R.id.connect_state);
        assertEquals(home.getString(R.string.device_connecting), textOf(home, R.id.connect_state));
        waitFor(() -> "64%".equals(textOf(home, R.id.battery_state)));
        assertEquals(home.getString(R.string.main_connected_bracelet_state), textOf(home, R.id.connect_state));
    }

    @Test
    public void galleryItemsOpenTheirScreens() throws Exception {
        completeUser("Ada");
        app.getSharedPrefManager().showGuideFrame(true, 1);
        MainFrame home = openHome();
        MainGallery gallery = home.findViewById(R.id.gallery);
        int[] icons = {R.id.bottom_user, R.id.bottom_rank, R.id.bottom_record, R.id.bottom_match, R.id.bottom_team,
                R.id.bottom_daily, R.id.bottom_friend, R.id.bottom_setting};
        Class<?>[] screens = {UserInfoPreviewFrame.class, MyRankFrame.class, MyRecordListFrame.class, CreateMatchFrame.class,
                MyTeamFrame.class, SportModeFrame.class, UserFriendsFrame.class, SysSettingFrame.class};
        for (int i = 0; i < icons.length; i++) {
            press(home, icons[i]);
            gallery.performItemClick(gallery.getSelectedView(), i, i);
            next(screens[i].asSubclass(Activity.class));
        }
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(home.getString(R.string.press_next_quit_client), latestToast()); // one Back only warns
        assertFalse(home.isFinishing());
    }
}
