package cn.com.broadlink.unify.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.unify.UnifyApplication;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.AccountSignUpInputAccountActivity;
import cn.com.broadlink.unify.app.account.activity.SelectCountryServerActivity;
import cn.com.broadlink.unify.app.account.data.CountryZipCodeInfo;
import cn.com.broadlink.unify.app.account.presenter.AccountSendVerifyCodePresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.DevSDKInitPacker;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import start.ShadowARouterClassUtils;
import standin.cloud.CloudServer;
import standin.sdk.SdkState;
import standin.store.CloudStore;

/**
 * The app's start up to the first screen's decision, and the server choice it leads to:
 * the manifest's UnifyApplication starts the SDK against the chosen server, and a new server choice
 * followed by restartBLSdk moves the app's services and the SDK to it; an account is found on the
 * region's server it was made on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowARouterClassUtils.class)
public class UnifyApplicationStartTest {

    private static final String CLOUD_BASE = "http://127.0.0.1:18123";

    @BeforeClass
    public static void pointAtLocalCloud() {
        System.setProperty(AppServiceFactory.CLOUD_BASE_PROPERTY, CLOUD_BASE);
    }

    @AfterClass
    public static void clearLocalCloud() {
        System.clearProperty(AppServiceFactory.CLOUD_BASE_PROPERTY);
    }

    @Test
    public void newUserStartsOnDefaultServerWithNoChoiceStored() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof UnifyApplication);
        // No server chosen yet: the loading screen sends the user to the server choice.
        assertEquals(null, APPSettingConfig.info().getHost());
        APPServerInfo server = AppServiceManager.getInstance().serverInfo(RuntimeEnvironment.getApplication());
        assertTrue(server.isDefaultServer());
        assertEquals(server.getHost(), AppServiceFactory.HSOT);
        // The SDK was started against the local cloud the setting names.
        assertEquals("127.0.0.1:18123", DevSDKInitPacker.mServiceBaseInfo.getHost());
        assertEquals(CLOUD_BASE, AppServiceFactory.BASE_URL);
    }

    @Test
    public void chosenServerIsUsedAfterSdkRestartAndAskedFirstForItsAccounts() {
        UnifyApplication app = (UnifyApplication) RuntimeEnvironment.getApplication();
        List<APPServerInfo> servers = AppServiceManager.getInstance().serverList(app);
        APPServerInfo other = servers.get(servers.size() - 1);
        assertTrue(!other.isDefaultServer());

        APPSettingConfig.info().commmint(other.getHost(), other.getDefaultCountryCode());
        app.restartBLSdk();

        assertEquals(other.getHost(), APPSettingConfig.info().getHost());
        assertEquals(other.getHost(), AppServiceFactory.HSOT);
        assertEquals(other, AppServiceManager.getInstance().serverInfo(app));
        assertEquals(other.getCountryCode(), DevSDKInitPacker.mServiceBaseInfo.getCountryCode());

        APPSettingConfig.info().setAccountHost("user@example.com", other.getHost());
        assertEquals(other, AppServiceManager.getInstance().getOrderServerList("user@example.com").get(0));
        assertEquals(servers.get(0), AppServiceManager.getInstance().getOrderServerList("new@example.com").get(0));
    }

    @Test
    public void aCountryGetsItsRegionServerAndItsSceneSocket() {
        SelectCountryServerActivity screen = Robolectric.buildActivity(SelectCountryServerActivity.class).setup().get();
        int italy = 0;
        while (!"ITA".equals(screen.mCountryList.get(italy).getCountryCode())) {
            italy++;
        }
        screen.mRvCountry.measure(0, 0);
        screen.mRvCountry.layout(0, 0, 1000, 4000);
        screen.mRvCountry.findViewHolderForAdapterPosition(italy).itemView.performClick();

        String europe = null;
        for (APPServerInfo server : AppServiceManager.getInstance().serverList(screen)) {
            if ("DEU".equals(server.getDefaultCountryCode())) {
                europe = server.getHost();
            }
        }
        assertEquals(europe, APPSettingConfig.info().getHost());
        // The SDK was restarted on it: its accounts are made and signed in there.
        assertEquals(europe, SdkState.server());
        assertEquals("wss://" + europe + "/ec4/v1/scene/ws", AppServiceFactory.SCENE_WEB_SOCKET_URL);
    }

    /** The sign-up form's country row opens the list for a result; the pick goes back and the restarted form shows it. */
    @Test
    public void aCountryPickedForTheSignUpFormIsHandedBackAndShownThere() {
        ActivityController<SelectCountryServerActivity> list = Robolectric.buildActivity(SelectCountryServerActivity.class);
        shadowOf(list.get()).setCallingActivity(new ComponentName(RuntimeEnvironment.getApplication(), AccountSignUpInputAccountActivity.class));
        SelectCountryServerActivity screen = list.setup().get();
        int italy = 0;
        while (!"ITA".equals(screen.mCountryList.get(italy).getCountryCode())) {
            italy++;
        }
        screen.mRvCountry.measure(0, 0);
        screen.mRvCountry.layout(0, 0, 1000, 4000);
        screen.mRvCountry.findViewHolderForAdapterPosition(italy).itemView.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("ITA", ((CountryZipCodeInfo) shadowOf(screen).getResultIntent().getParcelableExtra("INTENT_DATA")).getCountryCode());
        AccountSignUpInputAccountActivity form = Robolectric.buildActivity(AccountSignUpInputAccountActivity.class).setup().get();
        assertEquals("Italy", ((TextView) form.findViewById(R.id.tv_server_name)).getText().toString());
    }

    /**
     * Across regions: an account kept on India's server is unknown to the default one; the sign-up's lookup
     * finds it on India, where the app and the SDK move and it signs in. Mainland China asks only its own server.
     */
    @Test
    public void anAccountIsFoundOnItsRegionsServer() throws Exception {
        CloudServer cloud = CloudServer.start(0);
        System.setProperty(AppServiceFactory.CLOUD_BASE_PROPERTY, cloud.baseUrl());
        try {
            CloudStore store = CloudStore.get();
            store.register("app-service-ind.cloud.example", "me@example.com", "secret1", store.sendCode("me@example.com"), null, "me", null);
            AccountSendVerifyCodePresenter codes = new AccountSendVerifyCodePresenter(new BLAccountService());
            assertEquals(CloudStore.ERR_NO_ACCOUNT, new BLAccountService().login("me@example.com", "secret1").blockingFirst().getError());

            assertEquals(0, codes.checkAccountService("me@example.com", false).blockingFirst().getStatus());
            assertEquals("app-service-ind.cloud.example", APPSettingConfig.info().getHost());
            assertTrue(new BLAccountService().login("me@example.com", "secret1").blockingFirst().succeed());

            APPSettingConfig.info().commmint("app-service-chn.cloud.example", "CHN");
            ((UnifyApplication) RuntimeEnvironment.getApplication()).restartBLSdk();
            assertEquals(CloudStore.ERR_NO_ACCOUNT, codes.checkAccountService("me@example.com", false).blockingFirst().getStatus());
        } finally {
            cloud.stop();
            System.setProperty(AppServiceFactory.CLOUD_BASE_PROPERTY, CLOUD_BASE);
        }
    }
}
