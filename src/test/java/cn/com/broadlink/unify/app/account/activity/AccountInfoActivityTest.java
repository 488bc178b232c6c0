/*
 * Tests the account screens through Robolectric against one CloudServer per class. The store is
 * reset and a fresh sign-in made before each test. Each test taps a row on AccountInfoActivity,
 * takes the intent that tap started through next, and builds the next screen from that intent.
 * Screens therefore chain as they do in the app, and results are checked both in CloudStore and in
 * BLAccountCacheHelper. Repeat taps on one button wait out its tap interval through
 * waitForNextTap.
 */
package cn.com.broadlink.unify.app.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.common.PictureSelectHelper;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.nio.file.Files;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import start.ShadowARouterClassUtils;
import standin.cloud.CloudServer;
import standin.store.CloudStore;

/**
 * My account — the avatar row's picture (the picture helper's crop) is uploaded; the profile
 * shows the bound e-mail, the nickname and password are changed, a new e-mail is bound after the
 * password check and its code; the account deletion's entrance hands the account's
 * phone and e-mail on to the deletion warning. Screens are started as the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowARouterClassUtils.class)
public class AccountInfoActivityTest {

    /**
     * Static because it is shared by every test in the class.
     */
    private static CloudServer server;
    private CloudStore store;
    private CloudStore.Account me;

    @BeforeClass
    public static void startCloud() throws Exception {
        server = CloudServer.start(0);
        // Set once before any test, so all clients built during the tests reach this server.
        System.setProperty(AppServiceFactory.CLOUD_BASE_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
        System.clearProperty(AppServiceFactory.CLOUD_BASE_PROPERTY);
    }

    @Before
    public void signIn() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Resetting per test leaves only the freshly registered account, so no test sees another's
        // changes.
        CloudStore.reset();
        store = CloudStore.get();
        me = store.register("me@example.com", "secret1", store.sendCode("me@example.com"), null, "me", null);
        // blockingFirst waits for the login, so the screens open with a signed-in, cached account.
        assertTrue(new BLAccountService().login("me@example.com", "secret1").blockingFirst().succeed());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        OpenHelperManager.setHelper(null);
    }

    /**
     * Idles the looper first so that starts posted by a click have happened. It then checks the
     * started class and returns the intent for building that screen.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A button takes one tap per half second. */
    private static void waitForNextTap() throws InterruptedException {
        // 600 ms clears the half-second window with a margin; a tap sooner than that would be
        // ignored.
        Thread.sleep(600);
    }

    @Test
    public void profileShowsAccountAndChangesNicknameAndPassword() throws Exception {
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("me@example.com", info.mSivEmail.getValue());
        // With no phone bound, the phone row shows the localised "not bound" text.
        assertEquals(BLMultiResourceFactory.text(R.string.account_info_not_bound), info.mSivPhone.getValue());

        info.mSivNickname.performClick();
        AccountNicknameEditActivity nickname = Robolectric.buildActivity(AccountNicknameEditActivity.class,
                next(info, AccountNicknameEditActivity.class)).setup().get();
        nickname.mVNickname.setText("Neo");
        nickname.mBtSave.performClick();
        ShadowLooper.idleMainLooper();
        // The new nickname must reach both the server and the local cache.
        assertEquals("Neo", store.accountById(me.userid).nickname);
        assertEquals("Neo", BLAccountCacheHelper.userInfo().getUserNickName());

        info.mSivPassword.performClick();
        AccountModifyPwdActivity pwd = Robolectric.buildActivity(AccountModifyPwdActivity.class,
                next(info, AccountModifyPwdActivity.class)).setup().get();
        pwd.mVOldPwd.setText("secret1");
        pwd.mVNewPwd.setText("secret2");
        // The confirmation differs from the new password, so saving shows the error and the old
        // password still signs in.
        pwd.mVConfirmPwd.setText("secret3");
        pwd.mBtSave.performClick();
        assertEquals(View.VISIBLE, pwd.mTvError.getVisibility());
        assertTrue(new BLAccountService().login("me@example.com", "secret1").blockingFirst().succeed());

        // Without this wait the second Save tap would fall inside the tap window and be ignored.
        waitForNextTap();
        pwd.mVConfirmPwd.setText("secret2");
        pwd.mBtSave.performClick();
        ShadowLooper.idleMainLooper();
        // After a matching confirmation, only the new password signs in.
        assertFalse(new BLAccountService().login("me@example.com", "secret1").blockingFirst().succeed());
        assertTrue(new BLAccountService().login("me@example.com", "secret2").blockingFirst().succeed());
    }

    @Test
    public void avatarRowUploadsThePictureHelpersCrop() throws Exception {
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        info.mSivIcon.performClick();
        // The crop file's folder may not exist yet, so it is created before a few bytes are
        // written as the cropped picture.
        info.mPictureSelectHelper.fileCropUri.getParentFile().mkdirs();
        Files.write(info.mPictureSelectHelper.fileCropUri.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});

        // The result carries no data; the activity uploads the file at the helper's crop path.
        info.onActivityResult(PictureSelectHelper.PHOTO_CODE, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();

        String icon = store.accountById(me.userid).icon;
        assertTrue(icon != null && !icon.isEmpty());
        // The uploaded icon path is stored on the server and copied into the cache.
        assertEquals(icon, BLAccountCacheHelper.userInfo().getUserIconPath());
    }

    @Test
    public void newEmailIsBoundAfterPasswordAndCode() throws Exception {
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        info.mSivEmail.performClick();
        AccountInputPwdVerifyActivity verify = Robolectric.buildActivity(AccountInputPwdVerifyActivity.class,
                next(info, AccountInputPwdVerifyActivity.class)).setup().get();
        verify.mVPwd.setText("wrong");
        verify.mBtNext.performClick();
        ShadowLooper.idleMainLooper();
        // A wrong password starts no further screen.
        assertEquals(null, shadowOf(verify).getNextStartedActivity());

        waitForNextTap();
        verify.mVPwd.setText("secret1");
        verify.mBtNext.performClick();
        AccountBoundEmailActivity email = Robolectric.buildActivity(AccountBoundEmailActivity.class,
                next(verify, AccountBoundEmailActivity.class)).setup().get();
        email.mVAccount.setText("new@example.com");
        email.mBtNext.performClick();
        AccountBoundVerifyCodeActivity code = Robolectric.buildActivity(AccountBoundVerifyCodeActivity.class,
                next(email, AccountBoundVerifyCodeActivity.class)).setup().get();
        // The code is the one the store issued to the new address.
        code.mVerifyCode.getEditText().setText(store.lastCode("new@example.com"));
        code.mBtNext.performClick();
        ShadowLooper.idleMainLooper();

        // The new address now finds the same user id, so it was bound to this account rather than
        // creating a new one.
        assertEquals(me.userid, store.findAccount("new@example.com").userid);
        assertTrue(code.isFinishing());
        // The Me tab's account line reads the cached account.
        assertEquals("new@example.com", BLAccountCacheHelper.userInfo().getAccount());
    }

    @Test
    public void deleteEntranceHandsPhoneAndEmailToTheWarning() {
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        info.mSivDeleteAccount.performClick();
        DestroyAccountTipActivity tip = Robolectric.buildActivity(DestroyAccountTipActivity.class,
                next(info, DestroyAccountTipActivity.class)).setup().get();
        // Only the e-mail can receive the code: the account has no phone.
        assertEquals(View.VISIBLE, tip.mBtnEmailAuth.getVisibility());
        // The SMS option is hidden because this account has no phone number.
        assertEquals(View.GONE, tip.mBtnMsgAuth.getVisibility());
        tip.mBtnEmailAuth.performClick();
        Intent verify = next(tip, DestroyAccountVerifyCodeActivity.class);
        // The e-mail reaches the verification screen in the INTENT_VALUE extra.
        assertEquals("me@example.com", verify.getStringExtra("INTENT_VALUE"));
    }
}
