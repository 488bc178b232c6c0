package cn.com.broadlink.unify.libs.data_logic.device.utils;

import android.text.TextUtils;

import cn.com.broadlink.base.BLFileStorageUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.h5_bridge.data.NativeTitleInfo;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.List;

/**
 * Where a product's downloaded resources lie. The UI package of a product unzips to its UI
 * folder and holds the device page (index.html), the scene/action parameter page (param.html),
 * the linkage event/condition page (ifttt.html), the status texts (strings.js) and the default
 * title bar (navbar.json); the product script lies apart.
 */
public class EndpointResPathProvider {

    public static final String H5_INDEX = "index.html";
    public static final String H5_PARAM = "param.html";
    public static final String H5_IFTTT = "ifttt.html";
    public static final String UI_STRINGS = "strings.js";
    public static final String NAV_BAR_CONFIG = "navbar.json";

    /**
     * The folder that holds every product's UI folder (and the shared page scripts).
     */
    public static String uiBaseFolder() {
        return new File(BLFileStorageUtils.getDefaultUIPath("")).getPath();
    }

    public static String uiFolder(String pid) {
        if (TextUtils.isEmpty(pid)) {
            return null;
        }
        return BLFileStorageUtils.getDefaultUIPath(pid);
    }

    private static String uiFile(String pid, String name) {
        String folder = uiFolder(pid);
        return folder == null ? null : folder + File.separator + name;
    }

    public static String h5IndexPath(String pid) {
        return uiFile(pid, H5_INDEX);
    }

    public static String deviceParamPath(String pid) {
        return uiFile(pid, H5_PARAM);
    }

    public static String deviceIftttPath(String pid) {
        return uiFile(pid, H5_IFTTT);
    }

    public static String uiStringJSPath(String pid) {
        return uiFile(pid, UI_STRINGS);
    }

    public static String scriptPath(String pid) {
        return BLFileStorageUtils.getDefaultLuaScriptPath(pid);
    }

    /**
     * True until both the product script and the device page are on disk.
     */
    public static boolean h5ResIsMissing(String pid) {
        String h5IndexPath = h5IndexPath(pid);
        return h5IndexPath == null || !new File(h5IndexPath).exists() || !new File(scriptPath(pid)).exists();
    }

    /**
     * The title bar the product's UI package asks for, or null.
     */
    public static NativeTitleInfo navBarDefaultConfig(String pid) {
        String path = uiFile(pid, NAV_BAR_CONFIG);
        if (path == null || !new File(path).exists()) {
            return null;
        }
        String json = BLFileIOUtils.readFile2String(path);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, NativeTitleInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A device can serve scenes when a function of its first unit can be an action (ifttt 2 or 3).
     */
    public static boolean isSupportSceneDevice(BLProductProfileInfo profileInfo) {
        if (profileInfo == null || profileInfo.getSuids() == null || profileInfo.getSuids().isEmpty()) {
            return false;
        }
        BLProductProfileInfo.SuidInfo suidInfo = profileInfo.getSuids().get(0);
        for (String name : suidInfo.getIntfsList()) {
            List<BLProductProfileInfo.SuidInfo.InftsInfo> values = suidInfo.getIntfValue(name);
            if (!values.isEmpty() && (values.get(0).getIfttt() == 2 || values.get(0).getIfttt() == 3)) {
                return true;
            }
        }
        return false;
    }
}
