/*
 * Tests light groups against an in-process CloudServer whose data lives in the CloudStore
 * singleton. setUp resets that store, starts the server on a free port and points the app at it
 * through the cloud.base system property. It then signs in an owner, makes a new family the
 * current one and registers two lights in that family. Each test builds a group through
 * GroupCreator.create and checks the outcome both in GroupCreator's answers and directly in the
 * store. ControlGroupTask runs inline on the test thread, and the main looper is then idled so its
 * answer reaches the Captured callback. The last test checks a TLS 1.3 chain with the platform
 * trust manager and with MyX509TrustManager.
 */
package com.norvidor.lite.magichome.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.activity.group.GroupCreator;
import com.norvidor.lite.magichome.common.app.UserSession;
import com.norvidor.lite.magichome.db.data.BLFamilyInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.http.data.BaseResult;
import com.norvidor.lite.magichome.http.data.Group.CreateGroupResult;
import com.norvidor.lite.magichome.http.data.Group.GetGroupResult;
import com.norvidor.lite.magichome.http.data.Group.GroupDevInfo;
import com.norvidor.lite.magichome.http.data.Group.H5Cmd;
import com.norvidor.lite.magichome.plugin.ControlGroupTask;

import cn.com.broadlink.sdk.data.controller.BLStdData;

