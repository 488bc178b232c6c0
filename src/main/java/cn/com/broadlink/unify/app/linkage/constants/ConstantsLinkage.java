/*
 * Holds the shared intent keys, a request code, a room id marker and URL query suffixes used by
 * the linkage screens, plus the Type enum naming the three roles a chosen device can play: action,
 * event or condition.
 */
package cn.com.broadlink.unify.app.linkage.constants;

public class ConstantsLinkage {

    public static final String INTENT_ACTION    = "INTENT_ACTION";
    public static final String INTENT_EVENT     = "INTENT_EVENT";
    public static final String INTENT_CONDITION = "INTENT_CONDITION";
    public static final String INTENT_NAME    = "INTENT_NAME";
    public static final String INTENT_ID    = "INTENT_ID";
    public static final String INTENT_TIME    = "INTENT_TIME";
    public static final String INTENT_KEEPTIME    = "INTENT_KEEPTIME";
    public static final String INTENT_SELECT_KEEPTIME = "INTENT_SELECT_KEEPTIME";
    public static final String INTENT_WEEKS    = "INTENT_WEEKS";
    public static final String INTENT_DATA    = "INTENT_DATA";
    public static final String INTENT_TYPE    = "INTENT_TYPE";
    public static final String INTENT_TRIGGER   = "INTENT_TRIGGER";
    public static final String INTENT_URL   = "INTENT_URL";
    /**
     * Request code that the room device list uses, through the host activity, to start
     * LinkageDeviceH5Activity for a result.
     */
    public static final int    REQUEST_CODE_DEVICE = 1002;
    /**
     * Room id that stands for every device rather than one room; the room device list compares
     * against it to choose its source list.
     */
    public static final String ID_ALL_DEVICE = "ID_ALL_DEVICE";

    public static final String ACTION_CONDITION     = "condition";
    public static final String ACTION_TRIGGER       = "trigger";

    public static final String H5_PARAM_SCENE        = "?type=scene";
    public static final String H5_PARAM_EVENT        = "?action=trigger";
    public static final String H5_PARAM_CONDITION    = "?action=condition";

    /**
     * 当前分类
     */
    public static enum Type {
        ACTION      /** 动作 */,
        EVENT       /** 事件 */,
        CONDITION   /** 条件 */

    }

}
