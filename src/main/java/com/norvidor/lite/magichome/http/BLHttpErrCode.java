/*
 * Translates numeric result codes from server, SDK and device calls into user-facing text taken
 * from the app's string resources. The integer constants name these codes in blocks grouped by
 * name prefix and value range. The single static method getErrorMsg switches over them: it returns
 * a localized string for each code that has a case, and the caller's own description for any other
 * code. Callers outside the class can compare results only against the public constants, while the
 * private ones are referenced only inside the switch. Nothing is stored between calls, so calls
 * need no particular order.
 */
package com.norvidor.lite.magichome.http;

import android.content.Context;

import com.norvidor.lite.magichome.R;

/**
 * Codes are static final int fields, so each one is a compile-time constant and can serve as a
 * case label; getErrorMsg reads nothing but its three arguments.
 */
public class BLHttpErrCode {

    /**
     * Family-service codes run from -2000 to -2034 across this block and a later one. Only some
     * have a case in getErrorMsg: of the -2008 to -2034 run, only -2013 and -2014 are matched.
     * Codes such as FAMILY_NOT_EXIST or FAMILY_USER_HOME_NUM fall to the default branch, which
     * returns the description the caller passed in.
     */
    public static final int USER_UNLOGIN = -2006;
    public static final int UN_PERMISSION = -2007;
    public static final int FAMILY_NOT_EXIST = -2008;
    public static final int FAMILY_QRCODE_FAILURE = -2009;
    public static final int FAMILY_QRCODE_INVALID = -2010;
    public static final int FAMILY_USER_HOME_NUM = -2011;
    public static final int FAMILY_USER_NOT_HOME_NUM = -2012;
    public static final int FAMILY_CREATR_DELETED = -2013;
    public static final int FAMILY_VISION_INVALID = -2014;
    public static final int FAMILY_UNKOWN_BARCODE = -2015;
    public static final int FAMILY_DELETE_ERROR_BY_DEVICES = -2016;
    public static final int FAMILY_DELETE_ERROR_BY_MODULES = -2017;
    public static final int FAMILY_NOT_FIND_PRODUCT = -2018;
    public static final int FAMILY_DATA_CONFLICTED = -2019;
    public static final int FAMILY_NOT_BETA_USER = -2020;
    public static final int FAMILY_NAME_CONFLICTED = -2021;
    public static final int FAMILY_NOT_ORIGINAL_PHONE = -2022;
    public static final int FAMILY_DATA_TOO_LONG = -2023;
    public static final int FAMILY_CANNOT_QUIT_FAMILY = -2024;
    public static final int FAMILY_KEY_VALUE_NOT_ALLOWED = -2025;
    public static final int FAMILY_TOO_DEVICES = -2026;
    public static final int FAMILY_DEVICE_UNBOUND_DEVICE = -2027;
    public static final int FAMILY_OPERATION_NOT_PERMITTED = -2028;
    public static final int FAMILY_PARAMETEER_NOT_MATCH = -2029;
    public static final int FAMILY_DEVICE_NOT_BELONG_HOME = -2030;
    public static final int FAMILY_DEVICE_NOT_EXIST = -2031;
    public static final int FAMILY_TOO_MANY_MODULES_ADDED = -2032;
    public static final int FAMILY_CANNOT_DELETE_BECAUSE_SUBDEVICE = -2033;
    public static final int FAMILY_USER_NOT_EXIST = -2034;
    /**
     * SHARE_FAMILY_ERROR belongs to this block by name, but its value -2063 lies outside the -2006
     * to -2034 run above; it has its own case, which uses the resource str_2063.
     */
    public static final int SHARE_FAMILY_ERROR = -2063;

    /**
     * Two device codes in the -204x range; each one maps to its own message.
     */
    public static final int DEVICE_ALREADY_EXISTS = -2048;
    public static final int NOT_FOUND = -2049;


