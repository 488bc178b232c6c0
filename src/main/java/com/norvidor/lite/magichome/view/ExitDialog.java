/*
 * The AlertDialog is built once in the constructor, and open, close and isOpen all act on that one
 * instance. Yes dismisses the dialog and, when the context is an Activity, finishes it; No only
 * dismisses.
 */
package com.norvidor.lite.magichome.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.norvidor.lite.magichome.R;

/**
 * Asks whether to stop adding devices; yes closes the screen that opened it.
 */
public class ExitDialog {

    private final AlertDialog dialog;

    private ExitDialog(final Context context) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.str_exit_adding_device)
                .setPositiveButton(R.string.str_Yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        // With a context that isn't an Activity, only the dismissal happens.
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                })
                .setNegativeButton(R.string.str_No, null)
                .create();
    }

    /**
     * Each call builds a new dialog, so a screen should keep its instance for isOpen and close to
     * refer to the dialog it showed.
     */
    public static ExitDialog newInstance(Context context) {
        return new ExitDialog(context);
    }

    public void open() {
        // A dialog that was closed can be shown again, because the built instance is reused.
        dialog.show();
    }

    public void close() {
        dialog.dismiss();
    }

    public boolean isOpen() {
        return dialog.isShowing();
    }
}
