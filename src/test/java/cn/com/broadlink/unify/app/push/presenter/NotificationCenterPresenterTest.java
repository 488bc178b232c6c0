/*
 * Checks, under Robolectric and against a local CloudServer that keeps the message history, that
 * the notification center shows one row per device with unread alerts and the newest linkage
 * message, and that reading a device's history clears its unread count. setUp empties CloudStore,
 * starts the server and publishes its base URL in the "cloud.base" system property. tearDown stops
 * the server and clears that property, the static ORMLite helper and the cached current family.
 * The test has a fixed order: seed the account, family, plug and messages; start push; list; open
 * the plug's detail; then list again.
 */
package cn.com.broadlink.unify.app.push.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.app.main.presenter.HomePagePresenter;
import cn.com.broadlink.unify.app.push.model.NotificationCenterListItem;
import cn.com.broadlink.unify.app.push.model.NotificationListItem;
import cn.com.broadlink.unify.app.push.view.INotificationCenterView;
import cn.com.broadlink.unify.app.push.view.INotificationDeviceDetailView;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import standin.cloud.CloudServer;
import standin.cloud.routes.CommonRoutes;
import standin.store.CloudStore;

/**
 * The notification center lists the family's devices with unread alerts (count and newest
 * text) and the automations' newest message, through PushManager and the cloud stand-in's
 * message history; a device's history pages from the newest and reading it clears its unread count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationCenterPresenterTest {

    /**
     * Endpoint id of the single plug; the device messages are tagged with the same id, so they
     * land on this plug's row.
     */
    private static final String DID = "00000000000000000000b4430dce73f1";
    private static final String PID = "000000000000000000000000c0750000";

    /**
     * Created fresh in setUp and stopped in tearDown.
     */
    private CloudServer server;
    /**
     * Log of view callbacks in arrival order. The asserts compare the whole string, so the order
     * of the appends is part of what is checked. Each phase clears it with setLength(0).
     */
    private final StringBuilder calls = new StringBuilder();
    private INotificationCenterView view;
    private INotificationDeviceDetailView detailView;
    /**
     * The last device item the center view received, passed to the detail presenter so it opens
     * that device's history.
     */
    private NotificationCenterListItem deviceRow;

    @Before
    public void setUp() throws Exception {
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        // Clears all accounts, families and messages before the server starts, so every test
        // begins from an empty cloud.
        CloudStore.reset();
        server = CloudServer.start(0);
        // The server's reported base URL is placed in this property, and tearDown removes it
        // again.
        System.setProperty("cloud.base", server.baseUrl());
    }

    @After
    public void tearDown() {
        // The ORMLite helper and the cached current family are process-wide static state, so they
        // are reset here to keep them from reaching the next test.
        server.stop();
        System.clearProperty("cloud.base");
        OpenHelperManager.setHelper(null);
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
    }

    @Test
    public void devicesWithUnreadAlertsAndTheNewestAutomationMessageAreListed() throws Exception {
        CloudStore store = CloudStore.get();
        String email = "me@example.com";
        // Registration needs the verification code that sendCode issued for the same email.
        CloudStore.Account account = store.register(email, "secret1", store.sendCode(email), null, email, null);
        String session = store.openSession(account.userid).loginsession;
        // Caches the user id and login session so the app's cloud calls run as this account.
        BLAccountCacheHelper.saveUserInfo(account.userid, session, account.account, account.nickname, null);
        CloudStore.Family family = store.createFamily(account.userid, "Home");
        // The current-family cache tells the presenters which family's endpoints and messages to
        // read.
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(family.familyId, "Home", null, null, null));
        BLEndpointInfo plug = new BLEndpointInfo();
        plug.setEndpointId(DID);
        plug.setProductId(PID);
        plug.setFriendlyName("Living room plug");
        EndpointServiceAPI api = new EndpointServiceAPI();
        // The endpoint must exist in the cloud before the local endpoint list is pulled, and the
        // assert fails fast if adding it fails.
        assertTrue(api.addEndpointList(family.familyId, Collections.singletonList(plug)).blockingFirst().isSuccess());
        BLFamilyInfo familyInfo = new BLFamilyInfo();
        familyInfo.setFamilyId(family.familyId);
        familyInfo.setMaster(account.userid);
        // blockingFirst waits for the first emission, so the endpoint list has loaded before any
        // messages are added.
        new BLEndpointDataManager(api).endpointList(familyInfo, false).blockingFirst();

        // Two device messages are added in order, so the row should show 2 unread and, as its
        // newest text, the second message ("Plug back to normal").
        CommonRoutes.addMessage(account.userid, family.familyId, DID, "device", "Plug overheated");
        CommonRoutes.addMessage(account.userid, family.familyId, DID, "device", "Plug back to normal");
        // An empty endpoint id with type "linkage" marks an automation message, which goes in the
        // separate linkage slot and not in a device row.
        CommonRoutes.addMessage(account.userid, family.familyId, "", "linkage", "Night scene ran");

        // Signed in, the home readies the push client with the app's push settings.
        AppFunctionConfigs.init();
        // Only initNotificationPush is exercised; the four data managers are there only because
        // the constructor needs them.
        new HomePagePresenter(new BLFamilyDataManager(), new BLRoomDataManager(), new BLEndpointDataManager(api),
                new BLSceneDataManager()).initNotificationPush(RuntimeEnvironment.getApplication());

        NotificationCenterPresenter presenter = new NotificationCenterPresenter();
        // The presenter holds its view weakly: the screen keeps it.
        view = new INotificationCenterView() {
            @Override
            public void updateNotificationInfo(NotificationCenterListItem linkageItem, List<NotificationCenterListItem> deviceItems) {
                calls.append("linkage:").append(linkageItem == null ? "-" : linkageItem.getLastNotifyContent()).append(';');
                for (NotificationCenterListItem item : deviceItems) {
                    deviceRow = item;
                    calls.append(item.getDeviceName()).append(':').append(item.getNotifyNum()).append(':')
                            .append(item.getLastNotifyContent()).append(';');
                }
            }

            @Override
            public void onRefreshComplete() {
                calls.append("refreshed;");
            }
        };
        // attachView comes before updateNotificationInfo so the results have a view to reach.
        presenter.attachView(view);
        presenter.updateNotificationInfo(null);
        // Callbacks that reach the main looper run only when the shadow looper is idled. The loop
        // therefore alternates idle() with a 50 ms sleep until the list callback has written
        // "linkage:", or until 20 s pass. On timeout the assert below fails and shows the partial
        // log.
        long end = System.currentTimeMillis() + 20000;
        while (!calls.toString().contains("linkage:") && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // onRefreshComplete is logged before the list. The plug row reads 2 unread with the later
        // of its two messages.
        assertEquals("refreshed;linkage:Night scene ran;Living room plug:2:Plug back to normal;", calls.toString());

        // The plug's row opens its message history, newest first; read, it no longer counts as unread.
        calls.setLength(0);
        NotificationDeviceDetailPresenter detail = new NotificationDeviceDetailPresenter();
        detailView = new INotificationDeviceDetailView() {
            @Override
            public void updateNotification(List<NotificationListItem> items) {
                for (NotificationListItem item : items) {
                    calls.append(item.getNotificationContent()).append(';');
                }
            }

            @Override
            public void onRefreshComplete() {
            }

            @Override
            public void loadMoreFinish(boolean empty, boolean hasMore) {
                // Only hasMore is logged, and the wait loop below keys on the "more:" prefix.
                calls.append("more:").append(hasMore).append(';');
            }

            @Override
            public void loadMoreError(String message) {
                calls.append("error;");
            }
        };
        detail.attachView(detailView);
        // Must be set before updateNotifications so the presenter knows which device's messages to
        // fetch.
        detail.setNotificationCenterItem(deviceRow);
        detail.updateNotifications(null, true);
        end = System.currentTimeMillis() + 20000;
        while (!calls.toString().contains("more:") && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // loadMoreFinish is logged before the items, as the expected string shows, so one more
        // idle lets the pending item callback run before the assert.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Both messages fit on the first page, so hasMore is false; the items come newest first.
        assertEquals("more:false;Plug back to normal;Plug overheated;", calls.toString());

        calls.setLength(0);
        // The same listing run again: the plug's count drops from 2 to 0 after its history was
        // read, while its newest text stays the same.
        presenter.updateNotificationInfo(null);
        end = System.currentTimeMillis() + 20000;
        while (!calls.toString().contains("linkage:") && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("refreshed;linkage:Night scene ran;Living room plug:0:Plug back to normal;", calls.toString());
    }
}
