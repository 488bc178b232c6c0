/*
 * Keeps one shared, lazily created registry of IHomeService objects and forwards lifecycle and
 * timer calls to them. Services are added with register and removed with unregister. execute calls
 * timerSchedule on each service that is not stopped, and onCreate and onDestroy pass the context
 * to every registered service.
 */
package cn.com.broadlink.unify.app.main.service;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeServiceManger {

    public static volatile HomeServiceManger mInstance = null;

    public List<IHomeService> mIHomeServer;

    public HomeServiceManger() {
        mIHomeServer = Collections.synchronizedList(new ArrayList<IHomeService>());
    }

    public static HomeServiceManger getInstance() {
        // Double-checked locking; the volatile field lets other threads see a fully built instance
        // once the first check passes.
        if (mInstance == null) {
            synchronized (HomeServiceManger.class) {
                if (mInstance == null) {
                    mInstance = new HomeServiceManger();
                }
            }
        }
        return mInstance;
    }

    public void execute() {
        // Iterating over a snapshot lets a service register or unregister during its callback
        // without a ConcurrentModificationException from the list.
        for (IHomeService service : new ArrayList<IHomeService>(mIHomeServer)) {
            if (!service.isStop()) {
                service.timerSchedule();
            }
        }
    }

    public void onCreate(Context context) {
        for (IHomeService service : new ArrayList<IHomeService>(mIHomeServer)) {
            service.onCreate(context);
        }
    }

    public void onDestroy(Context context) {
        for (IHomeService service : new ArrayList<IHomeService>(mIHomeServer)) {
            service.onDestroy(context);
        }
    }

    public void register(IHomeService service) {
        mIHomeServer.add(service);
    }

    public void unregister(IHomeService service) {
        mIHomeServer.remove(service);
    }

}