    /**
     * Each of -2000 to -2004 is matched in the switch. FAMILY_TIMESTAMP_OUTOFDAY reuses the
     * request-timeout text of REQUERST_TIME_EXPIRED (-1004), and FAMILY_SERVER_BUSY shares the
     * server-busy text used by several other blocks.
     */
    public static final int FAMILY_UNSUPPORT_PROTOCOL_VERSION = -2000;
    public static final int FAMILY_DATA_ERROR = -2002;
    public static final int FAMILY_INVALID_APPLY = -2003;
    public static final int FAMILY_TIMESTAMP_OUTOFDAY = -2004;
    public static final int FAMILY_SERVER_BUSY = -2001;
    /**
     * The -30xx codes here and those starting at DNS_PARSING_FAILURE below form one value range
     * split into two groups, and each has its own case. A switch rejects duplicate labels at
     * compile time, so a new -30xx constant given a case must not reuse a value already listed,
     * including the literal -3001 matched near the end of getErrorMsg.
     */
    public static final int NETWORK_ERR = -3004;
    public static final int NETWORK_TOO_FAST = -3005;
    public static final int UNSUPPORTED_COMMAND = -3007;
    public static final int NON_ACCESS_RIGHTS = -3009;
    public static final int SDK_NOT_COMPLETED = -3010;

    /**
     * Account codes run from -1000 to -1099. SESSION_INVALID has no case, so a -1000 result yields
     * the caller's description rather than a resource string.
     */
    public static final int SESSION_INVALID = -1000;
    /**
     * Private codes in this block are matched only inside getErrorMsg. Code outside this class can
     * compare a result only against the public ones, such as ACCOUNT_PASSWORD_ERR, UNLOGIN_IN or
     * LOGIN_AGAIN.
     */
    private static final int SERVER_BUSY = -1001;
    public static final int SERVER_DOES_NOT_RESPOND =-3006;
    private static final int ERROR_VERIFICATION_CODE = -1002;
    private static final int ACCOUNT_HAS_REGISTERED = -1003;
    private static final int REQUERST_TIME_EXPIRED = -1004;
    private static final int ERROR_DATA = -1005;
    public static final int ACCOUNT_PASSWORD_ERR = -1006;
    /**
     * ACCOUNT_PASSWORD_ERR2 (-1008) and ACCOUNT_PASSWORD_ERR (-1006) return the same
     * account-or-password text. The value between them, -1007, is VCODE_INVALID.
     */
    public static final int ACCOUNT_PASSWORD_ERR2 = -1008;
    private static final int VCODE_INVALID = -1007;
    public static final int UNLOGIN_IN = -1009;
    private static final int PASSWORD_ERR = -1010;
    private static final int ICON_NOT_EXIST = -1011;
    public static final int LOGIN_AGAIN = -1012;
    private static final int INFORMATION_NOT_MATCH = -1013;
    private static final int SIGN_AFTER_3_HOURS = -1014;
    private static final int EMAIL_ERR = -1015;
    private static final int ACCOUNT_ALREALY_ASSOCIATED = -1016;
    private static final int ACCOUNT_ALREALY_ASSOCIATED_OTHER_USER = -1017;
    private static final int THRID_ACCOUNT_UNBIND = -1018;
    private static final int UPDATE_AVATAR_EXCEED_500KB = -1019;
    public static final int EMAIL_PASSWORD_ERROR = -1020;
    private static final int REGISTRATION_FREQUENT = -1021;
    private static final int ACCOUNT_NOT_EXIST_3RD = -1022;
    private static final int REMAINNIBF_SIGNIN_TIMES = -1023;
    private static final int SEBD_VCODE_ERROR = -1027;
    private static final int MOBILE_PHONE_NUMBER_ERROR = -1028;
    private static final int AVARAR_SAVE_ERROR = -1029;
    private static final int SEND_VCODE_TOO_FREQUENTLY = -1030;
    private static final int VCODE_TIMEOUT_OR_NOT_EXIST = -1031;
    private static final int MOBILE_PHONE_NUM_REGISTERED = -1032;
    public static final int MOBOLE_PHONE_PASSWORD_ERROR = -1033;
    private static final int VCODE_UNDER_VALIDATION = -1034;
    private static final int ACCOUNT_NOT_EXIST = -1035;
    private static final int TOO_FREQUENT_REQUEST = -1036;
    private static final int SIGNIN_INFORMATION_ERROR = -1037;
    private static final int EMAIL_HAS_REGISTERED = -1038;
    /**
     * VCODE_INVALID2 (-1039) and VCODE_INVALID (-1007) return one shared invalid-verification-code
     * string, so a change to that resource affects both codes.
     */
    private static final int VCODE_INVALID2 = -1039;
    private static final int SMS_SEND_FREQUENT = -1040;
    private static final int DATA_TOO_LONG = -1041;
    private static final int PERMISSION_FORMAT_ERROR = -1042;
    private static final int PERMISSION_EXISTS = -1043;

