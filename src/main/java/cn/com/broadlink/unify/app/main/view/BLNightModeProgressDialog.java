package cn.com.broadlink.unify.app.main.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import cn.com.broadlink.uiwidget.R;

/**
 * The waiting dialog shown while the app switches between day and night mode: a spinner with the
 * tip. It cannot be closed by the user; the night mode screen dismisses it.
 */
public class BLNightModeProgressDialog extends Dialog {

    private BLNightModeProgressDialog(Context context) {
        super(context, R.style.BLTheme_ProgressDialog);
    }

    public static BLNightModeProgressDialog createDialog(Context context, String tip) {
        BLNightModeProgressDialog dialog = new BLNightModeProgressDialog(context);
        dialog.setContentView(R.layout.layout_bl_progress_dialog);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView msg = dialog.findViewById(R.id.progress_message);
        msg.setText(tip);
        return dialog;
    }
}
