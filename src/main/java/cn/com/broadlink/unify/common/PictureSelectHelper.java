/*
 * Lets the user get a picture from the camera or from a content picker, optionally crop it, and
 * hands a file path, shrunk when large, to a listener. showSelectPictureAlert stores the crop
 * ratio and output size and opens a two-item menu; the chosen item checks runtime permissions and
 * then starts a camera or picker activity for a result. The host Activity must forward its
 * onActivityResult to this helper, which either launches the system crop activity or goes straight
 * to size reduction. Camera, crop and reduction steps share the fixed files fileUri and
 * fileCropUri and the Uri fields, so each new selection overwrites the previous one's files.
 */
package cn.com.broadlink.unify.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.os.StrictMode.VmPolicy;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import cn.com.broadlink.tool.libs.common.gilde.GlideApp;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog.OnBLDialogBtnListener;
import cn.com.broadlink.uiwidget.dialog.BLListAlert;
import cn.com.broadlink.uiwidget.dialog.BLListAlert.OnItemClickLister;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.permission.BLAppPermissionUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jkt.tcompress.OnCompressListener;
import com.jkt.tcompress.TCompress;

import java.io.File;
import java.util.List;

public class PictureSelectHelper {

    /**
     * Request codes passed to startActivityForResult; onActivityResult dispatches on them, so the
     * three values must stay distinct.
     */
    public static final int PHOTOHRAPH = 1;// 拍照
    public static final int PHOTOZOOM  = 2;
    public static final int PHOTO_CODE = 3;

