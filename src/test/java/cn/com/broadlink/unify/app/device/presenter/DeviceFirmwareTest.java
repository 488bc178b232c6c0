/*
 * Checks DeviceFirmwareUpdatePresenter and DeviceFirmwareActivity against a fresh CloudServer for
 * each test, whose catalogue comes from host/products.txt. setUp seeds one device in the cloud
 * store, and each test hands that device to the SDK controller before checking it. The presenter
 * reports through the view stub, and each report is recorded in calls as a short string, such as
 * "checked false v1 new v2". The App class lets the activity be built by Robolectric with a
 * presenter injected the way the Dagger graph would.
 */
package cn.com.broadlink.unify.app.device.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.app.device.activity.DeviceFirmwareActivity;
import cn.com.broadlink.unify.app.device.activity.DeviceFirmwareActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.view.IDeviceFirmvareView;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLFwVersionInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import dagger.android.AndroidInjector;
import dagger.android.HasActivityInjector;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * Checking a device's firmware against the cloud and upgrading it through
 * DeviceFirmwareUpdatePresenter over the stand-in device and cloud: the cloud offers the newer firmware of the
 * device's product (host/products.txt: the dual plug, version 2), asked by the device type in its pid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DeviceFirmwareTest.App.class)
public class DeviceFirmwareTest {

    /** Gives the firmware page the presenter the app's Dagger graph gives it. */
    public static class App extends Application implements HasActivityInjector {
        @Override
        public AndroidInjector<Activity> activityInjector() {
            // The cast means the injector only works for DeviceFirmwareActivity; any other
            // activity built under this application would throw ClassCastException.
            return activity -> DeviceFirmwareActivity_MembersInjector.injectMDeviceFirmwareUpdatePresenter(
                    (DeviceFirmwareActivity) activity, new DeviceFirmwareUpdatePresenter());
        }
    }

    private static final String PID = "000000000000000000000000c0750000";
    private static final String DID = "00000000000000000000a1b2c3d4e5f6";

    private CloudServer server;
    /**
     * Thread-safe, since the upgrade reports may be recorded from threads other than the test's.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    private final IDeviceFirmvareView view = new IDeviceFirmvareView() {
        @Override
        public void onDeviceOffline() {
            calls.add("offline");
        }

        @Override
        public void onStartUpdateFw() {
            calls.add("updating");
        }

        @Override
        public void onStartUpdateFwProgress(int progress) {
        }

        @Override
        public void oUpdateFwResult(boolean result, BLFwVersionInfo blFwVersionInfo) {
            calls.add("updated " + result + " " + blFwVersionInfo.getVersion());
        }

        @Override
        public void onStartCheckFwVersion() {
        }

        @Override
        public void onCheckFwVersionResult(boolean result, BLFirmwareVersionResult responser, BLFwVersionInfo blFwVersionInfo) {
            // Records "checked <result> v<current>", adding " new v<newer>" only when a newer
            // version is given. For example, "checked false v1 new v2" means the device is not
            // current: it runs v1 and v2 is offered.
            calls.add("checked " + result + " v" + responser.getVersion() + (blFwVersionInfo == null ? "" : " new v" + blFwVersionInfo.getVersion()));
        }
    };

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        BLAccountCacheHelper.clean();
        // The catalogue path is set before the store is reset and the server started; tearDown
        // clears it.
        System.setProperty("standin.products", "host/products.txt");
        CloudStore.reset();
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        BLLet.init(RuntimeEnvironment.getApplication());
        CloudStore.Device device = new CloudStore.Device();
        device.did = DID;
        device.mac = DID.substring(20);
        device.pid = PID;
        device.name = "Dual smart plug";
        // No firmware is set on the device here. The first test finds it at v1, while the second
        // sets "2" itself.
        CloudStore.get().addDevice(device);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("cloud.base");
        System.clearProperty("standin.products");
        OpenHelperManager.setHelper(null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Each call builds a new endpoint, so changing the id of one (as notAdded does) leaves the
     * others alone.
     */
    private BLEndpointInfo endpoint() {
        BLEndpointInfo endpoint = new BLEndpointInfo();
        endpoint.setEndpointId(DID);
        endpoint.setProductId(PID);
        return endpoint;
    }

