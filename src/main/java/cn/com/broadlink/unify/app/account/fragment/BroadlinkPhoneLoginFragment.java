package cn.com.broadlink.unify.app.account.fragment;

import android.os.Bundle;
import android.view.View;

import cn.com.broadlink.tool.libs.common.tools.BLRegexUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

/**
 * Sign-in or sign-up start with a phone number (the country from the settings gives the area code). A known account goes on to BroadlinkAccountLoginActivity with it filled in; an unknown one
 * gets a sign-up code and goes on to the code + password step. The e-mail screen's steps, for a phone number.
 */
public class BroadlinkPhoneLoginFragment extends BroadlinkEmailLoginFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mVAccount.setHint(BLMultiResourceFactory.text(R.string.common_account_input_id));
    }

    @Override
    protected boolean isPhone() {
        return true;
    }

    @Override
    protected String formatError(String account) {
        return BLRegexUtils.isMobileSimple(account) ? null : BLMultiResourceFactory.text(R.string.common_account_phone_or_email_format_error);
    }
}
