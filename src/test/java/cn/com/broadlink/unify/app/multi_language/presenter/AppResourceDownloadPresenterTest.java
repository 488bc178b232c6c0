/*
 * Runs AppResourceDownloadPresenter against a local cloud server whose language files come from a
 * temporary directory holding only "fr-fr". The view is a dynamic proxy that stores each method's
 * latest arguments under its name, and await polls that map while idling the main looper.
 * Detecting fr-fr downloads it and makes it current. Detecting de-de, which the cloud lacks,
 * offers the cloud's list instead. Downloading de-de directly reports failure with that language
 * and leaves fr-fr current.
 */
package cn.com.broadlink.unify.app.multi_language.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.ui.BLBaseApplication;
import cn.com.broadlink.unify.app.multi_language.view.IAppResourceDownloadView;
import cn.com.broadlink.unify.libs.multi_language.AppI18NResourceServicer;
import cn.com.broadlink.unify.libs.multi_language.data.AppResLanguageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.cloud.CloudServer;

/**
 * A language the cloud has texts for is downloaded and used at once; for one it lacks, the
 * cloud's languages are offered instead; a failed download is reported with the language to retry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BLBaseApplication.class)
public class AppResourceDownloadPresenterTest {

    /**
     * Keyed by method name, so a second call to the same method replaces the earlier arguments. A
     * concurrent map makes puts from any thread visible to the polling test thread.
     */
    private final Map<String, Object[]> mCalls = new ConcurrentHashMap<>();

    /**
     * Waits up to 500 rounds of 20 ms (about 10 s), idling the main looper so callbacks posted
     * there run. On timeout it fails with the method's name and every method called so far.
     */
    private Object[] await(String method) throws InterruptedException {
        for (int i = 0; i < 500 && !mCalls.containsKey(method); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(method + " not called; calls: " + mCalls.keySet(), mCalls.containsKey(method));
        return mCalls.get(method);
    }

    @Test
    public void cloudLanguageIsDownloadedAndUsedElseTheCloudListIsOffered() throws Exception {
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        Path languages = Files.createTempDirectory("languages");
        // The file name is the language code. Its "name" is what the offered list shows, and its
        // "strings" supply the text read back below.
        Files.write(languages.resolve("fr-fr.json"), "{\"name\":\"Francais\",\"strings\":{\"common_general_button_cancel\":\"Annuler\"}}"
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.languages", languages.toString());
        // Port 0 picks a free port. The finally block stops the server and clears both properties
        // even when an assertion fails.
        CloudServer server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        try {
            AppResourceDownloadPresenter presenter = new AppResourceDownloadPresenter();
            // The presenter holds its view weakly, as a screen would be held by the app: kept here.
            IAppResourceDownloadView view = (IAppResourceDownloadView) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{IAppResourceDownloadView.class}, (proxy, method, args) -> {
                        // Methods without parameters get null args, so an empty array is stored
                        // instead and await always returns an array.
                        mCalls.put(method.getName(), args == null ? new Object[0] : args);
                        return null;
                    });
            presenter.attachView(view);

            presenter.detectionAppRes("fr-fr");
            // One success both switches the current language and loads its texts.
            await("refreshDownloadSuccessView");
            assertEquals("fr-fr", AppI18NResourceServicer.getInstance().curLanguage());
            assertEquals("Annuler", AppI18NResourceServicer.getInstance().text("common_general_button_cancel"));

            presenter.detectionAppRes("de-de");
            // The first argument is the cloud's language list, which here holds just the French
            // entry from the directory.
            List<AppResLanguageInfo> offered = (List<AppResLanguageInfo>) await("refreshUserDefaultResView")[0];
            assertEquals(1, offered.size());
            assertEquals("Francais", offered.get(0).getName());

            presenter.downloadAppRes("de-de");
            assertEquals("de-de", await("refreshDownloadFailedView")[0]);
            // The failed download leaves the current language unchanged.
            assertEquals("fr-fr", AppI18NResourceServicer.getInstance().curLanguage());
            // The local variable kept the proxy reachable, so the same view is still attached
            // after all three calls.
            assertTrue(presenter.getMvpView() == view);
        } finally {
            server.stop();
            System.clearProperty("cloud.base");
            System.clearProperty("standin.languages");
        }
    }
}
