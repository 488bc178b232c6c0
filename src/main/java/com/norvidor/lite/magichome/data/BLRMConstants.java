/*
 * Defines the string keys that name remote-control buttons, integer codes for button types and two
 * frequency values, and groups the keys into arrays that list the button set of each remote
 * layout. The keys are plain string values, so two constants with the same text, such as STOP and
 * BTN_STOP, are interchangeable wherever keys are compared by value. The button-type codes are the
 * values that BLRmButtonInfoDao matches against the type column to include or exclude custom,
 * scene and channel buttons. The arrays reuse the same constants, so changing one key's text
 * changes it in every array that lists it.
 */
package com.norvidor.lite.magichome.data;

public class BLRMConstants {
    public static final String BIN_NUM                      = "num";
    public static final String DOT                          = "dot";
    public static final String PLAY                         = "play";
    public static final String PAUSE                        = "pause";
    public static final String NEXT                         = "next";
    public static final String PREVIOUS                     = "previous";
    public static final String STOP                         = "stop";
    public static final String FAST_FORWARD                 = "fast_forward";
    public static final String FAST_BACKWARD                = "fast_backward";

    public static final String BTN_KEY_POWER                = "power";
    public static final String BTN_KEY_MUTE                 = "mute";
    public static final String BTN_KEY_CHANNEL_UP           = "channel_up";
    public static final String BTN_KEY_CHANNEL_DOWN         = "channel_down";
    public static final String BTN_KEY_CHANNEL_LENGTH       = "channel_length";

    public static final String BTN_KEY_VOLUME_UP            = "volume_up";
    public static final String BTN_KEY_VOLUME_DOWN          = "volume_down";
    public static final String BTN_KEY_BACK                 = "back";
    public static final String BTN_KEY_MENU                 = "menu";
    public static final String BTN_KEY_HOME                 = "home";
    public static final String BTN_KEY_UP                   = "up";
    public static final String BTN_KEY_DOWN                 = "down";
    public static final String BTN_KEY_LEFT                 = "left";
    public static final String BTN_KEY_RIGHT                = "right";
    public static final String BTN_KEY_OK                   = "ok";

    /**
     * Digit keys use the digit character itself as their text, so BTN_KEY_NUM_0 is "0". Every
     * array that lists them keeps the order 0 to 9.
     */
    public static final String BTN_KEY_NUM_0                = "0";
    public static final String BTN_KEY_NUM_1                = "1";
    public static final String BTN_KEY_NUM_2                = "2";
    public static final String BTN_KEY_NUM_3                = "3";
    public static final String BTN_KEY_NUM_4                = "4";
    public static final String BTN_KEY_NUM_5                = "5";
    public static final String BTN_KEY_NUM_6                = "6";
    public static final String BTN_KEY_NUM_7                = "7";
    public static final String BTN_KEY_NUM_8                = "8";
    public static final String BTN_KEY_NUM_9                = "9";

    public static final String BTN_KEY_NUM_PLAYBACK         = "playback";

    public static final String BTN_KEY_AV_TV                = "tv_av";

    public static final String BTN_KEY_WIND_ADD             = "wind_speed_increase";    //风速+
    public static final String BTN_KEY_WIND_SUB             = "wind_speed_decrease";    //风速-
    public static final String BTN_KEY_TIMER_SWINGS         = "swivel";
    public static final String BTN_KEY_TIMER_60             = "timer_60_min";
    public static final String BTN_KEY_TIMER_120            = "timer_120_min";

    /**
     * The text is exit, not return. TV_FUNCTION lists this key in the place where STB_FUNCTION
     * lists back, menu and home.
     */
    public static final String BTN_KEY_RETURN               = "exit";

    public static final String BTN_ON                       = "on";
    public static final String BTN_OFF                      = "off";

    public static final String BTN_LIGHT_UP                 = "bright";
    public static final String BTN_LIGHT_DOWN               = "dim";
    /**
     * Has the same text as STOP, so a button stored under either constant matches the other.
     */
    public static final String BTN_STOP                     = "stop";
    public static final String BTN_MEDIA                    = "media";

