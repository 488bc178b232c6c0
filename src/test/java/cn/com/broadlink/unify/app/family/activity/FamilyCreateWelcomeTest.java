package cn.com.broadlink.unify.app.family.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.BindThirdAccountActivity;
import cn.com.broadlink.unify.app.account.service.QueryBindInfoService;
import cn.com.broadlink.unify.app.device.activity.DeviceShareInfoActivity;
import cn.com.broadlink.unify.app.family.presenter.FamilyCreatePresenter;
import cn.com.broadlink.unify.app.family.view.IFamilyCreateMvpView;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.fragment.HomeSceneFragment;
import cn.com.broadlink.unify.app.main.fragment.HomepageFragment;
import cn.com.broadlink.unify.app.main.service.HomePageService;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataGetQrCode;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamGetQrCode;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilySwitchHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.weather.BLWeatherManager;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import standin.cloud.CloudServer;
import standin.store.CloudStore;
import start.ShadowARouterClassUtils;

/**
 * A second home is created from its name and place; the welcome screen's start button takes the user
 * to the home screen, which now shows the new home. The home screen's room tabs follow the rooms as they
 * load, and its menu's "invite members" shows the current home's invitation code. A guest who
 * accepts a shared device comes back to the home on its shared-devices tab. The first home asks once to link
 * a sign-in account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowARouterClassUtils.class)
public class FamilyCreateWelcomeTest {

    private CloudServer server;
    /** The home page service a test set up: ended with the test, so its one-second timer stops. */
    private ServiceController<HomePageService> homeService;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        BLAccountCacheHelper.clean();
        CloudStore.reset();
        signUp("owner@example.com");
        // ARouter is set up once per process, with the first test's application: screens start from this one's.
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext",
                RuntimeEnvironment.getApplication());
    }

    /** A new account, signed in, with its first home "My Home" as the current one. */
    private static void signUp(String email) {
        CloudStore store = CloudStore.get();
        CloudStore.Account account = store.register(email, "secret1", store.sendCode(email), null, email, null);
        BLAccountCacheHelper.saveUserInfo(account.userid, store.openSession(account.userid).loginsession, account.account, account.nickname, null);
        BLFamilyInfo info = new BLFamilyInfo();
        info.setName("My Home");
        BLFamilyInfo home = new BLFamilyDataManager().createFamily(info).blockingFirst().dataInfo(DataFamilyInfo.class).getFamilyInfo();
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(home.getFamilyId(), "My Home", null, null, null));
    }

    @After
    public void tearDown() {
        if (homeService != null) {
            homeService.destroy();
        }
        server.stop();
        System.clearProperty("cloud.base");
        OpenHelperManager.setHelper(null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** The home screen, with the home page service it binds. */
    private ActivityController<HomepageActivity> home() {
        homeService = Robolectric.buildService(HomePageService.class).create();
        HomePageService service = homeService.get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), HomePageService.class), service.onBind(null));
        return Robolectric.buildActivity(HomepageActivity.class).setup();
    }

    @Test
    public void createdHomeIsShownAfterTheWelcome() {
        ActivityController<HomepageActivity> homeController = home();
        HomepageActivity home = homeController.get();
        ShadowLooper.idleMainLooper();
        assertEquals("My Home", home.mHomePagePresenter.crtFamilyInfo().getName());

        List<BLFamilyInfo> created = new ArrayList<>();
        FamilyCreatePresenter presenter = new FamilyCreatePresenter(new BLFamilyDataManager(), new BLWeatherManager());
        IFamilyCreateMvpView view = new IFamilyCreateMvpView() {
            @Override
            public void crateFamilySuccess(BLFamilyInfo familyInfo) {
                created.add(familyInfo);
            }

            @Override
            public BLProgressDialog progressDialog() {
                return null;
            }
        };
        presenter.attachView(view);
        presenter.createFamily("Beach House", "US", "CA", "LA");
        assertEquals(1, created.size());

        Intent welcome = new Intent(RuntimeEnvironment.getApplication(), FamilyWelcomeActivity.class);
        welcome.putExtra("INTENT_FAMILY", created.get(0));
        FamilyWelcomeActivity screen = Robolectric.buildActivity(FamilyWelcomeActivity.class, welcome).setup().get();
        screen.findViewById(R.id.btn_start).performClick();
        Intent toHome = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomepageActivity.class.getName(), toHome.getComponent().getClassName());
        // The home screen is single-task: the running one gets the intent.
        homeController.newIntent(toHome);
        ShadowLooper.idleMainLooper();

        assertEquals("Beach House", home.mHomePagePresenter.crtFamilyInfo().getName());
        assertEquals("Beach House", BLFamilySwitchHelper.familyInfo().getName());
    }

    @Test
    public void noSceneTipCloseIsStoredBeforeTheHomeRedraws() {
        HomepageActivity home = home().get();
        HomeSceneFragment scenes = home.mHomepageFragment.mHomeSceneFragment;
        HomeSceneFragment.OnNoSceneCloseListener redraw = ReflectionHelpers.getField(scenes, "mOnNoSceneCloseListener");
        String key = BLAccountCacheHelper.userInfo().getUserId() + HomeSceneFragment.NO_SCENE_TIP_SHOW;
        List<Boolean> seen = new ArrayList<>();
        // The home's redraw asks whether the tip is still wanted: one tap has stored the answer by then.
        scenes.setOnNoSceneCloseListener(() -> {
            seen.add(BLPreferencesUtils.getBoolean(home, key));
            redraw.OnClick();
        });
        scenes.mNoSceneClose.performClick();
        assertEquals(Collections.singletonList(true), seen);
    }

    @Test
    public void nextWaitsForTheHomesName() {
        FamilyCreateNameEditActivity screen = Robolectric.buildActivity(FamilyCreateNameEditActivity.class).setup().get();
        assertFalse(screen.mBtnNext.isEnabled());
        screen.mItvFamilyName.setText("Beach House");
        assertTrue(screen.mBtnNext.isEnabled());
    }

    @Test
    public void invitingFromTheHomeMenuShowsTheCurrentFamilysCode() {
        // The home's add menu opens the invite page without naming a family.
        FamilyQrCodeShareActivity invite = Robolectric.buildActivity(FamilyQrCodeShareActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(invite.mIvQrCode.getDrawable());
    }

    @Test
    public void roomTabsAppearOnceTheRoomsLoad() throws Exception {
        CloudStore store = CloudStore.get();
        CloudStore.Family family = store.family(BLFamilyCacheHelper.curtFamilyID());
        List<BLEndpointInfo> devices = new ArrayList<>();
        for (String room : Arrays.asList("Living room", "Bedroom")) {
            BLEndpointInfo device = new BLEndpointInfo();
            device.setEndpointId("00000000000000000000b4430dce73f" + devices.size());
            device.setProductId("000000000000000000000000c0750000");
            device.setFriendlyName(room + " plug");
            device.setRoomId(store.addRoom(family, room, devices.size() + 1, devices.size() + 1).roomId);
            devices.add(device);
        }
        assertTrue(new EndpointServiceAPI().addEndpointList(family.familyId, devices).blockingFirst().isSuccess());

        HomepageActivity home = home().get();
        ViewGroup tabs = (ViewGroup) home.mHomepageFragment.mTLRoom.getChildAt(0);
        for (int i = 0; i < 100 && tabs.getChildCount() < 3; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        // One tab per room with devices, after the "all devices" one.
        assertEquals(home.mHomepageFragment.mRoomList.size(), titles.size());
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("Living room", "Bedroom")));
    }

    @Test
    public void acceptedShareOpensTheSharedDevicesTab() {
        // The owner's plug and its share code; then a guest signs up on the phone, with a home of its own.
        BLEndpointInfo plug = new BLEndpointInfo();
        plug.setEndpointId("00000000000000000000b4430dce73f1");
        plug.setProductId("000000000000000000000000c0750000");
        plug.setFriendlyName("Living room plug");
        EndpointServiceAPI api = new EndpointServiceAPI();
        assertTrue(api.addEndpointList(BLFamilyCacheHelper.curtFamilyID(), Collections.singletonList(plug)).blockingFirst().isSuccess());
        ParamGetQrCode param = new ParamGetQrCode();
        param.setEndpointId(plug.getEndpointId());
        String qrCode = new BLEndpointDataManager(api).getQrCode(Collections.singletonList(param))
                .blockingFirst().dataInfo(DataGetQrCode.class).getQrcode();
        signUp("guest@example.com");

        // The guest's home screen, then the accept screen over it.
        ActivityController<HomepageActivity> homeController = home();
        ShadowLooper.idleMainLooper();
        Intent accept = new Intent(RuntimeEnvironment.getApplication(), DeviceShareInfoActivity.class).putExtra("qrCode", qrCode);
        Robolectric.buildActivity(DeviceShareInfoActivity.class, accept).setup().get().findViewById(R.id.btn_accept).performClick();
        ShadowLooper.idleMainLooper();
        Intent toHome = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomepageActivity.class.getName(), toHome.getComponent().getClassName());
        homeController.newIntent(toHome);
        ShadowLooper.idleMainLooper();

        // The guest's home has no devices of its own: the shared ones are its only tab.
        HomepageFragment homePage = homeController.get().mHomepageFragment;
        assertEquals(1, homePage.mRoomList.size());
        assertEquals("ID_SHARE_DEVICE", homePage.mRoomList.get(0).getRoomid());
        ViewGroup tabs = (ViewGroup) homePage.mTLRoom.getChildAt(0);
        assertEquals(1, tabs.getChildCount());
        assertEquals("Shared devices", ((TextView) tabs.getChildAt(0)).getText().toString());
    }

    @Test
    public void firstHomeAsksOnceToLinkASignInAccount() {
        // The server offers Google and Apple, the new account links neither: the home opens the link page.
        new BLAccountService().localLogin();
        ActivityController<HomepageActivity> homeController = home();
        assertEquals(BindThirdAccountActivity.class.getName(), bindQuery().getComponent().getClassName());
        // Its Next goes on to the home, which does not ask again.
        Robolectric.buildActivity(BindThirdAccountActivity.class).setup().get().mBtNext.performClick();
        ShadowLooper.idleMainLooper();
        Intent toHome = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomepageActivity.class.getName(), toHome.getComponent().getClassName());
        homeController.pause().resume();
        assertNull(bindQuery());
    }

    /** Runs the bind query the home started; the screen it opened, or null. */
    private static Intent bindQuery() {
        Intent query;
        do {
            query = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!QueryBindInfoService.class.getName().equals(query.getComponent().getClassName()));
        ReflectionHelpers.callInstanceMethod(Robolectric.buildService(QueryBindInfoService.class).create().get(), "onHandleIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, query));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
