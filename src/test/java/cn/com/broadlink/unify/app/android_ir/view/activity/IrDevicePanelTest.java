/*
 * Checks a stored IR remote's panel with Robolectric. setUp writes one TV remote with only a power
 * code into the app database under family f1, which is also made the current family.
 * IrDeviceLinkActivity turns the remote into a panel intent and finishes; the panel is then built
 * from that intent and driven through sendKey and its title-bar popup menu, with results read from
 * the shadows. The second test reuses the same record as an air conditioner and drives the home
 * list's card switch, recording transmissions through IrDeviceAddTest.ShadowIr.
 */
package cn.com.broadlink.unify.app.android_ir.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.ui.BLBaseApplication;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.unify.UnifyApplication;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.fragment.main.HomepageIrDevFragment;
import cn.com.broadlink.unify.libs.ircode.db.DBIRCodeHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRCodeFunctionInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A stored phone IR remote opens (route /ir/device) on the panel of its appliance type; a key
 * sends the remote's code of that function, and the title bar's menu leads to its name and its info.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BLBaseApplication.class)
public class IrDevicePanelTest {

    private IRDeviceInfo tv;

    @Before
    public void setUp() throws Exception {
        // Uses the same family id as the remote, so the remote belongs to the current family.
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo("f1", "Home", null, null, null));
        tv = new IRDeviceInfo();
        tv.setId("ir-tv");
        tv.setFamilyId("f1");
        tv.setName("Living room TV");
        tv.setType(1);
        tv.setBrand("Acme");
        tv.setIrId("tv-102");
        tv.setIrSource("BroadLink");
        IRCodeFunctionInfo power = new IRCodeFunctionInfo();
        power.setFunction("power");
        power.setCode("38000,9000,4500,560,560");
        // Stored with only a power key, so every other function on this remote has no code.
        new DBIRCodeHelper().insertIrDevice(tv, Arrays.asList(power), null);
    }

    @After
    public void tearDown() {
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
        OpenHelperManager.setHelper(null);
    }

    @Test
    public void remoteOpensOnItsPanelSendsItsKeysAndShowsItsInfo() throws Exception {
        IrDeviceLinkActivity link = Robolectric.buildActivity(IrDeviceLinkActivity.class,
                new Intent().putExtra("deviceInfo", tv)).setup().get();
        Intent panelIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TvMainActivity.class.getName(), panelIntent.getComponent().getClassName());
        // Type 1 is passed on to the panel, which selects the TV panel.
        assertEquals(1, panelIntent.getIntExtra("INTENT_DEVICE_TYPE", 0));
        assertTrue(link.isFinishing());

        TvMainActivity panel = Robolectric.buildActivity(TvMainActivity.class, panelIntent).setup().get();
        assertEquals("Living room TV", panel.getTitle().toString());
        // "mute" has no code on this remote; "power" has one, but this phone has no IR emitter.
        assertFalse(panel.sendKey("mute"));
        // Each refusal shows a toast, and reading the latest toast ties each false result to its
        // reason.
        assertEquals(BLMultiResourceFactory.text(R.string.common_ir_key_no_code), ShadowToast.getTextOfLatestToast());
        assertFalse(panel.sendKey("power"));
        assertEquals(BLMultiResourceFactory.text(R.string.common_ir_phone_no_emitter), ShadowToast.getTextOfLatestToast());

        // The title bar's menu: the remote's info, its name, its icon.
        ((android.view.ViewGroup) panel.findViewById(R.id.title_bar_right)).getChildAt(0).performClick();
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
        Intent rename = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddDeviceSetNameActivity.class.getName(), rename.getComponent().getClassName());
        assertTrue(rename.getBooleanExtra("INTENT_RENAME", false));
        tv.setName("Bedroom TV");
        new DBIRCodeHelper().updateIrDevice(tv);
        // The rename screen's work is done by hand here: the new name is written to the database
        // and an OK result is delivered, after which the panel rereads its title.
        shadowOf(panel).receiveResult(rename, Activity.RESULT_OK, null);
        assertEquals("Bedroom TV", panel.getTitle().toString());

        Thread.sleep(600); // a title-bar button answers one tap in 500 ms
        ((android.view.ViewGroup) panel.findViewById(R.id.title_bar_right)).getChildAt(0).performClick();
        // Item 0 of the same menu opens the remote's info screen.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        Intent infoIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IrDeviceInfoActivity.class.getName(), infoIntent.getComponent().getClassName());
        IrDeviceInfoActivity info = Robolectric.buildActivity(IrDeviceInfoActivity.class, infoIntent).setup().get();
        // The info screen shows the code-set id, and shows the stored source as the
        // official-library label rather than the raw value.
        assertEquals("tv-102", ((BLSingleItemView) info.findViewById(R.id.siv_device_ir_id)).getValue());
        assertEquals(BLMultiResourceFactory.text(R.string.common_ir_official_library),
                ((BLSingleItemView) info.findViewById(R.id.siv_device_ir_source)).getValue());
        // The copy row holds its label, so a tap on the label copies.
        assertEquals(info.findViewById(R.id.fl_device_info_copy), info.findViewById(R.id.tv_device_info_copy).getParent());
    }

    /** The home list's card switch of a fresh air conditioner remote: "on" (the card on), then "off". */
    @Test
    @Config(application = UnifyApplication.class, shadows = IrDeviceAddTest.ShadowIr.class)
    public void acCardSwitchTurnsAFreshRemoteOnThenOff() {
        // The TV record is removed and the same object is reused with a new id and type 3, so the
        // home list holds only the air conditioner remote.
        new DBIRCodeHelper().deleteIrDevice(tv.getId());
        tv.setId("ir-ac");
        tv.setType(3);
        IRCodeFunctionInfo on = new IRCodeFunctionInfo();
        on.setFunction("on");
        on.setCode("38000,4400,550");
        IRCodeFunctionInfo off = new IRCodeFunctionInfo();
        off.setFunction("off");
        off.setCode("38000,4400,1600");
        // Only "on" and "off" codes are stored; each switch tap must send one of them.
        new DBIRCodeHelper().insertIrDevice(tv, Arrays.asList(on, off), null);
        IrDeviceAddTest.ShadowIr.SENT.clear();
        HomepageIrDevFragment list = new HomepageIrDevFragment();
        // A plain FragmentActivity hosts the home list, and commitNow attaches the fragment at
        // once so its list exists.
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager()
                .beginTransaction().add(android.R.id.content, list).commitNow();
        // pwr counts down from 1 to 0: the first tap should leave the card tagged on (1), and the
        // second off (0).
        for (int pwr = 1; pwr >= 0; pwr--) {
            // Idling before the tap lets the list draw its rows, and idling after lets the new
            // state show.
            ShadowLooper.idleMainLooper();
            list.mLvDeviceList.getChildAt(0).findViewById(R.id.ll_device_state).performClick();
            ShadowLooper.idleMainLooper();
            // The row is fetched again after the tap, so the tag read is the one now shown.
            View card = list.mLvDeviceList.getChildAt(0).findViewById(R.id.ll_device_state);
            assertEquals(pwr, card.getTag());
        }
        // The "on" code went out first, then "off"; each recording splits the carrier from the
        // rest of the pulses.
        assertEquals(Arrays.asList("38000 [4400, 550]", "38000 [4400, 1600]"), IrDeviceAddTest.ShadowIr.SENT);
    }
}
