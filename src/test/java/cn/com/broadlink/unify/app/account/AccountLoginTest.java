/*
 * Logs in through AccountLoginPresenter against a local CloudServer that is backed by CloudStore.
 * The setUp method makes Rx run inline, clears the account and family caches, registers one
 * account and attaches a view that logs its navigation calls into calls. The tests then check
 * where a login leads, what the account cache holds, and which toast text or view call each
 * failure produces.
 */
package cn.com.broadlink.unify.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.account.presenter.AccountLoginPresenter;
import cn.com.broadlink.unify.app.account.view.IAccountLoginView;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import com.j256.ormlite.android.apptools.OpenHelperManager;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * Login with account and password through AccountLoginPresenter, the data layer and the SDK
 * stand-in, with the outcomes the login form shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountLoginTest {

    private CloudServer server;
    private CloudStore store;
    private CloudStore.Account me;
    private AccountLoginPresenter presenter;
    /**
     * Collects the view callbacks in order, so an exact string shows both which calls happened and
     * how many.
     */
    private final StringBuilder calls = new StringBuilder();

    private final IAccountLoginView view = new IAccountLoginView() {
        @Override
        public BLProgressDialog progressDialog() {
            // No progress dialog is supplied, so the presenter runs without one.
            return null;
        }

        @Override
        public void toMainActivity() {
            calls.append("main;");
        }

        @Override
        public void toCreateFamilyActivity() {
            calls.append("createFamily;");
        }

        @Override
        public void loginErrorTooManyTimes() {
            calls.append("tooMany;");
        }
    };

    @Before
    public void setUp() throws Exception {
        // The trampoline runs io and main-thread work inline on the test thread, so each login
        // completes before the asserts.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        // Account, family and store state are all cleared, so one test's login or families cannot
        // leak into the next.
        BLAccountCacheHelper.clean();
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
        CloudStore.reset();
        store = CloudStore.get();
        server = CloudServer.start(0);
        // The property points the services at the local server; port 0 above gives a fresh port
        // for each run.
        System.setProperty("cloud.base", server.baseUrl());
        String code = store.sendCode("me@example.com");
        // Registering needs a code from sendCode for the same address; the returned account's
        // userid is used for families.
        me = store.register("me@example.com", "secret1", code, null, "me", null);
        presenter = new AccountLoginPresenter(new BLFamilyDataManager(), new BLAccountService());
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        // Restores the default schedulers, so the trampoline handlers do not carry over into other
        // test classes.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        server.stop();
        System.clearProperty("cloud.base");
        // Clears the statically held ORMLite helper, so the next test opens its own database
        // helper.
        OpenHelperManager.setHelper(null);
    }

    private void login(String account, String password) {
        presenter.login(account, password);
        // Runs any callbacks the presenter posted to the main looper before the asserts look at
        // calls.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void registeredAccountGetsSessionAndFamilyStep() {
        // A family on the account routes the login to the main screen.
        store.createFamily(me.userid, "Home");
        login("me@example.com", "secret1");

        assertEquals("main;", calls.toString());
        assertEquals("me@example.com", BLAccountCacheHelper.userInfo().getAccount());
        assertTrue(BLAccountCacheHelper.userInfo().getSession() != null);
    }

    @Test
    public void accountWithoutFamilyIsSentToCreateOne() {
        // The same login with no family is sent to family creation instead.
        login("me@example.com", "secret1");
        assertEquals("createFamily;", calls.toString());
    }

    @Test
    public void wrongPasswordAndUnknownAccountShowTheirErrors() {
        login("me@example.com", "wrong");
        // The expected toast is the error text followed by its status code in parentheses.
        assertEquals("Wrong password(-1006)", ShadowToast.getTextOfLatestToast());
        assertEquals("", calls.toString());
        // A failed login leaves no session in the cache.
        assertNull(BLAccountCacheHelper.userInfo().getSession());

        login("nobody@example.com", "secret1");
        assertEquals("This account does not exist(-1008)", ShadowToast.getTextOfLatestToast());

        // The third wrong password in a row offers the reset instead of another toast.
        login("me@example.com", "wrong");
        // calls stays empty until this point, where tooMany is logged once.
        login("me@example.com", "wrong");
        assertEquals("tooMany;", calls.toString());
    }
}
