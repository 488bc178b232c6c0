/*
 * On each start command, a pooled worker thread collects the distinct non-null product IDs of the
 * device list and hands them to BLSDKUtils in one batch version check. It then logs how many
 * products were checked and stops the service for that start.
 */
package com.norvidor.lite.magichome.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.common.app.BLSDKUtils;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Brings the device script and UI packages of the family's products up to date, once per start,
 * on a worker thread, then stops.
 */
public class BLSDKUpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // onStartCommand returns at once, and the device list and the batch check run on the
        // shared pool.
        MainApplication.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                List<String> pids = new ArrayList<>();
                for (BLDeviceInfo device : DeviceManager.getInstance(getApplicationContext()).getDeviceList()) {
                    // contains keeps each product once: devices with pids A, A and B give [A, B],
                    // and the log says 2 products.
                    if (device.getPid() != null && !pids.contains(device.getPid())) {
                        pids.add(device.getPid());
                    }
                }
                // An empty list skips the batch call, but the log line and stopSelf still run.
                if (!pids.isEmpty()) {
                    BLSDKUtils.getInstance(getApplicationContext()).batchCheckDevListResVersion(pids);
                }
                Logger.info("resource check done for " + pids.size() + " products");
                // stopSelf(startId) stops the service only if no later start has arrived since
                // this one.
                stopSelf(startId);
            }
        });
        // If the process is killed, the service is not restarted until something starts it again.
        return START_NOT_STICKY;
    }
}
