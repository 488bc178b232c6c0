/*
 * Drives BLAccountService against a local CloudServer. The code finds that server through the
 * cloud.base system property, and CloudStore holds the accounts, codes and families. setUp clears
 * the cached account, the current family, the store and the SDK session, then registers one
 * account, so each test starts signed out with that account available. tearDown stops the server,
 * clears the property and drops the ORMLite helper, so the next test opens its own database
 * helper.
 */
package cn.com.broadlink.unify.libs.data_logic.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.cloud.CloudServer;
import standin.sdk.SdkState;
import standin.store.CloudStore;

/**
 * Sign-in through BLAccountService over the SDK and cloud stand-ins: a successful sign-in
 * keeps the session, which the next start hands back to the SDK and which the family list is fetched with;
 * a refused one keeps nothing; signing out forgets it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BLAccountServiceTest {

    private static final String EMAIL = "me@example.com";

    private CloudServer server;
    private CloudStore store;
    private CloudStore.Account me;
    private BLAccountService service;

    @Before
    public void setUp() throws Exception {
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        BLAccountCacheHelper.clean();
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
        CloudStore.reset();
        SdkState.setSession(null);
        store = CloudStore.get();
        // Started on port 0 and read back through baseUrl(), so no test hard-codes an address.
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        // sendCode issues the verification code that register consumes; the account signs up with
        // password secret1.
        me = store.register(EMAIL, "secret1", store.sendCode(EMAIL), null, "Me", null);
        service = new BLAccountService();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("cloud.base");
        OpenHelperManager.setHelper(null);
    }

    @Test
    public void loginKeepsSessionForFamilyListAndNextStart() {
        store.createFamily(me.userid, "Home");
        // localLogin is false while nothing is cached.
        assertFalse(service.localLogin());

        // blockingFirst waits for the first result, so the sign-in and what it caches are finished
        // before the assertions run.
        BLLoginResult result = service.login(EMAIL, "secret1").blockingFirst();
        assertTrue(result.succeed());
        assertEquals(me.userid, BLAccountCacheHelper.userInfo().getUserId());
        assertEquals(EMAIL, BLAccountCacheHelper.userInfo().getAccount());
        // The cached session is the one the cloud returned in the login result.
        assertEquals(result.getLoginsession(), BLAccountCacheHelper.userInfo().getSession());

        BLFamilyDataManager families = new BLFamilyDataManager();
        // familyList runs with the cached session, and on success the family ends up in the family
        // database that getFamilyList reads.
        assertTrue(families.familyList().blockingFirst().isSuccess());
        assertEquals("Home", families.getFamilyDBHelper().getFamilyList().get(0).getName());

        // The next start: the SDK holds no session until the account module hands back the kept one.
        SdkState.setSession(null);
        // init copies the cached session into the SDK, as happens at app start.
        BLAccountAPI.init();
        // The SDK now holds the session again, so the follow-up account request succeeds.
        assertEquals(result.getLoginsession(), SdkState.session());
        assertTrue(service.getUserPhoneAndEmail().blockingFirst().succeed());

        // After loginOut the cache holds no user id, and the same family request now gets
        // ERR_SESSION_INVALID.
        service.loginOut();
        assertFalse(service.localLogin());
        assertNull(BLAccountCacheHelper.userInfo().getUserId());
        assertEquals(CloudStore.ERR_SESSION_INVALID, families.familyList().blockingFirst().getStatus());
    }

    @Test
    public void refusedLoginKeepsNothing() {
        BLLoginResult wrong = service.login(EMAIL, "wrong").blockingFirst();
        // A wrong password yields ERR_WRONG_PASSWORD and leaves no session cached.
        assertEquals(CloudStore.ERR_WRONG_PASSWORD, wrong.getError());
        assertNull(BLAccountCacheHelper.userInfo().getSession());

        // One-time code: a wrong code is refused, the code sent signs in.
        assertTrue(service.sendFastLoginVCode(EMAIL, null).blockingFirst().succeed());
        // Picks a six-digit code that differs from the one just sent: 111111 if the sent code is
        // 000000, otherwise 000000. So this attempt is always wrong.
        assertFalse(service.fastLogin(EMAIL, "000000".equals(store.lastCode(EMAIL)) ? "111111" : "000000", null, true)
                .blockingFirst().succeed());
        assertNull(BLAccountCacheHelper.userInfo().getSession());
        // lastCode reads back the code CloudStore sent, so this second attempt uses the right one
        // and caches the user.
        assertTrue(service.fastLogin(EMAIL, store.lastCode(EMAIL), null, true).blockingFirst().succeed());
        assertEquals(me.userid, BLAccountCacheHelper.userInfo().getUserId());
    }

    @Test
    public void resetPasswordThenSignInWithTheNewOne() {
        assertTrue(service.sendRetrieveVCode(EMAIL).blockingFirst().succeed());
        // The reset consumes the code sent for retrieval and sets secret2 as the password.
        BLBaseResult reset = service.retrievePassword(EMAIL, store.lastCode(EMAIL), "secret2").blockingFirst();
        assertTrue(reset.succeed());
        // After the reset the old password is refused and only the new one signs in.
        assertFalse(service.login(EMAIL, "secret1").blockingFirst().succeed());
        assertTrue(service.login(EMAIL, "secret2").blockingFirst().succeed());
    }

    @Test
    public void accountIsLookedUpOnTheGivenServer() {
        // accountExist takes the server address and company id directly and returns without an
        // observable. Status 0 means the account was found; ERR_NO_ACCOUNT means it was not.
        assertEquals(0, service.accountExist(server.baseUrl(), store.companyId, EMAIL).getStatus());
        assertEquals(CloudStore.ERR_NO_ACCOUNT, service.accountExist(server.baseUrl(), store.companyId, "nobody@example.com").getStatus());
    }
}
