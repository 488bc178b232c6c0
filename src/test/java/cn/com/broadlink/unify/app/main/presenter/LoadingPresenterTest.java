package cn.com.broadlink.unify.app.main.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.app.main.common.PricyDialogUtil;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;
import cn.com.broadlink.unify.app.main.view.ILoadingMvpView;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.multi_language.AppI18NResourceServicer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.cloud.CloudServer;
import standin.store.CloudStore;
import start.ShadowARouterClassUtils;

/**
 * Where the loading screen sends the user, through LoadingPresenter with the app's real
 * settings, the account data layer and the stand-in cloud: a new user sees the guide, then the
 * server choice, then the login screen; a logged-in user is asked once to accept the privacy terms
 * and then goes home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowARouterClassUtils.class)
public class LoadingPresenterTest {

    private static CloudServer server;

    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private LoadingPresenter presenter;
    private Application app;

    private final ILoadingMvpView view = new ILoadingMvpView() {
        @Override
        public void intoGuide(List<View> guideViewList) {
            calls.add("guide:" + guideViewList.size());
        }

        @Override
        public void toHomeActivity() {
            calls.add("home");
        }

        @Override
        public void toAccountLoginActivity() {
            calls.add("login");
        }

        @Override
        public void toAppServerSelectActivity() {
            calls.add("server");
        }

        @Override
        public void toAppResDownloadActivity(String language) {
            calls.add("download");
        }

        @Override
        public void showPricyDialog() {
            calls.add("privacy");
        }

        @Override
        public void toAppActivateActivity() {
            calls.add("activate");
        }
    };

    @BeforeClass
    public static void startCloud() throws Exception {
        CloudStore.reset();
        server = CloudServer.start(0);
        System.setProperty(AppServiceFactory.CLOUD_BASE_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
        System.clearProperty(AppServiceFactory.CLOUD_BASE_PROPERTY);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BLAccountCacheHelper.clean();
        presenter = new LoadingPresenter(new BLAccountService());
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        presenter.detachView();
    }

    /** Waits for the presenter's delayed navigation (its timer waits 1.5 s). */
    private String awaitLast() throws InterruptedException {
        for (int i = 0; i < 50 && calls.isEmpty(); i++) {
            Thread.sleep(100);
        }
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }

    @Test
    public void newUserSeesGuideThenServerChoiceThenLogin() throws Exception {
        presenter.init(app);
        assertEquals("[guide:4]", calls.toString());
        // The guide shows once.
        calls.clear();
        presenter.init(app);
        assertEquals("[server]", calls.toString());

        // Skip on the guide: still no server chosen.
        calls.clear();
        presenter.intoApp(app);
        assertEquals("[server]", calls.toString());
        // The default language's texts come with the app: switching back to it needs no download.
        assertTrue(AppI18NResourceServicer.getInstance().switchLanguage(AppFunctionConfigs.defaultLanguage));

        // After the server choice a user without a session is sent to the login screen.
        APPServerInfo server = AppServiceManager.getInstance().serverList(app).get(0);
        APPSettingConfig.info().commmint(server.getHost(), server.getDefaultCountryCode());
        calls.clear();
        presenter.intoApp(app);
        assertEquals("login", awaitLast());
    }

    @Test
    public void loggedInUserAcceptsPrivacyOnceThenGoesHome() throws Exception {
        APPServerInfo server = AppServiceManager.getInstance().serverList(app).get(0);
        APPSettingConfig.info().commmint(server.getHost(), server.getDefaultCountryCode());
        BLPreferencesUtils.putInt(app, LoadingPresenter.LAST_VERSION_CODE, 227);
        CloudStore store = CloudStore.get();
        store.register("me@example.com", "secret1", store.sendCode("me@example.com"), null, "me", null);
        new BLAccountService().login("me@example.com", "secret1").blockingFirst();
        assertTrue(new BLAccountService().localLogin());

        presenter.init(app);
        assertEquals("[privacy]", calls.toString());

        // Accepting stores the answer (as LoadingActivity does) and starts again: home.
        BLPreferencesUtils.putBoolean(app, PricyDialogUtil.SHOW_PRICY_DIALOG, true);
        calls.clear();
        presenter.init(app);
        assertEquals("home", awaitLast());
    }
}
