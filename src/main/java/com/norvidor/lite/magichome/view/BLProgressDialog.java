/*
 * Builds a centered progress dialog from a layout that holds a progress bar, an optional message
 * and a hidden status icon. The factory methods create and configure each instance. setMessage
 * fills in the text later. toastShow turns a showing dialog into a short result notice that closes
 * itself.
 */
package com.norvidor.lite.magichome.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvidor.lite.magichome.R;

public class BLProgressDialog extends Dialog {

    private BLProgressDialog(Context context) {
        super(context);
    }

    private BLProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 数据交互中Dialog
     */
    public static BLProgressDialog createDialog(Context context) {
        return createDialog(context, null);
    }

    /**
     * The message view starts hidden in the layout and is shown only for a non-empty string, so a
     * null or empty str leaves just the spinner. Touching outside does not cancel, so the caller
     * must dismiss the dialog when its work ends.
     */
    public static BLProgressDialog createDialog(Context context,String str) {
        BLProgressDialog dialog = new BLProgressDialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.bl_progress_layout);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.setCanceledOnTouchOutside(false);
        if (!TextUtils.isEmpty(str)){
            TextView msgtv=(TextView)dialog.findViewById(R.id.message);
            msgtv.setVisibility(View.VISIBLE);
            msgtv.setText(str);
        }
        return dialog;
    }
    /**
     * 数据交互中Dialog(无背景，只有旋转菊花)
     */
    public static BLProgressDialog createNoBackgoundDialog(Context context,
                                                           String message) {
        BLProgressDialog dialog = new BLProgressDialog(context,
                R.style.CustomProgressDialog);
        // Uses the no-background layout and does not set any message text.
        dialog.setContentView(R.layout.bl_progress_nobackground_layout);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    public static BLProgressDialog createDialog(Context context, int rid) {
        // The string resource is resolved first, so rid must be a valid string id or getString
        // throws.
        return createDialog(context, context.getString(rid));
    }

    public static BLProgressDialog createNoBackgoundDialog(Context context,
                                                           int rid) {
        return createNoBackgoundDialog(context, context.getString(rid));
    }

    public void setMessage(int rid) {
        setMessage(getContext().getString(rid));
    }

    public void setMessage(String message) {
        // A null or empty message is ignored and leaves the view's current text and visibility as
        // they are.
        if (!TextUtils.isEmpty(message)) {
           TextView msgtv=(TextView)findViewById(R.id.message);
            msgtv.setVisibility(View.VISIBLE);
            msgtv.setText(message);
        }
    }


    public void toastShow(String str, int imgId ) {
        // Switches from progress to result mode: the spinner is hidden, the icon and text are
        // shown, and an outside touch may now close the dialog early.
        setCanceledOnTouchOutside(true);
        TextView tv=(TextView)findViewById(R.id.message);
        ImageView iv=(ImageView)findViewById(R.id.state_icon);
        findViewById(R.id.progress_bar).setVisibility(View.GONE);
        iv.setVisibility(View.VISIBLE);
        tv.setVisibility(View.VISIBLE);
        tv.setText(str);
        iv.setImageResource(imgId);
        // The Handler binds to the calling thread's Looper, so call this method on the UI thread.
        // The dialog is dismissed 1500 ms later.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                dismiss();
            }

        }, 1500L);
    }
}
