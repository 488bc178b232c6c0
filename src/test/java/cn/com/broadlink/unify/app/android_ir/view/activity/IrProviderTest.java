/*
 * Tests how a set-top box remote gets its TV provider and region, screen by screen, under
 * Robolectric. setUp starts a CloudServer, registers an owner with a family and caches both, then
 * saves a type-2 remote through BLAndroidIRDeviceManager and rereads it from the database so the
 * tests hold the record with its assigned id. Region choices are fed back by delivering results to
 * SelectProviderActivity's shadow, in place of running the area picker. Providers come from a
 * temporary library file whose path goes in a system property; the second test writes none, so its
 * region has no providers.
 */
package cn.com.broadlink.unify.app.android_ir.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.ui.BLBaseApplication;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.data.CountryInfo;
import cn.com.broadlink.unify.app.family.data.ProvincesInfo;
import cn.com.broadlink.unify.libs.ircode.BLAndroidIRDeviceManager;
import cn.com.broadlink.unify.libs.ircode.db.DBIRCodeHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRChannelInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.file.Files;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * The TV provider of a set-top box remote: the user picks the region, then one of the code
 * library's providers of that region; both are stored on the remote and shown. A region without
 * providers is stored alone, and the user enters the channels by hand.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BLBaseApplication.class)
