/*
 * Exercises DeviceAttrPresenter and DeviceInfoPresenter against a fresh CloudServer for each test.
 * setUp registers an owner, caches the owner's session and current family, seeds one device in the
 * cloud store and builds a BLEndpointDataManager. Rx io and main-thread work is moved onto the
 * trampoline scheduler, so most presenter calls finish before they return. That lets the tests
 * assert on the recorded view calls right after each call. Each view callback appends one string
 * to calls, and cloudEndpoint reads the server's copy of the endpoint, so a change can be checked
 * both in the cloud and in the local cache.
 */
package cn.com.broadlink.unify.app.device.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import cn.com.broadlink.base.BLConfigParam;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.device.view.IDeviceAttrMvpView;
import cn.com.broadlink.unify.app.device.view.IDeviceInfoMvpView;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import standin.cloud.CloudServer;
import standin.cloud.routes.DeviceRoutes;
import standin.store.CloudStore;

/**
 * A device's property screens: the icon is changed and the device deleted through
 * DeviceAttrPresenter, and its versions and cloud server are read through DeviceInfoPresenter, over
 * the data layer and the stand-in cloud and device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceAttrTest {

    private static final String PID = "00000000000000000000000039270000";
    private static final String DID = "00000000000000000000a1b2c3d4e5f6";

    private CloudServer server;
    private CloudStore.Family family;
    private BLEndpointDataManager manager;
    /**
     * A thread-safe list, since the second test reads it in a polling loop while SDK work may
     * still be adding to it.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    private final IDeviceAttrMvpView attrView = new IDeviceAttrMvpView() {
        @Override
        public BLProgressDialog progressDialog() {
            // No progress dialog is supplied to the presenters.
            return null;
        }

        @Override
        public void onModifyIconSuccess() {
            calls.add("icon");
        }

        @Override
        public void onDeleteEndpointResult(BaseResult result) {
            calls.add("deleted " + result.isSuccess());
        }
    };

    private final IDeviceInfoMvpView infoView = new IDeviceInfoMvpView() {
        @Override
        public void deviceIRVersionInfo(String version, String ircRetVersion) {
        }

        @Override
        public void deviceHardwareVersion(String hardwareVersion) {
            calls.add("hardware " + hardwareVersion);
        }

        @Override
        public void deviceServiceIp(String gateway, String dns) {
            calls.add("server " + dns + " " + gateway);
        }

        @Override
        public void loadFwVersionResult(BLFirmwareVersionResult result) {
            calls.add("firmware v" + result.getVersion());
        }
    };

    @Before
    public void setUp() throws Exception {
        // Trampoline runs scheduled work on the calling thread, so the presenters' io and
        // main-thread steps complete inside the call that scheduled them.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        BLAccountCacheHelper.clean();
        CloudStore.reset();
        CloudStore store = CloudStore.get();
        server = CloudServer.start(0);
        // The app's cloud calls are pointed at this test's server; tearDown clears the property
        // again.
        System.setProperty("cloud.base", server.baseUrl());
        BLLet.init(RuntimeEnvironment.getApplication());
        String email = "owner@example.com";
        // The account is registered with the code the store just issued, and its login session is
        // cached, so the later cloud calls run as this owner.
        CloudStore.Account owner = store.register(email, "secret1", store.sendCode(email), null, email, null);
        BLAccountCacheHelper.saveUserInfo(owner.userid, store.openSession(owner.userid).loginsession, owner.account, owner.nickname, null);
        family = store.createFamily(owner.userid, "Home");
        // The current family carries the store's family id, which is the family cloudEndpoint
        // scans.
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(family.familyId, "Home", "1", null, null));
        CloudStore.Device device = new CloudStore.Device();
        device.did = DID;
        device.mac = DID.substring(20);
        device.pid = PID;
        device.name = "Smart plug";
        store.addDevice(device);
        manager = new BLEndpointDataManager(new EndpointServiceAPI());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("cloud.base");
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
        // Setting the ORMLite helper to null drops the shared database helper, so the next test
        // does not reuse this one's.
        OpenHelperManager.setHelper(null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Linear scan of the family's cloud endpoints for DID. It returns null once the endpoint is
     * gone, which the delete check relies on.
     */
    private JSONObject cloudEndpoint() {
        for (JSONObject e : DeviceRoutes.endpoints(family.familyId)) {
            if (DID.equals(e.getString("endpointId"))) {
                return e;
            }
        }
        return null;
    }

    @Test
    public void iconChangesVersionsAreReadAndTheDeviceIsDeleted() throws Exception {
        BLEndpointInfo plug = new BLEndpointInfo();
        plug.setEndpointId(DID);
        plug.setProductId(PID);
        plug.setFriendlyName("Smart plug");
        plug.setRoomId("room-1");
        // blockingFirst waits for the add to report, so the endpoint exists in the cloud and the
        // cache before any presenter touches it.
        assertTrue(manager.addEndpoint(plug).blockingFirst().isSuccess());
        // The endpoint is also handed to the SDK controller, so the firmware query below can reach
        // the device.
        BLLet.Controller.addDevice(EndpointUtils.endpointInfo2Device(plug));

        DeviceAttrPresenter attrPresenter = new DeviceAttrPresenter(manager, new BLRoomDataManager());
        attrPresenter.attachView(attrView);
        // With the trampoline schedulers the view has been called by the time this returns. The
        // new icon is then checked on both the cloud row and the presenter's cached endpoint.
        attrPresenter.modifyEndpointIcon(DID, "http://icons.example/plug.png");
        assertEquals("[icon]", calls.toString());
        assertEquals("http://icons.example/plug.png", cloudEndpoint().getString("icon"));
        assertEquals("http://icons.example/plug.png", attrPresenter.endpointInfo(DID).getIcon());

        // The information page reads the version the device runs.
        calls.clear();
        DeviceInfoPresenter infoPresenter = new DeviceInfoPresenter(manager, new BLRoomDataManager());
        infoPresenter.attachView(infoView);
        infoPresenter.loadFwVersion(manager.endpointInfo(DID));
        // The firmware result is delivered through the main looper, so it is drained before the
        // recorded calls are compared.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[firmware v1]", calls.toString());

        calls.clear();
        // Deleting must report success, remove the cloud row (cloudEndpoint returns null) and
        // remove the cached endpoint as well.
        attrPresenter.deleteEndpoint(DID);
        assertEquals("[deleted true]", calls.toString());
        assertNull(cloudEndpoint());
        assertNull(attrPresenter.endpointInfo(DID));
    }

    @Test
    public void infoShowsTheHardwareVersionAndTheServerThePairedDeviceIsOn() throws Exception {
        BLConfigParam sdkParam = new BLConfigParam();
        // The SDK is re-initialised with this server host, and the server name reported later is
        // compared against this setting.
        sdkParam.put(BLLet.SERVER_HOST, "app-service-deu.cloud.example");
        BLLet.init(RuntimeEnvironment.getApplication(), sdkParam);
        BLEndpointInfo plug = new BLEndpointInfo();
        plug.setEndpointId(DID);
        plug.setProductId(PID);
        BLDNADevice device = EndpointUtils.endpointInfo2Device(plug);
        // The key returned by pairing is set on the device before the SDK is handed it.
        device.setKey(BLLet.Controller.pair(device).getKey());
        BLLet.Controller.addDevice(device);

        DeviceInfoPresenter infoPresenter = new DeviceInfoPresenter(manager, new BLRoomDataManager());
        infoPresenter.attachView(infoView);
        infoPresenter.loadHardwareVersion(plug);
        infoPresenter.deviceDeviceServices(RuntimeEnvironment.getApplication(), plug);
        // Polls for up to 10 s in 20 ms steps, draining the main looper each time, until both
        // results are recorded. The loop itself never fails; the assertions below print calls if a
        // result is missing.
        for (long end = System.currentTimeMillis() + 10000; calls.size() < 2 && System.currentTimeMillis() < end; Thread.sleep(20)) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(calls.toString(), calls.contains("hardware 1"));
        assertTrue(calls.toString(), calls.contains("server Europe 127.0.0.1"));
    }
}
