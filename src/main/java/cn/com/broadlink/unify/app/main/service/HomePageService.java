package cn.com.broadlink.unify.app.main.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The home screen's bound background service. It starts and stops the services registered with
 * HomeServiceManger with itself, and once asked to probe (onExecuteProbe) gives them a timer tick
 * every second on its timer thread.
 */
public class HomePageService extends Service {

    private static final int TICK_PERIOD = 1000;

    private final LocalBinder mBinder = new LocalBinder();

    private Timer mTimer;

    public class LocalBinder extends Binder {
        public HomePageService getService() {
            return HomePageService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HomeServiceManger.getInstance().onCreate(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /** Starts the ticks; a second call leaves the running timer as it is. */
    public synchronized void onExecuteProbe() {
        if (mTimer != null) {
            return;
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                HomeServiceManger.getInstance().execute();
            }
        }, 0, TICK_PERIOD);
    }

    @Override
    public void onDestroy() {
        synchronized (this) {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        }
        HomeServiceManger.getInstance().onDestroy(this);
        super.onDestroy();
    }
}