public class IrProviderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CloudServer server;
    private IRDeviceInfo stb;

    @Before
    public void setUp() throws Exception {
        // Inline schedulers let the cloud calls in setUp and on the screens finish on the test
        // thread.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        CloudStore.reset();
        CloudStore store = CloudStore.get();
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        // register needs the code sendCode issued; the owner and family are then cached so the
        // remote is saved as theirs.
        CloudStore.Account owner = store.register("owner@example.com", "secret1", store.sendCode("owner@example.com"), null, "owner", null);
        CloudStore.Family family = store.createFamily(owner.userid, "Home");
        BLAccountCacheHelper.saveUserInfo(owner.userid, store.openSession(owner.userid).loginsession, owner.account, owner.nickname, null);
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(family.familyId, "Home", null, null, null));
        IRDeviceInfo info = new IRDeviceInfo();
        info.setName("Set-top box");
        info.setType(2);
        info.setFamilyId(family.familyId);
        // The remote is saved through the same manager the screens use; with inline schedulers,
        // blockingFirst returns its result at once.
        assertTrue(new BLAndroidIRDeviceManager().irDeviceUpdate(info, null, null).blockingFirst());
        // Reread so that stb carries the id the save assigned; get(0) relies on this being the
        // only remote in the database.
        stb = new DBIRCodeHelper().getAllIrDeviceInfo().get(0);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        server.stop();
        System.clearProperty("cloud.base");
        // Cleared in every test, because only one of the tests sets it.
        System.clearProperty("standin.ircodes");
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
        OpenHelperManager.setHelper(null);
    }

    /**
     * Takes the next entry of the application's started-activity queue, or null if none is left.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aProviderOfTheRegionIsChosenStoredAndShown() throws Exception {
        File library = folder.newFile("ircodes.txt");
        // Two providers under country 2; for region 2-1, picked below, only provider 8 is listed,
        // and provider 7 is not.
        Files.write(library.toPath(), Arrays.asList("provider, 7, Bay Fiber TV, 2, 2-1, 2-1-2", "provider, 8, Metro Cable, 2, 2-1,"));
        System.setProperty("standin.ircodes", library.getPath());
        // On setup the screen starts the area picker for a result, which the test answers
        // directly.
        SelectProviderActivity provider = Robolectric.buildActivity(SelectProviderActivity.class,
                new Intent().putExtra("INTENT_DEVICE_INFO", stb)).setup().get();
        ShadowActivity shadow = shadowOf(provider);
        CountryInfo country = new CountryInfo();
        country.setCode("2");
        ProvincesInfo california = new ProvincesInfo();
        california.setCode("2-1");
        // Returns country 2 and region 2-1 as if they had been chosen on the area screen.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("INTENT_COUNTRY", country).putExtra("INTENT_PROVINCES", california));
        ShadowLooper.idleMainLooper();
        ListView list = provider.findViewById(R.id.lv_provider);
        assertEquals(1, list.getCount());
        // Tapping the only row stores provider 8 on the remote.
        shadowOf(list).performItemClick(0);
        ShadowLooper.idleMainLooper();
        assertEquals("8", new DBIRCodeHelper().getAllIrDeviceInfo().get(0).getProviderId());

        Intent shown = next();
        assertEquals(ProviderInfoActivity.class.getName(), shown.getComponent().getClassName());
        ProviderInfoActivity info = Robolectric.buildActivity(ProviderInfoActivity.class, shown).setup().get();
        TextView name = info.findViewById(R.id.tv_provider);
        // The provider name arrives asynchronously, so this polls up to 200 times at 20 ms (about
        // 4 s), idling the looper each time and stopping as soon as text appears.
        for (int i = 0; i < 200 && name.getText().length() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Metro Cable", name.getText().toString());
        // The location text comes from codes 2 and 2-1 alone, since the test never set any names
        // on them.
        assertEquals("United States California", ((TextView) info.findViewById(R.id.tv_location)).getText().toString());
    }

    @Test
    public void regionIsStoredAndChannelsAreEnteredByHand() {
        ProviderInfoActivity info = Robolectric.buildActivity(ProviderInfoActivity.class,
                new Intent().putExtra("INTENT_DEVICE_INFO", stb)).setup().get();
        // A remote with no provider opens on the empty state.
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_empty).getVisibility());
        info.findViewById(R.id.btn_select_provider).performClick();
        Intent select = next();
        assertEquals(SelectProviderActivity.class.getName(), select.getComponent().getClassName());

        SelectProviderActivity provider = Robolectric.buildActivity(SelectProviderActivity.class, select).setup().get();
        ShadowActivity shadow = shadowOf(provider);
        // The provider screen first opens the area picker for a result.
        ShadowActivity.IntentForResult area = shadow.getNextStartedActivityForResult();
        assertEquals(SelectAreaActivity.class.getName(), area.intent.getComponent().getClassName());
        CountryInfo country = new CountryInfo();
        country.setCode("1");
        country.setCountry("United States");
        // Only a country is returned, with no region.
        shadow.receiveResult(area.intent, Activity.RESULT_OK, new Intent().putExtra("INTENT_COUNTRY", country));
        ShadowLooper.idleMainLooper();
        // The country id is stored on the remote even though no provider was chosen.
        assertEquals("1", new DBIRCodeHelper().getAllIrDeviceInfo().get(0).getCountryId());

        // This test sets no library file, so no provider is found and the no-provider screen is
        // started.
        Intent noProvider = next();
        assertEquals(NoProviderActivity.class.getName(), noProvider.getComponent().getClassName());
        NoProviderActivity hint = Robolectric.buildActivity(NoProviderActivity.class, noProvider).setup().get();
        hint.findViewById(R.id.btn_add_channel).performClick();
        Intent manage = next();
        assertEquals(ManageChannelActivity.class.getName(), manage.getComponent().getClassName());

        ManageChannelActivity channels = Robolectric.buildActivity(ManageChannelActivity.class, manage).setup().get();
        ((EditText) channels.findViewById(R.id.et_channel_number)).setText("5");
        ((EditText) channels.findViewById(R.id.et_channel_name)).setText("News");
        // Add puts the typed channel into the list, and save() writes that list to the database.
        channels.findViewById(R.id.btn_add_channel).performClick();
        channels.save();
        ShadowLooper.idleMainLooper();
        List<IRChannelInfo> saved = new DBIRCodeHelper().queryChannelInfoByDeviceId(stb.getId());
        assertEquals(1, saved.size());
        // The typed text "5" is stored as the number 5.
        assertEquals(5, saved.get(0).getChannel());
        assertEquals("News", saved.get(0).getName());
        // Saving also closes the channel screen.
        assertTrue(channels.isFinishing());
    }
}
