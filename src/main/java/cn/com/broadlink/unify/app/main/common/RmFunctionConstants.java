/*
 * String keys naming remote-control button functions for TV-style controls and light steps.
 */
package cn.com.broadlink.unify.app.main.common;

public class RmFunctionConstants {
    /** 电源 **/
    public final static String POWER        = "power";
    /** 音量加**/
    public final static String VOLUME_UP    = "volume_up";
    /** 音量减**/
    public final static String VOLUME_DOWN  = "volume_down";
    /** 频道加 **/
    public final static String CHANNEL_UP   = "channel_up";
    /** 频道减 **/
    public final static String CHANNEL_DOWN = "channel_down";
    /** 静音 **/
    public final static String MUTE         = "mute";
    /** 信号源 **/
    public final static String TV_AV        = "tv_av";

    /**
     * No text explains these light keys; 202 and 204 hold the literal values "brightness+" and
     * "brightness-".
     */
    public final static String LIGHT_INCREASE = "light_increase";

    public final static String LIGHT_DECREASE = "light_decrease";

    public final static String LIGHT_NESS_ADD = "brightness+";

    public final static String LIGHT_NESS_SUB = "brightness-";

}
