/*
 * Builds and shows a dialog anchored to the bottom of the screen with two wheels, minutes and
 * seconds, each 0 to 59, for choosing a delay. It reports the choice in milliseconds to a
 * callback. The input value is split across the wheels, the title is rewritten whenever either
 * wheel moves, and confirm recombines the wheels into milliseconds before dismissing. The static
 * helpers restyle a NumberPicker by writing its private fields through reflection; if a field is
 * missing or cannot be written, they print the error and leave the picker as it was.
 */
package cn.com.broadlink.unify.app.scene.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.lang.reflect.Field;

public class BLSceneDelayWheelViewAlert {
    /**
     * Searches NumberPicker's own declared fields for the divider drawable and replaces it with a
     * solid drawable of the given color; if no field has that name, nothing changes.
     */
    public static void setNumberPickerDividerColor(NumberPicker numberPicker, int color) {
        final Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    pf.set(numberPicker, colorDrawable);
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

    /**
     * 反射设置分割线高度
     */
    public static void setNumberPickerDividerHeight(NumberPicker numberPicker, int height) {
        final Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    // The value is a pixel count; showAlert passes 1dp converted to pixels.
                    pf.set(numberPicker, height);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    public static void setNumberPickerTextSizeColor(NumberPicker numberPicker, int complexUnit,
                                                    float textSize, int color) {
        Field selectorWheelPaintField;
        try {
            // Looks the field up on the picker's runtime class; it holds the text box that shows
            // the current value, and its size and color are set on it directly.
            Class c = numberPicker.getClass();
            selectorWheelPaintField = c.getDeclaredField("mInputText");
            selectorWheelPaintField.setAccessible(true);
            EditText et = (EditText) selectorWheelPaintField.get(numberPicker);
            et.setTextSize(complexUnit, textSize);
            et.setTextColor(color);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * second is read as milliseconds, as the divisions by 1000 show. onItemClickLister is called
     * on confirm without a null check, so it must be non-null. Returns the dialog after it has
     * been shown.
     */
    public static Dialog showAlert(final Context context,int second, final OnValueSelectListener onItemClickLister) {
        final Dialog dlg = new Dialog(context, R.style.MMTheme_DataSheet);
        LinearLayout layout = (LinearLayout) ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.bl_alert_wheel_view_layout, null);

        // A minimum width far beyond any screen makes the layout stretch as wide as the dialog
        // window allows.
        final int cFullFillWidth = 10000;
        layout.setMinimumWidth(cFullFillWidth);

        Button cancel = (Button) layout.findViewById(R.id.btn_cancel);
        Button sure = (Button) layout.findViewById(R.id.btn_sure);
        final TextView titleView = (TextView) layout.findViewById(R.id.title_view);


        final NumberPicker wheelMin = (NumberPicker) layout.findViewById(R.id.wheel_min);
        TextView minUnitView = (TextView) layout.findViewById(R.id.min_unit_view);
        final NumberPicker wheelSecond = (NumberPicker) layout.findViewById(R.id.wheel_second);
        TextView secondUnitView= (TextView) layout.findViewById(R.id.second_unit_view);
        layout.findViewById(R.id.wheelview).setVisibility(View.GONE);

        cancel.setText(BLMultiResourceFactory.text(R.string.common_general_button_cancel));
        sure.setText(BLMultiResourceFactory.text(R.string.common_general_button_confirm));

        minUnitView.setText(BLMultiResourceFactory.text(R.string.common_general_minute));
        secondUnitView.setText(BLMultiResourceFactory.text(R.string.common_account_second));

        // Splits milliseconds into whole minutes and leftover seconds and drops anything under a
        // second: 125500 gives min = 2 and sec = 5.
        int min = second/60/1000;
        int sec = second/1000%60;

        wheelMin.setMaxValue(59);
        wheelMin.setMinValue(0);
        // Blocking focus on descendants keeps the picker's text box from taking focus, so values
        // change only by scrolling.
        wheelMin.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheelMin.setValue(min);
        setNumberPickerDividerColor(wheelMin,context.getResources().getColor(R.color.listDivideLine));
        setNumberPickerDividerHeight(wheelMin, BLConvertUtils.dip2px(context,1));

        wheelSecond.setMaxValue(59);
        wheelSecond.setMinValue(0);
        wheelSecond.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheelSecond.setValue(sec);
        setNumberPickerDividerColor(wheelSecond,context.getResources().getColor(R.color.listDivideLine));
        setNumberPickerDividerHeight(wheelSecond, BLConvertUtils.dip2px(context,1));


        titleView.setText(BLMultiResourceFactory.text(R.string.common_device_time_delay,min,sec));

        wheelMin.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Each listener reads the other wheel's current value, so the title shows both
                // parts after either wheel moves.
                titleView.setText(BLMultiResourceFactory.text(R.string.common_device_time_delay,newVal,wheelSecond.getValue()));
            }
        });

        wheelSecond.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                titleView.setText(BLMultiResourceFactory.text(R.string.common_device_time_delay,wheelMin.getValue(),newVal));
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();

            }
        });
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Recombines into milliseconds: 2 minutes and 5 seconds give 120000 + 5000 =
                // 125000, so any sub-second part of the input is lost.
                int value = wheelMin.getValue()*60*1000;
                value += wheelSecond.getValue()*1000;
                onItemClickLister.onSelect(value);
                dlg.dismiss();
            }
        });

        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        // The window is anchored to the bottom edge with no horizontal offset, and the changed
        // attributes are applied through onWindowAttributesChanged.
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        dlg.show();
        return dlg;
    }

    public interface OnValueSelectListener {
        /**
         * Receives the confirmed delay in milliseconds, that is, minutes times 60000 plus seconds
         * times 1000.
         */
        void onSelect(int second);
    }

}
