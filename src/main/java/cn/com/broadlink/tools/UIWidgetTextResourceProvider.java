package cn.com.broadlink.tools;

import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

/** The texts of the shared widgets (dialog titles, messages, buttons) in the app's language. */
public class UIWidgetTextResourceProvider {

    private static final UIWidgetTextResourceProvider INSTANCE = new UIWidgetTextResourceProvider();

    private UIWidgetTextResourceProvider() {
    }

    public static UIWidgetTextResourceProvider getInstance() {
        return INSTANCE;
    }

    /** The text of the string resource. */
    public String getText(int resId) {
        return BLMultiResourceFactory.text(resId);
    }
}
