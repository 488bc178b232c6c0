/*
 * Exercises the home list's power controls end to end under Robolectric. Each test starts a local
 * CloudServer on a free port and points the SDK at it through the cloud.base property. Devices are
 * registered both in CloudStore and with BLLet.Controller, so presenter calls reach the simulated
 * device and its status can be read back from the store. The view records its callbacks in the
 * shared calls buffer, which each step compares as one string and then clears. tearDown restores
 * the Rx schedulers, stops the server, clears the properties and drops the ORMLite helper, so the
 * next test starts fresh.
 */
package cn.com.broadlink.unify.app.main.presenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.adapter.HomeDeviceListRcvAdapter;
import cn.com.broadlink.unify.app.main.common.EndpointPwrStatusQueryHelper;
import cn.com.broadlink.unify.app.main.common.PwrAllControlThreadManger;
import cn.com.broadlink.unify.app.main.common.data.DeviceGroupInfo;
import cn.com.broadlink.unify.app.main.view.IHomeEndpointListView;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;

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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * The power switch of a device card, through HomeEndpointListPresenter and
 * HomeDeviceControlHelper down to the SDK stand-in's simulated plug: the switch sends the opposite
 * of the card's state, the plug's reported state is kept for the list, and an offline plug gives
 * the control error; "All lights on" switches each light of the batch (host/products.txt's lights).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeEndpointListPresenterTest {

    /**
     * Thirty-two characters long. addDevice uses its last twelve as the mac.
     */
    private static final String DID = "00000000000000000000b4430dce73f1";
    private static final String PID = "000000000000000000000000c0750000";

    private CloudServer server;
    /**
     * The store's record of the setUp device. Its statusCopy is read after each control to see
     * what the device now holds.
     */
    private CloudStore.Device plug;
    /**
     * Each view callback appends its name and a semicolon. One string comparison therefore checks
     * both the order and the count of callbacks.
     */
    private final StringBuilder calls = new StringBuilder();

    private final IHomeEndpointListView view = new IHomeEndpointListView() {
        @Override
        public void onEndpointListSuccess(List<Object> endpointInfoList) {
            calls.append("list;");
        }

        @Override
        public void notifyEndpointStatusChanged() {
            calls.append("changed;");
        }

        @Override
        public void showMarketDialog() {
            calls.append("market;");
        }

        @Override
        public BLProgressDialog progressDialog() {
            return null;
        }
    };

    @Before
    public void setUp() throws Exception {
        // Trampoline schedulers run Rx work on the calling thread. Results are then in place once
        // the presenter call returns and the main looper is idled.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        System.setProperty("standin.products", "host/products.txt");
        CloudStore.reset();
        // Port 0 lets the server pick a free port. baseUrl reports the real address, which is
        // published before BLLet.init runs.
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        BLLet.init(RuntimeEnvironment.getApplication());
        plug = addDevice(DID, PID, "Living room plug");
    }

    /**
     * Registers a device twice: in CloudStore, which holds its online flag and status, and as a
     * BLDNADevice with the SDK controller, so control calls for its did have a device to address.
     */
    private static CloudStore.Device addDevice(String did, String pid, String name) {
        CloudStore.Device device = new CloudStore.Device();
        device.did = did;
        // Takes the last twelve characters, so "…b4430dce73f1" gives "b4430dce73f1". The did must
        // be at least 20 characters long.
        device.mac = did.substring(20);
        device.pid = pid;
        device.name = name;
        CloudStore.get().addDevice(device);
        // The home list's devices are handed to the SDK when the family's devices load.
        BLDNADevice dnaDevice = new BLDNADevice();
        dnaDevice.setDid(did);
        dnaDevice.setPid(pid);
        dnaDevice.setMac(device.mac);
        BLLet.Controller.addDevice(dnaDevice);
        return device;
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        server.stop();
        System.clearProperty("cloud.base");
        System.clearProperty("standin.products");
        // Drops the ORMLite helper that OpenHelperManager caches, so the next test's application
        // opens its own database helper.
        OpenHelperManager.setHelper(null);
    }

    private static BLEndpointInfo endpoint() {
        return endpoint(DID, PID);
    }

    /**
     * Only the id, product id and name are set. The name is fixed, so lights built here also carry
     * "Living room plug".
     */
    private static BLEndpointInfo endpoint(String did, String pid) {
        BLEndpointInfo info = new BLEndpointInfo();
        info.setEndpointId(did);
        info.setProductId(pid);
        info.setFriendlyName("Living room plug");
        return info;
    }

    @Test
    public void switchSendsTheOppositeStateAndKeepsWhatThePlugReports() {
        HomeEndpointListPresenter presenter = new HomeEndpointListPresenter(new BLEndpointDataManager(new EndpointServiceAPI()));
        presenter.attachView(view);

        // The card shows off (0): the switch turns the plug on.
        presenter.devicePwrControl(endpoint(), 0);
        // Runs the tasks posted to the main looper, such as the view callbacks and toasts, before
        // the assertions read them.
        ShadowLooper.idleMainLooper();
        // statusCopy values are read as Number, so any boxed numeric type for pwr passes.
        assertEquals(1, ((Number) plug.statusCopy().get("pwr")).intValue());
        assertEquals(Integer.valueOf(1), EndpointPwrStatusQueryHelper.getInstance().cacheStatusPwr(DID));
        // The first successful switch in this run yields the status callback followed by the
        // market dialog request. The next step expects only "changed;".
        assertEquals("changed;market;", calls.toString());

        // The remote-style switch takes no state: it toggles what the list last saw.
        calls.setLength(0);
        // No state is passed here. The cache holds 1 from the previous step, so the toggle sends
        // 0.
        presenter.devicePowerControl(endpoint());
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((Number) plug.statusCopy().get("pwr")).intValue());
        assertEquals(Integer.valueOf(0), EndpointPwrStatusQueryHelper.getInstance().cacheStatusPwr(DID));
        assertEquals("changed;", calls.toString());

        // An offline plug is not switched, and the card says so.
        plug.online = false;
        calls.setLength(0);
        presenter.devicePwrControl(endpoint(), 0);
        ShadowLooper.idleMainLooper();
        // pwr still holds 0 from the previous step, and the empty buffer shows that no status
        // callback came.
        assertEquals(0, ((Number) plug.statusCopy().get("pwr")).intValue());
        assertEquals("", calls.toString());
        // Compared as literal text, so it follows the app's string resources.
        assertEquals("The request failed. Please check your network and try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void allLightsOnSwitchesEachLightOfTheRoom() throws Exception {
        String lightPid = "000000000000000000000000a3750000";
        CloudStore.Device ceiling = addDevice("00000000000000000000b4430dce74f2", lightPid, "Ceiling light");
        CloudStore.Device floor = addDevice("00000000000000000000b4430dce74f3", lightPid, "Floor lamp");
        HomeEndpointListPresenter presenter = new HomeEndpointListPresenter(new BLEndpointDataManager(new EndpointServiceAPI()));
        presenter.attachView(view);

        // The room's lights in one batch: each light gets pwr with the batch's bcctrl, one thread a light.
        List<BLEndpointInfo> lights = new ArrayList<>(List.of(endpoint(ceiling.did, lightPid), endpoint(floor.did, lightPid)));
        // The same list is passed as both the batch and the third argument.
        presenter.devicePwrAllControl(lights, 1, lights);
        // The batch runs off the test thread, so the trampoline does not make it inline. The loop
        // idles the main looper every 20 ms until both status callbacks arrive or 5 seconds pass.
        // After a timeout the asserts still run and fail if pwr was not set.
        for (long end = System.currentTimeMillis() + 5000; !calls.toString().equals("changed;changed;")
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, ((Number) ceiling.statusCopy().get("pwr")).intValue());
        assertEquals(1, ((Number) floor.statusCopy().get("pwr")).intValue());
    }

    @Test
    public void aReusedCardDoesNotReportTheDeviceItShowedBefore() {
        // An offline plug's card, reused for a group's card: its state area must not report the plug.
        BLEndpointInfo offline = endpoint("00000000000000000000b4430dce75f1", PID);
        // Writes status 3 straight into the online-status cache. The test's comment treats this as
        // the offline case.
        BLEndpointOnlineStatusHelper.getInstance().mDeviceStatusCacheMap.put(offline.getEndpointId(), 3);
        BLEndpointInfo group = endpoint("00000000000000000000b4430dce75f2", PID);
        // Flag 2 and an empty member list are what this test sets up for the group's card.
        group.setDevicetypeFlag(2);
        group.setGroupdevice(new ArrayList<>());
        HomeDeviceListRcvAdapter adapter = new HomeDeviceListRcvAdapter(new ArrayList<>(List.of(offline, group)), null, null, false);
        adapter.setOnEndpointStatusControlListener(new HomeDeviceListRcvAdapter.OnEndpointStatusControlListener() {
            @Override
            public void onControl(BLEndpointInfo endpointInfo, int status) {
                calls.append(endpointInfo.getFriendlyName()).append(';');
            }

            @Override
            public void onAllControl(DeviceGroupInfo groupInfo, int status) {
            }
        });
        // One holder, created as TYPE_GROUP_ITEM, is bound to position 0 and then to position 1.
        // This copies the way a recycled view is reused for another item.
        BLBaseViewHolder card = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), HomeDeviceListRcvAdapter.TYPE_GROUP_ITEM);
        adapter.onBindViewHolder(card, 0);
        adapter.onBindViewHolder(card, 1);
        // If the click still referred to the plug bound first, onControl would append "Living room
        // plug;". The second endpoint carries the same name, so the buffer must stay empty.
        card.get(R.id.ll_device_state).performClick();
        assertEquals("", calls.toString());
    }

    @Test
    public void batchDidsLeaveOutASubDeviceThatComesFirst() throws Exception {
        BLEndpointInfo sensor = endpoint("00000000000000000000b4430dce76f1", PID);
        sensor.setGatewayId("00000000000000000000b4430dce76f0");
        List<BLEndpointInfo> batch = List.of(sensor, endpoint(), endpoint("00000000000000000000b4430dce76f2", PID));
        // getDidString is private and is reached by reflection on a fresh instance.
        Method didString = PwrAllControlThreadManger.class.getDeclaredMethod("getDidString", List.class);
        didString.setAccessible(true);
        // The sensor has a gateway id, so it is dropped. The other two are cut to their last
        // twelve characters and joined by a comma, with no trailing comma.
        assertEquals("b4430dce73f1,b4430dce76f2", didString.invoke(new PwrAllControlThreadManger(), batch));
    }
}
