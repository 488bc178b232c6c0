package cn.com.broadlink.unify.app.main.common;

/**
 * Constants of the main screens.
 */
public class ConstantsMain {

    /** Device categories ("protocol.type" of a product's first service) that are lamps: type 1, direct or behind a gateway. */
    public static final String[] LAMPSRVS = {"1.1", "16.1"};
}