    private static final int ROLE__EXIST = -1045;//角色已存在
    private static final int COMPANY_EXISTS = -1046;//公司已存在
    private static final int lICENSE_NOT_EXISTS = -1048;

    private static final int ACCOUNT_HAS_BEEN_DISABLED = -1049;
    private static final int PASSWORD_HAS_BEEN_SET = -1050;
    private static final int ACCOUNT_UNSUPPORTED_3RD_OAUTH_PLATFORM = -1051;//不支持的oauth平台
    private static final int ACCOUNT_3RD_OAUTH_FAILED = -1052;//oauth校验失败
    /**
     * COMPANY_NOT_EXISTS and ROLE_FORMAT_ERROR are declared out of numeric order. Only values
     * decide which case matches, so declaration order has no effect.
     */
    private static final int COMPANY_NOT_EXISTS = -1047;
    private static final int ROLE_FORMAT_ERROR = -1044;
    /**
     * -1099 stands apart from the rest of the -10xx run. It shows the same too-frequent-operation
     * text as the device code -4024.
     */
    private static final int ACCOUT_FREQUERT_OPERATION = -1099;

    /**
     * SUCCESS has no case, so asking for text on a 0 result returns the caller's description as a
     * String.
     */
    public static final int SUCCESS = 0;
    /**
     * ACCOUNT_LOGIN_INVALID is positive, unlike the negative service codes. It returns the same
     * sign-in-again text as LOGIN_AGAIN (-1012).
     */
    public static final int ACCOUNT_LOGIN_INVALID = 10011;

    /**
     * IR codes use the -16xxx range, and every constant in it has a case. IR_SERVER_BUSY (-16001)
     * and IR_SERVER_IS_BUSY (-16005) map to different strings; only the second asks the user to
     * wait. IR_DATA_ERROR and IR_DATA_ERROR2 both map to the generic data_error text.
     */
    public static final int IR_SERVER_BUSY = -16001;
    public static final int IR_DATA_ERROR = -16002;
    public static final int IR_DATA_ERROR2 = -16006;
    public static final int IR_CANNOT_FIND_IRCODE = -16003;
    public static final int IR_IRCODE_EXIST = -16004;
    public static final int IR_SERVER_IS_BUSY = -16005;
    /**
     * -16101 to -16105 form a second IR sub-range. IR_PERMISSION_NOT_APPROVED shares its text with
     * APP_MNG_PERMISSION_NOT_APPROVED, and IR_DIWNLOAD_REACH_LIMIT shares its text with
     * APP_MNG_DOWNLOADS_REACH_LIMIT.
     */
    public static final int IR_URl_ERROR = -16101;
    public static final int IR_PERMISSION_NOT_APPROVED = -16102;
    public static final int IR_DIWNLOAD_REACH_LIMIT = -16104;
    public static final int IR_NO_PERMISSION = -16105;
    public static final int IR_DATA_NOT_FIND = -16011;
    public static final int IR_IRCODE_NOT_MATCH = -16012;
    public static final int IR_REGIN_MOT_PERMITTED = -16013;
    public static final int IR_REGION_ID_NOT_MATCH = -16014;
    public static final int IR_INPUT_NOT_MATCH = -16009;


