package com.norvidor.lite.magichome.common;

/**
 * Sort keys of brand names. Latin names are their own key; for other scripts no key is made
 * (null), and the caller sorts by the name itself.
 */
public class PinyinUtils {

    private static final PinyinUtils INSTANCE = new PinyinUtils();

    public static PinyinUtils getInstance() {
        return INSTANCE;
    }

    /** The name as its key when it is plain Latin text, else null. */
    public String toPinyin(String text) {
        if (text == null) {
            return null;
        }
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 0x7f) {
                return null;
            }
        }
        return text;
    }
}
