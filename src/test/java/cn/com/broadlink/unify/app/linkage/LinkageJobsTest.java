/*
 * Exercises automation rules end to end under Robolectric, against a CloudServer started in setUp
 * and the CloudStore behind it. setUp routes the RxJava io and main-thread schedulers to
 * trampoline, publishes the server's base URL in the cloud.base property, registers and logs in an
 * account, and makes a current family before any test runs. Each test then drives one presenter or
 * picker activity against that shared state: the list and edit presenters read and delete rules,
 * the pickers return selections as result extras, and the background presenter uploads a bitmap.
 * tearDown stops the server and resets the plugins and the ORM helper.
 */
package cn.com.broadlink.unify.app.linkage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.linkage.activity.LinkageKeepTimeSetActivity;
import cn.com.broadlink.unify.app.linkage.activity.LinkageWeeksTypeActivity;
import cn.com.broadlink.unify.app.linkage.common.BLLinkageDataManger;
import cn.com.broadlink.unify.app.linkage.presenter.LinkageBackgroundSelectPresenter;
import cn.com.broadlink.unify.app.linkage.presenter.LinkageEditPresenter;
import cn.com.broadlink.unify.app.linkage.presenter.LinkageListPresenter;
import cn.com.broadlink.unify.app.linkage.view.ILinkageBackgroundSelectView;
import cn.com.broadlink.unify.app.linkage.view.ILinkageEditMvpView;
import cn.com.broadlink.unify.app.linkage.view.ILinkageListMvpView;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.BaseEvent;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionData;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTCharacteristicInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTEventWeather;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTNoticationActionData;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;

