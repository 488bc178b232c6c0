/*
 * Builds several screens under Robolectric and checks that what the user can tap is labelled.
 * assertTapTargetsLabelled idles the looper and then walks the tree under R.id.body through
 * assertLabelled, which checks each visible clickable view for a positive height and for text
 * gathered by text(). Some tests also check particular content: the device name and delete
 * question in the device settings, and the intent a scene type opens. tearDown clears the static
 * current family and the ORMLite helper because the device-settings test sets the family.
 */
package com.norvidor.lite.magichome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.config.APConfigLocalWifiActivity;
import com.norvidor.lite.magichome.activity.config.APConfigNoWifiActivity;
import com.norvidor.lite.magichome.activity.config.APConfigWifiPwdActivity;
import com.norvidor.lite.magichome.activity.config.Connect_wifi;
import com.norvidor.lite.magichome.activity.device.CommonModuleMoreActivity;
import com.norvidor.lite.magichome.activity.scene.ChooseOnOffDeviceActivity;
import com.norvidor.lite.magichome.activity.scene.SelectAddSceneActivity;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * What the user taps on the Wi-Fi pages, the device settings, the scene types, About and the
 * voice services shows its label (and has a height to be tapped); the device settings' delete question.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class LegacyLabelsTest {

    @After
    public void tearDown() {
        MainApplication.currentFamilyInfo = null;
        OpenHelperManager.setHelper(null);
    }

    /** Each shown view of the screen's body that takes taps, bar text fields, has a height and a text. */
    private static void assertTapTargetsLabelled(Activity screen) {
        // Runs posted work first, so the heights and texts read are those after setup has settled.
        shadowOf(Looper.getMainLooper()).idle();
        assertLabelled(screen.findViewById(R.id.body));
    }

    private static void assertLabelled(View v) {
        // A hidden or gone view is skipped together with its children; an EditText is skipped
        // because an empty field has no text yet is still tappable.
        if (v.getVisibility() != View.VISIBLE || v instanceof EditText) {
            return;
        }
        // Only views with click listeners are checked, but every visible container is still
        // descended into.
        if (v.hasOnClickListeners()) {
            // getResourceEntryName throws for a view without an id, so each clickable view checked
            // here must have one.
            String name = v.getResources().getResourceEntryName(v.getId());
            assertTrue(name + " has a height", v.getHeight() > 0);
            // Text is collected from the whole subtree, so a clickable row passes if any visible
            // child TextView has a label.
            assertFalse(name + " shows a text", text(v).isEmpty());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                assertLabelled(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /**
     * Visible text of a view, depth first: a TextView (buttons included) gives only its own text,
     * and a group joins its children's, so a row showing "Name" and "Bedroom" yields
     * "NameBedroom".
     */
    private static String text(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all.append(text(((ViewGroup) v).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void wifiPagesNameTheirButtons() {
        assertTapTargetsLabelled(Robolectric.buildActivity(Connect_wifi.class).setup().get());
        // The password page is opened with the SSID extra it reads.
        Intent pwd = new Intent(RuntimeEnvironment.getApplication(), APConfigWifiPwdActivity.class)
                .putExtra("INTENT_WIFI_SSID", "HomeWifi");
        assertTapTargetsLabelled(Robolectric.buildActivity(APConfigWifiPwdActivity.class, pwd).setup().get());
        // the home Wi-Fi list's two links ("Wi-Fi not in the list", try again) and the help page they open
        ActivityController<APConfigLocalWifiActivity> list = Robolectric.buildActivity(APConfigLocalWifiActivity.class).setup();
        assertTapTargetsLabelled(list.get());
        list.destroy();
        Activity help = Robolectric.buildActivity(APConfigNoWifiActivity.class).setup().get();
        // The help page is checked only for some visible text, not for tap targets.
        assertFalse("the help page shows its text", text(help.findViewById(R.id.body)).isEmpty());
    }

    @Test
    public void deviceSettingsRowsAreLabelled() {
        BLDeviceInfo device = new BLDeviceInfo();
        // The module uses the same did, and its family id matches the current family's id set
        // below.
        device.setDid("00000000000000000000b4430dce73f2");
        device.setPid("000000000000000000000000a3750000");
        BLModuleInfo module = new BLModuleInfo();
        module.setDid(device.getDid());
        module.setName("Bedroom light");
        module.setRoomId("room-1");
        module.setFamilyId("family-1");
        MainApplication.currentFamilyInfo = new com.norvidor.lite.magichome.db.data.BLFamilyInfo();
        MainApplication.currentFamilyInfo.setFamilyId("family-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonModuleMoreActivity.class)
                .putExtra("INTENT_DEVICE", device).putExtra("INTENT_MODEL", module);
        // The screen gets the device and the module as the extras INTENT_DEVICE and INTENT_MODEL.
        Activity more = Robolectric.buildActivity(CommonModuleMoreActivity.class, intent).setup().get();
        assertTapTargetsLabelled(more);
        assertEquals("Bedroom light", ((TextView) more.findViewById(R.id.device_name)).getText().toString());

        // Delete asks about this device, not a gateway (a light has no sub-devices).
        more.findViewById(R.id.delete_device).performClick();
        // Reads the message of the dialog that the delete click opened.
        String question = shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // Lower-casing makes "Gateway" in any letter case fail too.
        assertFalse(question, question.toLowerCase().contains("gateway"));
    }

    @Test
    public void aboutAndVoiceRowsHoldTheirLabels() {
        assertTapTargetsLabelled(Robolectric.buildActivity(AboutActivity.class).setup().get());
        assertTapTargetsLabelled(Robolectric.buildActivity(AppInformationActivity.class).setup().get());
        assertTapTargetsLabelled(Robolectric.buildActivity(VoiceServiceActivity.class).setup().get());
    }

    @Test
    public void sceneTypesAreListedAndOpenTheirScreens() {
        // The scene-type screen needs no extras.
        Activity types = Robolectric.buildActivity(SelectAddSceneActivity.class).setup().get();
        assertTapTargetsLabelled(types);
        types.findViewById(R.id.on_layout).performClick();
        Intent next = shadowOf(types).getNextStartedActivity();
        assertEquals(ChooseOnOffDeviceActivity.class.getName(), next.getComponent().getClassName());
        // The default false means a missing "type" extra fails the check as well.
        assertTrue(next.getBooleanExtra("type", false));
    }
}
