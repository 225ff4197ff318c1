/*
 * Signs up a new phone and opens the footballer form, then turns its weight, height and number
 * galleries to 72 kg, 181 cm and number 7. It picks a position on RegistUserPositionFrame and
 * hands that screen's result back by hand. Saving leads to MainFrame, and the user read back from
 * the server must hold the same values.
 */
package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.view.main.MainGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: weight, height, number and position (RegistUserPositionFrame) reach the server, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class RegistFootballerInfoFrameTest extends ScreenTestSupport {

    @Test
    public void footballDataReachesServer() throws Exception {
        signUp(newPhone(), PASSWORD);
        Intent intent = new Intent(app, RegistFootballerInfoFrame.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        RegistFootballerInfoFrame frame = open(RegistFootballerInfoFrame.class, intent);
        // the galleries list 15.. kg, 50.. cm and numbers from 1
        ((MainGallery) frame.findViewById(R.id.user_weight)).setSelection(72 - 15);
        ((MainGallery) frame.findViewById(R.id.user_stature)).setSelection(181 - 50);
        ((MainGallery) frame.findViewById(R.id.user_number)).setSelection(7 - 1);
        // Idling lets the gallery selections reach the form before the button state is read.
        idle();

        assertFalse(frame.findViewById(R.id.ok_btn).isEnabled());   // no position yet
        press(frame, R.id.position_layout);
        Intent positions = next(RegistUserPositionFrame.class);
        RegistUserPositionFrame positionFrame = open(RegistUserPositionFrame.class, positions);
        tap(positionFrame, R.id.dmf);
        press(positionFrame, R.id.ok_btn);
        // The position screen runs separately, so handBack delivers its result to the form that
        // started it with the positions intent.
        handBack(frame, positions, positionFrame);
        assertEquals(frame.getString(R.string.dmf_english_text), textOf(frame, R.id.positionOne));
        press(frame, R.id.ok_btn);
        next(MainFrame.class);

        BaseUserInfo held = serverUser();
        assertEquals(72, held.getWeight());
        assertEquals(181, held.getStature());
        assertEquals(7, held.getTeamNo());
        // Picking dmf is expected to store position 4, held as a string.
        assertEquals("4", held.getPosition());
    }
}
