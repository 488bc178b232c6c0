/*
 * String keys shared by the product screens for passing values between them. A value is found only
 * when the sender and the reader use the same constant.
 */
package cn.com.broadlink.unify.app.product.constants;

public class ConstantsProduct {

    /**
     * Unlike most keys here, its value, mProductInfo, does not repeat the constant's name.
     */
    public static final String INTENT_PRODUCT = "mProductInfo";
    public static final String INTENT_VALUE = "INTENT_VALUE";
    public static final String INTENT_DEV_NAME = "INTENT_DEV_NAME";
    public static final String INTENT_WIFI_SSID = "INTENT_WIFI_SSID";
    public static final String INTENT_WIFI = "INTENT_WIFI";
    public static final String INTENT_APPLIANCE = "INTENT_APPLIANCE";
    public static final String INTENT_DEVICE = "INTENT_DEVICE";
    public static final String INTENT_NAME = "INTENT_NAME";
    public static final String INTENT_ARRAY = "INTENT_ARRAY";
    public static final String INTENT_TIME_OUT = "INTENT_TIME_OUT";
    public static final String INTENT_TYPE = "INTENT_TYPE";
    public static final String INTENT_ID = "INTENT_ID";
    public static final String INTENT_TITLE = "INTENT_TITLE";
    public static final String INTENT_ENDPOINT = "INTENT_ENDPOINT";
    /**
     * The value reads INTENT_CATEGORYID, which differs from the constant's name; lookups match on
     * the value, while code must use the name as spelled.
     */
    public static final String INTENT_CATEORYID = "INTENT_CATEGORYID";
    public static final String INTENT_CONFIG_TYPE = "INTENT_CONFIG_TYPE";
    public static final String INTENT_DATA = "INTENT_DATA";
    public static final String INTENT_FAMILY = "INTENT_FAMILY";
    public static final String INTENT_ROOM = "INTENT_ROOM";
    public static final String INTENT_GROUP_LIST = "INTENT_GROUP_LIST";
    public static final String INTENT_ACTION = "INTENT_ACTION";
    public static final String INTENT_GROUP = "INTENT_GROUP";
}
