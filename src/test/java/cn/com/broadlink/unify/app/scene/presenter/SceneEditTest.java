/*
 * Tests the custom-scene rules of SceneEditPresenter and ScenePropertyPresenter against one shared
 * BLSceneDataManager and a local CloudServer. setUp swaps RxJava's io and main-thread schedulers
 * for trampoline, so each presenter call finishes before it returns and the asserts can follow it
 * directly. The view doubles record into calls and shown. fromH5 builds the intent a device page
 * returns. selectDeviceCmd with -1 or an index, followed by intentDeviceCmdData, appends a command
 * or replaces the one at that index.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.model.data.BLH5SceneCmdInfo;
import cn.com.broadlink.unify.app.scene.view.ISceneEditMvpView;
import cn.com.broadlink.unify.app.scene.view.IScenePropertyMvpView;
import cn.com.broadlink.unify.app.scene.view.activity.SceneEditActivity;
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
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * Rules of the custom scene (its screens run in SceneScreensTest): in SceneEditPresenter a command
 * edited again on the device page keeps its delay, the saved order follows the list and the
 * command goes back to the page as captured; a new scene may not take a used name; through
 * ScenePropertyPresenter a saved scene's name and time period change and it is deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SceneEditTest {

    private CloudServer server;
    /**
     * One manager is shared by both presenters and the asserts, so the tests read back exactly
     * what the presenters saved.
     */
    private BLSceneDataManager manager;
    private SceneEditPresenter presenter;
    private ScenePropertyPresenter propertyPresenter;
    /**
     * Log of save, fail, select and delete callbacks. The asserts compare the whole string, so
     * both missing and extra callbacks show up.
     */
    private final StringBuilder calls = new StringBuilder();
    /**
     * The command list from the latest refreshSceneData. The tests read items from it and change
     * them in place.
     */
    private List<SceneDevItemInfo> shown;

    private final ISceneEditMvpView view = new ISceneEditMvpView() {
        @Override
        public void refreshSceneData(BLSceneInfo sceneInfo, List<SceneDevItemInfo> cmdList) {
            shown = cmdList;
        }

        @Override
        public void selectDev(int position) {
            // Logs the requested position, "select-1;" for a new command or "select0;" for editing
            // the first one.
            calls.append("select" + position + ";");
        }

        @Override
        public BLProgressDialog saveSceneProgressDialog() {
            return null;
        }

        @Override
        public void saveSceneSuccess() {
            calls.append("saved;");
        }

        @Override
        public void saveSceneFail() {
            calls.append("saveFail;");
        }
    };

    private final IScenePropertyMvpView propertyView = new IScenePropertyMvpView() {
        @Override
        public void onSaveSucc() {
            calls.append("propertySaved;");
        }

        @Override
        public void onDelSucc() {
            calls.append("deleted;");
        }

        @Override
        public BLProgressDialog deleteProgressDialog() {
            return null;
        }

        @Override
        public BLProgressDialog saveProgressDialog() {
            return null;
        }
    };

    @Before
    public void setUp() throws Exception {
        // Trampoline runs io and main-thread work on the calling thread, so each presenter call is
        // complete when it returns; tearDown resets both plugins.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        CloudStore.reset();
        CloudStore store = CloudStore.get();
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        String email = "owner@example.com";
        // Registration needs the verification code that sendCode issued for the same email.
        CloudStore.Account owner = store.register(email, "secret1", store.sendCode(email), null, email, null);
        CloudStore.Family family = store.createFamily(owner.userid, "Home");
        BLAccountCacheHelper.saveUserInfo(owner.userid, store.openSession(owner.userid).loginsession, owner.account, owner.nickname, null);
        // Caches the owner's session and current family, so scenes are saved under this family.
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(family.familyId, "Home", null, null, null));
        manager = new BLSceneDataManager();
        presenter = new SceneEditPresenter(manager);
        presenter.attachView(view);
        propertyPresenter = new ScenePropertyPresenter(manager);
        // Both presenters get their views before any test calls them.
        propertyPresenter.attachView(propertyView);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        server.stop();
        System.clearProperty("cloud.base");
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
        // The ORMLite helper and the cached family are process-wide static state and are reset
        // here for the next test.
        OpenHelperManager.setHelper(null);
    }

    /** What the device H5 page sends back for a scene command. */
    private static Intent fromH5(String did, String name, String param, Object value) {
        // For example, fromH5("lamp-1", "Lamp on", "pwr", 1) gives one command with params [pwr]
        // and vals [1], plus an extend JSON holding the did. It is serialised into the INTENT_DATA
        // extra.
        BLH5SceneCmdInfo info = new BLH5SceneCmdInfo();
        info.did = did;
        info.name = name;
        // The test later expects this extend string to come back unchanged from
        // parseSceneInfoToH5.
        info.extend = "{\"did\":\"" + did + "\"}";
        BLH5SceneCmdInfo.CmdsBean cmd = new BLH5SceneCmdInfo.CmdsBean();
        cmd.params.add(param);
        cmd.vals.add(value);
        info.cmds.add(cmd);
        return new Intent().putExtra("INTENT_DATA", JSON.toJSONString(info));
    }

    private static Object firstValue(SceneDevItemInfo item) {
        // Takes the first parameter's first value; for a command built from ("pwr", 0) it returns
        // 0.
        BLStdData data = item.getContentInfo().getCmdParamList().get(0);
        return data.getVals().get(0).get(0).getVal();
    }

    @Test
    public void editedCommandKeepsItsDelayAndSavedOrderFollowsTheList() {
        // A null scene and an empty list start a new scene; mSceneInfo is read directly so the
        // test can name and save it.
        presenter.initSceneData(null, new ArrayList<SceneDevItemInfo>(), null);
        BLSceneInfo scene = presenter.mSceneInfo;

        // Add two commands through the device pages.
        presenter.selectDeviceCmd(-1);
        presenter.intentDeviceCmdData(fromH5("lamp-1", "Lamp on", "pwr", 1));
        presenter.selectDeviceCmd(-1);
        presenter.intentDeviceCmdData(fromH5("plug-2", "Plug on", "pwr", 1));
        assertEquals("select-1;select-1;", calls.toString());
        assertEquals(2, shown.size());
        // Orders follow positions from 0, so the second command has order 1.
        assertEquals(1, shown.get(1).getOrder());

        // A delay on the first, then the first is edited again on its page: the delay stays.
        BLSceneContentInfo content = shown.get(0).getContentInfo();
        // The delay is set on the parsed content and written back as JSON with setContent, so the
        // item itself now holds it.
        content.setDelay(5000);
        shown.get(0).setContent(JSON.toJSONString(content));
        // Index 0 marks the first command for replacement. The new page data changes its name and
        // value, but the 5000 ms delay set above is kept.
        presenter.selectDeviceCmd(0);
        presenter.intentDeviceCmdData(fromH5("lamp-1", "Lamp off", "pwr", 0));
        assertEquals("Lamp off", shown.get(0).getContentInfo().getName());
        assertEquals(5000, shown.get(0).getContentInfo().getDelay());

        // The user drags the plug to the top, names the scene and saves.
        List<SceneDevItemInfo> list = new ArrayList<>(shown);
        // Moves the plug from index 1 to index 0, so the list becomes [plug-2, lamp-1].
        list.add(0, list.remove(1));
        scene.setFriendlyName("Evening");
        scene.setIcon("icon.png");
        // The period is kept as a bit mask; 0b0101 is 5, and the stored scene must return the same
        // value.
        scene.getExtendInfo().setPeriodTime(0b0101);
        calls.setLength(0);
        presenter.saveScene(scene, list, SceneEditActivity.FROM_WHERE.NEW);
        assertEquals("saved;", calls.toString());

        // Saving a new scene assigns its id on the scene object that was passed in.
        assertNotNull(scene.getSceneId());
        BLSceneInfo stored = manager.sceneInfo(scene.getSceneId());
        assertEquals("Evening", stored.getFriendlyName());
        assertEquals(0b0101, stored.getExtendInfo().getPeriodTime());
        // The stored commands follow the dragged list, and the lamp keeps both its edited value 0
        // and its 5000 ms delay.
        List<SceneDevItemInfo> items = manager.sceneDevCmdListList(scene.getSceneId());
        assertEquals("plug-2", items.get(0).getEndpointId());
        assertEquals("lamp-1", items.get(1).getEndpointId());
        assertEquals(0, firstValue(items.get(1)));
        assertEquals(5000, items.get(1).getContentInfo().getDelay());
        // Editing it again, the H5 page gets the command back as it was captured.
        BLH5SceneCmdInfo back = JSON.parseObject(presenter.parseSceneInfoToH5(items.get(1)), BLH5SceneCmdInfo.class);
        assertEquals("lamp-1", back.did);
        assertEquals("pwr", back.cmds.get(0).params.get(0));
        assertEquals(0, back.cmds.get(0).vals.get(0));
        assertEquals("{\"did\":\"lamp-1\"}", back.extend);
    }

    @Test
    public void sameNameIsRefusedForNewScenesAndPropertiesChangeAndDelete() {
        presenter.initSceneData(null, new ArrayList<SceneDevItemInfo>(), null);
        // No selectDeviceCmd comes first, and the command is still appended to the new scene.
        presenter.intentDeviceCmdData(fromH5("lamp-1", "Lamp on", "pwr", 1));
        BLSceneInfo first = presenter.mSceneInfo;
        first.setFriendlyName("Evening");
        first.setIcon("icon.png");
        presenter.saveScene(first, new ArrayList<>(shown), SceneEditActivity.FROM_WHERE.NEW);

        // A second new scene with the same name is not saved.
        BLSceneInfo second = new BLSceneInfo();
        second.setFriendlyName("Evening");
        second.setIcon("icon.png");
        calls.setLength(0);
        presenter.saveScene(second, new ArrayList<>(shown), SceneEditActivity.FROM_WHERE.NEW);
        // The refused save calls no view method at all: no "saved" and no "saveFail". Only the
        // toast and the unchanged cache show the refusal.
        assertEquals("", calls.toString());
        assertEquals(BLMultiResourceFactory.text(R.string.common_scene_rename_scene_for_same_name), ShadowToast.getTextOfLatestToast());
        // Only the first scene is in the cache.
        assertEquals(1, manager.sceneCacheList().size());

        // Renaming keeps the scene's own name free for itself, not for another scene.
        assertFalse(propertyPresenter.isNameAlreadyUsed("Evening", first.getSceneId()));
        assertTrue(propertyPresenter.isNameAlreadyUsed("Evening", "other"));
        // '<' counts as an illegal character in a scene name.
        assertTrue(propertyPresenter.isContainsIllegalChars("Eve<ning"));

        // updateName and saveProperty each report success once, hence the two "propertySaved;"
        // entries.
        propertyPresenter.updateName(first.getSceneId(), "Night");
        BLSceneInfo stored = manager.sceneInfo(first.getSceneId());
        stored.getExtendInfo().setPeriodTime(0b1000);
        propertyPresenter.saveProperty(stored);
        assertEquals("propertySaved;propertySaved;", calls.toString());
        assertEquals("Night", manager.sceneInfo(first.getSceneId()).getFriendlyName());
        assertEquals(0b1000, manager.sceneInfo(first.getSceneId()).getExtendInfo().getPeriodTime());
        // Its commands stay as they were.
        assertEquals("lamp-1", manager.sceneDevCmdListList(first.getSceneId()).get(0).getEndpointId());
        // 0b1000 on its own maps to the midnight period text.
        assertEquals(BLMultiResourceFactory.text(R.string.common_scene_use_time_midnight), propertyPresenter.parsePeriodTime2Str(0b1000));

        // Deleting logs "deleted;" and removes the scene from the manager, so sceneInfo returns
        // null.
        propertyPresenter.deleteScene(first.getSceneId());
        assertEquals("propertySaved;propertySaved;deleted;", calls.toString());
        assertNull(manager.sceneInfo(first.getSceneId()));
    }
}
