/*
 * Click listener that passes at most one click per window to doOnClick. The first click clears
 * mEnable; a new Timer sets it back 500 ms after doOnClick returns, then cancels itself. Clicks in
 * between are dropped. mEnable is volatile because the timer thread writes it.
 */
package com.norvidor.lite.magichome.view;

import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public abstract class OnSingleClickListener implements View.OnClickListener {

    private static final int mDelay = 500;
    private volatile boolean mEnable = true;

    @Override
    public void onClick(View v) {
        if (mEnable) {
            mEnable = false;
            doOnClick(v);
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
     * 
     * @param v
     */
    public abstract void doOnClick(View v);

}
