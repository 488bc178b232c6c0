/*
 * Mutable static fields with no initialisers: ints start at zero, the string null, the flag false.
 */
package com.norvidor.lite.magichome.common.app;

public class BLSettings {

    public static int P_WIDTH;

    public static int P_HEIGHT;

    public static int STATUS_HEIGHT;

    public static int NAVIGATION_HEIGHT;

    public static String param;

    public static boolean MEED_REFRESH_HOME;

}
