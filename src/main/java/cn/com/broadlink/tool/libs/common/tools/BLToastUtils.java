/*
 * Shows short toasts through the application context; the one-argument form takes its context from
 * BLAppUtils.getApp(). A null context returns early without a toast.
 */
package cn.com.broadlink.tool.libs.common.tools;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Short toasts; an empty message shows nothing. */
public class BLToastUtils {

    private BLToastUtils() {
    }

    public static void show(String msg) {
        show(BLAppUtils.getApp(), msg);
    }

    public static void show(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
