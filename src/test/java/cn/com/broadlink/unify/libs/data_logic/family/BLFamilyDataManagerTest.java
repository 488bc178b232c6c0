/*
 * Registers two accounts in the store, signs one in by caching its session, and drives
 * BLFamilyDataManager's observables with blockingFirst. Each cloud call therefore completes before
 * the local cache is read through getFamilyDBHelper. Families are arranged directly in the store
 * by creating them, issuing invite codes, joining and quitting. familyList then downloads and
 * caches them, and BLFamilySwitchHelper and BLUserPermissions are checked against the cached
 * master. Calling signIn in the middle of a test changes which account the next call is judged as,
 * while the manager and its cache stay the same.
 */
package cn.com.broadlink.unify.libs.data_logic.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyExtendInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataQrCode;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.ArrayList;
import java.util.List;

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
 * The family rules through BLFamilyDataManager and BLFamilySwitchHelper against the stand-in
 * cloud: the downloaded list replaces the cached one, the current family and the master's rights follow the
 * switch, changes are the master's, and joining by invitation code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BLFamilyDataManagerTest {

    private CloudServer server;
    private CloudStore store;
    /**
     * The account signed in during setUp, and the master of families created for it.
     */
    private CloudStore.Account me;
    /**
     * The second account: master of a family that me joins, or a member who joins me's family and
     * tries to change it.
     */
    private CloudStore.Account other;
    private BLFamilyDataManager manager;

    @Before
    public void setUp() throws Exception {
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        // Clears the cached user and current family, so neither carries over from an earlier test.
        BLAccountCacheHelper.clean();
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
        CloudStore.reset();
        store = CloudStore.get();
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        me = account("me@example.com");
        other = account("other@example.com");
        signIn(me);
        // Created after signIn, so its first request already has a cached session.
        manager = new BLFamilyDataManager();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("cloud.base");
        OpenHelperManager.setHelper(null);
    }

    private CloudStore.Account account(String email) {
        // Registers with the code the store has just issued for this email; every account uses the
        // same password.
        String code = store.sendCode(email);
        return store.register(email, "secret1", code, null, email, null);
    }

    private void signIn(CloudStore.Account account) {
        // Opens a new session on the store and caches it with the account's name and nickname; the
        // manager's later calls are then made as this account, which onlyTheMasterChangesTheFamily
        // relies on.
        BLAccountCacheHelper.saveUserInfo(account.userid, store.openSession(account.userid).loginsession,
                account.account, account.nickname, null);
    }

    /**
     * Reads the local database, not the cloud, so it reflects only the last familyList download.
     */
    private List<String> cachedNames() {
        List<String> names = new ArrayList<>();
        for (BLFamilyInfo f : manager.getFamilyDBHelper().getFamilyList()) {
            names.add(f.getName());
        }
        return names;
    }

    @Test
    public void listSwitchAndRightsFollowTheCloud() {
        CloudStore.Family home = store.createFamily(me.userid, "Home");
        CloudStore.Family office = store.createFamily(other.userid, "Office");
        // me joins Office with an invite code that Office's master issued. The family "Not mine"
        // stays other's alone, so me's list should hold exactly two families.
        store.joinFamily(me.userid, store.inviteCode(other.userid, office.familyId));
        store.createFamily(other.userid, "Not mine");

        assertTrue(manager.familyList().blockingFirst().isSuccess());
        assertEquals(2, cachedNames().size());
        assertTrue(cachedNames().contains("Home") && cachedNames().contains("Office"));

        // me is master of Home, so switching there makes isAdmin true. Office's master is other,
        // so the next switch makes it false.
        BLFamilySwitchHelper.switchFamilyID(manager.getFamilyDBHelper().getFamily(home.familyId));
        assertEquals("Home", BLFamilySwitchHelper.familyInfo().getName());
        assertTrue(BLUserPermissions.isAdmin());

        BLFamilySwitchHelper.switchFamilyID(manager.getFamilyDBHelper().getFamily(office.familyId));
        assertEquals("Office", BLFamilySwitchHelper.familyInfo().getName());
        assertFalse(BLUserPermissions.isAdmin());

        // Leaving the current family on the cloud: the next list drops it from the cache.
        store.quitFamily(me.userid, office.familyId);
        assertTrue(manager.familyList().blockingFirst().isSuccess());
        assertEquals(1, cachedNames().size());
        assertNull(BLFamilySwitchHelper.familyInfo());
        assertFalse(BLUserPermissions.isAdmin());
    }

    @Test
    public void createdFamilyIsCachedWithMeAsMaster() {
        BLFamilyInfo info = new BLFamilyInfo();
        info.setName("Cottage");
        info.setCountryCode("1");
        BaseDataResult<DataFamilyInfo> created = manager.createFamily(info).blockingFirst();
        assertTrue(created.isSuccess());
        // The new family's id comes from the create response, not from a fresh list. It is then
        // used to find the cached copy and the store's record.
        String familyId = created.dataInfo(DataFamilyInfo.class).getFamilyInfo().getFamilyId();

        BLFamilyInfo cached = manager.getFamilyDBHelper().getFamily(familyId);
        assertEquals("Cottage", cached.getName());
        // The creator is master, and the country code "1" sent with the request reaches the store.
        assertTrue(BLUserPermissions.isFamilyAdmin(cached));
        assertEquals("1", store.family(familyId).country);
    }

    @Test
    public void onlyTheMasterChangesTheFamily() {
        CloudStore.Family home = store.createFamily(me.userid, "Home");
        manager.familyList().blockingFirst();
        BLFamilyInfo info = manager.getFamilyDBHelper().getFamily(home.familyId);
        info.setName("Holiday home");
        // The extend info is changed on the object getExtendInfo returns and then set back, so
        // modifyFamily sends the dst flag with the new name.
        BLFamilyExtendInfo extendInfo = info.getExtendInfo();
        extendInfo.setDst(true);
        info.setExtendInfo(extendInfo);

        assertTrue(manager.modifyFamily(info).blockingFirst().isSuccess());
        assertEquals("Holiday home", store.family(home.familyId).name);
        assertTrue(manager.getFamilyDBHelper().getFamily(home.familyId).getExtendInfo().isDst());

        // Read back from the cloud, the settings are kept.
        manager.familyList().blockingFirst();
        assertEquals("Holiday home", manager.getFamilyDBHelper().getFamily(home.familyId).getName());
        assertTrue(manager.getFamilyDBHelper().getFamily(home.familyId).getExtendInfo().isDst());

        // A member is refused and the cache keeps the cloud's values.
        store.joinFamily(other.userid, store.inviteCode(me.userid, home.familyId));
        signIn(other);
        BLFamilyInfo changed = manager.getFamilyDBHelper().getFamily(home.familyId);
        changed.setName("Taken over");
        BaseDataResult result = manager.modifyFamily(changed).blockingFirst();
        // The cloud refuses the edit with ERR_NOT_CREATOR. The refused modifyFamily does not write
        // the edited name into the cache, and the store keeps the master's name.
        assertEquals(CloudStore.ERR_NOT_CREATOR, result.getStatus());
        assertEquals("Holiday home", manager.getFamilyDBHelper().getFamily(home.familyId).getName());
        assertEquals("Holiday home", store.family(home.familyId).name);
    }

    @Test
    public void joinByInvitationCode() {
        CloudStore.Family home = store.createFamily(me.userid, "Home");
        // The qrcode string from this response is the invitation used in every lookup below.
        BaseDataResult<DataQrCode> code = manager.getFamilyQrCode(home.familyId).blockingFirst();
        assertTrue(code.isSuccess());
        String qrcode = code.dataInfo(DataQrCode.class).getQrcode();

        // The master scanning their own code is told they are a member already.
        assertEquals(CloudStore.ERR_ALREADY_MEMBER, manager.getFamilyInfoByQrCode(qrcode).blockingFirst().getStatus());
        assertEquals(CloudStore.ERR_QRCODE_INVALID, manager.getFamilyInfoByQrCode("nonsense").blockingFirst().getStatus());

        signIn(other);
        // Signed in as other, the family can be looked at before joining.
        BaseDataResult<BLFamilyInfo> seen = manager.getFamilyInfoByQrCode(qrcode).blockingFirst();
        assertTrue(seen.isSuccess());
        assertEquals("Home", seen.dataInfo(BLFamilyInfo.class).getName());
        assertTrue(manager.joinFamilyByQrCode(qrcode).blockingFirst().isSuccess());

        // Only Home is in other's list after joining. me remains its master, and the member list
        // counts both accounts.
        manager.familyList().blockingFirst();
        assertEquals(1, cachedNames().size());
        assertEquals(me.userid, manager.getFamilyDBHelper().getFamily(home.familyId).getMaster());
        assertEquals(2, manager.getFamilyMember(home.familyId).blockingFirst().getData().getFamilymember().size());
    }
}
