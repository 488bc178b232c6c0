/* Stand-in for the vendor device SDK's file places (cn.com.broadlink.base.BLFileStorageUtils): where a product's script and UI are kept. */
package cn.com.broadlink.base;

import java.io.File;

import standin.sdk.SdkState;

public class BLFileStorageUtils {

    public static String getDefaultLuaScriptPath(String pid) {
        return new File(SdkState.scriptDir(), pid + ".script").getPath();
    }

    public static String getDefaultUIPath(String pid) {
        return new File(SdkState.uiDir(), pid).getPath();
    }
}
