/*
 * Shows the signed-in user's profile and lets the user change it. onResume sets the nickname from
 * UserSession and starts UserInfoTask. That task's result is kept in userInfo, copied into the
 * session and drawn by initView, and the phone and email rows read userInfo to decide what they
 * pass to AccountModifyActivity. A new avatar goes from the camera or gallery to a crop that
 * writes cutFile and then to UploadIconTask, each step started in onActivityResult by the previous
 * step's request code. Logging out, by dialog or on the error codes UserInfoTask checks, clears
 * shared app state and finishes the other activities in ActivityStack before the account screen
 * opens.
 */
package com.norvidor.lite.magichome.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.account.result.BLGetUserPhoneAndEmailResult;
import cn.com.broadlink.account.result.BLModifyUserIconResult;

import com.alibaba.fastjson.JSON;
import com.norvidor.blpremeesion.PermissionHelper;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.account.AccountMainActivity;
import com.norvidor.lite.magichome.activity.account.AccountModifyActivity;
import com.norvidor.lite.magichome.activity.account.ModifyPasswordActivity;
import com.norvidor.lite.magichome.common.app.DeviceCacheManager;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.common.app.UserSession;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.http.BLHttpErrCode;
import com.norvidor.lite.magichome.http.data.BLApiUrls;
import com.norvidor.lite.magichome.view.ActionSheetDialog;
import com.norvidor.lite.magichome.view.ConfirmDialog;
import com.norvidor.lite.magichome.view.DialogCallback;
import com.norvidor.lite.magichome.view.LoadingDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;
import com.norvidor.lite.magichome.view.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.File;
import java.util.List;

/**
 * Implements PermissionCallback so that PermissionHelper can report camera and storage permission
 * results back through onPermissionGranted and onPermissionDenied.
 */
public class MeInfoActivity extends TitleActivity implements PermissionHelper.PermissionCallback{
    private RelativeLayout modifyPwdLayout;
    private RelativeLayout modifyNameLayout;
    private RelativeLayout modifyPhoneLayout;
    private RelativeLayout modifyEmailLayout;

    private RelativeLayout modifyIconLayout;

    private TextView nameText;
    private TextView phoneText;
    private TextView emailText;

    private ImageView iconView;

    private Button logoutButton;


    /**
     * Crop output shared by both createCropIntent overloads and read by UploadIconTask. It is set
     * once in onCreate to cutcamera.png under cacheDirPath and deleted before each crop, so the
     * cropper always starts without an old file there.
     */
    File cutFile;

    /**
     * Directory chosen in onCreate for cutFile, either external or internal depending on storage
     * state.
     */
    private String cacheDirPath;

    /**
     * Request codes for onActivityResult: REQUEST_CAMERA returns from the camera, REQUEST_CROP
     * returns from the gallery pick rather than the crop, and REQUEST_PICK returns from the
     * cropper and triggers the upload.
     */
    private final int REQUEST_CAMERA = 101;
    private final int REQUEST_CROP = 102;
    private final int REQUEST_PICK = 103;

    /**
     * Latest phone and email result from the server. It is null until UserInfoTask finishes, and
     * the phone and email rows treat null as a network failure.
     */
    private BLGetUserPhoneAndEmailResult userInfo;

    /**
     * Sent as INTENT_TYPE to AccountModifyActivity to say which row, phone or email, opened it.
     */
    private final int TYPE_PHONE = 1;
    private final int TYPE_EMAIL = 2;

