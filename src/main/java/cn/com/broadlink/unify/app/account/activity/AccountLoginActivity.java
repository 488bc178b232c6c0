/*
 * Two fragments share this screen: the sign-in form always, and the third-party sign-in panel only
 * when the server offers it. Each is looked up by tag before being added, so a recreated activity
 * reuses the copies the fragment manager restored. Activity results and new intents are passed on
 * to the matching fragment.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.fragment.AccountLoginFragment;
import cn.com.broadlink.unify.app.account.fragment.ThirdAccountLoginFragment;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import dagger.android.AndroidInjection;

/**
 * The login screen (route /account/login) a new or signed-out user lands on. The form itself is
 * AccountLoginFragment; an account handed in as INTENT_ACCOUNT is filled in by the fragment.
 */
@Route(path = "/account/login")
public class AccountLoginActivity extends TitleActivity {

    public static final String TAG_LOGIN = "TAG_ACCOUNT_LOGIN";
    public static final String TAG_THIRD_LOGIN = "TAG_THIRD_ACCOUNT_LOGIN";

    public AccountLoginFragment mAccountLoginFragment;
    public ThirdAccountLoginFragment mThirdAccountLoginFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Unlike the other account screens, injection runs before super.onCreate.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_login);
        setTitle(BLMultiResourceFactory.text(R.string.common_account_signin_button_signin));

        // After a configuration change the fragment manager restores the fragment under this tag;
        // adding it without this lookup would stack a second form.
        mAccountLoginFragment = (AccountLoginFragment) getSupportFragmentManager().findFragmentByTag(TAG_LOGIN);
        if (mAccountLoginFragment == null) {
            mAccountLoginFragment = new AccountLoginFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_login_content, mAccountLoginFragment, TAG_LOGIN)
                    .commit();
        }
        // Third-party sign-in is offered only where the current server has it.
        mThirdAccountLoginFragment = (ThirdAccountLoginFragment) getSupportFragmentManager().findFragmentByTag(TAG_THIRD_LOGIN);
        // When the server has no third-party sign-in, the field stays null, which is why
        // onActivityResult checks it.
        if (mThirdAccountLoginFragment == null && AppServiceManager.getInstance().serverInfo(this).haveThreeParty()) {
            mThirdAccountLoginFragment = new ThirdAccountLoginFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_third_login, mThirdAccountLoginFragment, TAG_THIRD_LOGIN)
                    .commit();
        }
    }

    /** The third-party sign-in pages are started from this activity; their results go to the fragment. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mThirdAccountLoginFragment != null) {
            mThirdAccountLoginFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the new account, not the
        // one the screen was first opened with.
        setIntent(intent);
        // Skipped while the form has no view yet.
        if (mAccountLoginFragment != null && mAccountLoginFragment.getView() != null) {
            mAccountLoginFragment.initAccountView(intent);
        }
    }
}
