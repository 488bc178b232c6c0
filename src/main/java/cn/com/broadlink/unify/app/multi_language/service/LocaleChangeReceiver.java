/*
 * Handles the system locale-change broadcast. It records the new phone language and then ends the
 * app process, so the app next starts fresh under that language. Any other action is only logged.
 */
package cn.com.broadlink.unify.app.multi_language.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;
import cn.com.broadlink.unify.UnifyApplication;
import cn.com.broadlink.unify.libs.multi_language.AppI18NLanguageHelper;

public class LocaleChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BLLogUtils.d("LocaleChangeReceiver Action: " + intent.getAction());
        if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            BLLogUtils.d("LocaleChangeReceiver Language:" + BLPhoneUtils.getLanguage());
            // The language must be saved before the exit below, since nothing after System.exit
            // runs.
            AppI18NLanguageHelper.info().setSystemLanguage(BLPhoneUtils.getLanguage());
            // The language switch destroys the app directly
            ((UnifyApplication) BLAppUtils.getApp()).finish();
            // Runs after the application's finish(), and terminates the process with status 0.
            System.exit(0);
        }
    }
}
