/*
 * Drives FeedbackActivity against a CloudServer started for each test. setUp resets CloudStore,
 * starts the server and writes its address to the cloud.base property, registers an account, logs
 * in with BLAccount, saves that session in UserSession and sets a current family; tearDown undoes
 * each of these. The tests fill in the screen, click push, poll with waitFor for the success
 * toast, and then parse the last body that LegacyRoutes.feedback() recorded. The photo test
 * answers the camera and album screens itself: choosePhoto picks a sheet item and captures the
 * intent, and receiveResult hands back a result.
 */
package com.norvidor.lite.magichome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.base.BLLoginResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.common.app.UserSession;
import com.norvidor.lite.magichome.db.data.BLFamilyInfo;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;
import standin.cloud.routes.LegacyRoutes;
import standin.store.CloudStore;

/**
 * The feedback screen sends the user's text, contact and the phone's system information to the cloud, signed
 * with a request timestamp; a text under 10 characters is refused on the phone. A photo comes from the camera or the
 * album and is uploaded with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen decodes the photo it shows
public class FeedbackTest {

    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server.
     */
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        CloudStore.reset();
        CloudStore store = CloudStore.get();
        server = CloudServer.start(0);
        // Cleared again in tearDown so the address does not reach other test classes.
        System.setProperty("cloud.base", server.baseUrl());
        // register takes the code that sendCode issued for the same address.
        String code = store.sendCode("user@example.com");
        CloudStore.Account a = store.register("user@example.com", "secret1", code, "1", "User", null);
        // The login session saved below is the one returned here, not one opened directly in the
        // store.
        BLLoginResult login = BLAccount.login("user@example.com", "secret1");
        UserSession.getInstance().saveLoginInfo(a.userid, "user@example.com", "secret1", "User", null, null, null,
                login.getLoginsession(), 0, "1");
        // The screen reads the current family; its id is that of a family the store created for
        // this account.
        MainApplication.currentFamilyInfo = new BLFamilyInfo();
        MainApplication.currentFamilyInfo.setFamilyId(store.createFamily(a.userid, "Home").familyId);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("cloud.base");
        UserSession.getInstance().clear();
        MainApplication.currentFamilyInfo = null;
        OpenHelperManager.setHelper(null);
    }

    /**
     * Same polling as elsewhere: idle the main looper, test, sleep 20 ms, give up with false after
     * timeoutMs.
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

    @Test
    public void feedbackTextReachesTheCloud() throws Exception {
        ActivityController<FeedbackActivity> screen = Robolectric.buildActivity(FeedbackActivity.class).setup();
        FeedbackActivity activity = screen.get();
        EditText text = activity.findViewById(R.id.edit_text);
        // LegacyRoutes.feedback() keeps every body it received, so the count is taken first and
        // the later check compares against it.
        int sentBefore = LegacyRoutes.feedback().size();

        // "Too short" has 9 characters, one under the 10 the screen requires, so only the refusal
        // toast should follow.
        text.setText("Too short");
        activity.findViewById(R.id.push).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.str_feedback_text_less), ShadowToast.getTextOfLatestToast());

        // Advances the looper's clock by one second before the next click; the same advance
        // precedes later clicks in the photo test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // This text has 34 characters, well over the minimum of 10.
        text.setText("The plug goes offline every night.");
        ((EditText) activity.findViewById(R.id.edit_phone)).setText("555 0100");
        activity.findViewById(R.id.push).performClick();
        // The send finishes off the click, so the success toast is polled for up to 10 s.
        assertTrue("the feedback is sent", waitFor(() -> activity.getString(R.string.str_feedback_push_success)
                .equals(ShadowToast.getTextOfLatestToast()), 10000));

        List<String> sent = LegacyRoutes.feedback();
        // Exactly one more body than before proves the refused short text sent nothing.
        assertEquals("only the long text went out", sentBefore + 1, sent.size());
        JSONObject body = JSON.parseObject(sent.get(sent.size() - 1));
        assertEquals("The plug goes offline every night.", body.getString("content"));
        assertEquals("555 0100", body.getString("contact"));
        // The message argument prints the whole systemInfo if "app 2.2.7" is not in it.
        assertTrue(body.getString("systemInfo"), body.getString("systemInfo").contains("app 2.2.7"));
        screen.pause().stop().destroy();
    }

    /** Chooses the photo action sheet's item and returns the screen the feedback screen started for its result. */
    private static Intent choosePhoto(FeedbackActivity activity, int item) {
        activity.findViewById(R.id.photo_view).performClick();
        AlertDialog sheet = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position and id are both the item index; the tests use 0 for the camera and 1 for the
        // album.
        sheet.getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
        // The screen starts these for a result, so the intent is taken from the for-result record.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void photoFromCameraAndAlbumIsSent() throws Exception {
        // Granting these up front lets each choice go straight to the camera or album screen, with
        // no permission question in between.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<FeedbackActivity> screen = Robolectric.buildActivity(FeedbackActivity.class).setup();
        FeedbackActivity activity = screen.get();
        TextView count = activity.findViewById(R.id.photo_number);
        // A real PNG, since native graphics mode lets the screen decode the photo it shows.
        byte[] picture = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/mipmap-mdpi/user_default_pc.png"));

        // the camera writes its picture where the screen asked (its FileProvider address)
        Intent camera = choosePhoto(activity, 0);
        // EXTRA_OUTPUT holds the address where the screen expects the picture; the test writes the
        // bytes there before answering RESULT_OK, as a camera app would.
        try (java.io.OutputStream out = activity.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(picture);
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(activity.getString(R.string.str_feedback_1_photo), count.getText().toString());
        // Removing the camera photo makes the album's photo the only one when the count is checked
        // again.
        activity.findViewById(R.id.photo_delete_view).performClick();
        // a camera left without a picture: the album's picture below is the one sent
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A cancelled camera must add no photo; the single imageSlot checked at the end depends on
        // this.
        shadowOf(activity).receiveResult(choosePhoto(activity, 0), Activity.RESULT_CANCELED, null);

        // the album hands over its picture's media address, which the screen resolves to the file
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent album = choosePhoto(activity, 1);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.png");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The row and the bytes written into it make the returned content address resolve to a
        // real image.
        Uri picked = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        try (java.io.OutputStream out = activity.getContentResolver().openOutputStream(picked)) {
            out.write(picture);
        }
        // The album's answer carries only the content address, in the intent's data.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(activity.getString(R.string.str_feedback_1_photo), count.getText().toString());

        ((EditText) activity.findViewById(R.id.edit_text)).setText("The plug goes offline every night.");
        activity.findViewById(R.id.push).performClick();
        assertTrue("the feedback is sent", waitFor(() -> activity.getString(R.string.str_feedback_push_success)
                .equals(ShadowToast.getTextOfLatestToast()), 10000));
        List<String> sent = LegacyRoutes.feedback();
        // Two camera attempts and one album pick must still give exactly one uploaded picture.
        assertEquals("one picture uploaded", 1, JSON.parseObject(sent.get(sent.size() - 1)).getJSONArray("imageSlots").size());
        screen.pause().stop().destroy();
    }
}
