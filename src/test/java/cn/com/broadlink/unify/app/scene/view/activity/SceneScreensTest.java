/*
 * Drives the scene screens with Robolectric and checks the results in the scene data layer and in
 * a local CloudServer. App supplies its own activity and fragment injectors, which build each
 * screen's presenters and data managers by hand through the generated MembersInjector classes.
 * setUp starts the server, saves an owner and a current family, and caches a lamp product. It then
 * adds a room and three lamps, both as cloud devices and as endpoints in that room. Each test
 * moves from screen to screen by taking the Intent a screen started from its shadow and building
 * the next Activity from that Intent. Results from child screens come back through newIntent or
 * receiveResult.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.ui.BLBaseApplication;
import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.unify.app.scene.presenter.SceneEditPresenter;
import cn.com.broadlink.unify.app.scene.presenter.SceneListPresenter;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneListFragment;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneListFragment_MembersInjector;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.BLSceneContentInfo;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.model.data.BLH5SceneCmdInfo;
import cn.com.broadlink.unify.app.scene.presenter.SceneOneKeySelectDevPresenter;
import cn.com.broadlink.unify.app.scene.presenter.SceneSelectTypePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataEditRoom;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import dagger.android.AndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.support.HasSupportFragmentInjector;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * The scenes on their screens, with the data layer over the stand-in cloud. The scene
 * list page shows a saved scene, its run button switches the device, a tap opens its details. "Add scene"
 * -> custom -> a command from the device page -> name and icon -> save. "Add scene" -> all
 * lamps on -> one lamp unchecked -> confirm -> the edit screen saves the one-key scene.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SceneScreensTest.App.class)
public class SceneScreensTest {

    /**
     * One product id used for both the cached product and every endpoint, so each endpoint
     * resolves to the lamp profile cached in setUp.
     */
    private static final String LAMP_PID = "000000000000000000000000a1a10000";

    /** Gives the scene screens what the app's Dagger graph gives them. */
    public static class App extends BLBaseApplication implements HasActivityInjector, HasSupportFragmentInjector {
        @Override
        public AndroidInjector<Fragment> supportFragmentInjector() {
            // Only SceneListFragment gets fields; any other fragment is left as it is.
            return fragment -> {
                if (fragment instanceof SceneListFragment) {
                    SceneListFragment_MembersInjector.injectMSceneListPresenter((SceneListFragment) fragment, new SceneListPresenter(new BLSceneDataManager()));
                    SceneListFragment_MembersInjector.injectMEndpointDataManager((SceneListFragment) fragment, new BLEndpointDataManager(new EndpointServiceAPI()));
                }
            };
        }

        @Override
        public AndroidInjector<Activity> activityInjector() {
            return activity -> {
                // A new endpoint manager per injected activity. In the one-key branch the same
                // instance goes to the activity and to its presenter.
                BLEndpointDataManager endpoints = new BLEndpointDataManager(new EndpointServiceAPI());
                if (activity instanceof SceneListActivity) {
                    // Each branch fills that activity's fields through its generated
                    // MembersInjector. An activity of any other type is left uninjected.
                    SceneListActivity_MembersInjector.injectMSceneDataManger((SceneListActivity) activity, new BLSceneDataManager());
                } else if (activity instanceof SceneSelectTypeActivity) {
                    SceneSelectTypeActivity_MembersInjector.injectMSceneSelectTypePresenter((SceneSelectTypeActivity) activity, new SceneSelectTypePresenter());
                } else if (activity instanceof SceneOneKeySelectDevActivity) {
                    SceneOneKeySelectDevActivity a = (SceneOneKeySelectDevActivity) activity;
                    SceneOneKeySelectDevActivity_MembersInjector.injectMBLRoomMangaer(a, new BLRoomDataManager());
                    SceneOneKeySelectDevActivity_MembersInjector.injectMEndpointDataManager(a, endpoints);
                    // The presenter gets the same endpoint manager as the activity field above, so
                    // both read the same endpoints.
                    SceneOneKeySelectDevActivity_MembersInjector.injectMSceneOneKeySelectDevPresenter(a, new SceneOneKeySelectDevPresenter(endpoints, new BLRoomDataManager()));
                } else if (activity instanceof SceneEditActivity) {
                    SceneEditActivity a = (SceneEditActivity) activity;
                    SceneEditActivity_MembersInjector.injectMEndpointDataManager(a, endpoints);
                    SceneEditActivity_MembersInjector.injectMSceneEditPresenter(a, new SceneEditPresenter(new BLSceneDataManager()));
                    SceneEditActivity_MembersInjector.injectMBLRoomDataManager(a, new BLRoomDataManager());
                }
            };
        }
    }

    private CloudServer server;
    private CloudStore store;
    private CloudStore.Family family;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Trampoline schedulers run the data layer's Rx work on the test thread, so screen
        // callbacks happen during the click that caused them.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        // Clears any user left in the account cache before this test's owner is saved.
        BLAccountCacheHelper.clean();
        CloudStore.reset();
        store = CloudStore.get();
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        BLLet.init(RuntimeEnvironment.getApplication());
        String email = "owner@example.com";
        CloudStore.Account owner = store.register(email, "secret1", store.sendCode(email), null, email, null);
        BLAccountCacheHelper.saveUserInfo(owner.userid, store.openSession(owner.userid).loginsession, owner.account, owner.nickname, null);
        family = store.createFamily(owner.userid, "Home");
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(family.familyId, "Home", "1", null, null));
        BLProductInfo lamp = new BLProductInfo();
        lamp.setPid(LAMP_PID);
        // The profile declares a single "pwr" interface. Caching it lets the screens find the
        // lamp's product without a server call.
        lamp.setProfile("{\"srvs\":[\"1.1.1\"],\"suids\":[{\"suid\":\"0\",\"intfs\":{\"pwr\":[]}}]}");
        ProductDataCacheProvider.getInstance().cacheProductList(Arrays.asList(lamp));
        BLRoomInfo room = new BLRoomInfo();
        room.setName("Living room");
        // Adds the room through the data layer and takes its id from the first entry of the
        // response's added-room list.
        String living = new BLRoomDataManager().addRoom(family.familyId, room).blockingFirst()
                .dataInfo(DataEditRoom.class).getAddroom().get(0).getRoomid();
        List<BLEndpointInfo> lamps = new ArrayList<>();
        // For n = 1 to 3, each lamp is stored twice: as a cloud device, whose status a run
        // changes, and as an endpoint in the living room with order n, which the screens list.
        // Both use the same did(n).
        for (int n = 1; n <= 3; n++) {
            CloudStore.Device device = new CloudStore.Device();
            device.did = did(n);
            device.name = "Lamp " + n;
            device.online = true;
            store.addDevice(device);
            BLEndpointInfo info = new BLEndpointInfo();
            info.setEndpointId(did(n));
            info.setProductId(LAMP_PID);
            info.setFriendlyName("Lamp " + n);
            info.setRoomId(living);
            info.setOrder(n);
            lamps.add(info);
        }
        // Saves all three endpoints in one call and fails setUp if the server refuses them.
        assertTrue(new BLEndpointDataManager(new EndpointServiceAPI()).addEndpointList(lamps).blockingFirst().isSuccess());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        server.stop();
        System.clearProperty("cloud.base");
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
        OpenHelperManager.setHelper(null);
    }

    private static String did(int n) {
        // Twenty zeros followed by n as twelve lowercase hex digits, 32 characters in all. For
        // example, did(3) ends in "000000000003" and did(10) ends in "00000000000a".
        return String.format("00000000000000000000%012x", n);
    }

    /**
     * Depth-first search for a Button whose text equals the given text exactly. It returns the
     * first match in child order, or null if there is none. contentEquals compares characters, so
     * styled text still matches.
     */
    private static Button button(View root, String text) {
        if (root instanceof Button && text.contentEquals(((Button) root).getText())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = button(((ViewGroup) root).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    public void sceneListRunsASavedSceneAndOpensItsDetails() throws Exception {
        BLStdData data = new BLStdData();
        data.getParams().add("pwr");
        BLStdData.Value<Integer> on = new BLStdData.Value<>();
        on.setVal(1);
        data.getVals().add(new ArrayList<BLStdData.Value>(Arrays.asList(on)));
        BLSceneContentInfo content = new BLSceneContentInfo();
        content.setName("Lamp 3 on");
        content.setCmdParamList(new ArrayList<>(Arrays.asList(data)));
        SceneDevItemInfo item = new SceneDevItemInfo();
        item.setEndpointId(did(3));
        item.setContent(JSON.toJSONString(content));
        BLSceneInfo scene = new BLSceneInfo();
        scene.setFriendlyName("Evening");
        scene.setIcon("icon.png");
        assertTrue(new BLSceneDataManager().createOrUpdateScene(scene, new ArrayList<>(Arrays.asList(item))).blockingFirst().isSuccess());

        SceneListActivity page = Robolectric.buildActivity(SceneListActivity.class).setup().get();
        // Runs work the activity posted to the main looper while starting, so the list has its
        // data before it is laid out.
        ShadowLooper.idleMainLooper();
        ListView list = page.findViewById(R.id.gv_scene);
        // A ListView creates its row views only when it is laid out, and getChildAt(0) needs that
        // row. So the list is measured and laid out at a fixed 1080x1920 size.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertEquals("Evening", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        // The row's run control starts the scene. The loop then polls the device status, as in the
        // presenter tests.
        row.findViewById(R.id.rl_execute).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (store.device(did(3)).statusCopy().get("pwr") == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertEquals(1, store.device(did(3)).statusCopy().get("pwr"));

        row.findViewById(R.id.rl_content).performClick();
        Intent toInfo = shadowOf(page).getNextStartedActivity();
        // Skips any activities started before the details page and stops at SceneInfoActivity, or
        // at null if none was started.
        while (toInfo != null && !SceneInfoActivity.class.getName().equals(toInfo.getComponent().getClassName())) {
            toInfo = shadowOf(page).getNextStartedActivity();
        }
        // The details page gets the scene as a Parcelable under "INTENT_SCENE".
        assertEquals(scene.getSceneId(), ((BLSceneInfo) toInfo.getParcelableExtra("INTENT_SCENE")).getSceneId());
    }

    @Test
    public void oneKeyLampsOnSceneIsBuiltOnTheScreensAndSaved() {
        SceneSelectTypeActivity type = Robolectric.buildActivity(SceneSelectTypeActivity.class).setup().get();
        // The first child of the one-key row is the lamps-on option.
        TextView lampsOn = (TextView) type.mLlOneKey.getChildAt(0);
        lampsOn.performClick();
        Intent toSelect = shadowOf(type).getNextStartedActivity();
        assertEquals(SceneOneKeySelectDevActivity.class.getName(), toSelect.getComponent().getClassName());

        SceneOneKeySelectDevActivity select = Robolectric.buildActivity(SceneOneKeySelectDevActivity.class, toSelect).setup().get();
        select.mRvContent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        select.mRvContent.layout(0, 0, 1080, 1920);
        // Four rows for the three lamps; position 2 is lamp 2's row.
        assertEquals(4, select.mRvContent.getAdapter().getItemCount());
        // Uncheck lamp 2.
        select.mRvContent.findViewHolderForAdapterPosition(2).itemView.performClick();
        button(select.getWindow().getDecorView(), "Confirm").performClick();
        Intent toEdit = shadowOf(select).getNextStartedActivity();
        assertEquals(SceneEditActivity.class.getName(), toEdit.getComponent().getClassName());

        SceneEditActivity edit = Robolectric.buildActivity(SceneEditActivity.class, toEdit).setup().get();
        // With lamp 2 unchecked, two of the three lamps reach the edit screen.
        assertEquals(2, edit.mSceneItemList.size());
        button(edit.getWindow().getDecorView(), "Save").performClick();
        // Lets the posted save work and the move to the details page run before the started Intent
        // is read.
        ShadowLooper.idleMainLooper();
        Intent toInfo = shadowOf(edit).getNextStartedActivity();
        assertEquals(SceneInfoActivity.class.getName(), toInfo.getComponent().getClassName());

        BLSceneInfo saved = new BLSceneDataManager().sceneCacheList().get(0);
        List<SceneDevItemInfo> items = new BLSceneDataManager().sceneDevCmdListList(saved.getSceneId());
        // The steps keep the lamp order, with lamp 1 before lamp 3 and lamp 2 left out.
        assertEquals(Arrays.asList(did(1), did(3)), Arrays.asList(items.get(0).getEndpointId(), items.get(1).getEndpointId()));
        // The first value of the first parameter is 1, the "on" value for "pwr".
        assertEquals(1, items.get(0).getContentInfo().getCmdParamList().get(0).getVals().get(0).get(0).getVal());
    }

    @Test
    public void customSceneGetsADeviceCommandNameAndIconAndIsSaved() throws Exception {
        SceneSelectTypeActivity type = Robolectric.buildActivity(SceneSelectTypeActivity.class).setup().get();
        // The custom option leads straight to the edit screen, with no device selection step.
        type.mTvCustom.performClick();
        Intent toEdit = shadowOf(type).getNextStartedActivity();
        assertEquals(SceneEditActivity.class.getName(), toEdit.getComponent().getClassName());

        ActivityController<SceneEditActivity> controller = Robolectric.buildActivity(SceneEditActivity.class, toEdit).setup();
        SceneEditActivity edit = controller.get();
        edit.mBtAddDev.performClick();
        Intent toDevices = shadowOf(edit).getNextStartedActivity();
        assertEquals(SceneDevListActivity.class.getName(), toDevices.getComponent().getClassName());
        // The edit screen passes its own class name, which names the screen that receives the
        // captured command.
        assertEquals(SceneEditActivity.class.getName(), toDevices.getStringExtra("INTENT_CALLBACK"));

        // The device page hands the captured command back to the edit screen by its class name.
        BLH5SceneCmdInfo cmdInfo = new BLH5SceneCmdInfo();
        cmdInfo.did = did(2);
        cmdInfo.name = "Lamp 2 on";
        BLH5SceneCmdInfo.CmdsBean cmd = new BLH5SceneCmdInfo.CmdsBean();
        cmd.params.add("pwr");
        cmd.vals.add(1);
        cmdInfo.cmds.add(cmd);
        // newIntent calls onNewIntent on the existing edit screen. The command arrives as JSON
        // under "INTENT_DATA" and becomes one scene step.
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), SceneEditActivity.class)
                .putExtra("INTENT_DATA", JSON.toJSONString(cmdInfo)));
        assertEquals(1, edit.mSceneItemList.size());

        // Its delay: a light sheet with the minute and second wheels only, no other wheel.
        ShadowLooper.idleMainLooper();
        edit.findViewById(R.id.iv_delay).performClick();
        Dialog delay = ShadowDialog.getLatestDialog();
        // The view with id wheelview is hidden in the delay sheet.
        assertEquals(View.GONE, delay.findViewById(R.id.wheelview).getVisibility());
        assertEquals(edit.getColor(R.color.dialog_bg), ((ColorDrawable) delay.getWindow().getDecorView().getBackground()).getColor());
        delay.dismiss();

        // Without an icon nothing is saved.
        button(edit.getWindow().getDecorView(), "Save").performClick();
        // No started activity means the save never reached the details page.
        assertEquals(null, shadowOf(edit).getNextStartedActivity());

        // The icon (category) and the name come back from their screens.
        edit.mLlSceneIcon.performClick();
        Intent toCat = shadowOf(edit).getNextStartedActivity();
        assertEquals(SceneSelectCatActivity.class.getName(), toCat.getComponent().getClassName());
        BLSceneInfo picked = toCat.getParcelableExtra("INTENT_SCENE");
        picked.getExtendInfo().setTypeId("t1");
        picked.setFriendlyName("Wake up");
        picked.setIcon("https://files.example/wake.png");
        // receiveResult delivers RESULT_OK to the edit screen's onActivityResult for the request
        // that started toCat, with the edited scene as the result.
        shadowOf(edit).receiveResult(toCat, Activity.RESULT_OK, new Intent().putExtra("INTENT_SCENE", picked));
        edit.mSvName.performClick();
        Intent toName = shadowOf(edit).getNextStartedActivity();
        assertEquals(SceneEditNameActivity.class.getName(), toName.getComponent().getClassName());
        shadowOf(edit).receiveResult(toName, Activity.RESULT_OK, new Intent().putExtra("INTENT_NAME", "Morning"));

        // A button answers one tap in 500 ms.
        Thread.sleep(600);
        button(edit.getWindow().getDecorView(), "Save").performClick();
        ShadowLooper.idleMainLooper();
        Intent toInfo = shadowOf(edit).getNextStartedActivity();
        assertEquals(SceneInfoActivity.class.getName(), toInfo.getComponent().getClassName());
        BLSceneInfo shown = toInfo.getParcelableExtra("INTENT_SCENE");
        // Reads the scene back through a new manager, so the check covers the stored data and not
        // just the Intent extra.
        BLSceneInfo saved = new BLSceneDataManager().sceneInfo(shown.getSceneId());
        assertEquals("Morning", saved.getFriendlyName());
        assertEquals("t1", saved.getExtendInfo().getTypeId());
        assertEquals(did(2), new BLSceneDataManager().sceneDevCmdListList(saved.getSceneId()).get(0).getEndpointId());
    }
}
