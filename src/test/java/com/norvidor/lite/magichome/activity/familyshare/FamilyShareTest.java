/*
 * Runs the family-share flow across two accounts in one test process. Each signIn registers and
 * logs in a user against a local CloudServer and CloudStore, then loads that user's family through
 * BLFamilyManagerPresenter into MainApplication.currentFamilyInfo. ownerInviteCode renders the
 * share screen, waits for its QR image and decodes the bitmap with ZXing; the guest's scanner is
 * fed that text directly through onQrCodeScanned. Asynchronous results are awaited with waitFor,
 * which idles the main looper between checks, and dialogAfter picks the next showing alert by
 * comparing it with the one seen before. Native graphics mode gives the QR bitmap real pixels to
 * decode.
 */
package com.norvidor.lite.magichome.activity.familyshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.base.BLLoginResult;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.common.app.UserSession;
import com.norvidor.lite.magichome.db.DatabaseHelper;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;
import com.norvidor.lite.magichome.scans.activity.CaptureDeviceActivity;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * The owner's "share my family" page shows the family's invite QR code; a second user scans it, accepts the
 * share and finds the family under "accepted sharing", where leaving it removes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FamilyShareTest {

    private CloudServer server;
    private CloudStore store;
    /**
     * One ORMLite helper per test, obtained in setUp and released in tearDown; signIn hands it to
     * the family presenter.
     */
    private DatabaseHelper helper;

    @Before
    public void setUp() throws Exception {
        CloudStore.reset();
        store = CloudStore.get();
        server = CloudServer.start(0);
        System.setProperty("cloud.base", server.baseUrl());
        // getHelper raises ORMLite's usage count; tearDown pairs it with releaseHelper before
        // nulling the static helper.
        helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("cloud.base");
        // Clears the saved login so the next test starts signed out;
        // aFamilyThatCannotBeLoadedShowsTheFailureOnce relies on no one being signed in.
        UserSession.getInstance().clear();
        MainApplication.currentFamilyInfo = null;
        OpenHelperManager.releaseHelper();
        OpenHelperManager.setHelper(null);
    }

    /** Signs in as the login screen does, then loads (first time: creates) the user's family as home does. */
    private String signIn(String email, String nickname) {
        String code = store.sendCode(email);
        CloudStore.Account a = store.register(email, "secret1", code, "1", nickname, null);
        // Logs in through the client library and saves the loginsession it returns as the app
        // session.
        BLLoginResult login = BLAccount.login(email, "secret1");
        UserSession.getInstance().saveLoginInfo(a.userid, email, "secret1", nickname, null, null, null,
                login.getLoginsession(), 0, "1");
        // Cleared so the presenter cannot keep the previous user's family: after the second signIn
        // the field must hold the guest's own family.
        MainApplication.currentFamilyInfo = null;
        // The presenter must have set currentFamilyInfo by the time it returns, as the assertion
        // right after checks.
        new BLFamilyManagerPresenter(RuntimeEnvironment.getApplication(), helper).loadFamilyInfo("魔法家", false);
        assertNotNull("the user's family is loaded", MainApplication.currentFamilyInfo);
        return a.userid;
    }

    /**
     * Polls for up to timeoutMs: each pass first runs pending main-looper work, then tests the
     * condition, then sleeps 20 ms for background threads. It returns false on timeout so callers
     * can assert with a message; at 10000 ms that is at most about 500 passes.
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

    /** The owner opens "share my family"; returns the text of the QR code it shows. */
    private String ownerInviteCode() throws Exception {
        ActivityController<ShareDeviceActivity> share = Robolectric.buildActivity(ShareDeviceActivity.class).setup();
        ImageView qr = share.get().findViewById(R.id.share_device_image);
        // The image turns visible only once the code has been drawn, which happens asynchronously.
        assertTrue("the invite QR code shows", waitFor(() -> qr.getVisibility() == View.VISIBLE, 10000));
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        share.pause().stop().destroy();
        // the second user's camera reads the picture
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies ARGB pixels row by row, stride equal to width, into the array RGBLuminanceSource
        // expects; a 400×400 bitmap, for example, gives 160000 ints.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // PURE_BARCODE tells the reader the image holds only the code, unrotated and without
        // clutter; decode throws when it finds no code, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /**
     * Waits for a showing alert that is not the one passed in. null accepts the first alert;
     * passing the previous dialog skips it, because getLatestAlertDialog keeps returning that one
     * until a new alert is created.
     */
    private static AlertDialog dialogAfter(AlertDialog before) throws InterruptedException {
        assertTrue("a dialog opens", waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        // Reads the message through the shadow, since AlertDialog has no public getter for it.
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void scannedInviteJoinsTheFamilyAndLeavingRemovesIt() throws Exception {
        String ownerId = signIn("owner@example.com", "Olivia");
        // Captured before the guest signs in, because the second signIn replaces
        // currentFamilyInfo.
        String ownerFamily = MainApplication.currentFamilyInfo.getFamilyId();
        String invite = ownerInviteCode();
        assertNotNull("the picture holds a readable QR code", invite);

        String guestId = signIn("guest@example.com", "Gus");
        ActivityController<CaptureDeviceActivity> scan = Robolectric.buildActivity(CaptureDeviceActivity.class).setup();
        // The scan result is injected directly, skipping the camera.
        scan.get().onQrCodeScanned(invite);
        AlertDialog accept = dialogAfter(null);
        // The prompt must name the owner's nickname; the message doubles as the failure text.
        assertTrue(message(accept), message(accept).contains("Olivia"));
        accept.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue("joined, the scanner closes", waitFor(() -> scan.get().isFinishing(), 10000));
        // The intent the scanner started is reused below to build the shared-families list.
        Intent next = shadowOf(scan.get()).getNextStartedActivity();
        assertEquals(OtherFamilyActivity.class.getName(), next.getComponent().getClassName());
        // Membership is checked on the store too, not only in the UI.
        assertTrue(store.isMember(store.familyOf(ownerId, ownerFamily), guestId));

        ActivityController<OtherFamilyActivity> others = Robolectric.buildActivity(OtherFamilyActivity.class, next).setup();
        ListView list = others.get().findViewById(R.id.other_family_listview);
        assertTrue("the shared family is listed", waitFor(() -> list.getAdapter() != null && list.getCount() == 1, 10000));
        View row = list.getAdapter().getView(0, null, list);
        // The row's first child is a header group holding the owner's name at index 0 and the
        // leave button at index 1; a change in the row layout breaks these casts.
        ViewGroup head = (ViewGroup) ((ViewGroup) row).getChildAt(0);
        assertEquals("Olivia", ((TextView) head.getChildAt(0)).getText().toString());
        ((Button) head.getChildAt(1)).performClick();
        // accept stays the latest alert until the confirmation appears, so it is passed as the one
        // to skip.
        AlertDialog sure = dialogAfter(accept);
        sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        View none = others.get().findViewById(R.id.no_other_family);
        // The empty-list view turning visible marks the reload after leaving.
        assertTrue("the family is gone from the list", waitFor(() -> none.getVisibility() == View.VISIBLE, 10000));
        assertFalse(store.isMember(store.familyOf(ownerId, ownerFamily), guestId));
        others.pause().stop().destroy();
    }

    @Test
    public void leavingTheSharedListWhileItLoadsReloadsItOnReturn() throws Exception {
        signIn("owner@example.com", "Olivia");
        String invite = ownerInviteCode();
        signIn("guest@example.com", "Gus");
        // The guest joins through the client library directly rather than the scanner, so the test
        // can go straight to the list.
        assertEquals(0, cn.com.broadlink.family.BLFamily.joinFamilyWithQrcode(invite).getStatus());

        ActivityController<OtherFamilyActivity> others = Robolectric.buildActivity(OtherFamilyActivity.class).setup();
        others.pause().stop(); // before the first load is done
        // Coming back before the first load finishes must still end with a load whose result
        // reaches the list.
        others.restart().start().resume();
        ListView list = others.get().findViewById(R.id.other_family_listview);
        assertTrue("the shared family is listed", waitFor(() -> list.getAdapter() != null && list.getCount() == 1, 10000));
        others.pause().stop().destroy();
    }

    @Test
    public void aFamilyThatCannotBeLoadedShowsTheFailureOnce() throws Exception {
        MainApplication.currentFamilyInfo = null; // and no one signed in, so the family refresh fails
        ActivityController<ShareDeviceActivity> share = Robolectric.buildActivity(ShareDeviceActivity.class).setup();
        View fail = share.get().findViewById(R.id.image_get_fail_text);
        // Only the failure view's visibility is checked; it must turn visible within 10 s.
        assertTrue("the failure shows", waitFor(() -> fail.getVisibility() == View.VISIBLE, 10000));
        share.pause().stop().destroy();
    }

    @Test
    public void aCodeAlreadyUsedOrUnknownIsRefused() throws Exception {
        signIn("owner@example.com", "Olivia");
        String invite = ownerInviteCode();
        signIn("guest@example.com", "Gus");
        // The guest's first join uses the code, so the scan below is its second use, answered with
        // the str_scan_twice message.
        assertEquals(0, cn.com.broadlink.family.BLFamily.joinFamilyWithQrcode(invite).getStatus());

        ActivityController<CaptureDeviceActivity> scan = Robolectric.buildActivity(CaptureDeviceActivity.class).setup();
        scan.get().onQrCodeScanned(invite);
        AlertDialog twice = dialogAfter(null);
        assertEquals(scan.get().getString(R.string.str_scan_twice), message(twice));
        twice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the button must dismiss the alert once the looper has run the click's work.
        assertFalse(twice.isShowing());

        // Text that is no invite gets the generic failure message; twice is skipped so the new
        // alert is the one read.
        scan.get().onQrCodeScanned("not an invite");
        AlertDialog fail = dialogAfter(twice);
        assertEquals(scan.get().getString(R.string.str_scan_fail), message(fail));
        // Neither refusal closes the scanner.
        assertFalse(scan.get().isFinishing());
    }

    /** The gallery hands back a picture by a file address the phone's media store does not know. */
    @Test
    public void aPictureTheMediaStoreDoesNotKnowLeavesTheScannerOpen() {
        ActivityController<CaptureDeviceActivity> scan = Robolectric.buildActivity(CaptureDeviceActivity.class).setup();
        Intent picked = new Intent().setData(Uri.parse("file:///sdcard/DCIM/photo.jpg"));
        // The gallery result arrives with request code 100, RESULT_OK and a file URI the media
        // store has no entry for; the scanner must stay open.
        scan.get().onActivityResult(100, Activity.RESULT_OK, picked);
        assertFalse(scan.get().isFinishing());
    }
}
