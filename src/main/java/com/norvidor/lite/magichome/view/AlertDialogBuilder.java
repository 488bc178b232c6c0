/*
 * Chained setters store a message and two optional button texts with their listeners, and show
 * builds a plain Dialog from those fields. The message sits above a right-aligned row holding the
 * negative and then the positive button, in a full-width window at the given gravity. Each button
 * dismisses the dialog before its listener is called with that button. Setters only affect later
 * show calls, since show reads the fields when it builds.
 */
package com.norvidor.lite.magichome.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with a negative and a positive button, shown at a gravity of the caller's choice (the
 * home screen shows it at the bottom).
 */
public class AlertDialogBuilder {

    /**
     * Called with the button that was pressed, after the dialog has already been dismissed.
     */
    public interface OnButtonClickListener {
        void onClick(Button button);
    }

    private final Context context;
    private String message;
    private String negativeText;
    private String positiveText;
    private OnButtonClickListener negativeListener;
    private OnButtonClickListener positiveListener;

    private AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public static AlertDialogBuilder with(Context context) {
        return new AlertDialogBuilder(context);
    }

    public AlertDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String text, OnButtonClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(String text, OnButtonClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    /**
     * Each call builds and shows a new Dialog from the current fields, so one builder can show
     * several dialogs.
     */
    public Dialog show(int gravity) {
        final Dialog dialog = new Dialog(context);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels: a density of 3.0 gives 48 px of padding.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        body.setPadding(padding, padding, padding, padding);

        TextView messageView = new TextView(context);
        messageView.setText(message);
        body.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // END gravity puts both buttons at the right edge in left-to-right layouts, negative
        // first.
        buttons.setGravity(Gravity.END);
        buttons.addView(button(dialog, negativeText, negativeListener));
        buttons.addView(button(dialog, positiveText, positiveListener));
        body.addView(buttons);

        dialog.setContentView(body);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            // Full width makes the window span the screen, so with Gravity.BOTTOM it sits along
            // the bottom edge.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
        return dialog;
    }

    private Button button(final Dialog dialog, String text, final OnButtonClickListener listener) {
        final Button button = new Button(context);
        button.setText(text);
        // A null text hides that button with GONE, so it takes no space; an empty string still
        // shows an empty button.
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the listener runs, whatever the listener then does.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(button);
                }
            }
        });
        return button;
    }
}
