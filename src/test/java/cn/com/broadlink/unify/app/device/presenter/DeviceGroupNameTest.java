/*
 * Renames switch groups of a multi-channel device through DeviceInfoModifyPresenter, and checks
 * the name rules the presenter applies. setUp gives each test a fresh CloudServer, a registered
 * owner with a cached session and current family, a BLEndpointDataManager, and a presenter
 * attached to a view that appends to calls. Trampoline schedulers make each presenter call finish
 * before it returns. addEndpoint stores a device in the cloud and the cache, and cloudVGroup reads
 * back the group JSON the server holds for it.
 */
package cn.com.broadlink.unify.app.device.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.device.common.BLEndpointNameFactory;
import cn.com.broadlink.unify.app.device.view.IDeviceInfoModifyMvpView;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLDevGroupInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointGroupTools;

import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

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
import standin.cloud.routes.DeviceRoutes;
import standin.store.CloudStore;

/**
 * Naming a switch group of a multi-channel device through DeviceInfoModifyPresenter, the data
 * layer and the stand-in cloud, and the name rules the rename rests on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceGroupNameTest {

    private static final String PID = "00000000000000000000000039270000";

    private CloudServer server;
    private CloudStore.Family family;
    private BLEndpointDataManager manager;
    private DeviceInfoModifyPresenter presenter;
    /**
     * Each view callback appends a tag ending in ";", so the string shows the order of results,
     * for example "saved;saved;".
     */
    private final StringBuilder calls = new StringBuilder();

    private final IDeviceInfoModifyMvpView view = new IDeviceInfoModifyMvpView() {
        @Override
        public BLProgressDialog progressDialog() {
            return null;
        }

        @Override
        public void endpointNameExist() {
            calls.append("exist;");
        }

        @Override
        public void onModifySuccess() {
            calls.append("saved;");
        }

        @Override
        public void onModifyFailed(BaseResult result) {
            calls.append("failed;");
        }
    };

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        BLAccountCacheHelper.clean();
        CloudStore.reset();
        CloudStore store = CloudStore.get();
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        BLLet.init(RuntimeEnvironment.getApplication());
        String code = store.sendCode("owner@example.com");
        CloudStore.Account owner = store.register("owner@example.com", "secret1", code, null, "owner@example.com", null);
        BLAccountCacheHelper.saveUserInfo(owner.userid, store.openSession(owner.userid).loginsession, owner.account, owner.nickname, null);
        family = store.createFamily(owner.userid, "Home");
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(family.familyId, "Home", "1", null, null));
        manager = new BLEndpointDataManager(new EndpointServiceAPI());
        presenter = new DeviceInfoModifyPresenter(manager, new BLEndpointNameFactory(manager));
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("cloud.base");
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
        OpenHelperManager.setHelper(null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Adds the device through the data manager and waits for success. It returns the manager's
     * cached copy, not the object passed in, so callers see what was actually stored.
     */
    private BLEndpointInfo addEndpoint(String did, String name, String roomId) {
        BLEndpointInfo info = new BLEndpointInfo();
        info.setEndpointId(did);
        info.setProductId(PID);
        info.setFriendlyName(name);
        info.setRoomId(roomId);
        assertTrue(manager.addEndpoint(info).blockingFirst().isSuccess());
        return manager.endpointInfo(did);
    }

    /**
     * Returns the raw vGroup JSON of the device's cloud row, or null when the family has no such
     * device.
     */
    private String cloudVGroup(String did) {
        for (JSONObject e : DeviceRoutes.endpoints(family.familyId)) {
            if (did.equals(e.getString("endpointId"))) {
                return e.getString("vGroup");
            }
        }
        return null;
    }

    @Test
    public void renamingASwitchGroupReachesTheCloudAndTheCache() {
        BLEndpointInfo gang = addEndpoint("00000000000000000000000000000001", "Wall switch", "room-1");

        // The second rename starts from the manager's current copy, so it builds on the vGroup
        // saved by the first rename. Each call names the group by its label, its params list and
        // the new name.
        presenter.modifyGroupName(gang, "Switch 1", Arrays.asList("pwr1"), null, "Ceiling light");
        presenter.modifyGroupName(manager.endpointInfo(gang.getEndpointId()), "Switch 2", Arrays.asList("pwr2"), null, "Fan");

        assertEquals("saved;saved;", calls.toString());
        // Both groups are found by their params in the cloud's vGroup; the cached copy is checked
        // too, for the group named last.
        List<BLDevGroupInfo> cloud = EndpointGroupTools.parseGroupInfoList(cloudVGroup(gang.getEndpointId()));
        assertEquals("Ceiling light", EndpointGroupTools.queryGroupInfo(cloud, Arrays.asList("pwr1")).getVDevice().getName());
        assertEquals("Fan", EndpointGroupTools.queryGroupInfo(cloud, Arrays.asList("pwr2")).getVDevice().getName());
        List<BLDevGroupInfo> cached = EndpointGroupTools.parseGroupInfoList(manager.endpointInfo(gang.getEndpointId()).getVGroup());
        assertEquals("Fan", EndpointGroupTools.queryGroupInfo(cached, Arrays.asList("pwr2")).getVDevice().getName());
    }

    @Test
    public void namesClashOnlyWithOtherDevicesOfTheSameRoomAndRenamingKeepsOtherGroups() {
        BLEndpointInfo lamp = addEndpoint("00000000000000000000000000000002", "Lamp", "room-1");
        addEndpoint("00000000000000000000000000000003", "Heater", "room-2");

        // Another device of the room has the name; the device itself, another room or a blank do not clash.
        assertTrue(presenter.existName(null, "room-1", " Lamp "));
        // Passing the lamp's own id excludes it, so a device never clashes with its own name.
        assertFalse(presenter.existName(lamp.getEndpointId(), "room-1", "Lamp"));
        // "Heater" lives in room-2, so it does not clash with a name in room-1; an empty name does
        // not clash either.
        assertFalse(presenter.existName(null, "room-1", "Heater"));
        assertFalse(presenter.existName(null, "room-1", ""));

        // Renaming one group replaces its name only; a group not yet named is added.
        String vGroup = presenter.groupJson(null, "Switch 1", Arrays.asList("pwr1"), null, "A");
        vGroup = presenter.groupJson(vGroup, "Switch 2", Arrays.asList("pwr2"), null, "B");
        // Naming "Switch 1" again replaces the group with params pwr1 in place, so the list still
        // holds two groups.
        vGroup = presenter.groupJson(vGroup, "Switch 1", Arrays.asList("pwr1"), null, "C");
        List<BLDevGroupInfo> groups = EndpointGroupTools.parseGroupInfoList(vGroup);
        assertEquals(2, groups.size());
        assertEquals("C", EndpointGroupTools.queryGroupInfo(groups, Arrays.asList("pwr1")).getVDevice().getName());
        assertEquals("B", EndpointGroupTools.queryGroupInfo(groups, Arrays.asList("pwr2")).getVDevice().getName());
        // No group was ever named for pwr3, so none is found.
        assertNull(EndpointGroupTools.queryGroupInfo(groups, Arrays.asList("pwr3")));
    }
}
