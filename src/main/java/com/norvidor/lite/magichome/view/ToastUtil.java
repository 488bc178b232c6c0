/*
 * Shows short toasts from a text or a string resource. A null context, an empty text or a resource
 * id of 0 ends the call without a toast. The resource overload resolves the string and then goes
 * through the text overload, and the showToast and showMessage variants only forward to show.
 */
package com.norvidor.lite.magichome.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts; an empty text shows nothing.
 */
public class ToastUtil {

    public static void show(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int textRes) {
        // Id 0 is checked before getString, so that no resource lookup is made for it.
        if (context == null || textRes == 0) {
            return;
        }
        show(context, context.getString(textRes));
    }

    public static void showToast(Context context, int textRes) {
        show(context, textRes);
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showMessage(Context context, String text) {
        show(context, text);
    }

    public static void showMessage(Context context, int textRes) {
        show(context, textRes);
    }
}
