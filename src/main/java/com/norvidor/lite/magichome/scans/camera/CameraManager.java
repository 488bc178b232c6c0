package com.norvidor.lite.magichome.scans.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The back camera of a QR scan: opens it on the preview surface, hands single preview frames to
 * the decoder, and gives the square scan frame on screen and in preview pixels.
 */
public class CameraManager {

    /** The preview is turned by this many degrees to stand upright in portrait. */
    private static final int ROTATION = 90;

    private final Context context;
    private Camera camera;
    private Rect frameRect;
    private Rect previewFrameRect;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setPreviewDisplay(holder);
        camera.setDisplayOrientation(ROTATION);
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** The next preview frame goes to the callback (once). */
    public synchronized void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setOneShotPreviewCallback(callback);
        }
    }

    /** Width and height of the preview frames, in the camera's (landscape) orientation. */
    public synchronized Point getPreviewSize() {
        if (camera == null) {
            return null;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        return size == null ? null : new Point(size.width, size.height);
    }

    /** The square the user aims at: 60 % of the screen width, centred. */
    public synchronized Rect getFrameRect() {
        if (frameRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int side = metrics.widthPixels * 3 / 5;
            int left = (metrics.widthPixels - side) / 2;
            int top = (metrics.heightPixels - side) / 3;
            frameRect = new Rect(left, top, left + side, top + side);
        }
        return frameRect;
    }

    /** The scan square in preview pixels (the preview is landscape, the screen portrait). */
    public synchronized Rect getPreviewFrameRect() {
        if (previewFrameRect == null) {
            Point preview = getPreviewSize();
            Rect frame = getFrameRect();
            if (preview == null || frame == null) {
                return null;
            }
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            Rect rect = new Rect(frame);
            rect.left = frame.left * preview.y / metrics.widthPixels;
            rect.right = frame.right * preview.y / metrics.widthPixels;
            rect.top = frame.top * preview.x / metrics.heightPixels;
            rect.bottom = frame.bottom * preview.x / metrics.heightPixels;
            previewFrameRect = rect;
        }
        return previewFrameRect;
    }

    public int getRotation() {
        return ROTATION;
    }
}
