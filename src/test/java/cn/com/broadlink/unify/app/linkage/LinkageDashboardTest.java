/*
 * Starts HomepageActivity on its automation tab with one rule that BLIFTTTManager created in a
 * local CloudServer, then checks the listed rule and what a click on its row's switch does. The
 * server and the cloud.base property live for the whole class. setUp resets the store, registers
 * an owner, caches its session, and creates a family through BLFamilyDataManager that it marks as
 * current. The test creates HomePageService itself and registers its binder with the shadow
 * application before the activity is built, so the activity's binding is answered; tearDown
 * destroys the service. The switch's state is read from rendered pixels, which needs native
 * graphics.
 */
package cn.com.broadlink.unify.app.linkage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.linkage.fragment.LinkageListFragment;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.service.HomePageService;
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

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import standin.cloud.CloudServer;
import standin.store.CloudStore;
import start.ShadowARouterClassUtils;

/**
 * The home screen's automation tab, as the app starts it: the family's rules are listed from
 * the stand-in cloud and a row's switch turns its rule off there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowARouterClassUtils.class)
public class LinkageDashboardTest {

    private static CloudServer server;
    /** The home page service a test set up: ended with the test, so its one-second timer stops. */
    private ServiceController<HomePageService> homeService;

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
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Only the account cache is cleared here; the current family is overwritten a few lines
        // below.
        BLAccountCacheHelper.clean();
        CloudStore.reset();
        CloudStore store = CloudStore.get();
        String email = "owner@example.com";
        CloudStore.Account owner = store.register(email, "secret1", store.sendCode(email), null, email, null);
        // A session opened directly in the store is cached as the owner's login.
        BLAccountCacheHelper.saveUserInfo(owner.userid, store.openSession(owner.userid).loginsession, owner.account, owner.nickname, null);
        BLFamilyInfo info = new BLFamilyInfo();
        info.setName("Home");
        // The family is created through the app's own manager, so it exists in the cloud and in
        // the local database; its id then becomes the current family.
        BLFamilyInfo home = new BLFamilyDataManager().createFamily(info).blockingFirst().dataInfo(DataFamilyInfo.class).getFamilyInfo();
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(home.getFamilyId(), "Home", null, null, null));
    }

    @After
    public void tearDown() {
        // Null if the test failed before it started the service.
        if (homeService != null) {
            homeService.destroy();
        }
        // Drops the ORMLite helper so the next test opens its database afresh.
        OpenHelperManager.setHelper(null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** The row as drawn: its switch's middle pixel and the card's just right of the switch. */
    private static int[] switchOnCard(View row) {
        // Draws the whole row into a bitmap of the row's own size, so the row must already be laid
        // out: with zero width or height, createBitmap throws.
        Bitmap drawn = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(drawn));
        View card = row.findViewById(R.id.ll_bg), toggle = row.findViewById(R.id.iv_enable);
        // The switch's position is relative to the card, and the card's to the row, so both lefts
        // and both tops are added, and y is the switch's vertical middle. Example: a card at (16,
        // 8) and a switch at (200, 20) with height 40 give x = 216 and y = 48.
        int x = card.getLeft() + toggle.getLeft(), y = card.getTop() + toggle.getTop() + toggle.getHeight() / 2;
        // The second pixel lies 4 px right of the switch's right edge, on the card's background,
        // and is the colour the switch's middle is compared with.
        return new int[] {drawn.getPixel(x + toggle.getWidth() / 2, y), drawn.getPixel(x + toggle.getWidth() + 4, y)};
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the row's switch is drawn on its card
    public void dashboardTabListsAndSwitchesRules() {
        BLIFTTTManager manager = new BLIFTTTManager();
        IFTEventWeather rain = new IFTEventWeather();
        rain.setIkey("weather");
        rain.setRef_value(10);
        IFTCharacteristicInfo characteristic = new IFTCharacteristicInfo();
        characteristic.setEventList(new ArrayList<BaseEvent>(Arrays.asList(rain)));
        IFTNoticationActionData notice = new IFTNoticationActionData();
        notice.setContent("Take an umbrella");
        IFTActionData action = new IFTActionData();
        action.setType("notify");
        // The notice travels as a JSON string in the action's data field.
        action.setData(JSON.toJSONString(notice));
        IFTTTInfo rule = new IFTTTInfo();
        rule.setRulename("Rain");
        // Enable 1 means the rule starts switched on; the click later must leave it at 0.
        rule.setEnable(1);
        rule.setCharacteristicData(characteristic);
        rule.setActions(new ArrayList<>(Arrays.asList(action)));
        // blockingFirst waits until the cloud has stored the rule, before the screen is opened.
        manager.createOrUpdateIFTTT(rule).blockingFirst();

        // Robolectric binds no service by itself: the home screen's own service answers its binding.
        homeService = Robolectric.buildService(HomePageService.class).create();
        HomePageService service = homeService.get();
        // Requests to bind HomePageService now get this instance's binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), HomePageService.class), service.onBind(null));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), HomepageActivity.class);
        // The INTENT_TAG extra opens the home screen on the automation tab.
        start.putExtra("INTENT_TAG", HomepageActivity.TAB_LINKAGE);
        HomepageActivity home = Robolectric.buildActivity(HomepageActivity.class, start).setup().get();
        // Runs the work posted to the main looper, the rule list load included, before the
        // fragment's list is read.
        ShadowLooper.idleMainLooper();
        LinkageListFragment dashboard = home.mLinkageListFragment;
        assertEquals(1, dashboard.mLinkageList.size());
        assertEquals("Rain", dashboard.mLinkageList.get(0).getRulename());

        // The row's switch, seen on its card, turns the rule off in the cloud; then it shows off.
        int[] on = switchOnCard(dashboard.mLVLinkage.getChildAt(0));
        // The switch's pixel differs from the card's, so the switch is visible on its card.
        assertNotEquals(on[1], on[0]);
        dashboard.mLVLinkage.getChildAt(0).findViewById(R.id.iv_enable).performClick();
        ShadowLooper.idleMainLooper();
        // The cloud now reports enable 0 for its only rule.
        assertEquals(0, manager.getIFTTTList().blockingFirst().getLinkages().get(0).getEnable());
        int[] off = switchOnCard(dashboard.mLVLinkage.getChildAt(0));
        assertNotEquals(off[1], off[0]);
        // The switch's middle pixel changed, so the off state is drawn differently from the on
        // state.
        assertNotEquals(on[0], off[0]);
    }
}
