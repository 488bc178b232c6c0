/*
 * Each test starts from a reset CloudStore and a freshly started CloudServer, publishes the
 * server's address in the "cloud.base" system property, and signs the family's master in through
 * the account cache before building BLRoomDataManager. The add helper sends addRoom and returns
 * the room id from the cloud's answer. cachedNames reads the manager's local cache for the family
 * in list order. Tests check the cloud side through store.room and the cache side through
 * cachedNames and roomInfo, so every edit is judged in both places.
 */
package cn.com.broadlink.unify.libs.data_logic.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilySwitchHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataEditRoom;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * Room management through BLRoomDataManager against the stand-in cloud: every edit reaches the
 * cloud and the family's cached rooms follow it; a member who is not the family's master is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BLRoomDataManagerTest {

    private CloudServer server;
    private CloudStore store;
    /**
     * Creator of the family; signIn(master) makes it the account behind every request until a test
     * signs in another one.
     */
    private CloudStore.Account master;
    private CloudStore.Family family;
    private BLRoomDataManager manager;

    @Before
    public void setUp() throws Exception {
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        // Clearing the saved user and the current family first keeps a session or family left by
        // an earlier test out of this test's requests.
        BLAccountCacheHelper.clean();
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
        CloudStore.reset();
        store = CloudStore.get();
        // The address is read back from the started server rather than fixed, so cloud.base can
        // only be set after start returns.
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        master = account("master@example.com");
        // The family needs the master's userid, so the account must exist before it; the family is
        // created directly in the store, not through the manager.
        family = store.createFamily(master.userid, "Home");
        signIn(master);
        manager = new BLRoomDataManager();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("cloud.base");
        // Resets ORMLite's shared helper so the next test opens its own database helper instead of
        // reusing this one's.
        OpenHelperManager.setHelper(null);
    }

    /**
     * Registers through the store's code flow: sendCode issues a code that register then takes,
     * with the fixed password "secret1".
     */
    private CloudStore.Account account(String email) {
        String code = store.sendCode(email);
        return store.register(email, "secret1", code, null, email, null);
    }

    /**
     * Opens a new session in the store and saves its loginsession with the account's details, so
     * later manager calls run as that account; switching accounts mid-test is done by calling this
     * again.
     */
    private void signIn(CloudStore.Account account) {
        BLAccountCacheHelper.saveUserInfo(account.userid, store.openSession(account.userid).loginsession,
                account.account, account.nickname, null);
    }

    private static BLRoomInfo room(String name) {
        BLRoomInfo room = new BLRoomInfo();
        room.setName(name);
        return room;
    }

    /**
     * Blocks on the first emission, fails the test unless it succeeded, then takes the id from the
     * first entry of the answer's added-room list.
     */
    private String add(String name) {
        BaseDataResult<DataEditRoom> result = manager.addRoom(family.familyId, room(name)).blockingFirst();
        assertTrue(result.isSuccess());
        return result.dataInfo(DataEditRoom.class).getAddroom().get(0).getRoomid();
    }

    /**
     * Reads only the local cache, so it shows what the manager stored after its calls, in the
     * cache's order.
     */
    private List<String> cachedNames() {
        List<String> names = new ArrayList<>();
        for (BLRoomInfo room : manager.roomCacheList(family.familyId)) {
            names.add(room.getName());
        }
        return names;
    }

    @Test
    public void addedRoomsReachTheCloudAndTheCacheInOrder() {
        String kitchenId = add("Kitchen");
        add("Bedroom");

        // Insertion order is kept: Kitchen, added first, is listed first.
        assertEquals(Arrays.asList("Kitchen", "Bedroom"), cachedNames());
        assertEquals("Kitchen", manager.roomInfo(kitchenId).getName());
        // The cached room carries the family id it was added under, though room() never set one.
        assertEquals(family.familyId, manager.roomInfo(kitchenId).getFamilyid());
        assertEquals("Kitchen", store.room(family, kitchenId).name);

        // The current family's rooms are the ones roomCacheList() gives without an id.
        BLFamilyInfo current = new BLFamilyInfo();
        // Only the family id is filled in; that is enough for the switch to make it current.
        current.setFamilyId(family.familyId);
        BLFamilySwitchHelper.switchFamilyID(current);
        assertEquals(family.familyId, BLFamilyCacheHelper.curtFamilyID());
        // The id-less roomCacheList follows the switched family and finds both added rooms.
        assertEquals(2, manager.roomCacheList().size());
    }

    @Test
    public void renameAndReorderChangeCloudAndCache() {
        String kitchenId = add("Kitchen");
        String bedroomId = add("Bedroom");
        List<BLRoomInfo> rooms = manager.roomCacheList(family.familyId);
        // Index 0 is Kitchen and index 1 Bedroom, by the insertion order shown in the first test.
        BLRoomInfo kitchen = rooms.get(0);
        BLRoomInfo bedroom = rooms.get(1);
        kitchen.setName("Dining room");
        // Swapping orders (Kitchen 1, Bedroom 0) should make the cache list Bedroom first after
        // the change.
        kitchen.setOrder(1);
        bedroom.setOrder(0);

        assertTrue(manager.modifyRoom(family.familyId, Arrays.asList(kitchen, bedroom)).blockingFirst().isSuccess());

        // Both the rename and the new order show up in the cache after one modifyRoom call.
        assertEquals(Arrays.asList("Bedroom", "Dining room"), cachedNames());
        assertEquals("Dining room", store.room(family, kitchenId).name);
        assertEquals(0, store.room(family, bedroomId).order);
    }

    @Test
    public void deletedRoomLeavesCacheAndFreesItsDevices() {
        String kitchenId = add("Kitchen");
        add("Bedroom");
        CloudStore.FamilyDevice lamp = new CloudStore.FamilyDevice();
        // A device placed in the kitchen lets the test see what the cloud does to its room link
        // when the room goes.
        lamp.did = "00000000000000000000a043b0d06ad1";
        lamp.roomId = kitchenId;
        store.putFamilyDevice(family, lamp);

        assertTrue(manager.deleteRoom(family.familyId, kitchenId).blockingFirst().isSuccess());

        assertEquals(Arrays.asList("Bedroom"), cachedNames());
        assertNull(manager.roomInfo(kitchenId));
        assertNull(store.room(family, kitchenId));
        // The device stays in the family; only its roomId is cleared.
        assertNull(store.familyDevice(family, lamp.did).roomId);
    }

    @Test
    public void refusedEditsLeaveTheCacheAsItWas() {
        add("Kitchen");
        // An empty name is refused.
        BaseDataResult<DataEditRoom> empty = manager.addRoom(family.familyId, room(" ")).blockingFirst();
        assertFalse(empty.isSuccess());
        // Deleting a room that is not there changes nothing, not even the rooms named with it.
        assertFalse(manager.deleteRoom(family.familyId, "no-such-room").blockingFirst().isSuccess());

        // A member who is not the master may not manage rooms.
        CloudStore.Account member = account("member@example.com");
        // The master's invite code makes the new account a member but not the family's creator.
        store.joinFamily(member.userid, store.inviteCode(master.userid, family.familyId));
        signIn(member);
        BaseDataResult<DataEditRoom> refused = manager.addRoom(family.familyId, room("Garage")).blockingFirst();
        // The cloud's refusal code reaches the caller unchanged as the result's status.
        assertEquals(CloudStore.ERR_NOT_CREATOR, refused.getStatus());

        assertEquals(Arrays.asList("Kitchen"), cachedNames());
        // family.rooms is the store's own list, so this shows the refused add never reached the
        // cloud either.
        assertEquals(1, family.rooms.size());
        // The member still reads the rooms.
        assertTrue(manager.roomList(family.familyId, false).blockingFirst().isSuccess());
        // The member's sync leaves the cache as it was, since the cloud still holds only Kitchen.
        assertEquals(Arrays.asList("Kitchen"), cachedNames());
    }
}
