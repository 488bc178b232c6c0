package cn.com.broadlink.unify.app.account.activity;

import android.os.Bundle;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.fragment.BroadLinkLoginByVCodeFragment;
import cn.com.broadlink.unify.app.account.fragment.BroadlinkLoginByPasswordFragment;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import e.l.a.i_2;
import e.l.a.j_2;
import e.l.a.s;
import e.u.w;

/**
 * Shows one of two login fragments in R.id.body. It starts on the password one, and switchFragment
 * is the only place mCurFragment changes.
 */
public class BroadlinkAccountLoginActivity extends TitleActivity {

    public               BroadLinkLoginByVCodeFragment   mLoginByVCodeFragment;
    public               BroadlinkLoginByPasswordFragment mLoginByPasswordFragment;
    public               BaseFragment                    mCurFragment;
    public static final  String                          TAB_LOGIN_BY_VCODE        = "TAB_LOGIN_BY_VCODE";
    public static final  String                          TAB_LOGIN_BY_PASSWORD     = "TAB_LOGIN_BY_PASSWORD";
    public String mIntentAccount;
    public String mIntentPhoneCode;
    public boolean mIsFromPhone;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        w.W(this);
        super.onCreate(savedInstanceState);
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
     * shown before this call is the one passed to transaction.i. A tag other than the two
     * constants creates nothing and leaves mCurFragment as it was.
     */
    public void switchFragment(String fragmentTag) {
        i_2 manager = getSupportFragmentManager();
        //开启Fragment事务
        s transaction = new e.l.a.a((j_2) manager);
        BaseFragment to = null;
        BaseFragment from = mCurFragment;
        if (fragmentTag.equals(TAB_LOGIN_BY_VCODE)) {
            mLoginByVCodeFragment = (BroadLinkLoginByVCodeFragment) manager.b(TAB_LOGIN_BY_VCODE);
            to = mLoginByVCodeFragment;
            // to is taken before a new fragment is created. It stays null for a new fragment, so
            // transaction.m only gets one that came from the manager.
            if (mLoginByVCodeFragment == null) {
                mLoginByVCodeFragment = new BroadLinkLoginByVCodeFragment();
                //添加新的Fragment (1 为添加操作)
                transaction.h(R.id.body, mLoginByVCodeFragment, TAB_LOGIN_BY_VCODE, 1);
            }
        } else if (fragmentTag.equals(TAB_LOGIN_BY_PASSWORD)) {
            mLoginByPasswordFragment = (BroadlinkLoginByPasswordFragment) manager.b(TAB_LOGIN_BY_PASSWORD);
            to = mLoginByPasswordFragment;
            if (mLoginByPasswordFragment == null) {
                mLoginByPasswordFragment = new BroadlinkLoginByPasswordFragment();
                //添加新的Fragment (1 为添加操作)
                transaction.h(R.id.body, mLoginByPasswordFragment, TAB_LOGIN_BY_PASSWORD, 1);
            }
        }

        //切换出当前Fragment
        if (from != null) {
            transaction.i(from);
        }
        //切换到已存在的目标Fragment
        if (to != null) {
            transaction.m(to);
        }
        //提交事务
        transaction.e();
        // The field assigned in the branch above holds either the new fragment or the existing
        // one, so mCurFragment is never null after a known tag.
        if (fragmentTag.equals(TAB_LOGIN_BY_VCODE)) {
            mCurFragment = mLoginByVCodeFragment;
        } else if (fragmentTag.equals(TAB_LOGIN_BY_PASSWORD)) {
            mCurFragment = mLoginByPasswordFragment;
        }
    }

}
