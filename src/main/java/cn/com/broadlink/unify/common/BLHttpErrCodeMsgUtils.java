/*
 * Turns server status codes into localized error text and can show it as a toast. A code is mapped
 * to a string resource named "common_error" plus the code, with "-" replaced by "_". When text is
 * found, the code is appended in parentheses. Null results map to the general network-failure
 * text.
 */
package cn.com.broadlink.unify.common;

import android.text.TextUtils;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

public class BLHttpErrCodeMsgUtils {

    public static String errorMsg(BaseResult baseResult) {
        if (baseResult == null) {
            return BLMultiResourceFactory.text(R.string.common_general_network_failure);
        }
        return errorMsg(baseResult.getStatus());
    }

    public static void errorMsgShow(BaseResult baseResult) {
        BLToastUtils.show(errorMsg(baseResult));
    }


    public static void errorMsgShow(BLBaseResult baseResult) {
        BLToastUtils.show(errorMsg(baseResult));
    }

    public static String errorMsg(BLBaseResult baseResult) {
        if (baseResult == null) {
            return BLMultiResourceFactory.text(R.string.common_general_network_failure);
        }
        return errorMsg(baseResult.getStatus());
    }


    /**
     * Example: -1005 looks up "common_error_1005" and returns "text(-1005)". If that text comes
     * back empty, it returns just "-1005". A code of 0 means success and returns null.
     */
    public static String errorMsg(int errcode) {
        if (errcode == 0) {
            return null;
        }
        String filedName = "common_error" + String.valueOf(errcode).replace("-", "_");
        String errMsg = BLMultiResourceFactory.text(
                BLAppUtils.getApp().getResources().getIdentifier(filedName, "string",
                        BLAppUtils.getApp().getPackageName()));
        if (!TextUtils.isEmpty(errMsg)) {
            return errMsg + "(" + errcode + ")";
        } else {
            return String.valueOf(errcode);
        }
    }
}
