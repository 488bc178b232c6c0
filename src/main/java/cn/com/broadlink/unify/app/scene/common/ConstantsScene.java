/*
 * Shared intent extra keys, tab tags, a request code and H5 query strings used by the scene
 * screens.
 */
package cn.com.broadlink.unify.app.scene.common;

public class ConstantsScene {

    /**
     * Read and write this extra through the constant so both sides use the same stored key string.
     */
    public static final String INTENT_SCENE_ITEM_LIST = "INTENE_SCENE_ITEM_LIST";
    
    public static final String INTENT_DATA = "INTENT_DATA";
    
    public static final String INTENT_CALLBACK = "INTENT_CALLBACK";
    
    public static final String INTENT_CAT = "INTENT_CAT";
    
    public static final String INTENT_ID = "INTENT_ID";
    
    public static final String INTENT_NAME = "INTENT_NAME";
    
    /**
     * Same key string that PushMsgHandleActivity passes to the home route with a tab value.
     */
    public static final String INTENT_TAG         = "INTENT_TAG";

    public static final String TAB_SCENE          = "TAB_SCENE";

    public static final int    REQUEST_CODE_ACTION  = 1002;
    
    public static final String INTENT_DID_LIST     = "INTENT_DID_LIST";
    
    public static final String INTENT_PID_LIST     = "INTENT_PID_LIST";
    
    public static final String INTENT_SCENE        = "INTENT_SCENE";
    
    public static final String H5_PARAM_SCENE      = "?type=scene";
    
    /**
     * Format string: the %s is filled through String.format with the data value to append.
     */
    public static final String H5_PARAM_SCENE_WITH_CMD  = "?type=scene&data=%s";
    
    public static final String INTENT_DEVICE       = "INTENT_DEVICE";
    
    public static final String INTENT_PROTOCOL_LIST= "INTENT_PROTOCOL_LIST";
    
    public static final String ID_ALL_DEVICE       = "ID_ALL_DEVICE";
}
