package com.norvidor.lite.magichome.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Picks the delay before a scene command, in milliseconds (half seconds up to a minute, then whole
 * minutes up to five), on the wheel of BLSceneDelayWheelViewAlert.
 */
public class DelayPickerDialog {

    public interface OnDelaySetListener {
        void onDelaySet(int delay);
    }

    public static Dialog show(Context context, int delay, final OnDelaySetListener listener) {
        return BLSceneDelayWheelViewAlert.showAlert(context, delay, new BLSceneDelayWheelViewAlert.OnValueSelectListener() {
            @Override
            public void onSelect(int value) {
                listener.onDelaySet(value);
            }
        });
    }
}
