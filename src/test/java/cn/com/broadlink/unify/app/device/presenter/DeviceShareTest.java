/*
 * Tests device sharing between two registered accounts against a local CloudServer. setUp
 * registers an owner and a friend, signs in as the owner, creates and caches a family and adds one
 * endpoint, DID, through BLEndpointDataManager. signIn overwrites the cached user info and logs in
 * through BLAccountService, so each presenter call acts as whoever signed in last; the tests
 * switch between the two users this way. With trampoline schedulers each presenter call has
 * already reached its view when it returns. The view stubs store the QR code and the share user
 * list, and log other callbacks as strings in calls.
 */
package cn.com.broadlink.unify.app.device.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.device.view.IDeviceQrCodeView;
import cn.com.broadlink.unify.app.device.view.IDeviceShareInfoMvpView;
import cn.com.broadlink.unify.app.device.view.IDeviceShareMvpView;
import cn.com.broadlink.unify.app.device.view.IShareDeviceAttrMvpView;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.ShareEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ResultGetEndpointInfoListByQrCode;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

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
 * An owner shares a device by QR code, another user accepts it, the owner sees whom it is
 * shared with, and the receiver leaves the share; all through the share presenters, the data
 * layer and the stand-in cloud.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceShareTest {

    private static final String DID = "00000000000000000000000000000042";

    private CloudServer server;
    private CloudStore store;
    private CloudStore.Account owner;
    private CloudStore.Account friend;
    private BLEndpointDataManager manager;
    private final List<String> calls = new ArrayList<>();
    private String qrCode;
    /**
     * Replaced by each share user query, so it reflects only the latest result.
     */
    private List<BLGetUserInfoResult.UserInfo> shareUsers;

    private final IDeviceQrCodeView qrView = new IDeviceQrCodeView() {
        @Override
        public void onStartRefreshQrCode() {
        }

        @Override
        public void createQrCodeSuccess(String code) {
            qrCode = code;
        }
    };

    private final IDeviceShareInfoMvpView acceptView = new IDeviceShareInfoMvpView() {
        @Override
        public BLProgressDialog progressDialog() {
            return null;
        }

        @Override
        public void onShareUserName(String nickName) {
            calls.add("from " + nickName);
        }

        @Override
        public void onAddShareSuccess() {
            calls.add("accepted");
        }

        @Override
        public void onAddShareFailed(BaseResult result) {
            // Any failure result is logged as "refused", whatever its content.
            calls.add("refused");
        }
    };

    private final IDeviceShareMvpView ownerView = new IDeviceShareMvpView() {
        @Override
        public BLProgressDialog progressDialog() {
            return null;
        }

        @Override
        public void onShareUserList(List<BLGetUserInfoResult.UserInfo> userList) {
            shareUsers = userList;
        }

        @Override
        public void onDelShareSuccess(BLGetUserInfoResult.UserInfo userInfo) {
            calls.add("ended " + userInfo.getNickname());
        }
    };

    private final IShareDeviceAttrMvpView sharedAttrView = new IShareDeviceAttrMvpView() {
        @Override
        public BLProgressDialog progressDialog() {
            return null;
        }

        @Override
        public void onShareUserName(String nickName) {
            calls.add("owner " + nickName);
        }

        @Override
        public void onQuitShareResult(BaseResult result) {
            // Only a non-null result that reports success counts as "left"; a null or failed
            // result gives "not left".
            calls.add(result != null && result.isSuccess() ? "left" : "not left");
        }
    };

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        BLAccountCacheHelper.clean();
        CloudStore.reset();
        store = CloudStore.get();
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        BLLet.init(RuntimeEnvironment.getApplication());
        owner = account("owner@example.com");
        friend = account("friend@example.com");
        signIn(owner);
        CloudStore.Family family = store.createFamily(owner.userid, "Home");
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(family.familyId, "Home", "1", null, null));
        // One manager serves every presenter in a test, so cached share data written in one step
        // is seen by later steps.
        manager = new BLEndpointDataManager(new EndpointServiceAPI());
        BLEndpointInfo lamp = new BLEndpointInfo();
        lamp.setEndpointId(DID);
        lamp.setProductId("00000000000000000000000039270000");
        lamp.setFriendlyName("Lamp");
        lamp.setRoomId("room-1");
        // blockingFirst waits for the add to finish; asserting success here keeps a failed setup
        // from showing up later as a sharing failure.
        assertTrue(manager.addEndpoint(lamp).blockingFirst().isSuccess());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("cloud.base");
        // Clears the cached family and the ORMLite helper so the next test starts without them.
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
        OpenHelperManager.setHelper(null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Each email gets its own code from sendCode; every account uses the password "secret1", which
     * signIn relies on.
     */
    private CloudStore.Account account(String email) {
        String code = store.sendCode(email);
        return store.register(email, "secret1", code, null, email, null);
    }

    private void signIn(CloudStore.Account account) {
        // Caches the account's id and a freshly opened session, then blocks until the login
        // completes, so the next call already runs as this account.
        BLAccountCacheHelper.saveUserInfo(account.userid, store.openSession(account.userid).loginsession,
                account.account, account.nickname, null);
        new BLAccountService().login(account.account, "secret1").blockingFirst();
    }

    @Test
    public void sharedByQrCodeAcceptedListedAndLeft() {
        DeviceQrSharePresenter qrPresenter = new DeviceQrSharePresenter(manager);
        qrPresenter.attachView(qrView);
        // The refresh runs as the owner, who signed in during setUp.
        qrPresenter.refreshQrCode(DID);
        assertNotNull(qrCode);
        assertTrue(qrCode.startsWith("deviceShare://"));
        String code = qrCode.replace("deviceShare://", "");

        // The friend scans the code: the devices it offers, then accepts them.
        signIn(friend);
        ResultGetEndpointInfoListByQrCode offered = manager.getEndpointInfoListByQrCode(code).blockingFirst();
        assertEquals(DID, offered.getData().get(0).getEndpointId());
        DeviceShareInfoPresenter acceptPresenter = new DeviceShareInfoPresenter(new BLAccountService(), manager);
        acceptPresenter.attachView(acceptView);
        // getShareFrom on the first offered endpoint identifies the sharer, whose nickname is
        // looked up before accepting.
        acceptPresenter.queryShareUserName(offered.getData().get(0).getShareFrom());
        acceptPresenter.addShare(code);
        // The name lookup is reported before the acceptance.
        assertEquals("from " + owner.nickname + ",accepted", String.join(",", calls));
        // Accepting also stores DID in the friend's cached share list.
        assertEquals(DID, manager.getCacheShareDeviceList(friend.userid).get(0).getEndpointId());

        // The owner sees whom the device is shared with.
        signIn(owner);
        DeviceSharePresenter sharePresenter = new DeviceSharePresenter(manager);
        sharePresenter.attachView(ownerView);
        sharePresenter.queryShareUsers(DID);
        assertEquals(1, shareUsers.size());
        // The friend is the device's only share user.
        assertEquals(friend.userid, shareUsers.get(0).getUserid());

        // The friend leaves the share: it is gone from the cloud and from the friend's cache.
        signIn(friend);
        calls.clear();
        ShareDeviceAttrPresenter attrPresenter = new ShareDeviceAttrPresenter(manager, new BLAccountService());
        attrPresenter.attachView(sharedAttrView);
        ShareEndpointInfo shareInfo = attrPresenter.shareEndpointInfo(DID);
        // The friend's cached share entry records the owner as the device's owner.
        assertEquals(owner.userid, shareInfo.getOwnerUserId());
        attrPresenter.quitShare(shareInfo);
        assertEquals("left", String.join(",", calls));
        // After quitting, the friend no longer has a cached share entry for DID.
        assertNull(attrPresenter.shareEndpointInfo(DID));
        signIn(owner);
        sharePresenter.queryShareUsers(DID);
        // The owner's view confirms the cloud no longer lists the friend.
        assertTrue(shareUsers.isEmpty());
    }

    @Test
    public void unknownCodeIsRefusedAndTheOwnerCanEndAShare() {
        signIn(friend);
        DeviceShareInfoPresenter acceptPresenter = new DeviceShareInfoPresenter(new BLAccountService(), manager);
        acceptPresenter.attachView(acceptView);
        // An unknown code goes through onAddShareFailed.
        acceptPresenter.addShare("no-such-code");
        assertEquals("refused", String.join(",", calls));

        signIn(owner);
        DeviceQrSharePresenter qrPresenter = new DeviceQrSharePresenter(manager);
        qrPresenter.attachView(qrView);
        // The owner issues a new code, which the friend then accepts.
        qrPresenter.refreshQrCode(DID);
        signIn(friend);
        calls.clear();
        acceptPresenter.addShare(qrCode.replace("deviceShare://", ""));
        assertEquals("accepted", String.join(",", calls));

        signIn(owner);
        calls.clear();
        DeviceSharePresenter sharePresenter = new DeviceSharePresenter(manager);
        sharePresenter.attachView(ownerView);
        sharePresenter.queryShareUsers(DID);
        // Ends the share with the endpoint from the owner's cache and the single share user found
        // by the query above.
        sharePresenter.delShare(manager.endpointInfo(DID), shareUsers.get(0));
        assertEquals("ended " + shareUsers.get(0).getNickname(), String.join(",", calls));
        sharePresenter.queryShareUsers(DID);
        // Querying again confirms that the share removed by the owner no longer exists in the
        // cloud.
        assertTrue(shareUsers.isEmpty());
    }
}
