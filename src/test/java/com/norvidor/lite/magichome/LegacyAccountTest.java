/*
 * Drives the login, profile and sign-up screens through Robolectric against accounts held in
 * CloudStore. setUp resets the store and registers one account with the password "secret1".
 * tearDown clears UserSession, the current family and the ORMLite helper, which are shared
 * statics, so that each test starts clean. Screen changes are observed through
 * LegacyStartTest.waitForNextActivity, and a null result is read as staying on the current screen.
 * Only the avatar test starts a CloudServer, and it does so after the crop step.
 */
package com.norvidor.lite.magichome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import android.app.Activity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.app.BLUserInfoUint;
import com.norvidor.lite.magichome.common.app.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * Logging in through the login screen against the stand-in accounts, sign-up through the
 * privacy page, the session the phone keeps (encrypted) and forgets on logout, and the password
 * rules of sign-up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class LegacyAccountTest {

    /**
     * The registered account; its userid is compared with what the phone stores.
     */
    private CloudStore.Account me;

    @Before
    public void setUp() {
        CloudStore.reset();
        MainApplication.currentFamilyInfo = null;
        CloudStore store = CloudStore.get();
        me = store.register("me@example.com", "secret1", store.sendCode("me@example.com"), null, "me", null);
    }

    @After
    public void tearDown() {
        UserSession.getInstance().clear();
        MainApplication.currentFamilyInfo = null;
        // Dropping the helper makes the next test build its own database helper.
        OpenHelperManager.setHelper(null);
    }

    /**
     * Builds the login screen named by LegacyStartTest, fills in both fields, taps login and
     * returns the next started activity within five seconds.
     */
    private static Intent login(String account, String password) throws InterruptedException {
        Activity screen = Robolectric.buildActivity(LegacyStartTest.screen(LegacyStartTest.LOGIN)).setup().get();
        ((EditText) screen.findViewById(R.id.account_edit)).setText(account);
        ((EditText) screen.findViewById(R.id.password_edit)).setText(password);
        screen.findViewById(R.id.btn_login).performClick();
        return LegacyStartTest.waitForNextActivity(5000);
    }

    @Test
    public void wrongPasswordStaysOnLogin() throws Exception {
        // No next activity means the login screen stayed.
        assertNull(login("me@example.com", "wrong-pass"));
        assertNotNull("the cloud's refusal is shown", ShadowToast.getTextOfLatestToast());
        assertNull(UserSession.getInstance().getUserId());
        assertNull(MainApplication.currentFamilyInfo);
    }

    @Test
    public void loginKeepsTheSessionEncryptedUntilLogout() throws Exception {
        Intent next = login("me@example.com", "secret1");
        assertNotNull(next);
        assertEquals(LegacyStartTest.HOME, next.getComponent().getClassName());
        assertNotNull("the family is created for a new user", MainApplication.currentFamilyInfo);

        Context app = RuntimeEnvironment.getApplication();
        // The stored value must differ from the plain userid, while a fresh BLUserInfoUint reads
        // it back as that userid, so the value is encoded on write and decoded on read.
        String stored = app.getSharedPreferences("magicHomeUserInfoFile", Context.MODE_PRIVATE).getString("user_id", null);
        assertNotNull(stored);
        assertNotEquals(me.userid, stored);
        BLUserInfoUint reread = new BLUserInfoUint(app);
        assertEquals(me.userid, reread.getUserId());
        assertNotNull(reread.getLoginSession());
        assertEquals("me@example.com", UserSession.getInstance().getEmail());

        // Me > the profile page shows the account; "log out", confirmed, forgets it and opens the login screen.
        UserSession.getInstance().setPhoneId("phone-1");
        Activity profile = Robolectric.buildActivity(com.norvidor.lite.magichome.activity.MeInfoActivity.class).setup().get();
        assertEquals("me@example.com", ((android.widget.TextView) profile.findViewById(R.id.user_email)).getText().toString());
        profile.findViewById(R.id.btn_login_out).performClick();
        // Logout asks for confirmation first; the positive button confirms it.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Intent out = LegacyStartTest.waitForNextActivity(5000);
        assertEquals(LegacyStartTest.LOGIN, out.getComponent().getClassName());
        assertNull(MainApplication.currentFamilyInfo);
        assertNull(UserSession.getInstance().getUserId());
        // A fresh BLUserInfoUint reads storage again, so this shows the session was removed from
        // preferences, not only from memory.
        assertNull(new BLUserInfoUint(app).getLoginSession());
        assertNull(UserSession.getInstance().getEmail());
        assertEquals("the phone id outlives the user", "phone-1", UserSession.getInstance().getPhoneId());
    }

    @Test
    public void avatarPhotoIsCroppedAndUploaded() throws Exception {
        assertNotNull(login("me@example.com", "secret1"));
        Context app = RuntimeEnvironment.getApplication();
        // CAMERA is granted before the profile opens; the test expects the camera intent to start
        // directly after the dialog choice.
        org.robolectric.Shadows.shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.CAMERA);
        Activity profile = Robolectric.buildActivity(com.norvidor.lite.magichome.activity.MeInfoActivity.class).setup().get();

        // the photo row's first action opens the camera on a file of the app's own, handed over by its FileProvider
        profile.findViewById(R.id.modify_icon_layout).performClick();
        // Item 0 of the photo dialog's list is the camera action.
        org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        org.robolectric.shadows.ShadowActivity screen = org.robolectric.Shadows.shadowOf(profile);
        Intent camera = screen.getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        android.net.Uri photo = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The output file is shared through the app's own FileProvider, so its authority must
        // match the one declared for the app.
        assertEquals("com.norvidor.lite.magichome.myprovider", photo.getAuthority());

        // the camera took the picture, the crop screen wrote its square: it is uploaded and becomes the account's icon
        screen.receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent crop = screen.getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        android.net.Uri square = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // Writes an 80x80 JPEG to the crop output path, taking the crop screen's part, so that a
        // real file exists to upload.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(80, 80, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(square.getPath())) {
            picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The server starts only now, and cloud.base is set before the crop result is delivered,
        // because that result triggers the upload.
        CloudServer cloud = CloudServer.start(0);
        System.setProperty("cloud.base", cloud.baseUrl());
        try {
            screen.receiveResult(crop, Activity.RESULT_OK, new Intent());
            long end = System.currentTimeMillis() + 5000;
            // Polls until UserSession holds an icon address, idling the main looper for up to five
            // seconds.
            while (UserSession.getInstance().getIcon() == null && System.currentTimeMillis() < end) {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertNotNull(UserSession.getInstance().getIcon());
            // The icon kept by the session must equal the one the cloud stored on the account.
            assertEquals(UserSession.getInstance().getIcon(), CloudStore.get().accountById(me.userid).icon);
            // the profile loads its picture from the icon's address: the cloud answers with the uploaded square
            try (java.io.InputStream in = new java.net.URL(UserSession.getInstance().getIcon()).openStream()) {
                // The bytes served at the icon address must equal the file written above, so the
                // upload reached the cloud unchanged.
                assertArrayEquals(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(square.getPath())), in.readAllBytes());
            }
        } finally {
            System.clearProperty("cloud.base");
            cloud.stop();
        }
    }

    @Test
    public void signUpShowsThePrivacyTextFirst() {
        Activity login = Robolectric.buildActivity(LegacyStartTest.screen(LegacyStartTest.LOGIN)).setup().get();
        login.findViewById(R.id.btn_sign_up).performClick();
        // Sign-up opens the privacy page first, not the sign-up form.
        Intent next = org.robolectric.Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(com.norvidor.lite.magichome.activity.PrivacyActivity.class.getName(), next.getComponent().getClassName());
        // Built with the started intent so any extras it carries reach the privacy screen.
        Activity privacy = Robolectric.buildActivity(com.norvidor.lite.magichome.activity.PrivacyActivity.class, next).setup().get();
        assertEquals(privacy.getString(R.string.str_privacy_content),
                ((android.widget.TextView) privacy.findViewById(R.id.tv_privacy_content)).getText().toString());
        privacy.findViewById(R.id.btn_accept).performClick();
        assertEquals(com.norvidor.lite.magichome.activity.account.AccountSignUpActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongCodeAtSignUpIsToldAsAWrongCode() throws Exception {
        // A code is sent for the new address, but the screen is given a different value, so
        // verification must fail.
        CloudStore.get().sendCode("new@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                com.norvidor.lite.magichome.activity.account.SignUpInfoCompleteActivity.class);
        // The screen reads the email address from the "INTENT_VALUE" extra.
        intent.putExtra("INTENT_VALUE", "new@example.com");
        Activity screen = Robolectric.buildActivity(
                com.norvidor.lite.magichome.activity.account.SignUpInfoCompleteActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.vcode_view)).setText("000000x");
        ((com.norvidor.lite.magichome.view.BLPasswordEditView) screen.findViewById(R.id.pwd_edit)).getEtPwd().setText("secret12");
        screen.findViewById(R.id.btn_next).performClick();
        // No screen is expected to start; the wait only gives the request three seconds, and the
        // toast is what gets checked.
        LegacyStartTest.waitForNextActivity(3000);
        assertEquals(screen.getString(R.string.verification_code_error), ShadowToast.getTextOfLatestToast());
        // A failed code must not create the account.
        assertNull(CloudStore.get().findAccount("new@example.com"));
    }

    @Test
    public void signUpPasswordRules() {
        // A space counts as illegal, while symbols such as "$" do not.
        assertTrue(CommonUtils.containsIllegalChars("pass word"));
        assertFalse(CommonUtils.containsIllegalChars("Pa$$w0rd"));
        // All-digit and all-letter passwords count as simple; a mix of letters and digits does
        // not.
        assertTrue(CommonUtils.isSimplePassword("12345678"));
        assertTrue(CommonUtils.isSimplePassword("abcdefgh"));
        assertFalse(CommonUtils.isSimplePassword("abc12345"));
        // Chinese characters are found even when mixed with Latin letters.
        assertTrue(CommonUtils.isContainsChinese("密码abc"));
    }
}
