/*
 * Checks that FamilyMemberManagementPresenter lists a family's members, with the master first, and
 * reports their nicknames. It drives the presenter against a local CloudServer whose CloudStore
 * holds two registered accounts and one family. setUp registers both accounts, has the master
 * create the family and the member join it through an invite code, then attaches a recording view.
 * Each test first signs in through BLAccountService and syncs the family list, so the presenter
 * works on a cached BLFamilyInfo. The Rx io and main schedulers are swapped for trampoline, so
 * each presenter call has delivered its callbacks before it returns and assertions can read the
 * recorded lists at once.
 */
package cn.com.broadlink.unify.app.family.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.family.view.IFamilyMemberManagementMvpView;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyMemberList;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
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
 * FamilyMemberManagementPresenter, as the member screen drives it, over the real family data
 * manager, the account service and the stand-in cloud: a family's members are listed, the master
 * first, with their account details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FamilyMemberManagementPresenterTest {

    private CloudServer server;
    private CloudStore store;
    private CloudStore.Account master;
    private CloudStore.Account member;
    private CloudStore.Family family;
    private BLFamilyDataManager manager;
    private FamilyMemberManagementPresenter presenter;

    /**
     * One entry per onLoadFamilyMemberComplete call, in call order; a failed query adds null, so
     * the size counts calls, not successful loads.
     */
    private final List<List<DataFamilyMemberList.FamilyMember>> lists = new ArrayList<>();
    /**
     * One map per onLoadUserInfoSuccess call, which the assertions read by userid.
     */
    private final List<HashMap<String, BLGetUserInfoResult.UserInfo>> userInfos = new ArrayList<>();

    /**
     * Records only the two load callbacks; onGetUserInfoSuccess does nothing, and progressDialog
     * hands the presenter null whenever it asks for a dialog.
     */
    private final IFamilyMemberManagementMvpView view = new IFamilyMemberManagementMvpView() {
        @Override
        public void onLoadFamilyMemberComplete(List<DataFamilyMemberList.FamilyMember> memberList) {
            lists.add(memberList);
        }

        @Override
        public void onLoadUserInfoSuccess(HashMap<String, BLGetUserInfoResult.UserInfo> userInfoMap) {
            userInfos.add(userInfoMap);
        }

        @Override
        public void onGetUserInfoSuccess(BLGetUserInfoResult.UserInfo userInfo) {
        }

        @Override
        public BLProgressDialog progressDialog() {
            return null;
        }
    };

    @Before
    public void setUp() throws Exception {
        // Trampoline runs io and main-thread work inline on the calling thread, which lets each
        // presenter call finish before the next assertion; tearDown resets both handlers.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        // Clears the cached login and the current family, so nothing an earlier test saved is seen
        // here.
        BLAccountCacheHelper.clean();
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
        CloudStore.reset();
        store = CloudStore.get();
        // Port 0 lets the server pick a free port; its base URL is published through the
        // cloud.base property, which tearDown clears again.
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        // Registration takes the code sendCode just issued for the same address; both accounts use
        // the password that signedInFamily logs in with.
        master = store.register("anna@example.com", "secret1", store.sendCode("anna@example.com"), null, "Anna", null);
        member = store.register("ben@example.com", "secret1", store.sendCode("ben@example.com"), null, "Ben", null);
        family = store.createFamily(master.userid, "Home");
        // Ben joins through an invite code the master created, leaving Anna as the family's first
        // member entry, which the second test moves to the end.
        store.joinFamily(member.userid, store.inviteCode(master.userid, family.familyId));
        manager = new BLFamilyDataManager();
        // The presenter shares the manager whose database signedInFamily reads, so the family
        // handed to it is the row that the sync stored.
        presenter = new FamilyMemberManagementPresenter(manager, new BLAccountService());
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        presenter.detachView();
        server.stop();
        System.clearProperty("cloud.base");
        // Drops the ORMLite helper so the next test opens its database afresh.
        OpenHelperManager.setHelper(null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Logs in, pulls the family list into the local database, and returns the family as cached
     * there; the presenter gets this cached row, not the cloud's record.
     */
    private BLFamilyInfo signedInFamily(String email) {
        assertTrue(new BLAccountService().login(email, "secret1").blockingFirst().succeed());
        assertTrue(manager.familyList().blockingFirst().isSuccess());
        return manager.getFamilyDBHelper().getFamily(family.familyId);
    }

    private static List<String> userids(List<DataFamilyMemberList.FamilyMember> members) {
        List<String> ids = new ArrayList<>();
        for (DataFamilyMemberList.FamilyMember m : members) {
            ids.add(m.getUserid());
        }
        return ids;
    }

    @Test
    public void membersAreListedWithTheirAccountDetails() {
        BLFamilyInfo home = signedInFamily("ben@example.com");

        // Signed in as Ben, a plain member, the list still holds both accounts, master first.
        presenter.queryFamilyMemberList(home);
        assertEquals(1, lists.size());
        List<DataFamilyMemberList.FamilyMember> members = lists.get(0);
        assertEquals(List.of(master.userid, member.userid), userids(members));

        // As the screen does with the list it was given.
        presenter.loadUsersInfo(new ArrayList<>(members));
        // Both nicknames arrive in one map, from a single callback.
        assertEquals(1, userInfos.size());
        assertEquals("Anna", userInfos.get(0).get(master.userid).getNickname());
        assertEquals("Ben", userInfos.get(0).get(member.userid).getNickname());
    }

    @Test
    public void masterComesFirstAndAFormerMemberGetsNoList() {
        BLFamilyInfo home = signedInFamily("ben@example.com");
        // A cloud that lists the master last: the screen still gets the master first (its first row
        // is the administrator's).
        synchronized (store) {
            // Moves the master's entry from the front of the cloud's member list to its end,
            // holding the store's monitor while the list changes.
            family.members.add(family.members.remove(0));
        }
        presenter.queryFamilyMemberList(home);
        assertEquals(List.of(master.userid, member.userid), userids(lists.get(0)));

        // Removed by the master meanwhile: the request fails and the screen is told of no list.
        store.removeMember(master.userid, family.familyId, member.userid);
        presenter.queryFamilyMemberList(home);
        // The failed query still calls back once, so the count goes from 1 to 2, with null as the
        // second entry.
        assertEquals(2, lists.size());
        assertNull(lists.get(1));
    }
}
