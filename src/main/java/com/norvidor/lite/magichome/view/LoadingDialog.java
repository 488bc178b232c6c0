/*
 * Builds a non-cancelable dialog in code, as a vertical box holding a spinner, a hidden result
 * icon and a message line. The create, createDialog, createWithMessage and createCompactDialog
 * factories all end in the one constructor. setMessageAndIcon swaps the spinner for the icon and
 * schedules a dismiss. showResult does the same and then shows the dialog if it is not already up.
 */
package com.norvidor.lite.magichome.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal progress dialog with an optional message. setMessageAndIcon (and showResult) swaps the spinner
 * for a result icon and dismisses the dialog after a short pause.
 */
public class LoadingDialog extends Dialog {

    /**
     * Delay in milliseconds between switching to the result icon and the scheduled dismiss.
     */
    private static final long RESULT_SHOW_MS = 1500;

    private final ProgressBar progressBar;
    private final ImageView   resultIcon;
    private final TextView    messageView;

    public LoadingDialog(Context context, String message) {
        super(context);
        // Neither Back nor a touch outside closes the box, so only dismiss() or the result timer
        // ends it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER);
        // Converts 20 dp to pixels; at a density of 2.0 the padding is 40 px on every side.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        body.setPadding(padding, padding, padding, padding);

        progressBar = new ProgressBar(context);
        body.addView(progressBar);
        resultIcon = new ImageView(context);
        // Stays hidden until setMessageAndIcon replaces the spinner with it.
        resultIcon.setVisibility(View.GONE);
        body.addView(resultIcon);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        body.addView(messageView);
        // setMessage needs messageView, so the views must be built before this call.
        setMessage(message);
        setContentView(body);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context, null);
    }

    public static LoadingDialog create(Context context, String message) {
        return new LoadingDialog(context, message);
    }

    public static LoadingDialog create(Context context, int messageRes) {
        // A resource id of 0 becomes a null message, which setMessage hides instead of trying to
        // resolve it.
        return new LoadingDialog(context, messageRes == 0 ? null : context.getString(messageRes));
    }

    public static LoadingDialog createDialog(Context context) {
        return create(context);
    }

    public static LoadingDialog createDialog(Context context, String message) {
        return create(context, message);
    }

    public static LoadingDialog createDialog(Context context, int messageRes) {
        return create(context, messageRes);
    }

    public static LoadingDialog createWithMessage(Context context, String message) {
        return create(context, message);
    }

    public static LoadingDialog createWithMessage(Context context, int messageRes) {
        return create(context, messageRes);
    }

    public static LoadingDialog createCompactDialog(Context context, int messageRes) {
        return create(context, messageRes);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        // Both null and "" collapse the line with GONE, so the dialog shows only the spinner and
        // takes up no room for the text.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /** Replaces the spinner by a result icon with its message; the box closes after a short pause. */
    public void setMessageAndIcon(String message, int iconRes) {
        progressBar.setVisibility(View.GONE);
        resultIcon.setImageResource(iconRes);
        resultIcon.setVisibility(View.VISIBLE);
        setMessage(message);
        // The dismiss runs on the UI thread 1500 ms later. The isShowing check skips the call when
        // the dialog has already been closed in the meantime.
        messageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        }, RESULT_SHOW_MS);
    }

    /** Shows a result icon with its message, then closes after a short pause (setMessageAndIcon's). */
    public void showResult(String message, int iconRes) {
        // The icon and text are set first, so the dialog never appears with the spinner for a
        // moment.
        setMessageAndIcon(message, iconRes);
        if (!isShowing()) {
            show();
        }
    }
}
