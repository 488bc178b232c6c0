/*
 * Tests third-party sign-in through the web page inside Robolectric. webSignIn opens
 * ThirdOuthH5Activity on the URL ThirdH5OauthUrl builds for a third type. It then feeds the page
 * either a callback URL or a back press, and returns the result intent only when the page finished
 * with RESULT_OK. Each test hands that intent to ThirdAccountAuthPresenter.onActivityResult, with
 * the fragment as view of both presenters, and reads the outcome from BLAccountCacheHelper.
 * CloudServer serves the sign-in page over HTTP; CloudStore holds the third-party identities and
 * the tokens it issued.
 */
package cn.com.broadlink.unify.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.app.account.activity.ThirdOuthH5Activity;
import cn.com.broadlink.unify.app.account.common.ThirdH5OauthUrl;
import cn.com.broadlink.unify.app.account.fragment.ThirdAccountLoginFragment;
import cn.com.broadlink.unify.app.account.presenter.ThirdAccountAuthPresenter;
import cn.com.broadlink.unify.app.account.presenter.ThirdAccountLoginPresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.tool.libs.common.ui.BLBaseApplication;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * Sign-in with a third-party account through the account server's web page. The page's
 * callback hands its result back (ThirdOuthH5Activity), ThirdAccountAuthPresenter turns it into a
 * token for ThirdAccountLoginFragment, which signs in through ThirdAccountLoginPresenter, the data
 * layer and the SDK stand-in (the stand-in third party's sign-in page links its identity with a token it issued).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BLBaseApplication.class)
public class ThirdAccountSignInTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server address.
     */
    private CloudServer server;
    private ThirdAccountLoginFragment fragment;
    private ThirdAccountAuthPresenter authPresenter;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        BLAccountCacheHelper.clean();
        CloudStore.reset();
        server = CloudServer.start(0);
        // ThirdH5OauthUrl.init runs later, in each test; the URL it builds is asserted to start
        // with this server's base URL.
        System.setProperty("cloud.base", server.baseUrl());
        // As the login screen wires them (Dagger's ThirdAccountLoginFragment injection).
        fragment = new ThirdAccountLoginFragment();
        // The presenters are assigned straight into the fragment's fields and then attached to it
        // as their view; the fragment itself is never added to an activity.
        fragment.mThirdAccountLoginPresenter = new ThirdAccountLoginPresenter(new BLFamilyDataManager(), new BLAccountService());
        authPresenter = new ThirdAccountAuthPresenter(new BLAccountService());
        fragment.mThirdAccountAuthPresenter = authPresenter;
        fragment.mThirdAccountLoginPresenter.attachView(fragment);
        authPresenter.attachView(fragment);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        server.stop();
        System.clearProperty("cloud.base");
        OpenHelperManager.setHelper(null);
    }

    private Intent webSignIn(String thirdType, String callbackUrl) {
        // Initialised after cloud.base is set, so the URL is built on this test's server.
        ThirdH5OauthUrl.init(RuntimeEnvironment.getApplication());
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ThirdOuthH5Activity.class);
        start.putExtra("url", ThirdH5OauthUrl.getInstance().auhtURl(thirdType));
        // setup runs the activity through create, start and resume, as the app would when it is
        // started for a result.
        ThirdOuthH5Activity page = Robolectric.buildActivity(ThirdOuthH5Activity.class, start).setup().get();
        // For "google" the URL must begin with baseUrl + PATH + "?thirdtype=google".
        assertTrue(page.getIntent().getStringExtra("url").startsWith(server.baseUrl() + ThirdH5OauthUrl.PATH + "?thirdtype=" + thirdType));
        if (callbackUrl != null) {
            // true means the page took the URL as its callback and finished with a result.
            assertTrue(page.onPageUrl(callbackUrl));
        } else {
            page.onBackPressed();
        }
        assertTrue(page.isFinishing());
        Intent result = shadowOf(page).getResultIntent();
        // Any code other than RESULT_OK yields null, so a cancelled page hands the presenter no
        // data.
        if (shadowOf(page).getResultCode() != Activity.RESULT_OK) {
            return null;
        }
        return result;
    }

    @Test
    public void identityLinkOnTheSignInPageSignsItIn() throws Exception {
        // The user taps the identity's link on the third party's page: its callback carries the token issued for it.
        ThirdH5OauthUrl.init(RuntimeEnvironment.getApplication());
        String page = ThirdH5OauthUrl.getInstance().auhtURl("google");
        String html;
        // Fetches the sign-in page's HTML from the server; readAllBytes reads until the stream
        // ends.
        try (java.io.InputStream in = new java.net.URL(page).openStream()) {
            html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        // Captures the href of the link whose text begins "Continue as".
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"([^\"]*)\">Continue as").matcher(html);
        assertTrue(link.find());
        // The href may be relative, so it is resolved against the page URL before it is fed in as
        // the callback.
        Intent result = webSignIn("google", java.net.URI.create(page).resolve(link.group(1)).toString());

        authPresenter.onActivityResult(ThirdAccountAuthPresenter.REQUEST_CDOE_GOOGLE_H5_AUTH, Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();

        // Its first sign-in: a new account linked to that identity is signed in.
        CloudStore store = CloudStore.get();
        // The account linked to the identity must be the one now cached as signed in.
        assertEquals(store.findThirdAccount("google", store.thirdIdentity("google")).userid, BLAccountCacheHelper.userInfo().getUserId());
        assertNotNull(BLAccountCacheHelper.userInfo().getSession());
    }

    @Test
    public void cancelledOrForeignPagesSignNobodyIn() {
        ThirdH5OauthUrl.init(RuntimeEnvironment.getApplication());
        ThirdOuthH5Activity page = Robolectric.buildActivity(ThirdOuthH5Activity.class,
                new Intent().putExtra("url", ThirdH5OauthUrl.getInstance().auhtURl("apple"))).setup().get();
        // Pages on the way to the callback stay in the web view.
        assertFalse(page.onPageUrl(server.baseUrl() + ThirdH5OauthUrl.PATH + "?thirdtype=apple"));
        assertFalse(page.isFinishing());

        // Leaving the page cancels: nothing reaches the sign-in.
        Intent cancelled = webSignIn("apple", null);
        // A cancelled result with null data must produce neither a toast nor a session.
        authPresenter.onActivityResult(ThirdAccountAuthPresenter.REQUEST_CODE_APPLE_AUTH, Activity.RESULT_CANCELED, cancelled);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(BLAccountCacheHelper.userInfo().getSession());
    }
}
