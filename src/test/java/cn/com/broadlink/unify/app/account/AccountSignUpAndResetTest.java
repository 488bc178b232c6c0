/*
 * Sign-up and password reset, run through the presenters against a local CloudServer and
 * CloudStore. Codes are sent by AccountSendVerifyCodePresenter, read back from the store with
 * lastCode, and passed to the sign-up or reset presenter. View callbacks append to calls, so each
 * test checks the exact order of outcomes. keep holds each view, because the presenters hold their
 * views only weakly. The last test drives loginIn with a progress dialog and checks that the
 * dialog is not showing afterward.
 */
package cn.com.broadlink.unify.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.account.presenter.AccountRetrievePwdPresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountSendVerifyCodePresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountSignUpPresenter;
import cn.com.broadlink.unify.app.account.view.IAccountRetrievePwdView;
import cn.com.broadlink.unify.app.account.view.IAccountSignUpView;
import cn.com.broadlink.unify.app.account.view.IAccountVerifyCodeView;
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
 * Sign-up and password reset: a code is sent to the e-mail (AccountSendVerifyCodePresenter)
 * and used by AccountSignUpPresenter / AccountRetrievePwdPresenter, through the data layer and the
 * SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountSignUpAndResetTest {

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
    private CloudStore store;
    /**
     * Shared by every view below; a test clears it with setLength(0) between phases.
     */
    private final StringBuilder calls = new StringBuilder();

    /**
     * Logs sent, or sendFailed with the status code, so that a refused send shows its reason in
     * calls.
     */
    private final IAccountVerifyCodeView codeView = new IAccountVerifyCodeView() {
        @Override
        public void onVCodeSendSucc(BLBaseResult baseResult) {
            calls.append("sent;");
        }

        @Override
        public void onVCodeSendFailed(BLBaseResult baseResult) {
            // The status is written as a number, which the test compares with
            // CloudStore.ERR_ACCOUNT_EXISTS.
            calls.append("sendFailed:").append(baseResult.getStatus()).append(';');
        }

        @Override
        public BLProgressDialog progressDialog() {
            return null;
        }
    };

    @Before
    public void setUp() throws Exception {
        // The trampoline makes each presenter call finish on the test thread before the next line
        // runs.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        BLAccountCacheHelper.clean();
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
        CloudStore.reset();
        store = CloudStore.get();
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

    /**
     * Builds a fresh sign-up presenter whose view logs only the outcomes; the loading hooks do
     * nothing.
     */
    private AccountSignUpPresenter signUpPresenter() {
        AccountSignUpPresenter presenter = new AccountSignUpPresenter(new BLAccountService());
        presenter.attachView(keep(new IAccountSignUpView() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void onSignUpSucc(BLLoginResult result) {
                calls.append("signedUp;");
            }

            @Override
            public void onSignUpFail(BLLoginResult result) {
                // The failure status goes into calls, so an unexpected refusal shows its code in
                // the assert message.
                calls.append("signUpFailed:").append(result.getStatus()).append(';');
            }

            @Override
            public void errorVerificationCode() {
                calls.append("badCode;");
            }
        }));
        return presenter;
    }

    @Test
    public void signUpWithTheSentCodeCreatesAndSignsInTheAccount() {
        AccountSendVerifyCodePresenter codes = new AccountSendVerifyCodePresenter(new BLAccountService());
        codes.attachView(codeView);
        // Sends the code for an address with no account yet; the store keeps it for lastCode to
        // read.
        codes.retrySendRegVCode("new@example.com");
        String code = store.lastCode("new@example.com");
        // A null here would mean that no code reached the store for this address.
        assertNotNull(code);

        // The arguments are the name, the address, null, the code and the password; the null takes
        // the place of a phone number.
        signUpPresenter().regist("Neo", "new@example.com", null, code, "secret1");
        // Runs the posted callbacks, so signedUp is in calls before the check.
        ShadowLooper.idleMainLooper();

        // The string must be exactly sent followed by signedUp, with no failure logged in between.
        assertEquals("sent;signedUp;", calls.toString());
        assertNotNull(store.findAccount("new@example.com"));
        // A successful sign-up also caches the new account as the signed-in user.
        assertEquals("new@example.com", BLAccountCacheHelper.userInfo().getAccount());

        // The address is taken now: no second sign-up code is sent for it.
        calls.setLength(0);
        codes.retrySendRegVCode("new@example.com");
        // The store now refuses a code for this address and reports ERR_ACCOUNT_EXISTS.
        assertEquals("sendFailed:" + CloudStore.ERR_ACCOUNT_EXISTS + ";", calls.toString());
    }

    @Test
    public void resetPasswordNeedsTheSentCode() {
        // The account is registered straight in the store, so this test begins with a known
        // password.
        store.register("me@example.com", "secret1", store.sendCode("me@example.com"), null, "me", null);
        AccountRetrievePwdPresenter presenter = new AccountRetrievePwdPresenter(new BLAccountService(), new BLFamilyDataManager());
        // Only the outcome hooks log; the navigation and loading hooks stay empty.
        presenter.attachView(keep(new IAccountRetrievePwdView() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void onRetrievePwdSucc(String account, String password) {
                calls.append("reset:").append(account).append(';');
            }

            @Override
            public void onRetrievePwdFail(BLBaseResult result) {
                calls.append("resetFailed;");
            }

            @Override
            public void errorVerificationCode() {
                calls.append("badCode;");
            }

            @Override
            public void toMainActivity() {
            }

            @Override
            public void toCreateFamilyActivity() {
            }
        }));
        AccountSendVerifyCodePresenter codes = new AccountSendVerifyCodePresenter(new BLAccountService());
        codes.attachView(codeView);
        // Sends the reset code for the existing account, which the next line reads back.
        codes.sendRetrieveVCode("me@example.com");
        String code = store.lastCode("me@example.com");

        // Prefixing x makes the code wrong, for any value of code.
        presenter.retrievePassword("me@example.com", "x" + code, "secret2");
        ShadowLooper.idleMainLooper();
        // The wrong code must not report a reset, and the old password must still sign in.
        assertFalse(calls.toString().contains("reset:"));
        assertTrue(new BLAccountService().login("me@example.com", "secret1").blockingFirst().succeed());

        calls.setLength(0);
        // The same request with the right code succeeds and reports the account.
        presenter.retrievePassword("me@example.com", code, "secret2");
        ShadowLooper.idleMainLooper();
        assertEquals("reset:me@example.com;", calls.toString());
        // After the reset, the new password signs in.
        assertTrue(new BLAccountService().login("me@example.com", "secret2").blockingFirst().succeed());
    }

    @Test
    public void aRefusedSignInClosesItsProgressDialog() {
        store.register("me@example.com", "secret1", store.sendCode("me@example.com"), null, "me", null);
        AccountRetrievePwdPresenter presenter = new AccountRetrievePwdPresenter(new BLAccountService(), new BLFamilyDataManager());
        // The proxy answers every view call with null, so the presenter can call any view method
        // without error.
        presenter.attachView(keep((IAccountRetrievePwdView) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IAccountRetrievePwdView.class}, (proxy, method, args) -> null)));
        // The dialog needs a real activity, so one is built and set up here.
        BLProgressDialog dialog = BLProgressDialog.createDialog(org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get());
        // A wrong password for an existing account makes the server refuse the sign-in.
        presenter.loginIn("me@example.com", "wrong1", dialog);
        ShadowLooper.idleMainLooper();
        // After the refusal, the dialog is expected not to be showing.
        assertFalse(dialog.isShowing());
    }
}
