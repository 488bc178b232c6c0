package com.norvidor.lite.magichome.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * A list of actions; a tap closes the sheet and reports the index of the action.
 */
public class ActionSheetDialog {

    /** Receives the index of the action picked; screens override one of the three forms. */
    public static abstract class OnActionItemListener {
        public void onActionItemClick(int index) {
            onItemSelected(index);
        }

        public void onItemSelected(int index) {
            onItemClick(index);
        }

        public void onItemClick(int index) {
        }
    }

    public static Dialog show(Context context, String title, String[] items, final OnActionItemListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onActionItemClick(which);
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
