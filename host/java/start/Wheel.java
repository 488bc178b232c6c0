package start;

import android.view.View;
import android.widget.NumberPicker;
import java.lang.reflect.Method;

/**
 * A finger turning a wheel (the screens' NumberPicker) to a value: the wheel starts scrolling, each row that passes the
 * middle becomes its value with its value listeners told (old and new value), as NumberPicker's own scrolling does
 * (setValueInternal with notify), and the wheel comes to rest (its scroll listeners told both states). The value is a
 * row's shown text (its displayed values, else the number as the wheel shows it).
 */
final class Wheel {

    private Wheel() {
    }

    /** Turns the wheel v to the row showing value; false when v is no wheel or has no such row. */
    static boolean turn(View v, String value) throws ReflectiveOperationException {
        if (!(v instanceof NumberPicker)) return false;
        NumberPicker wheel = (NumberPicker) v;
        Method shown = NumberPicker.class.getDeclaredMethod("formatNumber", int.class);
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        Method state = NumberPicker.class.getDeclaredMethod("onScrollStateChange", int.class);
        shown.setAccessible(true);
        set.setAccessible(true);
        state.setAccessible(true);
        String[] texts = wheel.getDisplayedValues();
        int target = Integer.MIN_VALUE;
        for (int i = wheel.getMinValue(); i <= wheel.getMaxValue() && target == Integer.MIN_VALUE; i++) {
            String text = texts != null ? texts[i - wheel.getMinValue()] : (String) shown.invoke(wheel, i);
            if (value.equals(text)) target = i;
        }
        if (target == Integer.MIN_VALUE) return false;
        state.invoke(wheel, NumberPicker.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        while (wheel.getValue() != target) set.invoke(wheel, wheel.getValue() + (target > wheel.getValue() ? 1 : -1), true);
        state.invoke(wheel, NumberPicker.OnScrollListener.SCROLL_STATE_IDLE);
        return true;
    }
}
