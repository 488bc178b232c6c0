/*
 * Shows the support contact screen. Each region has a container, a label and a number TextView,
 * with its text tied to a localized key through BLViewInject. initView reads the text already in
 * those views: it hides each region whose number is empty, hides the whole phone block when no
 * region has a number, and hides the email row when the address is empty. Tapping a number opens a
 * confirmation dialog that leads to the system dialer. The India/UAE number also carries a greyed
 * toll-free suffix, which its own click handler strips off before dialing. Tapping the email
 * address copies it to the clipboard.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/common/support")
public class AppFAEActivity extends TitleActivity implements View.OnClickListener{


    /**
     * Each region group below follows the same pattern: the container is hidden when its number
     * text is empty.
     */
    @BLViewInject(id = R.id.ll_north_america)
    public LinearLayout mLLNorthAmerica;
    @BLViewInject(id = R.id.tv_north_america,textKey = R.string.common_me_about_contact_north_america_region)
    public TextView mTvNorthAmerica;
    @BLViewInject(id = R.id.tv_north_america_num,textKey = R.string.common_me_about_contact_north_america_number)
    public TextView mTvNorthAmericaNum;

    @BLViewInject(id = R.id.ll_europe)
    public LinearLayout mLLEurope;
    @BLViewInject(id = R.id.tv_europe,textKey = R.string.common_me_about_contact_Europe_region)
    public TextView mTvEurope;
    @BLViewInject(id = R.id.tv_europe_num,textKey = R.string.common_me_about_contact_Europe_number)
    public TextView mTvEuropeNum;

    @BLViewInject(id = R.id.ll_india_us)
    public LinearLayout mLLIndiaUs;
    @BLViewInject(id = R.id.tv_india_us,textKey = R.string.common_me_about_contact_India_uae_region)
    public TextView mTvIndiaUs;
    @BLViewInject(id = R.id.tv_india_us_num,textKey = R.string.common_me_about_contact_India_uae_number)
    public TextView mTvIndiaUsNum;

    @BLViewInject(id = R.id.ll_other_sign)
    public LinearLayout mLLOtherSign;
    @BLViewInject(id = R.id.tv_other_sign,textKey = R.string.common_me_about_contact_other_asian_aountries_region)
    public TextView mTvOtherSign;
    @BLViewInject(id = R.id.tv_other_sign_num,textKey = R.string.common_me_about_contact_other_asian_aountries_number)
    public TextView mTvOtherSignNum;

    @BLViewInject(id = R.id.ll_latin_american)
    public LinearLayout mLLLatinAmerican;
    @BLViewInject(id = R.id.tv_latin_american,textKey = R.string.common_me_about_contact_latin_american_region)
    public TextView mTvLatinAmerican;
    @BLViewInject(id = R.id.tv_latin_american_num,textKey = R.string.common_me_about_contact_latin_american_number)
    public TextView mTvLatinAmericanNum;

    @BLViewInject(id = R.id.ll_aus_new)
    public LinearLayout mLLAusNew;
    @BLViewInject(id = R.id.tv_aus_new,textKey = R.string.common_me_about_contact_australia_new_zealand_region)
    public TextView mTvAusNew;
    @BLViewInject(id = R.id.tv_aus_new_num,textKey = R.string.common_me_about_contact_australia_new_zealand_number)
    public TextView mTvAusNewNum;

    @BLViewInject(id = R.id.ll_china)
    public LinearLayout mLLChina;
    @BLViewInject(id = R.id.tv_china,textKey = R.string.common_me_about_contact_china_region)
    public TextView mTvChina;
    @BLViewInject(id = R.id.tv_china_num,textKey = R.string.common_me_about_contact_china_number)
    public TextView mTvChinaNum;

    @BLViewInject(id = R.id.tv_global_tip,textKey = R.string.common_me_about_contact_time)
    public TextView mTvGlobalTip;

    /**
     * The container for all regional phone rows, hidden by initView when no region has a number.
     */
    @BLViewInject(id = R.id.rl_phone)
    public RelativeLayout mRLPhone;

    @BLViewInject(id = R.id.tv_global,textKey = R.string.common_me_about_contact_global_hotline)
    public TextView mTvGlobal;

    @BLViewInject(id = R.id.rl_email)
    public RelativeLayout mRLEmail;
    @BLViewInject(id = R.id.tv_service_email,textKey = R.string.common_me_about_contact_email)
    public TextView mTvServiceEmail;
    @BLViewInject(id = R.id.tv_email_address,textKey = R.string.common_me_about_contact_email_address)
    public TextView mTvEmailAddress;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_fae);
        setTitle(BLMultiResourceFactory.text(R.string.common_me_about_contact));
        setBackBlackVisible();
        initView();
        setListener();
    }

    private void initView() {
        // Becomes true as soon as any region number is non-empty; only then does the phone block
        // stay visible.
        boolean hintPhone = false;
        // An empty address text hides the whole email row.
        if(TextUtils.isEmpty(mTvEmailAddress.getText())){
            mRLEmail.setVisibility(View.GONE);
        }

        if(TextUtils.isEmpty(mTvNorthAmericaNum.getText())){
            mLLNorthAmerica.setVisibility(View.GONE);
        }else {
            hintPhone = true;
        }

        if(TextUtils.isEmpty(mTvEuropeNum.getText())){
            mLLEurope.setVisibility(View.GONE);
        }else {
            hintPhone = true;
        }

        if(TextUtils.isEmpty(mTvIndiaUsNum.getText())){
            mLLIndiaUs.setVisibility(View.GONE);
        }else {
            hintPhone = true;
            // Rebuilds the India/UAE text as the number followed by the toll-free suffix, so the
            // suffix can be coloured separately.
            StringBuilder builder = new StringBuilder();
            builder.append(BLMultiResourceFactory.text(R.string.common_me_about_contact_India_uae_number));
            builder.append(BLMultiResourceFactory.text(R.string.common_me_about_contact_India_uae_toll_free));
            String msg = builder.toString();
            String keyworld = BLMultiResourceFactory.text(R.string.common_me_about_contact_India_uae_toll_free);
            int matcherStartIndex = msg.indexOf(keyworld);
            // The hint colour runs from the first occurrence of the suffix to the end of the text.
            // For example, with a 12-character number the span covers index 12 to the end. If the
            // suffix is not found, the plain number from the annotation stays in place.
            if(matcherStartIndex>-1){
                SpannableString spannableString = new SpannableString(msg);
                ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.text_hint));
                spannableString.setSpan(span, matcherStartIndex,spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvIndiaUsNum.setText(spannableString);
            }
        }

        if(TextUtils.isEmpty(mTvOtherSignNum.getText())){
            mLLOtherSign.setVisibility(View.GONE);
        }else {
            hintPhone = true;
        }
        
        if(TextUtils.isEmpty(mTvLatinAmericanNum.getText())){
            mLLLatinAmerican.setVisibility(View.GONE);
        }else {
            hintPhone = true;
        }

        if(TextUtils.isEmpty(mTvAusNewNum.getText())){
            mLLAusNew.setVisibility(View.GONE);
        }else {
            hintPhone = true;
        }

        if(TextUtils.isEmpty(mTvChinaNum.getText())){
            mLLChina.setVisibility(View.GONE);
        }else {
            hintPhone = true;
        }

        // With no regional number at all, the shared phone section is removed as well.
        if(!hintPhone){
            mRLPhone.setVisibility(View.GONE);
        }

    }
    
    private void setListener() {
        // These six numbers share the activity's onClick, which dials the whole visible text;
        // India/UAE needs its own listener because its text includes the suffix.
        mTvNorthAmericaNum.setOnClickListener(this);
        mTvEuropeNum.setOnClickListener(this);
        mTvOtherSignNum.setOnClickListener(this);
        mTvLatinAmericanNum.setOnClickListener(this);
        mTvAusNewNum.setOnClickListener(this);
        mTvChinaNum.setOnClickListener(this);
        mTvIndiaUsNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = mTvIndiaUsNum.getText().toString();
                String keyworld = BLMultiResourceFactory.text(R.string.common_me_about_contact_India_uae_toll_free);
                // Takes the phone number as the text before the first occurrence of the suffix; if
                // the suffix is not in the text, the tap does nothing.
                int matcherStartIndex = msg.indexOf(keyworld);
                if(matcherStartIndex >-1){
                    String phone = mTvIndiaUsNum.getText().toString().substring(0,matcherStartIndex);
                    callMember(phone);
                }
            }
        });

        mTvEmailAddress.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Copies the displayed address as plain text, then confirms with a toast.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(mTvEmailAddress.getText().toString());
                BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_successful_copy));
            }
        });

    }

    /**
     * Shows the prompt and the number on separate lines. Confirming fires ACTION_DIAL with a tel:
     * URI, which opens the dialer with the number filled in rather than placing the call.
     */
    private void callMember(String phone) {
        BLAlertDialog.Builder(AppFAEActivity.this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_me_about_contact_phone_call) + "\n"+ phone)
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_me_about_contact_phone_call_confirm), new BLAlertDialog.OnBLDialogBtnListener() {
            @Override
            public void onClick(Button positiveBtn) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
            }
                }).show();
    }

    @Override
    public void onClick(View v) {
        // The cast holds because setListener attaches this listener only to number TextViews.
        TextView fae = (TextView) v;
        String phone = fae.getText().toString();
        callMember(phone);
   }
}