    /*app manage*/
    public static final int APP_MNG_SERVER_BUSY = -14001;
    /**
     * App management codes use the -14xxx range, and each one in this block, from -14001 to
     * -14051, has a matching case in the switch.
     */
    public static final int APP_MNG_DATA_ERROR = -14002;
    public static final int APP_MNG_NO_PERISSION = -14021;
    public static final int APP_MNG_IR_CODE_TOO_LONG = -14022;
    public static final int APP_MNG_PICTURE_SIZE_TOO_LONG = -14023;
    public static final int APP_MNG_STATE_NOT_ALLOWED = -14024;
    public static final int APP_MNG_BRAND_NOT_EXIST = -14025;
    public static final int APP_MNG_APPLIANCE_NOT_EXIST = -14026;
    public static final int APP_MNG_APPLIANCE_NOT_ASSOCIATED = -14027;
    public static final int APP_MNG_MODE_NOT_ASSOCIATED = -14028;
    public static final int APP_MNG_PID_NOT_EXIST = -14017;
    public static final int APP_MNG_QUERY_TYPE_NOT_EXIST = -14018;
    public static final int APP_MNG_TOO_FREQUENT_REQUESTS = -14038;
    public static final int APP_MNG_REQUEST_NOT_EXIST = -14039;
    public static final int APP_MNG_CANNOT_FIND_USER = -14041;
    public static final int APP_MNG_NAME_DUPLOCATED = -14043;
    public static final int APP_MNG_PERMISSION_NOT_ALLOWED = -14044;
    public static final int APP_MNG_CANNOT_FINT = -14045;
    public static final int APP_MNG_PRODUCT_CATEGORY_NOT_EXIST = -14046;
    public static final int APP_MNG_PERMISSION_NOT_APPROVED = -14047;
    public static final int APP_MNG_DOWNLOADS_REACH_LIMIT = -14048;
    public static final int APP_MNG_TIKECT_CALIDATION_FAILED = -14049;
    public static final int APP_MNG_CANNOT_FIND_PRODUCT = -14031;
    public static final int APP_MNG_INFORMATION_INCOMPLETR= -14051;
    /**
     * PRODUCT_VERSION_DOES_NOT_EXIST (-14061) sits in the same -14xxx range, but it maps to the
     * common str_common_product_not_exit resource rather than to an app-management string.
     */
    public static final int PRODUCT_VERSION_DOES_NOT_EXIST = -14061;



    /**
     * Each of these -30xx codes has its own case, and no string among them is shared with another
     * code.
     */
    public static final int DNS_PARSING_FAILURE = -3014;
    public static final int CONFIGURING_THREADS_ALREADY_EXIST = -3008;
    public static final int ACCESS_KEY_IS_EMPTY = -3015;
    public static final int FILE_DECRYPTION_FAILURE = -3017;
    public static final int OAUTH_AUTHORIZATION_CANCELLATION = -3016;
    public static final int GETTING_KEY_FAILURE = -3018;

    /**
     * Push codes in the -25xxx range have no case. When a Context is given, their text always
     * comes from the caller's description.
     */
    public static final int PUSH_FAIL = -25002;
    public static final int PUSH_NO_CONTENT = -25008;
    public static final int PUSH_NOT_IN_W_LIST = -25009;
    public static final int PUSH_TOKEN_CHANGED = -25010;

    /**
     *
     * 接口化合码
     * */
    public static final int NETWORK_ERROR = -49001;
    /**
     * These -49xxx codes map to resources named after their own values.
     */
    public static final int REQUEST_ERROR = -49006;
    public static final int PARAMETER_ERROR = -49004;
    public static final int SERVER_ERROR = -49002;
    /**
     * DEVICE_ERROR and REQUEST_DATA_ERROR have six-digit values, -490010 and -490011, and their
     * resources str_490010 and str_490011 follow those values. Neither value equals any five-digit
     * -49xxx constant, so their case labels stay distinct.
     */
    public static final int DEVICE_ERROR = -490010;

    public static final int REQUEST_COMMAND_ERROR = -49008;
    public static final int UNAUTHENTICATED_ERROR = -49009;

    public static final int REQUEST_DATA_ERROR = -490011;


    /**
     * HTT_SERVER_BUSY reuses the shared server_is_busy text. NO_PERMISSION (10003) uses
     * str_no_permission, a different resource from the no_permission string returned for
     * IR_NO_PERMISSION, APP_MNG_NO_PERISSION and UN_PERMISSION.
     */
    public static final int HTT_SERVER_BUSY = 10004;
    public static final int NO_PERMISSION = 10003;

