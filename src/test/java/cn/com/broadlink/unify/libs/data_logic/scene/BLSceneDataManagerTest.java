/*
 * Each test resets CloudStore, starts CloudServer, registers an owner with one family, signs the
 * owner in, makes that family current and adds two devices: "lamp-1" online and "plug-2" offline.
 * command builds one scene step whose content is the JSON of a BLSceneContentInfo holding a name,
 * a delay and one BLStdData param with one value; save numbers the steps by position, sends them
 * with createOrUpdateScene and returns the cached copy. Cloud runs are watched through
 * SceneExecuteStatusService, whose task maps reach TaskCollector over the default EventBus;
 * until() waits for one scene's task to reach a given result.
 */
package cn.com.broadlink.unify.libs.data_logic.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.libs.data_logic.scene.data.BLSceneExecuteProgressResult;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteDetailInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteTaskInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.BLSceneContentInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.DataSceneTaskInfo;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * Scenes through BLSceneDataManager against the stand-in cloud: a saved scene and its
 * commands reach the cloud and the cache, a cloud run sends each command to its simulated device and
 * SceneExecuteStatusService reports every device's own result (a finished run once), and a cancelled run stops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BLSceneDataManagerTest {

    private CloudServer server;
    private CloudStore store;
    private CloudStore.Family family;
    private BLSceneDataManager manager;
    /**
     * Set only by followRuns and null in tests that never watch a run, which is why tearDown
     * checks it before destroying.
     */
    private ServiceController<SceneExecuteStatusService> statusService;

    @Before
    public void setUp() throws Exception {
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        CloudStore.reset();
        store = CloudStore.get();
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        String email = "owner@example.com";
        CloudStore.Account owner = store.register(email, "secret1", store.sendCode(email), null, email, null);
        family = store.createFamily(owner.userid, "Home");
        BLAccountCacheHelper.saveUserInfo(owner.userid, store.openSession(owner.userid).loginsession, owner.account, owner.nickname, null);
        // The scenes saved later carry no family id of their own; the first test shows they end up
        // with this current family's id.
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(family.familyId, "Home", null, null, null));
        device("lamp-1", true);
        // plug-2 is offline, so the cloud run test expects its step to fail while lamp-1's
        // succeeds.
        device("plug-2", false);
        manager = new BLSceneDataManager();
    }

    @After
    public void tearDown() {
        if (statusService != null) {
            statusService.destroy();
        }
        server.stop();
        System.clearProperty("cloud.base");
        OpenHelperManager.setHelper(null);
    }

    private void device(String did, boolean online) {
        CloudStore.Device d = new CloudStore.Device();
        d.did = did;
        d.name = did;
        d.online = online;
        store.addDevice(d);
    }

    /**
     * For command("lamp-1", "Lamp on", 0, "pwr", 1) the data holds params ["pwr"] and vals [[1]]:
     * the values for the param form their own list, so the single value is wrapped before it is
     * added.
     */
    private static SceneDevItemInfo command(String did, String name, int delay, String param, Object value) {
        BLStdData data = new BLStdData();
        data.getParams().add(param);
        BLStdData.Value<Object> v = new BLStdData.Value<>();
        v.setVal(value);
        data.getVals().add(new ArrayList<BLStdData.Value>(Arrays.asList(v)));
        BLSceneContentInfo content = new BLSceneContentInfo();
        content.setName(name);
        content.setDelay(delay);
        content.setCmdParamList(new ArrayList<>(Arrays.asList(data)));
        SceneDevItemInfo item = new SceneDevItemInfo();
        item.setEndpointId(did);
        // The step's content travels as a JSON string; the sync test reads its name back through
        // getContentInfo.
        item.setContent(JSON.toJSONString(content));
        return item;
    }

    private BLSceneInfo save(String name, SceneDevItemInfo... items) {
        BLSceneInfo scene = new BLSceneInfo();
        scene.setFriendlyName(name);
        scene.setIcon("icon.png");
        List<SceneDevItemInfo> list = new ArrayList<>(Arrays.asList(items));
        // Steps are ordered by argument position, first step 0, second 1; the cloud run test
        // checks these orders in the run's detail.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setOrder(i);
        }
        assertTrue(manager.createOrUpdateScene(scene, list).blockingFirst().isSuccess());
        // Looks the scene up in the cache by friendly name so the returned copy has the id the
        // cloud assigned; this relies on names being unique within a test.
        for (BLSceneInfo cached : manager.sceneCacheList()) {
            if (name.equals(cached.getFriendlyName())) {
                return cached;
            }
        }
        throw new AssertionError("saved scene not cached: " + name);
    }

    private static List<String> endpoints(List<SceneDevItemInfo> items) {
        List<String> dids = new ArrayList<>();
        for (SceneDevItemInfo item : items) {
            dids.add(item.getEndpointId());
        }
        return dids;
    }

    @Test
    public void savedSceneReachesCloudAndCacheAndIsChangedAndDeletedThere() {
        BLSceneInfo scene = save("Evening", command("lamp-1", "Lamp on", 0, "pwr", 1), command("plug-2", "Plug on", 0, "pwr", 1));
        assertNotNull(scene.getSceneId());
        assertEquals(family.familyId, scene.getFamilyId());
        // The cached steps come back in saved order, lamp-1 then plug-2.
        assertEquals(Arrays.asList("lamp-1", "plug-2"), endpoints(manager.sceneDevCmdListList(scene.getSceneId())));

        // A change replaces name and commands under the same id, in the cloud as in the cache.
        scene.setFriendlyName("Night");
        // Passing the cached scene, which has its id, makes this an update: the single new step
        // replaces both old ones.
        assertTrue(manager.createOrUpdateScene(scene, new ArrayList<>(Arrays.asList(command("plug-2", "Plug off", 0, "pwr", 0)))).blockingFirst().isSuccess());
        assertEquals(1, manager.sceneCacheList().size());
        assertEquals("Night", manager.sceneInfo(scene.getSceneId()).getFriendlyName());
        assertEquals(Arrays.asList("plug-2"), endpoints(manager.sceneDevCmdListList(scene.getSceneId())));

        // A sync rebuilds the cache from what the cloud holds.
        manager.mSceneDBHelper.deleteSceneList(family.familyId);
        assertTrue(manager.sceneCacheList().isEmpty());
        assertTrue(manager.sceneList(family.familyId, false).blockingFirst().isSuccess());
        assertEquals("Night", manager.sceneInfo(scene.getSceneId()).getFriendlyName());
        // The step content survives the round trip through the cloud, name included.
        assertEquals("Plug off", manager.sceneDevCmdListList(scene.getSceneId()).get(0).getContentInfo().getName());

        assertTrue(manager.deleteScene(new ArrayList<>(Arrays.asList(scene.getSceneId()))).blockingFirst().isSuccess());
        assertNull(manager.sceneInfo(scene.getSceneId()));
        // A sync after the delete leaves the cache empty, so the cloud no longer holds the scene
        // either.
        assertTrue(manager.sceneList(family.familyId, false).blockingFirst().isSuccess());
        assertTrue(manager.sceneCacheList().isEmpty());
    }

    @Test
    public void unknownSceneIsRefusedAndLeavesTheCache() {
        BLSceneInfo scene = save("Evening", command("lamp-1", "Lamp on", 0, "pwr", 1));
        BLSceneInfo ghost = new BLSceneInfo();
        ghost.setSceneId("no-such-scene");
        ghost.setFriendlyName("Ghost");

        // An id the cloud does not know makes the update fail instead of creating a scene.
        assertFalse(manager.createOrUpdateScene(ghost, new ArrayList<SceneDevItemInfo>()).blockingFirst().isSuccess());
        assertFalse(manager.deleteScene(new ArrayList<>(Arrays.asList(scene.getSceneId(), "no-such-scene"))).blockingFirst().isSuccess());
        assertFalse(manager.executeSceneRemote(ghost).blockingFirst().isSuccess());
        assertNull(manager.sceneInfo("no-such-scene"));
        assertEquals(scene.getSceneId(), manager.sceneCacheList().get(0).getSceneId());
    }

    /** Collects the task maps the status service posts. */
    public static class TaskCollector {
        /**
         * Blocking queue because the service can post from another thread while the test thread
         * waits in poll.
         */
        final LinkedBlockingQueue<HashMap<String, SceneExecuteTaskInfo>> posted = new LinkedBlockingQueue<>();

        /**
         * EventBus matches by event type, so every HashMap posted on the default bus lands here,
         * not only the service's.
         */
        @Subscribe
        public void onTasks(HashMap<String, SceneExecuteTaskInfo> tasks) {
            posted.add(tasks);
        }

        /**
         * Polls in 500 ms slices until 15000 ms have passed; maps for other scenes or with another
         * result are dropped, so intermediate states are consumed. Returns the first match, or
         * throws AssertionError when time runs out.
         */
        SceneExecuteTaskInfo until(String sceneId, String result) throws InterruptedException {
            long end = System.currentTimeMillis() + 15000;
            while (System.currentTimeMillis() < end) {
                HashMap<String, SceneExecuteTaskInfo> tasks = posted.poll(500, TimeUnit.MILLISECONDS);
                // A poll that times out yields null, treated as no task.
                SceneExecuteTaskInfo task = tasks == null ? null : tasks.get(sceneId);
                if (task != null && result.equals(task.getResult())) {
                    return task;
                }
            }
            throw new AssertionError("no task of " + sceneId + " reached " + result);
        }
    }

    /**
     * The collector is registered before the service starts so its first post is not missed;
     * startCommand(0, 1) delivers onStartCommand with flags 0 and start id 1.
     */
    private TaskCollector followRuns() {
        TaskCollector collector = new TaskCollector();
        EventBus.getDefault().register(collector);
        statusService = Robolectric.buildService(SceneExecuteStatusService.class).create();
        statusService.startCommand(0, 1);
        return collector;
    }

    @Test
    public void cloudRunReportsEachDevicesResultAndFailsForTheUnreachableOne() throws Exception {
        BLSceneInfo scene = save("Evening", command("lamp-1", "Lamp on", 0, "pwr", 1), command("plug-2", "Plug on", 0, "pwr", 1));
        TaskCollector collector = followRuns();
        try {
            BaseDataResult<DataSceneTaskInfo> started = manager.executeSceneRemote(scene).blockingFirst();
            assertTrue(started.isSuccess());
            // Kept to check that the service reports this same run.
            String taskId = started.dataInfo(DataSceneTaskInfo.class).getTaskid();

            // The run as a whole ends FAIL because one of its two steps fails.
            SceneExecuteTaskInfo task = collector.until(scene.getSceneId(), SceneExecuteTaskInfo.RESULT.FAIL);
            assertEquals(taskId, task.getTaskid());
            List<SceneExecuteDetailInfo> detail = task.getDetail();
            assertEquals(2, detail.size());
            // Details follow step order: lamp-1 (online) succeeds at order 0, plug-2 (offline)
            // fails with an error message at order 1.
            assertEquals("Lamp on", detail.get(0).getName());
            assertEquals(SceneExecuteDetailInfo.RESULT.SUCC, detail.get(0).getResult());
            assertEquals(0, detail.get(0).getOrder());
            assertEquals(SceneExecuteDetailInfo.RESULT.FAIL, detail.get(1).getResult());
            assertNotNull(detail.get(1).getErrmsg());
            assertEquals(1, detail.get(1).getOrder());
            // The reachable device really got the command.
            assertEquals(1, store.device("lamp-1").statusCopy().get("pwr"));
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving the collector on the
            // shared default bus for later tests.
            EventBus.getDefault().unregister(collector);
        }
    }

    @Test
    public void localRunWaitsOutEachStepsDelayInMilliseconds() {
        // A single step delayed 300, which the assertion below reads as milliseconds.
        BLSceneInfo scene = save("Soon", command("lamp-1", "Lamp on", 300, "pwr", 1));
        long start = System.currentTimeMillis();
        // toList gathers every progress emission until the run completes; the 10-second timeout
        // turns a stalled run into a failure instead of a hang.
        List<BLSceneExecuteProgressResult> progress = manager.executeSceneLocal(scene).timeout(10, TimeUnit.SECONDS).toList().blockingGet();
        assertTrue(System.currentTimeMillis() - start >= 300);
        // The last emission reports 100, the run's completion.
        assertEquals(100, progress.get(progress.size() - 1).getProgress());
    }

    @Test
    public void cancelledRunStopsBeforeItsDelayedStep() throws Exception {
        // The second step waits 3000 before running, leaving time to cancel after the first.
        BLSceneInfo scene = save("Later", command("lamp-1", "Lamp on", 0, "pwr", 1), command("lamp-1", "Lamp dim", 3000, "bright", 20));
        TaskCollector collector = followRuns();
        try {
            String taskId = manager.executeSceneRemote(scene).blockingFirst().dataInfo(DataSceneTaskInfo.class).getTaskid();
            // Cancelling right after the start lands while the second step is still waiting out
            // its delay.
            assertTrue(manager.executeSceneRemoteCancel(taskId).blockingFirst().isSuccess());

            SceneExecuteTaskInfo task = collector.until(scene.getSceneId(), SceneExecuteTaskInfo.RESULT.CANCEL);
            assertEquals(SceneExecuteDetailInfo.RESULT.WAITING, task.getDetail().get(1).getResult());
            // Sleeping 3500 ms, past the 3000 delay, shows the dim step never ran: "bright" was
            // never set.
            Thread.sleep(3500);
            assertNull(store.device("lamp-1").statusCopy().get("bright"));
            // A finished run cannot be cancelled again.
            assertFalse(manager.executeSceneRemoteCancel(taskId).blockingFirst().isSuccess());
        } finally {
            EventBus.getDefault().unregister(collector);
        }
    }

    @Test
    public void aFinishedRunIsNotToldAgainOnTheNextQuery() throws Exception {
        BLSceneInfo scene = save("Evening", command("lamp-1", "Lamp on", 0, "pwr", 1));
        TaskCollector collector = followRuns();
        try {
            assertTrue(manager.executeSceneRemote(scene).blockingFirst().isSuccess());
            collector.until(scene.getSceneId(), SceneExecuteTaskInfo.RESULT.SUCC);
            // Back on the Scenes screen: the status service starts again and queries; the run it saw finished is gone.
            statusService.destroy();
            // What the closing socket still delivers is the old screen's, not the new query's.
            while (collector.posted.poll(500, TimeUnit.MILLISECONDS) != null) {
            }
            // The new controller replaces the field, so tearDown destroys this one and not the one
            // already destroyed.
            statusService = Robolectric.buildService(SceneExecuteStatusService.class).create();
            statusService.startCommand(0, 1);
            HashMap<String, SceneExecuteTaskInfo> next = collector.posted.poll(10, TimeUnit.SECONDS);
            assertNotNull(next);
            assertFalse(next.containsKey(scene.getSceneId()));
        } finally {
            EventBus.getDefault().unregister(collector);
        }
    }
}
