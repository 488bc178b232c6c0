/*
 * Tests the path of a scene step from a device page to the scene's device picker, then runs the
 * scene. setUp adds one device to CloudStore, then pairs every device in
 * BLLet.Controller.probeList and adds each to the controller. It also sets a current family and
 * builds the BLDeviceInfo that the pages receive. Each hop between activities is followed by
 * reading the intent the previous activity started and building the next activity from it. The
 * picker receives the step through newIntent and returns it as its result. The delay check
 * measures SystemClock time while the main looper is idled under a 10-second real-time limit.
 */
package com.norvidor.lite.magichome.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.sdk.result.controller.BLPairResult;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.activity.BaseActivity;
import com.norvidor.lite.magichome.activity.DeviceH5Activity;
import com.norvidor.lite.magichome.activity.scene.DevCmdsTransferStationActivity;
import com.norvidor.lite.magichome.activity.scene.SceneSelectDevListActivity;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLFamilyInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLModuleDevInfo;
import com.norvidor.lite.magichome.http.data.BLCustomSceneCmdParam;
import com.norvidor.lite.magichome.http.data.BLCutomSceneCmdItemInfo;
import com.norvidor.lite.magichome.view.BLSceneExecutAlert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPreferences;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.store.CloudStore;

/**
 * A scene step captured on a device page (BLIftttBridge "saveSceneCmds") travels through
 * DevCmdsTransferStationActivity to the scene's device picker, which stores it as a
 * BLCutomSceneCmdItemInfo; with a delay set, running the scene sends the command to the device only
 * after that delay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class SceneCaptureTest {

    /**
     * The mac below is this did's last 12 hex digits written with colons.
     */
    private static final String DID = "00000000000000000000a043b0d09001";

    private CloudStore store;
    private BLDeviceInfo device;

    @Before
    public void setUp() {
        CloudStore.reset();
        store = CloudStore.get();
        CloudStore.Device d = new CloudStore.Device();
        d.did = DID;
        d.mac = "a0:43:b0:d0:90:01";
        d.pid = "000000000000000000000000c1270000";
        d.name = "Plug";
        d.type = 0x27c1;
        store.addDevice(d);
        // Every probed device is paired and added, not only DID, so the controller holds keys and
        // ids for all of them.
        for (BLDNADevice probed : BLLet.Controller.probeList()) {
            BLPairResult pair = BLLet.Controller.pair(probed, null);
            probed.setKey(pair.getKey());
            probed.setId(pair.getId());
            BLLet.Controller.addDevice(probed);
        }
        MainApplication.currentFamilyInfo = new BLFamilyInfo();
        // Any family id serves here; the page's module copies it.
        MainApplication.currentFamilyInfo.setFamilyId("family");
        BaseActivity.ActivityStack.init();
        device = new BLDeviceInfo();
        device.setDid(DID);
        device.setPid(d.pid);
        device.setName("Plug");
    }

    /**
     * Returns the next intent the activity started. The assertion makes a missing hop fail at the
     * step where it happened.
     */
    private static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void stepWithoutValuesReachesThePicker() {
        Intent toStation = new Intent(RuntimeEnvironment.getApplication(), DevCmdsTransferStationActivity.class);
        toStation.putExtra("INTENT_DEVICE", device);
        toStation.putExtra("INTENT_ACTION", SceneSelectDevListActivity.class.getName());
        // One command with params but no vals.
        toStation.putExtra("INTENT_DATA", "[{\"params\":[\"pwr\"]}]");
        DevCmdsTransferStationActivity station =
                Robolectric.buildActivity(DevCmdsTransferStationActivity.class, toStation).setup().get();
        // The station starts the picker as soon as it is set up, passing the commands as a
        // serializable list of BLStdData.
        List<BLStdData> cmds = (List<BLStdData>) next(station).getSerializableExtra("INTENT_DATA");
        assertEquals(Arrays.asList("pwr"), cmds.get(0).getParams());
    }

    @Test
    public void capturedStepReachesThePickerAndRunsAfterItsDelay() throws Exception {
        // The picker is built first and kept as a controller, so the step can be delivered to the
        // running instance later with newIntent.
        ActivityController<SceneSelectDevListActivity> picker =
                Robolectric.buildActivity(SceneSelectDevListActivity.class).setup();

        Intent pageIntent = new Intent(RuntimeEnvironment.getApplication(), DeviceH5Activity.class);
        pageIntent.putExtra("INTENT_DEVICE", device);
        // A device page is opened for the device's module in the family.
        BLModuleInfo module = new BLModuleInfo();
        module.setFamilyId(MainApplication.currentFamilyInfo.getFamilyId());
        module.setDid(DID);
        module.setName("Plug");
        pageIntent.putExtra("INTENT_MODEL", module);
        // INTENT_ACTION names the picker as the step's destination, and the page passes it on to
        // the station.
        pageIntent.putExtra("INTENT_ACTION", SceneSelectDevListActivity.class.getName());
        DeviceH5Activity page = Robolectric.buildActivity(DeviceH5Activity.class, pageIntent).setup().get();
        BLIftttBridge bridge = new BLIftttBridge();
        bridge.privateInitialize("BLIftttBridge", new CordovaInterfaceImpl(page), null, new CordovaPreferences());
        JSONArray args = new JSONArray();
        // A single argument: a JSON string with the step's name and its commands. Here vals holds
        // the plain number 1.
        args.put("{\"name\":\"Turn on\",\"cmds\":[{\"params\":[\"pwr\"],\"vals\":[1]}]}");
        bridge.execute("saveSceneCmds", args, new CallbackContext("page", null));
        // saveSceneCmds finishes the device page once it has started the station.
        assertTrue(page.isFinishing());

        Intent toStation = next(page);
        assertEquals(DevCmdsTransferStationActivity.class.getName(), toStation.getComponent().getClassName());
        DevCmdsTransferStationActivity station =
                Robolectric.buildActivity(DevCmdsTransferStationActivity.class, toStation).setup().get();
        Intent toPicker = next(station);
        assertEquals(SceneSelectDevListActivity.class.getName(), toPicker.getComponent().getClassName());
        // The step's name is the device name, a space, then the step name: "Plug" + " " + "Turn
        // on".
        assertEquals("Plug Turn on", toPicker.getStringExtra("INTENT_NAME"));

        // Delivering the intent to the already-running picker makes it set RESULT_OK with the step
        // as INTENT_OBJECT.
        picker.newIntent(toPicker);
        assertEquals(Activity.RESULT_OK, shadowOf(picker.get()).getResultCode());
        BLModuleDevInfo step = (BLModuleDevInfo) shadowOf(picker.get()).getResultIntent()
                .getSerializableExtra("INTENT_OBJECT");
        assertEquals(DID, step.getDid());
        assertNull(step.getSdid());
        // The step's extend field holds the whole BLCutomSceneCmdItemInfo as JSON.
        BLCutomSceneCmdItemInfo item = JSON.parseObject(step.getExtend(), BLCutomSceneCmdItemInfo.class);
        assertEquals("Plug Turn on", item.getName());
        BLCustomSceneCmdParam cmd = item.getCmdParamList().get(0);
        assertEquals(Arrays.asList("pwr"), cmd.getParams());
        // The value is read through Number, so the check holds whichever numeric type the parsed
        // val has.
        assertEquals(1, ((Number) cmd.getVals().get(0).get(0).getVal()).intValue());

        // The scene editor's delay is kept with the step; running the scene waits it out.
        item.setDelay(600);
        step.setExtend(JSON.toJSONString(item));
        step.setId(1);
        List<BLModuleDevInfo> scene = new ArrayList<>();
        scene.add(step);
        // The scene run waits with SystemClock, whose time the host (Robolectric) keeps.
        long start = SystemClock.uptimeMillis();
        // Real time bounds the wait at 10 seconds, whatever SystemClock does.
        long realEnd = System.currentTimeMillis() + 10000;
        new BLSceneExecutAlert().executeScene(picker.get(), "Scene", scene, null, false);
        long sent = -1;
        while (System.currentTimeMillis() < realEnd) {
            shadowOf(Looper.getMainLooper()).idle();
            // Integer.valueOf(1).equals avoids a null dereference while pwr is still unset.
            if (Integer.valueOf(1).equals(store.device(DID).statusCopy().get("pwr"))) {
                sent = SystemClock.uptimeMillis() - start;
                break;
            }
            Thread.sleep(20);
        }
        assertTrue("the command reached the device", sent >= 0);
        // At least 600 ms of SystemClock time passed before the device showed pwr 1.
        assertTrue("sent only after the step's delay, took " + sent + " ms", sent >= 600);
    }
}
