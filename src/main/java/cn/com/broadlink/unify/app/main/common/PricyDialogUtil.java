/*
 * Builds the first-launch privacy consent dialog, with agree and exit buttons supplied by the
 * caller. Inside the localized message, the user-agreement phrase becomes a link to a web page and
 * the privacy-policy phrase becomes a link to PrivacyTermWithdrawActivity. Each phrase is found by
 * substring search, and a phrase that is not found is left as plain text. isHasShowDialog only
 * reads the stored flag.
 */
package cn.com.broadlink.unify.app.main.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.PrivacyTermWithdrawActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.online_h5.OnlineH5UrlManager;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 隐私政策弹窗
 */
public class PricyDialogUtil {

    /**
     * Preference key read by isHasShowDialog.
     */
    public static final String SHOW_PRICY_DIALOG = "show_pricy_dialog";

    public static void showPricyDialog(final Context context, BLAlertDialog.OnBLDialogBtnListener confirm, BLAlertDialog.OnBLDialogBtnListener cancel) {
        BLAlertDialog dialog = BLAlertDialog.Builder(context)
                .setMessage(BLMultiResourceFactory.text(R.string.common_pop_up_first_privacy_content))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_pop_up_first_agree), confirm)
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_pop_up_exit), cancel);

        TextView msgView = dialog.getMsgView();
        // The same string set as the dialog message is fetched again so that the phrase offsets
        // match the displayed text.
        String totalMsg = BLMultiResourceFactory.text(R.string.common_pop_up_first_privacy_content);
        String serviceMsg = BLMultiResourceFactory.text(R.string.common_pop_up_first_user_agreement);
        int firstIndex = totalMsg.indexOf(serviceMsg);
        // The span covers the phrase's exact range; for example, a phrase of length 14 found at
        // index 20 spans 20 to 34.
        if (firstIndex > -1) {
            SpannableString spannable = new SpannableString(totalMsg);
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ARouter.getInstance().build("/common/web")
                            .withString("url", OnlineH5UrlManager.getInstance().url("cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.USER_AGREEMENT"))
                            .navigation();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The link takes the theme colour with no underline.
                    ds.setColor(context.getResources().getColor(R.color.theme_normal));
                    ds.setUnderlineText(false);
                }
            }, firstIndex, firstIndex + serviceMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The transparent highlight avoids a coloured background when a link is tapped.
            msgView.setHighlightColor(Color.TRANSPARENT);
            msgView.setText(spannable);
            // Without LinkMovementMethod, clicks on ClickableSpans are not delivered.
            msgView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            msgView.setText(totalMsg);
        }

        String privacyMsg = BLMultiResourceFactory.text(R.string.common_pop_up_first_privacy_policy);
        // The search starts at the user-agreement offset, and a fromIndex of -1 acts as 0. Reading
        // the view's current text means the first link's span is copied into the new
        // SpannableString, so both links stay.
        int secondIndex = msgView.getText().toString().indexOf(privacyMsg, firstIndex);
        if (secondIndex > -1) {
            SpannableString spannable = new SpannableString(msgView.getText());
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent();
                    intent.setClass(context, PrivacyTermWithdrawActivity.class);
                    // Opens the privacy page with the withdraw flag false.
                    intent.putExtra("INTENT_PIVACY_TERAM_WITHDRAW", false);
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.theme_normal));
                    ds.setUnderlineText(false);
                }
            }, secondIndex, secondIndex + privacyMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            msgView.setHighlightColor(Color.TRANSPARENT);
            msgView.setText(spannable);
            msgView.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (firstIndex == -1) {
            // Without either phrase, the message stays plain text.
            msgView.setText(totalMsg);
        }

        dialog.show();
    }

    /**
     * Returns false if the flag was never stored.
     */
    public static boolean isHasShowDialog(Context context) {
        return BLPreferencesUtils.getBoolean(context, SHOW_PRICY_DIALOG, false);
    }
}
