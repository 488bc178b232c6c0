/*
 * Drives the add-device screens with Robolectric. setUp makes RxJava's io and main-thread
 * schedulers run work at once on the calling thread. It also stores a registered owner with a
 * session and a current family as the app's account, and adds one device to the cloud store.
 * tearDown resets the schedulers, stops the server, and clears the current family, the ORMLite
 * helper and the two feature switches. next takes the next started screen and checks its class.
 * The tests walk notice, agreement, categories and search, then check the guide's checkbox, the
 * hidden-network security row and the layout order of the smart config Wi-Fi screen.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.constants.ActivityPathProduct;
import cn.com.broadlink.unify.common.AppFunctionConfigs;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * "Add device" shows the data-use notice once, then the category list from the cloud; a
 * tapped category leads to the nearby search.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ProductTestApp.class)
public class AddDeviceStartTest {

    /**
     * A new server is started for each test on a free port, and its base URL is passed through
     * "cloud.base".
     */
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        // Trampoline runs each task at once on the calling thread, so cloud calls and their
        // results complete inside the calls that start them.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        BLAppUtils.init(app);
        // Cleared before the owner is saved as the logged-in account.
        BLAccountCacheHelper.clean();
        System.setProperty("standin.products", "src/test/resources/standin/products.txt");
        CloudStore.reset();
        CloudStore store = CloudStore.get();
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        CloudStore.Account owner = store.register("owner@example.com", "secret1", store.sendCode("owner@example.com"), null, "owner", null);
        // Saves the owner's id, a newly opened session, account and nickname, so the app's
        // requests are made as this user.
        BLAccountCacheHelper.saveUserInfo(owner.userid, store.openSession(owner.userid).loginsession, owner.account, owner.nickname, null);
        CloudStore.Family family = store.createFamily(owner.userid, "Home");
        // Makes the new family the current one.
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(family.familyId, "Home", "1", null, null));
        CloudStore.Device d = new CloudStore.Device();
        d.did = "00000000000000000000b4430dce7501";
        d.mac = "b4430dce7501";
        d.pid = "0000000000000000000000000c750000";
        d.name = "plug";
        d.type = 1;
        store.addDevice(d);
    }

    @After
    public void tearDown() {
        // Restores the default schedulers so other test classes aren't left on trampoline.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        server.stop();
        System.clearProperty("cloud.base");
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
        // Drops the shared ORMLite helper so the next test doesn't reuse this one's database
        // helper.
        OpenHelperManager.setHelper(null);
        // Turns off the two switches that the first test turns on.
        AppFunctionConfigs.deviceAdd.setProductList(false);
        AppFunctionConfigs.deviceAdd.setLookingDevicesPage(false);
    }

    /**
     * Each call consumes one intent recorded by the application's shadow. It fails with the
     * expected screen's name if none was started, and otherwise checks the target class.
     */
    private static Intent next(Class<? extends Activity> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen opened, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void noticeOnceThenCategoriesThenSearch() {
        AppFunctionConfigs.deviceAdd.setProductList(true);
        AppFunctionConfigs.deviceAdd.setLookingDevicesPage(true);
        // Nothing has been agreed yet, so the link screen opens the notice, whose intent builds
        // DevicePrivacyPolicyActivity.
        Robolectric.buildActivity(AddDeviceLinkActivity.class).setup();
        DevicePrivacyPolicyActivity notice = Robolectric.buildActivity(DevicePrivacyPolicyActivity.class,
                next(DevicePrivacyPolicyActivity.class)).setup().get();
        // Agreeing stores SHOW_DEVICE_PRIVACY as true and reopens the link screen.
        notice.findViewById(R.id.btn_agree).performClick();
        assertTrue(BLPreferencesUtils.getBoolean(notice, DevicePrivacyPolicyActivity.SHOW_DEVICE_PRIVACY, false));
        next(AddDeviceLinkActivity.class);

        // Agreed once: the link goes straight to the categories now.
        Robolectric.buildActivity(AddDeviceLinkActivity.class).setup();
        SelectCategoryActivity categories = Robolectric.buildActivity(SelectCategoryActivity.class,
                next(SelectCategoryActivity.class)).setup().get();
        // Runs pending main-thread work so the list is filled before it is read.
        ShadowLooper.idleMainLooper();
        RecyclerView list = categories.findViewById(R.id.rv_data);
        // Measured and laid out so that view holders exist for the click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("the test catalogue's three categories", 3, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        next(FindDeviceActivity.class);
        // Tapping the first category leaves its id in the static ActivityPathProduct.CATEGORY_ID.
        assertEquals("1", ActivityPathProduct.CATEGORY_ID);
    }

    /** The setup guide's Next waits for its box, ticked by a tap on its label's row (the clickable one). */
    @Test
    public void guideNextWaitsForTheTick() {
        AddDeviceGuide1Activity guide = Robolectric.buildActivity(AddDeviceGuide1Activity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Next starts disabled until the box is ticked.
        assertFalse(guide.mBtnNext.isEnabled());
        // The label's parent is the check row, and that row has a height after layout, so the tap
        // below lands on a laid-out row.
        assertSame(guide.mCheckLayout, guide.mTxtCheck.getParent());
        assertTrue(guide.mCheckLayout.getHeight() > 0);
        ((View) guide.mTxtCheck.getParent()).performClick();
        assertTrue(guide.mBtnNext.isEnabled());
    }

    /** The hidden network's security row holds its type and arrow; a tap on it opens the list of types. */
    @Test
    public void securityRowOpensTheTypes() {
        ProductInputApWifiActivity screen = Robolectric.buildActivity(ProductInputApWifiActivity.class).setup().get();
        assertSame(screen.mRLSecrityLayout, screen.mSecurtiyText.getParent());
        // The security type starts at the mixed WPA/WPA2 option.
        assertEquals("WPA/WPA2 mixed", screen.mSecurtiyText.getText().toString());
        ((View) screen.mSecurtiyText.getParent()).performClick();
        assertEquals(View.VISIBLE, screen.mSecurtiyList.getVisibility());
    }

    /** Where a view is drawn in its window. */
    private static int[] at(View view) {
        // getLocationInWindow puts x in [0] and y in [1].
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at;
    }

    /** The smart config Wi-Fi screen reads top to bottom, its remember box beside its label, Connect last. */
    @Test
    public void smartConfigWifiScreenReadsInOrder() {
        DeviceSmartConfigWifiInfoActivity screen = Robolectric.buildActivity(DeviceSmartConfigWifiInfoActivity.class).setup().get();
        // Runs pending main-thread work so positions are final before they are read.
        ShadowLooper.idleMainLooper();
        int[] ssid = at(screen.mSsidText), pwd = at(screen.mInputPwd), box = at(screen.mCBSave), label = at(screen.mTVSave);
        // Each y is below the one before: title, SSID, password, remember label, then the Connect
        // button.
        assertTrue(at(screen.mTVWifiInfoTitle)[1] < ssid[1] && ssid[1] < pwd[1] && pwd[1] < label[1]
                && label[1] < at(screen.mBtnNext)[1]);
        // The box is left of the label, and their vertical spans overlap: box top above label
        // bottom, and label top above box bottom.
        assertTrue(box[0] < label[0] && box[1] < label[1] + screen.mTVSave.getHeight()
                && label[1] < box[1] + screen.mCBSave.getHeight());
    }
}
