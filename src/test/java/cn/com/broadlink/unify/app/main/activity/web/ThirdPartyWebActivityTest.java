/*
 * Builds ThirdPartyWebActivity with no extras and checks the URL it picks, then polls until the
 * web view has been given that URL, since the load completes asynchronously. The browser button is
 * checked through the ACTION_VIEW intent Robolectric records. File upload is checked through the
 * page's CameraWebChromeClient: the test passes a recording callback and image-only chooser
 * parameters, answers the chooser request the client starts with a picked picture, and checks that
 * the callback got exactly that URI. The second test checks that the camera capture offered inside
 * the chooser writes to a content URI.
 */
package cn.com.broadlink.unify.app.main.activity.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;

import androidx.core.content.FileProvider;

import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.unify.app.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import start.ShadowARouterClassUtils;

/**
 * The in-app shop page opens in the Cordova web view, can be handed to the phone's browser,
 * and a picture the page asks for (file upload) comes back to the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowARouterClassUtils.class)
public class ThirdPartyWebActivityTest {

    /**
     * A local functional interface, so waitFor can take a lambda.
     */
    private interface Condition {
        boolean met();
    }

    /**
     * Polls for up to 20 seconds. Each round fails the test once the deadline has passed, runs
     * pending main-looper tasks, then sleeps 50 ms so work on other threads can progress. A
     * condition already met returns at once without idling.
     */
    private static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.met()) {
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void shopPageLoadsOpensInTheBrowserAndGetsAnUploadedPicture() throws Exception {
        final ThirdPartyWebActivity activity = Robolectric.buildActivity(ThirdPartyWebActivity.class).setup().get();
        assertTrue(activity.mLoadUrl.contains("/appfront/h5/"));
        assertTrue(activity.mLoadUrl.contains("_shop.html"));
        // The last loaded URL equals mLoadUrl only once the load has been handed to the web view.
        waitFor(() -> activity.mLoadUrl.equals(shadowOf(activity.mSystemWebView).getLastLoadedUrl()));
        // The browser button's guide is shown once.
        assertTrue(BLPreferencesUtils.getBoolean(activity, ThirdPartyWebActivity.SHOW_BROWSER_GUIDE, false));

        // Robolectric records the browser intent instead of leaving the app, so the next started
        // activity can be inspected.
        activity.mRightBtn.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(activity.mLoadUrl), browser.getData());

        // The page's file input: a chooser (gallery or camera) opens, the picked picture goes back.
        final List<Uri[]> delivered = new ArrayList<>();
        // Under the WebChromeClient contract, returning true means the client takes the request
        // and will call the callback itself.
        assertTrue(activity.mCameraWebChromeClient.onShowFileChooser(activity.mSystemWebView,
                value -> delivered.add(value), new WebChromeClient.FileChooserParams() {
                    @Override
                    public int getMode() {
                        return MODE_OPEN;
                    }

                    @Override
                    public String[] getAcceptTypes() {
                        return new String[]{"image/*"};
                    }

                    @Override
                    public boolean isCaptureEnabled() {
                        return false;
                    }

                    @Override
                    public CharSequence getTitle() {
                        return null;
                    }

                    @Override
                    public String getFilenameHint() {
                        return null;
                    }

                    @Override
                    public Intent createIntent() {
                        return null;
                    }
                }));
        // The client starts its chooser for a result, and Robolectric keeps the intent together
        // with its request code.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CameraWebChromeClient.RESULTCODE_FILECHOOSER, chooser.requestCode);
        Uri picture = Uri.parse("content://media/external/images/1");
        // receiveResult delivers the chooser's answer to the activity as if the chooser had
        // returned, with the picture as the result data; the callback must then have been called
        // exactly once with that one URI.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(1, delivered.size());
        assertArrayEquals(new Uri[]{picture}, delivered.get(0));
    }

    @Test
    public void fileChoosersCameraWritesToAContentUri() throws Exception {
        // FileProvider keeps each authority's folders for the process; each test has folders of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so reflection makes it reachable; clearing it before
        // the test and again in finally keeps cached paths from crossing between tests.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        try {
            ThirdPartyWebActivity activity = Robolectric.buildActivity(ThirdPartyWebActivity.class).setup().get();
            // Uses the older single-URI openFileChooser with a callback that does nothing; only
            // the started intent is inspected.
            activity.mCameraWebChromeClient.openFileChooser(value -> { });
            Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
            // The chooser carries the camera capture intent as the first of its
            // EXTRA_INITIAL_INTENTS.
            Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
            // The camera app gets the picture's address from the app's file provider, not a file:// one.
            assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        } finally {
            ((Map<?, ?>) roots.get(null)).clear();
        }
    }
}