    /**
     * Extra key for a flag: 0 when the row's own value exists, or 1 when the other account value
     * is passed instead.
     */
    private String modifyKey = "modify";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_info_layout);
        setTitle(R.string.str_me_title);
        showBlackBackButton();
        findView();
        setListener();
        initView();

        // External storage is used when it is mounted or built in. The path is the parent of the
        // app's external cache dir, or the external storage root when that cache dir is
        // unavailable.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            if (getApplicationContext().getExternalCacheDir() != null)
                cacheDirPath = getApplicationContext().getExternalCacheDir().getParentFile().getPath();
            else
                cacheDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            // Otherwise the internal cache dir is used, or the app's data dir if getCacheDir
            // returns null.
            if (getApplicationContext().getCacheDir() != null)
                cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
            else
                cacheDirPath = getApplicationContext().getApplicationInfo().dataDir;
        }
        cutFile = new File(cacheDirPath, "cutcamera.png");
    }

    private void findView() {
        nameText = findViewById(R.id.user_name);
        phoneText = findViewById(R.id.user_phone);
        emailText = findViewById(R.id.user_email);

        logoutButton = findViewById(R.id.btn_login_out);
        modifyPwdLayout = findViewById(R.id.modify_pwd_layout);

        modifyNameLayout = findViewById(R.id.modify_name_layout);
        modifyPhoneLayout = findViewById(R.id.modify_phone_layout);
        modifyEmailLayout = findViewById(R.id.modify_email_layout);

        iconView = findViewById(R.id.user_icon);
        modifyIconLayout = findViewById(R.id.modify_icon_layout);
    }

    /**
     * Phone and email are filled only from a successful userInfo (error 0), and an empty value
     * shows str_none; a failed or null result leaves the rows as they were. The icon is read from
     * UserSession, so it also reflects an upload that UploadIconTask stored there.
     */
    private void initView() {
        if (userInfo != null && userInfo.getError() == 0) {

            if (!TextUtils.isEmpty(userInfo.getPhone())) {
                phoneText.setText(userInfo.getPhone());
            } else {
                phoneText.setText(getResources().getString(R.string.str_none));
            }

            if (!TextUtils.isEmpty(userInfo.getEmail())) {
                emailText.setText(userInfo.getEmail());
            } else {
                emailText.setText(getResources().getString(R.string.str_none));
            }
        }
        String iconUrl = UserSession.getInstance().getIcon();
        if (!TextUtils.isEmpty(iconUrl)) {
            // Any value containing http loads as it is; anything else is treated as a path under
            // BLApiUrls.BASE_FAMILY_URL. For example, a stored icon of /u/1.png loads
            // BASE_FAMILY_URL + /u/1.png.
            if (iconUrl.contains("http")) {
                Glide.with(this).asBitmap().load(iconUrl).apply(new com.bumptech.glide.request.RequestOptions().error(R.mipmap.user_default_pc).centerCrop()).into(new BitmapImageViewTarget(iconView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // The loaded bitmap is wrapped as a circular drawable instead of being set
                        // square. A failed load shows user_default_pc, set as the error image in
                        // the request options.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        iconView.setImageDrawable(circularBitmapDrawable);
                    }
                });
            } else {
                Glide.with(this).asBitmap().load(BLApiUrls.BASE_FAMILY_URL + iconUrl).apply(new com.bumptech.glide.request.RequestOptions().error(R.mipmap.user_default_pc).centerCrop()).into(new BitmapImageViewTarget(iconView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        iconView.setImageDrawable(circularBitmapDrawable);
                    }
                });
            }
        }
    }

    private void setListener() {
        modifyPwdLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MeInfoActivity.this, ModifyPasswordActivity.class);
                startActivity(intent);
            }
        });
        modifyPhoneLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // With a phone on record, the phone row passes that phone with flag 0. Without
                // one, it passes the email with flag 1 while keeping TYPE_PHONE.
                if (userInfo != null) {
                    if (!TextUtils.isEmpty(userInfo.getPhone())) {
                        gotoModifyAccount(userInfo.getPhone(), TYPE_PHONE, 0);
                    } else {
                        gotoModifyAccount(userInfo.getEmail(), TYPE_PHONE, 1);
                    }
                }else {
                    ToastUtil.show(MeInfoActivity.this, R.string.str_err_network);
                }
            }
        });
        modifyEmailLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Mirror of the phone row: the email is passed with flag 0 if present, otherwise
                // the phone with flag 1, always with TYPE_EMAIL.
                if (userInfo != null) {
                    if (!TextUtils.isEmpty(userInfo.getEmail())) {
                        gotoModifyAccount(userInfo.getEmail(), TYPE_EMAIL, 0);
                    } else {
                        gotoModifyAccount(userInfo.getPhone(), TYPE_EMAIL, 1);
                    }
                }else {
                    ToastUtil.show(MeInfoActivity.this, R.string.str_err_network);
                }
            }
        });
        logoutButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                showLogoutDialog();
            }
        });

        modifyIconLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                showPhotoDialog();
            }
        });

        modifyNameLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent();
                // Passes the session nickname, which ModifyNickNameActivity places in its input.
                // onResume rereads the session when this screen returns.
                intent.putExtra("INTENT_NAME", UserSession.getInstance().getNickName());
                intent.setClass(MeInfoActivity.this, ModifyNickNameActivity.class);
                startActivity(intent);
            }
        });
    }


    /*
     *设置头像
     */
    private void showPhotoDialog() {
        // Position 0 of photo_action_array takes a photo and position 1 picks from the gallery.
        // Each first checks its permissions and, if any is missing, requests them with code 1, so
        // onPermissionGranted opens the source later.
        ActionSheetDialog.show(this, null, getResources().getStringArray(R.array.photo_action_array), new ActionSheetDialog.OnActionItemListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        if (ContextCompat.checkSelfPermission(MeInfoActivity.this, Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(MeInfoActivity.this,
                                    new String[]{Manifest.permission.CAMERA},
                                    1);
                        } else {
                            openCamera();
                        }
                        break;
                    case 1:
                        // The gallery needs both storage permissions, and both are requested again
                        // even if only one is missing.
                        if (ContextCompat.checkSelfPermission(MeInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(MeInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(MeInfoActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                    1);
                        } else {
                            openGallery();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 启动照相机拍照
     */
    private void openCamera() {
        // The camera writes the full photo here through EXTRA_OUTPUT, and the file is recreated
        // empty first. The REQUEST_CAMERA branch rebuilds this path from getExternalCacheDir and
        // output.png, so the two names must stay the same.
        File outputFile = new File(this.getExternalCacheDir(), "output.png");
        try {
            if (outputFile.exists()) {
                outputFile.delete();
            }
            outputFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //用File对象封装好之后再构建一个Uri对象
        Uri outputFileUri = null;
        if (Build.VERSION.SDK_INT >= 24) {
            outputFileUri = FileProvider.getUriForFile(this, "com.norvidor.lite.magichome.myprovider", outputFile);
        } else {
            outputFileUri = Uri.fromFile(outputFile);
        }
        //创建一个通用的多媒体获取intent
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        startActivityForResult(intentCamera, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is acted on, so a cancelled pick, photo or crop never leads to an upload.
        // The 7534 result from the settings screen matches no branch here.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // For the gallery pick, data.getData() is the chosen image's URI, which is then
            // cropped.
            if (requestCode == REQUEST_CROP) {
                //启动裁剪
                startActivityForResult(createCropIntent(data.getData()), REQUEST_PICK);
            }
            if (requestCode == REQUEST_CAMERA) {
                startActivityForResult(createCropIntent(this.getExternalCacheDir().getPath(), "output.png"), REQUEST_PICK);
            }
            if (requestCode == REQUEST_PICK) {
                // Runs on MainApplication.threadPool and uploads cutFile, which the cropper has
                // just written.
                new UploadIconTask().executeOnExecutor(MainApplication.threadPool);
            }
        }
    }

    /**
     * Builds the crop intent for a gallery URI. The crop uses a 1:1 aspect scaled to 80dp on each
     * side, converted to pixels by CommonUtils.dp2px, and with return-data false the image is
     * written to cutFile instead of coming back in the result intent.
     */
    private Intent createCropIntent(Uri data) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (cutFile.exists()) {
            cutFile.delete();
        }
        Logger.d("CutForPhoto: " + cutFile);
        Uri outputUri = Uri.fromFile(cutFile);
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CommonUtils.dp2px(this, 80));
        intent.putExtra("outputY", CommonUtils.dp2px(this, 80));
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        // A null URI leaves the intent with no data or type.
        if (data != null) {
            intent.setDataAndType(data, "image/*");
        }
        if (outputUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        }
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        return intent;
    }

    /**
     * Builds the crop intent for a file on disk, used after the camera. On API 24 and up the input
     * is a FileProvider URI, and the read-grant flag lets the cropping app open it.
     */
    private Intent createCropIntent(String path, String fileName) {
        if (cutFile.exists()) {
            cutFile.delete();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        File file = new File(path, fileName);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(this, "com.norvidor.lite.magichome.myprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Uri outputUri = Uri.fromFile(cutFile);
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", CommonUtils.dp2px(this, 80));
        intent.putExtra("outputY", CommonUtils.dp2px(this, 80));
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        if (uri != null) {
            intent.setDataAndType(uri, "image/*");
        }
        if (outputUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        }
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        return intent;
    }

    /**
     * The pick returns under REQUEST_CROP, and that branch of onActivityResult starts the crop.
     */
    private void openGallery() {
        //使用隐形意图来激活图库
        Intent intentImage = new Intent();
        intentImage.setType("image/*");
        intentImage.setAction(Intent.ACTION_PICK);
        //开启一个带有返回值的Activity
        startActivityForResult(intentImage, REQUEST_CROP);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.handleRequestResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionGranted(int requestCode, List<String> granted) {
        // A granted camera permission opens the camera, and both storage permissions open the
        // gallery. A null or empty list shows the camera-permission toast.
        if (granted != null && granted.contains(Manifest.permission.CAMERA)) {
            openCamera();
        } else if (granted != null && granted.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && granted.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            openGallery();
        } else if (granted == null || granted.size() == 0) {
            ToastUtil.show(this, R.string.str_need_camera);
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> denied) {
        showPermissionSettingsDialog();
    }

    /**
     * Confirming clears the current family, the device list, the database through getHelper and
     * the user session, then leaves. The error-code path in UserInfoTask clears DeviceCacheManager
     * instead of the database.
     */
    private void showLogoutDialog() {
        ConfirmDialog.show(this,
                R.string.str_common_hint,
                R.string.str_common_confirm_to_quit,
                R.string.str_common_sure,
                R.string.str_common_cancel,
                new DialogCallback() {
                    @Override
                    public void onConfirm() {
                        super.onConfirm();
                        MainApplication.currentFamilyInfo = null;
                        DeviceManager.getInstance(getApplicationContext()).clearDevices();
                        getHelper().cleanDB();
                        UserSession.getInstance().clear();
                        logoutAndGoToAccount();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        nameText.setText(UserSession.getInstance().getNickName());
        new UserInfoTask().execute();
    }

    /**
     * Uploads cutFile as the new avatar behind a loading dialog, then stores and draws the
     * returned icon or shows an error.
     */
    private class UploadIconTask extends AsyncTask<Void, Void, BLModifyUserIconResult> {
        LoadingDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = LoadingDialog.create(MeInfoActivity.this, R.string.cube_ptr_refreshing);
            progressDialog.show();
        }


        @Override
        protected BLModifyUserIconResult doInBackground(Void... params) {
            Logger.d("UpdateIconTask cutfile = " + JSON.toJSONString(cutFile));
            return BLAccount.modifyUserIcon(cutFile);
        }

        @Override
        protected void onPostExecute(BLModifyUserIconResult result) {
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result != null && result.getError() == 0) {
                // The session is updated before drawing, so later calls to initView use the
                // new icon. An empty icon in a successful result leaves the old picture on screen.
                UserSession.getInstance().setIcon(result.getIcon());
                if (!TextUtils.isEmpty(result.getIcon())) {
                    if (result.getIcon().contains("http")) {
                        // Uses the same URL rule and circular drawing as initView, but with no
                        // error placeholder in the request options.
                        Glide.with(MeInfoActivity.this).asBitmap().load(result.getIcon()).apply(new com.bumptech.glide.request.RequestOptions().centerCrop()).into(new BitmapImageViewTarget(iconView) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                iconView.setImageDrawable(circularBitmapDrawable);
                            }
                        });
                    } else {
                        Glide.with(MeInfoActivity.this).asBitmap().load(BLApiUrls.BASE_FAMILY_URL + result.getIcon()).apply(new com.bumptech.glide.request.RequestOptions().centerCrop()).into(new BitmapImageViewTarget(iconView) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                iconView.setImageDrawable(circularBitmapDrawable);
                            }
                        });
                    }
                }
            } else {
                // A non-null failure shows the message that BLHttpErrCode maps from its code and
                // message. A null result is reported as a network error.
                if (result != null)
                    ToastUtil.showMessage(MeInfoActivity.this, BLHttpErrCode.getErrorMsg(MeInfoActivity.this, result.getError(), result.getMsg()));
                else
                    ToastUtil.show(MeInfoActivity.this, R.string.str_err_network);
            }
        }
    }

    /**
     * Opens AccountModifyActivity with the account value to show, TYPE_PHONE or TYPE_EMAIL, and
     * the 0 or 1 flag under modifyKey.
     */
    private void gotoModifyAccount(String account, int type, int modify) {
        Intent intent = new Intent();
        intent.setClass(this, AccountModifyActivity.class);
        intent.putExtra("INTENT_ACCOUNT", account);
        intent.putExtra("INTENT_TYPE", type);
        intent.putExtra(modifyKey, modify);
        startActivity(intent);
    }


    /**
     * Fetches phone and email with AsyncTask's default execute. It is started from every onResume.
     */
    private class UserInfoTask extends AsyncTask<Void, Void, BLGetUserPhoneAndEmailResult> {

        @Override
        protected BLGetUserPhoneAndEmailResult doInBackground(Void... params) {
            return BLAccount.getUserPhoneAndEmail();
        }

        @Override
        protected void onPostExecute(BLGetUserPhoneAndEmailResult result) {
            super.onPostExecute(result);
            // Returns early when the activity is finishing, so no views or session data are
            // touched after the screen closes.
            if (isFinishing()) {
                return;
            }
            // Token errors: clear the session and return to the account screen
            if (result != null && (result.getError() == -1000 || result.getError() == -1012
                    || result.getError() == -1009)) {
                CommonUtils.showToast(MeInfoActivity.this, BLHttpErrCode.getErrorMsg(MeInfoActivity.this, result.getError(), result.getMsg()));
                MainApplication.currentFamilyInfo = null;
                DeviceManager.getInstance(getApplicationContext()).clearDevices();
                DeviceCacheManager.getInstance().clearCache();
                UserSession.getInstance().clear();
                logoutAndGoToAccount();
            }
            // Stored even when null or failed. initView then leaves the rows unchanged, and for
            // null the row clicks report a network error.
            userInfo = result;
            UserSession.getInstance().updateUserInfo(result);
            initView();
        }
    }

    /**
     * Finishes each activity in ActivityStack except MeInfoActivity instances, opens
     * AccountMainActivity, then finishes this activity.
     */
    private void logoutAndGoToAccount() {
        for (Activity activity : ActivityStack.activities) {
            if (activity instanceof MeInfoActivity) {
            } else {
                activity.finish();
            }
        }
        Intent intent = new Intent();
        intent.setClass(this, AccountMainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Offers a shortcut to this app's system details page, where permissions can be granted by
     * hand. Its request code 7534 is not handled in onActivityResult, and cancel does nothing.
     */
    private void showPermissionSettingsDialog() {
        ConfirmDialog.showWithOptions(
                this,
                getString(R.string.title_settings_dialog),
                getString(R.string.str_need_camera_permission),
                getString(R.string.go_to_set),
                null, new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                .setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(intent, 7534);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
}
