/*
 * Turns an SDK or network error code into a localized message for the user. Stacked cases share
 * one message, and some messages are formatted with the code itself, e.g. -4017 gives
 * str_common_data_error filled with -4017. Any code not listed falls through to a plain "Error
 * Code : " text.
 */
package com.norvidor.lite.magichome.common.app;

import android.content.Context;

import com.norvidor.lite.magichome.R;

public class BLNetworkErrorMsgUtils {

    /**
     * Needs a Context only to read string resources; nothing is cached.
     */
    public static String codeMessage(Context context, int code) {

        switch (code) {
            case 16:
                return context.getString(R.string.str_common_error_execution_script);
            case 14:
                return context.getString(R.string.str_common_error_script_validation);

            case -4026:
            case -4017:
            case -4015:
            case -4011:
            case -4007:
                return context.getString(R.string.str_common_data_error, code);

            case -4032:
            case -4030:
            case -4020:
                return context.getString(R.string.str_common_error_script);

            case -4033:
            case -4018:
            case -4003:
                return context.getString(R.string.str_common_system_call_failed, code);

            case -4036:
            case -4034:
            case -4023:
            case -4014:
            case -2002:
                return context.getString(R.string.str_common_authentication_failed, code);

            case -4035:
                return context.getString(R.string.str_common_server_init);

            case -4029:
            case -4028:
            case -4022:
            case -4012:
                return context.getString(R.string.str_common_control_failed, code);

            case -3:
                return context.getString(R.string.str_devices_off_line);

            case -4002:
                return context.getString(R.string.str_common_cancel_configuration);
            case -4000:
                return context.getString(R.string.str_common_time_out);
            case -4001:
                return context.getString(R.string.str_common_device_out_of_lan);
            case -4013:
                return context.getString(R.string.str_common_failed_dns);
            case -7:
                return context.getString(R.string.str_common_authentication_failed_and_device_reset);
            case -2013:
                return context.getString(R.string.str_common_failed_account_verification);
            case -4025:
                return context.getString(R.string.str_common_not_support_remote_operations);
            case -4024:
                return context.getString(R.string.str_common_too_frequent_operation);
            // Unlisted codes leave the switch, e.g. code 5 returns "Error Code : 5".
            default:
        }
        return "Error Code : " + code;
    }
}
