/*
 * Builds a family whose master is the signed-in account, stores it in the local family database
 * and the current-family cache, and adds a plug to CloudStore that is outside the family. With
 * auto discovery on, the presenter registers for probe results, DeviceDiscoveryService is
 * registered with HomeServiceManger, and HomePageService is created. Each tick forces one
 * discovery round, then gives the main looper about a second. The test then checks that the plug
 * is the only Wi-Fi device in ProbeDeviceContainer and that the presenter's alert dialog is
 * showing.
 */
package cn.com.broadlink.unify.app.main.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.app.main.service.HomePageService;
import cn.com.broadlink.unify.app.main.service.HomeServiceManger;
import cn.com.broadlink.unify.app.main.view.IDeviceProbeView;
import cn.com.broadlink.unify.app.product.utils.DeviceDiscoveryService;
import cn.com.broadlink.unify.app.product.utils.ProbeDeviceContainer;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.DBFamilyHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * While home is open, HomePageService ticks the registered DeviceDiscoveryService, which probes
 * the LAN through the SDK stand-in; the plug not in the family (its product fetched from the cloud
 * on the first round) is paired and listed on the next, and the admin gets the "add?" tip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceProbeTipWindowPresenterTest {

    /**
     * DID.substring(20) below takes the last twelve hex digits of this id as the plug's MAC.
     */
    private static final String DID = "00000000000000000000b4430dce73f1";
    private static final String PID = "000000000000000000000000c0750000";

    private CloudServer server;
    private IDeviceProbeView view;
    /** The home page service the test set up: ended with the test, so its one-second timer stops. */
    private ServiceController<HomePageService> homeService;

    @Before
    public void setUp() throws Exception {
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        // Set, like cloud.base, before the SDK is initialised at the end of setUp.
        System.setProperty("standin.products", "host/products.txt");
        CloudStore.reset();
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        BLLet.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Null when the test failed before the service was created, in which case there is no
        // timer to stop.
        if (homeService != null) {
            homeService.destroy();
        }
        server.stop();
        System.clearProperty("cloud.base");
        OpenHelperManager.setHelper(null);
        // Clears the current family the test cached, so later tests do not inherit it.
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
    }

    private static void tick() throws InterruptedException {
        // As a refresh of the home list does: one more discovery round (past the 3 s spacing).
        DeviceDiscoveryService.getInstance().setDiscoveryPeriod(DeviceDiscoveryService.DiscoveryPeriod.ONCE);
        DeviceDiscoveryService.getInstance().mLastDiscoveryTime = 0;
        HomeServiceManger.getInstance().execute();
        // Twenty rounds of idling plus 50 ms sleeps give probe results about one second to reach
        // the main looper.
        for (int i = 0; i < 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void unaddedPlugOnTheLanIsOfferedToTheAdmin() throws Exception {
        CloudStore store = CloudStore.get();
        String email = "me@example.com";
        CloudStore.Account account = store.register(email, "secret1", store.sendCode(email), null, email, null);
        BLAccountCacheHelper.saveUserInfo(account.userid, store.openSession(account.userid).loginsession,
                account.account, account.nickname, null);
        CloudStore.Family family = store.createFamily(account.userid, "Home");
        BLFamilyInfo familyInfo = new BLFamilyInfo();
        familyInfo.setFamilyId(family.familyId);
        // Making the signed-in user the family's master makes them its admin, who is offered the
        // tip.
        familyInfo.setMaster(account.userid);
        // The family goes into the local database as well as the cloud store, so it can be looked
        // up locally.
        new DBFamilyHelper(AppDBHelper.class).createOrUpdateFamily(familyInfo);
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(family.familyId, "Home", null, null, null));

        CloudStore.Device plug = new CloudStore.Device();
        plug.did = DID;
        // substring(20) of the 32-character id keeps its last twelve characters.
        plug.mac = DID.substring(20);
        plug.pid = PID;
        plug.name = "Living room plug";
        store.addDevice(plug);

        // Switched on before the listener is registered and the service started.
        AppFunctionConfigs.deviceAdd.setAutoDiscover(true);
        // A plain activity is enough as the context the presenter builds its dialog with.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceProbeTipWindowPresenter presenter = new DeviceProbeTipWindowPresenter();
        // The presenter holds its view weakly: the screen keeps it.
        view = new IDeviceProbeView() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            public boolean shouldShowDialog() {
                // Returning true lets the presenter show the tip whenever a candidate device turns
                // up.
                return true;
            }
        };
        presenter.attachView(view);
        presenter.registerProbeDeviceListener();
        // Registration comes before the service is created, so every round the service runs
        // includes discovery.
        HomeServiceManger.getInstance().register(DeviceDiscoveryService.getInstance());
        homeService = Robolectric.buildService(HomePageService.class).create();

        tick();
        // The first round fetches the plug's product and the second pairs and lists it; with a
        // single tick the list would still be empty.
        tick();

        List<String> dids = new ArrayList<>();
        // Collecting the ids makes a mismatch readable in the assertion's failure message.
        for (BLDNADevice device : ProbeDeviceContainer.instance().getWifiDeviceList()) {
            dids.add(device.getDid());
        }
        assertEquals("[" + DID + "]", dids.toString());
        assertNotNull(presenter.mBLAlertDialog);
        assertTrue(presenter.mBLAlertDialog.isShowing());
    }
}
