package cn.com.broadlink.unify.libs.multi_language;

import java.io.File;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

/** Where the texts of each language are kept on the phone. */
public class AppI18NResFolder {

    /** The file of a language's folder that holds its texts (a JSON object: name -> text). */
    public static final String STRINGS_FILE = "strings.json";

    private AppI18NResFolder() {
    }

    /** The folder of the language's texts, e.g. .../files/i18n/en-us. */
    public static String languageResPath(String language) {
        return BLAppUtils.getApp().getFilesDir().getAbsolutePath() + File.separator + "i18n" + File.separator + language;
    }
}
