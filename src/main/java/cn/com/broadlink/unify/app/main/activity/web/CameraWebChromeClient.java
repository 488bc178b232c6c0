/*
 * A Cordova web chrome client that lets web pages upload files, from the photo gallery or from a
 * new camera shot, and shows JavaScript alerts as toasts. A page's file request stores the
 * WebView's callback and calls openChooser, which launches one chooser with a content picker and a
 * camera intent aimed at a new image file. The hosting activity must pass its results to
 * onActivityResult. That method answers whichever callback is pending, falls back to the camera
 * file URI and then clears the callback.
 */
package cn.com.broadlink.unify.app.main.activity.web;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

import java.io.File;

import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class CameraWebChromeClient extends SystemWebChromeClient {

    /**
     * Request code for the chooser; onActivityResult ignores every other code.
     */
    public static final int    RESULTCODE_FILECHOOSER = 0x1006;

    /**
     * Target file for a camera shot, replaced on each openChooser call and used when the result
     * carries no picked URI.
     */
    public Uri mCapturedImageURI;

    /**
     * Pending multi-URI callback from onShowFileChooser; it is answered once and then set to null.
     */
    public ValueCallback<Uri[]> mUploadMessage2;

    /**
     * Pending single-URI callback from the legacy openFileChooser overloads; it is checked before
     * mUploadMessage2.
     */
    public ValueCallback<Uri>  mUploadMessage1;

    public BaseCordovaActivity mContext;

    public CameraWebChromeClient(BaseCordovaActivity context, SystemWebViewEngine parentEngine) {
        super(parentEngine);
        mContext = context;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESULTCODE_FILECHOOSER) {
            if (resultCode == Activity.RESULT_OK) {
                // When the camera wrote to EXTRA_OUTPUT, the result intent is often null, which
                // the else branch handles.
                if (data != null) {
                    if (mUploadMessage1 != null) {
                        mUploadMessage1.onReceiveValue(data.getData() != null ? data.getData() : mCapturedImageURI);
                        mUploadMessage1 = null;
                    } else if (mUploadMessage2 != null) {
                        Uri[] photos = null;
                        try {
                            // A single pick arrives as the data string and a multiple pick as
                            // ClipData; for example, three chosen images give a ClipData count of
                            // 3 and an array of 3 URIs.
                            if (data.getDataString() != null) {
                                photos = new Uri[] { Uri.parse(data.getDataString()) };
                            } else if (data.getClipData() != null) {
                                int count = data.getClipData().getItemCount();
                                photos = new Uri[count];
                                for (int i = 0; i < count; i++) {
                                    photos[i] = data.getClipData().getItemAt(i).getUri();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // If neither source gave URIs, or parsing threw, the camera file is sent
                        // instead, so photos stays null only when no file URI exists.
                        if (photos == null && mCapturedImageURI != null) {
                            photos = new Uri[] { mCapturedImageURI };
                        }
                        mUploadMessage2.onReceiveValue(photos);
                        mUploadMessage2 = null;
                    }
                } else {
                    // If there is not data, then we may have taken a photo
                    if (mCapturedImageURI != null) {
                        if (mUploadMessage1 != null) {
                            mUploadMessage1.onReceiveValue(mCapturedImageURI);
                            mUploadMessage1 = null;
                        } else if (mUploadMessage2 != null) {
                            mUploadMessage2.onReceiveValue(new Uri[] { mCapturedImageURI });
                            mUploadMessage2 = null;
                        }
                    }
                }
            } else { //resultCode != RESULT_OK   置空onReceiveValuecallback
                // A cancelled chooser still answers with null, so the WebView's request is closed
                // and a later chooser can open.
                if (mUploadMessage1 != null) {
                    mUploadMessage1.onReceiveValue(null);
                    mUploadMessage1 = null;
                } else if (mUploadMessage2 != null) {
                    mUploadMessage2.onReceiveValue(null);
                    mUploadMessage2 = null;
                }
            }
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, final String message, JsResult result) {
        // The message is shown as a toast, and the result is confirmed at once so the page's alert
        // call returns; returning true stops the WebView's own dialog.
        Toast.makeText(view.getContext(), message, Toast.LENGTH_LONG).show();
        result.confirm();
        return true;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
        // Camera availability is tested before the callback is stored, so a failed check leaves no
        // pending callback.
        if (!isCameraPermission()) {
            displayFrameworkBugMessageAndExit();
            return false;
        }
        mUploadMessage2 = uploadMsg;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only the first accept type is used by openChooser.
            openChooser(uploadMsg, fileChooserParams.getAcceptTypes());
            return true;
        } else {
            return false;
        }
    }

    /**
     * This overload sets no MIME type on the content intent, because openChooser gets no params.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        mUploadMessage1 = uploadMsg;
        openChooser(uploadMsg);
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        mUploadMessage1 = uploadMsg;
        openChooser(uploadMsg, acceptType);
    }

    /**
     * The capture hint is ignored; the camera is always offered next to the content picker.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        mUploadMessage1 = uploadMsg;
        openChooser(uploadMsg, acceptType);
    }

    private void openChooser(ValueCallback<?> uploadMsg, String... params) {
        // The file name uses the current millisecond, so each chooser call gets a new file in the
        // app's external Pictures directory.
        File imageFile = new File(BLAppUtils.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        // From API 24 on, a file URI given to another app is rejected, so a FileProvider content
        // URI is used there and a plain file URI before that.
        mCapturedImageURI = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(BLAppUtils.getApp(), "com.norvidor.lite.magichome.provider", imageFile) : Uri.fromFile(imageFile);
        Intent mCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
        Intent mContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        mContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        if (params.length > 0) {
            // An empty or missing accept type falls back to any type.
            mContentIntent.setType(TextUtils.isEmpty(params[0]) ? "*/*" : params[0]);
        }

        Intent attachIntent = Intent.createChooser(mContentIntent, "");
        // The camera intent goes in as an initial intent, so it appears in the same chooser as the
        // content picker.
        attachIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[] { mCameraIntent });
        mContext.startActivityForResult(attachIntent, RESULTCODE_FILECHOOSER);
    }

    private void displayFrameworkBugMessageAndExit() {
    }

    private boolean isCameraPermission() {
        Camera camera = null;
        try {
            // Opening and releasing the camera serves as the check; any exception, such as a
            // denied permission or a busy camera, gives false.
            camera = Camera.open();
            camera.release();
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