import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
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
 * Light groups over the stand-in cloud: GroupCreator creates a group from member lights, the
 * member list follows add/remove, bad requests are refused, and a group device page's control
 * (ControlGroupTask) reaches every member and its get answers the group's state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LegacyGroupTest {

    /**
     * The server is started fresh for each test and stopped in tearDown, so no test sees another
     * test's server.
     */
    private CloudServer server;
    private CloudStore store;
    /**
     * The family the owner creates in setUp; light() and groupModule() both attach to it.
     */
    private CloudStore.Family family;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Code that reads the static MainApplication.context gets the Robolectric application.
        MainApplication.context = app;
        // reset runs before get, so each test starts from a fresh store rather than the one the
        // previous test filled.
        CloudStore.reset();
        store = CloudStore.get();
        // Port 0 lets the system pick a free port; baseUrl() then carries the chosen port.
        server = CloudServer.start(0);
        // This is set only after start, because the URL depends on the port. tearDown clears it so
        // later tests don't reach a stopped server.
        System.setProperty("cloud.base", server.baseUrl());

        // signIn also saves the session in UserSession, so GroupCreator's requests run as this
        // owner.
        CloudStore.Account account = signIn("owner@example.com");
        family = store.createFamily(account.userid, "Home");
        // The current family is set to the store's family, so app code reading
        // MainApplication.currentFamilyInfo works in the same family the lights are added to.
        MainApplication.currentFamilyInfo = new BLFamilyInfo();
        MainApplication.currentFamilyInfo.setFamilyId(family.familyId);
        // createGroup uses both lights, and the member-list assertions expect them in this order.
        light("00000000000000000000a043b0d06001", "Lamp one");
        light("00000000000000000000a043b0d06002", "Lamp two");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("cloud.base");
    }

    /**
     * The code from sendCode must be passed to register. login then yields the loginsession that
     * saveLoginInfo stores for later requests.
     */
    private CloudStore.Account signIn(String email) {
        String code = store.sendCode(email);
        CloudStore.Account a = store.register(email, "secret1", code, "1", "Owner", null);
        CloudStore.Session s = store.login(email, "secret1");
        UserSession.getInstance().saveLoginInfo(a.userid, email, "secret1", "Owner", null, null, null,
                s.loginsession, 0, "1");
        return a;
    }

    private void light(String did, String name) {
        CloudStore.Device d = new CloudStore.Device();
        d.did = did;
        // The mac is the did's last 12 characters. For example,
        // "00000000000000000000a043b0d06001".substring(20) gives "a043b0d06001".
        d.mac = did.substring(20);
        // Both lights share this pid, and the first test expects the group to carry it too.
        d.pid = "000000000000000000000000c1270000";
        d.name = name;
        d.type = 0x27c1;
        // The device goes into the store's device list and, through putFamilyDevice, into the
        // family. Group requests naming it are checked against that family membership.
        store.addDevice(d);
        CloudStore.FamilyDevice fd = new CloudStore.FamilyDevice();
        fd.did = did;
        fd.pid = d.pid;
        fd.name = name;
        store.putFamilyDevice(family, fd);
    }

    /**
     * Only the did is set; that is all the group requests in these tests fill in.
     */
    private static GroupDevInfo member(String did) {
        GroupDevInfo info = new GroupDevInfo();
        info.setDid(did);
        return info;
    }

    /**
     * The module's familyId can be overwritten after this returns, as the foreign-family case
     * does. The type, icon, extend and followDev values are passed as they are.
     */
    private BLModuleInfo groupModule(String name) {
        BLModuleInfo module = new BLModuleInfo();
        module.setName(name);
        module.setFamilyId(family.familyId);
        module.setIconPath("type_GroupDevice");
        module.setType(3);
        module.setExtend("type_GroupDevice");
        module.setFollowDev(1);
        return module;
    }

    /**
     * The status is asserted first, so a failed query fails here rather than in the loop. The dids
     * come back in the order the result lists them.
     */
    private List<String> memberDids(String groupDid) {
        GetGroupResult result = GroupCreator.queryGroupDevices(app, groupDid);
        assertEquals(0, result.getStatus());
        List<String> dids = new ArrayList<>();
        for (GroupDevInfo info : result.getRespbody().getGroupdevice()) {
            dids.add(info.getDid());
        }
        return dids;
    }

    /**
     * Creates the two-light group and returns its did. Every test calls this first.
     */
    private String createGroup() {
        CreateGroupResult result = GroupCreator.create(app, null, groupModule("Lamps group"),
                Arrays.asList(member("00000000000000000000a043b0d06001"), member("00000000000000000000a043b0d06002")));
        assertEquals(0, result.getStatus());
        assertNotNull(result.getDid());
        return result.getDid();
    }

    @Test
    public void createdGroupIsAFamilyDeviceWhoseMembersFollowAddAndRemove() {
        String groupDid = createGroup();

        // The group is looked up in the store as a family device, not through GroupCreator.
        CloudStore.FamilyDevice group = store.familyDevice(family, groupDid);
        assertEquals(2, group.devicetypeflag);
        assertEquals("000000000000000000000000c1270000", group.pid);
        boolean moduleFound = false;
        // Every module is scanned, and |= keeps the flag true once a match is seen. A match is a
        // module named "Lamps group" whose first module device is the group.
        for (CloudStore.Module m : family.modules) {
            moduleFound |= "Lamps group".equals(m.name) && groupDid.equals(m.moduleDevs.get(0).did);
        }
        assertTrue(moduleFound);
        assertEquals(Arrays.asList("00000000000000000000a043b0d06001", "00000000000000000000a043b0d06002"),
                memberDids(groupDid));

        // Removal goes through editGroupDevices with act "del". Adding it back below goes through
        // requestGroupDevice with act "add", so both entry points are covered.
        BaseResult removed = GroupCreator.editGroupDevices(app, "del", groupDid,
                Arrays.asList(member("00000000000000000000a043b0d06002")));
        assertTrue(removed.isSuccess());
        assertEquals(Arrays.asList("00000000000000000000a043b0d06001"), memberDids(groupDid));

        BaseResult added = GroupCreator.requestGroupDevice(app, "add", groupDid,
                Arrays.asList(member("00000000000000000000a043b0d06002")));
        assertTrue(added.isSuccess());
        // Only the count is checked after re-adding, because the order of the re-added member
        // isn't asserted.
        assertEquals(2, memberDids(groupDid).size());
    }

    @Test
    public void badGroupRequestsAreRefused() {
        String groupDid = createGroup();

        // "rename" is not an act the cloud knows, so the request is refused with ERR_PARAM before
        // any member changes.
        BaseResult unknownAct = GroupCreator.editGroupDevices(app, "rename", groupDid,
                Arrays.asList(member("00000000000000000000a043b0d06002")));
        assertEquals(CloudStore.ERR_PARAM, unknownAct.getStatus());
        // A group did that isn't in the family gives ERR_NOT_IN_FAMILY.
        assertEquals(CloudStore.ERR_NOT_IN_FAMILY,
                GroupCreator.queryGroupDevices(app, "no-such-group").getStatus());

        // A group with no members is refused with ERR_PARAM.
        CreateGroupResult empty = GroupCreator.create(app, null, groupModule("Empty"), new ArrayList<GroupDevInfo>());
        assertEquals(CloudStore.ERR_PARAM, empty.getStatus());

        // Another user's family is not the signed-in user's to change.
        String code = store.sendCode("other@example.com");
        // The other user registers but never logs in, so UserSession still holds the owner's
        // session.
        CloudStore.Account other = store.register("other@example.com", "secret2", code, "1", "Other", null);
        BLModuleInfo foreign = groupModule("Foreign");
        // Only the module's familyId points at the other user's family. The create runs as the
        // owner and is refused with ERR_NO_FAMILY.
        foreign.setFamilyId(store.createFamily(other.userid, "Theirs").familyId);
        CreateGroupResult refused = GroupCreator.create(app, null, foreign,
                Arrays.asList(member("00000000000000000000a043b0d06001")));
        assertEquals(CloudStore.ERR_NO_FAMILY, refused.getStatus());
    }

    /**
     * Keeps whatever sendPluginResult last received, so result stays null if nothing was sent.
     */
    private static class Captured extends CallbackContext {
        PluginResult result;

        Captured() {
            super("test", null);
        }

        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            result = pluginResult;
        }
    }

    /**
     * Builds a single-parameter command: params ["pwr"] and vals [[{val: pwr, idx: 1}]].
     */
    private static H5Cmd powerCommand(int pwr) {
        BLStdData.Value<Integer> value = new BLStdData.Value<>();
        value.setVal(pwr);
        value.setIdx(1);
        ArrayList<BLStdData.Value> vals = new ArrayList<>();
        vals.add(value);
        H5Cmd cmd = new H5Cmd();
        // params and vals are paired by position, so vals index 0 holds the values for "pwr".
        cmd.getParams().add("pwr");
        cmd.getVals().add(vals);
        return cmd;
    }

    @Test
    public void groupPageControlReachesEveryMemberAndUnknownGroupIsAnError() {
        String groupDid = createGroup();

        Captured page = new Captured();
        // Runnable::run makes executeOnExecutor run the task on the calling thread. Idling the
        // main looper then delivers the answer to page.
        new ControlGroupTask(null, groupDid, powerCommand(1), page).executeOnExecutor(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        // getStatus returns an int, so it is compared with the enum's ordinal.
        assertEquals(PluginResult.Status.OK.ordinal(), page.result.getStatus());
        JSONObject answer = JSON.parseObject(page.result.getStrMessage());
        assertEquals(0, answer.getIntValue("status"));
        assertEquals("pwr", answer.getJSONObject("data").getJSONArray("params").getString(0));
        // Both member lights were switched, which shows the command reached every member.
        assertEquals(1, store.device("00000000000000000000a043b0d06001").statusCopy().get("pwr"));
        assertEquals(1, store.device("00000000000000000000a043b0d06002").statusCopy().get("pwr"));

        // The page's get answers the group's state.
        H5Cmd get = new H5Cmd();
        // A get carries params only and no vals.
        get.setAct("get");
        get.getParams().add("pwr");
        Captured state = new Captured();
        new ControlGroupTask(null, groupDid, get, state).executeOnExecutor(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject data = JSON.parseObject(state.result.getStrMessage()).getJSONObject("data");
        assertEquals("[\"pwr\"]", data.getJSONArray("params").toJSONString());
        // vals[0][0].val reads back the pwr value 1 that the set above wrote.
        assertEquals(1, data.getJSONArray("vals").getJSONArray(0).getJSONObject(0).getIntValue("val"));

        Captured unknown = new Captured();
        // An unknown group gives a non-OK plugin result whose JSON carries ERR_NOT_IN_FAMILY as
        // "code".
        new ControlGroupTask(null, "no-such-group", powerCommand(0), unknown).executeOnExecutor(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(PluginResult.Status.OK.ordinal(), unknown.result.getStatus());
        assertEquals(CloudStore.ERR_NOT_IN_FAMILY, JSON.parseObject(unknown.result.getStrMessage()).getIntValue("code"));
    }

    @Test
    public void chainThePlatformTrustsPassesOnTls13() throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance("X509");
        // A null KeyStore makes the factory use the platform's default trust store.
        factory.init((KeyStore) null);
        X509TrustManager platform = (X509TrustManager) factory.getTrustManagers()[0];
        // The first accepted issuer, on its own, serves as a one-element chain the platform
        // already trusts.
        X509Certificate[] chain = {platform.getAcceptedIssuers()[0]};
        // TLS 1.3 hands the trust manager the auth type GENERIC; the platform trusts the chain.
        platform.checkServerTrusted(chain, "GENERIC");
        // The test passes if neither checkServerTrusted call throws.
        new MyX509TrustManager(null, false).checkServerTrusted(chain, "GENERIC");
    }
}
