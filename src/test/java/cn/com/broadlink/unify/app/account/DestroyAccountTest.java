package cn.com.broadlink.unify.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.account.presenter.AccountSendVerifyCodePresenter;
import cn.com.broadlink.unify.app.account.presenter.DestoryAccountPresenter;
import cn.com.broadlink.unify.app.account.view.IDestoryAccountView;
import cn.com.broadlink.unify.app.account.view.IDestroyAccountVerifyCodeView;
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

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * Deleting the signed-in account — code sent to its e-mail and checked
 * (AccountSendVerifyCodePresenter, as DestroyAccountVerifyCodeActivity drives it), then the account
 * destroyed by DestoryAccountPresenter through the data layer and the SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DestroyAccountTest {

    private CloudServer server;
    private CloudStore store;
    private CloudStore.Account me;
    /**
     * Both views append tokens ending in ';', so one equality check proves which callbacks fired
     * and in what order, e.g. "step0;fail:<code>;".
     */
    private final StringBuilder calls = new StringBuilder();

    private final IDestroyAccountVerifyCodeView codeView = new IDestroyAccountVerifyCodeView() {
        @Override
        public void checkVodeSucc() {
            calls.append("codeOk;");
        }

        @Override
        public void showErrorTip(String msg) {
            calls.append("codeError:").append(msg).append(';');
        }

        @Override
        public void onVCodeSendSucc(BLBaseResult baseResult) {
            calls.append("sent;");
        }

        @Override
        public void onVCodeSendFailed(BLBaseResult baseResult) {
            calls.append("sendFailed:").append(baseResult.getStatus()).append(';');
        }

        @Override
        public BLProgressDialog progressDialog() {
            // No dialog instance is handed to the presenter; the test observes only the callbacks.
            return null;
        }
    };

    private final IDestoryAccountView destroyView = new IDestoryAccountView() {
        @Override
        public void onDestoryStep(int step) {
            // The success path must report steps 0, 1, 2 and 3 in that order before success.
            calls.append("step").append(step).append(';');
        }

        @Override
        public void destorySuccess() {
            calls.append("success;");
        }

        @Override
        public void destoryFail(int code) {
            calls.append("fail:").append(code).append(';');
        }
    };

    @Before
    public void setUp() throws Exception {
        // Trampoline runs io and main-thread work on the calling thread, so each presenter call
        // has finished before the next assertion.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        // Every test starts with an empty account cache and no current family.
        BLAccountCacheHelper.clean();
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
        // The store is reset before its instance is taken, so only the account registered below
        // exists.
        CloudStore.reset();
        store = CloudStore.get();
        server = CloudServer.start(0);
        // Published before the login below so that it goes to this server; tearDown clears it
        // again.
        System.setProperty("cloud.base", server.baseUrl());
        // register needs a code the store issued for the same address.
        String code = store.sendCode("me@example.com");
        me = store.register("me@example.com", "secret1", code, null, "me", null);
        // blockingFirst waits for the login result, so the presenters later act for a signed-in
        // account.
        assertTrue(new BLAccountService().login("me@example.com", "secret1").blockingFirst().succeed());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        server.stop();
        System.clearProperty("cloud.base");
        // Drops the ORMLite helper so the next test does not reuse this one's.
        OpenHelperManager.setHelper(null);
    }

    /**
     * Each call builds a fresh presenter with the recording view attached.
     */
    private AccountSendVerifyCodePresenter codePresenter() {
        AccountSendVerifyCodePresenter presenter = new AccountSendVerifyCodePresenter(new BLAccountService());
        presenter.attachView(codeView);
        return presenter;
    }

    private DestoryAccountPresenter destroyPresenter() {
        DestoryAccountPresenter presenter = new DestoryAccountPresenter(new BLFamilyDataManager(), new BLAccountService());
        presenter.attachView(destroyView);
        return presenter;
    }

    @Test
    public void verifiedAccountIsDestroyedWithTheFamiliesItCreated() {
        // This family, created by the account, must be gone after deletion.
        store.createFamily(me.userid, "Home");

        AccountSendVerifyCodePresenter codePresenter = codePresenter();
        codePresenter.sendDestoryRegVcode("me@example.com", null);
        // The code the store issued for this address; reading it proves the send reached the
        // server.
        String code = store.lastCode("me@example.com");
        assertNotNull(code);
        codePresenter.checkVerifyCode("me@example.com", code, null);
        ShadowLooper.idleMainLooper();
        assertEquals("sent;codeOk;", calls.toString());

        calls.setLength(0);
        // The deletion reuses the code already checked, so checking must not use it up.
        destroyPresenter().deleteAccountTask("me@example.com", code);
        ShadowLooper.idleMainLooper();

        assertEquals("step0;step1;step2;step3;success;", calls.toString());
        assertNull(store.findAccount("me@example.com"));
        assertTrue(store.familiesOf(me.userid).isEmpty());
    }

    @Test
    public void wrongCodeOrOtherAccountKeepsTheAccount() {
        store.sendCode("me@example.com");

        // A wrong code is refused both when checked and when the deletion itself is asked for.
        codePresenter().checkVerifyCode("me@example.com", "000000x", null);
        ShadowLooper.idleMainLooper();
        assertTrue(calls.toString(), calls.toString().startsWith("codeError:"));

        calls.setLength(0);
        destroyPresenter().deleteAccountTask("me@example.com", "000000x");
        ShadowLooper.idleMainLooper();
        // The failure comes right after step0 with the store's ERR_BAD_CODE, and no later step is
        // reported.
        assertEquals("step0;fail:" + CloudStore.ERR_BAD_CODE + ";", calls.toString());
        assertNotNull(store.findAccount("me@example.com"));

        // A code for the deletion goes only to the signed-in account's own phone or e-mail.
        calls.setLength(0);
        codePresenter().sendDestoryRegVcode("other@example.com", null);
        ShadowLooper.idleMainLooper();
        // Asking for a code for another address fails with ERR_PARAM, and no code is stored for
        // it.
        assertEquals("sendFailed:" + CloudStore.ERR_PARAM + ";", calls.toString());
        assertNull(store.lastCode("other@example.com"));
    }
}
