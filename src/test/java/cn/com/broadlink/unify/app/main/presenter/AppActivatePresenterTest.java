/*
 * Runs AppActivatePresenter against routes on a local CloudServer. "/activate/brand1" answers with
 * JSON holding a token and a guideBackground picture, and the picture route answers with three
 * bytes. A recording view appends each callback to calls, so one string shows both the order of
 * callbacks and their arguments. Trampoline schedulers make downloadActivateInfo finish before it
 * returns. The outcome is then read from AppActivateFileManager's shared instance.
 */
package cn.com.broadlink.unify.app.main.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.main.view.IAppActivateView;
import cn.com.broadlink.unify.libs.data_logic.appactivate.AppActivateFileManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

import standin.cloud.CloudServer;
import standin.cloud.Response;

/**
 * Activating the app with the code of an activation QR (the address of the activation data),
 * through AppActivatePresenter: the data and the pictures it names are fetched and kept, which
 * marks the app activated; a code that is no address, or whose address has no data, does not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppActivatePresenterTest {

    private CloudServer server;
    /**
     * Each callback appends "name:argument;", so the expected string lists the calls in the order
     * they came.
     */
    private final StringBuilder calls = new StringBuilder();

    private final IAppActivateView view = new IAppActivateView() {
        @Override
        public void activateSuccess(String userNewToken) {
            calls.append("activated:").append(userNewToken).append(';');
        }

        @Override
        public void invalidQrCode(String url) {
            calls.append("invalid:").append(url).append(';');
        }

        @Override
        public BLProgressDialog progressDialog() {
            // No progress dialog is offered, so the presenter is handed null for it.
            return null;
        }
    };

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        // Routes are registered by method and path through the static route call after the server
        // has started.
        CloudServer.route("GET", "/activate/brand1", req -> Response.of(200, "application/json",
                "{\"token\":\"brand1-token\",\"guideBackground\":\"https://activate.cloud.example/activate/brand1/bg.png\"}"
                        .getBytes(StandardCharsets.UTF_8)));
        // Any bytes are enough here; the test checks only that the picture was fetched and kept,
        // not what it contains.
        CloudServer.route("GET", "/activate/brand1/bg.png", req -> Response.of(200, "image/png", new byte[]{1, 2, 3}));
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        server.stop();
        System.clearProperty("cloud.base");
    }

    @Test
    public void codesThatAreNoActivationDataLeaveTheAppUnactivated() {
        AppActivatePresenter presenter = new AppActivatePresenter();
        presenter.attachView(view);

        presenter.downloadActivateInfo("some text");
        presenter.downloadActivateInfo("https://activate.cloud.example/activate/unknown");

        // Both failures report invalidQrCode with a null argument rather than the code that was
        // passed in.
        assertEquals("invalid:null;invalid:null;", calls.toString());
        assertFalse(AppActivateFileManager.getInstance().isAppActivate());
    }

    @Test
    public void activationCodeBringsTheDataAndItsPictures() {
        AppActivatePresenter presenter = new AppActivatePresenter();
        presenter.attachView(view);

        presenter.downloadActivateInfo("https://activate.cloud.example/activate/brand1");

        // The token from the route's JSON is what reaches activateSuccess.
        assertEquals("activated:brand1-token;", calls.toString());
        assertTrue(AppActivateFileManager.getInstance().isAppActivate());
        // guideBackground is non-null once the picture named in the data has been fetched and
        // stored.
        assertNotNull(AppActivateFileManager.getInstance().guideBackground());
    }
}
