/*
 * Checks the about pages and the voice-assistant list under Robolectric. The version test follows
 * AboutActivity's app-information click into AppInformationActivity, polls with waitFor until the
 * licence id held by CloudStore shows, and then checks the text copied to the clipboard. The
 * assistant test clicks each row, builds the ThirdShowImageActivity it started from the captured
 * intent, and checks both the asset address its WebView loaded and that assertPageShipped can read
 * that asset.
 */
package com.norvidor.lite.magichome.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.store.CloudStore;

/**
 * The about page shows the app's version; its app information adds the SDK licence and copies both; the
 * voice-assistant list opens each assistant's bundled how-to page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class AboutPagesTest {

    /**
     * Polls the condition, draining the main looper before each check so that callbacks posted
     * from other threads run, and sleeps 20 ms between rounds; it returns false after timeoutMs
     * rather than throwing, so callers assert on the result.
     */
    private static boolean waitFor(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void aboutShowsTheAppVersion() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("2.2.7", ((TextView) about.findViewById(R.id.version_text)).getText().toString());

        about.findViewById(R.id.app_information_layout).performClick();
        // Robolectric only records the started intent, so the test builds the next screen from it
        // itself.
        Intent next = shadowOf(about).getNextStartedActivity();
        AppInformationActivity info = Robolectric.buildActivity(AppInformationActivity.class, next).setup().get();
        TextView licence = info.findViewById(R.id.background_yun);
        String licenceId = CloudStore.get().licenseId;
        // The licence text arrives later than setup, so it is polled for up to 5 s rather than
        // read once.
        assertEquals(true, waitFor(() -> licenceId.equals(licence.getText().toString()), 5000));
        assertEquals("2.2.7", ((TextView) info.findViewById(R.id.app_version)).getText().toString());

        info.findViewById(R.id.copy_info).performClick();
        ClipboardManager clipboard = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        // The expected clip is the version label, a colon and the version, a space, then the
        // licence label, a colon and the licence id.
        assertEquals(info.getString(R.string.str_app_version) + ":2.2.7 " + info.getString(R.string.str_background_yun)
                + ":" + licenceId, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void eachAssistantOpensItsPage() {
        ThirdMainActivity voice = Robolectric.buildActivity(ThirdMainActivity.class).setup().get();
        int[] rows = {R.id.third_Google, R.id.third_Alexa, R.id.third_tianmao};
        // Parallel to rows: index i pairs a row with the asset path its page must load.
        String[] pages = {"privacy/html/index.html#/google", "privacy/html/index.html#/alexa", "privacy/tmall/index.html"};
        for (int i = 0; i < rows.length; i++) {
            voice.findViewById(rows[i]).performClick();
            Intent next = shadowOf(voice).getNextStartedActivity();
            ThirdShowImageActivity page = Robolectric.buildActivity(ThirdShowImageActivity.class, next).setup().get();
            assertEquals("file:///android_asset/" + pages[i],
                    shadowOf((WebView) page.findViewById(R.id.my_webview)).getLastLoadedUrl());
            assertPageShipped(page, pages[i]);
        }
        // the IFTTT row is shown but opens nothing; the page opened under its name is shipped too
        voice.findViewById(R.id.third_ifttt).performClick();
        assertEquals(null, shadowOf(voice).getNextStartedActivity());
        // The IFTTT row started nothing, so the page's intent is built by hand, carrying only the
        // title the row would name.
        Intent ifttt = new Intent().putExtra("INTENT_TITLE", voice.getString(R.string.str_third_ifttt));
        ThirdShowImageActivity page = Robolectric.buildActivity(ThirdShowImageActivity.class, ifttt).setup().get();
        assertEquals("file:///android_asset/privacy/ifttt_en.html",
                shadowOf((WebView) page.findViewById(R.id.my_webview)).getLastLoadedUrl());
        assertPageShipped(page, "privacy/ifttt_en.html");
    }

    private static void assertPageShipped(Context context, String page) {
        // Drops the fragment: "privacy/html/index.html#/google" gives "privacy/html/index.html",
        // and a path without "#" stays whole.
        String file = page.split("#")[0];
        try (java.io.InputStream in = context.getAssets().open(file)) {
            // read() returns -1 on an empty file, so an asset that opens but is empty also fails.
            assertEquals(true, in.read() >= 0);
        } catch (java.io.IOException e) {
            // A missing asset becomes a test failure naming the file, not a test error.
            throw new AssertionError("not among the assets: " + file, e);
        }
    }
}
