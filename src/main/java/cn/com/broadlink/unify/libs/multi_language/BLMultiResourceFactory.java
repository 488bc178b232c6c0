package cn.com.broadlink.unify.libs.multi_language;

import android.content.res.Resources;

import java.util.Locale;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

/**
 * The app's texts in its chosen language. A string resource is looked up by its name in the
 * language pack AppI18NResourceServicer has loaded; when the pack lacks it (or none is loaded) the
 * Android resource is used. Arguments fill the text's format placeholders (%s, %d, %1$s ...).
 */
public class BLMultiResourceFactory {

    private BLMultiResourceFactory() {
    }

    public static String text(int resId, Object... args) {
        Resources res = BLAppUtils.getApp().getResources();
        String text = null;
        try {
            text = AppI18NResourceServicer.getInstance().text(res.getResourceEntryName(resId));
        } catch (Resources.NotFoundException e) {
            // no such resource (a name looked up that has no string gives id 0): no text, and the caller
            // shows its own fallback (BLHttpErrCodeMsgUtils: the bare error code)
            return "";
        }
        if (text == null) {
            text = res.getString(resId);
        }
        if (args != null && args.length > 0) {
            try {
                return String.format(Locale.getDefault(), text, args);
            } catch (java.util.IllegalFormatException e) {
                return text;
            }
        }
        return text;
    }
}
