/*
 * Runs saved scenes through SceneInfoPresenter, BLSceneDataManager and a local CloudServer, and
 * checks the device state and the task records that the server keeps in CloudStore. setUp starts
 * the server on a free port and publishes its address as the "cloud.base" system property. It
 * registers an owner, makes a new family the current one and adds one online device. The view
 * writes every callback it gets into one shared StringBuilder, so a test can check both which
 * callbacks came and in what order. A scene run changes the device on the server side, so the
 * tests poll the device status or the family's task list for up to ten seconds before asserting.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.view.ISceneHistoryMvpView;
import cn.com.broadlink.unify.app.scene.view.ISceneInfoMvpView;
import cn.com.broadlink.unify.app.scene.view.adapter.SceneHistoryAdapter;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.BLSceneContentInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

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
import standin.cloud.routes.SceneRoutes;
import standin.store.CloudStore;

/**
 * A saved scene is run from its detail page (SceneInfoPresenter) through the data layer and
 * the stand-in cloud, which sends its command to the simulated device; failed starts, cancels and
 * reorders reach the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SceneRunTest {

    private CloudServer server;
    private CloudStore store;
    private CloudStore.Family family;
    private BLSceneDataManager manager;
    private SceneInfoPresenter presenter;
    /**
     * Each callback appends its name and a ";", so "cancelFail;cancelComplete;" records two calls
     * in that order. Tests clear it with setLength(0) before the next step.
     */
    private final StringBuilder calls = new StringBuilder();

    private final ISceneInfoMvpView view = new ISceneInfoMvpView() {
        @Override
        public void onStartExecFail() {
            calls.append("startFail;");
        }

        @Override
        public void onCancelFail() {
            calls.append("cancelFail;");
        }

        @Override
        public void onCancelComplete() {
            calls.append("cancelComplete;");
        }

        // Returns no dialog object; the tests check only the update success and failure callbacks.
        @Override
        public BLProgressDialog showUpdateDialog() {
            return null;
        }

        @Override
        public void onUpdateSceneSucc() {
            calls.append("updated;");
        }

        @Override
        public void onUpdateSceneFail() {
            calls.append("updateFail;");
        }
    };

    @Before
    public void setUp() throws Exception {
        // Both the io and main schedulers become trampoline, so Rx work runs on the calling
        // thread. That is why a failure callback is already in calls when executeRemoteScene or
        // cancelRemoteScene returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        CloudStore.reset();
        store = CloudStore.get();
        // Port 0 lets the server pick a free port; baseUrl() carries the chosen port into the
        // system property.
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        String email = "owner@example.com";
        // The verification code comes from sendCode on the same store, so registration needs no
        // outside step.
        CloudStore.Account owner = store.register(email, "secret1", store.sendCode(email), null, email, null);
        family = store.createFamily(owner.userid, "Home");
        // Caches the user with a login session that the store itself opened for that user id.
        BLAccountCacheHelper.saveUserInfo(owner.userid, store.openSession(owner.userid).loginsession, owner.account, owner.nickname, null);
        // The current family is the one created above; run() looks up that family's task list on
        // the server side.
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(family.familyId, "Home", null, null, null));
        CloudStore.Device lamp = new CloudStore.Device();
        lamp.did = "lamp-1";
        lamp.name = "Lamp";
        lamp.online = true;
        store.addDevice(lamp);
        manager = new BLSceneDataManager();
        // The presenter shares the manager that saved() writes through, so scenes created by the
        // test are the ones the presenter runs.
        presenter = new SceneInfoPresenter(manager);
        presenter.attachView(view);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        server.stop();
        System.clearProperty("cloud.base");
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
        // Clears ORMLite's static helper, so the next test does not get a helper bound to this
        // test's database.
        OpenHelperManager.setHelper(null);
    }

    /**
     * Builds one device step. Its content is the JSON of a BLSceneContentInfo holding one
     * parameter and one value list, e.g. ("lamp-1", "Lamp on", "pwr", 1) gives params ["pwr"] and
     * vals [[1]].
     */
    private static SceneDevItemInfo command(String did, String name, String param, int value) {
        BLStdData data = new BLStdData();
        data.getParams().add(param);
        BLStdData.Value<Integer> v = new BLStdData.Value<>();
        v.setVal(value);
        // vals holds one inner list per entry in params, matched by index.
        data.getVals().add(new ArrayList<BLStdData.Value>(Arrays.asList(v)));
        BLSceneContentInfo content = new BLSceneContentInfo();
        content.setName(name);
        content.setCmdParamList(new ArrayList<>(Arrays.asList(data)));
        SceneDevItemInfo item = new SceneDevItemInfo();
        item.setEndpointId(did);
        item.setContent(JSON.toJSONString(content));
        return item;
    }

    /**
     * Saves through the manager and then reads the scene back by id, which relies on
     * createOrUpdateScene having set the id on the scene passed in.
     */
    private BLSceneInfo saved(String name, SceneDevItemInfo... items) {
        BLSceneInfo scene = new BLSceneInfo();
        scene.setFriendlyName(name);
        scene.setIcon("icon.png");
        assertTrue(manager.createOrUpdateScene(scene, new ArrayList<>(Arrays.asList(items))).blockingFirst().isSuccess());
        return manager.sceneInfo(scene.getSceneId());
    }

    @Test
    public void runFromDetailPageSwitchesTheDevice() throws Exception {
        BLSceneInfo scene = saved("Evening", command("lamp-1", "Lamp on", "pwr", 1));

        presenter.executeRemoteScene(scene);

        long end = System.currentTimeMillis() + 10000;
        // Polls every 100 ms until the cloud has set "pwr" or ten seconds pass. The assert below
        // then fails clearly if the deadline was hit.
        while (store.device("lamp-1").statusCopy().get("pwr") == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertEquals(1, store.device("lamp-1").statusCopy().get("pwr"));
        // A successful run sends no callback, so calls stays empty.
        assertEquals("", calls.toString());
    }

    @Test
    public void failedStartAndCancelReachThePageAndReorderIsSaved() {
        BLSceneInfo ghost = new BLSceneInfo();
        // An id that was never saved makes the start fail.
        ghost.setSceneId("no-such-scene");
        presenter.executeRemoteScene(ghost);
        assertEquals("startFail;", calls.toString());

        calls.setLength(0);
        presenter.cancelRemoteScene("no-such-task");
        // A failed cancel reports both the failure and the completion, in that order.
        assertEquals("cancelFail;cancelComplete;", calls.toString());

        // The detail page saves the commands in the order shown: orders become the list indexes.
        BLSceneInfo scene = saved("Night", command("lamp-1", "Lamp on", "pwr", 1), command("lamp-1", "Lamp off", "pwr", 0));
        List<SceneDevItemInfo> items = manager.sceneDevCmdListList(scene.getSceneId());
        // Reverses the two stored steps before saving them again.
        List<SceneDevItemInfo> swapped = new ArrayList<>(Arrays.asList(items.get(1), items.get(0)));
        calls.setLength(0);
        presenter.updateScene(scene, swapped);
        assertEquals("updated;", calls.toString());
        List<SceneDevItemInfo> stored = manager.sceneDevCmdListList(scene.getSceneId());
        assertEquals("Lamp off", stored.get(0).getContentInfo().getName());
        // The order is taken again from the list index, so "Lamp off", now first, gets order 0.
        assertEquals(0, stored.get(0).getOrder());
        assertEquals("Lamp on", stored.get(1).getContentInfo().getName());
    }

    /** Runs the scene from its detail page and waits until the cloud has finished the run. */
    private void run(BLSceneInfo scene, int runs) throws InterruptedException {
        presenter.executeRemoteScene(scene);
        long end = System.currentTimeMillis() + 10000;
        // Waits until the task number "runs" exists and its result is no longer "running". For
        // example, with runs = 2 it waits for the second task to finish. The size check comes
        // first so that get(runs - 1) never reads past the end.
        while ((SceneRoutes.tasks(family.familyId).size() < runs
                || "running".equals(SceneRoutes.tasks(family.familyId).get(runs - 1).getString("result")))
                && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
    }

    @Test
    public void operationRecordListsTheRunsNewestFirstWithTheFailedSteps() throws Exception {
        BLSceneInfo scene = saved("Evening", command("lamp-1", "Lamp on", "pwr", 1));
        run(scene, 1);
        // Marks the device offline, so the second run fails at its only step.
        store.device("lamp-1").online = false;
        run(scene, 2);

        List<SceneHistoryAdapter.SceneHistoryBean> rows = new ArrayList<>();
        SceneHistoryPresenter history = new SceneHistoryPresenter(manager);
        // The history view has a single method that takes the rows, so a method reference that
        // adds them to a local list is enough.
        ISceneHistoryMvpView historyView = rows::addAll;
        history.attachView(historyView);
        // With trampoline schedulers the rows are filled by the time this call returns.
        history.getHistoryDataFromCloud(scene.getSceneId());

        assertEquals(2, rows.size());
        // Newest first: row 0 is the second, failed run. Its detail joins the step name and the
        // failure reason.
        assertEquals(BLMultiResourceFactory.text(R.string.common_scene_execution_failed_display), rows.get(0).result);
        assertEquals("Lamp on: device offline", rows.get(0).failDetail);
        assertEquals("owner@example.com", rows.get(0).userName);
        assertEquals(BLMultiResourceFactory.text(R.string.common_control_execute_success), rows.get(1).result);
        assertEquals(null, rows.get(1).failDetail);
    }
}
