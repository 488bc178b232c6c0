package cn.com.broadlink.unify.app.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.fragment.ThirdAccountLoginFragment;
import cn.com.broadlink.unify.app.account.presenter.ThirdAccountAuthPresenter;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import start.ShadowARouterClassUtils;
import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * Third-party sign-in from the login screen as the app starts it: the default server offers Google and Apple, so
 * their buttons show under the login form; Google (no Play services here) and Apple open the web
 * sign-in page for a result, and the result it hands back reaches the cloud sign-in. A region
 * changed on the login screen brings that server's buttons, which act (Mainland China's WeChat).
 * An e-mail that has an account signs in from the sign-up form with a one-time code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowARouterClassUtils.class)
public class AccountLoginThirdPartyTest {

    private static CloudServer server;

    @BeforeClass
    public static void startCloud() throws Exception {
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
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        CloudStore.reset();
        BLAccountCacheHelper.clean();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        OpenHelperManager.setHelper(null);
    }

    @Test
    public void appleSignInFromTheLoginScreen() {
        ActivityController<AccountLoginActivity> screen = Robolectric.buildActivity(AccountLoginActivity.class).setup();
        AccountLoginActivity login = screen.get();
        ShadowLooper.idleMainLooper();
        ThirdAccountLoginFragment third = login.mThirdAccountLoginFragment;
        assertNotNull(third);
        assertEquals(View.VISIBLE, third.mBtGoogle.getVisibility());
        assertEquals(View.VISIBLE, third.mBtApple.getVisibility());
        assertEquals(View.GONE, third.mBtWechat.getVisibility());

        // Without Google Play services on the phone, Google's sign-in goes through the web page too.
        third.mBtGoogle.performClick();
        ShadowActivity.IntentForResult page = shadowOf(login).getNextStartedActivityForResult();
        assertTrue(page.intent.getStringExtra("url").contains("thirdtype=google"));

        third.mBtApple.performClick();
        page = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(ThirdOuthH5Activity.class.getName(), page.intent.getComponent().getClassName());
        assertEquals(ThirdAccountAuthPresenter.REQUEST_CODE_APPLE_AUTH, page.requestCode);
        assertTrue(page.intent.getStringExtra("url").contains("thirdtype=apple"));

        // An answer Apple did not issue signs nobody in.
        shadowOf(login).receiveResult(page.intent, Activity.RESULT_OK, new Intent().putExtra("result_data", "apple-user-1"));
        ShadowLooper.idleMainLooper();
        assertNull(BLAccountCacheHelper.userInfo().getSession());

        // A token Apple issued for an identity linked to an account signs that account in, under its e-mail (the Me tab's account line).
        CloudStore store = CloudStore.get();
        CloudStore.Account me = store.register("me@example.com", "secret1", store.sendCode("me@example.com"), null, "me", null);
        store.bindThirdAccount(me.userid, "apple", store.thirdIdentity("apple"));
        shadowOf(login).receiveResult(page.intent, Activity.RESULT_OK, new Intent().putExtra("result_data", store.issueThirdToken("apple")));
        ShadowLooper.idleMainLooper();
        assertEquals(me.userid, BLAccountCacheHelper.userInfo().getUserId());
        assertEquals("me@example.com", BLAccountCacheHelper.userInfo().getAccount());

        // Another region chosen on the login screen (its region row): back on it, the buttons are that server's.
        APPSettingConfig.info().commmint("app-service-ind.cloud.example", "IND");
        screen.pause().resume();
        assertEquals(View.VISIBLE, third.mBtGoogle.getVisibility());
        assertEquals(View.GONE, third.mBtApple.getVisibility());

        // Mainland China: its WeChat button asks WeChat, which this phone lacks.
        APPSettingConfig.info().commmint("app-service-chn.cloud.example", "CHN");
        screen.pause().resume();
        third.mBtWechat.performClick();
        assertEquals(BLMultiResourceFactory.text(R.string.common_account_install_wechat_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void existingEmailSignsInWithAOneTimeCode() throws Exception {
        CloudStore store = CloudStore.get();
        store.register("me@example.com", "secret1", store.sendCode("me@example.com"), null, "me", null);
        // Signing up with it on its server offers "Sign in": the sign-in screen with its two tabs, the e-mail filled in.
        APPSettingConfig.info().commmint("app-service.cloud.example", "USA");
        AccountSignUpInputAccountActivity signUp = Robolectric.buildActivity(AccountSignUpInputAccountActivity.class).setup().get();
        signUp.mEmailSignUpFragment.mVEmail.setText("me@example.com");
        signUp.accountExist();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        Intent toLogin = shadowOf(signUp).getNextStartedActivity();
        assertEquals(BroadlinkAccountLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        BroadlinkAccountLoginActivity login = Robolectric.buildActivity(BroadlinkAccountLoginActivity.class, toLogin).setup().get();
        assertEquals("me@example.com", login.mLoginByPasswordFragment.mVAccountId.getText());

        // The code tab, the e-mail filled in and Send enabled, sends a one-time code; a wrong one is refused, the one sent signs in.
        login.mLoginByPasswordFragment.mTvLoginByVCode.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("me@example.com", login.mLoginByVCodeFragment.mVAccountId.getText());
        assertTrue(login.mLoginByVCodeFragment.mBtCommit.isEnabled());
        login.mLoginByVCodeFragment.mBtCommit.performClick();
        AccountFastLoginInputVCodeActivity code = Robolectric.buildActivity(AccountFastLoginInputVCodeActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        code.mVVCode.setText("000000");
        code.mBtCommit.performClick();
        assertNull(BLAccountCacheHelper.userInfo().getSession());
        Thread.sleep(600);
        code.mVVCode.setText(store.lastCode("me@example.com"));
        code.mBtCommit.performClick();
        assertNotNull(BLAccountCacheHelper.userInfo().getSession());
        // Nothing linked yet on a server with Google and Apple: the link page comes before the home.
        assertEquals(BindThirdAccountActivity.class.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());
    }
}
