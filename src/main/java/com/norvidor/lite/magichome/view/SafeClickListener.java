package com.norvidor.lite.magichome.view;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores a second tap arriving within 500 ms of the last one handled, so a
 * double tap does not start a screen or a request twice.
 */
public abstract class SafeClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL_MS = 500;

    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onSafeClick(v);
    }

    public void onSafeClick(View v) {
        onSingleClick(v);
    }

    public void onSingleClick(View v) {
        doOnClick(v);
    }

    public void doOnClick(View v) {
    }
}