    @Test
    public void newerCloudFirmwareIsOfferedAndInstalled() throws Exception {
        BLEndpointInfo endpoint = endpoint();
        BLLet.Controller.addDevice(EndpointUtils.endpointInfo2Device(endpoint));
        DeviceFirmwareUpdatePresenter presenter = new DeviceFirmwareUpdatePresenter();
        presenter.attachView(view);

        presenter.checkDeviceFwVersion(endpoint);
        // The first recorded call is the check; false with a newer v2 is what makes fwNeedUpdate()
        // true.
        assertEquals("checked false v1 new v2", calls.get(0));
        assertTrue(presenter.fwNeedUpdate());

        presenter.updateDeviceFwVersion(endpoint);
        // Drains the main looper so the upgrade's posted reports reach the view before they are
        // checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.toString(), calls.contains("updating"));
        assertTrue(calls.toString(), calls.contains("updated true 2"));
        // Checked again after the upgrade: up to date, no update left to offer.
        calls.clear();
        presenter.checkDeviceFwVersion(endpoint);
        // The cloud store's device now reports v2, so no newer version is given and nothing is
        // left to update.
        assertEquals("checked true v2", calls.get(0));
        assertFalse(presenter.fwNeedUpdate());
        presenter.exitActivity();
    }

    @Test
    public void upToDateDeviceIsNewestAndAnUnknownDeviceIsOffline() {
        BLEndpointInfo endpoint = endpoint();
        BLLet.Controller.addDevice(EndpointUtils.endpointInfo2Device(endpoint));
        // Setting the cloud device's firmware to "2" before the check puts it at the newest
        // version from the start.
        CloudStore.get().device(DID).firmware = "2";
        DeviceFirmwareUpdatePresenter presenter = new DeviceFirmwareUpdatePresenter();
        presenter.attachView(view);

        presenter.checkDeviceFwVersion(endpoint);
        assertEquals("checked true v2", calls.get(0));
        assertFalse(presenter.fwNeedUpdate());

        // A device the SDK does not reach is offline: no check is started.
        calls.clear();
        BLEndpointInfo unknown = new BLEndpointInfo();
        unknown.setEndpointId("00000000000000000000ffffffffffff");
        unknown.setProductId(PID);
        // This id was neither added to the SDK nor to the cloud store; the only recorded call is
        // "offline".
        presenter.checkDeviceFwVersion(unknown);
        assertEquals("[offline]", calls.toString());

        // A device the SDK was never handed does not answer the version query: offline too, not left
        // checking (the interrupt ends the one-second waits between its 50 tries at once).
        calls.clear();
        BLEndpointInfo notAdded = endpoint();
        notAdded.setEndpointId("00000000000000000000a1b2c3d4e5f7");
        CloudStore.Device device = new CloudStore.Device();
        device.did = notAdded.getEndpointId();
        device.pid = PID;
        // This device exists in the cloud store but was never passed to
        // BLLet.Controller.addDevice, unlike the one above.
        CloudStore.get().addDevice(device);
        Thread.currentThread().interrupt();
        presenter.checkDeviceFwVersion(notAdded);
        assertEquals("[offline]", calls.toString());
    }

    @Test
    public void firmwarePageLinesReadWholeAfterTheUpgradeAndWhenUpToDate() throws Exception {
        BLEndpointInfo endpoint = endpoint();
        BLLet.Controller.addDevice(EndpointUtils.endpointInfo2Device(endpoint));
        // The page reads the endpoint from the "INTENT_DEVICE" extra.
        Intent intent = new Intent().putExtra("INTENT_DEVICE", endpoint);
        DeviceFirmwareActivity page = Robolectric.buildActivity(DeviceFirmwareActivity.class, intent).setup().get();
        // Clicking the firmware button runs the upgrade. Once the main looper is drained, the
        // current-version line reads "You have the latest version v2".
        page.mBtnFw.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("You have the latest version v2", page.mTvFwCurtVersion.getText().toString());
        page.finish();

        // A second page built from the same intent sees the device already at v2, because the
        // cloud store keeps its state until the next setUp.
        DeviceFirmwareActivity again = Robolectric.buildActivity(DeviceFirmwareActivity.class, intent).setup().get();
        assertEquals("You have the latest version", again.mTvFwNewVersion.getText().toString());
        assertEquals("Current version: v2", again.mTvFwCurtVersion.getText().toString());
    }
}
