/*
 * Picks the localized version of an asset inside a folder. It tries the full phone language, then
 * the part before the first "-", then AppFunctionConfigs.defaultLanguage. Example: folder "help"
 * with language "zh-cn" tries "help/zh-cn", then "help/zh", and otherwise returns "help/en" under
 * the default configuration.
 */
package cn.com.broadlink.unify.common;

import android.content.Context;

import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;

import java.io.File;

public class AssetsI18nFileHelper {
    public volatile static AssetsI18nFileHelper mInstance;


    public static AssetsI18nFileHelper getInstance() {
        if (mInstance == null) {
            synchronized (AssetsI18nFileHelper.class) {
                if (mInstance == null) {
                    mInstance = new AssetsI18nFileHelper();
                }
            }
        }
        return mInstance;
    }


    /**
     * Resolves the language-specific path first, then reads that asset as text.
     */
    public String fileContent(Context context, String filePath) {
        return BLFileUtils.readAssetsFile(context, filePath(context, filePath));
    }

    public String filePath(Context context, String filename) {
        String phoneLanguage = BLPhoneUtils.getLanguage();
        String fileName = filename + File.separator + phoneLanguage;
        String path = null;
        if (assetExists(context, fileName)) {
            path = fileName;
        } else {
            // String.split always returns at least one element, so language[0] is always used. The
            // "en" initial value is only a formal default.
            String[] language = phoneLanguage.split("-");
            String baseLanguage = "en";
            if (language.length > 0) {
                baseLanguage = language[0];
            }
            fileName = filename + File.separator + baseLanguage;
            if (assetExists(context, fileName)) {
                path = fileName;
            } else {
                // This final fallback is returned without checking that it exists.
                path = filename + File.separator + AppFunctionConfigs.defaultLanguage;
            }
        }

        return path;
    }

    /**
     * Existence is tested by opening and closing the asset; any failure, including a missing file,
     * counts as absent and prints a stack trace.
     */
    private boolean assetExists(Context context, String filePath) {
        boolean isExist = false;

        try {
            context.getAssets().open(filePath).close();
            isExist = true;
        } catch (Exception e) {
            isExist = false;
            e.printStackTrace();
        }

        return isExist;
    }
}
