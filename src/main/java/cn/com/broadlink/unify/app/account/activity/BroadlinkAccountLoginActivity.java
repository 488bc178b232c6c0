/*
 * Hosts the account login screens as two fragments in one body container. It starts on the
 * password fragment and can swap to the verification-code one. onCreate copies the account, code
 * and phone flag from the launching intent into public fields, then initView calls switchFragment
 * once. switchFragment looks each fragment up by its tag, creating and adding it only when none
 * exists. It then hides the tracked fragment and shows the target in one committed transaction.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.os.Bundle;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.fragment.BroadLinkLoginByVCodeFragment;
import cn.com.broadlink.unify.app.account.fragment.BroadlinkLoginByPasswordFragment;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import dagger.android.AndroidInjection;

public class BroadlinkAccountLoginActivity extends TitleActivity {

    /**
     * Both fragment fields are reloaded from the fragment manager by tag on every matching
     * switchFragment call, so they point at the instances the manager holds.
     */
    public               BroadLinkLoginByVCodeFragment   mLoginByVCodeFragment;
    public               BroadlinkLoginByPasswordFragment mLoginByPasswordFragment;
    /**
     * The fragment last switched to; null until the first switchFragment call.
     */
    public               BaseFragment                    mCurFragment;
    /**
     * Each constant is both the switchFragment argument and the tag its fragment is added under,
     * which is what lets later lookups by tag find it again.
     */
    public static final  String                          TAB_LOGIN_BY_VCODE        = "TAB_LOGIN_BY_VCODE";
    public static final  String                          TAB_LOGIN_BY_PASSWORD     = "TAB_LOGIN_BY_PASSWORD";
    /**
     * Extras from the launching intent; the strings are null and mIsFromPhone is false when the
     * extra is absent.
     */
    public String mIntentAccount;
    public String mIntentPhoneCode;
    public boolean mIsFromPhone;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dagger injection runs before super.onCreate, as AndroidInjection expects for activities.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_body);
        setTitle(BLMultiResourceFactory.text(R.string.app_name));
        setBackBlackVisible();
        mIntentAccount = getIntent().getStringExtra("INTENT_ACCOUNT");
        mIntentPhoneCode = getIntent().getStringExtra("INTENT_CODE");
        mIsFromPhone = getIntent().getBooleanExtra("INTENT_VALUE", false);
        initView();
    }

    public void initView() {
        switchFragment(BroadlinkAccountLoginActivity.TAB_LOGIN_BY_PASSWORD);
    }

    /**
     * from is read before the transaction and mCurFragment is set only after it, so the fragment
     * shown before this call is the one passed to transaction.hide. A tag other than the two
     * constants creates nothing and leaves mCurFragment as it was.
     */
    public void switchFragment(String fragmentTag) {
        FragmentManager manager = getSupportFragmentManager();
        //开启Fragment事务
        FragmentTransaction transaction = manager.beginTransaction();
        BaseFragment to = null;
        // With no fragment tracked yet, as on the first call, the one hidden is whatever the
        // manager holds under the verification-code tag, which may be null.
        BaseFragment from = mCurFragment != null ? mCurFragment : (BaseFragment) manager.findFragmentByTag(TAB_LOGIN_BY_VCODE);
        if (fragmentTag.equals(TAB_LOGIN_BY_VCODE)) {
            mLoginByVCodeFragment = (BroadLinkLoginByVCodeFragment) manager.findFragmentByTag(TAB_LOGIN_BY_VCODE);
            to = mLoginByVCodeFragment;
            // to is taken before a new fragment is created. It stays null for a new fragment, so
            // transaction.show only gets one that came from the manager.
            if (mLoginByVCodeFragment == null) {
                mLoginByVCodeFragment = new BroadLinkLoginByVCodeFragment();
                //添加新的Fragment
                transaction.add(R.id.body, mLoginByVCodeFragment, TAB_LOGIN_BY_VCODE);
            }
        } else if (fragmentTag.equals(TAB_LOGIN_BY_PASSWORD)) {
            mLoginByPasswordFragment = (BroadlinkLoginByPasswordFragment) manager.findFragmentByTag(TAB_LOGIN_BY_PASSWORD);
            to = mLoginByPasswordFragment;
            if (mLoginByPasswordFragment == null) {
                mLoginByPasswordFragment = new BroadlinkLoginByPasswordFragment();
                //添加新的Fragment
                transaction.add(R.id.body, mLoginByPasswordFragment, TAB_LOGIN_BY_PASSWORD);
            }
        }

        //切换出当前Fragment
        if (from != null) {
            transaction.hide(from);
        }
        //切换到已存在的目标Fragment
        if (to != null) {
            transaction.show(to);
        }
        //提交事务
        transaction.commit();
        if (fragmentTag.equals(TAB_LOGIN_BY_VCODE)) {
            mCurFragment = mLoginByVCodeFragment;
        } else if (fragmentTag.equals(TAB_LOGIN_BY_PASSWORD)) {
            mCurFragment = mLoginByPasswordFragment;
        }
    }

}
