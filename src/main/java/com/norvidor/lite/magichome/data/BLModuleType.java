package com.norvidor.lite.magichome.data;

/**
 * Module types of the family's modules as the home screen and the DAOs tell them apart.
 */
public class BLModuleType {

    /** A device (or sub-device) shown on its own. */
    public static final int DEVICE = 3;

    /** A scene. */
    public static final int SCENE = 5;

    /** The remote-control modules learned on an RM device (TV, set-top box, air conditioner, custom panel). */
    public static final int RM_TV = 101;
    public static final int RM_STB = 102;
    public static final int RM_AC = 103;
    public static final int RM_CUSTOM = 104;

    public static boolean isRmModule(int type) {
        return type == RM_TV || type == RM_STB || type == RM_AC || type == RM_CUSTOM;
    }
}
