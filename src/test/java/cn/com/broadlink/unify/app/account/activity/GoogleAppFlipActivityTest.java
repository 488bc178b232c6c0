/*
 * Drives the App Flip consent activity under Robolectric against a local CloudServer. The class
 * hooks start the server once and publish its base URL in the AppServiceFactory property, and each
 * test makes RxJava run inline and empties CloudStore and the cached account. A test signs in
 * through BLAccountService, builds the activity from an intent shaped like an outside caller's
 * request, taps a button and reads the result code and extras from Robolectric's shadow. Setting
 * the property in the class setup puts it in place before any test builds a service.
 */
package cn.com.broadlink.unify.app.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.unify.app.account.presenter.GoogleAppFlipPresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import start.ShadowARouterClassUtils;
import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * App Flip — another app opens the consent page; approving hands it an authorization code
 * from the account cloud, refusing hands it the consent error, and a signed-out user is sent to login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowARouterClassUtils.class)
public class GoogleAppFlipActivityTest {

    private static CloudServer server;

    @BeforeClass
    public static void startCloud() throws Exception {
        // Started once for the whole class, and its address goes into a system property that the
        // app's service factory reads.
        server = CloudServer.start(0);
        System.setProperty(AppServiceFactory.CLOUD_BASE_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopCloud() {
        // Clearing the property keeps later test classes in the same JVM from picking up this
        // server's address.
        server.stop();
        System.clearProperty(AppServiceFactory.CLOUD_BASE_PROPERTY);
    }

    @Before
    public void setUp() {
        // The trampoline runs io and main-thread work on the calling thread, so login and consent
        // requests finish inside blockingFirst or performClick, before the assertions run.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Each test starts with an empty account store and no cached login, so signIn registers
        // the account again.
        CloudStore.reset();
        BLAccountCacheHelper.clean();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        // Clears the helper that OpenHelperManager holds statically, so the next test does not
        // reuse this test's database helper.
        OpenHelperManager.setHelper(null);
    }

    /** The request as another app sends it: to the app's exported App Flip action. */
    private Intent flipRequest() {
        Intent request = new Intent("com.norvidor.lite.magichome.APP_FLIP");
        // Resolving the action through the package manager checks that the manifest routes it to
        // an exported activity, which another app needs in order to reach the screen.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(request, 0);
        assertTrue(target.activityInfo.exported);
        // The explicit component plus the client id, scopes and redirect URI make up the request
        // the presenter reads.
        return request.setClassName(target.activityInfo.packageName, target.activityInfo.name)
                .putExtra(GoogleAppFlipPresenter.EXTRA_APP_FLIP_CLIENT_ID, "client-1")
                .putExtra(GoogleAppFlipPresenter.EXTRA_APP_FLIP_SCOPES, "devices")
                .putExtra(GoogleAppFlipPresenter.EXTRA_APP_FLIP_REDIRECT_URI, "https://oauth-redirect.example/r");
    }

    private void signIn() {
        CloudStore store = CloudStore.get();
        // register needs the code that sendCode just issued for the same address, so the two calls
        // go together.
        store.register("me@example.com", "secret1", store.sendCode("me@example.com"), null, "me", null);
        // blockingFirst returns at once because the schedulers run inline, and the activity then
        // finds this account signed in.
        assertTrue(new BLAccountService().login("me@example.com", "secret1").blockingFirst().succeed());
    }

    @Test
    public void approvalHandsTheCallerAnAuthorizationCode() {
        signIn();
        GoogleAppFlipActivity page = Robolectric.buildActivity(GoogleAppFlipActivity.class, flipRequest()).setup().get();
        // The consent page shows the signed-in account before the user decides.
        assertEquals("me@example.com", page.mTvAppAcount.getText().toString());

        page.mBtnAuth.performClick();
        // Runs whatever the click posted, such as the reply to the code request, before the result
        // is read.
        ShadowLooper.idleMainLooper();

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // Only the presence of the code is checked, because its value comes from the server.
        assertNotNull(shadowOf(page).getResultIntent().getStringExtra(GoogleAppFlipActivity.EXTRA_APP_FLIP_AUTHORIZATION_CODE));
        assertTrue(page.isFinishing());
    }

    @Test
    public void refusalAndSignedOutUserGetNoCode() {
        signIn();
        GoogleAppFlipActivity page = Robolectric.buildActivity(GoogleAppFlipActivity.class, flipRequest()).setup().get();
        page.mBtnDenyAuth.performClick();
        // Refusal sets the error result without any looper idle, so it is answered without waiting
        // for the server.
        assertEquals(GoogleAppFlipActivity.APP_FLIP_RESULT_ERROR, shadowOf(page).getResultCode());
        assertEquals(GoogleAppFlipActivity.APP_FLIP_USER_DENIED_3P_CONSENT_ERROR_CODE,
                shadowOf(page).getResultIntent().getIntExtra(GoogleAppFlipActivity.EXTRA_APP_FLIP_ERROR_CODE, 0));

        // Dropping the cached account in the middle of the test makes the next activity see a
        // signed-out user.
        BLAccountCacheHelper.clean();
        GoogleAppFlipActivity signedOut = Robolectric.buildActivity(GoogleAppFlipActivity.class, flipRequest()).setup().get();
        Intent next = shadowOf(signedOut).getNextStartedActivity();
        // With no account, setup() starts the login screen in place of the consent page.
        assertEquals(AccountLoginActivity.class.getName(), next.getComponent().getClassName());

        // Signed in there, the login screen started for a result hands RESULT_OK back and closes (no home).
        ActivityController<AccountLoginActivity> login = Robolectric.buildActivity(AccountLoginActivity.class, next);
        // Setting a calling activity makes the login screen count as started for a result, and
        // that is what lets toMainActivity return RESULT_OK.
        shadowOf(login.get()).setCallingActivity(signedOut.getComponentName());
        login.setup().get().mAccountLoginFragment.toMainActivity();
        assertEquals(Activity.RESULT_OK, shadowOf(login.get()).getResultCode());
        assertTrue(login.get().isFinishing());
        assertNull(shadowOf(login.get()).getNextStartedActivity());
    }
}