import com.j256.ormlite.android.apptools.OpenHelperManager;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * Automations through the linkage presenters and pickers, the data layer and the stand-in cloud: the
 * dashboard lists rules oldest first and drops a deleted one; the keep-time and repeat-day pickers
 * return what was picked; a picked card background is uploaded and its address handed back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkageJobsTest {

    private CloudServer server;
    /**
     * Shared by the presenters and by cloudRules, so what a presenter changes and what the test
     * reads back both go through the same manager and server.
     */
    private BLIFTTTManager manager;

    /**
     * Callback names in the order the fake views receive them; JUnit makes a fresh test instance
     * per test, so it starts empty each time.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Last list given to refreshLinkageList; stays null until the presenter calls it.
     */
    private List<IFTTTInfo> shownList;

    private final ILinkageListMvpView listView = new ILinkageListMvpView() {
        @Override
        public void refreshLinkageList(List<IFTTTInfo> list) {
            // Copies the list so later changes to the list passed in, such as the cache shrinking
            // after a delete, do not alter what the assertions read.
            shownList = new ArrayList<>(list);
        }

        @Override
        public void showLoading() {
            calls.add("loading");
        }

        @Override
        public void dismissLoading() {
            calls.add("loaded");
        }

        @Override
        public BLProgressDialog getProgressDialog() {
            return null;
        }
    };

    /**
     * A fully set-up plain Activity, used as the context and dialog owner for the fake views and
     * for decoding resources.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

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
            // A new dialog bound to host on every call.
            return BLProgressDialog.createDialog(host);
        }
    };

    /**
     * Every address the background presenter hands back through iconUrl, in order.
     */
    private final List<String> urls = new ArrayList<>();

    /** Held here: the presenter keeps its view only weakly. */
    private final ILinkageBackgroundSelectView backgroundView = new ILinkageBackgroundSelectView() {
        @Override
        public BLProgressDialog progressDialog() {
            return BLProgressDialog.createDialog(host);
        }

        @Override
        public void iconUrl(String url) {
            urls.add(url);
        }
    };

    @Before
    public void setUp() throws Exception {
        // With trampoline in place of the io and main-thread schedulers, presenter and manager
        // chains run on the calling thread instead of hopping threads.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        // The account cache, the current family and CloudStore are all cleared first, so nothing
        // carries over from an earlier test.
        BLAccountCacheHelper.clean();
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
        CloudStore.reset();
        CloudStore store = CloudStore.get();
        server = CloudServer.start(0);
        // The base URL is set before newFamily and the manager make any cloud call; tearDown
        // clears it again.
        System.setProperty("cloud.base", server.baseUrl());
        String email = "owner@example.com";
        // The code from sendCode goes straight into register, and the session opened for the new
        // user is saved into the account cache with its id and account.
        CloudStore.Account owner = store.register(email, "secret1", store.sendCode(email), null, email, null);
        BLAccountCacheHelper.saveUserInfo(owner.userid, store.openSession(owner.userid).loginsession, owner.account, owner.nickname, null);
        newFamily("Home", "CN", "GD", "SZ");
        manager = new BLIFTTTManager();
        // The linkage cache is a singleton that outlives test instances; clearing it makes the
        // cached count checked after a delete depend only on this test's rules.
        BLLinkageDataManger.getInstance().mLinkageListMap.clear();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("cloud.base");
        // Drops the ORM helper held statically by OpenHelperManager, so the next test does not
        // reuse a helper opened for this test's application.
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
        // blockingFirst waits for the first emission, and the result is unwrapped to the family
        // info whose id is returned.
        BLFamilyInfo made = new BLFamilyDataManager().createFamily(info).blockingFirst().dataInfo(DataFamilyInfo.class).getFamilyInfo();
        // Stores the place codes as given, so a family made with empty or null codes is current
        // with exactly those.
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(made.getFamilyId(), name, country, province, city));
        return made.getFamilyId();
    }

    /**
     * Builds an enabled rule with one trigger event and one action of type notify, whose content
     * reads "<name> happened".
     */
    private static IFTTTInfo notifyRule(String name, BaseEvent event) {
        IFTNoticationActionData notice = new IFTNoticationActionData();
        notice.setContent(name + " happened");
        IFTActionData action = new IFTActionData();
        action.setType("notify");
        // The action carries the notice as a JSON string, so a reader has to parse it back into
        // IFTNoticationActionData.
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
     * ikey weather with ref_value 10, the same values the weather screen produces when Rain is
     * tapped.
     */
    private static IFTEventWeather rainEvent() {
        IFTEventWeather rain = new IFTEventWeather();
        rain.setIkey("weather");
        rain.setRef_value(10);
        return rain;
    }

    /**
     * Reads the rules from the cloud through the manager, bypassing the presenter's cache.
     */
    private List<IFTTTInfo> cloudRules() {
        return manager.getIFTTTList().blockingFirst().getLinkages();
    }

    @Test
    public void dashboardListsOldestFirstAndDeletedRuleLeavesIt() {
        // Each save blocks until it finishes, so First is stored before Second.
        manager.createOrUpdateIFTTT(notifyRule("First", rainEvent())).blockingFirst();
        manager.createOrUpdateIFTTT(notifyRule("Second", rainEvent())).blockingFirst();

        LinkageListPresenter list = new LinkageListPresenter(manager);
        list.attachView(listView);
        list.initData();
        ShadowLooper.idleMainLooper();
        // Exactly one loading and one loaded callback, in that order, and no save or delete
        // callback.
        assertEquals(Arrays.asList("loading", "loaded"), calls);
        assertEquals(2, shownList.size());
        // Oldest first: First was saved before Second, so it comes back at index 0.
        assertEquals("First", shownList.get(0).getRulename());

        // Deleting drops it from the cloud and from the cached list the dashboard shows.
        LinkageEditPresenter edit = new LinkageEditPresenter(manager);
        edit.attachView(editView);
        // Deletes First, the rule at index 0.
        edit.deleteLinkage(shownList.get(0));
        ShadowLooper.idleMainLooper();
        assertTrue(calls.contains("deleted"));
        // The cache drops from 2 rules to 1.
        assertEquals(1, BLLinkageDataManger.getInstance().getCacheLinkageList().size());
        // The cloud keeps only Second.
        assertEquals(1, cloudRules().size());
        assertEquals("Second", cloudRules().get(0).getRulename());
    }

    @Test
    public void keepTimeAndRepeatDaysComeBackAsPicked() {
        Intent weeks = new Intent(RuntimeEnvironment.getApplication(), LinkageWeeksTypeActivity.class);
        // Starts with days 1 to 5; tapping item 0 drops 1 and tapping item 6 adds 7, which gives
        // "23457" after confirm.
        weeks.putExtra("INTENT_WEEKS", "12345");
        LinkageWeeksTypeActivity weekScreen = Robolectric.buildActivity(LinkageWeeksTypeActivity.class, weeks).setup().get();
        weekScreen.mItems[0].performClick();
        weekScreen.mItems[6].performClick();
        weekScreen.mBtnConfirm.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(weekScreen).getResultCode());
        assertEquals("23457", shadowOf(weekScreen).getResultIntent().getStringExtra("INTENT_WEEKS"));

        Intent keep = new Intent(RuntimeEnvironment.getApplication(), LinkageKeepTimeSetActivity.class);
        LinkageKeepTimeSetActivity keepScreen = Robolectric.buildActivity(LinkageKeepTimeSetActivity.class, keep).setup().get();
        // Row 2 returns 5 * 60 * 1000 = 300000 ms right away, with no confirm tap.
        keepScreen.mLlContent.getChildAt(2).performClick();
        assertEquals(5 * 60 * 1000, shadowOf(keepScreen).getResultIntent().getIntExtra("INTENT_KEEPTIME", -1));

        // A custom length comes back from its own screen and is handed on as it is.
        keepScreen = Robolectric.buildActivity(LinkageKeepTimeSetActivity.class, keep).setup().get();
        // The row at index KEEP_TIMES.length opens another screen for a result instead of
        // returning at once.
        keepScreen.mLlContent.getChildAt(LinkageKeepTimeSetActivity.KEEP_TIMES.length).performClick();
        Intent custom = shadowOf(keepScreen).getNextStartedActivityForResult().intent;
        // 3725000 ms is 1 h 2 min 5 s; the screen passes this value on unchanged as its own
        // result.
        shadowOf(keepScreen).receiveResult(custom, Activity.RESULT_OK, new Intent().putExtra("INTENT_KEEPTIME", 3725000));
        assertEquals(3725000, shadowOf(keepScreen).getResultIntent().getIntExtra("INTENT_KEEPTIME", -1));
    }

    @Test
    public void pickedCardBackgroundIsUploadedAndItsAddressHandedBack() {
        // Built with no manager, unlike the list and edit presenters.
        LinkageBackgroundSelectPresenter background = new LinkageBackgroundSelectPresenter();
        background.attachView(backgroundView);
        // The picture comes from the app's own mipmap resources.
        Bitmap picture = BitmapFactory.decodeResource(host.getResources(), R.mipmap.linkage_pic_1);
        background.uploadBitmap(picture, "linkage_pic_1.png");
        ShadowLooper.idleMainLooper();

        assertEquals(1, urls.size());
        // The returned address points at the server's file download path.
        assertTrue(urls.get(0).contains("/appfront/v1/file/download"));
    }
}
