/*
 * Checks how HomeEndpointShortcutHelper routes a card's shortcut, with ARouter's class lookup
 * shadowed through ShadowARouterClassUtils. supportShortcut is answered per product id.
 * openShortcut either shows a toast or starts the mapped activity, passing the endpoint as the
 * INTENT_DEVICE extra. Online state is set by writing straight into BLEndpointOnlineStatusHelper's
 * cache map. The second test builds ShortcutRmAcActivity directly and taps its first button to
 * count the progress dialogs shown.
 */
package cn.com.broadlink.unify.app.main.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.app.main.activity.shortcut.ShortcutLampActivity;
import cn.com.broadlink.unify.app.main.activity.shortcut.ShortcutRmAcActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.store.CloudStore;
import start.ShadowARouterClassUtils;

/**
 * The shortcut icon of a home card. The lamp's pid is mapped to /shortcut/lamp by the asset
 * main/shortcut_config.json; a plug has no shortcut; an offline lamp only shows the offline toast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowARouterClassUtils.class)
public class HomeEndpointShortcutHelperTest {

    private static final String LAMP_DID = "00000000000000000000b4430dce73f2";
    private static final String LAMP_PID = "000000000000000000000000a3750000";
    private static final String PLUG_PID = "000000000000000000000000c0750000";

    @Test
    public void lampShortcutOpensTheLampPageAndOfflineLampDoesNot() {
        Application app = RuntimeEnvironment.getApplication();
        BLAppUtils.init(app);
        ARouter.init(app);
        // Clears the singleton so getInstance builds a new helper for this test's application
        // instead of reusing one from an earlier test.
        HomeEndpointShortcutHelper.mInstance = null;
        HomeEndpointShortcutHelper helper = HomeEndpointShortcutHelper.getInstance();

        assertTrue(helper.supportShortcut(LAMP_PID));
        assertFalse(helper.supportShortcut(PLUG_PID));

        BLEndpointInfo lamp = new BLEndpointInfo();
        lamp.setEndpointId(LAMP_DID);
        lamp.setProductId(LAMP_PID);

        // Status 3 makes the lamp take the path the assertions below expect: no activity started
        // and at least one toast shown.
        BLEndpointOnlineStatusHelper.getInstance().mDeviceStatusCacheMap.put(LAMP_DID, 3);
        helper.openShortcut(lamp);
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity takes the next queued start. Null means that no start was queued.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(ShadowToast.shownToastCount() > 0);

        // With status 1 the same call starts the lamp page.
        BLEndpointOnlineStatusHelper.getInstance().mDeviceStatusCacheMap.put(LAMP_DID, 1);
        helper.openShortcut(lamp);
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ShortcutLampActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(LAMP_DID, ((BLEndpointInfo) started.getParcelableExtra("INTENT_DEVICE")).getEndpointId());
        // The queue is empty after one read, so only one activity was started for the tap.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The AC remote's card opens the AC panel (the set-top box and TV box remotes theirs, mapped alike).
        lamp.setProductId("0000000000000000000000002b270000");
        helper.openShortcut(lamp);
        ShadowLooper.idleMainLooper();
        assertEquals(ShortcutRmAcActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void acPanelWithoutPanelInfoQueriesOnceForATap() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        CloudStore.reset();
        BLLet.init(RuntimeEnvironment.getApplication());
        CloudStore.Device ac = new CloudStore.Device();
        ac.did = "00000000000000000000b4430dce73f6";
        ac.mac = "b4430dce73f6";
        ac.pid = "0000000000000000000000002b270000";
        CloudStore.get().addDevice(ac);
        BLDNADevice dnaDevice = new BLDNADevice();
        dnaDevice.setDid(ac.did);
        dnaDevice.setPid(ac.pid);
        // Registered with the SDK controller so that the page's query for this did has a device to
        // address.
        BLLet.Controller.addDevice(dnaDevice);
        BLEndpointInfo info = new BLEndpointInfo();
        info.setEndpointId(ac.did);
        info.setProductId(ac.pid);
        // setup() takes the activity through create, start and resume, with the endpoint in its
        // intent.
        ShortcutRmAcActivity page = Robolectric.buildActivity(ShortcutRmAcActivity.class,
                new Intent().putExtra("INTENT_DEVICE", info)).setup().get();

        // The AC's page has stored no panel info yet: On queries the AC once, with one progress dialog.
        page.mRmShortcutBtnAdapter.mClickListener.onClick(0);
        // Runs exactly three main-looper tasks instead of idling. The dialog count is then read
        // after a fixed number of steps, where a second query would add a second dialog.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        RxJavaPlugins.reset();
    }
}