    public static final String TC_LINE_1_ON_INDEX           = "line_1_on";
    public static final String TC_LINE_2_ON_INDEX           = "line_2_on";
    public static final String TC_LINE_3_ON_INDEX           = "line_3_on";
    public static final String TC_LINE_ALL_ON_INDEX         = "all_on";
    public static final String TC_LINE_1_OFF_INDEX          = "line_1_off";
    public static final String TC_LINE_2_OFF_INDEX          = "line_2_off";
    public static final String TC_LINE_3_OFF_INDEX          = "line_3_off";
    public static final String TC_LINE_ALL_OFF_INDEX        = "all_off";

    public static final int TC1_FREQUENCY                   = 315;
    public static final int TC2_FREQUENCY                   = 433;

    /**
     * These are the button-type codes stored in the button table's type column. BLRmButtonInfoDao
     * drops 1 in queryUnCustomBtnlistWithCode, drops 2 in queryChannelBtnlist and drops 3 in
     * queryBtnlistExceptChannel, so renumbering them changes which stored rows those queries
     * return.
     */
    public static final int BTN_TYPE_CUSTOM                 = 1;
    public static final int BTN_TYPE_SCENE                  = 2;
    public static final int BTN_TYPE_CHANNEL                = 3;

    /**
     * Six core keys. STB_FUNCTION and TV_FUNCTION both open with these six in this order, so
     * indexes 0 to 5 name the same key in all three arrays.
     */
    public static final String[] MAIN_FUNCTIONS = {
            BTN_KEY_POWER,
            BTN_KEY_MUTE,
            BTN_KEY_VOLUME_UP,
            BTN_KEY_VOLUME_DOWN,
            BTN_KEY_CHANNEL_UP,
            BTN_KEY_CHANNEL_DOWN,
    };
    /**
     * A layout of 33 keys: the six core keys, then back, menu and home, the five direction keys,
     * digits 0 to 9 with DOT, playback, and last the seven media keys in MEDIA_FUNCTION's order.
     */
    public static final String[] STB_FUNCTION            = {
            BTN_KEY_POWER,
            BTN_KEY_MUTE,
            BTN_KEY_VOLUME_UP,
            BTN_KEY_VOLUME_DOWN,
            BTN_KEY_CHANNEL_UP,
            BTN_KEY_CHANNEL_DOWN,
            BTN_KEY_BACK,
            BTN_KEY_MENU,
            BTN_KEY_HOME,
            BTN_KEY_UP,
            BTN_KEY_DOWN,
            BTN_KEY_LEFT,
            BTN_KEY_RIGHT,
            BTN_KEY_OK,

            BTN_KEY_NUM_0,
            BTN_KEY_NUM_1,
            BTN_KEY_NUM_2,
            BTN_KEY_NUM_3,
            BTN_KEY_NUM_4,
            BTN_KEY_NUM_5,
            BTN_KEY_NUM_6,
            BTN_KEY_NUM_7,
            BTN_KEY_NUM_8,
            BTN_KEY_NUM_9,
            DOT,

            BTN_KEY_NUM_PLAYBACK,
            FAST_BACKWARD,
            PLAY,
            FAST_FORWARD,
            PREVIOUS,
            PAUSE,
            NEXT,
            STOP,
    };
    /**
     * A layout of 32 keys, the same as STB_FUNCTION except that tv_av and exit replace back, menu
     * and home. From index 6 on, the same key sits one index lower here; for example, up is at 8
     * here and at 9 there.
     */
    public static final String[] TV_FUNCTION         = {
            BTN_KEY_POWER,
            BTN_KEY_MUTE,
            BTN_KEY_VOLUME_UP,
            BTN_KEY_VOLUME_DOWN,
            BTN_KEY_CHANNEL_UP,
            BTN_KEY_CHANNEL_DOWN,
            BTN_KEY_AV_TV,
            BTN_KEY_RETURN,
            BTN_KEY_UP,
            BTN_KEY_DOWN,
            BTN_KEY_LEFT,
            BTN_KEY_RIGHT,
            BTN_KEY_OK,

            BTN_KEY_NUM_0,
            BTN_KEY_NUM_1,
            BTN_KEY_NUM_2,
            BTN_KEY_NUM_3,
            BTN_KEY_NUM_4,
            BTN_KEY_NUM_5,
            BTN_KEY_NUM_6,
            BTN_KEY_NUM_7,
            BTN_KEY_NUM_8,
            BTN_KEY_NUM_9,
            DOT,

            BTN_KEY_NUM_PLAYBACK,
            FAST_BACKWARD,
            PLAY,
            FAST_FORWARD,
            PREVIOUS,
            PAUSE,
            NEXT,
            STOP,
    };
    /**
     * The order is on, dim, bright, off, which is not the order the constants are declared in, so
     * index 1 holds dim.
     */
    public static final String[] LAMP_FUNCTION       = {
            BTN_ON,
            BTN_LIGHT_DOWN,
            BTN_LIGHT_UP,
            BTN_OFF,
    };
    /**
     * Twelve keys: the contents of NUM__DOT_FUNCTION, with playback added at index 11.
     */
    public static final String[] NUM_FUNCTION        = {
            BTN_KEY_NUM_0,
            BTN_KEY_NUM_1,
            BTN_KEY_NUM_2,
            BTN_KEY_NUM_3,
            BTN_KEY_NUM_4,
            BTN_KEY_NUM_5,
            BTN_KEY_NUM_6,
            BTN_KEY_NUM_7,
            BTN_KEY_NUM_8,
            BTN_KEY_NUM_9,
            DOT,

            BTN_KEY_NUM_PLAYBACK,
    };
    /**
     * The seven media keys, in the order used at the tail of both full layouts. The three pair
     * arrays below split six of them between them, so STOP appears only here.
     */
    public static final String[] MEDIA_FUNCTION      = {
            FAST_BACKWARD,
            PLAY,
            FAST_FORWARD,
            PREVIOUS,
            PAUSE,
            NEXT,
            STOP,
    };
    /**
     * Four direction keys followed by OK, the same run that both full layouts contain.
     */
    public static final String[] DIR_FUNCUIN         = {
            BTN_KEY_UP,
            BTN_KEY_DOWN,
            BTN_KEY_LEFT,
            BTN_KEY_RIGHT,
            BTN_KEY_OK,
    };
    /**
     * Digits only, ten entries, with each index equal to its digit.
     */
    public static final String[] NUM_DIGIT_FUNCTION         = {
            BTN_KEY_NUM_0,
            BTN_KEY_NUM_1,
            BTN_KEY_NUM_2,
            BTN_KEY_NUM_3,
            BTN_KEY_NUM_4,
            BTN_KEY_NUM_5,
            BTN_KEY_NUM_6,
            BTN_KEY_NUM_7,
            BTN_KEY_NUM_8,
            BTN_KEY_NUM_9,
    };
    /**
     * The ten digits with DOT added at index 10.
     */
    public static final String[] NUM__DOT_FUNCTION         = {
            BTN_KEY_NUM_0,
            BTN_KEY_NUM_1,
            BTN_KEY_NUM_2,
            BTN_KEY_NUM_3,
            BTN_KEY_NUM_4,
            BTN_KEY_NUM_5,
            BTN_KEY_NUM_6,
            BTN_KEY_NUM_7,
            BTN_KEY_NUM_8,
            BTN_KEY_NUM_9,
            DOT,
    };
    /**
     * Backward key at index 0, forward key at index 1.
     */
    public static final String[] MEDIA_FAST_BACKWARD_FORWARD_FUNCTION         = {
            FAST_BACKWARD,
            FAST_FORWARD,
    };
    /**
     * Previous key at index 0, next key at index 1.
     */
    public static final String[] MEDIA_PREVIOUS_NEXT_FUNCTION         = {
            PREVIOUS,
            NEXT,
    };
    /**
     * PLAY at index 0, PAUSE at index 1.
     */
    public static final String[] MEDIA_PLAY_PAUSE_FUNCTION  = {
            PLAY,
            PAUSE,
    };
}
