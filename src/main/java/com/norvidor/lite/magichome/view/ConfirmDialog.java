/*
 * Every public variant ends in showDialog, which builds, shows and returns a non-cancelable
 * AlertDialog. The many names differ only in which arguments they pass on. The int forms turn
 * resource ids into text, and 0 means absent. Each button dismisses the dialog and then calls the
 * callback if there is one. The negativeColor form recolours the negative button after the dialog
 * is shown.
 */
package com.norvidor.lite.magichome.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Title, message and up to two buttons. The positive button calls the callback's onConfirm and the
 * negative one its onCancel; a null or empty button text leaves that button out.
 */
public class ConfirmDialog {

    /** Callback form some screens use; the same as DialogCallback. */
    public static abstract class ConfirmListener extends DialogCallback {
    }

    /**
     * If both button texts are null or empty, the dialog has no button and, being non-cancelable,
     * closes only when the caller dismisses the returned Dialog.
     */
    public static Dialog showDialog(Context context, String title, String message, String positive,
                                    String negative, final DialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // The back key and outside taps don't close it, so the callback hears only from a button
        // press.
        builder.setCancelable(false);
        if (!TextUtils.isEmpty(positive)) {
            builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (callback != null) {
                        // In DialogCallback, onConfirm forwards to onPositive and then
                        // onPositiveClick, so a subclass may override whichever of the three it
                        // likes.
                        callback.onConfirm();
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (callback != null) {
                        // The negative side runs the same chain: onCancel, then onNegative, then
                        // onNegativeClick.
                        callback.onCancel();
                    }
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    private static String text(Context context, int res) {
        // Resource id 0 becomes null, which showDialog reads as no title, no message or no button.
        return res == 0 ? null : context.getString(res);
    }

    public static Dialog show(Context context, String title, String message, String positive, String negative,
                              DialogCallback callback) {
        return showDialog(context, title, message, positive, negative, callback);
    }

    public static Dialog show(Context context, String message, String positive, String negative,
                              DialogCallback callback) {
        return showDialog(context, null, message, positive, negative, callback);
    }

    /** As show, with the colour of the negative button's text. */
    public static Dialog show(Context context, String message, String positive, String negative,
                              DialogCallback callback, int negativeColor) {
        Dialog dialog = showDialog(context, null, message, positive, negative, callback);
        // getButton can only return the button once the dialog has been shown, which is why the
        // colour is set after showDialog. A null or empty negative text gives no button, so the
        // colour is skipped.
        android.widget.Button button = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE);
        if (button != null) {
            button.setTextColor(negativeColor);
        }
        return dialog;
    }

    public static Dialog show(Context context, int title, int message, int positive, int negative,
                              DialogCallback callback) {
        // For example, show(context, 0, messageId, okId, 0, callback) gives a dialog with no title
        // and only a positive button.
        return showDialog(context, text(context, title), text(context, message), text(context, positive),
                text(context, negative), callback);
    }

    public static Dialog showAlert(Context context, String title, String message, String positive, String negative,
                                   DialogCallback callback) {
        return showDialog(context, title, message, positive, negative, callback);
    }

    public static Dialog showAlert(Context context, String message, String positive, DialogCallback callback) {
        // Passing null as the negative text leaves a single positive button.
        return showDialog(context, null, message, positive, null, callback);
    }

    public static Dialog showConfirm(Context context, String title, String message, String positive, String negative,
                                     DialogCallback callback) {
        return showDialog(context, title, message, positive, negative, callback);
    }

    public static Dialog showConfirm(Context context, String message, String positive, String negative,
                                     DialogCallback callback) {
        return showDialog(context, null, message, positive, negative, callback);
    }

    public static Dialog showConfirm(Context context, int title, int message, int positive, int negative,
                                     DialogCallback callback) {
        // Routes through the int show, so 0 ids still mean absent.
        return show(context, title, message, positive, negative, callback);
    }

    public static Dialog showConfirmDialog(Context context, String title, String message, String positive,
                                           String negative, DialogCallback callback) {
        return showDialog(context, title, message, positive, negative, callback);
    }

    public static Dialog showConfirmText(Context context, String title, String message, String positive,
                                         String negative, DialogCallback callback) {
        return showDialog(context, title, message, positive, negative, callback);
    }

    public static Dialog showMessageDialog(Context context, String title, String message, String positive,
                                           String negative, DialogCallback callback) {
        return showDialog(context, title, message, positive, negative, callback);
    }

    public static Dialog showWithOptions(Context context, String title, String message, String positive,
                                         String negative, DialogCallback callback) {
        return showDialog(context, title, message, positive, negative, callback);
    }

    public static Dialog showHintDialog(Context context, int title, int message, int positive, int negative,
                                        DialogCallback callback) {
        // Uses the same int path as showConfirm, with the same handling of 0 ids.
        return show(context, title, message, positive, negative, callback);
    }
}
