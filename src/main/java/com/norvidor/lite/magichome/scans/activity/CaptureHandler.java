package com.norvidor.lite.magichome.scans.activity;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.scans.camera.CameraManager;

/**
 * Takes preview frames one at a time, decodes each on a worker thread, and hands a found code to
 * the scan screen on the main thread; without a code it asks for the next frame. quitScan stops.
 */
public class CaptureHandler implements Camera.PreviewCallback {

    private final CaptureBaseAcytivity activity;
    private final CameraManager cameraManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean running;

    public CaptureHandler(CaptureBaseAcytivity activity, CameraManager cameraManager) {
        this.activity = activity;
        this.cameraManager = cameraManager;
    }

    /** Starts (again) looking for a code. */
    public void restart() {
        running = true;
        cameraManager.requestPreviewFrame(this);
    }

    public void quitScan() {
        running = false;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (!running || data == null) {
            return;
        }
        MainApplication.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                Point size = cameraManager.getPreviewSize();
                Rect area = cameraManager.getPreviewFrameRect();
                final String text = size == null || area == null ? null
                        : QrCodeDecoder.decodeFrame(data, size.x, size.y, area.top, area.left, area.height(), area.width());
                if (!running) {
                    return;
                }
                if (text == null) {
                    cameraManager.requestPreviewFrame(CaptureHandler.this);
                    return;
                }
                running = false;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.onQrCodeScanned(text);
                    }
                });
            }
        });
    }
}
