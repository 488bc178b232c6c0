package cn.com.broadlink.uiwidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The waiting dialog: a spinner with an optional message. It is not closed by a touch outside.
 */
public class BLProgressDialog extends Dialog {

    private BLProgressDialog(Context context) {
        super(context, R.style.BLTheme_ProgressDialog);
    }

    public static BLProgressDialog createDialog(Context context) {
        return createDialog(context, null);
    }

    /** A waiting dialog with the message (none when null or empty). */
    public static BLProgressDialog createDialog(Context context, String message) {
        BLProgressDialog dialog = new BLProgressDialog(context);
        dialog.setContentView(R.layout.layout_bl_progress_dialog);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(message);
        return dialog;
    }

    /** Shows the message under the spinner; null or empty hides it. */
    public void setMessage(String message) {
        TextView msg = findViewById(R.id.progress_message);
        msg.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        msg.setText(message);
    }

    /**
     * Turns the spinner into a result notice (the picture and the text) that closes itself after
     * 1.5 s; a touch outside closes it sooner.
     */
    public void toastShow(String message, int imgResId) {
        setCanceledOnTouchOutside(true);
        ProgressBar bar = findViewById(R.id.progress_bar);
        ImageView icon = findViewById(R.id.progress_state_icon);
        bar.setVisibility(View.GONE);
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(imgResId);
        setMessage(message);
        if (!isShowing()) {
            show();
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        }, 1500L);
    }
}
