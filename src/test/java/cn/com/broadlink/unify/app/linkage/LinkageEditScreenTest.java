/*
 * Drives LinkageEditActivity, LinkageNameEditActivity and LinkageSetActivity under Robolectric
 * against a local CloudServer, and reads results back through BLIFTTTManager and
 * BLFamilyDataManager. Each test's owner and family exist only in the store; the session is cached
 * directly and the family is saved as current. The editors themselves are never run. Each add
 * button's started intent is checked, and the editor's answer is delivered as a new intent to the
 * edit activity, or, for the name, as an activity result. Saves take one click per 500 ms, so
 * repeated clicks go through clickAgain, which sleeps first.
 */
package cn.com.broadlink.unify.app.linkage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.unify.app.linkage.activity.LinkageActionSelectActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageEditActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageEventSelectActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageNameEditActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageSetActivity;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilySwitchHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionData;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTCharacteristicInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTConditionTimeInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTEventWeather;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTLocate;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTNoticationActionData;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.cloud.CloudServer;
import standin.store.CloudStore;
import start.ShadowARouterClassUtils;

/**
 * The automation edit screen, as the app starts and injects it: a trigger and an action
 * come back from their editors, the rule is named, and saving stores it (with the default card
 * background) in the stand-in cloud; the save is refused while the rule has no action. The
 * automation settings switch daylight saving on for the family.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowARouterClassUtils.class)
public class LinkageEditScreenTest {

    private static CloudServer server;
    /**
     * Id of the family created in setUp and cached as current; the saved rule must carry it.
     */
    private String familyId;

    @BeforeClass
    public static void startCloud() throws Exception {
        // The app reads the setting when it starts, before each test.
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
        System.clearProperty("cloud.base");
    }

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        BLAccountCacheHelper.clean();
        CloudStore.reset();
        CloudStore store = CloudStore.get();
        String email = "owner@example.com";
        CloudStore.Account owner = store.register(email, "secret1", store.sendCode(email), null, email, null);
        // The family is created in the store only; the edit screen learns of it through the cached
        // current family.
        familyId = store.createFamily(owner.userid, "Home").familyId;
        BLAccountCacheHelper.saveUserInfo(owner.userid, store.openSession(owner.userid).loginsession, owner.account, owner.nickname, null);
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(familyId, "Home", null, null, null));
    }

    @After
    public void tearDown() {
        OpenHelperManager.setHelper(null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** The screen's buttons take one click in 500 ms. */
    private static void clickAgain(View button) throws InterruptedException {
        // Thread.sleep waits in real time, and 600 ms is 100 ms past the 500 ms window, so the
        // click that follows is not dropped.
        Thread.sleep(600);
        button.performClick();
    }

    @Test
    public void triggerAndActionFromTheirEditorsAreSavedUnderTheGivenName() throws Exception {
        // setup runs the activity up to resume; idling the main looper then runs whatever the
        // screen posted while it started.
        ActivityController<LinkageEditActivity> controller = Robolectric.buildActivity(LinkageEditActivity.class).setup();
        LinkageEditActivity screen = controller.get();
        ShadowLooper.idleMainLooper();

        // Saving without a trigger or an action is refused.
        screen.mBtnSave.performClick();
        // Nothing reached the cloud: its rule list is still empty.
        assertEquals(0, new BLIFTTTManager().getIFTTTList().blockingFirst().getLinkages().size());

        screen.mIVEventAdd.performClick();
        // The add button opens the trigger picker, checked only by its class name.
        assertEquals(LinkageEventSelectActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        IFTEventWeather rain = new IFTEventWeather();
        rain.setIkey("weather");
        rain.setRef_value(10);
        IFTLocate place = new IFTLocate();
        place.setCountry("CN");
        // The weather trigger carries a location set with only the country filled in.
        rain.setEventWeatherSet(new IFTEventWeather.EventWeatherSet(place));
        // The picker's answer arrives as a new intent on the running edit screen under
        // INTENT_EVENT, and adds one trigger row.
        controller.newIntent(new Intent().putExtra("INTENT_EVENT", rain));
        assertEquals(1, screen.mEventViewList.size());

        // With a trigger but no action, the save is still refused.
        clickAgain(screen.mBtnSave);
        assertEquals(0, new BLIFTTTManager().getIFTTTList().blockingFirst().getLinkages().size());

        screen.mIVActionAdd.performClick();
        assertEquals(LinkageActionSelectActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        IFTNoticationActionData notice = new IFTNoticationActionData();
        notice.setContent("Take an umbrella");
        IFTActionData action = new IFTActionData();
        action.setType("notify");
        action.setData(JSON.toJSONString(notice));
        // The action comes back the same way, under INTENT_ACTION, and adds one action row.
        controller.newIntent(new Intent().putExtra("INTENT_ACTION", action));
        assertEquals(1, screen.mActionViewList.size());

        screen.mTVName.performClick();
        // Unlike the pickers, the name editor is started for a result, so its intent comes from
        // the for-result queue and is answered through receiveResult.
        Intent nameEditor = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(LinkageNameEditActivity.class.getName(), nameEditor.getComponent().getClassName());
        // It opens without the special-characters warning.
        assertEquals(View.GONE, Robolectric.buildActivity(LinkageNameEditActivity.class, nameEditor).setup().get()
                .mTvErrorHint.getVisibility());
        // RESULT_OK with an INTENT_NAME extra sets the name shown on the screen.
        shadowOf(screen).receiveResult(nameEditor, Activity.RESULT_OK, new Intent().putExtra("INTENT_NAME", "Rain alert"));
        assertEquals("Rain alert", screen.mTVName.getText().toString());

        clickAgain(screen.mBtnSave);
        // Lets the save's posted work run, so the screen finishes.
        ShadowLooper.idleMainLooper();

        assertTrue(screen.isFinishing());
        List<IFTTTInfo> rules = new BLIFTTTManager().getIFTTTList().blockingFirst().getLinkages();
        assertEquals(1, rules.size());
        IFTTTInfo rule = rules.get(0);
        assertEquals("Rain alert", rule.getRulename());
        assertEquals(familyId, rule.getFamilyid());
        // The stored rule's trigger, action and family survive the round trip through the cloud.
        assertEquals("weather", rule.characteristicData().eventList().get(0).getIkey());
        assertEquals("Take an umbrella", rule.getActions().get(0).dataInfo(IFTNoticationActionData.class).content());
        // No background was chosen, so the saved extend info holds the default, a file-download
        // address on the cloud.
        assertTrue(rule.extendInfo().getBackground().contains("/appfront/v1/file/download"));
    }

    @Test
    public void timePeriodConditionIsAddedToARuleWithoutConditions() {
        // A stored rule whose characteristic data holds no conditions object.
        IFTTTInfo rule = new IFTTTInfo();
        rule.setRulename("Timer");
        // Empty characteristic data, so the period added below must end up in a conditions object
        // that the rule did not have.
        rule.setCharacteristicData(new IFTCharacteristicInfo());
        ActivityController<LinkageEditActivity> controller = Robolectric.buildActivity(LinkageEditActivity.class,
                new Intent().putExtra("INTENT_DATA", rule)).setup();
        LinkageEditActivity screen = controller.get();
        ShadowLooper.idleMainLooper();

        screen.mIVConditionAdd.performClick();
        IFTConditionTimeInfo period = new IFTConditionTimeInfo();
        // One valid period string, 09:00:00-18:00:00, kept as given, with weekdays set to the
        // string 12345.
        period.setValidperiod(Arrays.asList("09:00:00-18:00:00"));
        period.setWeekdays("12345");
        // The condition comes back under INTENT_CONDITION, the same way the triggers and actions
        // do.
        controller.newIntent(new Intent().putExtra("INTENT_CONDITION", period));

        assertEquals(1, screen.mConditionViewList.size());
        // Read back from the screen's own rule: the first datetime entry's first valid period.
        assertEquals("09:00:00-18:00:00", screen.mIFTTTInfo.characteristicData().getConditionsinfo().getDatetime().get(0).getValidperiod().get(0));
    }

    @Test
    public void automationSettingTurnsDaylightSavingOnForTheFamily() {
        BLFamilyInfo info = new BLFamilyInfo();
        info.setName("Cabin");
        // A second family, created through the app so that it is in the local database too; it
        // replaces Home as the current family.
        BLFamilyInfo cabin = new BLFamilyDataManager().createFamily(info).blockingFirst().dataInfo(DataFamilyInfo.class).getFamilyInfo();
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(cabin.getFamilyId(), "Cabin", null, null, null));

        LinkageSetActivity screen = Robolectric.buildActivity(LinkageSetActivity.class).setup().get();
        // Clicking the daylight-saving item sends the change; idling the looper runs what the
        // reply posted.
        screen.mSivDst.performClick();
        ShadowLooper.idleMainLooper();

        // The time screens read the flag from the family the app keeps; the cloud has it too.
        assertTrue(BLFamilySwitchHelper.familyInfo().getExtendInfo().isDst());
        // Read back from the cloud through familyInfo, apart from the cached family checked above.
        BLFamilyInfo stored = new BLFamilyDataManager().familyInfo(cabin.getFamilyId()).blockingFirst().dataInfo(DataFamilyInfo.class).getFamilyInfo();
        assertTrue(stored.getExtendInfo().isDst());
    }
}
