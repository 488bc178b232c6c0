/*
 * Tests the DAOs over DatabaseHelper and DeviceManager against the local ORMLite database. setUp
 * takes the shared helper, wipes the tables with cleanDB, clears the devices recorded in SdkState,
 * and sets family "fam1" as current. tearDown releases the helper and clears it, so each test
 * opens a fresh one. The room, module and device builders make entities; module always sets family
 * "fam1" and names each module "module " plus its id, which the name checks rely on.
 */
package com.norvidor.lite.magichome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.norvidor.lite.magichome.common.ModuleNameChecker;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.db.DatabaseHelper;
import com.norvidor.lite.magichome.db.dao.BLDeviceInfoDao;
import com.norvidor.lite.magichome.db.dao.BLFamilyInfoDao;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.dao.BLRoomInfoDao;
import com.norvidor.lite.magichome.db.dao.FamilyDeviceRelationDao;
import com.norvidor.lite.magichome.db.dao.FamilyRoomRelationDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLFamilyInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.sdk.SdkState;

/**
 * The family's rooms, modules and devices as the local database keeps them, and the
 * family's devices as DeviceManager hands them to the device SDK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class LegacyFamilyDbTest {

    private DatabaseHelper helper;

    @Before
    public void setUp() {
        // getHelper is paired with releaseHelper in tearDown.
        helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
        helper.cleanDB();
        SdkState.clearDevices();
        BLFamilyInfo family = new BLFamilyInfo();
        family.setFamilyId("fam1");
        family.setName("Home");
        MainApplication.currentFamilyInfo = family;
    }

    @After
    public void tearDown() {
        MainApplication.currentFamilyInfo = null;
        OpenHelperManager.releaseHelper();
        OpenHelperManager.setHelper(null);
    }

    /**
     * The order argument sets orderIndex, which decides the room order when queried.
     */
    private static BLRoomInfo room(String id, String name, int order) {
        BLRoomInfo room = new BLRoomInfo();
        room.setRoomId(id);
        room.setName(name);
        room.setOrderIndex(order);
        return room;
    }

    /**
     * The type and flag values control which lists a module appears in; the name is "module " plus
     * the id.
     */
    private static BLModuleInfo module(String id, String room, String did, int type, int flag) {
        BLModuleInfo module = new BLModuleInfo();
        module.setModuleId(id);
        module.setFamilyId("fam1");
        module.setRoomId(room);
        module.setDid(did);
        module.setName("module " + id);
        module.setType(type);
        module.setFlag(flag);
        return module;
    }

    private static BLDeviceInfo device(String did) {
        BLDeviceInfo device = new BLDeviceInfo();
        device.setDid(did);
        // Every device shares this pid and MAC; only the did and the name differ.
        device.setPid("00000000000000000000000028270000");
        device.setMac("aa:bb:cc:dd:ee:ff");
        device.setName("plug " + did);
        return device;
    }

    @Test
    public void roomsAndModulesShownOnHome() throws Exception {
        // The rooms are inserted as r2, r1, r3, so the query below has to sort them.
        new BLRoomInfoDao(helper).createRoomList(Arrays.asList(room("r2", "Kitchen", 2), room("r1", "Living", 1),
                room("r3", "Empty", 3)), "fam1");
        BLModuleInfoDao modules = new BLModuleInfoDao(helper);
        modules.createOrUpdate(Arrays.asList(module("m1", "r1", "d1", 3, 0), module("m2", "r2", "d2", 3, 0),
                module("s1", "r1", "d1", 5, 0), module("h1", "r1", "d3", 3, 2)));

        List<BLRoomInfo> all = new FamilyRoomRelationDao(helper).queryFamilyAllRoomList("fam1");
        // All rooms come back in orderIndex order, 1, 2, 3, whatever the insert order.
        assertEquals(Arrays.asList("r1", "r2", "r3"), Arrays.asList(all.get(0).getRoomId(), all.get(1).getRoomId(),
                all.get(2).getRoomId()));
        // Two rooms are expected in the show list: r1 and r2 hold modules, while r3 has none.
        assertEquals(2, new FamilyRoomRelationDao(helper).queryShowRoomList("fam1").size());

        // scenes (type 5) and hidden modules (flag 2) stay off the device tab
        List<BLModuleInfo> living = modules.queryHomeShowModuleList("fam1", "r1");
        // r1 holds m1, the scene s1 and the hidden h1, so only m1 is shown.
        assertEquals(1, living.size());
        assertEquals("m1", living.get(0).getModuleId());
        // Asking for type 5 returns only the scene s1.
        assertEquals(1, modules.queryFamilyAllModuleList("fam1", 5).size());

        // The name lookup is scoped to the family, so the same name is free in "fam2"; a name with
        // quote characters matches nothing, so the quotes are taken literally.
        assertTrue(ModuleNameChecker.isNameTaken("module m2", "fam1", helper));
        assertFalse(ModuleNameChecker.isNameTaken("module m2", "fam2", helper));
        assertFalse(ModuleNameChecker.isNameTaken("module m2' or '1'='1", "fam1", helper));

        // After cleanDB the family has no rooms left.
        helper.cleanDB();
        assertTrue(new FamilyRoomRelationDao(helper).queryFamilyAllRoomList("fam1").isEmpty());
    }

    @Test
    public void homeFamiliesAreTheOnesNamedWithThePrefix() throws Exception {
        BLFamilyInfo home = new BLFamilyInfo();
        home.setFamilyId("fam1");
        home.setName("魔法家_1");
        BLFamilyInfo other = new BLFamilyInfo();
        other.setFamilyId("fam2");
        other.setName("黄家");
        BLFamilyInfoDao dao = new BLFamilyInfoDao(helper);
        // Only the first family's name starts with the prefix queried below.
        dao.createFamilyList(Arrays.asList(home, other));

        // Only families whose names start with the given prefix come back, so "fam2" is left out.
        List<BLFamilyInfo> homes = dao.queryAllHomeFamily("魔法家");
        assertEquals(1, homes.size());
        assertEquals("fam1", homes.get(0).getFamilyId());
    }

    @Test
    public void familyDevicesGoToTheSdkAndLeaveIt() throws Exception {
        DeviceManager manager = DeviceManager.getInstance(RuntimeEnvironment.getApplication());
        manager.addDevice(device("d1"), "fam1");
        // "d9" belongs to another family, so it must not be loaded for "fam1".
        manager.addDevice(device("d9"), "otherFamily");
        // clearData empties the manager and takes its devices out of the SDK, but the database
        // rows stay, since loadData finds "d1" again.
        manager.clearData();
        assertNull(SdkState.addedDevice("d1"));

        // loadData reads only the current family's devices, "fam1", and hands each to the SDK.
        manager.loadData();
        assertEquals(1, manager.getDeviceList().size());
        assertNotNull("a family device is handed to the SDK", SdkState.addedDevice("d1"));
        assertNull(SdkState.addedDevice("d9"));
        // getDeviceInfo with a module resolves the device through the module's did.
        assertEquals("d1", manager.getDeviceInfo(module("m1", "r1", "d1", 3, 0)).getDid());

        // Removing a device takes it out of the SDK, the device table and the family relation, so
        // a reload finds nothing.
        manager.removeDevice(manager.getDeviceInfo("d1"));
        assertNull(SdkState.addedDevice("d1"));
        assertNull(new BLDeviceInfoDao(helper).queryForId("d1"));
        assertTrue(new FamilyDeviceRelationDao(helper).queryDeviceAllListByFamilyId("fam1").isEmpty());
        manager.loadData();
        assertTrue(manager.getDeviceList().isEmpty());
    }
}
