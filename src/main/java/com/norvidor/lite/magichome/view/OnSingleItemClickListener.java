/*
 * Item-click listener that forwards at most one click per window to doOnClick. A click is dropped
 * while mEnable is false. Otherwise doOnClick runs, then a new Timer re-enables clicks 500 ms
 * after it returns and cancels itself, which ends its thread. mEnable is volatile since that
 * thread writes it.
 */
package com.norvidor.lite.magichome.view;

import android.view.View;
import android.widget.AdapterView;

import java.util.Timer;
import java.util.TimerTask;

public abstract class OnSingleItemClickListener implements AdapterView.OnItemClickListener {

    private static final int mDelay = 500;
    private volatile boolean mEnable = true;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mEnable) {
            mEnable = false;
            doOnClick(parent, view, position, id);
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mEnable = true;
                    timer.cancel();
                }
            }, mDelay);
        }
    }

    /**
     * 在500ms内只响应一次该函数
     */
    public abstract void doOnClick(AdapterView<?> parent, View view, int position, long id);
}
