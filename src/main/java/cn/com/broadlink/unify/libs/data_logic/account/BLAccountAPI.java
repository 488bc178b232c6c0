package cn.com.broadlink.unify.libs.data_logic.account;

/**
 * Start of the account module: a session kept from the last sign-in is handed to the device SDK,
 * so the user stays signed in across starts.
 */
public class BLAccountAPI {

    private BLAccountAPI() {
    }

    public static void init() {
        new BLAccountService().localLogin();
    }
}
