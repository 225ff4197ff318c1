/*
 * Walks a new user through the profile form and on to the footballer form, setting nickname,
 * avatar, birthday, sex and area, then reads the user back from the server to check each value. A
 * second test shows a nickname already held by another user being refused. The editors run as
 * separate activities and the pickers as dialogs, so each result is returned by hand with handBack
 * or confirmed in the latest dialog. Calls to idle let the form's queued work run before the next
 * step. The form is built through an ActivityController so the same instance can be paused and
 * resumed after the name editor closes.
 */
package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.MediaStoreProvider;
import com.alsavio.tgoal.ScreenTestSupport;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.util.DateTimeUtils;
import com.alsavio.tgoal.view.NumberPickerView;
import com.alsavio.tgoal.view.avatar.AvatarCropActivity;
import com.alsavio.tgoal.view.wheel.WheelView;
import com.solladex.imageselector.ImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 5: the profile a new user completes (nickname, avatar, birthday, sex, area) reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class RegistUserInfoFrameTest extends ScreenTestSupport {

    @Test
    public void profileReachesServer() throws Exception {
        signUp(newPhone(), PASSWORD);
        // A media store provider holding one image is registered so the image selector has a
        // picture to offer for the avatar.
        MediaStoreProvider gallery = MediaStoreProvider.register();
        gallery.addImage(app.getCacheDir(), "face.png");
        Intent intent = new Intent(app, RegistUserInfoFrame.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ActivityController<RegistUserInfoFrame> controller = Robolectric.buildActivity(RegistUserInfoFrame.class, intent).setup();
        RegistUserInfoFrame frame = controller.get();

        press(frame, R.id.user_name);
        EditUserNameFrame edit = follow(EditUserNameFrame.class);
        type(edit, R.id.edit_user_name, "Mia");
        press(edit, R.id.toolbar_edit);
        waitFor(edit::isFinishing);
        // The form goes through pause and resume, as on return from the editor, before its name
        // field is checked.
        controller.pause().resume();
        assertEquals("Mia", textOf(frame, R.id.user_name));

        press(frame, R.id.user_icon);
        Intent pick = next(ImageSelectorActivity.class);
        ImageSelectorActivity selector = open(ImageSelectorActivity.class, pick);
        GridView grid = selector.findViewById(com.solladex.imageselector.R.id.grid);
        grid.performItemClick(null, 1, 1);   // the camera cell comes first
        handBack(frame, pick, selector);
        Intent crop = next(AvatarCropActivity.class);
        AvatarCropActivity cropper = open(AvatarCropActivity.class, crop);
        // Cropping is confirmed and its result handed back; the uploaded avatar is checked on the
        // server at the end.
        press(cropper, R.id.done);
        handBack(frame, crop, cropper);

        press(frame, R.id.user_birth);
        // The year wheel counts from 1936 and month and day from zero, so 54, 4 and 6 give 1990,
        // May and the 7th, shown as 1990-05-07.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPickerView) dialog.findViewById(R.id.wheel_year)).setValue(1990 - 1936);
        ((NumberPickerView) dialog.findViewById(R.id.wheel_month)).setValue(4);
        ((NumberPickerView) dialog.findViewById(R.id.wheel_day)).setValue(6);
        press(dialog.findViewById(R.id.birth_confirm));
        idle();   // the screen's clicks are debounced until the looper turns
        assertEquals("1990-05-07", textOf(frame, R.id.user_birth));

        press(frame, R.id.user_sex);
        dialog = ShadowDialog.getLatestDialog();
        ((NumberPickerView) dialog.findViewById(R.id.pick_sex)).setValue(0);
        // Sex value 0, the first choice, is what the server is expected to hold afterwards.
        press(dialog.findViewById(R.id.birth_confirm));
        idle();

        // the picker opens at the default area (11, 1101, 110101); the user turns it to the next province
        press(frame, R.id.user_area);
        dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.pick_province)).setCurrentItem(1);
        // Moving the province to index 1 gives province 31, city 3101 and region 310101, whose
        // names the field shows at once, before idling.
        press(dialog.findViewById(R.id.birth_confirm));
        assertEquals("上海市上海市黄浦区", textOf(frame, R.id.user_area));
        idle();

        press(frame, R.id.next_btn);
        RegistFootballerInfoFrame football = follow(RegistFootballerInfoFrame.class);
        press(football, R.id.position_layout);
        Intent positions = next(RegistUserPositionFrame.class);
        RegistUserPositionFrame positionFrame = open(RegistUserPositionFrame.class, positions);
        tap(positionFrame, R.id.cf);
        press(positionFrame, R.id.ok_btn);
        handBack(football, positions, positionFrame);
        press(football, R.id.ok_btn);
        next(MainFrame.class);

        BaseUserInfo held = serverUser();
        assertEquals("Mia", held.getNickName());
        // The avatar URL must point at the local test server's address and port, showing the image
        // was uploaded there.
        assertTrue(held.getAvatatUrl().startsWith("http://127.0.0.1:" + server.getPort()));
        // The server holds the birthday in seconds, so the millisecond value from
        // DateTimeUtils.timeFormat is divided by 1000.
        assertEquals(DateTimeUtils.timeFormat("1990-05-07") / 1000, held.getBirthday());
        assertEquals(0, held.getSex());
        assertEquals(31, held.getProvinceId());
        assertEquals(3101, held.getCityId());
        assertEquals(310101, held.getRegionId());
    }

    @Test
    public void takenNicknameIsRefused() throws Exception {
        // Ana is completed first so the nickname is already taken when a newly signed up user
        // tries it.
        completeUser("Ana");
        signUp(newPhone(), PASSWORD);
        Intent intent = new Intent(app, EditUserNameFrame.class);
        intent.setPackage(app.getPackageName());
        EditUserNameFrame edit = open(EditUserNameFrame.class, intent);
        type(edit, R.id.edit_user_name, "Ana");
        press(edit, R.id.toolbar_edit);
        // The refusal shows as a toast with that text, the editor stays open and the server keeps
        // a different name.
        waitFor(() -> "昵称已被使用".equals(latestToast()));
        assertFalse(edit.isFinishing());
        assertNotEquals("Ana", serverUser().getNickName());
    }
}
