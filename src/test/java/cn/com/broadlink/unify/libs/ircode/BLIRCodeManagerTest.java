/*
 * setUp writes an IR library file and names it in "standin.ircodes" before starting CloudServer,
 * then registers an owner, creates a family, signs in and makes that family current.
 * BLIRCodeManager fetches brands, code trees and providers, and BLAndroidIRDeviceManager saves,
 * lists and deletes remotes. db reads the local database those managers fill, so each test
 * compares a manager call with what it left locally.
 */
package cn.com.broadlink.unify.libs.ircode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.libs.ircode.data.IrTreeResult;
import cn.com.broadlink.unify.libs.ircode.db.DBIRCodeHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRBrandInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRChannelInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import com.j256.ormlite.android.apptools.OpenHelperManager;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * IR remotes through BLIRCodeManager and BLAndroidIRDeviceManager against the stand-in
 * cloud's IR library: brands are filed under popular, their letter or "other", a brand is matched to
 * its code sets, and a saved remote with its channels comes back from the cloud.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BLIRCodeManagerTest {

    /**
     * Appliance types as used in the library's second column: type 1 rows are TV brands, type 3
     * rows AC.
     */
    private static final int TV = 1;
    private static final int AC = 3;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CloudServer server;
    private CloudStore.Family family;
    private final DBIRCodeHelper db = new DBIRCodeHelper();

    @Before
    public void setUp() throws Exception {
        File library = folder.newFile("ircodes.txt");
        // After the header: Acme is hot with two common codes and one other; Bolt is not hot and
        // has only another code; 9Star's name begins with a digit; Arctic is the single AC brand;
        // provider 7 is named Cable North.
        Files.write(library.toPath(), Arrays.asList(
                "# kind, type, brandid, name, pinyin, hot, common codes, other codes",
                "brand, 1, 11, Acme, ACME, 1, tv-101 tv-102, tv-103",
                "brand, 1, 12, Bolt, BOLT, 0, , tv-201",
                "brand, 1, 13, 9Star, 9STAR, 0, tv-301,",
                "brand, 3, 31, Arctic, ARCTIC, 1, ac-1,",
                "provider, 7, Cable North",
                "version, *, 2.4, tree-world"), StandardCharsets.UTF_8);
        System.setProperty("standin.ircodes", library.getPath());
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        CloudStore.reset();
        CloudStore store = CloudStore.get();
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        String email = "owner@example.com";
        CloudStore.Account owner = store.register(email, "secret1", store.sendCode(email), null, email, null);
        family = store.createFamily(owner.userid, "Home");
        BLAccountCacheHelper.saveUserInfo(owner.userid, store.openSession(owner.userid).loginsession, owner.account, owner.nickname, null);
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(family.familyId, "Home", null, null, null));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("cloud.base");
        System.clearProperty("standin.ircodes");
        OpenHelperManager.setHelper(null);
    }

    private static List<String> names(List<IRBrandInfo> brands) {
        List<String> names = new ArrayList<>();
        for (IRBrandInfo brand : brands) {
            names.add(brand.getName());
        }
        return names;
    }

    @Test
    public void brandsOfTheTypeAreFiledForTheBrandLists() {
        BLIRCodeManager manager = new BLIRCodeManager();
        // Three TV brands (Acme, Bolt, 9Star) and one AC brand come back.
        assertEquals(3, manager.getCloudBrandInfo(TV).blockingFirst().size());
        assertEquals(1, manager.getCloudBrandInfo(AC).blockingFirst().size());

        // Only Acme has the hot flag set.
        assertEquals(Arrays.asList("Acme"), names(db.queryBrandHotList(TV)));
        assertEquals(Arrays.asList("Acme"), names(db.queryBrandNorList("A", TV)));
        assertEquals(Arrays.asList("Bolt"), names(db.queryBrandNorList("B", TV)));
        // 9Star, starting with a digit, belongs under no letter and lands in the other list.
        assertEquals(Arrays.asList("9Star"), names(db.queryBrandOtherList(TV)));
        // Letter lists are kept per type: Arctic is found under A for AC.
        assertEquals(Arrays.asList("Arctic"), names(db.queryBrandNorList("A", AC)));

        // Fetching again replaces the type's brands instead of adding to them.
        manager.getCloudBrandInfo(TV).blockingFirst();
        // Still one hot brand after a second fetch, where adding would have made it two.
        assertEquals(1, db.queryBrandHotList(TV).size());
    }

    @Test
    public void brandIsMatchedToItsCodeSetsAndAnUnknownBrandIsNot() {
        BLIRCodeManager manager = new BLIRCodeManager();

        IrTreeResult acme = manager.getIrTree(TV, 11).blockingFirst();
        assertTrue(acme.isSuccess());
        // The brand's common codes come back as the hot code list, its other codes as the second
        // list.
        assertEquals(Arrays.asList("tv-101", "tv-102"), acme.getRespbody().getHotircode().getIrcodeid());
        assertEquals(Arrays.asList("tv-103"), acme.getRespbody().getNobyteircode().getIrcodeid());

        IrTreeResult bolt = manager.getIrTree(TV, 12).blockingFirst();
        // Bolt's empty common column gives no hot list at all, null rather than an empty one.
        assertNull(bolt.getRespbody().getHotircode());
        assertEquals(Arrays.asList("tv-201"), bolt.getRespbody().getNobyteircode().getIrcodeid());

        // A brand id of another appliance type does not match.
        assertFalse(manager.getIrTree(AC, 11).blockingFirst().isSuccess());
        assertEquals("Cable North", manager.getProviderInfo(7).blockingFirst().getRespbody().getProvider());
        // No provider row has id 8.
        assertFalse(manager.getProviderInfo(8).blockingFirst().isSuccess());
    }

    @Test
    public void savedRemoteWithChannelsComesBackFromTheCloud() {
        BLAndroidIRDeviceManager devices = new BLAndroidIRDeviceManager();
        IRDeviceInfo remote = new IRDeviceInfo();
        remote.setName("Living room TV box");
        remote.setType(2);
        remote.setFamilyId(family.familyId);
        remote.setProviderId("7");
        IRChannelInfo news = new IRChannelInfo();
        news.setChannel(5);
        news.setName("News");
        // After the save the passed remote carries an id, read on the next line.
        assertTrue(devices.irDeviceUpdate(remote, null, new ArrayList<>(Arrays.asList(news))).blockingFirst());
        String id = remote.getId();
        // The save also wrote the remote to the local database.
        assertEquals(1, db.getAllIrDeviceInfo().size());
        assertTrue(db.existDeviceName("Living room TV box"));

        // The local copy is rebuilt from the cloud's.
        db.deleteIrDevice(id);
        assertTrue(db.getAllIrDeviceInfo().isEmpty());
        assertTrue(devices.irDeviceList(false).blockingFirst().isSuccess());
        // The restored remote keeps its id, and its channel comes back with it.
        assertEquals(id, db.getAllIrDeviceInfo().get(0).getId());
        assertEquals("News", db.queryChannelInfoByDeviceId(id).get(0).getName());

        assertTrue(devices.deleteDevice(id).blockingFirst().isSuccess());
        // The second delete fails because the cloud no longer has the remote.
        assertFalse(devices.deleteDevice(id).blockingFirst().isSuccess());
        devices.irDeviceList(false).blockingFirst();
        // The sync after the delete leaves no local remote.
        assertTrue(db.getAllIrDeviceInfo().isEmpty());
    }
}
