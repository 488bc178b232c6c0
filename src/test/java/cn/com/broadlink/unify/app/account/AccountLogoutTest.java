/*
 * Signs out through AccountLogoutPresenter after a real login against the local CloudServer. The
 * test first logs in, fetches the family list and checks that one family is cached in the
 * database. It then calls loginOut and checks the listener's callback, the emptied family table,
 * the null session and that localLogin reports false.
 */
package cn.com.broadlink.unify.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.account.presenter.AccountLogoutPresenter;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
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

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * Signing out from the settings (CommonSetActivity's AccountLogoutPresenter): the cached
 * families and session are dropped and the screen is told to go to login; the next start finds no
 * session to sign in with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountLogoutTest {

    /** Presenters hold their views weakly; the test keeps each, as a screen keeps itself. */
    private final java.util.List<Object> views = new java.util.ArrayList<>();

    /**
     * Returns its argument unchanged after adding it to views, so the view stays reachable for the
     * whole test.
     */
    private <V> V keep(V view) {
        views.add(view);
        return view;
    }

    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        // Inline schedulers make loginOut finish, listener included, before the asserts run.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        BLAccountCacheHelper.clean();
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
        CloudStore.reset();
        server = CloudServer.start(0);
        // The property points the services at this run's local server.
        System.setProperty("cloud.base", server.baseUrl());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        server.stop();
        System.clearProperty("cloud.base");
        OpenHelperManager.setHelper(null);
    }

    @Test
    public void signOutDropsSessionAndCachedFamilies() {
        CloudStore store = CloudStore.get();
        CloudStore.Account me = store.register("me@example.com", "secret1", store.sendCode("me@example.com"), null, "me", null);
        store.createFamily(me.userid, "Home");
        BLAccountService accountService = new BLAccountService();
        BLFamilyDataManager familyDataManager = new BLFamilyDataManager();
        // The login call on the account service fills the cached session without any presenter.
        assertTrue(accountService.login("me@example.com", "secret1").blockingFirst().succeed());
        // Fetching the families stores them in the local database; the next line expects exactly
        // the one family created above.
        assertTrue(familyDataManager.familyList().blockingFirst().isSuccess());
        assertEquals(1, familyDataManager.getFamilyDBHelper().getFamilyList().size());

        // The presenter takes the account, family and endpoint managers, so one sign-out can clear
        // all three.
        AccountLogoutPresenter presenter = new AccountLogoutPresenter(accountService, familyDataManager,
                new BLEndpointDataManager(new EndpointServiceAPI()));
        // A progress view that supplies no dialog, held through keep so that the weak reference
        // stays valid.
        presenter.attachView(keep(new IProgressDialogMvpView() {
            @Override
            public BLProgressDialog progressDialog() {
                return null;
            }
        }));
        final StringBuilder calls = new StringBuilder();
        // finish is the hook where the app would open the login screen; here it only appends
        // toLogin to calls.
        presenter.loginOut(new AccountLogoutPresenter.LogoutListener() {
            @Override
            public void finish() {
                calls.append("toLogin;");
            }
        });

        assertEquals("toLogin;", calls.toString());
        assertTrue(familyDataManager.getFamilyDBHelper().getFamilyList().isEmpty());
        assertNull(BLAccountCacheHelper.userInfo().getSession());
        // With the session gone, a start-up check for local login returns false.
        assertFalse(accountService.localLogin());
    }
}
