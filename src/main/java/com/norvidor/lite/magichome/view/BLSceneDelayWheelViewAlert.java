/*
 * Shows a bottom sheet with a NumberPicker for choosing a scene delay, and reports the choice in
 * milliseconds. The picker has 125 fixed entries: half-second steps up to 59.5 s, then whole
 * minutes from 1 to 5. The incoming times value is mapped to an entry index, and the OK handler
 * maps the chosen index back to milliseconds with the inverse rule. The unit label switches
 * between seconds and minutes at index 120.
 */
package com.norvidor.lite.magichome.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.norvidor.lite.magichome.R;

public class BLSceneDelayWheelViewAlert {

    private BLSceneDelayWheelViewAlert() {

    }

    public static Dialog showAlert(Context context,
                                   int times,
                                   OnValueSelectListener onItemClickLister) {
        // Same as the titled overload, with a null title.
        return showAlert(context, null, times, onItemClickLister);
    }

    public static Dialog showAlert(final Context context, String title,
            int times, final OnValueSelectListener onItemClickLister) {
        final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet);
        Window window = dlg.getWindow();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.bl_alert_wheel_view_layout, null);
        layout.setMinimumWidth(10000);

        final NumberPicker numberPicker = (NumberPicker) layout.findViewById(R.id.wheelview);
        final TextView unitView = (TextView) layout.findViewById(R.id.unit_view);
        Button cancle = (Button) layout.findViewById(R.id.btn_cancel);
        Button ok = (Button) layout.findViewById(R.id.btn_sure);
        TextView titleTV = (TextView) layout.findViewById(R.id.title_view);

        titleTV.setText(title);

        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Index 120 is the first minute entry, so the label changes unit exactly where the
                // entries do.
                if (newVal < 120) {
                    unitView.setText(R.string.str_common_second);
                } else {
                    unitView.setText(R.string.str_common_minute);
                }
            }
        });

        int selectIndex = 0;
        unitView.setVisibility(View.VISIBLE);
        layout.findViewById(R.id.ll_wheel_min_second).setVisibility(View.GONE);
        // Indices 0 to 119 hold i * 0.5, which is 0.0 to 59.5 seconds. Indices 120 to 124 hold i -
        // 119, which is 1 to 5 minutes.
        String[] wheelValue = new String[125];
        for (int i = 0; i < wheelValue.length; i++) {
            if (i < 120) {
                wheelValue[i] = String.valueOf(i * 0.5);
            } else {
                wheelValue[i] = String.valueOf(i - 119);
            }
        }
        // Below one minute, the index is twice the seconds, truncated: 2500 ms gives 5, shown as
        // 2.5. From one minute up, the minutes are rounded down and offset by 119: 180000 ms gives
        // 122, shown as 3, and 90000 ms gives 120, shown as 1.
        if (times < 60000) {
            float tempFloat = times / 1000f * 2;
            selectIndex = (int) tempFloat;
        } else {
            selectIndex = times / 60000 + 119;
        }
        if (selectIndex < 120) {
            unitView.setText(R.string.str_common_second);
        } else {
            unitView.setText(R.string.str_common_minute);
        }
        if (wheelValue != null) {
            numberPicker.setDisplayedValues(wheelValue);
            numberPicker.setMinValue(0);
            numberPicker.setMaxValue(wheelValue.length - 1);
        }
        numberPicker.setValue(selectIndex);
        // Blocks focus on the picker's inner text field, so values can be scrolled but not typed.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int value = numberPicker.getValue();
                int delay = 0;
                // The inverse of the mapping above: index 5 gives 0.5 * 5 * 1000 = 2500 ms, and
                // index 122 gives (122 - 119) * 60000 = 180000 ms.
                if (value < 120) {
                    float tempFloat = (float) (value * 0.5);
                    delay = (int) (tempFloat * 1000);
                } else {
                    delay = (value - 119) * 60 * 1000;
                }
                onItemClickLister.onSelect(delay);
                dlg.dismiss();
            }
        });

        // set a large value put it in bottom
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        final int cMinVer = 10;
        lp.y = -1 * 100 * cMinVer;
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        // Tapping outside closes the sheet without calling the listener; only OK reports a value.
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        dlg.show();

        return dlg;
    }

    public interface OnValueSelectListener {
        public void onSelect(int value);
    }
}
