/*
 * Collects an email address for account sign-up and the country it will be registered under. When
 * the fragment becomes visible, initData resolves the country and initView shows its name. The
 * country comes from the stored country code, or else from the default country of the server whose
 * host matches the stored host. The Next button is enabled only while the email field has text; it
 * checks the address format and then hands the email to the OnCommitListener set by the host.
 * Picking a different country through SelectCountryServerActivity restarts the host activity,
 * which must be an AccountSignUpInputAccountActivity for that cast to succeed.
 */
package cn.com.broadlink.unify.app.account.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLKeyboardUtils;
import cn.com.broadlink.tool.libs.common.tools.BLRegexUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.AccountLoginActivity;
import cn.com.broadlink.unify.app.account.activity.AccountSignUpInputAccountActivity;
import cn.com.broadlink.unify.app.account.activity.BroadlinkAccountLoginActivity;
import cn.com.broadlink.unify.app.account.activity.SelectCountryServerActivity;
import cn.com.broadlink.unify.app.account.common.CountryZipCodeProvider;
import cn.com.broadlink.unify.app.account.data.CountryZipCodeInfo;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccountEmailSignUpFragment extends BaseFragment {

    /**
     * Request code matched in onActivityResult for the country picker's reply.
     */
    public static final int REQUEST_CODE_SELECT_COUNTRY = 1;
    @BLViewInject(id = R.id.bt_commit, textKey = R.string.common_general_button_next)
    public Button                mBtCommit;
    @BLViewInject(id = R.id.ll_select_server)
    public RelativeLayout        mLLSelectServer;
    @BLViewInject(id = R.id.tv_server_name)
    public TextView              mTvSelectServer;
    @BLViewInject(id = R.id.select_country_tip, textKey = R.string.common_account_after_registration_cannot_be_modified)
    public TextView              mTvSelectCountryTip;
    /**
     * Country currently chosen for registration. It is null until initData finds a match, and it
     * is also the starting selection sent to the picker.
     */
    public CountryZipCodeInfo    mCountryZipCodeInfo;
    @BLViewInject(hintKey = R.string.common_account_signup_input_email, id = R.id.v_email)
    public BLInputTextView       mVEmail;
    @BLViewInject(id = R.id.tv_error_eamil, textKey = R.string.common_account_email_format_error)
    public TextView              mTVErrorEamil;
    /**
     * Receives the validated email on commit; if it is unset, a valid commit does nothing.
     */
    public OnCommitListener      mOnCommitListener;

    /**
     * Scans every group of the provider's grouped country map and returns the first entry whose
     * country code equals the given one, or null when no group holds it.
     */
    private CountryZipCodeInfo getCountryZipCodeInfo(String countryCode) {
        final Map<String, ArrayList<CountryZipCodeInfo>> groupedCountryMap = CountryZipCodeProvider.getInstance().getGroupedCountryMap();
        for (final Map.Entry<String, ArrayList<CountryZipCodeInfo>> stringArrayListEntry : groupedCountryMap.entrySet()) {
            final ArrayList<CountryZipCodeInfo> countryZipCodeInfos = stringArrayListEntry.getValue();
            for (final CountryZipCodeInfo countryZipCodeInfo : countryZipCodeInfos) {
                if(countryZipCodeInfo.getCountryCode().equals(countryCode)) {
                    return countryZipCodeInfo;
                }
            }
        }
        return null;
    }

    /**
     * Finds the first server in the service list whose host equals the given host and resolves its
     * default country code. It returns null if no host matches or if that code is not in the
     * country map.
     */
    private CountryZipCodeInfo getDefaultCountryZipCodeInfo(String host) {
        final List<APPServerInfo> appServerInfos = AppServiceManager.getInstance().serverList(getActivity());
        for (final APPServerInfo appServerInfo : appServerInfos) {
            if(appServerInfo.getHost().equals(host)) {
                return getCountryZipCodeInfo(appServerInfo.getDefaultCountryCode());
            }
        }
        return null;
    }

    private void initData() {
        // A stored country code takes priority and is only resolved here, never written back, so a
        // code missing from the map leaves mCountryZipCodeInfo null.
        final String countryCode = APPSettingConfig.info().getCountryCode();
        if(!TextUtils.isEmpty(countryCode)) {
            mCountryZipCodeInfo = getCountryZipCodeInfo(countryCode);
        } else {
            // With no stored code, fall back to the current server's default country and persist
            // its code, so the next call takes the first branch.
            mCountryZipCodeInfo = getDefaultCountryZipCodeInfo(APPSettingConfig.info().getHost());
            if (mCountryZipCodeInfo != null) {
                APPSettingConfig.info().setCountryCode(mCountryZipCodeInfo.getCountryCode());
            }
        }
    }


    private void initView() {
        // When no country was resolved, the previously shown name is kept.
        if (mCountryZipCodeInfo != null) {
            mTvSelectServer.setText(mCountryZipCodeInfo.getCountryName());
        }
        mVEmail.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    public static AccountEmailSignUpFragment newInstance() {
        return new AccountEmailSignUpFragment();
    }

    private void setListener() {
        // Every edit ties the button to whether the field has text and hides the error line,
        // including a message set by showErrorTip.
        mVEmail.addContentChangedListener(new BLInputTextView.OnContentChangedListener() {
            @Override
            public void onChanged(boolean hasText) {
                mBtCommit.setEnabled(hasText);
                mTVErrorEamil.setVisibility(View.GONE);
            }
        });

        mBtCommit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // A malformed address only reveals the error text; the listener is not called and
                // the email goes nowhere.
                if (!BLRegexUtils.isEmail(mVEmail.getText())) {
                    mTVErrorEamil.setVisibility(View.VISIBLE);
                    return;
                }

                if (mOnCommitListener != null) {
                    mOnCommitListener.onCommit(mVEmail.getText());
                }
            }
        });

        mLLSelectServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SelectCountryServerActivity.class);
                // The current selection, possibly null, goes to the picker under INTENT_DATA, the
                // same key the result is read back from.
                intent.putExtra("INTENT_DATA", mCountryZipCodeInfo);
                startActivityForResult(intent, REQUEST_CODE_SELECT_COUNTRY);
            }
        });
    }

    public interface OnCommitListener {
        void onCommit(String email);
    }

    /**
     * Shown when the email is already registered. Confirming opens the new or old login screen
     * depending on the account feature flag, prefilled with the typed email under INTENT_ACCOUNT,
     * and then finishes the host activity.
     */
    public void accountExist() {
        BLAlertDialog
                .Builder(getContext())
                .setMessage(BLMultiResourceFactory.text(R.string.common_account_account_already_exists_login))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_account_signin_button_signin), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button btn) {
                        Intent intent = null;
                        if (AppFunctionConfigs.account.isNewUeVersion()) {
                            intent = new Intent(mApplication, BroadlinkAccountLoginActivity.class);
                        }else  {
                            intent = new Intent(mApplication, AccountLoginActivity.class);
                        }
                        intent.putExtra("INTENT_ACCOUNT", mVEmail.getText());
                        startActivity(intent);
                        getActivity().finish();
                    }
                })
                .show();
    }

    /**
     * Opens the soft keyboard on the email field.
     */
    public void inputRequestFocus() {
        BLKeyboardUtils.showSoftInput(mVEmail.getEditText());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_COUNTRY:
                    mTVErrorEamil.setVisibility(View.GONE);
                    final CountryZipCodeInfo selectedCountry = data.getParcelableExtra("INTENT_DATA");
                    // Choosing a different country, or any country when none was resolved before,
                    // restarts the host activity; picking the same country only refreshes the
                    // label.
                    if(mCountryZipCodeInfo == null || !selectedCountry.getCountryCode().equals(mCountryZipCodeInfo.getCountryCode())) {
                        ((AccountSignUpInputAccountActivity)getActivity()).restartActivity();
                    }
                    // Either way, the selection is stored and shown right after the restart
                    // request.
                    mCountryZipCodeInfo = selectedCountry;
                    initView();
                    break;
            }
        }
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_account_email_sign_up;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Reloads the country every time the fragment becomes visible, so a code saved to
        // APPSettingConfig elsewhere is picked up.
        if(isVisible) {
            initData();
            initView();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached once per view creation, while loading the data waits for
        // visibility.
        setListener();
    }

    public void setOnCommitListener(OnCommitListener onCommitListener) {
        mOnCommitListener = onCommitListener;
    }

    /**
     * Replaces the error text with a message from the caller; the next edit of the email field
     * hides it again.
     */
    public void showErrorTip(String msg) {
        mTVErrorEamil.setVisibility(View.VISIBLE);
        mTVErrorEamil.setText(msg);
    }
}
