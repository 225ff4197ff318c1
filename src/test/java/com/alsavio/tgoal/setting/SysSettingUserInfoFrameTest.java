/*
 * Tests the profile screen opened as the settings hub opens it. Each edit goes through its own
 * screen or dialog, and the result is checked on the saved user and on the server's copy from
 * serverUser. pickBirthday sets the three wheels, and pickArea walks the country, city and
 * district lists through pickRow. The avatar path picks an image and passes each result back with
 * handBack. Other tests cover a day past a month's end, a picture deleted before cropping, and an
 * area saved with the server down.
 */
package com.alsavio.tgoal.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.alsavio.tgoal.MediaStoreProvider;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.frame.EditUserNameFrame;
import com.alsavio.tgoal.frame.EditUserSexFrame;
import com.alsavio.tgoal.frame.ModifyAreaCityFrame;
import com.alsavio.tgoal.frame.ModifyAreaCountryFrame;
import com.alsavio.tgoal.frame.ModifyAreaRegionFrame;
import com.alsavio.tgoal.frame.RegistFootballerInfoFrame;
import com.alsavio.tgoal.util.DateTimeUtils;
import com.alsavio.tgoal.view.NumberPickerView;
import com.alsavio.tgoal.view.avatar.AvatarCropActivity;
import com.alsavio.tgoal.view.main.MainGallery;
import com.solladex.imageselector.ImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Job 54: the profile edited from settings (birthday, sex, name, area, football data, avatar) reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class SysSettingUserInfoFrameTest extends ScreenTestSupport {

    @Test
    public void editedProfileReachesServer() throws Exception {
        completeUser("Sam");
        // Registers a cache image with the media store so the selector grid lists it.
        MediaStoreProvider.register().addImage(app.getCacheDir(), "me.png");
        ActivityController<SysSettingUserInfoFrame> controller = openProfile();
        SysSettingUserInfoFrame frame = controller.get();

        // Year 1988, month index 1 and day index 2 give 1988-02-03, since both indices count from
        // zero.
        pickBirthday(frame, 1988, 1, 2);
        waitFor(() -> "1988-02-03".equals(textOf(frame, R.id.user_bir)));
        idle();

        press(frame, R.id.user_sex_lay);
        EditUserSexFrame sex = follow(EditUserSexFrame.class);
        // The woman choice reaches the server as sex 0.
        press(sex, R.id.woman_lay);
        press(sex, R.id.toolbar_edit);
        waitFor(sex::isFinishing);
        idle();

        press(frame, R.id.user_nick_lay);
        EditUserNameFrame name = follow(EditUserNameFrame.class);
        type(name, R.id.edit_user_name, "Samuel");
        press(name, R.id.toolbar_edit);
        waitFor(name::isFinishing);
        idle();

        ModifyAreaRegionFrame region = pickArea(frame);
        press(region, R.id.toolbar_edit);
        waitFor(region::isFinishing);
        idle();

        press(frame, R.id.player_info);
        // Weight is set with setSelection(80 - 15): position 65 holds 80 because the values start
        // at 15, and the server later holds weight 80.
        RegistFootballerInfoFrame football = follow(RegistFootballerInfoFrame.class);
        ((MainGallery) football.findViewById(R.id.user_weight)).setSelection(80 - 15);
        idle();
        press(football, R.id.ok_btn);
        waitFor(football::isFinishing);
        idle();

        press(frame, R.id.user_icon_lay);
        Intent pick = next(ImageSelectorActivity.class);
        ImageSelectorActivity selector = open(ImageSelectorActivity.class, pick);
        ((GridView) selector.findViewById(com.solladex.imageselector.R.id.grid)).performItemClick(null, 1, 1);
        // The grid item at position 1 is clicked, and handBack hands the selector's result to the
        // profile screen, which then starts the cropper.
        handBack(frame, pick, selector);
        Intent crop = next(AvatarCropActivity.class);
        AvatarCropActivity cropper = open(AvatarCropActivity.class, crop);
        press(cropper, R.id.done);
        handBack(frame, crop, cropper);
        // The avatar counts as uploaded once the saved user's avatar URL is no longer empty.
        waitFor(() -> !app.getSharedPrefManager().getUserInfo().getAvatatUrl().isEmpty());

        // The name row is read only after a pause and resume of the screen.
        controller.pause().resume();
        assertEquals("Samuel", textOf(frame, R.id.user_nick));
        BaseUserInfo held = serverUser();
        assertEquals("Samuel", held.getNickName());
        // The server keeps the birthday in seconds: the milliseconds from timeFormat divided by
        // 1000.
        assertEquals(DateTimeUtils.timeFormat("1988-02-03") / 1000, held.getBirthday());
        assertEquals(0, held.getSex());
        // These are the ids of the picked province, city and district.
        assertEquals(33, held.getProvinceId());
        assertEquals(3302, held.getCityId());
        assertEquals(330205, held.getRegionId());
        assertEquals(80, held.getWeight());
        // The avatar URL points at the test server's address.
        assertTrue(held.getAvatatUrl().startsWith("http://127.0.0.1:" + server.getPort()));
    }

    @Test
    public void dayPastMonthEndStaysInMonth() throws Exception {
        completeUser("Leap");
        SysSettingUserInfoFrame frame = openProfile().get();
        // Day index 30 is the 31st day, past the end of February 1988, so the day stays in the
        // month as the 29th.
        pickBirthday(frame, 1988, 1, 30);
        assertEquals("1988-02-29", textOf(frame, R.id.user_bir));
        long leapDay = DateTimeUtils.timeFormat("1988-02-29") / 1000;
        // The save is asynchronous, so the saved user's birthday is polled before the server's
        // copy is read.
        waitFor(() -> app.getSharedPrefManager().getUserInfo().getBirthday() == leapDay);
        assertEquals(leapDay, serverUser().getBirthday());
    }

    @Test
    public void vanishedPictureIsReported() throws Exception {
        completeUser("Pic");
        File picture = MediaStoreProvider.register().addImage(app.getCacheDir(), "gone.png");
        SysSettingUserInfoFrame frame = openProfile().get();
        press(frame, R.id.user_icon_lay);
        Intent pick = next(ImageSelectorActivity.class);
        ImageSelectorActivity selector = open(ImageSelectorActivity.class, pick);
        // The picture is deleted after the selector has opened, so the crop cannot read it and the
        // failure toast shows.
        assertTrue(picture.delete());
        ((GridView) selector.findViewById(com.solladex.imageselector.R.id.grid)).performItemClick(null, 1, 1);
        handBack(frame, pick, selector);
        Intent crop = next(AvatarCropActivity.class);
        handBack(frame, crop, open(AvatarCropActivity.class, crop));
        assertEquals(frame.getString(R.string.crop__update_fail), latestToast());
    }

    @Test
    public void areaSaveWithNetworkDownIsReported() throws Exception {
        completeUser("Offline");
        SysSettingUserInfoFrame frame = openProfile().get();
        ModifyAreaRegionFrame region = pickArea(frame);
        // With the server down the save fails: the progress dialog closes, the network failure
        // toast shows and the district screen stays open.
        withServerDown(() -> {
            press(region, R.id.toolbar_edit);
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        });
        assertEquals(app.getString(R.string.network_failed_tips), latestToast());
        assertFalse(region.isFinishing());
    }

    /** The profile screen, opened as the settings hub opens it. */
    private ActivityController<SysSettingUserInfoFrame> openProfile() {
        Intent intent = new Intent(app, SysSettingUserInfoFrame.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // setup runs the screen through create, start and resume before it is returned.
        return Robolectric.buildActivity(SysSettingUserInfoFrame.class, intent).setup();
    }

    /** Picks 浙江省 宁波市 江北区 from the profile's area row; returns the district screen, its choice not yet saved. */
    private ModifyAreaRegionFrame pickArea(Activity frame) throws InterruptedException {
        press(frame, R.id.user_area_lay);
        pickRow(follow(ModifyAreaCountryFrame.class), "浙江省");
        pickRow(follow(ModifyAreaCityFrame.class), "宁波市");
        ModifyAreaRegionFrame region = follow(ModifyAreaRegionFrame.class);
        pickRow(region, "江北区");
        return region;
    }

    /** Picks a birthday on the dialog's wheels: the year, the month's index and the day's index. */
    private void pickBirthday(Activity frame, int year, int monthIndex, int dayIndex) {
        press(frame, R.id.user_bir_lay);
        // The year wheel's value is the year less 1936, so 1988 is 52; month and day are set by
        // index.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPickerView) dialog.findViewById(R.id.wheel_year)).setValue(year - 1936);
        ((NumberPickerView) dialog.findViewById(R.id.wheel_month)).setValue(monthIndex);
        ((NumberPickerView) dialog.findViewById(R.id.wheel_day)).setValue(dayIndex);
        press(dialog.findViewById(R.id.birth_confirm));
    }

    /** A tap on the area list's row that shows `text`. */
    private void pickRow(Activity screen, String text) {
        ListView list = listIn(screen.getWindow().getDecorView());
        assertNotNull(list);
        // Only rows currently laid out as children are searched, so a row scrolled off the list is
        // not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (withText(row, text) != null) {
                // Child index i maps to adapter position firstVisiblePosition + i.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
        }
        // No laid-out row showed the text.
        throw new AssertionError("no row " + text);
    }

    /**
     * A depth-first search of the view tree that returns the first ListView met, or null when
     * there is none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
