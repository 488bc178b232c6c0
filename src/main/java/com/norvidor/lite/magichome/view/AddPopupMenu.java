/*
 * Builds in code a popup with a white vertical column of two text rows, each calling the listener
 * given for it. The caller decides where to show the popup.
 */
package com.norvidor.lite.magichome.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvidor.lite.magichome.R;

/**
 * The home screen's add menu: "Add device" and "Create group", each with its own listener.
 */
public class AddPopupMenu<T> extends PopupWindow {

    public AddPopupMenu(Context context, View.OnClickListener addDeviceListener, View.OnClickListener addGroupListener) {
        super(context);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setBackgroundColor(Color.WHITE);
        body.addView(item(context, R.string.str_add_device, addDeviceListener));
        body.addView(item(context, R.string.str_create_group, addGroupListener));
        setContentView(body);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, outside-touchable and a background drawable together let an outside tap or
        // the back key dismiss the popup; on some platform levels, outside taps dismiss it only
        // when a background is set.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    private static TextView item(Context context, int textRes, View.OnClickListener listener) {
        TextView item = new TextView(context);
        // 14 dp in pixels: a density of 2.0 gives 28 px on each side.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setTextColor(Color.BLACK);
        item.setText(textRes);
        // The row calls the listener directly and does not dismiss the popup, so the listener has
        // to close it if it should close.
        item.setOnClickListener(listener);
        return item;
    }
}
