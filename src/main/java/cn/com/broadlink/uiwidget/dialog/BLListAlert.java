/*
 * A single static call builds, shows and returns a full-width dialog anchored to the bottom of the
 * screen. It inflates the list layout, adds one inflated text row per item string in array order,
 * wires the cancel button, then sets the window attributes and shows the dialog. Each row closes
 * the dialog before passing its index to the listener. The caller can close the dialog through the
 * returned Dialog.
 */
package cn.com.broadlink.uiwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.R;

/**
 * A list of choices at the bottom of the screen with a cancel button under it. Choosing one closes
 * the list and tells the listener its position; cancel only closes it.
 */
public class BLListAlert {

    private BLListAlert() {
    }

    /**
     * Null items give an empty list; a null cancelText hides the cancel button; a null listener
     * leaves rows that only close the list.
     */
    public static Dialog showAlert(Context context, String[] items, String cancelText, final OnItemClickLister listener) {
        final Dialog dialog = new Dialog(context, R.style.BLTheme_Dialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_dialog_list_alert, null);
        LinearLayout itemsLayout = root.findViewById(R.id.list_alert_items);
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                // Final copy of the loop index for the click listener below.
                final int position = i;
                // Inflated against itemsLayout without attaching, so the row layout's own
                // parameters take effect. Rows are added in array order, so a row's place matches
                // its array index.
                TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_dialog_list_alert, itemsLayout, false);
                item.setText(items[i]);
                item.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void doOnClick(View v) {
                        // The dialog is dismissed first, so the listener runs while the list is
                        // already closing.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick(position);
                        }
                    }
                });
                itemsLayout.addView(item);
            }
        }
        Button cancel = root.findViewById(R.id.list_alert_cancel);
        cancel.setText(cancelText);
        cancel.setVisibility(cancelText == null ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        // These attributes are changed after setContentView and written back with setAttributes,
        // making the window span the full width at the bottom.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        // A touch outside also closes the list without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    /** Told which choice (by position) was made. */
    public interface OnItemClickLister {
        void onClick(int position);
    }
}
