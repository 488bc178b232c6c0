/*
 * Drives the scan screen's manual entry from typed code to outcome. Each test starts from an empty
 * CloudStore served by a local CloudServer, registers an owner with a family and a guest outside
 * it, and signs in the guest. The App class puts a real CommonQrScanPresenter into the screen, so
 * its lookups go through the family and endpoint data managers to that server. RxJava's io and
 * main schedulers are swapped for trampoline, so every request finishes inline before the confirm
 * tap returns. The result, a started activity or an alert dialog, can then be checked right after
 * a main-looper idle.
 */
package cn.com.broadlink.unify.app.main.activity.scans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.activity.FamilyJoinInfoActivity;
import cn.com.broadlink.unify.app.main.presenter.CommonQrScanPresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.android.arouter.launcher.ARouter;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import dagger.android.AndroidInjector;
import dagger.android.HasActivityInjector;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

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

import standin.cloud.CloudServer;
import standin.store.CloudStore;
import start.ShadowARouterClassUtils;

/**
 * A code typed on the scan screen's manual entry (the camera being a device, this is the
 * path a test can drive) is resolved by the presenter against the stand-in cloud: a family invite
 * opens the join page, other codes end in the alert the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CommonQrInputActivityTest.App.class, shadows = ShadowARouterClassUtils.class)
public class CommonQrInputActivityTest {

    /** Hands the screen the presenter the app's Dagger graph would give it. */
    public static class App extends Application implements HasActivityInjector {
        @Override
        public AndroidInjector<Activity> activityInjector() {
            // Every activity handed to this injector is cast to CommonQrInputActivity, so any
            // other screen built under this application would fail the cast; the presenter field
            // is set directly rather than through a component.
            return activity -> ((CommonQrInputActivity) activity).mCommonQrScanPresenter =
                    new CommonQrScanPresenter(new BLFamilyDataManager(), new BLEndpointDataManager(new EndpointServiceAPI()));
        }
    }

    private CloudServer server;
    private CloudStore store;
    /**
     * The owner creates the family and the guest is kept outside it, so an invite scanned by the
     * guest is one to a family the user is not yet in.
     */
    private CloudStore.Account owner;
    private CloudStore.Account guest;
    private CloudStore.Family family;

    @Before
    public void setUp() throws Exception {
        // Trampoline runs work that would go to the io or main thread on the calling thread, so
        // the presenter's requests and callbacks complete inside performClick.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        BLAppUtils.init(app);
        BLAccountCacheHelper.clean();
        // Reset comes before get, so the shared store starts each test with no accounts or
        // families left from another test.
        CloudStore.reset();
        store = CloudStore.get();
        // Port 0 lets the system pick a free port; the resulting base URL can only be published
        // under "cloud.base" after the server has started.
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        // The code returned by sendCode goes straight back into register, so sign-up needs no mail
        // round trip.
        owner = store.register("owner@example.com", "secret1", store.sendCode("owner@example.com"), null, "owner", null);
        guest = store.register("guest@example.com", "secret1", store.sendCode("guest@example.com"), null, "guest", null);
        family = store.createFamily(owner.userid, "Home");
        signIn(guest);
    }

    @After
    public void tearDown() {
        // Removing the trampoline handlers keeps them from leaking into test classes that expect
        // real schedulers.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        server.stop();
        System.clearProperty("cloud.base");
        // Clearing the statically held ORMLite helper lets the next test open its own database
        // against its own application.
        OpenHelperManager.setHelper(null);
    }

    /**
     * Makes the account the current user by caching its id, a newly opened session from the store
     * and its names.
     */
    private void signIn(CloudStore.Account account) {
        BLAccountCacheHelper.saveUserInfo(account.userid, store.openSession(account.userid).loginsession,
                account.account, account.nickname, null);
    }

    /**
     * Each call builds a new screen through its full lifecycle, types the code and confirms;
     * idling the main looper then runs whatever the screen posted, such as showing the alert.
     */
    private CommonQrInputActivity enter(String code) {
        CommonQrInputActivity activity = Robolectric.buildActivity(CommonQrInputActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_qr_code)).setText(code);
        activity.findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private String alertText() {
        // If no dialog has been shown, getLatestDialog returns null and this throws, so it is only
        // called after an entry that ends in an alert.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg)).getText().toString();
    }

    @Test
    public void typedFamilyInviteOpensTheJoinPage() {
        // ARouter keeps the first application it is given, so only the test that navigates starts it.
        ARouter.init(RuntimeEnvironment.getApplication());
        String code = store.inviteCode(owner.userid, family.familyId);
        enter("family://" + code);

        // Robolectric records started activities instead of launching them, so the join page is
        // checked through its intent: target class and the raw code under "qrCode".
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(FamilyJoinInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(code, next.getStringExtra("qrCode"));
    }

    @Test
    public void unknownExpiredAndOwnCodesEndInTheirAlerts() {
        enter("hello");
        assertEquals(BLMultiResourceFactory.text(R.string.common_device_invalid_qrcode_barcode), alertText());
        // A serial number the cloud knows no product for, asked from the user's home.
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(family.familyId, "Home", "1", null, null));
        // Caching a current family gives the serial lookup a home to ask from; it is cleared right
        // after, so the invite cases below run as they did after setUp.
        enter("sn://tc0000000000");
        assertEquals(BLMultiResourceFactory.text(R.string.common_add_device_scan_device_not_support_pop_up_content), alertText());
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);

        String code = store.inviteCode(owner.userid, family.familyId);
        // Set after the code was issued, a negative lifetime makes that same code count as expired
        // when the screen redeems it.
        store.setInviteLifetimeMs(-1);
        enter("family://" + code);
        assertEquals(BLMultiResourceFactory.text(R.string.common_share_scan_failed_for_qrcode_expired), alertText());

        // The family's own member: told so, and nothing is opened.
        store.setInviteLifetimeMs(60000);
        signIn(owner);
        // Intents recorded by earlier entries are cleared, so the null check below sees only what
        // this entry started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        enter("family://" + store.inviteCode(owner.userid, family.familyId));
        assertEquals(BLMultiResourceFactory.text(R.string.common_share_scan_already_family_member), alertText());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
