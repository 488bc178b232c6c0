/*
 * Gives the SDK one RM hub, listed in a temporary devices file whose path goes in the
 * "standin.devices" property, and seeds that hub's status in CloudStore with the keys it has
 * learned. The test opens the TV shortcut page for the hub, checks the key list it reads back, and
 * then drives the button adapter's click listener directly. A learned key is written into the
 * hub's status. An unlearned one leaves the status unchanged and shows a toast. Trampoline
 * schedulers keep every device call on the test thread.
 */
package cn.com.broadlink.unify.app.main.activity.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.ui.BLBaseApplication;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.store.CloudStore;

/**
 * The TV quick-control page of an RM hub asks the device which keys it has learned, sends a
 * learned key to the device and refuses one it has not learned.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BLBaseApplication.class)
public class ShortcutRmTvActivityTest {

    /**
     * The id's last twelve hex digits are the hub's MAC without colons; the same id, MAC and
     * product id appear in the devices file and on the endpoint.
     */
    private static final String DID = "00000000000000000000b4430dce73f3";

    /**
     * TemporaryFolder deletes the devices file after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CloudStore store;

    @Before
    public void setUp() throws Exception {
        // One comma-separated line per device: id, MAC, product id, name and one further field.
        File devices = folder.newFile("devices.txt");
        Files.write(devices.toPath(), Collections.singletonList(
                DID + ", b4:43:0d:ce:73:f3, 0000000000000000000000002a270000, Universal remote, 3"), StandardCharsets.UTF_8);
        // The path is published before the SDK is initialised below.
        System.setProperty("standin.devices", devices.getPath());
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        CloudStore.reset();
        store = CloudStore.get();
        BLLet.init(RuntimeEnvironment.getApplication());
        // The SDK controller starts each test knowing no devices; the hub is added only inside the
        // test.
        BLLet.Controller.removeAllDevice();
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo("f1", "Home", null, null, null));
        // The hub has learned these keys of the TV.
        Map<String, Object> learned = new HashMap<>();
        // Learned keys are one "|"-separated value, and the page keeps their order: "power|mute"
        // becomes ["power", "mute"].
        learned.put("panel_func", "power|mute");
        store.writeStatus(DID, learned);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        System.clearProperty("standin.devices");
        // Clears the current family cached in setUp.
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
        OpenHelperManager.setHelper(null);
    }

    @Test
    public void learnedKeyIsSentAndUnlearnedKeyIsRefused() {
        BLEndpointInfo hub = new BLEndpointInfo();
        hub.setEndpointId(DID);
        hub.setMac("b4:43:0d:ce:73:f3");
        hub.setProductId("0000000000000000000000002a270000");
        hub.setFriendlyName("Universal remote");
        // The endpoint is registered with the SDK before the page is built, since the page queries
        // the device for its keys as it starts.
        BLEndpointSDKHelper.addDevToNetWorkInit(hub);

        ShortcutRmTvActivity page = Robolectric.buildActivity(ShortcutRmTvActivity.class,
                new Intent().putExtra("INTENT_DEVICE", hub)).setup().get();
        // Idling runs the posted result of the key query, after which mFuncList holds the learned
        // keys.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("power", "mute"), page.mFuncList);

        // Calling the listener with a button index skips the views; sending mute writes "mute"
        // into the hub's "panel_func".
        page.mRmShortcutBtnAdapter.mClickListener.onClick(1); // mute
        ShadowLooper.idleMainLooper();
        assertEquals("mute", store.readStatus(DID, Collections.singletonList("panel_func")).get("panel_func"));
        // Besides the key name, the send leaves "panel_op" at 0 in the hub's status.
        assertEquals(0, store.readStatus(DID, Collections.singletonList("panel_op")).get("panel_op"));

        // Index 2 names a key missing from mFuncList, so nothing is sent: the toast carries the
        // not-learned text and "panel_func" still holds "mute" from the tap before.
        page.mRmShortcutBtnAdapter.mClickListener.onClick(2); // volume down, not learned
        ShadowLooper.idleMainLooper();
        assertEquals(BLMultiResourceFactory.text(R.string.common_account_button_no_go_study), ShadowToast.getTextOfLatestToast());
        assertEquals("mute", store.readStatus(DID, Collections.singletonList("panel_func")).get("panel_func"));

        // A tap beside the panel closes it.
        page.findViewById(R.id.fl_shortcut).performClick();
        // isFinishing is true as soon as finish() has been called, without the rest of the
        // lifecycle running.
        assertTrue(page.isFinishing());
    }
}
