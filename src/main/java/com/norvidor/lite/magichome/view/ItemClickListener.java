/*
 * Debounces list item taps. onItemClick reads the elapsed-realtime clock and drops a tap that
 * comes less than 500 ms after the last accepted one. It records the time of each accepted tap and
 * passes the tap down a chain of overridable hooks that ends at the empty doOnItemClick.
 */
package com.norvidor.lite.magichome.view;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener that ignores a second tap arriving within 500 ms of the last one handled.
 */
public abstract class ItemClickListener implements AdapterView.OnItemClickListener {

    private static final long MIN_INTERVAL_MS = 500;

    private long lastClickTime;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = SystemClock.elapsedRealtime();
        // A lastClickTime of 0 means no tap has been accepted yet, so the first tap passes. If the
        // last tap was accepted at 1000 ms, a tap at 1400 ms is dropped and a tap at 1500 ms
        // passes.
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onSafeItemClick(parent, view, position, id);
    }

    public void onSafeItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemClicked(parent, view, position, id);
    }

    public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        doOnItemClick(parent, view, position, id);
    }

    public void doOnItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
