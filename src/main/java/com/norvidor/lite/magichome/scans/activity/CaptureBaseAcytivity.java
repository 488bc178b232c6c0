/*
 * Inserts a camera preview surface and a viewfinder overlay under the subclass's layout, opens the
 * camera once the surface exists, and leaves decoding to a CaptureHandler. The camera manager and
 * handler are made on resume and released on pause, while hasSurface persists until
 * surfaceDestroyed, so a resume with a live surface opens the camera at once.
 */
package com.norvidor.lite.magichome.scans.activity;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.scans.camera.CameraManager;
import com.norvidor.lite.magichome.view.ToastUtil;

/**
 * A QR scan screen: the camera preview with the aiming frame behind the screen's own layout. A
 * found code goes to onQrCodeScanned; the screen calls restartScan to look for the next one.
 */
public abstract class CaptureBaseAcytivity extends TitleActivity implements SurfaceHolder.Callback {

    private CameraManager  cameraManager;
    private CaptureHandler captureHandler;
    private ViewfinderView viewfinderView;
    private SurfaceView    surfaceView;
    private boolean        hasSurface;

    /** A QR code was read (the text), or an empty decode was reported. */
    public abstract void onQrCodeScanned(String text);

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The layout needs a view with id body; index 0 puts the preview beneath everything, index
        // 1 the viewfinder just above it.
        ViewGroup body = (ViewGroup) findViewById(R.id.body);
        surfaceView = new SurfaceView(this);
        viewfinderView = new ViewfinderView(this, null);
        body.addView(surfaceView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        body.addView(viewfinderView, 1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without setContentView(int) there is no surface, so no camera is opened.
        if (surfaceView == null) {
            return;
        }
        // A new manager each resume, since onPause closed the previous driver.
        cameraManager = new CameraManager(this);
        viewfinderView.setCameraManager(cameraManager);
        SurfaceHolder holder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // The handler stops first so its decode loop asks for no more frames once the driver
        // closes.
        if (captureHandler != null) {
            captureHandler.quitScan();
            captureHandler = null;
        }
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
        super.onPause();
    }

    private void initCamera(SurfaceHolder holder) {
        try {
            // Open, preview, then handler; if opening fails, the error is logged and toasted and
            // captureHandler stays null, so restartScan does nothing.
            cameraManager.openDriver(holder);
            cameraManager.startPreview();
            captureHandler = new CaptureHandler(this, cameraManager);
            captureHandler.restart();
        } catch (Exception e) {
            Logger.warn("camera: " + e);
            ToastUtil.show(this, R.string.str_camera_error);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening the camera twice on a repeated callback.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared; the camera is released in onPause.
        hasSurface = false;
    }

    /** The two lines of help under the aiming frame. */
    public void setScanTips(String tip, String bottomTip) {
        // Tips set before setContentView are dropped.
        if (viewfinderView != null) {
            viewfinderView.setHintText(tip, bottomTip);
        }
    }

    /** Looks for the next code. */
    public void restartScan() {
        if (captureHandler != null) {
            captureHandler.restart();
        }
    }

    /** Leaves the scan. */
    public void handleCancel() {
        finish();
    }

    public CaptureHandler getCaptureHandler() {
        return captureHandler;
    }
}
