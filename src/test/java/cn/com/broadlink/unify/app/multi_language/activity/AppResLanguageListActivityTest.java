/*
 * Writes an English strings file to disk, marks English as the system language and French as the
 * user's chosen language, then drives the language list screen. Tapping the first row selects the
 * entry with an empty language code. Confirming through the title bar's button and the dialog's
 * yes button then applies it. The assertions check the stored follow-system choice, the current
 * language and one of its texts, the restart intent to LoadingActivity, that the screen is
 * finishing, and that no French resource file exists.
 */
package cn.com.broadlink.unify.app.multi_language.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.ui.BLBaseApplication;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.LoadingActivity;
import cn.com.broadlink.unify.libs.multi_language.AppI18NLanguageHelper;
import cn.com.broadlink.unify.libs.multi_language.AppI18NResFolder;
import cn.com.broadlink.unify.libs.multi_language.AppI18NResourceServicer;
import cn.com.broadlink.unify.libs.multi_language.data.AppResLanguageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A user who chose French goes back to following the system (English, whose texts are on
 * the phone): the choice is kept, the English texts are switched in and the app restarts through
 * the loading screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BLBaseApplication.class)
public class AppResLanguageListActivityTest {

    @Test
    public void followSystemSwitchesToTheSystemLanguageAndRestarts() throws Exception {
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        // The file goes where AppI18NResFolder keeps a language's texts, so switching to English
        // finds them on disk.
        File en = new File(AppI18NResFolder.languageResPath("en"), AppI18NResFolder.STRINGS_FILE);
        en.getParentFile().mkdirs();
        Files.write(en.toPath(), "{\"common_general_button_cancel\":\"Cancel\"}".getBytes(StandardCharsets.UTF_8));
        AppI18NLanguageHelper.info().setSystemLanguage("en");
        AppResLanguageInfo french = new AppResLanguageInfo();
        french.setLanguage("fr");
        french.setName("Francais");
        AppI18NLanguageHelper.info().setAppLanguage(false, french);

        // setup() takes the activity through create, start and resume. Idling the main looper then
        // lets the list fill.
        AppResLanguageListActivity screen = Robolectric.buildActivity(AppResLanguageListActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Two rows, with French selected because it is the stored choice.
        assertEquals(2, screen.mAppResLanguageListAdapter.getItemCount());
        assertEquals("fr", screen.mAppResLanguageListAdapter.getSelectedLanguage().getLanguage());

        // The RecyclerView must be measured and laid out, here in a 1000×2000 box, before
        // findViewHolderForAdapterPosition can return a holder to click.
        screen.mLanguageRView.measure(0, 0);
        screen.mLanguageRView.layout(0, 0, 1000, 2000);
        // Row 0 holds the entry with an empty language code, which the later assertions show to
        // mean "follow the system".
        screen.mLanguageRView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("", screen.mAppResLanguageListAdapter.getSelectedLanguage().getLanguage());
        ((ViewGroup) screen.findViewById(R.id.title_bar_right)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.com.broadlink.uiwidget.R.id.dialog_yes).performClick();
        // Runs the work posted by the confirmation before anything is checked.
        ShadowLooper.idleMainLooper();

        assertTrue(AppI18NLanguageHelper.info().followSystem());
        assertEquals("en", AppI18NResourceServicer.getInstance().curLanguage());
        assertEquals("Cancel", AppI18NResourceServicer.getInstance().text("common_general_button_cancel"));
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // French was only chosen, never downloaded here, so there is no French file.
        assertFalse(AppI18NResourceServicer.getInstance().resourceFileExists("fr"));
    }
}
