package com.norvidor.lite.magichome.common.app;

/**
 * Fixed values of the legacy program: the product id of the gateway and the keys it uses to keep
 * saved values and to sign its requests to the cloud.
 */
public class AppConstants {

    /** Product id of the gateway that hosts Fastcon sub-devices. */
    public static final String GATEWAY_PID = "000000000000000000000000c0a60000";

    /** Key of the user id and session kept on the phone. */
    public static final String ENCRYPT_KEY = "magichome-local-user";

    /** Key of the saved Wi-Fi password of the AP configuration, and the salt of signed requests. */
    public static final String SECRET_KEY = "magichome-local-secret";

    /** Key of the saved Wi-Fi password of the smart configuration. */
    public static final String PWD_KEY = "magichome-local-wifi";

    /** Salt of the device authorization request signature. */
    public static final String SIGN_SALT = "magichome-local-sign";
}
