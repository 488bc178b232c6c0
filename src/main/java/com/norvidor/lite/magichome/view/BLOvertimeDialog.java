package com.norvidor.lite.magichome.view;

import android.app.AlertDialog;
import android.content.Context;

import com.norvidor.lite.magichome.R;

/**
 * Tells that the device's hotspot could not be joined in time and what to check.
 */
public class BLOvertimeDialog {

    public static AlertDialog.Builder Builder(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.str_common_hint)
                .setMessage(R.string.str_connect_device_overtime)
                .setPositiveButton(R.string.str_i_know, null);
    }
}
