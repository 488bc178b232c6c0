package com.norvidor.lite.magichome.common.app;

import cn.com.broadlink.base.BLFileStorageUtils;

import com.norvidor.lite.magichome.MainApplication;

import java.io.File;

/**
 * Where the legacy program keeps its files. A product's UI package lies in the folder the device
 * SDK unpacks it to, and holds the device page (index.html), the scene parameter page
 * (param.html), the status texts (strings.js) and the title bar description (navbar.json); the
 * product's profile is saved beside them as profile.json.
 */
public class AppDirectories {

    public static final String rootPath = new File(MainApplication.context == null ? new File(".")
            : MainApplication.context.getFilesDir(), "magichome").getPath();

    public static final String rootDir = rootPath;

    /** Cached product detail answers, one file per pid and language. */
    public static final String productsDir = rootPath + File.separator + "products";

    public static String getProductDir(String pid) {
        return BLFileStorageUtils.getDefaultUIPath(pid);
    }

    public static String getProfileDir(String pid) {
        return getProductDir(pid);
    }

    private static String file(String pid, String name) {
        return pid == null ? null : getProductDir(pid) + File.separator + name;
    }

    /** The device page; it exists once the product's UI is downloaded. */
    public static String getDevicePagePath(String pid) {
        return file(pid, "index.html");
    }

    public static String getMasterPagePath(String pid) {
        return getDevicePagePath(pid);
    }

    public static String getPidFilePath(String pid) {
        return getDevicePagePath(pid);
    }

    public static String getFilePathByPid(String pid) {
        return getDevicePagePath(pid);
    }

    public static String getDeviceFilePath(String pid) {
        return getDevicePagePath(pid);
    }

    /** The page that sets a device's parameters for a scene or linkage. */
    public static String getSceneHtmlPath(String pid) {
        return file(pid, "param.html");
    }

    /** The title bar description of the device page. */
    public static String getDescFilePath(String pid) {
        return file(pid, "navbar.json");
    }

    public static String getConfigPath(String pid) {
        return getDescFilePath(pid);
    }

    public static String getIconPath(String pid) {
        return file(pid, "icon.png");
    }

    public static String getProfilePath(String pid) {
        return file(pid, "profile.json");
    }

    public static String getProfileFilePath(String pid) {
        return getProfilePath(pid);
    }

    /** The product's control script, where the device SDK downloads it. */
    public static String getScriptPath(String pid) {
        return BLFileStorageUtils.getDefaultLuaScriptPath(pid);
    }
}
