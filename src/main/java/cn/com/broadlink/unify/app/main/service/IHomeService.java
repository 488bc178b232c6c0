package cn.com.broadlink.unify.app.main.service;

import android.content.Context;

/**
 * Work the home screen's background service (HomePageService) runs while the home screen is up:
 * started and stopped with the service, and given a tick of the service's timer unless it is
 * resting (isStop).
 */
public interface IHomeService {

    void onCreate(Context context);

    void onDestroy(Context context);

    boolean isStop();

    void timerSchedule();
}
