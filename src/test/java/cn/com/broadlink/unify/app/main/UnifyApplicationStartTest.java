package cn.com.broadlink.unify.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.unify.UnifyApplication;
import cn.com.broadlink.unify.app.account.activity.SelectCountryServerActivity;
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
import org.robolectric.annotation.Config;

import java.util.List;

import start.ShadowARouterClassUtils;

/**
 * The app's start (U01) up to the first screen's decision, and the server choice it leads to (U06):
 * the manifest's UnifyApplication starts the SDK against the chosen server, and a new server choice
 * followed by restartBLSdk moves the app's services and the SDK to it.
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
        assertEquals("wss://" + europe + "/ec4/v1/scene/ws", AppServiceFactory.SCENE_WEB_SOCKET_URL);
    }
}
