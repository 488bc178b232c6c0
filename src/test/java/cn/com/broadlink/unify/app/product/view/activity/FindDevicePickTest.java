/*
 * Robolectric tests of the screens where a found device is picked: the nearby list, the smart
 * config list, the home choice and the room choice. setUp starts a local CloudServer, registers an
 * owner with two families, Home as the current one and Cottage holding one room, loads the family
 * list once, seeds one plug on the network and caches its product detail. Each test passes found
 * devices as intent extras, clicks list rows and reads the next started intent to check which
 * screen opened and what device, product and family it carries.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.IProductService;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductDetail;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * Devices found nearby (or by smart config) are listed; the one the user picks goes on
 * to the home and room choice with its product.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ProductTestApp.class)
public class FindDevicePickTest {

    /**
     * The plug's did and the product id it is registered with; the product's detail is cached in
     * setUp.
     */
    private static final String PLUG = "00000000000000000000b4430dce7401";
    private static final String PID = "0000000000000000000000000c750000";

    private CloudServer server;
    private CloudStore store;
    private CloudStore.Family home;
    /**
     * Only Cottage gets a room, so the room list after choosing it has exactly one row.
     */
    private CloudStore.Family cottage;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        BLAppUtils.init(app);
        BLAccountCacheHelper.clean();
        // Points the product catalogue at the test resource file before the store and server are
        // set up.
        System.setProperty("standin.products", "src/test/resources/standin/products.txt");
        CloudStore.reset();
        store = CloudStore.get();
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        BLLet.init(app);
        BLLet.Controller.removeAllDevice();
        CloudStore.Account owner = store.register("owner@example.com", "secret1", store.sendCode("owner@example.com"), null, "owner", null);
        BLAccountCacheHelper.saveUserInfo(owner.userid, store.openSession(owner.userid).loginsession, owner.account, owner.nickname, null);
        home = store.createFamily(owner.userid, "Home");
        cottage = store.createFamily(owner.userid, "Cottage");
        store.addRoom(cottage, "Kitchen", 0, 0);
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(home.familyId, "Home", "1", null, null));
        // Loads the family list once, waiting for the result, before any screen is opened.
        new BLFamilyDataManager().familyList().blockingFirst();
        CloudStore.Device d = new CloudStore.Device();
        d.did = PLUG;
        d.mac = PLUG.substring(20);
        d.pid = PID;
        d.name = "plug";
        d.type = 1;
        // Given a LAN address so the plug is found by the SDK's probe, which plug() reads.
        d.lanaddr = "192.168.1.20";
        store.addDevice(d);
        ParamGetProductDetail param = new ParamGetProductDetail();
        param.setPid(PID);
        // The plug's product detail is fetched from the server and cached, so the pick screens can
        // hand it on as mProductInfo.
        ProductDataCacheProvider.getInstance().cacheProductInfo(
                IProductService.Creater.newService().productDetail(param).blockingFirst().getProductinfo());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        server.stop();
        System.clearProperty("cloud.base");
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
        // Clears ORMLite's static helper so the next test does not keep this one's database
        // helper.
        OpenHelperManager.setHelper(null);
    }

    /**
     * Fails the test at once with an AssertionError when the plug is not in the SDK's probe list.
     */
    private static BLDNADevice plug() {
        for (BLDNADevice d : BLLet.Controller.probeList()) {
            if (PLUG.equals(d.getDid())) {
                return d;
            }
        }
        throw new AssertionError("plug not on the network");
    }

    /**
     * Consumes one started intent and checks its target class, so calls must follow the order in
     * which screens open.
     */
    private static Intent next(Class<? extends Activity> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen opened, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Measures and lays out the list so view holders exist, clicks the row at position and idles
     * the main looper so the click's work has run.
     */
    private static void tapRow(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pickedNearbyDeviceGoesToTheChosenHomesRooms() {
        ArrayList<Parcelable> found = new ArrayList<>();
        found.add(plug());
        FindDeviceListActivity list = Robolectric.buildActivity(FindDeviceListActivity.class,
                new Intent().putParcelableArrayListExtra("INTENT_ARRAY", found).putExtra("type", 1)).setup().get();
        // Next stays hidden until a device row is selected.
        assertEquals(View.GONE, list.findViewById(R.id.btn_next).getVisibility());
        tapRow(list, R.id.device_listview, 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.btn_next).getVisibility());
        list.findViewById(R.id.btn_next).performClick();
        // The picked device and its cached product go on to the home choice.
        Intent chooseHome = next(FindDeviceChooseHomeActivity.class);
        assertEquals(PLUG, ((BLDNADevice) chooseHome.getParcelableExtra("INTENT_DEVICE")).getDid());
        assertEquals(PID, ((BLProductInfo) chooseHome.getParcelableExtra("mProductInfo")).getPid());

        FindDeviceChooseHomeActivity homes = Robolectric.buildActivity(FindDeviceChooseHomeActivity.class, chooseHome).setup().get();
        // Row 1 is expected to be Cottage, as the family id check below shows.
        tapRow(homes, R.id.rv_family, 1);
        Intent chooseRoom = next(FindDeviceChooseRoomActivity.class);
        assertEquals(cottage.familyId, ((BLFamilyInfo) chooseRoom.getParcelableExtra("INTENT_FAMILY")).getFamilyId());

        FindDeviceChooseRoomActivity rooms = Robolectric.buildActivity(FindDeviceChooseRoomActivity.class, chooseRoom).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView roomList = rooms.findViewById(R.id.rv_room);
        // Cottage's single room, Kitchen.
        assertEquals(1, roomList.getAdapter().getItemCount());
        tapRow(rooms, R.id.rv_room, 0);
        Intent naming = next(FindDeviceSetNameActivity.class);
        // The name screen receives both the device and the family chosen on the home screen.
        assertEquals(PLUG, ((BLDNADevice) naming.getParcelableExtra("INTENT_DEVICE")).getDid());
        assertEquals(cottage.familyId, ((BLFamilyInfo) naming.getParcelableExtra("INTENT_FAMILY")).getFamilyId());
    }

    @Test
    public void ignoringADeviceAboveTheChosenOneKeepsTheChoice() {
        // A second found device built by hand; it is never on the network, only in the list.
        BLDNADevice other = new BLDNADevice();
        other.setDid("00000000000000000000b4430dce7499");
        other.setPid(PID);
        ArrayList<Parcelable> found = new ArrayList<>();
        found.add(other);
        found.add(plug());
        FindDeviceListActivity list = Robolectric.buildActivity(FindDeviceListActivity.class,
                new Intent().putParcelableArrayListExtra("INTENT_ARRAY", found)).setup().get();
        // The plug at row 1 is selected first, then the device above it is long-clicked and
        // ignored through the dialog's yes button.
        tapRow(list, R.id.device_listview, 1);
        ((RecyclerView) list.findViewById(R.id.device_listview)).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(cn.com.broadlink.uiwidget.R.id.dialog_yes).performClick();
        list.findViewById(R.id.btn_next).performClick();
        // After the row above is removed, Next still sends the plug, not whatever now sits at the
        // chosen position.
        assertEquals(PLUG, ((BLDNADevice) next(FindDeviceChooseHomeActivity.class).getParcelableExtra("INTENT_DEVICE")).getDid());
    }

    @Test
    public void smartConfigListShowsKnownProductsAndAddsTheSelectedOne() {
        ArrayList<BLDNADevice> configured = new ArrayList<>();
        configured.add(plug());
        BLWifiInfo wifi = new BLWifiInfo();
        wifi.setSsid("HomeNet");
        wifi.setPassword("pw123456");
        ConfigDeviceListActivity list = Robolectric.buildActivity(ConfigDeviceListActivity.class,
                new Intent().putExtra("INTENT_WIFI", wifi).putParcelableArrayListExtra("INTENT_DEVICE", configured)).setup().get();
        ShadowLooper.idleMainLooper();
        View nextButton = list.findViewById(R.id.btn_next);
        // Next is disabled, not hidden, until a row is selected.
        assertTrue(!nextButton.isEnabled());
        tapRow(list, R.id.rv_device, 0);
        assertTrue(nextButton.isEnabled());
        nextButton.performClick();
        // From the smart config list the device goes straight to the room choice, with no home
        // choice screen.
        Intent chooseRoom = next(FindDeviceChooseRoomActivity.class);
        assertEquals(PLUG, ((BLDNADevice) chooseRoom.getParcelableExtra("INTENT_DEVICE")).getDid());
        assertEquals(PID, ((BLProductInfo) chooseRoom.getParcelableExtra("mProductInfo")).getPid());
    }
}
