/*
 * Drives the firmware screens end to end against a CloudServer, whose address reaches the app
 * through the "cloud.base" system property. Each test seeds one cloud device at version 12034,
 * pairs it through BLLet's controller, and builds the BLDeviceInfo the screens receive as
 * "INTENT_DEVICE". The version page is polled until its check finishes. The flow then moves from
 * screen to screen: each started Intent is caught and the next activity is built from it. This way
 * the update and result screens run with exactly the extras the app passed along.
 */
package com.norvidor.lite.magichome.activity.firmware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLPairResult;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.data.FwVersionInfo;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.cloud.CloudServer;
import standin.cloud.routes.DeviceRoutes;
import standin.store.CloudStore;

/**
 * A paired device's firmware page compares the device's version with the cloud's and updates
 * it; the result page tells how the update went.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class FirmwareUpdateTest {

    private static final String DID = "00000000000000000000a043b0d0f001";
    private static final String PID = "000000000000000000000000c1270000";
    /**
     * DID, PID and TYPE must agree across the cloud record, the paired SDK device and the
     * BLDeviceInfo. TYPE is also the key that firmware is published under.
     */
    private static final int TYPE = 0x27c1;

    private CloudServer server;
    private CloudStore.Device device;
    private BLDeviceInfo info;

    @Before
    public void setUp() throws Exception {
        // CloudStore is a shared singleton, so it is reset before each test to drop whatever a
        // previous test left in it.
        CloudStore.reset();
        // Port 0 lets the server take any free port, and baseUrl() then reports the address that
        // was chosen.
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());

        device = new CloudStore.Device();
        device.did = DID;
        device.mac = "a0:43:b0:d0:f0:01";
        device.pid = PID;
        device.name = "Lamp";
        device.type = TYPE;
        // This is the device's own version; every comparison in these tests is made against 12034.
        device.firmware = "12034";
        CloudStore.get().addDevice(device);
        // Only the probed entry with this DID is paired. The key and id from the pairing are set
        // on it before addDevice registers it with the controller.
        for (BLDNADevice probed : BLLet.Controller.probeList()) {
            if (DID.equals(probed.getDid())) {
                BLPairResult pair = BLLet.Controller.pair(probed, null);
                probed.setKey(pair.getKey());
                probed.setId(pair.getId());
                BLLet.Controller.addDevice(probed);
            }
        }

        // The app-side record that the screens read from "INTENT_DEVICE"; its fields repeat the
        // cloud device's.
        info = new BLDeviceInfo();
        info.setDid(DID);
        info.setPid(PID);
        info.setMac(device.mac);
        info.setName("Lamp");
        info.setDeviceType(TYPE);
    }

    @After
    public void tearDown() {
        // Stops the server and clears the property so the next setUp starts its own. Unsetting the
        // ORMLite helper makes the next getHelper build a new DatabaseHelper.
        server.stop();
        System.clearProperty("cloud.base");
        OpenHelperManager.setHelper(null);
    }

    /** Runs posted work (background tasks included) until the screen starts another one. */
    private static Intent nextScreen() throws InterruptedException {
        // Polls for up to 10 s in 20 ms steps and returns null on timeout, so callers assert on
        // the result. getNextStartedActivity removes the Intent it returns, so each started screen
        // is seen only once.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** The firmware page as the device settings open it, once its version check has ended. */
    private Activity versionPage() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DevFirmwareVersionActivity.class);
        intent.putExtra("INTENT_DEVICE", info);
        // setup() takes the page through create, start and resume with the same extra the device
        // settings put in.
        Activity page = Robolectric.buildActivity(DevFirmwareVersionActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 10000;
        // Waits while the check layout is still showing, for at most 10 s. Past that, the page is
        // returned as it is and the assertions report whatever state it is in.
        while (page.findViewById(R.id.check_version_layout).getVisibility() == View.VISIBLE
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return page;
    }

    /**
     * The id must belong to a TextView; any other view type fails the cast.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void newerCloudFirmwareIsInstalledAndTheResultShowsSuccess() throws Exception {
        // Versions are published out of order (12033, 12036, 12035). The page must offer 12036,
        // the highest, not the last one published nor the first.
        DeviceRoutes.publishFirmware(TYPE, "12033", "http://fw.cloud.example/lamp_12033.bin", "older");
        DeviceRoutes.publishFirmware(TYPE, "12036", "http://fw.cloud.example/lamp_12036.bin", "newest");
        DeviceRoutes.publishFirmware(TYPE, "12035", "http://fw.cloud.example/lamp_12035.bin", "newer");

        Activity page = versionPage();
        // Because 12036 is above the device's 12034, the update layout is shown, and both versions
        // are displayed with a leading "V".
        assertEquals(View.VISIBLE, page.findViewById(R.id.update_fireware_layout).getVisibility());
        assertEquals("V12034", text(page, R.id.version_text));
        assertEquals("V12036", text(page, R.id.new_version_text));
        // The note published with the chosen version, "newest", is the one the page displays.
        assertEquals("newest", text(page, R.id.upgrade_text));
        // the user reads both versions
        assertTrue(page.findViewById(R.id.version_text).isShown());
        assertTrue(page.findViewById(R.id.new_version_text).isShown());

        // The click must start FirmwareUpdateActivity. Its Intent is built into a live activity,
        // so the update runs with exactly the extras the page supplied.
        page.findViewById(R.id.update).performClick();
        Intent update = nextScreen();
        assertEquals(FirmwareUpdateActivity.class.getName(), update.getComponent().getClassName());
        ActivityController<FirmwareUpdateActivity> updating =
                Robolectric.buildActivity(FirmwareUpdateActivity.class, update).setup();
        Intent result = nextScreen();
        // The update screen is torn down once its result Intent is caught, leaving only the result
        // page running for the checks that follow.
        updating.pause().stop().destroy();
        assertNotNull("the update ends on the result page", result);
        assertEquals(FirmwareUpdateResultActivity.class.getName(), result.getComponent().getClassName());
        // The cloud record now reads 12036, which shows the update reached CloudStore and did not
        // stop at the screens.
        assertEquals("12036", CloudStore.get().device(DID).firmware);

        // Built from the result Intent, the page shows the success text and "current version
        // V12036" in its success line.
        Activity done = Robolectric.buildActivity(FirmwareUpdateResultActivity.class, result).setup().get();
        assertEquals(done.getString(R.string.str_devices_fireware_update_success), text(done, R.id.update_state));
        assertEquals(View.VISIBLE, done.findViewById(R.id.new_version_text_success).getVisibility());
        assertEquals(done.getString(R.string.str_current_version) + " V12036",
                text(done, R.id.new_version_text_success));
    }

    @Test
    public void currentFirmwareIsUpToDateAndAnUpdateTheDeviceRefusesEndsInFailure() throws Exception {
        // Only the last three digits count, within the firmware family (the thousands): 12034 is
        // the device's own version and 11050 belongs to another family.
        DeviceRoutes.publishFirmware(TYPE, "12034", "http://fw.cloud.example/lamp_12034.bin", "same");
        DeviceRoutes.publishFirmware(TYPE, "11050", "http://fw.cloud.example/lamp_11050.bin", "other");
        Activity page = versionPage();
        assertEquals(View.VISIBLE, page.findViewById(R.id.new_version_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.update_fireware_layout).getVisibility());
        assertTrue(page.findViewById(R.id.version_text).isShown());

        // The device goes off line before the update starts.
        device.online = false;
        // The device is offline, and the update Intent is built by hand because the page offers no
        // update. It asks for 12035, which is above the device's 12034.
        FwVersionInfo version = new FwVersionInfo();
        version.setVersion("12035");
        version.setUrl("http://fw.cloud.example/lamp_12035.bin");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirmwareUpdateActivity.class);
        intent.putExtra("INTENT_DEVICE", info);
        intent.putExtra("INTENT_DATA", version);
        ActivityController<FirmwareUpdateActivity> updating =
                Robolectric.buildActivity(FirmwareUpdateActivity.class, intent).setup();
        Intent result = nextScreen();
        updating.pause().stop().destroy();
        assertEquals(FirmwareUpdateResultActivity.class.getName(), result.getComponent().getClassName());
        // The default passed here is true, so the assertion passes only if the extra is present
        // and false.
        assertFalse(result.getBooleanExtra("INTENT_TYPE", true));
        // The failed update leaves the cloud record at 12034.
        assertEquals("12034", CloudStore.get().device(DID).firmware);

        // The failure page shows its failure text; its button tries the same update again.
        Activity failed = Robolectric.buildActivity(FirmwareUpdateResultActivity.class, result).setup().get();
        // On failure, the fail line is visible and the success line is gone.
        assertEquals(View.VISIBLE, failed.findViewById(R.id.new_version_text_fail).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.new_version_text_success).getVisibility());
        failed.findViewById(R.id.button).performClick();
        Intent retry = nextScreen();
        assertEquals(FirmwareUpdateActivity.class.getName(), retry.getComponent().getClassName());
        // The retry Intent carries the same FwVersionInfo, still 12035, back to the update screen.
        assertEquals("12035", ((FwVersionInfo) retry.getSerializableExtra("INTENT_DATA")).getVersion());
    }
}
