/*
 * Tests device notification rules end to end. DeviceNotificationAddPresenter saves IFTTTInfo rules
 * through BLIFTTTManager to a local CloudServer, and DeviceNotificationPresenter lists, updates
 * and deletes them for each device. A control command that meets a rule's condition produces an
 * unread message, which is read back through PushManager. setUp makes the RxJava io and Android
 * main schedulers trampoline, so presenter calls finish before they return; it also registers an
 * owner, creates a family and caches the owner's session and current family. The view stubs write
 * callbacks into calls and keep the last listed rules in listed.
 */
package cn.com.broadlink.unify.app.device.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.device.view.IDeviceNotificationAddView;
import cn.com.broadlink.unify.app.device.view.IDeviceNotificationView;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTCharacteristicInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTEventDeviceInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionData;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTNoticationActionData;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;
import cn.com.broadlink.unify.libs.notification.impl.PushManager;
import cn.com.broadlink.unify.libs.notification.interfaces.Callback;
import cn.com.broadlink.unify.libs.notification.model.response.QueryUnreadMsgResponse;

import com.alibaba.fastjson.JSON;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * A device's push notification rules added, listed by their device, switched off and
 * deleted through the notification presenters, BLIFTTTManager and the stand-in cloud.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceNotificationTest {

    private CloudServer server;
    private CloudStore.Account owner;
    private CloudStore.Family family;
    /**
     * A plain list is enough because the trampoline schedulers deliver callbacks on the test
     * thread.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Replaced, not appended, by each list callback, so it always holds the result of the latest
     * query.
     */
    private List<IFTTTInfo> listed = new ArrayList<>();

    private final IDeviceNotificationAddView addView = new IDeviceNotificationAddView() {
        @Override
        public BLProgressDialog getProgressDilog() {
            return null;
        }

        @Override
        public void addOrUpdateSuccc() {
            calls.add("saved");
        }
    };

    private final IDeviceNotificationView listView = new IDeviceNotificationView() {
        @Override
        public void getNotifyIfTTTInfo(List<IFTTTInfo> infoArrayList) {
            // Keeps the presenter's list itself, so each query's result can be read after the call
            // returns.
            listed = infoArrayList;
        }

        @Override
        public BLProgressDialog getProgressDilog() {
            return null;
        }

        @Override
        public void onDeleteSuccess(IFTTTInfo iftttInfo) {
            // Logged with the rule's name, so the asserted string shows which rule was removed.
            calls.add("deleted " + iftttInfo.getRulename());
        }

        @Override
        public void updateNotifyIFTTTInfo(IFTTTInfo iftttInfo) {
            // Logged with the new enable value, e.g. "switched 0" after a rule is turned off.
            calls.add("switched " + iftttInfo.getEnable());
        }
    };

    @Before
    public void setUp() throws Exception {
        // Trampoline runs each scheduled task on the calling thread, so every presenter call has
        // already reached its view when it returns; without it, the assertions that follow each
        // call would race the network request.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        CloudStore.reset();
        CloudStore store = CloudStore.get();
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        String email = "owner@example.com";
        // The account is registered with the code sendCode issued for the same email, under the
        // password "secret1".
        owner = store.register(email, "secret1", store.sendCode(email), null, email, null);
        family = store.createFamily(owner.userid, "Home");
        // Caches the owner's user id and a session opened in the store, so the app's requests run
        // as the owner.
        BLAccountCacheHelper.saveUserInfo(owner.userid, store.openSession(owner.userid).loginsession, owner.account, owner.nickname, null);
        // Caches the created family as the current one, with only its id and name set.
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(family.familyId, "Home", null, null, null));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("cloud.base");
        // Resets the scheduler overrides so they do not leak into other test classes.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** A rule as the add screen makes it: the device's source and a notify action with the text. */
    private static IFTTTInfo notifyRule(String did, String name, String text) {
        // The notice is serialized to a JSON string with fastjson and stored as the action's data;
        // the first test reads it back with dataInfo.
        IFTNoticationActionData notice = new IFTNoticationActionData();
        notice.getTouser().setTouserrole("member");
        notice.setContent(text);
        notice.setTitle("Alert");
        IFTActionData action = new IFTActionData();
        action.setType("notify");
        action.setData(JSON.toJSONString(notice));
        IFTTTInfo rule = new IFTTTInfo();
        // The device id is carried in the source, e.g. "did-1" gives "device_notify_did-1"; the
        // two rules in the first test differ in this source and in their names.
        rule.setSource("device_notify_" + did);
        rule.setRulename(name);
        // Rules start enabled at 1; the first test later switches one to 0.
        rule.setEnable(1);
        // Wrapped in an ArrayList so the action list is mutable.
        rule.setActions(new ArrayList<>(Arrays.asList(action)));
        return rule;
    }

    @Test
    public void rulesAreAddedListedPerDeviceSwitchedAndDeleted() {
        // A single manager is shared by the add and list presenters.
        BLIFTTTManager manager = new BLIFTTTManager();
        DeviceNotificationAddPresenter addPresenter = new DeviceNotificationAddPresenter(manager);
        addPresenter.attachView(addView);
        addPresenter.createOrUpdateIFTTTInfo(notifyRule("did-1", "Door opened", "The door is open"));
        addPresenter.createOrUpdateIFTTTInfo(notifyRule("did-2", "Smoke", "Smoke!"));
        // Each successful save reports once, giving two entries for the two rules.
        assertEquals("[saved, saved]", calls.toString());

        // Only the device's own rules are listed on its page.
        DeviceNotificationPresenter presenter = new DeviceNotificationPresenter(manager);
        presenter.attachView(listView);
        presenter.queryNotifyIfTTTInByDid("did-1");
        assertEquals(1, listed.size());
        IFTTTInfo rule = listed.get(0);
        assertEquals("Door opened", rule.getRulename());
        // The notice text survives the round trip through the JSON action data.
        assertEquals("The door is open", rule.getActions().get(0).dataInfo(IFTNoticationActionData.class).getContent());

        // Switched off, then deleted.
        calls.clear();
        rule.setEnable(0);
        // The rule is updated and then queried again, so the assert reads the saved enable value
        // rather than the local object.
        presenter.updateLinkageInfo(rule);
        presenter.queryNotifyIfTTTInByDid("did-1");
        assertEquals(0, listed.get(0).getEnable());
        presenter.deleteNotifyIFTTTInfo(listed.get(0));
        presenter.queryNotifyIfTTTInByDid("did-1");
        // The switch is reported before the delete, matching the order of the calls.
        assertEquals("[switched 0, deleted Door opened]", calls.toString());
        assertTrue(listed.isEmpty());
        // Deleting did-1's rule leaves did-2's rule in place.
        presenter.queryNotifyIfTTTInByDid("did-2");
        assertEquals(1, listed.size());
    }

    @Test
    public void aRuleTheDeviceMeetsLeavesItsMessageInTheFamilysMessageCenter() throws Exception {
        CloudStore.Device plug = new CloudStore.Device();
        plug.did = "00000000000000000000b4430dce73f1";
        // The plug is known to the cloud only by its did.
        CloudStore.get().addDevice(plug);
        BLDNADevice device = new BLDNADevice();
        device.setDid(plug.did);
        // Pairs the device through the SDK to obtain its key, then adds it to the controller so
        // dnaCtrl can address the plug by did.
        device.setKey(BLLet.Controller.pair(device).getKey());
        BLLet.Controller.addDevice(device);

        // As the add screen saves it: the plug's power comes to equal 1.
        IFTEventDeviceInfo on = new IFTEventDeviceInfo();
        on.setIdev_did(plug.did);
        on.setIkey("pwr");
        on.setRef_value(1);
        on.setTrend_type(2);
        IFTCharacteristicInfo when = new IFTCharacteristicInfo();
        when.setEventList(new ArrayList<>(Arrays.asList(on)));
        IFTTTInfo rule = notifyRule(plug.did, "Plug on", "The plug is on");
        // The event list is attached as the rule's condition before saving.
        rule.setCharacteristicData(when);
        DeviceNotificationAddPresenter addPresenter = new DeviceNotificationAddPresenter(new BLIFTTTManager());
        addPresenter.attachView(addView);
        addPresenter.createOrUpdateIFTTTInfo(rule);

        BLStdControlParam param = new BLStdControlParam();
        param.setAct("set");
        // params and vals run in parallel: vals holds one inner list per parameter, here a single
        // value of 1 for "pwr".
        param.getParams().add("pwr");
        BLStdData.Value<Integer> value = new BLStdData.Value<>();
        value.setVal(1);
        param.getVals().add(new ArrayList<BLStdData.Value>(Arrays.asList(value)));
        // This first command must succeed.
        assertTrue(BLEndpointSDKHelper.dnaCtrl(plug.did, null, param).succeed());
        // The same value is sent again and its result is not checked; the count asserted below
        // shows whether a repeat adds a message.
        BLEndpointSDKHelper.dnaCtrl(plug.did, null, param);

        // Push is set up with the owner's id and cached session; the remaining arguments are fixed
        // strings and flags.
        PushManager.getInstance().init(owner.userid, BLAccountCacheHelper.userInfo().getSession(), "license", "en",
                "project", "ali", "push.host", false, true);
        List<QueryUnreadMsgResponse.UnreadMsgData> unread = new ArrayList<>();
        // Asks for unread counts for the plug in the owner's family; the success callback copies
        // each entry into unread.
        PushManager.getInstance().queryUnreadMessageCount(Arrays.asList(plug.did), family.familyId, new Callback<QueryUnreadMsgResponse>() {
            @Override
            public void onSuccess(QueryUnreadMsgResponse response) {
                unread.addAll(response.getData());
            }

            @Override
            public void onFail(QueryUnreadMsgResponse response) {
            }

            @Override
            public void onException(String message) {
            }
        });
        // Polls for up to 10 seconds, idling the main looper each round; unlike waitFor this does
        // not fail on timeout, so an empty result surfaces in the size assert below.
        long end = System.currentTimeMillis() + 10000;
        while (unread.isEmpty() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Switched on once: a second "on" meets no rising edge.
        assertEquals(1, unread.size());
        // getNotqueried is 1 for the plug's single entry.
        assertEquals(1, unread.get(0).getNotqueried());
        // The first unread message carries the content of the rule's notice.
        assertEquals("The plug is on", unread.get(0).getFirstinfo().content);
    }
}
