/*
 * Shows a centered dialog with a cancel button and a button that opens ProductListActivity.
 * Builder stores the context in a static field and then creates a fresh instance; the constructor
 * depends on that order because it builds the Dialog and its views from the static context. show
 * then applies the window settings and displays the dialog.
 */
package com.norvidor.lite.magichome.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.config.ProductListActivity;

public class BLStopAdding {
    /**
     * Shared by every instance and replaced on each Builder call, so any instance's button
     * handlers use the context from the latest Builder call.
     */
    private static Context      mContext;
    /**
     * 弹窗
     */
    private Dialog              mDialog;
    /**
     * 弹框Layout
     */
    private LinearLayout        mDialogLayout;
    /**
     * 取消按钮
     */
    private Button              mCancelBtn;
    /**
     * 设置按钮
     */
    private Button              mSetBtn;
    /**
     * 说明文本
     */
    private TextView            title;

    /**
     * Replaced with a new instance on every Builder call.
     */
    private static BLStopAdding mBLStyleDialog;


    /**
     * Must only run after mContext is set, which Builder does. initView has to run before
     * setListener, because the listeners attach to the buttons that initView finds.
     */
    private BLStopAdding() {
        mDialog = new Dialog(mContext, R.style.BLTheme_Dialog);
        initView();
        setListener();
    }

    public static BLStopAdding Builder(Context context) {
        mContext = context;
        mBLStyleDialog = initDialog();
        return mBLStyleDialog;
    }

    private static BLStopAdding initDialog() {
        return new BLStopAdding();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDialogLayout = (LinearLayout) inflater.inflate(R.layout.stop_adding_layout, null);
        mDialogLayout.setMinimumWidth(10000);
        mCancelBtn = (Button) mDialogLayout.findViewById(R.id.dialog_cancel);
        mSetBtn = (Button) mDialogLayout.findViewById(R.id.dialog_hao);
        title = (TextView) mDialogLayout.findViewById(R.id.dialog_title);
    }

    private void setListener() {

        mSetBtn.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                // The dialog is dismissed first, then ProductListActivity is started from the
                // stored context. That context must be an Activity, since starting an activity
                // from any other context without the new-task flag throws.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                Intent intent = new Intent();
                intent.setClass(mContext, ProductListActivity.class);
                mContext.startActivity(intent);
            }
        });

        mCancelBtn.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });

    }

    public boolean ishowing() {
        if (mDialog != null && mDialog.isShowing()) {
            return true;
        }
        return false;
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public Dialog show() {
        // Each call reapplies these settings and the content view before showing, and returns the
        // underlying Dialog.
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.gravity = Gravity.CENTER;
        mDialog.onWindowAttributesChanged(lp);
        // setCanceledOnTouchOutside(true) makes the dialog cancelable again, so an outside touch
        // still closes it. The key listener below consumes the back key, so back never does.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        mDialog.setContentView(mDialogLayout);
        mDialog.show();
        return mDialog;
    }

}