    /**
     * Returns the message for errorCode: a resource string read through act when the code has a
     * case, otherwise desc converted to a String. For example, getErrorMsg(ctx, -1006, d) returns
     * the account-or-password text whatever d is, while getErrorMsg(ctx, -2011, "Limit reached")
     * matches no case and returns "Limit reached". The default branch concatenates "" with desc,
     * so a null desc yields the text "null". As a result the method never returns null.
     */
    public static String getErrorMsg(Context act, int errorCode, String desc) {
        // Without a Context no resource can be read, so a null act returns an empty string before
        // the switch runs. In that case desc is ignored even for codes that have no case.
        if(act == null){
            return "";
        }

        // Each case returns directly. Labels stacked on one return are the only way codes share a
        // branch. Labels must have distinct constant values, so adding a literal equal to a named
        // constant, or a constant equal to a value already matched, stops compilation.
        switch (errorCode) {
            // The server_is_busy resource is shared by SERVER_BUSY (-1001), APP_MNG_SERVER_BUSY,
            // FAMILY_SERVER_BUSY, HTT_SERVER_BUSY and IR_SERVER_BUSY, so editing it changes the
            // message for all five codes.
            case SERVER_BUSY:
                return act.getString(R.string.server_is_busy);

            case ERROR_VERIFICATION_CODE:
                return act.getString(R.string.verification_code_error);

            // IR_NO_PERMISSION is matched here, apart from the other IR cases. The switch
            // dispatches on value, so the position of a case does not change the result.
            case IR_NO_PERMISSION:
                return act.getString(R.string.no_permission);

            case IR_DIWNLOAD_REACH_LIMIT:
                return act.getString(R.string.downloads_reach_limit);
            /*当该邮箱账号已经被注册时*/
            case ACCOUNT_HAS_REGISTERED:
                return act.getString(R.string.account_has_been_registered);
            case SERVER_DOES_NOT_RESPOND:
                return act.getString(R.string.Server_does_not_respond);

            /*
            * 请求过期*/
            case REQUERST_TIME_EXPIRED:
                return act.getString(R.string.request_timeout);

            /**
             * 错误的请求数据*/
            case ERROR_DATA:
                return act.getString(R.string.data_error);

            case ACCOUNT_PASSWORD_ERR:
                return act.getString(R.string.account_or_password_incorrect);

            /**
             * 验证码错误
             */
            case VCODE_INVALID:
                return act.getString(R.string.verification_code_is_invalid);

            case VCODE_INVALID2:
                return act.getString(R.string.verification_code_is_invalid);

            case APP_MNG_SERVER_BUSY:
                return act.getString(R.string.server_is_busy);

            case APP_MNG_DATA_ERROR:
                return act.getString(R.string.data_error);

            case APP_MNG_INFORMATION_INCOMPLETR:
                return act.getString(R.string.information_incomplete);

            case APP_MNG_CANNOT_FINT:
                return act.getString(R.string.cannot_find);

            case APP_MNG_CANNOT_FIND_PRODUCT:
                return act.getString(R.string.cannot_find_product);

            case APP_MNG_CANNOT_FIND_USER:
                return act.getString(R.string.cannot_find_user);

            case APP_MNG_NO_PERISSION:
                return act.getString(R.string.no_permission);

            case APP_MNG_IR_CODE_TOO_LONG:
                return act.getString(R.string.ir_code_is_too_long);

            case APP_MNG_PICTURE_SIZE_TOO_LONG:
                return act.getString(R.string.picture_size_too_big);

            case APP_MNG_STATE_NOT_ALLOWED:
                return act.getString(R.string.state_is_not_allowed);

            case APP_MNG_BRAND_NOT_EXIST:
                return act.getString(R.string.brand_does_not_exist);

            case APP_MNG_APPLIANCE_NOT_EXIST:
                return act.getString(R.string.appliance_type_does_not_exist);

            case APP_MNG_APPLIANCE_NOT_ASSOCIATED:
                return act.getString(R.string.appliance_of_this_brand_is_not_associated);

            case APP_MNG_MODE_NOT_ASSOCIATED:
                return act.getString(R.string.model_is_not_associated_to_the_appliance_of_specified_brand);

            case APP_MNG_PID_NOT_EXIST:
                return act.getString(R.string.pid_does_not_exist);

            case APP_MNG_QUERY_TYPE_NOT_EXIST:
                return act.getString(R.string.querying_type_does_not_exist);

            case APP_MNG_TOO_FREQUENT_REQUESTS:
                return act.getString(R.string.too_frequent_requests_please_try_again_later);

            case APP_MNG_DOWNLOADS_REACH_LIMIT:
                return act.getString(R.string.downloads_reach_limit);

            case APP_MNG_REQUEST_NOT_EXIST:
                return act.getString(R.string.request_does_not_exist);

            case APP_MNG_NAME_DUPLOCATED:
                return act.getString(R.string.name_duplicated);

            case APP_MNG_PERMISSION_NOT_ALLOWED:
                return act.getString(R.string.permission_is_not_allowed);

            case APP_MNG_PERMISSION_NOT_APPROVED:
                return act.getString(R.string.permission_is_not_approved);

            case APP_MNG_PRODUCT_CATEGORY_NOT_EXIST:
                return act.getString(R.string.product_category_does_not_exist);

            case APP_MNG_TIKECT_CALIDATION_FAILED:
                return act.getString(R.string.ticket_validation_failed);
            case PRODUCT_VERSION_DOES_NOT_EXIST:
                return act.getString(R.string.str_common_product_not_exit);

            // A family-service timestamp outside the allowed day is reported with the same
            // request-timeout text as the account code -1004.
            case FAMILY_TIMESTAMP_OUTOFDAY:
                return act.getString(R.string.request_timeout);

            /**
             * 请求格式错误
             */
            case FAMILY_INVALID_APPLY:
                return act.getString(R.string.invalid_request);

            /**
             * 数据错误
             */
            case FAMILY_DATA_ERROR:
                return act.getString(R.string.data_error);

            /**
             * 服务器繁忙
             */
            case FAMILY_SERVER_BUSY:
                return act.getString(R.string.server_is_busy);

            /**
             * 协议版本不支持
             */
            case FAMILY_UNSUPPORT_PROTOCOL_VERSION:
                return act.getString(R.string.unsupported_protocol_version);
            // FAMILY_CREATR_DELETED returns an account-verification failure string and
            // FAMILY_VISION_INVALID returns a family-info string. The resource id, not the
            // constant's name, decides what the user reads.
            case FAMILY_CREATR_DELETED:
                return act.getString(R.string.str_common_failed_account_verification);
            case FAMILY_VISION_INVALID:
                return act.getString(R.string.str_family_info_out);

            /**
             * 用户未签名或签名没有操作权限
             */
            case USER_UNLOGIN:
                return act.getString(R.string.user_did_not_sign_in);

            case UN_PERMISSION:
                return act.getString(R.string.no_permission);

            /*不支持当前操作*/
            case NON_ACCESS_RIGHTS:
                return act.getString(R.string.Non_access_rights);

            case SDK_NOT_COMPLETED:
                return act.getString(R.string.SDK_not_completed);

            case CONFIGURING_THREADS_ALREADY_EXIST:
                return act.getString(R.string.Configuring_threads_already_exist);

            case NETWORK_ERR:
                return act.getString(R.string.network_err);


            case UNSUPPORTED_COMMAND:
                return act.getString(R.string.Unsupported_command);
            case NETWORK_TOO_FAST:
                return act.getString(R.string.network_too_fast);

            case DNS_PARSING_FAILURE:
                return act.getString(R.string.DNS_parsing_failure);

            case ACCESS_KEY_IS_EMPTY:
                return act.getString(R.string.Access_key_is_empty);

            case OAUTH_AUTHORIZATION_CANCELLATION:
                return act.getString(R.string.Oauth_authorization_cancellation);
            case FILE_DECRYPTION_FAILURE:
                return act.getString(R.string.File_decryption_failure);
            case GETTING_KEY_FAILURE:
                return act.getString(R.string.Getting_key_failure);

            case DEVICE_ALREADY_EXISTS:
                return act.getString(R.string.str_device_already_exists);

            case NOT_FOUND:
                return act.getString(R.string.not_found);

            case ACCOUNT_PASSWORD_ERR2:
                return act.getString(R.string.account_or_password_incorrect);

            case UNLOGIN_IN:
                return act.getString(R.string.please_sign_in_first);

            case PASSWORD_ERR:
                return act.getString(R.string.old_password_incorrect);

            case ICON_NOT_EXIST:
                return act.getString(R.string.avatar_does_not_exist);

            case LOGIN_AGAIN:
                return act.getString(R.string.please_sign_in_again);

            case INFORMATION_NOT_MATCH:
                return act.getString(R.string.information_does_not_match);

            case SIGN_AFTER_3_HOURS:
                return act.getString(R.string.sign_in_after_3_hours);

            case EMAIL_ERR:
                return act.getString(R.string.email_error);

            case ACCOUNT_ALREALY_ASSOCIATED:
                return act.getString(R.string.you_have_already_associated_this_account);

            case ACCOUNT_ALREALY_ASSOCIATED_OTHER_USER:
                return act.getString(R.string.the_account_has_been_associated_by_another_user);

            case THRID_ACCOUNT_UNBIND:
                return act.getString(R.string.this_3rd_party_account_is_not_associated);

            case UPDATE_AVATAR_EXCEED_500KB:
                return act.getString(R.string.the_uploaded_avatar_exceeds_500KB);

            case EMAIL_PASSWORD_ERROR:
                return act.getString(R.string.email_or_password_incorrect);

            case REGISTRATION_FREQUENT:
                return act.getString(R.string.too_frequent_registrations);

            case ACCOUNT_NOT_EXIST_3RD:
                return act.getString(R.string.account_type_3rd_does_not_exist);

            case REMAINNIBF_SIGNIN_TIMES:
                return act.getString(R.string.remaining_signin_times);

            case SEBD_VCODE_ERROR:
                return act.getString(R.string.sending_verification_code_error);

            case HTT_SERVER_BUSY:
                return act.getString(R.string.server_is_busy);

            case NO_PERMISSION:
                return act.getString(R.string.str_no_permission);

            case MOBILE_PHONE_NUMBER_ERROR:
                return act.getString(R.string.mobile_phone_number_error);

            case AVARAR_SAVE_ERROR:
                return act.getString(R.string.avatar_saving_error);

            case SEND_VCODE_TOO_FREQUENTLY:
                return act.getString(R.string.sending_validation_code_too_frequently);

            case VCODE_TIMEOUT_OR_NOT_EXIST:
                return act.getString(R.string.validation_code_timeout_or_does_not_exist);

            case MOBILE_PHONE_NUM_REGISTERED:
                return act.getString(R.string.the_mobile_phone_number_has_been_registered);

            case MOBOLE_PHONE_PASSWORD_ERROR:
                return act.getString(R.string.mobile_phone_number_or_password_incorrect);

            case VCODE_UNDER_VALIDATION:
                return act.getString(R.string.under_validation);

            case ACCOUNT_NOT_EXIST:
                return act.getString(R.string.account_does_not_exist);

            case TOO_FREQUENT_REQUEST:
                return act.getString(R.string.too_frequent_requests);

            case SIGNIN_INFORMATION_ERROR:
                return act.getString(R.string.signin_information_error);

            case EMAIL_HAS_REGISTERED:
                return act.getString(R.string.email_address_has_been_registered);

            case SMS_SEND_FREQUENT:
                return act.getString(R.string.too_frequent_tries_of_sending_SMS);

            case DATA_TOO_LONG:
                return act.getString(R.string.data_too_long);

            case PERMISSION_FORMAT_ERROR:
                return act.getString(R.string.permission_format_error);
            case PERMISSION_EXISTS:
                return act.getString(R.string.permission_exists);

            case ROLE__EXIST:
                return act.getString(R.string.company_exists);

            case COMPANY_EXISTS:
                return act.getString(R.string.company_exists);

            case COMPANY_NOT_EXISTS:
                return act.getString(R.string.company_does_not_exist);

            case ROLE_FORMAT_ERROR:
                return act.getString(R.string.role_format_error);
            case ACCOUNT_UNSUPPORTED_3RD_OAUTH_PLATFORM:
                return act.getString(R.string.aacount_unsupported_3rd_party_oauth_platform);

            case ACCOUNT_3RD_OAUTH_FAILED:
                return act.getString(R.string.aacount_3rd_party_oauth_authentication_failed);


            case lICENSE_NOT_EXISTS:
                return act.getString(R.string.license_does_not_exist);
            case ACCOUNT_HAS_BEEN_DISABLED:
                return act.getString(R.string.this_account_has_been_disabled);

            case PASSWORD_HAS_BEEN_SET:
                return act.getString(R.string.password_has_been_set);

            // -1099 here and the device code -4024 below both resolve to
            // str_common_too_frequent_operation.
            case ACCOUT_FREQUERT_OPERATION:
                return act.getString(R.string.str_common_too_frequent_operation);

            case IR_DATA_NOT_FIND:
                return act.getString(R.string.data_does_not_exist);
            case IR_DATA_ERROR:
                return act.getString(R.string.data_error);
            case IR_DATA_ERROR2:
                return act.getString(R.string.data_error);
            case IR_SERVER_BUSY:
                return act.getString(R.string.server_is_busy);
            case IR_SERVER_IS_BUSY:
                return act.getString(R.string.server_is_busy_Please_wait);
            case IR_CANNOT_FIND_IRCODE:
                return act.getString(R.string.cannot_find_the_IR_code);
            case IR_PERMISSION_NOT_APPROVED:
                return act.getString(R.string.permission_is_not_approved);

            case IR_URl_ERROR:
                return act.getString(R.string.url_erro);

            case IR_IRCODE_EXIST:
                return act.getString(R.string.the_IR_code_already_exists);
            case IR_REGIN_MOT_PERMITTED:
                return act.getString(R.string.region_is_not_permitted);

            // The positive code 10011 gives the same prompt to sign in again as LOGIN_AGAIN.
            case ACCOUNT_LOGIN_INVALID:
                return act.getString(R.string.please_sign_in_again);

            // device control error codes
            case -4000:
                return act.getString(R.string.str_common_time_out);
            // These stacked labels share one format string. Context.getString(int, Object...)
            // substitutes errorCode into it, so getErrorMsg(ctx, -4022, d) returns the
            // control-failed text with -4022 filled in.
            case -4012:
            case -4022:
            case -4028:
            case -4029:
                return act.getString(R.string.str_common_control_failed, errorCode);
            // -4002 and -4001 return fixed strings with no code substituted, unlike the grouped
            // cases around them.
            case -4002:
                return act.getString(R.string.str_common_cancel_configuration);
            case -4001:
                return act.getString(R.string.str_common_device_out_of_lan);
            case -4014:
            case -4023:
            case -4034:
            case -4036:
                // The authentication failures -4014, -4023, -4034 and -4036 embed the code in the
                // same way. -7, next, gets its own message and passes no argument.
                return act.getString(R.string.str_common_authentication_failed, errorCode);
            case -7:
                return act.getString(R.string.str_common_authentication_failed_and_device_reset);
            case -4025:
                return act.getString(R.string.str_common_not_support_remote_operations);
            case -4003:
            case -4018:
            case -4033:
                return act.getString(R.string.str_common_system_call_failed, errorCode);
            // -3 returns the device-offline text with no code substituted.
            case -3:
                return act.getString(R.string.str_devices_off_line);
            case -4007:
            case -4011:
            case -4015:
            case -4017:
            case -4026:
                // This group passes errorCode into str_common_data_error, which is a different
                // resource from the plain data_error returned for ERROR_DATA and for the IR and
                // family data codes.
                return act.getString(R.string.str_common_data_error, errorCode);
            // 16 and 14 are positive values handled among the negative device codes. Each one
            // selects a script-related message with no code substituted.
            case 16:
                return act.getString(R.string.str_common_error_execution_script);
            case -4020:
            case -4030:
            case -4032:
                return act.getString(R.string.str_common_error_script);
            case 14:
                return act.getString(R.string.str_common_error_script_validation);
            case -4013:
                return act.getString(R.string.str_common_failed_dns);
            case -4024:
                return act.getString(R.string.str_common_too_frequent_operation);
            case -4035:
                return act.getString(R.string.str_common_server_init);
            // -3001 returns str_err_network, a different resource from the network_err text
            // returned for NETWORK_ERR (-3004).
            case -3001:
                return act.getString(R.string.str_err_network);

            // From here each -49xxx resource takes its code's digits; for example, PARAMETER_ERROR
            // (-49004) returns str_49004.
            case REQUEST_ERROR:
                return act.getString(R.string.str_49006);

            case PARAMETER_ERROR:
                return act.getString(R.string.str_49004);

            /**
             * request data error
             * */
            case REQUEST_DATA_ERROR:
                return act.getString(R.string.str_490011);
            case REQUEST_COMMAND_ERROR:
                return act.getString(R.string.str_49008);
            case NETWORK_ERROR:
                return act.getString(R.string.str_49001);
            case SERVER_ERROR:
                return act.getString(R.string.str_49002);
            // SHARE_FAMILY_ERROR is matched among the -49xxx cases, and its resource str_2063
            // follows its own value, -2063.
            case SHARE_FAMILY_ERROR:
                return act.getString(R.string.str_2063);
            case DEVICE_ERROR:
                return act.getString(R.string.str_490010);
            case UNAUTHENTICATED_ERROR:
                return act.getString(R.string.str_49009);
            // The last three IR cases come after the -49xxx group. As with every case here, only
            // the value counts.
            case IR_IRCODE_NOT_MATCH:
                return act.getString(R.string.ircode_does_not_match);
            case IR_REGION_ID_NOT_MATCH:
                return act.getString(R.string.region_ID_does_not_match);
            case IR_INPUT_NOT_MATCH:
                return act.getString(R.string.input_does_not_match);
            // Any code without a case ends here, including SUCCESS (0), SESSION_INVALID, every
            // PUSH_ code and most FAMILY_ codes from -2008 to -2034. For these codes the user sees
            // the description the caller supplied.
            default:
                return "" + desc;
        }
    }

}
