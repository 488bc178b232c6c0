/*
 * Holds the string keys used to pass values between device group screens, such as ids, names,
 * devices, product ids, product and category. Most keys equal their constant names, but
 * INTENT_PRODUCT uses "mProductInfo".
 */
package cn.com.broadlink.unify.app.device_group.common;

public class  ConstantsGroupDevice {
    public static final String INTENT_ARRAY           = "INTENT_ARRAY";
    public static final String INTENT_ID              = "INTENT_ID";
    public static final String INTENT_NAME            = "INTENT_NAME";
    public static final String INTENT_VALUE           = "INTENT_VALUE";
    public static final String INTENT_DEVICE          = "INTENT_DEVICE";
    public static final String INTENT_PIDS            = "INTENT_PIDS";
    public static final String INTENT_PRODUCT         = "mProductInfo";
    public static final String INTENT_CATEORYID       = "INTENT_CATEGORYID";
}
