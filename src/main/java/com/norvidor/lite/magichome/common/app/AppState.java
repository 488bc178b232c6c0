package com.norvidor.lite.magichome.common.app;

/**
 * Flags the screens set to tell the home screen what changed, and the screen measures taken at
 * start.
 */
public class AppState {

    /** Height of the status bar in px, read when the application starts. */
    public static int statusBarHeight;

    /** Width of the screen in px, read when the application starts. */
    public static int screenWidth;

    /** The device page's edit mode was toggled. */
    public static boolean deviceEditChanged;

    /** Devices were added or removed. */
    public static boolean deviceListChanged;

    /** Modules were added, moved or removed. */
    public static boolean moduleListChanged;

    public static boolean modulesChanged;

    public static boolean moduleCreated;

    public static boolean groupChanged;

    public static boolean homeNeedsRefresh;

    public static boolean needRefresh;

    public static boolean refreshHome;

    /** Fastcon devices found nearby are offered on the home screen. */
    public static boolean fastconProbeEnabled;

    /** After a batch add, the home screen says that every device was added. */
    public static boolean showAllDevicesAddedTip;

    public static String allDevicesAddedTip;
}
