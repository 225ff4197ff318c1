/*
 * Drives the account settings screen, with English stored, into the language list, then picks
 * Traditional Chinese and saves it. It then checks that the same settings screen and an About
 * screen opened later both show their labels in that language. The settings activity is built
 * through an ActivityController so that one instance can be paused and resumed after the list
 * closes. The About screen is opened only afterwards, to show the choice also reaches screens
 * built after the change.
 */
package com.alsavio.tgoal.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.ScreenTestSupport;
import com.alsavio.tgoal.setting.SysSettingAboutFrame;
import com.alsavio.tgoal.setting.SysSettingAccountFrame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 55: the language picked in the account settings changes the app's texts. */
@RunWith(RobolectricTestRunner.class)
public class LanguageListFrameTest extends ScreenTestSupport {

    @Test
    public void pickedLanguageChangesTheTexts() throws Exception {
        completeUser("Lin");
        // Storing en first fixes the English label checked next, and makes the English row the
        // language the list already holds.
        app.getSharedPrefManager().saveAppLanguage("en");
        ActivityController<SysSettingAccountFrame> settings = Robolectric
                .buildActivity(SysSettingAccountFrame.class, new Intent(app, SysSettingAccountFrame.class)).setup();
        assertEquals("Update Password", textOf(settings.get(), R.id.update_pass_lay));

        press(settings.get(), R.id.language_lay);
        LanguageListFrame languages = follow(LanguageListFrame.class);
        press(languages, R.id.language_en_lay);
        assertFalse("the stored language can't be saved again", languages.findViewById(R.id.toolbar_edit).isEnabled());
        press(languages, R.id.language_tw_lay);
        press(languages, R.id.toolbar_edit);
        assertTrue(languages.isFinishing());

        // The settings screen goes through pause and resume, as it would when the list on top of
        // it finishes, before its labels are read again.
        settings.pause().resume();
        assertEquals("修改密碼", textOf(settings.get(), R.id.update_pass_lay));
        assertEquals("繁體中文", textOf(settings.get(), R.id.language));
        SysSettingAboutFrame about = open(SysSettingAboutFrame.class, new Intent(app, SysSettingAboutFrame.class));
        assertEquals("聯絡我們", textOf(about, R.id.connect_us_lay));   // a label the layout holds
    }
}
