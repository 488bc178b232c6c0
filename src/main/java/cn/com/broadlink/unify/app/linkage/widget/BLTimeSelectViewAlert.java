/*
 * Builds a dialog anchored to the bottom of the screen with two NumberPicker wheels and reports
 * the chosen pair to a callback on confirm. The first wheel runs 0–24 and is labeled with the hour
 * text; the second runs 0–59 and is labeled with the minute text. The string overload parses "H:M"
 * text and forwards to the int overload. Both wheels get their divider color and height from
 * reflection helpers that write NumberPicker's private divider fields. Listeners keep the second
 * wheel at 0 whenever the first reads 24, so the largest selectable pair is 24 and 0.
 */
package cn.com.broadlink.unify.app.linkage.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.lang.reflect.Field;

public class BLTimeSelectViewAlert {

    /**
     * @param numberPicker wheeler
     * @param color        The color you want to set
     */
    public static void setNumberPickerDividerColor(NumberPicker numberPicker, int color) {

        NumberPicker picker = numberPicker;

        // NumberPicker's declared fields are scanned by name because the divider drawable has no
        // public setter; if no field named mSelectionDivider exists, the loop ends and the picker
        // keeps its default divider.
        java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();

        for (java.lang.reflect.Field pf : pickerFields) {
            String fieldName = pf.getName();
            if (fieldName.equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    // Replaces the divider drawable with a solid ColorDrawable of the given ARGB
                    // color; any reflection failure is printed and swallowed, so the picker keeps
                    // its old divider.
                    pf.set(picker, new ColorDrawable(color));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Stops after the first match, since a field name is unique within one class.
                break;
            }
        }
    }

    /**
     * @param picker The wheeler
     * @param height NumberPicker divider height
     */

    public static void setNumberPickerDividerHeight(NumberPicker picker, int height) {
        // Uses the same lookup by name as the color helper, here for the divider height field; the
        // value is in pixels, so callers convert from dp first, as showAlert does with
        // dip2px(context, 1).
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field field : pickerFields) {
            if (field.getName().equals("mSelectionDividerHeight")) {
                field.setAccessible(true);
                try {
                    // Field.set boxes the int and unboxes it into the int field; any failure is
                    // printed and the default height stays.
                    field.set(picker, height);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    public static Dialog showAlert(Context context, String title, String time, final OnConfimListener listener) {
        // Expects "H:M" text such as "8:30", which splits into "8" and "30" and reaches the int
        // overload as 8 and 30; text without a colon throws ArrayIndexOutOfBoundsException and
        // non-numeric parts throw NumberFormatException.
        String[] timeSplit = time.split(":");
        return showAlert(context, title, Integer.parseInt(timeSplit[0]), Integer.parseInt(timeSplit[1]), listener);
    }

    public static Dialog showAlert(Context context, String title, int min, int second, final OnConfimListener listener) {
        final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet);
        LinearLayout layout = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert_time_select_dialog, null);
        // A minimum width far beyond any screen width makes the content stretch across the whole
        // dialog window.
        layout.setMinimumWidth(10000);
        final TextView mBtnConfirm;
        final TextView mBtnCancel;
        final TextView mTxtTitle;
        final NumberPicker minPicker;
        final TextView minUnitView;
        final NumberPicker secondPicker;
        final TextView secondUnitView;

        mBtnCancel = (TextView) layout.findViewById(R.id.tv_cancel);
        mBtnConfirm = (TextView) layout.findViewById(R.id.tv_sure);
        mTxtTitle = (TextView) layout.findViewById(R.id.title_view);
        minPicker = (NumberPicker) layout.findViewById(R.id.wheel_min);
        minUnitView = (TextView) layout.findViewById(R.id.min_unit_view);
        secondPicker = (NumberPicker) layout.findViewById(R.id.wheel_second);
        secondUnitView = (TextView) layout.findViewById(R.id.second_unit_view);

        mBtnCancel.setText(BLMultiResourceFactory.text(R.string.common_general_button_cancel));
        mBtnConfirm.setText(BLMultiResourceFactory.text(R.string.common_general_button_confirm));
        minUnitView.setText(BLMultiResourceFactory.text(R.string.common_time_customize_hour));
        secondUnitView.setText(BLMultiResourceFactory.text(R.string.common_time_customize_minute));

        minPicker.setMaxValue(24);
        minPicker.setMinValue(0);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change only by scrolling and cannot be typed.
        minPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // The range is set first so the initial value is checked against 0–24 rather than against
        // the picker's default range.
        minPicker.setValue(min);
        setNumberPickerDividerColor(minPicker, context.getResources().getColor(R.color.listDivideLine));
        setNumberPickerDividerHeight(minPicker, BLConvertUtils.dip2px(context, 1));

        secondPicker.setMaxValue(59);
        secondPicker.setMinValue(0);
        secondPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        secondPicker.setValue(second);
        setNumberPickerDividerColor(secondPicker, context.getResources().getColor(R.color.listDivideLine));
        setNumberPickerDividerHeight(secondPicker, BLConvertUtils.dip2px(context, 1));

        mTxtTitle.setText(title);

        // When a drag or fling on the first wheel comes to rest at 24, the second wheel is reset
        // to 0; checking only at idle skips the values the wheel passes over mid-scroll.
        minPicker.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (minPicker.getValue() == 24) {
                        secondPicker.setValue(0);
                    }
                }
            }
        });

        // Covers the other direction: if the user turns the second wheel while the first reads 24,
        // it snaps back to 0.
        secondPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (minPicker.getValue() == 24) {
                    secondPicker.setValue(0);
                }
            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
        // Reads both wheels at tap time, passes them to the listener and then dismisses; the
        // listener must be non-null or the tap throws.
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSelected(minPicker.getValue(), secondPicker.getValue());
                dlg.dismiss();
            }
        });

        // Pins the window to the screen bottom; the attributes are applied with
        // onWindowAttributesChanged before the content is set and the dialog shown.
        WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
        params.x = 0;
        params.y = -1000;

        params.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(params);
        // Tapping outside closes the dialog without calling the listener, just as the cancel
        // button does.
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        dlg.show();
        // Returned already showing, so the caller can dismiss it early.
        return dlg;
    }

    public interface OnConfimListener {

        /**
         * Receives the first wheel's value (0–24) and the second's (0–59); when the first is 24
         * the second is 0.
         */
        void onSelected(int min, int second);

    }

}
