/*
 * Shows the account-deletion risk warning and lets the user pick which contact, phone or email,
 * should receive the verification code. The phone/email parcel arrives under "INTENT_DATA".
 * initView hides the button for any contact that is empty and colours the lost-data phrases inside
 * one warning paragraph. A button click stores the chosen contact in mAccount. toVerifyCodePage
 * then passes that contact and the same parcel on to DestroyAccountVerifyCodeActivity and closes
 * this screen. The verify-code callbacks only dismiss the progress dialog, and on failure they
 * show the error message.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.account.result.BLGetUserPhoneAndEmailResult;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.view.IAccountVerifyCodeView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

public class DestroyAccountTipActivity extends TitleActivity implements IAccountVerifyCodeView {
    @BLViewInject(id = R.id.btn_msg_auth,textKey =R.string.common_account_delete_verify_phone)
    public Button  mBtnMsgAuth;
    @BLViewInject(id = R.id.btn_email_auth,textKey =R.string.common_account_delete_verify_email)

    public Button  mBtnEmailAuth;
    @BLViewInject(id = R.id.tip_title,textKey =R.string.common_account_delete_risk_warn_title)

    public TextView mTipTitle;
    @BLViewInject(id = R.id.tip_title_one,textKey =R.string.common_account_delete_risk_warn_no_recover)
    public TextView mTipTitleOne;
    @BLViewInject(id = R.id.tv_content_one,textKey =R.string.common_account_delete_risk_warn_no_sign_in)
    public TextView mTvContentOne;
    @BLViewInject(id = R.id.tv_content_two,textKey =R.string.common_account_delete_risk_warn_no_product_detail)
    public TextView mTvContentTwo;
    @BLViewInject(id = R.id.tv_content_three,textKey =R.string.common_account_delete_risk_warn_system_applications_detail)
    public TextView mTvContentThree;
    @BLViewInject(id = R.id.tv_content_four,textKey =R.string.common_account_delete_risk_warn_tip)
    public TextView mTvContentFour;
    @BLViewInject(id = R.id.tv_content_five,textKey =R.string.common_account_delete_safe_verify)
    public TextView mTvContentFive;
    @BLViewInject(id = R.id.tv_title_two,textKey =R.string.common_account_delete_risk_warn_no_product_data)
    public TextView mTvTitleTwo;
    @BLViewInject(id = R.id.tv_title_three,textKey =R.string.common_account_delete_risk_warn_system_applications)
    public TextView mTvTitleThree;
    /**
     * Read from the launching intent in onCreate. initView calls getPhone and getEmail on it
     * without a null check, so any caller must supply this extra.
     */
    public BLGetUserPhoneAndEmailResult mUserPhoneAndEmailResult;
    public BLProgressDialog            mProgessDialog;
    /**
     * Set by whichever auth button was clicked, just before toVerifyCodePage forwards it as
     * "INTENT_VALUE".
     */
    public String                 mAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_destroy_account_tip);
        // Must run before initView, which reads the phone and email from this object to decide
        // which buttons to show.
        mUserPhoneAndEmailResult = getIntent().getParcelableExtra("INTENT_DATA");
        initView();
        setListener();

    }

    private void initView() {
        setBackBlackVisible();
        setTitle(BLMultiResourceFactory.text(R.string.common_account_delete_risk_warn));
        // Created here so that the verify-code callbacks below have a dialog to dismiss.
        mProgessDialog = BLProgressDialog.createDialog(this);
        // An account with only an email sees only the email button, and the reverse. If both
        // values are empty, both buttons are hidden.
        if(TextUtils.isEmpty(mUserPhoneAndEmailResult.getPhone())){
            mBtnMsgAuth.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(mUserPhoneAndEmailResult.getEmail())){
            mBtnEmailAuth.setVisibility(View.GONE);
        }

        // The four phrases are looked up as substrings of the full warning text. If a translation
        // does not contain a phrase word for word, indexOf returns -1 and that phrase is simply
        // left uncoloured.
        String warnText = BLMultiResourceFactory.text(R.string.common_account_delete_risk_warn_no_product_detail);
        String homeData = BLMultiResourceFactory.text(R.string.common_account_delete_risk_warn_no_product_detail_home_data);
        String deviceData = BLMultiResourceFactory.text(R.string.common_account_delete_risk_warn_no_product_detail_device_data);
        String sceneData =BLMultiResourceFactory.text(R.string.common_account_delete_risk_warn_no_product_detail_scene_data);
        String personalInfo = BLMultiResourceFactory.text(R.string.common_account_delete_risk_warn_no_product_detail_personal_information);

        // Highlight each kind of data that is lost within the warning text
        SpannableString s = new SpannableString(warnText);
        // indexOf finds only the first occurrence. For example, if warnText is "Lost: home data"
        // and homeData is "home data", the index is 6 and the span covers 6 to 15, end exclusive.
        int homeDataIndex = warnText.indexOf(homeData);
        if (homeDataIndex>-1){
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_emphasis)), homeDataIndex, homeDataIndex+homeData.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int deviceDataIndex = warnText.indexOf(deviceData);
        if (deviceDataIndex>-1){
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_emphasis)), deviceDataIndex, deviceDataIndex+deviceData.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int sceneDataIndex = warnText.indexOf(sceneData);
        if (sceneDataIndex>-1){
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_emphasis)), sceneDataIndex, sceneDataIndex+sceneData.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int personalDataIndex = warnText.indexOf(personalInfo);
        if (personalDataIndex>-1){
            s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_emphasis)), personalDataIndex, personalDataIndex+personalInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Replaces the plain text in this view with the spanned version, so the highlights show.
        mTvContentTwo.setText(s);

    }

    private void setListener() {
        mBtnMsgAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button is only visible when the phone is non-empty, so mAccount gets a real
                // value here.
                mAccount=mUserPhoneAndEmailResult.getPhone();
                toVerifyCodePage();
            }
        });
        mBtnEmailAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAccount=mUserPhoneAndEmailResult.getEmail();
                toVerifyCodePage();
            }
        });
    }

    /**
     * finish() removes this warning screen, so pressing back on the verify-code screen does not
     * return to it.
     */
    private void toVerifyCodePage() {
        Intent intent = new Intent(this, DestroyAccountVerifyCodeActivity.class);
        intent.putExtra("INTENT_VALUE",mAccount);
        intent.putExtra("INTENT_DATA",mUserPhoneAndEmailResult);
        startActivity(intent);
        finish();
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Returns null instead of the mProgessDialog built in initView.
        return null;
    }

    @Override
    public void onVCodeSendSucc(BLBaseResult baseResult) {
        mProgessDialog.dismiss();
    }

    @Override
    public void onVCodeSendFailed(BLBaseResult baseResult) {
        mProgessDialog.dismiss();
        BLHttpErrCodeMsgUtils.errorMsgShow(baseResult);

    }
}
