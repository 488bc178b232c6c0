/*
 * Runs scenes from the home screen's scene tab against a CloudServer. The setup has a signed-in
 * owner, one family set as current, and two devices paired through BLLet's controller. Each scene
 * is saved through BLFamilyManagerPresenter.createSceneModule with one step per device, and each
 * step is a JSON command item that sets "pwr". The tests open the tab in the live
 * HomePageActivity, tap a tile, and follow the progress dialog while polling the devices' status
 * in CloudStore. waitFor idles the main looper between checks so that posted work runs. A last
 * test checks that leaving the scene editor with Save, after the scene was already saved, does not
 * create a second module.
 */
package com.norvidor.lite.magichome.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.family.params.BLFamilyModuleInfo;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLPairResult;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.BaseActivity;
import com.norvidor.lite.magichome.activity.HomePageActivity;
import com.norvidor.lite.magichome.activity.scene.SceneEditActivity;
import com.norvidor.lite.magichome.common.app.UserSession;
import com.norvidor.lite.magichome.data.BLsubdevmodule;
import com.norvidor.lite.magichome.db.DatabaseHelper;
import com.norvidor.lite.magichome.db.data.BLFamilyInfo;
import com.norvidor.lite.magichome.db.data.BLModuleDevInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.mvp.model.BLFamilyManagerModule;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * The home's scene tab lists the family's scenes (saved through the family cloud as the scene
 * editor saves them) and a tap runs one: its commands go device by device while a progress dialog
 * shows each device's state, and the dialog closes when the run is over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class SceneListTest {

    private static final String PID = "000000000000000000000000c1270000";
    private static final String LAMP = "00000000000000000000a043b0d0e001";
    /**
     * Both devices share one PID and one type.
     */
    private static final String PLUG = "00000000000000000000a043b0d0e002";

    private CloudServer server;
    private CloudStore store;
    /**
     * HomePageActivity is kept alive across the test so that saveScene, runFromList and tearDown
     * can all use it.
     */
    private ActivityController<HomePageActivity> home;

    @Before
    public void setUp() throws Exception {
        CloudStore.reset();
        store = CloudStore.get();
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());

        String code = store.sendCode("owner@example.com");
        CloudStore.Account a = store.register("owner@example.com", "secret1", code, "1", "Owner", null);
        // signed in as the login screen does it
        BLLoginResult login = BLAccount.login("owner@example.com", "secret1");
        UserSession.getInstance().saveLoginInfo(a.userid, "owner@example.com", "secret1", "Owner", null, null,
                null, login.getLoginsession(), 0, "1");
        // The family is created directly in CloudStore, and currentFamilyInfo carries only its id.
        CloudStore.Family family = store.createFamily(a.userid, "Home");
        MainApplication.currentFamilyInfo = new BLFamilyInfo();
        MainApplication.currentFamilyInfo.setFamilyId(family.familyId);

        addDevice(LAMP, "a0:43:b0:d0:e0:01", "Lamp");
        addDevice(PLUG, "a0:43:b0:d0:e0:02", "Plug");
        // Every probed device is paired and added, with the pairing's key and id set before
        // addDevice.
        for (BLDNADevice probed : BLLet.Controller.probeList()) {
            BLPairResult pair = BLLet.Controller.pair(probed, null);
            probed.setKey(pair.getKey());
            probed.setId(pair.getId());
            BLLet.Controller.addDevice(probed);
        }
        BaseActivity.ActivityStack.init();
        // The activity stack is reset before the home screen is built and taken through setup.
        home = Robolectric.buildActivity(HomePageActivity.class).setup();
    }

    @After
    public void tearDown() {
        // The home screen is destroyed before the server stops.
        home.pause().stop().destroy();
        server.stop();
        System.clearProperty("cloud.base");
        UserSession.getInstance().clear();
        MainApplication.currentFamilyInfo = null;
        OpenHelperManager.setHelper(null);
    }

    private void addDevice(String did, String mac, String name) {
        CloudStore.Device d = new CloudStore.Device();
        d.did = did;
        d.mac = mac;
        d.pid = PID;
        d.name = name;
        d.type = 0x27c1;
        store.addDevice(d);
    }

    /** One step of a scene as the scene editor keeps it: the device and its command item (JSON). */
    private static BLFamilyModuleInfo.ModuleDeviceInfo step(String did, String name, int pwr) {
        BLFamilyModuleInfo.ModuleDeviceInfo step = new BLFamilyModuleInfo.ModuleDeviceInfo();
        step.setDid(did);
        // For example, step(LAMP, "Lamp Turn on", 1) gives one "set" command with params ["pwr"]
        // and vals [[{"val":1,"idx":1}]]. The name goes into the JSON text unchanged.
        step.setContent("{\"name\":\"" + name + "\",\"delay\":0,\"cmdParamList\":[{\"act\":\"set\",\"delay\":0,"
                + "\"params\":[\"pwr\"],\"vals\":[[{\"val\":" + pwr + ",\"idx\":1}]]}]}");
        return step;
    }

    /** Saves a scene to the family cloud through the presenter the scene editor uses (it mirrors it into the db). */
    private void saveScene(String name, List<BLFamilyModuleInfo.ModuleDeviceInfo> steps) throws Exception {
        BLFamilyModuleInfo module = new BLFamilyModuleInfo();
        module.setFamilyId(MainApplication.currentFamilyInfo.getFamilyId());
        module.setModuleType(5);
        module.setName(name);
        module.setIconPath("icon_on");
        module.setFlag(2);
        // The steps go into the module here and are also returned to the presenter through
        // moduleContent().
        module.setModuleDevs(steps);
        // A one-element array lets the anonymous listener hand back the new module id. fail is
        // ignored, so a failed save shows up as the 10 s wait timing out.
        final String[] created = new String[1];
        DatabaseHelper helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
        new BLFamilyManagerPresenter(home.get(), helper).createSceneModule(module,
                new BLFamilyManagerModule.CreateModuleListener() {
                    @Override
                    public BLDNADevice deviceInfo() {
                        return null;
                    }

                    @Override
                    public BLRoomInfo selectRoom() {
                        return null;
                    }

                    @Override
                    public List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleContent() {
                        return steps;
                    }

                    @Override
                    public void fail(String message) {
                    }

                    @Override
                    public void createSuccess(String moduleId) {
                        created[0] = moduleId;
                    }
                });
        assertTrue("the scene is saved", waitFor(() -> created[0] != null, 10000));
    }

    /**
     * Idles the main looper before each check so that callbacks posted there run. Checks roughly
     * every 20 ms and returns false on timeout.
     */
    private static boolean waitFor(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    private Object pwr(String did) {
        // Before any command the status may have no "pwr" entry. Callers therefore compare with
        // Integer 1 using equals, which is false for null.
        return store.device(did).statusCopy().get("pwr");
    }

    /** Opens the scene tab and taps the scene at position; returns the progress dialog it shows. */
    private Dialog runFromList(String name, int position) {
        // Taps the scene tab, then idles so the grid is shown before it is read.
        home.get().findViewById(R.id.scene_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = home.get().findViewById(R.id.scene_listview);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Asks the adapter for a fresh tile at the given position, checks its name, and sends the
        // click through the grid with that tile and position.
        View tile = grid.getAdapter().getView(position, null, grid);
        assertEquals(name, ((TextView) tile.findViewById(R.id.scene_name_view)).getText().toString());
        grid.performItemClick(tile, position, 0);
        // The most recent dialog must be the one now showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the scene runs with a progress dialog", dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String rowResult(Dialog dialog, int row) {
        ListView rows = dialog.findViewById(R.id.content_list);
        // Builds a fresh row view from the dialog list's adapter; row indexes follow the order of
        // the steps.
        View view = rows.getAdapter().getView(row, null, rows);
        return ((TextView) view.findViewById(R.id.run_result)).getText().toString();
    }

    @Test
    public void listedSceneRunsDeviceByDeviceAndTheDialogCloses() throws Exception {
        List<BLFamilyModuleInfo.ModuleDeviceInfo> steps = new ArrayList<>();
        steps.add(step(LAMP, "Lamp Turn on", 1));
        steps.add(step(PLUG, "Plug Turn on", 1));
        saveScene("Evening", steps);
        // Before the run, the lamp's cloud status does not hold pwr 1.
        assertFalse(Integer.valueOf(1).equals(pwr(LAMP)));

        Dialog dialog = runFromList("Evening", 0);
        // Both devices' cloud status must reach pwr 1 within 10 s.
        assertTrue("each device gets its command",
                waitFor(() -> Integer.valueOf(1).equals(pwr(LAMP)) && Integer.valueOf(1).equals(pwr(PLUG)), 10000));
        String finished = home.get().getString(R.string.str_add_scene_finish);
        // The state line must read the finish text, and each row must show the success text.
        assertTrue(waitFor(() -> finished.equals(
                ((TextView) dialog.findViewById(R.id.scene_execute_state)).getText().toString()), 5000));
        String succeed = home.get().getString(R.string.str_add_scene_succeed);
        assertEquals(succeed, rowResult(dialog, 0));
        assertEquals(succeed, rowResult(dialog, 1));
        // The dialog must dismiss itself within 6 s after the run ends.
        assertTrue("the dialog closes after the run", waitFor(() -> !dialog.isShowing(), 6000));
    }

    @Test
    public void anOfflineDeviceFailsItsStepAndTheNextDeviceStillRuns() throws Exception {
        List<BLFamilyModuleInfo.ModuleDeviceInfo> steps = new ArrayList<>();
        steps.add(step(LAMP, "Lamp Turn on", 1));
        steps.add(step(PLUG, "Plug Turn on", 1));
        saveScene("Night", steps);
        // The lamp goes offline only after the scene is saved, so the save itself is unaffected.
        store.setOnline(LAMP, false);

        Dialog dialog = runFromList("Night", 0);
        // The plug, the second step, is still switched even though the first step fails.
        assertTrue(waitFor(() -> Integer.valueOf(1).equals(pwr(PLUG)), 10000));
        String finished = home.get().getString(R.string.str_add_scene_finish);
        assertTrue(waitFor(() -> finished.equals(
                ((TextView) dialog.findViewById(R.id.scene_execute_state)).getText().toString()), 5000));
        assertFalse("the offline lamp was not switched", Integer.valueOf(1).equals(pwr(LAMP)));
        // Row 0 (lamp) shows the failed text and row 1 (plug) shows the succeeded text.
        assertEquals(home.get().getString(R.string.str_add_scene_failed), rowResult(dialog, 0));
        assertEquals(home.get().getString(R.string.str_add_scene_succeed), rowResult(dialog, 1));
    }

    @Test
    public void aSavedSceneIsNotCreatedAgainWhenItsEditorIsLeftWithSave() throws Exception {
        // The editor opens with a provider holding one module and one device, whose extend is the
        // lamp step's JSON.
        BLModuleDevInfo dev = new BLModuleDevInfo();
        dev.setDid(LAMP);
        dev.setExtend(step(LAMP, "Lamp Turn on", 1).getContent());
        BLModuleInfo info = new BLModuleInfo();
        info.setName("Evening");
        info.setIconPath("icon_on");
        BLsubdevmodule provider = new BLsubdevmodule();
        provider.setModuleInfo(info);
        provider.setDevInfos(new ArrayList<>(List.of(dev)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SceneEditActivity.class);
        intent.putExtra("INTENT_PROVIDER", provider);
        SceneEditActivity editor = Robolectric.buildActivity(SceneEditActivity.class, intent).setup().get();
        // The family's module list in CloudStore; the test watches its size.
        List<CloudStore.Module> scenes = store.family(MainApplication.currentFamilyInfo.getFamilyId()).modules;

        editor.findViewById(R.id.btn_right).performClick();
        // btn_right saves the scene, so exactly one module appears within 10 s.
        assertTrue("the scene is saved", waitFor(() -> scenes.size() == 1, 10000));
        // back on the editor, leaving it with "Save"
        editor.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After going back and pressing the dialog's positive button, the list must stay at one
        // module for 3 s.
        assertFalse("not created again", waitFor(() -> scenes.size() > 1, 3000));
    }
}
