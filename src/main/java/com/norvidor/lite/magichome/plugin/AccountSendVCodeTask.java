package com.norvidor.lite.magichome.plugin;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.base.BLBaseResult;

import com.alibaba.fastjson.JSON;

import org.apache.cordova.CallbackContext;

/**
 * Runs a device page's "accountSendVCode": asks the account service to send a verification code to
 * the phone (with its country code) or e-mail the page gives. The service's answer goes to the page.
 */
public class AccountSendVCodeTask extends AsyncTask<String, Void, BLBaseResult> {
    private final CallbackContext callbackContext;

    public AccountSendVCodeTask(CallbackContext callbackContext) {
        this.callbackContext = callbackContext;
    }

    @Override
    protected BLBaseResult doInBackground(String... params) {
        String account = params[0];
        String countryCode = params.length > 1 ? params[1] : null;
        if (TextUtils.isEmpty(countryCode)) {
            return BLAccount.sendModifyVCode(account);
        }
        return BLAccount.sendModifyVCode(account, countryCode.startsWith("+") ? countryCode : "+" + countryCode);
    }

    @Override
    protected void onPostExecute(BLBaseResult result) {
        if (result == null) {
            BLJsBaseResult error = new BLJsBaseResult();
            error.setCode(-1);
            callbackContext.error(JSON.toJSONString(error));
        } else {
            callbackContext.success(JSON.toJSONString(result));
        }
    }
}
