/*
 * Walks an IR remote through the add flow with Robolectric: type list, brand list, code-set
 * matching, success page and naming page, each built from the intent the previous screen started.
 * Before each test, a temporary code-library file is written and its path is set as a system
 * property. A CloudServer is started, and an owner account, family and session are cached so the
 * screens act as that user in that family. The helper next() pops the application's
 * started-activity queue and checks the class, so it must be called once per started screen, in
 * order. ShadowIr replaces ConsumerIrManager and records every transmit.
 */
package cn.com.broadlink.unify.app.android_ir.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.ui.BLBaseApplication;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.android_ir.view.fragment.DeviceOfficialBrandFragment;
import cn.com.broadlink.unify.libs.ircode.db.DBIRCodeHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRCodeFunctionInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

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
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * Adding a phone IR remote through its screens — appliance type, brand (from the stand-in
 * cloud's code library), the code set that makes the appliance respond, the name — until the remote
 * is stored in the cloud and the app database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BLBaseApplication.class)
public class IrDeviceAddTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CloudServer server;
    private CloudStore.Family family;

    @Before
    public void setUp() throws Exception {
        // Two type-1 brands and power codes for two code sets; the tests rely on Acme being listed
        // first and on its candidates being tried as tv-101, then tv-102, then a third set, which
        // three "no" answers run through.
        File library = folder.newFile("ircodes.txt");
        Files.write(library.toPath(), Arrays.asList(
                "brand, 1, 11, Acme, ACME, 1, tv-101 tv-102, tv-103",
                "brand, 1, 12, Bolt, BOLT, 0, , tv-201",
                "code, tv-101, power, 38000 9000 4500 560",
                "code, tv-102, power, 36000 2400 600 1200"), StandardCharsets.UTF_8);
        // Set before any screen reads the library, so the brand list and codes come from this
        // file.
        System.setProperty("standin.ircodes", library.getPath());
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        CloudStore.reset();
        CloudStore store = CloudStore.get();
        server = CloudServer.start(0);
        // Set after start() so that the URL carries the port the server actually got.
        System.setProperty("cloud.base", server.baseUrl());
        // The owner's account, the family and a fresh session go into the caches, so the add flow
        // runs as this owner, and the stored remote's family id can be checked later.
        CloudStore.Account owner = store.register("owner@example.com", "secret1", store.sendCode("owner@example.com"), null, "owner", null);
        family = store.createFamily(owner.userid, "Home");
        BLAccountCacheHelper.saveUserInfo(owner.userid, store.openSession(owner.userid).loginsession, owner.account, owner.nickname, null);
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(family.familyId, "Home", null, null, null));
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        // Stopping the server and clearing both properties keeps the next test from reading this
        // test's address or library.
        server.stop();
        System.clearProperty("cloud.base");
        System.clearProperty("standin.ircodes");
        // Clearing the current family keeps it from leaking into other test classes that read the
        // family cache.
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
        OpenHelperManager.setHelper(null);
    }

    private static Intent next(Class<? extends Activity> expected) {
        // Each call consumes one entry of the application's started-activity queue, so calls must
        // follow the order in which screens were started; if the queue is empty, intent is null
        // and the class check throws NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() runs the lifecycle through resume, so the screen has built its views before the
        // test taps them.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Type list -> brand list of the type -> the tree of the tapped brand. */
    private Intent treeOfFirstBrand() {
        IrDeviceTypeSelectActivity types = open(IrDeviceTypeSelectActivity.class, new Intent());
        ListView typeList = types.findViewById(R.id.lv_device_type);
        // Row 0 is TV, which the brand-list intent then carries as type 1.
        typeList.performItemClick(null, 0, 0); // TV
        Intent brandIntent = next(DeviceBrandListActivity.class);
        assertEquals(1, brandIntent.getIntExtra("INTENT_DEVICE_TYPE", -1));

        DeviceBrandListActivity brands = open(DeviceBrandListActivity.class, brandIntent);
        // Lets the brand list finish loading from the library before its views are read.
        ShadowLooper.idleMainLooper();
        DeviceOfficialBrandFragment fragment = (DeviceOfficialBrandFragment)
                brands.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // A visible data layout shows that the brands loaded, and Acme heads the first group.
        assertEquals(View.VISIBLE, fragment.mLLData.getVisibility());
        assertEquals("Acme", fragment.mLVBrand.getCountry(0, 0).getName());
        // The popular grid's first brand, as its tap reports it.
        fragment.mLVBrand.mOnItemClickListener.onItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        return next(IrTreeHotSelectActivity.class);
    }

    @Test
    public void tvRemoteIsMatchedNamedAndStored() {
        // The match screen opens on Acme's first candidate code set.
        IrTreeHotSelectActivity match = open(IrTreeHotSelectActivity.class, treeOfFirstBrand());
        // The first code set gets no response, the second does.
        match.findViewById(R.id.btn_no).performClick();
        // Answering yes on the second candidate hands that set to the success screen.
        match.findViewById(R.id.btn_yes).performClick();
        Intent success = next(AddDeviceSuccessActivity.class);
        IRDeviceInfo matched = (IRDeviceInfo) success.getSerializableExtra("INTENT_DEVICE_INFO");
        // tv-102 is the second candidate, so the one "no" answer advanced exactly one set.
        assertEquals("tv-102", matched.getIrId());
        assertEquals("Acme", matched.getBrand());

        AddDeviceSuccessActivity done = open(AddDeviceSuccessActivity.class, success);
        done.findViewById(R.id.btn_continue).performClick();
        // next() both checks that the naming screen was started and supplies its intent.
        AddDeviceSetNameActivity naming = open(AddDeviceSetNameActivity.class, next(AddDeviceSetNameActivity.class));
        ((BLInputTextView) naming.findViewById(R.id.input_name)).setText("Living room TV");
        naming.findViewById(R.id.save).performClick();
        // The save goes to the cloud and then to the database; idling runs the posted reply before
        // the finish screen is checked.
        ShadowLooper.idleMainLooper();
        next(AddDeviceFinishActivity.class);

        List<IRDeviceInfo> stored = new DBIRCodeHelper().getAllIrDeviceInfo();
        // Exactly one stored remote shows that the save did not write it twice.
        assertEquals(1, stored.size());
        assertEquals("Living room TV", stored.get(0).getName());
        assertEquals("tv-102", stored.get(0).getIrId());
        assertEquals(family.familyId, stored.get(0).getFamilyId());
        // The matched code set's keys, from the library, are the remote's.
        List<IRCodeFunctionInfo> keys = new DBIRCodeHelper().queryCodeInfoByDeviceId(stored.get(0).getId());
        assertEquals(1, keys.size());
        assertEquals("power", keys.get(0).getFunction());
        // The library's space-separated pulses come back comma-separated, carrier first, with the
        // same numbers in the same order.
        assertEquals("36000,2400,600,1200", keys.get(0).getCode());
    }

    /** The phone's IR emitter: what is transmitted is kept. */
    @Implements(ConsumerIrManager.class)
    public static class ShadowIr {
        /**
         * Static, so the test can read what the shadow instance recorded; tests that read it clear
         * it first.
         */
        static final List<String> SENT = new ArrayList<>();

        @Implementation
        protected void __constructor__(Context context) {
        }

        @Implementation
        protected boolean hasIrEmitter() {
            return true;
        }

        @Implementation
        protected void transmit(int carrierFrequency, int[] pattern) {
            // Each call is recorded as frequency, a space and the pulse array; the library's
            // "38000 9000 4500 560" becomes "38000 [9000, 4500, 560]", with the first number split
            // off as the carrier.
            SENT.add(carrierFrequency + " " + Arrays.toString(pattern));
        }
    }

    @Test
    @Config(shadows = ShadowIr.class)
    public void powerKeySendsTheCandidateCodeSetsPowerCode() throws Exception {
        // SENT is static, so anything left by an earlier test is dropped first.
        ShadowIr.SENT.clear();
        IrTreeHotSelectActivity match = open(IrTreeHotSelectActivity.class, treeOfFirstBrand());
        match.findViewById(R.id.btn_power).performClick();
        match.findViewById(R.id.btn_no).performClick();
        // Waits out the 500 ms guard on button taps so the second power tap is not ignored.
        Thread.sleep(600);
        match.findViewById(R.id.btn_power).performClick();
        // The first power tap sent tv-101's code, and the one after "no" sent tv-102's.
        assertEquals(Arrays.asList("38000 [9000, 4500, 560]", "36000 [2400, 600, 1200]"), ShadowIr.SENT);
    }

    @Test
    public void noRespondingCodeSetEndsInMatchFailAndANameIsNotTakenTwice() throws Exception {
        IrTreeHotSelectActivity match = open(IrTreeHotSelectActivity.class, treeOfFirstBrand());
        // A button answers one tap in 500 ms.
        for (int i = 0; i < 3; i++) {
            // Three "no" answers use up all of Acme's candidates; the 600 ms sleep clears the 500
            // ms tap guard each time.
            match.findViewById(R.id.btn_no).performClick();
            Thread.sleep(600);
        }
        Intent fail = next(IrMatchFailActivity.class);
        // The fail screen receives the brand name so it can name the brand that had no match.
        assertEquals("Acme", fail.getStringExtra("INTENT_BRAND_INFO"));
        assertTrue(match.isFinishing());

        // A TV named "TV" in the same family is written straight into the database, so the new
        // name has something to clash with.
        IRDeviceInfo existing = new IRDeviceInfo();
        existing.setId("ir-1");
        existing.setName("TV");
        existing.setType(1);
        existing.setFamilyId(family.familyId);
        new DBIRCodeHelper().update(Arrays.asList(existing));
        IRDeviceInfo fresh = new IRDeviceInfo();
        // A new remote of the same type, with no id yet, as the naming screen gets it during an
        // add.
        fresh.setType(1);
        Intent intent = new Intent().putExtra("INTENT_DEVICE_INFO", fresh);
        AddDeviceSetNameActivity naming = open(AddDeviceSetNameActivity.class, intent);
        ((BLInputTextView) naming.findViewById(R.id.input_name)).setText("TV");
        naming.findViewById(R.id.save).performClick();
        ShadowLooper.idleMainLooper();
        // The error hint shows and the count stays at one, so the duplicate name was refused
        // before anything was stored.
        assertEquals(View.VISIBLE, naming.findViewById(R.id.tv_error_hint).getVisibility());
        assertEquals(1, new DBIRCodeHelper().getAllIrDeviceInfo().size());
    }
}
