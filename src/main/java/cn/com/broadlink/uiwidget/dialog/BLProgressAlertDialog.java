package cn.com.broadlink.uiwidget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.broadlink.uiwidget.R;

/**
 * An alert dialog whose body is a progress bar with a line of text under it and a picture that
 * can replace the bar (e.g. a failure mark). The dialog's title and buttons come from dialog().
 */
public class BLProgressAlertDialog {

    private final BLAlertDialog mDialog;
    private final ProgressBar mProgressBar;
    private final TextView mHintView;
    private final ImageView mFlagImage;

    private BLProgressAlertDialog(Context context) {
        mDialog = BLAlertDialog.Builder(context);
        View body = LayoutInflater.from(context).inflate(R.layout.layout_dialog_progress_alert, null);
        mProgressBar = body.findViewById(R.id.progress_alert_bar);
        mHintView = body.findViewById(R.id.progress_alert_hint);
        mFlagImage = body.findViewById(R.id.progress_alert_flag);
        mDialog.setView(body);
    }

    public static BLProgressAlertDialog Builder(Context context) {
        return new BLProgressAlertDialog(context);
    }

    public BLAlertDialog dialog() {
        return mDialog;
    }

    public void setMaxProgress(int max) {
        mProgressBar.setMax(max);
    }

    /** Shows the bar (in place of the picture) at the progress. */
    public void setProgress(int progress) {
        mFlagImage.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(progress);
    }

    public void setProgressHint(String hint) {
        mHintView.setText(hint);
    }

    /** Shows the picture in place of the bar. */
    public void showFlagImage(int resId) {
        mProgressBar.setVisibility(View.GONE);
        mFlagImage.setImageResource(resId);
        mFlagImage.setVisibility(View.VISIBLE);
    }
}
