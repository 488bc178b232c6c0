/*
 * Exercises group creation and group membership screens against a CloudServer, with an owner who
 * has signed up and logged in. setUp loads the family once so that it exists. It then adds a room
 * with three lights, each a cloud device plus a single-device module, and loads the family again
 * so the local database holds those modules. The tests drive GroupChooseDeviceActivity and
 * GroupSubDevActivity through their views: text is found by walking the view tree, clicks go to
 * the nearest clickable ancestor, and started screens are caught from the shadow application.
 * Group membership is then checked in the cloud through GroupCreator.
 */
package com.norvidor.lite.magichome.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.base.BLLoginResult;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.BaseActivity;
import com.norvidor.lite.magichome.activity.DeviceH5Activity;
import com.norvidor.lite.magichome.common.app.UserSession;
import com.norvidor.lite.magichome.db.DatabaseHelper;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.http.data.Group.GroupDevInfo;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * From a light's settings the user picks a second light of the family on the group screen
 * and creates the group; the group's device page opens for the new group module.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class GroupChooseDeviceTest {

    private static final String PID = "000000000000000000000000a3750000";
    private static final String LAMP_ONE = "00000000000000000000a043b0d0c001";
    private static final String LAMP_TWO = "00000000000000000000a043b0d0c002";
    /**
     * All three lights share one PID and differ only in their DID.
     */
    private static final String LAMP_THREE = "00000000000000000000a043b0d0c003";

    private CloudServer server;
    private CloudStore store;
    private DatabaseHelper helper;

    @Before
    public void setUp() throws Exception {
        CloudStore.reset();
        store = CloudStore.get();
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        // currentFamilyInfo is static. It is cleared here so that loadFamilyInfo sets it afresh,
        // and the activity stack also starts empty.
        MainApplication.currentFamilyInfo = null;
        BaseActivity.ActivityStack.init();

        // sendCode returns the code that register needs. The SDK login's session is then stored in
        // UserSession together with the new account's user id.
        String code = store.sendCode("owner@example.com");
        CloudStore.Account a = store.register("owner@example.com", "secret1", code, "1", "Owner", null);
        BLLoginResult login = BLAccount.login("owner@example.com", "secret1");
        UserSession.getInstance().saveLoginInfo(a.userid, "owner@example.com", "secret1", "Owner", null, null,
                null, login.getLoginsession(), 0, "1");

        // The first load creates the user's family, as after signing up; the lights are then put
        // in one of its rooms and the family is loaded again.
        helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
        BLFamilyManagerPresenter presenter = new BLFamilyManagerPresenter(RuntimeEnvironment.getApplication(), helper);
        presenter.loadFamilyInfo(null, false);
        // After the first load, currentFamilyInfo holds the family id, and the room is added to
        // the CloudStore family with that id.
        CloudStore.Family family = store.family(MainApplication.currentFamilyInfo.getFamilyId());
        CloudStore.Room room = store.addRoom(family, "Living room", 0, 0);
        light(family, room, LAMP_ONE, "Lamp one");
        light(family, room, LAMP_TWO, "Lamp two");
        light(family, room, LAMP_THREE, "Lamp three");
        // The second load brings the new room and the three modules into the local database, which
        // module() then reads.
        presenter.loadFamilyInfo(null, false);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("cloud.base");
        // Clears the session and the current family so later tests do not start signed in.
        UserSession.getInstance().clear();
        MainApplication.currentFamilyInfo = null;
        OpenHelperManager.setHelper(null);
    }

    private void light(CloudStore.Family family, CloudStore.Room room, String did, String name) {
        CloudStore.Device d = new CloudStore.Device();
        d.did = did;
        // The MAC is the last 12 characters of the DID; for LAMP_ONE this gives "a043b0d0c001".
        d.mac = did.substring(20);
        d.pid = PID;
        d.name = name;
        d.type = 1;
        store.addDevice(d);
        CloudStore.FamilyDevice fd = new CloudStore.FamilyDevice();
        fd.did = did;
        fd.pid = PID;
        fd.name = name;
        fd.roomId = room.roomId;
        // Each light also becomes its own module in the room, holding only that device. The module
        // is added together with its family-device record.
        CloudStore.Module m = new CloudStore.Module();
        m.roomId = room.roomId;
        m.name = name;
        m.iconPath = "icon_product_light";
        m.moduleType = 3;
        CloudStore.ModuleDev dev = new CloudStore.ModuleDev();
        dev.did = did;
        m.moduleDevs.add(dev);
        store.addModule(family, m, Arrays.asList(fd));
    }

    /**
     * Returns the first module the DAO finds for the DID in the current family. get(0) throws if
     * setUp stored none.
     */
    private BLModuleInfo module(String did) throws Exception {
        return new BLModuleInfoDao(helper).queryModuleInfoByDeviceId(did,
                MainApplication.currentFamilyInfo.getFamilyId()).get(0);
    }

    /** A touch on a text: the clickable view it sits in gets the click. */
    private static void touch(View root, String text) {
        // If no TextView shows the text, the assertion fails and names that text.
        View v = find(root, text);
        assertNotNull(text + " is shown", v);
        // The click goes to the TextView itself if it is clickable; otherwise it goes to its
        // nearest clickable ancestor, such as a list row.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View v, String text) {
        // Searches depth first in child order, and the first match wins. contentEquals compares
        // characters only, so styled text matches its plain string.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Takes its timeout from the caller: 500 ms to show that no screen starts, and 10 s when one
     * must.
     */
    private static Intent nextScreen(long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void secondLightPickedOnTheScreenFormsTheGroupAndItsPageOpens() throws Exception {
        // This is LAMP_ONE's module as stored locally. The screen receives it alongside LAMP_ONE's
        // device, the way a light's settings open it.
        BLModuleInfo first = module(LAMP_ONE);
        BLDeviceInfo device = new BLDeviceInfo();
        device.setDid(LAMP_ONE);
        device.setPid(PID);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupChooseDeviceActivity.class);
        intent.putExtra("INTENT_DEVICE", device);
        intent.putExtra("INTENT_MODEL", first);
        Activity screen = Robolectric.buildActivity(GroupChooseDeviceActivity.class, intent).setup().get();
        // Runs the work the screen posted during setup before the first click.
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();

        // The light the screen was opened from alone is no group.
        screen.findViewById(R.id.sure).performClick();
        // With only the opening light chosen, a toast asks for two devices and no screen starts
        // within 500 ms.
        assertEquals(screen.getString(R.string.str_create_group_need_two_device), ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(500));

        // Choosing Lamp two makes two devices together with Lamp one; Lamp three stays unchosen.
        touch(root, "Lamp two");
        // past the button's guard against a double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        screen.findViewById(R.id.sure).performClick();
        // DeviceH5Activity opens with INTENT_GROUP set to true and the new group module in
        // INTENT_MODEL.
        Intent page = nextScreen(10000);
        assertNotNull("the group's page opens", page);
        assertEquals(DeviceH5Activity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getBooleanExtra("INTENT_GROUP", false));
        BLModuleInfo group = (BLModuleInfo) page.getSerializableExtra("INTENT_MODEL");
        // The group is named after the opening light: "Lamp one" followed by the group string
        // resource.
        assertEquals("Lamp one" + screen.getString(R.string.str_group), group.getName());

        List<String> members = new ArrayList<>();
        // Members are read back from the cloud using the group's DID. The expected order is
        // LAMP_ONE then LAMP_TWO, with Lamp three absent.
        for (GroupDevInfo info : GroupCreator.queryGroupDevices(screen, group.getDid()).getRespbody().getGroupdevice()) {
            members.add(info.getDid());
        }
        assertEquals(Arrays.asList(LAMP_ONE, LAMP_TWO), members);
    }

    /** The group's member list shows a light added on the add screen beside the others (rows with their icons). */
    @Test
    public void aMemberAddedOnTheAddScreenIsListedWithTheOthers() throws Exception {
        // The group is created directly through GroupCreator with LAMP_ONE and LAMP_TWO. The DID
        // from the result is set on the module that the screen receives.
        BLModuleInfo group = new BLModuleInfo();
        group.setName("Lamps");
        group.setFamilyId(MainApplication.currentFamilyInfo.getFamilyId());
        group.setDid(GroupCreator.create(RuntimeEnvironment.getApplication(), null, group,
                Arrays.asList(member(LAMP_ONE), member(LAMP_TWO))).getDid());
        BLDeviceInfo device = new BLDeviceInfo();
        device.setDid(group.getDid());
        device.setPid(PID);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupSubDevActivity.class);
        intent.putExtra("INTENT_DEVICE", device);
        intent.putExtra("INTENT_MODEL", group);
        Activity screen = Robolectric.buildActivity(GroupSubDevActivity.class, intent).setup().get();
        android.widget.ListView list = screen.findViewById(R.id.device_list);
        // Waits up to 5 s for at least the two existing members to be listed.
        for (long end = System.currentTimeMillis() + 5000; list.getCount() < 2 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // btn_right starts the add screen, and its Intent is taken from the activity's shadow so a
        // result can be returned for it.
        screen.findViewById(R.id.btn_right).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        // LAMP_THREE is added in the cloud first. The add request is then answered with RESULT_OK
        // and LAMP_THREE's DID in INTENT_DATA; receiveResult matches the request by that Intent.
        GroupCreator.requestGroupDevice(screen, "add", group.getDid(), Arrays.asList(member(LAMP_THREE)));
        shadowOf(screen).receiveResult(add, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("INTENT_DATA", new ArrayList<>(Arrays.asList(LAMP_THREE))));
        // the rows' icons load, and the list is laid out again
        for (int i = 0; i < 20; i++) {
            // Runs twenty rounds of idling, each followed by a sleep of at least 20 ms.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The new member's row is found by its name anywhere in the window.
        assertNotNull("the new member's row is on the screen", find(screen.getWindow().getDecorView(), "Lamp three"));
    }

    /**
     * A member with only its DID set, which is all these calls are given.
     */
    private static GroupDevInfo member(String did) {
        GroupDevInfo info = new GroupDevInfo();
        info.setDid(did);
        return info;
    }
}
