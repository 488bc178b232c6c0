/*
 * setUp makes "family-1" current and writes one room and one endpoint into the local database
 * under a temporary BASE_PATH, linking the endpoint to the room. Tests call
 * BLJSBridgeContainer.exec with an action name and a JSONArray of arguments; its boolean says
 * whether the action was served. Answers for the page arrive through INativePageCallbacker.onBack
 * and pile up in answers in call order, so tests index them by call sequence. Actions aimed at the
 * screen call the IDeviceH5JsBridger passed in.
 */
package cn.com.broadlink.unify.libs.h5_bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.DBRoomHelper;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.h5_bridge.tools.BLJSBridgeContainer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A device page's calls through BLJSBridgeContainer: device and room questions are answered
 * from the cached devices and rooms, page requests reach the screen showing the page, and an
 * action no handler serves is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BLJSBridgeContainerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit builds a new instance per test, so the container and answers start empty each time.
     */
    private final BLJSBridgeContainer container = new BLJSBridgeContainer();
    private final List<String> answers = new ArrayList<>();
    private final INativePageCallbacker callbacker = new INativePageCallbacker() {
        @Override
        public void onBack(String result) {
            answers.add(result);
        }
    };

    @Before
    public void setUp() throws Exception {
        BLAppUtils.init(RuntimeEnvironment.getApplication());
        // Pointing BASE_PATH at the rule's folder keeps whatever is stored under it inside a
        // folder that is removed after each test.
        BLSettings.BASE_PATH = folder.getRoot().getPath();
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo("family-1", "Home", null, null, null));
        BLRoomInfo kitchen = new BLRoomInfo();
        kitchen.setRoomid("room-1");
        kitchen.setFamilyid("family-1");
        kitchen.setName("Kitchen");
        // The endpoint below uses roomId "room-1", which is what lets getDeviceRoom find this
        // Kitchen.
        new DBRoomHelper(AppDBHelper.class).updateRoomList("family-1", new ArrayList<>(Arrays.asList(kitchen)));
        BLEndpointInfo lamp = new BLEndpointInfo();
        lamp.setEndpointId("dev-1");
        lamp.setFriendlyName("Lamp");
        lamp.setRoomId("room-1");
        new DBEndpointHelper(AppDBHelper.class).insert("family-1", lamp);
    }

    @After
    public void tearDown() {
        OpenHelperManager.setHelper(null);
    }

    /**
     * Wraps the arguments in a JSONArray; page may be null when an action needs no screen.
     */
    private boolean call(IDeviceH5JsBridger page, String action, Object... args) {
        return container.exec(RuntimeEnvironment.getApplication(), page, action, new JSONArray(Arrays.asList(args)), callbacker);
    }

    @Test
    public void deviceAndRoomCallsAreAnsweredFromTheCache() {
        assertTrue(call(null, "deviceinfo", "dev-1"));
        // The answer is the cached endpoint as JSON, read back by its friendlyName.
        assertEquals("Lamp", JSON.parseObject(answers.get(0)).getString("friendlyName"));

        assertTrue(call(null, "getDeviceRoom", "dev-1"));
        assertEquals("Kitchen", JSON.parseObject(answers.get(1)).getString("name"));

        // "w" stores the JSON text for dev-1; the write also answers, since the read's answer
        // lands at index 3.
        assertTrue(call(null, "h5PrivateData", "w", "dev-1", "{\"mode\":2}"));
        assertTrue(call(null, "h5PrivateData", "r", "dev-1"));
        // "r" returns exactly the stored text.
        assertEquals("{\"mode\":2}", answers.get(3));
    }

    @Test
    public void pageRequestsReachTheScreenAndUnservedActionsAreRefused() {
        final List<String> seen = new ArrayList<>();
        // Only the callbacks these actions reach record anything; the two getters are never needed
        // here.
        IDeviceH5JsBridger page = new IDeviceH5JsBridger() {
            @Override
            public BLEndpointInfo endpointInfo() {
                return null;
            }

            @Override
            public String deviceH5BasePath() {
                return null;
            }

            @Override
            public void deviceIftttParamSelected(String triggerParam) {
                seen.add("param " + triggerParam);
            }

            @Override
            public void deviceIftttTriggerSelected(String actionParam) {
                seen.add("trigger " + actionParam);
            }

            @Override
            public void devicePropertyPage() {
                seen.add("property");
            }
        };

        // The argument reaches the screen unchanged as a string.
        assertTrue(call(page, "deviceIftttTriggerSelected", "{\"ikey\":\"pwr\"}"));
        assertTrue(call(page, "openDevicePropertyPage"));
        // Only two entries: no call went to deviceIftttParamSelected.
        assertEquals(Arrays.asList("trigger {\"ikey\":\"pwr\"}", "property"), seen);

        // Without a screen, or for an action no handler knows, the call is not served.
        assertFalse(call(null, "openDevicePropertyPage"));
        assertFalse(call(page, "noSuchAction"));
        // Actions aimed at the screen, and refused calls, send nothing through onBack.
        assertTrue(answers.isEmpty());
    }
}
