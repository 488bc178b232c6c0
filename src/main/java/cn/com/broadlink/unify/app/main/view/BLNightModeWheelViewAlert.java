/*
 * Shows a dialog anchored to the bottom of the screen with two NumberPickers for choosing a
 * duration in hours and minutes. The pickers start from a millisecond value, and the choice is
 * reported back in milliseconds through OnValueSelectListener. The two static helpers restyle each
 * picker's selection divider by writing private NumberPicker fields through reflection. If the
 * named field is absent, nothing changes; access errors are only printed.
 */
package cn.com.broadlink.unify.app.main.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.lang.reflect.Field;

public class BLNightModeWheelViewAlert {

    public static void setNumberPickerDividerColor(NumberPicker picker, int color) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            // Matches the private field by name; if this platform's NumberPicker lacks it, the
            // loop ends without changing anything.
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(color));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    public static void setNumberPickerDividerHeight(NumberPicker picker, int height) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    // The height is in pixels; showAlert passes 1 dp already converted with
                    // dip2px.
                    pf.set(picker, height);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    public static Dialog showAlert(Context cnt, int currentMilliseconds, String title,
                                   final OnValueSelectListener onItemClickLister) {
        final Dialog dlg = new Dialog(cnt, R.style.MMTheme_DataSheet);
        LayoutInflater inflater = (LayoutInflater) cnt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.bl_alert_wheel_view_layout, null);
        // Asks for more width than a screen offers, so the layout grows as wide as the dialog
        // window allows.
        layout.setMinimumWidth(10000);
        Button cancelBtn = (Button) layout.findViewById(R.id.btn_cancel);
        final Button sureBtn = (Button) layout.findViewById(R.id.btn_sure);
        TextView titleTv = (TextView) layout.findViewById(R.id.title_view);
        final NumberPicker hourPicker = (NumberPicker) layout.findViewById(R.id.wheel_min);
        TextView unit_hour = (TextView) layout.findViewById(R.id.min_unit_view);
        final NumberPicker minutePicker = (NumberPicker) layout.findViewById(R.id.wheel_second);
        TextView unit_minute = (TextView) layout.findViewById(R.id.second_unit_view);
        // Hides the wheelview element so that only the hour and minute pickers remain.
        layout.findViewById(R.id.wheelview).setVisibility(View.GONE);

        cancelBtn.setText(BLMultiResourceFactory.text(R.string.common_general_button_cancel));
        sureBtn.setText(BLMultiResourceFactory.text(R.string.common_general_button_confirm));
        unit_hour.setText(BLMultiResourceFactory.text(R.string.common_general_hour));
        unit_minute.setText(BLMultiResourceFactory.text(R.string.common_general_minute));
        titleTv.setText(title);
        // Split the given milliseconds into hours and minutes
        int mHour = currentMilliseconds / 60 / 60 / 1000;
        // Example: 5,400,000 ms gives 5,400,000 / 3,600,000 = 1 hour and 5400 % 3600 / 60 = 30
        // minutes; leftover seconds are dropped.
        int mMinute = currentMilliseconds / 1000 % 3600 / 60;

        // Hours run from 0 to 24 inclusive, so the largest choice is 24 h 59 min.
        hourPicker.setMaxValue(24);
        hourPicker.setMinValue(0);
        // Keeps the picker's inner text field from taking focus, so values are changed by
        // scrolling instead of typing.
        hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        hourPicker.setValue(mHour);
        setNumberPickerDividerColor(hourPicker, cnt.getResources().getColor(R.color.listDivideLine));
        setNumberPickerDividerHeight(hourPicker, BLConvertUtils.dip2px(cnt, 1));
        minutePicker.setMaxValue(59);
        minutePicker.setMinValue(0);
        minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        minutePicker.setValue(mMinute);
        setNumberPickerDividerColor(minutePicker, cnt.getResources().getColor(R.color.listDivideLine));
        setNumberPickerDividerHeight(minutePicker, BLConvertUtils.dip2px(cnt, 1));

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Selected time converted back to milliseconds
                int currentHour = hourPicker.getValue() * 60 * 60 * 1000;
                // Example: 1 h 30 min gives 3,600,000 + 1,800,000 = 5,400,000 ms; the largest
                // choice, 24 h 59 min, is 89,940,000, well within int range.
                int putHour = minutePicker.getValue() * 60 * 1000 + currentHour;
                // The listener is called before the dialog closes and must be non-null, or this
                // click throws.
                onItemClickLister.onSelect(putHour);
                dlg.dismiss();
            }
        });

        // Window attributes are applied before the content is set and the dialog is shown; gravity
        // pins the dialog to the bottom edge.
        android.view.Window wnd = dlg.getWindow();
        WindowManager.LayoutParams wmlp = wnd.getAttributes();
        wmlp.x = 0;
        wmlp.y = -1000;
        wmlp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(wmlp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        dlg.show();
        // Returns the dialog already showing, so the caller can dismiss it later.
        return dlg;
    }

    /**
     * Receives the chosen duration in milliseconds.
     */
    public interface OnValueSelectListener {
        void onSelect(int selectValue);
    }

}
