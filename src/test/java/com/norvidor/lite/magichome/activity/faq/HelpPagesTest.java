/*
 * Walks the help screens by tapping rows and launching the intent each tap produced, so the test
 * follows the app's own navigation. The four item rows must each open ProblemItemActivity with the
 * matching title and text strings. The configuration row opens ConfigProblemActivity, whose three
 * rows open ShowHtmlActivity on one bundled HTML asset with different hash routes. For each route
 * the test also reads that asset and checks it holds a matching element id.
 */
package com.norvidor.lite.magichome.activity.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Each help row opens its own topic: the first the configuration topics, whose rows open the bundled
 * configuration pages (ordinary, AP, batch), the others their own text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class HelpPagesTest {

    /** Taps the row and returns the screen it opens, started with the intent the row gave. */
    private static Activity open(Activity from, int row) {
        // The id is looked up in the given activity, so problem_layout0 taps the config row on the
        // help screen and the first config topic on the config screen.
        from.findViewById(row).performClick();
        // getNextStartedActivity consumes the recorded intent, so each tap is read once; the new
        // screen is built from that same intent so its extras reach it.
        Intent next = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) classOf(next);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // A component name that resolves to no class fails the test as an assertion instead of
            // an unchecked exception.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.title_view)).getText().toString();
    }

    @Test
    public void eachRowOpensItsTopic() throws Exception {
        Activity help = Robolectric.buildActivity(ProblemActivity.class).setup().get();
        int[] itemRows = {R.id.problem_layout1, R.id.problem_layout2, R.id.problem_layout3, R.id.problem_layout4};
        int[] itemTitles = {R.string.str_problem_title_1, R.string.str_problem_title_2, R.string.str_problem_title_3,
                R.string.str_problem_title_4};
        int[] itemTexts = {R.string.str_problem_text_1, R.string.str_problem_text_2, R.string.str_problem_text_3,
                R.string.str_problem_text_4};
        for (int i = 0; i < itemRows.length; i++) {
            Activity item = open(help, itemRows[i]);
            assertEquals(ProblemItemActivity.class, item.getClass());
            assertEquals(help.getString(itemTitles[i]), title(item));
            assertEquals(help.getString(itemTexts[i]),
                    ((TextView) item.findViewById(R.id.problem_text)).getText().toString());
        }

        Activity config = open(help, R.id.problem_layout0);
        assertEquals(ConfigProblemActivity.class, config.getClass());
        int[] configRows = {R.id.problem_layout0, R.id.problem_layout1, R.id.problem_layout2};
        int[] configTitles = {R.string.str_config_problem_title_0, R.string.str_config_problem_title_1,
                R.string.str_config_problem_title_2};
        String[] routes = {"#/ordinary", "#/ap", "#/batch"};
        for (int i = 0; i < configRows.length; i++) {
            Activity page = open(config, configRows[i]);
            assertEquals(ShowHtmlActivity.class, page.getClass());
            assertEquals(help.getString(configTitles[i]), title(page));
            String url = shadowOf((WebView) page.findViewById(R.id.my_webview)).getLastLoadedUrl();
            // All three pages load the same asset and differ only in the hash route.
            assertEquals("file:///android_asset/privacy/html/index.html" + routes[i], url);
            String asset = url.substring("file:///android_asset/".length(), url.indexOf('#'));
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
                String html = new String(in.readAllBytes(), "UTF-8");
                // The route without its leading # must appear as an id attribute; for #/ap that is
                // id="/ap".
                assertTrue("the page has the section " + routes[i],
                        html.contains("id=\"" + routes[i].substring(1) + "\""));
            }
        }
    }
}
