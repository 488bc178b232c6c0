/*
 * Tests HomePageDeviceEditPresenter against a local CloudServer with a newly registered owner and
 * a family created in CloudStore. Their ids are saved in the account and family caches, so the
 * presenter's requests carry that session and family. The view counts success callbacks in saved,
 * which is the only signal checked for a reported save. The single test covers the IR-only save
 * and then the refused device save, in that order, so the counter's value carries from the first
 * step into the second.
 */
package cn.com.broadlink.unify.app.main.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.main.view.IHomePageDeviceEditMvpView;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.ircode.db.DBIRCodeHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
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
 * Rules of the home edit screen's presenter: the phone IR remotes' order is saved only
 * locally, and a save the cloud refuses keeps the edit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomePageDeviceEditPresenterTest {

    private static final String PID = "00000000000000000000000039270000";

    private CloudServer server;
    private CloudStore store;
    private CloudStore.Family family;
    private BLEndpointDataManager endpoints;
    private HomePageDeviceEditPresenter presenter;
    /**
     * Counts onModifyEndpointListOrderSuccess calls. It is never reset within a test, so the
     * second step expects 1 still.
     */
    private int saved;

    private final IHomePageDeviceEditMvpView view = new IHomePageDeviceEditMvpView() {
        @Override
        public BLProgressDialog progressDialog() {
            return null;
        }

        @Override
        public void onModifyEndpointListOrderSuccess() {
            saved++;
        }
    };

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        // Clears the account cache before registering, so no earlier user is left in it.
        BLAccountCacheHelper.clean();
        CloudStore.reset();
        store = CloudStore.get();
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        BLLet.init(RuntimeEnvironment.getApplication());
        // Removes every device registered with the SDK controller, so none from earlier setup
        // remain for this family.
        BLLet.Controller.removeAllDevice();
        String email = "owner@example.com";
        // The code returned by sendCode is passed straight in as the verification code for
        // registration.
        CloudStore.Account owner = store.register(email, "secret1", store.sendCode(email), null, email, null);
        // A session is opened on the store side and saved in the account cache, so requests go out
        // as this owner.
        BLAccountCacheHelper.saveUserInfo(owner.userid, store.openSession(owner.userid).loginsession,
                owner.account, owner.nickname, null);
        family = store.createFamily(owner.userid, "Home");
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(family.familyId, "Home", "1", null, null));
        endpoints = new BLEndpointDataManager(new EndpointServiceAPI());
        presenter = new HomePageDeviceEditPresenter(new BLRoomDataManager(), endpoints);
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        server.stop();
        System.clearProperty("cloud.base");
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
        OpenHelperManager.setHelper(null);
    }

    private static BLEndpointInfo endpoint(int n, String name, String roomId, int order) {
        BLEndpointInfo info = new BLEndpointInfo();
        // Twenty zeros and then n as 12 hex digits, so n = 9 gives a 32-character id ending in
        // "000000000009".
        info.setEndpointId(String.format("00000000000000000000%012x", n));
        info.setProductId(PID);
        info.setFriendlyName(name);
        info.setRoomId(roomId);
        info.setOrder(order);
        return info;
    }

    @Test
    public void irOrderStaysLocalAndARefusedSaveKeepsTheEdit() {
        DBIRCodeHelper irDb = new DBIRCodeHelper();
        IRDeviceInfo tv = new IRDeviceInfo();
        tv.setId("ir-tv");
        tv.setName("TV");
        tv.setFamilyId(family.familyId);
        IRDeviceInfo fan = new IRDeviceInfo();
        fan.setId("ir-fan");
        fan.setName("Fan");
        fan.setFamilyId(family.familyId);
        // Both remotes are stored for this family in the IR database before the order is edited.
        irDb.update(Arrays.asList(tv, fan));

        // Only the remotes were reordered: no cloud call, the local order changes.
        presenter.addEditIrDeviceOrderList(Arrays.asList(fan, tv));
        presenter.endpointListOrderSave();
        // The count is 1 although no device in the cloud was touched.
        assertEquals(1, saved);
        List<String> irNames = new ArrayList<>();
        for (IRDeviceInfo info : irDb.getAllIrDeviceInfo()) {
            irNames.add(info.getName());
        }
        // Reading the database back gives the edited order, Fan before TV.
        assertEquals(Arrays.asList("Fan", "TV"), irNames);

        // Devices the cloud does not hold for this family: the save is refused, nothing is told
        // to the screen and the edit is kept for another try.
        BLEndpointInfo stranger = endpoint(9, "Heater", "r1", 0);
        endpoints.mEndpointDBHelper.insert(family.familyId, stranger);
        // The edit is keyed by room "r1". That key is what stays in mEditRoomEndpointOrderMap
        // below.
        presenter.addEditEndpointOrderList("r1", new ArrayList<>(Arrays.asList(stranger)));
        presenter.endpointListOrderSave();
        // Still 1, so the refused save gave no success callback.
        assertEquals(1, saved);
        assertFalse(presenter.mEditRoomEndpointOrderMap.isEmpty());
    }
}
