package cn.com.broadlink.tool.libs.common.constants;

/**
 * Values of the running device that the app reads everywhere. BLBaseApplication fills them when
 * the application starts.
 */
public class BLSettings {

    /** Screen width in pixels. */
    public static int P_WIDTH;

    /** Screen height in pixels. */
    public static int P_HEIGHT;

    /** Height of the status bar in pixels. */
    public static int STATUS_HEIGHT;

    /** The app's own storage folder (device scripts, caches). */
    public static String BASE_PATH;
}