    /**
     * Camera output target in the app-specific external Pictures directory; the fixed name means
     * every capture replaces the last one.
     */
    public File             fileUri     = new File(BLAppUtils.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "photo.jpg");
    /**
     * Crop output target in the shared public Pictures directory, reused for every crop and read
     * back when the PHOTO_CODE result arrives.
     */
    public File             fileCropUri = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "crop_photo.jpg");
    /**
     * Set by initCamera before the camera starts and read on the PHOTOHRAPH result as the crop
     * source.
     */
    public Uri              imageUri;
    public Uri              cropImageUri;

    /**
     * Must be an Activity because results of the started activities are delivered to it, and
     * getDataColumn casts it back to Activity.
     */
    public Activity         mContext;

    public OnPictureSelectedLister mOnPictureSelectedLister;
    /**
     * Crop aspect ratio sent to the crop activity; values of zero or less become 1 there.
     */
    public int              mXscale;
    public int              mYscale;
    /**
     * Requested output size in pixels; values of zero or less become 300 in the crop intent, and a
     * value above zero in either makes the short onActivityResult overload request cropping.
     */
    public int              mXoutPx;
    public int              mYoutPx;

    public PictureSelectHelper(Activity context) {
        this.mContext = context;
        setVmPolicy();
    }

    /**
     * Opens the picker directly when storage access is already granted; otherwise the picker only
     * opens from the grant callback.
     */
    public void checkPicReadPermiss() {
        if (!BLAppPermissionUtils.isGranted("android.permission-group.STORAGE")) {
            BLAppPermissionUtils
                    .permission("android.permission-group.STORAGE")
                    .callback(new BLAppPermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissionsGranted) {
                            selectPicFromGallery();
                        }

                        @Override
                        public void onDenied(@NonNull List<String> permissionsDeniedForever,
                                @NonNull List<String> permissionsDenied) {
                            // On denial nothing is picked; the dialog only offers a jump to this
                            // app's settings page or a no-op cancel.
                            BLAlertDialog
                                    .Builder(mContext)
                                    .setTitle(BLMultiResourceFactory.text(R.string.common_notice_cannot_use, BLMultiResourceFactory.text(R.string.common_system_camera)))
                                    .setMessage(BLMultiResourceFactory.text(R.string.common_notice_open_permis, BLMultiResourceFactory.text(R.string.common_system_camera)))
                                    .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_goto_set),
                                            new OnBLDialogBtnListener() {

                                                @Override
                                                public void onClick(Button btn) {
                                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    // The package: URI selects this app's own details
                                                    // page in system settings.
                                                    intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                                                    mContext.startActivity(intent);
                                                }
                                            })
                                    .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel), new OnBLDialogBtnListener() {

                                        @Override
                                        public void onClick(Button btn) {
                                        }
                                    }).show();
                        }

                    }).request();
        } else {
            selectPicFromGallery();
        }
    }

    /**
     * Camera capture needs both camera and storage permission groups; the camera starts only once
     * both are granted.
     */
    private void checkCameraPermiss() {
        if (!BLAppPermissionUtils
                .isGranted("android.permission-group.CAMERA", "android.permission-group.STORAGE")) {
            BLAppPermissionUtils
                    .permission("android.permission-group.CAMERA", "android.permission-group.STORAGE")
                    .callback(new BLAppPermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissionsGranted) {
                            initCamera();
                        }

                        @Override
                        public void onDenied(@NonNull List<String> permissionsDeniedForever,
                                @NonNull List<String> permissionsDenied) {
                            BLAlertDialog
                                    .Builder(mContext)
                                    .setTitle(BLMultiResourceFactory.text(R.string.common_notice_cannot_use, BLMultiResourceFactory.text(R.string.common_system_camera)))
                                    .setMessage(BLMultiResourceFactory.text(R.string.common_notice_open_permis, BLMultiResourceFactory.text(R.string.common_system_camera)))
                                    .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_goto_set),
                                            new OnBLDialogBtnListener() {

                                                @Override
                                                public void onClick(Button btn) {
                                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                                                    mContext.startActivity(intent);
                                                }
                                            })
                                    .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel), new OnBLDialogBtnListener() {

                                        @Override
                                        public void onClick(Button btn) {
                                        }
                                    }).show();
                        }

                    }).request();
        } else {
            initCamera();
        }
    }

    private void initCamera() {
        Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // On a device with no camera of any kind nothing is launched and no callback fires.
        if (mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            // On Android N and later this is a FileProvider content URI so the camera app may
            // write into the app-specific file.
            imageUri = getFileUri(fileUri);
            getImageByCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            mContext.startActivityForResult(getImageByCamera, PHOTOHRAPH);
        }
    }

    private void selectPicFromGallery() {
        Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
        getImage.setType("image/*");
        mContext.startActivityForResult(getImage, PHOTOZOOM);
    }

    private void setVmPolicy() {
        VmPolicy.Builder builder = new VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cropping is implied by a requested output size. For example the one-argument
        // showSelectPictureAlert stores 300 by 300, so needCut is true; the five-argument form
        // with 0 and 0 gives false.
        onActivityResult(requestCode, resultCode, data, mXoutPx > 0 || mYoutPx > 0);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, boolean needCut) {
        // Cancelled or failed results are ignored, so the listener is never called for them.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == PHOTOHRAPH) {
            // Camera flow: the captured file is the source and the shared crop file is the
            // destination.
            cropImageUri = Uri.fromFile(fileCropUri);//缩放后图片地址
            editPic(imageUri, cropImageUri, needCut, requestCode);
        }

        if (requestCode == PHOTOZOOM) {
            if (data != null) {
                //获得图片的uri
                cropImageUri = Uri.fromFile(fileCropUri);//缩放后图片地址
                // The picked item is turned into a file path string; when that comes back empty
                // the result is dropped without notifying the listener.
                String path = FileProviderCompat.getPath(mContext, data.getData());
                if(TextUtils.isEmpty(path)) {
                    return;
                }
                Uri originalUri = Uri.parse(path);
                if (originalUri != null
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        && needCut) {
                    // For cropping on N and later the path is rewrapped as a FileProvider content
                    // URI, because the crop activity runs in another app; the authority must match
                    // a FileProvider declared for this app.
                    originalUri = FileProvider.getUriForFile(mContext, "com.norvidor.lite.magichome.provider", new File(originalUri.getPath()));
                }
                editPic(originalUri, cropImageUri, needCut, requestCode);
            }
        }

        // Crop finished: the cropped file is reduced with a 500 KB threshold, lower than the 1024
        // KB used when no crop takes place.
        if (requestCode == PHOTO_CODE) {
            if (mOnPictureSelectedLister != null) {
                String path = fileCropUri.getPath();
                compressPicture(path, 500, new OnCompressListener<File>() {

                    @Override
                    public void onCompressFinish(boolean isSuccess, File file) {
                        BLLogUtils.i("selectPicture compress FileSize:" + BLFileUtils.getFileSize(file));
                        // The listener gets the result file's path whatever isSuccess reports.
                        mOnPictureSelectedLister.onChoose(file.getPath());
                    }
                });
            }
        }

    }

    /**
     * Without cropping the path is chosen by source: camera results use fileUri directly, file
     * URIs give their own path, and any other URI is looked up in MediaStore; a null path means
     * the listener is never called.
     */
    private void editPic(Uri sourceUri, Uri cropUri, boolean needCut, int requestCode) {
        if (!needCut) {
            if (mOnPictureSelectedLister != null) {
                String path = null;
                if (requestCode == PHOTOHRAPH) {
                    path = fileUri.getPath();
                } else if ("file".equals(sourceUri.getScheme())) {
                    path = sourceUri.getPath();
                } else {
                    path = getDataColumn(mContext, sourceUri);
                }
                if (path != null) {
                    compressPicture(path, 1024, new OnCompressListener<File>() {

                        @Override
                        public void onCompressFinish(boolean isSuccess, File file) {
                            mOnPictureSelectedLister.onChoose(file.getPath());
                        }
                    });
                }
            }
        } else {
            startPhotoZoom(sourceUri, cropUri);
        }
    }

    private void startPhotoZoom(Uri uri, Uri cropUri) {
        // Starts the crop activity with a source URI and writes its output to cropUri instead of
        // returning a bitmap in the result.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Grants the crop activity access to the content URIs passed in the intent on N and
            // later.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // When the stored ratio is square on devices whose manufacturer string matches, fixed
        // aspect values replace the stored ratio.
        if (Build.MANUFACTURER.equals("HUAWEI") && (mXscale == mYscale)) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", mXscale <= 0 ? 1 : mXscale);
            intent.putExtra("aspectY", mYscale <= 0 ? 1 : mYscale);
        }
        // Unset or non-positive output sizes fall back to 300 pixels per side.
        intent.putExtra("outputX", mXoutPx <= 0 ? 300 : mXoutPx);
        intent.putExtra("outputY", mYoutPx <= 0 ? 300 : mYoutPx);
        intent.putExtra("return-data", false);//若为false则表示不返回数据
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        mContext.startActivityForResult(intent, PHOTO_CODE);
    }

    /**
     * Returns a FileProvider content URI on Android N and later and a plain file URI on older
     * versions, which is how the camera gets a writable target on each.
     */
    public Uri getFileUri(File file) {
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mContext.getApplicationContext(), "com.norvidor.lite.magichome.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Reads the MediaStore DATA column for the URI. Any failure, including an empty cursor where
     * getString on the first row throws, is swallowed and yields null.
     */
    private String getDataColumn(Context context, Uri uri) {
        String path = null;
        try {
            String[] imgs = new String[] { MediaStore.Images.Media.DATA };
            Activity a = (Activity) context;
            Cursor cur = a.managedQuery(uri, imgs, null, null, null);
            if (null != cur) {
                int fileIndex = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cur.moveToFirst();
                path = cur.getString(fileIndex);
            }
        } catch (Exception e) {
        }

        return path;
    }

    /**
     * Scaling applies only when both output sizes are non-zero: Glide decodes the image at mXoutPx
     * by mYoutPx, with memory and disk caches off so a reused file name is never served stale,
     * then the bitmap is recompressed; otherwise the original file is recompressed.
     */
    private void changeBitMapSize(String path, final OnCompressListener<File> listener) {
        if (mXoutPx != 0 && mYoutPx != 0) {
            GlideApp.with(mContext)
                    .asBitmap()
                    .load(new File(path))
                    .override(mXoutPx, mYoutPx)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            BLLogUtils.i("width:" + resource.getWidth() + " width:" + resource.getHeight());
                            compress(resource, listener);
                        }
                    });
        } else {
            compress(new File(path), listener);
        }

    }

    /**
     * The threshold is in KB, using integer division. For example a 307200-byte file gives 300,
     * under 500, so it is passed on unchanged at once; a 819200-byte file gives 800 and goes
     * through scaling and recompression, which finish asynchronously.
     */
    private void compressPicture(String filePath, int pictureResultInt, OnCompressListener<File> listener) {
        long fileSize = BLFileUtils.getFileLength(filePath);
        BLLogUtils.i("selectPicture src fileSize:" + fileSize/1024);
        boolean needCompress = fileSize / 1024 < pictureResultInt;
        if (needCompress) {
            listener.onCompressFinish(true, new File(filePath));
        } else {
            changeBitMapSize(filePath, listener);
        }
    }

    /**
     * Builds a new compressor per call: JPEG at quality 90 using the RGB_565 pixel config.
     */
    private TCompress compress() {
        return new TCompress.Builder()
                .setQuality(90)
                .setFormat(Bitmap.CompressFormat.JPEG)
                .setConfig(Bitmap.Config.RGB_565)
                .build();
    }

    private void compress(Bitmap source, final OnCompressListener<File> listener) {
        compress().compressToFileAsync(source, listener);
    }

    private void compress(File source, final OnCompressListener<File> listener) {
        compress().compressToFileAsync(source, listener);
    }

    /**
     * Square crop with a 300 by 300 pixel output.
     */
    public void showSelectPictureAlert(final OnPictureSelectedLister listener) {
        showSelectPictureAlert(1, 1, 300, 300, listener);
    }

    /**
     * Square crop ratio; the two sizes are the output pixels, not the ratio.
     */
    public void showSelectPictureAlert(int scaleWidth, int scaleHeight, final OnPictureSelectedLister listener) {
        showSelectPictureAlert(1, 1, scaleWidth, scaleHeight, listener);
    }

    /**
     * Stores listener, ratio and output size before showing the menu, since onActivityResult,
     * startPhotoZoom and changeBitMapSize read these fields later.
     */
    public void showSelectPictureAlert(int widthScale, int heightScale, int scaleWidth, int scaleHeight, final OnPictureSelectedLister listener) {
        setOnPictureSelectedLister(listener);
        mXscale = widthScale;
        mYscale = heightScale;
        mXoutPx = scaleWidth;
        mYoutPx = scaleHeight;
        String[] arr = { BLMultiResourceFactory.text(R.string.common_account_info_photo_take_pic), BLMultiResourceFactory.text(R.string.common_account_info_photo_choose_from_album) };
        BLListAlert.showAlert(mContext, arr, BLMultiResourceFactory.text(R.string.common_general_button_cancel), new OnItemClickLister() {

            @Override
            public void onClick(int pos) {
                // Item 0 is the camera and item 1 the picker, matching the order of arr; other
                // positions do nothing.
                switch (pos) {
                    case 0:
                        checkCameraPermiss();
                        break;
                    case 1:
                        checkPicReadPermiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Receives the path of the final file, which is either the source picture itself or a
     * recompressed copy.
     */
    public interface OnPictureSelectedLister {
        void onChoose(String filePath);
    }

    public void setOnPictureSelectedLister(OnPictureSelectedLister listener) {
        this.mOnPictureSelectedLister = listener;
    }

}
