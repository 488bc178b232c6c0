/*
 * Converts density-independent pixels to pixels by delegating to CommonUtils.dp2px.
 */
package com.norvidor.lite.magichome.common;

import android.content.Context;

public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return CommonUtils.dp2px(context, dp);
    }
}
