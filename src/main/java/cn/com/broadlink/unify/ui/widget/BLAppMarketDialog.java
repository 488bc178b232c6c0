/*
 * Shows a rating prompt once the check has been made often enough. needMark counts its calls in
 * preferences until the prompt is marked as shown. triggerMarket shows the dialog when that count
 * and the app's rating setting allow it, and it saves the shown flag first so the prompt is not
 * offered again. The dialog offers three choices: the store listing, a help page opened through
 * the router, or closing.
 */
package cn.com.broadlink.unify.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.online_h5.OnlineH5UrlManager;

import com.alibaba.android.arouter.launcher.ARouter;

public class BLAppMarketDialog {

    /**
     * Preference key for the flag that records the prompt as shown. Once the flag is true,
     * needMark stops counting and returns false.
     */
    public static final String APP_MARKET_DIALOG         = "APP_MARKET_DIALOG";
    public static final String APP_MARKET_STATISTIC_COUNT = "APP_MARKET_STATISTIC_COUNT";
    /**
     * Number of earlier counted calls needed before the prompt is due.
     */
    public static final int    MAX_COUNT                  = 2;

    /**
     * Reads the count before incrementing it, so with MAX_COUNT 2 the stored count goes 0, 1, 2.
     * The third call is the first to return true (2 >= 2), and it stores 3.
     */
    public static boolean needMark() {
        boolean result = false;
        boolean isAppMarket_mark = BLPreferencesUtils.getBoolean(BLAppUtils.getApp(), APP_MARKET_DIALOG, false);
        int statisticCount = BLPreferencesUtils.getInt(BLAppUtils.getApp(), APP_MARKET_STATISTIC_COUNT, 0);

        if (!isAppMarket_mark) {
            BLPreferencesUtils.putInt(BLAppUtils.getApp(), APP_MARKET_STATISTIC_COUNT, statisticCount + 1);
        }

        if (!isAppMarket_mark && statisticCount >= MAX_COUNT) {
            result = true;
        }
        
        return result;
    }

    public static boolean triggerMarket(final Context context) {
        // needMark runs first, so the counter grows on every call even when the rating setting is
        // off.
        if (needMark() && AppFunctionConfigs.setting.isAppScore()) {
            // The flag is saved before the dialog is built, so the prompt counts as shown
            // whichever option the user picks, or none.
            BLPreferencesUtils.putBoolean(BLAppUtils.getApp(), APP_MARKET_DIALOG, true);
            final Dialog dialog = new Dialog(context, R.style.customDialog);
            dialog.setContentView(R.layout.dialog_app_market);

            Button marketButton = dialog.findViewById(R.id.btn_market);
            Button feedbackButton = dialog.findViewById(R.id.btn_feedback);
            TextView titleTextView = dialog.findViewById(R.id.tv_title);
            TextView contentTextView = dialog.findViewById(R.id.tv_tip);

            marketButton.setText(BLMultiResourceFactory.text(R.string.common_pop_ups_evaluation_like_option));
            feedbackButton.setText(BLMultiResourceFactory.text(R.string.common_pop_ups_evaluation_dislike_option));
            titleTextView.setText(BLMultiResourceFactory.text(R.string.common_pop_ups_evaluation_title));
            contentTextView.setText(BLMultiResourceFactory.text(R.string.common_pop_ups_evaluation_copywriting));

            marketButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    try {
                        // Opens the store listing for this package through the market URI scheme.
                        // If no app handles the intent, the exception is caught and only logged.
                        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        // Needed because the context passed in may not be an Activity.
                        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(it);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            feedbackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    // Routes to the shared web page and passes the URL that the online page
                    // manager returns for the help center id string.
                    ARouter.getInstance().build("/common/web")
                            .withString("url", OnlineH5UrlManager.getInstance()
                                    .url("cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.HELP_CENTER"))
                            .navigation();
                }
            });

            dialog.findViewById(R.id.btn_close).setOnClickListener(new OnSingleClickListener() {
                @Override
                public void doOnClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.setCancelable(true);
            dialog.show();

            return true;
        }

        return false;
    }
}
