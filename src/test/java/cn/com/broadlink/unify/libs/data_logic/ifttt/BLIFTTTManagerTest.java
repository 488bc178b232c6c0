/*
 * Signs in an owner with one family set as current. It then builds rules from the IFTTT data
 * classes and round-trips them through BLIFTTTManager's create or update, list, per-device list
 * and delete calls, each awaited with blockingFirst. morningRule builds a timer trigger, a
 * time-window condition and a scene action, and three tests reuse it. The last test changes the
 * JVM's default time zone and hands the listed rules to BLLinkageDataManger, whose cache holds the
 * converted times. setUp saves the default zone and tearDown restores it, so that change does not
 * leak into later tests.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.app.linkage.common.BLLinkageDataManger;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.BaseEvent;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionData;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionDataScene;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTCharacteristicInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTConditionTimeInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTConditionsInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTEventDeviceInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTEventTimer;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTEventTimerDetail;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.ResultIFTTT;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * Automations and device notifications through BLIFTTTManager against the
 * stand-in cloud: a rule with its trigger, condition and action is stored and listed as it was
 * made, switching it off and on keeps the rule, device notification rules are told apart by their
 * source, and the listed time conditions are moved into the phone's time zone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BLIFTTTManagerTest {

    private CloudServer server;
    private CloudStore.Family family;
    private BLIFTTTManager manager;
    /**
     * The default time zone as it was before the test, restored in tearDown.
     */
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        zone = TimeZone.getDefault();
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        CloudStore.reset();
        CloudStore store = CloudStore.get();
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        String email = "owner@example.com";
        CloudStore.Account owner = store.register(email, "secret1", store.sendCode(email), null, email, null);
        family = store.createFamily(owner.userid, "Home");
        BLAccountCacheHelper.saveUserInfo(owner.userid, store.openSession(owner.userid).loginsession, owner.account, owner.nickname, null);
        // Making the family current lets a created rule carry this family's id, which the first
        // test checks against the store's family.
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(family.familyId, "Home", null, null, null));
        manager = new BLIFTTTManager();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        server.stop();
        System.clearProperty("cloud.base");
    }

    /** Every weekday at 07:30 (UTC+8), only between 08:00 and 22:00 (UTC+8): run a scene. */
    private static IFTTTInfo morningRule() {
        IFTEventTimerDetail.TimeInfo time = new IFTEventTimerDetail.TimeInfo();
        // The timer time carries a date as well as a clock time, and the zone is given as an hour
        // offset of 8.
        time.setTime("2020-01-01T07:30:00");
        // Seven flags with the first five set, which the comment above reads as the weekdays.
        time.setWeekdays("1111100");
        time.setTimezone(8);
        IFTEventTimerDetail detail = new IFTEventTimerDetail();
        detail.setType(2);
        detail.setTimer(time);
        IFTEventTimer.EventTimeSet timeSet = new IFTEventTimer.EventTimeSet();
        timeSet.setTimer_set(detail);
        IFTEventTimer timer = new IFTEventTimer();
        timer.setEventTimeSet(timeSet);

        IFTConditionTimeInfo period = new IFTConditionTimeInfo();
        // The window is a "start-end" string in a list. Wrapping it in ArrayList gives a list that
        // can grow, which Arrays.asList alone does not.
        period.setValidperiod(new ArrayList<>(Arrays.asList("08:00:00-22:00:00")));
        period.setWeekdays("1111111");
        period.setTimezone(8);
        IFTConditionsInfo conditions = new IFTConditionsInfo();
        // The conditions object starts with a datetime list ready to add to, so no setter is
        // needed.
        conditions.getDatetime().add(period);

        IFTCharacteristicInfo characteristic = new IFTCharacteristicInfo();
        // Timer and device triggers share one list of BaseEvent.
        characteristic.setEventList(new ArrayList<BaseEvent>(Arrays.asList(timer)));
        characteristic.setConditionsinfo(conditions);

        IFTActionData action = new IFTActionData();
        action.setType("sceneControl");
        // Action data is a JSON string that is later read back typed with
        // dataInfo(IFTActionDataScene.class).
        action.setData("{\"sceneId\":\"scene-1\"}");

        IFTTTInfo rule = new IFTTTInfo();
        rule.setRulename("Morning");
        rule.setEnable(1);
        rule.setCharacteristicData(characteristic);
        rule.setActions(new ArrayList<>(Arrays.asList(action)));
        return rule;
    }

    /**
     * Returns every rule of the current family from a single list call.
     */
    private List<IFTTTInfo> listed() {
        return manager.getIFTTTList().blockingFirst().getLinkages();
    }

    @Test
    public void ruleIsStoredAndListedAsMadeAndSwitchingKeepsIt() {
        ResultIFTTT added = manager.createOrUpdateIFTTT(morningRule()).blockingFirst();
        assertTrue(added.isSuccess());
        IFTTTInfo stored = added.getIftttInfo();
        // The cloud assigns the rule id and fills in the current family's id.
        assertNotNull(stored.getRuleid());
        assertEquals(family.familyId, stored.getFamilyid());

        List<IFTTTInfo> rules = listed();
        assertEquals(1, rules.size());
        IFTTTInfo rule = rules.get(0);
        // The listed rule comes back parsed as an IFTEventTimer with its time and window
        // unchanged; getIFTTTList itself does not convert zones, which the last test does through
        // the linkage cache.
        BaseEvent event = rule.characteristicData().eventList().get(0);
        assertTrue(event instanceof IFTEventTimer);
        assertEquals("2020-01-01T07:30:00", ((IFTEventTimer) event).eventTimeSet().getTimer_set().getTimer().getTime());
        assertEquals("08:00:00-22:00:00", rule.characteristicData().getConditionsinfo().getDatetime().get(0).getValidperiod().get(0));
        IFTActionData action = rule.getActions().get(0);
        assertEquals("scene-1", action.dataInfo(IFTActionDataScene.class).getSceneId());

        // Switching the rule off changes it in place; the rule keeps its id and creation time.
        rule.setEnable(0);
        ResultIFTTT switched = manager.createOrUpdateIFTTT(rule).blockingFirst();
        assertTrue(switched.isSuccess());
        rules = listed();
        assertEquals(1, rules.size());
        assertEquals(0, rules.get(0).getEnable());
        assertEquals(stored.getRuleid(), rules.get(0).getRuleid());
        assertEquals(stored.createDate(), rules.get(0).createDate());
    }

    @Test
    public void deviceNotificationRulesAreListedByTheirDevice() {
        IFTEventDeviceInfo trigger = new IFTEventDeviceInfo();
        trigger.setIdev_did("did-1");
        trigger.setIkey("pwr");
        trigger.setRef_value(1);
        IFTCharacteristicInfo characteristic = new IFTCharacteristicInfo();
        characteristic.setEventList(new ArrayList<BaseEvent>(Arrays.asList(trigger)));
        IFTTTInfo notify = new IFTTTInfo();
        notify.setRulename("Lamp turned on");
        // The source is SOURCE_DEVICE_NOTIFY followed by the did, and the per-device list matches
        // on that source.
        notify.setSource(BLIFTTTManager.SOURCE_DEVICE_NOTIFY + "did-1");
        notify.setCharacteristicData(characteristic);
        assertTrue(manager.createOrUpdateIFTTT(notify).blockingFirst().isSuccess());
        assertTrue(manager.createOrUpdateIFTTT(morningRule()).blockingFirst().isSuccess());

        // morningRule has no source, so only the notification rule is listed for did-1, while the
        // full list at the end holds both rules.
        List<IFTTTInfo> forDevice = manager.getNotifityFTTTListByDid("did-1").blockingFirst().getLinkages();
        assertEquals(1, forDevice.size());
        BaseEvent event = forDevice.get(0).characteristicData().eventList().get(0);
        assertTrue(event instanceof IFTEventDeviceInfo);
        assertEquals("did-1", event.getIdev_did());
        // A did without rules gives an empty list rather than a failed result.
        assertTrue(manager.getNotifityFTTTListByDid("did-2").blockingFirst().getLinkages().isEmpty());
        assertEquals(2, listed().size());
    }

    @Test
    public void deletedRuleIsGoneAndCannotBeChangedOrDeletedAgain() {
        IFTTTInfo rule = manager.createOrUpdateIFTTT(morningRule()).blockingFirst().getIftttInfo();

        assertTrue(manager.deleteIFTTT(rule).blockingFirst().isSuccess());
        assertTrue(listed().isEmpty());
        // With the rule deleted, sending it again fails rather than recreating it, and a second
        // delete also fails.
        assertFalse(manager.createOrUpdateIFTTT(rule).blockingFirst().isSuccess());
        assertFalse(manager.deleteIFTTT(rule).blockingFirst().isSuccess());
        assertTrue(listed().isEmpty());
    }

    @Test
    public void listedTimeConditionsMoveIntoThePhonesZone() {
        // In UTC the rule's UTC+8 times move back 8 hours: the window 08:00-22:00 becomes
        // 00:00-14:00, and 07:30 on 2020-01-01 becomes 23:30 on the previous day, so the date
        // changes too. The zone fields become 0.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        manager.createOrUpdateIFTTT(morningRule()).blockingFirst();

        // setCacheLinkageList does the zone conversion. The result is read back through
        // getCacheLinkageList, not from the list passed in.
        BLLinkageDataManger.getInstance().setCacheLinkageList(listed());

        IFTTTInfo cached = BLLinkageDataManger.getInstance().getCacheLinkageList().get(0);
        IFTConditionTimeInfo period = cached.characteristicData().getConditionsinfo().getDatetime().get(0);
        assertEquals("00:00:00-14:00:00", period.getValidperiod().get(0));
        assertEquals(0, period.getTimezone());
        IFTEventTimerDetail.TimeInfo time = ((IFTEventTimer) cached.characteristicData().eventList().get(0)).eventTimeSet().getTimer_set().getTimer();
        assertEquals("2019-12-31T23:30:00", time.getTime());
        assertEquals(0, time.getTimezone());
    }
}
