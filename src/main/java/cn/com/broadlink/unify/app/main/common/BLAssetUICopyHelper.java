/*
 * Installs device control pages and scripts that ship inside the app's assets. copyAllAssetDevRes
 * scans the UI asset folder and, for each product id that has no UI folder on disk yet, calls
 * copyAssetDevUiScirptToLocal. That method copies the script where there is one, copies the zip to
 * a temporary file under the base path, unpacks it into the product's UI folder and then removes
 * the zip. assetList turns a failed or null asset listing into an empty array.
 */
package cn.com.broadlink.unify.app.main.common;

import android.content.Context;

import cn.com.broadlink.base.BLCommonTools;
import cn.com.broadlink.base.BLFileStorageUtils;
import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * Device control pages and scripts bundled with the app: assets dev_ui/&lt;pid&gt;.zip (the page,
 * unpacked into the product's UI folder) and dev_script/&lt;pid&gt;.script.
 */
public class BLAssetUICopyHelper {

    private static final String ASSET_UI_FOLDER     = "dev_ui";
    private static final String ASSET_SCRIPT_FOLDER = "dev_script";

    /** Unpacks every bundled product page that is not unpacked yet. */
    public void copyAllAssetDevRes(Context context) {
        for (String name : assetList(context, ASSET_UI_FOLDER)) {
            if (!name.endsWith(".zip")) {
                continue;
            }
            // Drops the four characters of ".zip": "abc.zip" gives product id "abc".
            String pid = name.substring(0, name.length() - 4);
            // An existing UI folder counts as installed, so pages already unpacked are not
            // overwritten.
            if (!new File(BLFileStorageUtils.getDefaultUIPath(pid)).exists()) {
                copyAssetDevUiScirptToLocal(context, pid);
            }
        }
    }

    public boolean assetsExistPidRes(Context context, String pid) {
        return Arrays.asList(assetList(context, ASSET_UI_FOLDER)).contains(pid + ".zip");
    }

    /** Copies the product's bundled script (where there is one) and unpacks its page. */
    public boolean copyAssetDevUiScirptToLocal(Context context, String pid) {
        // The script is optional; whether its copy succeeds does not affect the return value.
        if (Arrays.asList(assetList(context, ASSET_SCRIPT_FOLDER)).contains(pid + ".script")) {
            BLFileUtils.copyAssertFile(context, ASSET_SCRIPT_FOLDER + "/" + pid + ".script",
                    BLFileStorageUtils.getDefaultLuaScriptPath(pid));
        }
        String zipPath = BLSettings.BASE_PATH + File.separator + pid + ".zip";
        if (!BLFileUtils.copyAssertFile(context, ASSET_UI_FOLDER + "/" + pid + ".zip", zipPath)) {
            return false;
        }
        try {
            BLCommonTools.upZipFile(new File(zipPath), BLFileStorageUtils.getDefaultUIPath(pid));
            return true;
        } catch (IOException e) {
            BLLogUtils.e("BLAssetUICopyHelper", "unzip " + pid + ": " + e.getMessage());
            return false;
        } finally {
            // The temporary zip is removed after success and failure alike.
            new File(zipPath).delete();
        }
    }

    private String[] assetList(Context context, String folder) {
        try {
            String[] list = context.getAssets().list(folder);
            return list != null ? list : new String[0];
        } catch (IOException e) {
            return new String[0];
        }
    }
}
