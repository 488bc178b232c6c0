/*
 * Sets up a signed-in owner whose current family holds two speakers, each registered in the cloud
 * store and added through BLEndpointDataManager, then feeds payment notifications to
 * NotificationMonitorService and reads back the text command each speaker got. The first test
 * switches a speaker on by clicking the switch in DevicePayTipsActivity, opened with the speaker's
 * did. The second switches it on directly through PayVoiceBroadcastServicer.setPayEnable.
 * Announcements arrive asynchronously, so the tests poll the store's recorded device status with
 * waitFor, which also drains the main looper between checks.
 */
package cn.com.broadlink.unify.libs.data_logic.device.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.activity.DevicePayTipsActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import start.ShadowARouterClassUtils;
import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * A speaker of the family is switched on for payment announcements on its screen
 * ("/device/accessibilityPermissionSet", opened by the device's page with its did); a "payment
 * received" notification that the listener service then sees is sent as a text command to that
 * speaker through the device SDK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowARouterClassUtils.class)
public class PayVoiceBroadcastTest {

    /**
     * Both speakers share this product id, and their dids differ only in the last digit, so the
     * tests tell them apart by did alone.
     */
    private static final String PID = "00000000000000000000000039270000";
    private static final String SPEAKER = "00000000000000000000a1b2c3d40001";
    private static final String OTHER_SPEAKER = "00000000000000000000a1b2c3d40002";

    /**
     * A new server is started for each test and stopped in tearDown, and the store is the reset
     * singleton it serves.
     */
    private CloudServer server;
    private CloudStore store;

