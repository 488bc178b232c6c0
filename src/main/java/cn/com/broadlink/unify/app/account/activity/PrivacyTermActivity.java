/*
 * Shows the privacy terms with a single agree button. The text views get their strings through the
 * view-injection annotations, and onCreate only sets the title, the back button and the click
 * handling.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * Entry of sign-up: the privacy terms are shown and accepting them opens the account input.
 */
public class PrivacyTermActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_privacy_terms, textKey = R.string.account_privacy_terms_text)
    public TextView mTvTerms;
    @BLViewInject(id = R.id.bt_agree, textKey = R.string.account_privacy_terms_agree)
    public Button mBtAgree;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_privacy_term);
        // The title comes from the multi-language factory, like the annotated view texts.
        setTitle(BLMultiResourceFactory.text(R.string.common_account_privacy_ptivacyterms));
        setBackBlackVisible();
        mBtAgree.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The sign-up screen is started first and this one is finished right after, so
                // pressing back from sign-up skips the terms screen.
                startActivity(new Intent(PrivacyTermActivity.this, AccountSignUpInputAccountActivity.class));
                finish();
            }
        });
    }
}
