/*
 * Gathers fixed string keys for pages shown as online H5 content, one public constant per page.
 * Each value is this class's fully qualified name plus a suffix, and the 15 suffixes all differ,
 * so no two keys are equal. As compile-time constants they are inlined into the code that uses
 * them, so changing a value only takes effect there after that code is recompiled.
 */
package cn.com.broadlink.unify.libs.online_h5;

public class OnlineH5Ids {

    /**
     * The suffix in this value is USER_AGREEMENT, not the field name USER_AGREE, so the value
     * cannot be derived from the field name.
     */
    public static final String USER_AGREE = "cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.USER_AGREEMENT";
    public static final String PRIVACY_POLICY_ACCOUNT = "cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.PRIVACY_POLICY_ACCOUNT";
    public static final String PRIVACY_POLICY_DEVICE_ADD = "cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.PRIVACY_POLICY_DEVICE_ADD";
    public static final String VOICE_BROADCAST_HELP = "cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.VOICE_BROADCAST_HELP";
    public static final String MESSAGE_CENTER = "cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.MESSAGE_CENTER";
    public static final String DEVICE_TWO_NETWORK_TYPE = "cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.DEVICE_TWO_NETWORK_TYPE";
    public static final String DEVICE_ADD_DEVICE_AP_LIST = "cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.DEVICE_ADD_DEVICE_AP_LIST";
    public static final String DEVICE_ADD_GUIDE_1 = "cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.DEVICE_ADD_GUIDE_1";
    public static final String DEVICE_ADD_GUIDE_2 = "cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.DEVICE_ADD_GUIDE_2";
    public static final String THIRD_PARTY_SERVICE = "cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.THIRD_PARTY_SERVICE";
    public static final String HELP_DEVICE_OFFLINE = "cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.HELP_DEVICE_OFFLINE";
    public static final String HELP_CENTER = "cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.HELP_CENTER";
    public static final String AMAZON_SHOP = "cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.AMAZON_SHOP";
    public static final String TAOBAO_SHOP = "cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.TAOBAO_SHOP";
    public static final String FEEDBACK = "cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.FEEDBACK";
}