    @Before
    public void setUp() throws Exception {
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        // The store is reset before it is fetched, so no account, family or device from an earlier
        // test survives.
        CloudStore.reset();
        store = CloudStore.get();
        server = CloudServer.start(0);
        // The server's base URL is read back from the server and published as the cloud.base
        // property before the SDK and endpoint manager make any call.
        System.setProperty("cloud.base", server.baseUrl());
        BLLet.init(RuntimeEnvironment.getApplication());
        // Clears devices the SDK controller may still hold from an earlier test in the same
        // process.
        BLLet.Controller.removeAllDevice();
        String email = "shop@example.com";
        // The account is registered with the code sendCode just issued. Its session from
        // openSession is then cached as the logged-in user, so later requests carry it.
        CloudStore.Account owner = store.register(email, "secret1", store.sendCode(email), null, email, null);
        BLAccountCacheHelper.saveUserInfo(owner.userid, store.openSession(owner.userid).loginsession,
                owner.account, owner.nickname, null);
        CloudStore.Family family = store.createFamily(owner.userid, "Shop");
        // Makes the new family current, so endpoint and pay requests resolve this family.
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(family.familyId, "Shop", "1", null, null));
        BLEndpointDataManager endpoints = new BLEndpointDataManager(new EndpointServiceAPI());
        // Both speakers must be added successfully. The second speaker exists only so the tests
        // can show that a speaker never switched on stays silent.
        assertTrue(endpoints.addEndpointList(Arrays.asList(speaker(SPEAKER, "Counter speaker"),
                speaker(OTHER_SPEAKER, "Back room speaker"))).blockingFirst().isSuccess());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("cloud.base");
        // Clears the current family so the next test starts without one.
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
        // Drops the ORMLite helper held by OpenHelperManager, so the next test's application opens
        // its own database helper.
        OpenHelperManager.setHelper(null);
    }

    /** A simulated speaker on the network and its endpoint for the family. */
    private BLEndpointInfo speaker(String did, String name) {
        CloudStore.Device device = new CloudStore.Device();
        device.did = did;
        // The MAC is the last 12 characters of the 32-character did; for SPEAKER that is
        // "a1b2c3d40001".
        device.mac = did.substring(20);
        device.pid = PID;
        device.name = name;
        // The device must be in the store, because announced reads its status from there. The
        // returned endpoint carries the same did, product and name.
        store.addDevice(device);
        BLEndpointInfo info = new BLEndpointInfo();
        info.setEndpointId(did);
        info.setProductId(PID);
        info.setFriendlyName(name);
        return info;
    }

    /**
     * The listener's checks in these tests rely only on the notification's package name and ticker
     * text. The id is fixed at 1 and the user is the current process's handle.
     */
    private static StatusBarNotification posted(String packageName, String tickerText) {
        Notification notification = new Notification();
        notification.tickerText = tickerText;
        return new StatusBarNotification(packageName, packageName, 1, null, 0, 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis());
    }

    /**
     * Reads vd_textcmd from a copy of the device's status in the store. It is null until a text
     * command reaches that device.
     */
    private Object announced(String did) {
        return store.device(did).statusCopy().get("vd_textcmd");
    }

    private interface Condition {
        boolean met();
    }

    /**
     * Polls every 50 ms for up to 20000 ms. Each round idles the main looper, so work posted there
     * can run. Once the deadline passes, the assertion fails the test.
     */
    private static void waitFor(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.met()) {
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void wechatPaymentSwitchedOnForSpeakerIsAnnouncedOnIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DevicePayTipsActivity.class);
        intent.putExtra("did", SPEAKER);
        DevicePayTipsActivity activity = Robolectric.buildActivity(DevicePayTipsActivity.class, intent).setup().get();
        // A speaker never switched on shows the switch unselected; the click both selects it and
        // enables announcements for that did.
        assertFalse(activity.findViewById(R.id.iv_pay_switch).isSelected());
        activity.findViewById(R.id.iv_pay_switch).performClick();
        assertTrue(activity.findViewById(R.id.iv_pay_switch).isSelected());

        NotificationMonitorService service = Robolectric.buildService(NotificationMonitorService.class).create().get();
        // From the WeChat package, the test expects only the middle of the ticker to be spoken:
        // the label before the colon and the bracketed remark are dropped.
        service.onNotificationPosted(posted(NotificationMonitorService.PAY_WCHAT, "微信支付:收款到账0.01元(老顾客消费)"));

        waitFor(() -> announced(SPEAKER) != null);
        assertEquals("收款到账0.01元", announced(SPEAKER));
        // The other speaker was never switched on, so it must receive nothing.
        assertNull(announced(OTHER_SPEAKER));
    }

    @Test
    public void onlyPaymentNotificationsOfThePayAppsReachOnlySwitchedOnSpeakers() throws Exception {
        // Switches the speaker on directly, without the activity.
        PayVoiceBroadcastServicer.getInstance().setPayEnable(RuntimeEnvironment.getApplication(), SPEAKER, true);
        NotificationMonitorService service = Robolectric.buildService(NotificationMonitorService.class).create().get();

        // Another app's text, a WeChat chat message and the app's own notification are not payments.
        service.onNotificationPosted(posted("com.example.chat", "微信支付:收款到账5.00元"));
        service.onNotificationPosted(posted(NotificationMonitorService.PAY_WCHAT, "Alice: 收款到账了吗"));
        service.onNotificationPosted(posted(RuntimeEnvironment.getApplication().getPackageName(), "成功收款"));
        // A fixed pause, because no announcement is expected; any wrongly forwarded notification
        // would have time to reach the store.
        Thread.sleep(500);
        assertNull(announced(SPEAKER));

        // Alipay's notice is announced up to its first full stop, after the app's name.
        service.onNotificationPosted(posted(NotificationMonitorService.PAY_ALI, "你已成功收款0.01元。享免费提现等更多服务"));
        waitFor(() -> announced(SPEAKER) != null);
        // Expected text: the app's name followed by the part of the ticker before "。".
        assertEquals("支付宝你已成功收款0.01元", announced(SPEAKER));
        assertNull(announced(OTHER_SPEAKER));
    }
}
