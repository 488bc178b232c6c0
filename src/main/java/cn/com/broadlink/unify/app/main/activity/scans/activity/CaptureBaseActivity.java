/*
 * The camera opens on resume when the permission is held and is released on pause. The preview
 * starts only once both the camera and the surface exist, and whichever arrives second calls
 * startPreview. mDecoding gates frame decoding: a found code sets it false, and mRestartDecode
 * sets it true again. The permission is requested at most once per instance.
 */
package cn.com.broadlink.unify.app.main.activity.scans.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * A screen that shows the camera preview and decodes each preview frame with zxing until a code is
 * found; the decoded text goes to onDealQR and decoding pauses until restartPreviewAfterDelay.
 * Without the camera permission (or a camera) the screen stays open with its hint texts, so the
 * bottom hint's manual entry still works.
 */
public abstract class CaptureBaseActivity extends TitleActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Matched in onRequestPermissionsResult to recognise this screen's request.
     */
    private static final int REQUEST_CAMERA = 0x51;

    private SurfaceView mPreviewView;
    private TextView mScanHintView;
    private TextView mBottomHintView;

    private Camera mCamera;
    private boolean mSurfaceReady;
    /**
     * Starts true so that the first frames are decoded.
     */
    private boolean mDecoding = true;
    /**
     * The permission dialog pauses and resumes the screen; without this flag, a denial would lead
     * onResume to ask again in a loop.
     */
    private boolean mPermissionRequested;

    private final MultiFormatReader mReader = new MultiFormatReader();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRestartDecode = new Runnable() {
        @Override
        public void run() {
            mDecoding = true;
        }
    };

    /** The text of a decoded code (or of one read from a picture). */
    public abstract void onDealQR(String text);

    /** The hint shown in the scan frame. */
    public String scanHintText() {
        // By default there is no hint, so the frame's hint text is empty.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_qr);
        mPreviewView = findViewById(R.id.sv_preview);
        mScanHintView = findViewById(R.id.tv_scan_hint);
        mBottomHintView = findViewById(R.id.tv_bottom_hint);
        // Called during onCreate, so an override must not rely on fields the subclass sets later
        // in its own onCreate.
        mScanHintView.setText(scanHintText());
        mPreviewView.getHolder().addCallback(this);
    }

    public TextView getBottomHintView() {
        return mBottomHintView;
    }

    /** Decoding starts again after the delay (it pauses after each decoded code). */
    public void restartPreviewAfterDelay(long delayMs) {
        // Removing first keeps one pending restart; for example, calls with 1000 and then 3000
        // resume decoding 3000 ms after the second call.
        mHandler.removeCallbacks(mRestartDecode);
        mHandler.postDelayed(mRestartDecode, delayMs);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else if (!mPermissionRequested) {
            mPermissionRequested = true;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing on pause hands the camera back; onResume opens it again.
        closeCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending restart so that it does not run after the screen is gone.
        mHandler.removeCallbacks(mRestartDecode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial does nothing here; the screen stays open with its hints.
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    private void openCamera() {
        if (mCamera != null) {
            // Guards against opening twice, for example when both onResume and the permission
            // result call this.
            return;
        }
        try {
            // Camera.open throws a RuntimeException when the camera is busy or unavailable, and
            // returns null when there is no back camera; both leave mCamera null.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            mCamera = null;
        }
        // If the surface is not ready yet, surfaceCreated starts the preview later.
        if (mCamera != null && mSurfaceReady) {
            startPreview();
        }
    }

    private void startPreview() {
        try {
            mCamera.setPreviewDisplay(mPreviewView.getHolder());
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            // On failure the camera is released and is not retried until the next open.
            closeCamera();
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            // The callback is cleared before stopping, so no frame reaches this object once the
            // camera is released.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        if (mCamera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag changes here; the camera itself is released in onPause.
        mSurfaceReady = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames that arrive while decoding is paused are dropped.
        if (!mDecoding || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            // Cleared before onDealQR so that frames arriving during handling are skipped;
            // decoding resumes only through restartPreviewAfterDelay.
            mDecoding = false;
            onDealQR(result.getText());
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // reset clears the state decodeWithState keeps, both after a hit and after a miss.
            mReader.reset();
        }
    }
}
