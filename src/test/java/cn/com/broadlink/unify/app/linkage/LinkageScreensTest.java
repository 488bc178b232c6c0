/*
 * Drives the linkage editing screens under Robolectric against a CloudServer started in setUp.
 * Before the server starts, setUp writes a one-line weather table to a temp file and publishes its
 * path in standin.weather. It then signs in an account and makes a Home family at CN/GD/SZ, the
 * place that table covers. Each test builds one activity from an Intent, taps its views or calls
 * its bridge methods, and reads what it hands on through the next started activity's extras or its
 * result intent. The weather test also saves a rule through the edit presenter and reads it back
 * from the cloud. tearDown clears both properties, deletes the temp file and resets the ORM helper
 * and the Rx plugins.
 */
package cn.com.broadlink.unify.app.linkage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLDateUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.linkage.activity.LinkageConditionTimePeriodSetActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageEditActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageEventTimeSetActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageWeeksTypeActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageDeviceH5Activity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageNotificationEditActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageWeatherWeatherSetActivity;
import cn.com.broadlink.unify.app.linkage.common.BLLinkageDataManger;
import cn.com.broadlink.unify.app.linkage.constants.ConstantsLinkage;
import cn.com.broadlink.unify.app.linkage.presenter.LinkageEditPresenter;
import cn.com.broadlink.unify.app.linkage.unit.LinkageTimeUnit;
import cn.com.broadlink.unify.app.linkage.view.ILinkageEditMvpView;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.BaseEvent;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionData;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionDataDevice;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTCharacteristicInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTEventTimer;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTEventTimerDetail;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTEventWeather;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTNoticationActionData;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTExtendInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * Automations through the linkage screens, the data layer and the stand-in cloud: a weather trigger is
 * made for the family's place (and refused where there is no weather or address), a timed trigger
 * keeps the picked time and days, a notification action and the device page's picks are handed on
 * to the edit screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkageScreensTest {

    private CloudServer server;
    private BLIFTTTManager manager;
    /**
     * Temp file holding the weather table; its path is published as standin.weather and the file
     * is deleted in tearDown.
     */
    private File weatherFile;
    private String familyId;

    private final List<String> calls = new ArrayList<>();

    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Records save and delete callbacks in calls and gives the presenter host as its context and
     * dialog owner.
     */
    private final ILinkageEditMvpView editView = new ILinkageEditMvpView() {
        @Override
        public void onSaveSuccess() {
            calls.add("saved");
        }

        @Override
        public void onDeleteSuccess() {
            calls.add("deleted");
        }

        @Override
        public Context getContext() {
            return host;
        }

        @Override
        public BLProgressDialog progressDialog() {
            return BLProgressDialog.createDialog(host);
        }
    };

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // With trampoline in place of the io and main-thread schedulers, presenter and manager
        // chains run on the calling thread.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        BLAccountCacheHelper.clean();
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
        CloudStore.reset();
        CloudStore store = CloudStore.get();
        weatherFile = File.createTempFile("weather", ".txt");
        // A single row for CN, GD, SZ, the place given to the Home family below, so a family
        // elsewhere finds no matching row.
        Files.write(weatherFile.toPath(), "CN, GD, SZ, 500, Rain, 24, 80\n".getBytes(StandardCharsets.UTF_8));
        // Set before CloudServer.start, and cleared in tearDown along with cloud.base.
        System.setProperty("standin.weather", weatherFile.getPath());
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        String email = "owner@example.com";
        CloudStore.Account owner = store.register(email, "secret1", store.sendCode(email), null, email, null);
        // The code from sendCode goes straight into register, and the new user's session is saved
        // into the account cache.
        BLAccountCacheHelper.saveUserInfo(owner.userid, store.openSession(owner.userid).loginsession, owner.account, owner.nickname, null);
        familyId = newFamily("Home", "CN", "GD", "SZ");
        manager = new BLIFTTTManager();
        // Clears the singleton linkage cache, which outlives test instances, so rules from an
        // earlier test do not show up in this one.
        BLLinkageDataManger.getInstance().mLinkageListMap.clear();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("cloud.base");
        System.clearProperty("standin.weather");
        weatherFile.delete();
        // Drops the statically held ORM helper so the next test starts with a new one.
        OpenHelperManager.setHelper(null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** A family made through the data layer (so the app's family table has it), now the current one. */
    private String newFamily(String name, String country, String province, String city) {
        BLFamilyInfo info = new BLFamilyInfo();
        info.setName(name);
        info.setCountryCode(country);
        info.setProvinceCode(province);
        info.setCityCode(city);
        BLFamilyInfo made = new BLFamilyDataManager().createFamily(info).blockingFirst().dataInfo(DataFamilyInfo.class).getFamilyInfo();
        // Stores the place codes as given, including empty strings or nulls, as the current
        // family.
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(made.getFamilyId(), name, country, province, city));
        return made.getFamilyId();
    }

    /**
     * Builds an enabled rule with one trigger event and one notify action whose JSON content reads
     * "<name> happened".
     */
    private static IFTTTInfo notifyRule(String name, BaseEvent event) {
        IFTNoticationActionData notice = new IFTNoticationActionData();
        notice.setContent(name + " happened");
        IFTActionData action = new IFTActionData();
        action.setType("notify");
        action.setData(com.alibaba.fastjson.JSON.toJSONString(notice));
        IFTCharacteristicInfo characteristic = new IFTCharacteristicInfo();
        characteristic.setEventList(new ArrayList<>(Arrays.asList(event)));
        IFTTTInfo rule = new IFTTTInfo();
        rule.setRulename(name);
        rule.setEnable(1);
        rule.setCharacteristicData(characteristic);
        rule.setActions(new ArrayList<>(Arrays.asList(action)));
        return rule;
    }

    /**
     * ikey weather with ref_value 10, the values the weather screen itself produces for Rain, as
     * the test below asserts.
     */
    private static IFTEventWeather rainEvent() {
        IFTEventWeather rain = new IFTEventWeather();
        rain.setIkey("weather");
        rain.setRef_value(10);
        return rain;
    }

    private List<IFTTTInfo> cloudRules() {
        return manager.getIFTTTList().blockingFirst().getLinkages();
    }

    @Test
    public void weatherTriggerIsMadeForTheFamilysPlace() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LinkageWeatherWeatherSetActivity.class);
        // "trigger" opens the screen to make a trigger rather than a condition.
        start.putExtra("INTENT_ACTION", "trigger");
        LinkageWeatherWeatherSetActivity screen = Robolectric.buildActivity(LinkageWeatherWeatherSetActivity.class, start).setup().get();
        // Idling the main looper lets the screen finish anything it posted while loading, before
        // the save button is checked.
        ShadowLooper.idleMainLooper();
        // Save is enabled because the current family's place has a row in the weather table.
        assertTrue(screen.mBtnSave.isEnabled());

        screen.mSivRain.performClick();
        // Save starts LinkageEditActivity and passes the picked event in INTENT_EVENT.
        screen.mBtnSave.performClick();
        Intent toEdit = shadowOf(screen).getNextStartedActivity();
        assertEquals(LinkageEditActivity.class.getName(), toEdit.getComponent().getClassName());
        IFTEventWeather event = (IFTEventWeather) toEdit.getSerializableExtra("INTENT_EVENT");
        assertEquals("weather", event.getIkey());
        assertEquals(10, (int) event.getRef_value());
        // The event's location city comes from the current family, SZ here.
        assertEquals("SZ", event.eventWeatherSet().getLocate().getCity());

        // The rule made with it is kept in the cloud with its place.
        IFTTTInfo rule = notifyRule("Rain", event);
        IFTTTExtendInfo extend = new IFTTTExtendInfo();
        // The rule gets a background address in its extend info before it is saved.
        extend.setBackground("http://pictures/rain.png");
        rule.setExtendInfo(extend);
        LinkageEditPresenter edit = new LinkageEditPresenter(manager);
        edit.attachView(editView);
        // The save runs synchronously through the trampoline schedulers and reports back through
        // onSaveSuccess.
        edit.saveLinkage(rule);
        ShadowLooper.idleMainLooper();
        assertTrue(calls.contains("saved"));
        // Read back from the cloud rather than from the cache, so the location has to survive the
        // round trip.
        IFTEventWeather stored = (IFTEventWeather) cloudRules().get(0).characteristicData().eventList().get(0);
        // The province GD is kept along with the city.
        assertEquals("GD", stored.eventWeatherSet().getLocate().getProvince());
    }

    @Test
    public void placeWithoutWeatherOrAddressCannotBeUsed() {
        // Cabin has country NO and empty province and city, so no row of the weather table matches
        // it.
        newFamily("Cabin", "NO", "", "");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LinkageWeatherWeatherSetActivity.class);
        start.putExtra("INTENT_ACTION", "condition");
        LinkageWeatherWeatherSetActivity screen = Robolectric.buildActivity(LinkageWeatherWeatherSetActivity.class, start).setup().get();
        ShadowLooper.idleMainLooper();
        // With no weather for the place, save stays disabled and a toast is shown.
        assertFalse(screen.mBtnSave.isEnabled());
        assertNotNull(ShadowToast.getTextOfLatestToast());

        // Flat has null codes, so it has no address at all.
        newFamily("Flat", null, null, null);
        // Clearing the toast record makes the next check prove that a new toast was shown.
        ShadowToast.reset();
        // Reuses the same "condition" intent; the new current family is what differs.
        screen = Robolectric.buildActivity(LinkageWeatherWeatherSetActivity.class, start).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(screen.mBtnSave.isEnabled());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timedTriggerKeepsThePickedTimeAndRepeatDays() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LinkageEventTimeSetActivity.class);
        // Built with the same tiggerTime helper the final assertion uses, so both sides encode
        // 8:00 the same way.
        start.putExtra("INTENT_TIME", LinkageTimeUnit.tiggerTime(8, 0));
        start.putExtra("INTENT_WEEKS", "12345");
        LinkageEventTimeSetActivity screen = Robolectric.buildActivity(LinkageEventTimeSetActivity.class, start).setup().get();
        // The hour picker opens at the hour from INTENT_TIME.
        assertEquals(8, screen.mHPicker.getValue());

        screen.mSivRepeat.performClick();
        // The repeat row opens the weeks picker for a result.
        Intent weeks = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(LinkageWeeksTypeActivity.class.getName(), weeks.getComponent().getClassName());
        // The returned "67" replaces the starting "12345".
        shadowOf(screen).receiveResult(weeks, Activity.RESULT_OK, new Intent().putExtra("INTENT_WEEKS", "67"));
        ((ViewGroup) screen.findViewById(R.id.title_bar_right)).getChildAt(0).performClick();

        // The title bar's first right-hand child confirms, and the next started activity carries
        // the timer event in INTENT_EVENT.
        IFTEventTimer timer = (IFTEventTimer) shadowOf(screen).getNextStartedActivity().getSerializableExtra("INTENT_EVENT");
        IFTEventTimerDetail.TimeInfo time = timer.eventTimeSet().getTimer_set().getTimer();
        assertEquals(LinkageTimeUnit.tiggerTime(8, 0), time.getTime());
        // The weekdays are the picked "67", not the starting "12345".
        assertEquals("67", time.getWeekdays());
        // The timer type is 2.
        assertEquals(2, timer.eventTimeSet().getTimer_set().getType());
        // The timezone is the device's current one, as BLDateUtils reports it.
        assertEquals(BLDateUtils.getCurrentTimeZoneInt(), time.getTimezone());
    }

    @Test
    public void pickingTheEndOfAPeriodKeepsTheStartAsSet() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LinkageConditionTimePeriodSetActivity.class);
        // The period is start and end times with seconds, joined by a hyphen.
        start.putExtra("INTENT_TIME", "09:30:00-18:00:00");
        LinkageConditionTimePeriodSetActivity screen = Robolectric.buildActivity(LinkageConditionTimePeriodSetActivity.class, start).setup().get();

        screen.mSivEndTime.performClick();
        // Confirms the end-time dialog without changing anything in it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // The whole period is unchanged, so confirming the end does not reset the start.
        assertEquals("09:30:00-18:00:00", screen.mSpecifiedPeriod);
    }

    @Test
    public void notificationActionGoesToTheEditScreen() {
        // Built with no extras.
        LinkageNotificationEditActivity notice = Robolectric.buildActivity(LinkageNotificationEditActivity.class).setup().get();
        // Confirm stays disabled while the content field is empty.
        assertFalse(notice.mBtnConfirm.isEnabled());
        notice.mETContent.setText("Take an umbrella");
        notice.mBtnConfirm.performClick();
        Intent toEdit = shadowOf(notice).getNextStartedActivity();
        assertEquals(LinkageEditActivity.class.getName(), toEdit.getComponent().getClassName());
        IFTActionData action = toEdit.getParcelableExtra("INTENT_ACTION");
        assertEquals("notify", action.getType());
        // The content is read back by parsing the action data into IFTNoticationActionData.
        assertEquals("Take an umbrella", action.dataInfo(IFTNoticationActionData.class).content());
    }

    @Test
    public void devicePagePicksBecomeActionsTriggersAndNotificationResults() {
        // Commands picked on the device's page become a device action of that device.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), LinkageDeviceH5Activity.class);
        page.putExtra("did", "did-1");
        page.putExtra("INTENT_TYPE", ConstantsLinkage.Type.ACTION);
        // Built without setup, so no lifecycle runs; the page's bridge methods are then called
        // directly.
        LinkageDeviceH5Activity actionPage = Robolectric.buildActivity(LinkageDeviceH5Activity.class, page).get();
        // A pick with a display name, an extend value that is itself a JSON string, and one
        // command that sets pwr to 1.
        actionPage.deviceIftttParamSelected("{\"name\":\"Power on\",\"extend\":\"{\\\"pwr\\\":1}\",\"cmds\":[{\"params\":[\"pwr\"],\"vals\":[1]}]}");
        IFTActionData action = shadowOf(actionPage).getNextStartedActivity().getParcelableExtra("INTENT_ACTION");
        // The picks become an action of type devControl, aimed at the did from the intent.
        assertEquals("devControl", action.getType());
        IFTActionDataDevice device = action.dataInfo(IFTActionDataDevice.class);
        assertEquals("did-1", device.getEndpointId());
        assertEquals("pwr", device.getCmdParamList().get(0).getParams().get(0));
        // The action's extend is JSON holding the pick's name and an h5Extend JSON string that
        // carries the did.
        com.alibaba.fastjson.JSONObject extend = com.alibaba.fastjson.JSON.parseObject(device.getExtend());
        assertEquals("Power on", extend.getString("name"));
        assertEquals("did-1", com.alibaba.fastjson.JSON.parseObject(extend.getString("h5Extend")).getString("did"));

        // A picked state becomes a condition of that device when the page was opened for one.
        page.putExtra("INTENT_TYPE", ConstantsLinkage.Type.CONDITION);
        LinkageDeviceH5Activity conditionPage = Robolectric.buildActivity(LinkageDeviceH5Activity.class, page).get();
        // A temperature state with trend_type 2 and ref_value 30.
        conditionPage.deviceIftttTriggerSelected("{\"ikey\":\"temp\",\"ikey_name\":\"Temperature\",\"trend_type\":2,\"ref_value\":30}");
        Intent toEdit = shadowOf(conditionPage).getNextStartedActivity();
        BaseEvent condition = (BaseEvent) toEdit.getSerializableExtra("INTENT_CONDITION");
        // The condition is a device event bound to the did from the intent, with the picked
        // ref_value 30.
        assertEquals(BaseEvent.TYPE_DEVICE, condition.getType());
        assertEquals("did-1", condition.getIdev_did());
        assertEquals(30, (int) condition.getRef_value());

        // From the device notification screen the trigger comes back as the result.
        page.putExtra("INTENT_TYPE", ConstantsLinkage.Type.EVENT);
        // With the device-notify flag set, the page returns its pick as its own result instead of
        // starting the edit screen.
        page.putExtra("INTENT_DEVICE_NOTIFY_SET", true);
        LinkageDeviceH5Activity notifyPage = Robolectric.buildActivity(LinkageDeviceH5Activity.class, page).get();
        notifyPage.deviceIftttTriggerSelected("{\"ikey\":\"pwr\",\"ref_value\":1}");
        // The result code is RESULT_OK and the trigger comes back in INTENT_EVENT.
        assertEquals(Activity.RESULT_OK, shadowOf(notifyPage).getResultCode());
        BaseEvent trigger = (BaseEvent) shadowOf(notifyPage).getResultIntent().getSerializableExtra("INTENT_EVENT");
        assertEquals("pwr", trigger.getIkey());
        // The did from the intent is filled into the trigger, since the picked JSON carries none.
        assertEquals("did-1", trigger.getIdev_did());
    }
}
