package cn.com.broadlink.unify.app.main.common;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

/**
 * Back on a root screen: the first press asks for a second one, a second press within two seconds
 * leaves the app.
 */
public class AppExitHelper {

    private static final long EXIT_INTERVAL = 2000;

    private static long sLastPressTime;

    public static void exit() {
        long now = System.currentTimeMillis();
        if (now - sLastPressTime > EXIT_INTERVAL) {
            sLastPressTime = now;
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.main_exit_press_again));
        } else {
            sLastPressTime = 0;
            BLAppUtils.finishAllActivity();
        }
    }
}
