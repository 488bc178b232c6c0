/*
 * Collects a written problem report, an optional contact string and at most one photo, and posts
 * them to the feedback service. The photo comes from the camera or the gallery, and each source is
 * behind runtime permissions. The chosen image is tracked in the shared photoUri, photoPath and
 * hasPhoto fields, which the picker results, the delete button and the upload task all read or
 * reset. On submit, FeedbackTask uploads the image first, adds the upload's numeric reply to a
 * JSON payload with the text and system info, signs it with a server timestamp and posts it. A
 * successful post blocks further submits and closes the screen after three seconds.
 */
package com.norvidor.lite.magichome.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.base.BLBaseResult;

import com.alibaba.fastjson.JSON;
import com.norvidor.blpremeesion.PermissionHelper;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.upload.FileUploader;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.CryptoUtils2;
import com.norvidor.lite.magichome.common.FileUtils;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.common.app.AppConstants;
import com.norvidor.lite.magichome.common.app.UserSession;
import com.norvidor.lite.magichome.http.BLHttpErrCode;
import com.norvidor.lite.magichome.http.BLHttpPostAccessor;
import com.norvidor.lite.magichome.http.data.BLApiUrls;
import com.norvidor.lite.magichome.http.data.RequestTimestampResult;
import com.norvidor.lite.magichome.http.data.UserHeadParam;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyTimestampPresenter;
import com.norvidor.lite.magichome.view.ActionSheetDialog;
import com.norvidor.lite.magichome.view.ConfirmDialog;
import com.norvidor.lite.magichome.view.LoadingDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;
import com.norvidor.lite.magichome.view.ToastUtil;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own PermissionHelper callback, so permission results passed to
 * onRequestPermissionsResult come back through onPermissionGranted or onPermissionDenied.
 */
public class FeedbackActivity extends TitleActivity implements PermissionHelper.PermissionCallback
{
    /**
     * Request codes for startActivityForResult; they must stay distinct so onActivityResult can
     * tell a camera capture from a gallery pick.
     */
    private final int cameraRequestCode = 101;
    private final int galleryRequestCode = 102;
    private final int retakeRequestCode = 103;

    /**
     * Uri of the current photo, set by launchCamera before the camera runs or by a gallery pick,
     * and null when no photo is attached. A non-null value at click time is what makes a submit
     * upload an image.
     */
    private Uri photoUri;
    /**
     * File path of a camera photo. Gallery picks leave it null, which tells FeedbackTask to take
     * the file from photoUri instead.
     */
    private String photoPath;
    private ImageView photoView;
    private TextView photoCountLabel;
    private ImageView photoDeleteView;
    private EditText feedbackText;
    private EditText phoneEdit;
    private Button submitButton;


    /**
     * True once a photo result has arrived; a tap on the photo then previews it instead of
     * offering the camera/gallery sheet.
     */
    private boolean hasPhoto = false;
    /**
     * Cleared after a successful post, so repeated taps during the three-second close delay don't
     * send the report again.
     */
    private boolean canSubmit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_layout);
        setTitle(R.string.str_me_problem_retroaction);
        showBlackBackButton();
        // findView must run before setListener, because the listeners are attached to the view
        // fields it fills.
        findView();
        setListener();
    }

    private void findView()
    {
        photoView = (ImageView) findViewById(R.id.photo_view);
        photoDeleteView = (ImageView) findViewById(R.id.photo_delete_view);
        feedbackText = (EditText) findViewById(R.id.edit_text);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        photoCountLabel = (TextView) findViewById(R.id.photo_number);
        submitButton = (Button) findViewById(R.id.push);
    }

    private void setListener()
    {
        submitButton.setOnClickListener(new SafeClickListener()
        {
            @Override
            public void onSafeClick(View v)
            {
                String feedback = feedbackText.getText().toString();
                // Reports under 10 characters are refused with a toast before any network work;
                // for example, "app broke" has 9 characters and is rejected.
                if (feedback.length() < 10)
                {
                    CommonUtils.showToast(FeedbackActivity.this, getResources().getString(R.string.str_feedback_text_less));
                    return;
                }
                if (canSubmit)
                {
                    String systemInfo = CommonUtils.getSystemInfo(FeedbackActivity.this);
                    // photoUri is read at click time, so an image removed with the delete button
                    // before the click is not uploaded.
                    new FeedbackTask(photoUri, phoneEdit.getText().toString(), feedback, FeedbackActivity.this, systemInfo).executeOnExecutor(MainApplication.threadPool);
                }
            }
        });
        photoView.setOnClickListener(new SafeClickListener()
        {
            @Override
            public void onSafeClick(View v)
            {
                if (hasPhoto)
                {
                    // Shows the attached image in a centered dialog that closes on an outside tap.
                    Dialog dialog = new Dialog(FeedbackActivity.this, R.style.MMTheme_DataSheet);
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.show_photo_dialog_layout, null);
                    ((ImageView) layout.findViewById(R.id.photoview)).setImageURI(photoUri);
                    WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
                    wl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                    wl.y = 0;
                    wl.x = 0;
                    dialog.setContentView(layout);
                    dialog.onWindowAttributesChanged(wl);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                } else
                {
                    showPhotoActionSheet();
                }
            }
        });
        photoDeleteView.setOnClickListener(new SafeClickListener()
        {
            @Override
            public void onSafeClick(View v)
            {
                // Puts the photo state back to what the screen starts with, so the next tap on the
                // photo view offers the action sheet again and the next submit skips the upload.
                photoDeleteView.setVisibility(View.GONE);
                hasPhoto = false;
                photoPath = null;
                photoUri = null;
                photoCountLabel.setText(R.string.str_feedback_0_photo);
                photoView.setImageResource(R.mipmap.icon_add_photo);
            }
        });
        feedbackText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // Only switches the button between empty and non-empty text; the ten-character
                // minimum is enforced on click.
                if (editable.length() != 0)
                {
                    submitButton.setEnabled(true);
                } else
                {
                    submitButton.setEnabled(false);
                }
            }
        });
    }

    private void showPhotoActionSheet()
    {
        // Item 0 of the action array opens the camera and item 1 the gallery; when the needed
        // permissions are missing they are requested, and the pick resumes in onPermissionGranted.
        ActionSheetDialog.show(FeedbackActivity.this,
                null, getResources().getStringArray(R.array.photo_action_array),
                new ActionSheetDialog.OnActionItemListener()
                {
                    @Override
                    public void onActionItemClick(int i)
                    {
                        switch (i)
                        {
                            case 0:
                                if (ContextCompat.checkSelfPermission(FeedbackActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                                {
                                    // The camera and storage requests share request code 1, so
                                    // onPermissionGranted tells them apart by which
                                    // permissions were granted.
                                    ActivityCompat.requestPermissions(FeedbackActivity.this,
                                            new String[]{Manifest.permission.CAMERA}, 1);
                                } else
                                {
                                    launchCamera();
                                }
                                break;
                            case 1:
                                // Both storage permissions must be held; if either is missing,
                                // both are requested, which is what lets onPermissionGranted
                                // recognise a gallery request by a grant count of two.
                                if (ContextCompat.checkSelfPermission(FeedbackActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                        || ContextCompat.checkSelfPermission(FeedbackActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                                {
                                    ActivityCompat.requestPermissions(FeedbackActivity.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                                } else
                                {
                                    pickFromGallery();
                                }
                                break;
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera run has already set photoPath and photoUri in launchCamera to a file
        // the camera never filled; clearing them keeps that file from being uploaded. Results for
        // other request codes, such as the settings screen opened by the denial dialog, match none
        // of the branches below and change nothing.
        if (resultCode != RESULT_OK)
        {
            if (requestCode == cameraRequestCode)
            {
                photoPath = null;
                photoUri = null;
            }
            return;
        }

        if (requestCode == galleryRequestCode) {
            Uri uri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            if (proj == null) {
                return;
            }
            if (uri == null){
                return;
            }
            // FileUtils.getFilePath turns the picked uri into one the content resolver can query;
            // the row's MediaStore DATA column gives the image's file path.
            Cursor actualImageCursor = getContentResolver().query(FileUtils.getFilePath(uri, this), null, null, null, null);
            actualImageCursor.moveToFirst();
            String img_path = actualImageCursor.getString(actualImageCursor.getColumnIndex(proj[0]));
            actualImageCursor.close();
            File file = new File(img_path);
            photoPath = null;
            // The path is wrapped as a file: URI because FeedbackTask rebuilds the File with new
            // File(new URI(...)), which accepts only that scheme; photoPath is cleared so the task
            // reads this URI.
            photoUri = Uri.fromFile(file);
            photoView.setImageURI(photoUri);
            photoDeleteView.setVisibility(View.VISIBLE);
            hasPhoto = true;
            photoCountLabel.setText(R.string.str_feedback_1_photo);
        }
        // The camera writes straight to the EXTRA_OUTPUT file, so this branch uses the photoUri
        // set in launchCamera rather than the returned intent.
        if (requestCode == cameraRequestCode)
        {
            photoView.setImageURI(photoUri);
            photoCountLabel.setText(R.string.str_feedback_1_photo);
            photoDeleteView.setVisibility(View.VISIBLE);
            hasPhoto = true;
        }
        if (requestCode == retakeRequestCode)
        {
            photoView.setImageURI(photoUri);
            photoCountLabel.setText(R.string.str_feedback_1_photo);
            photoDeleteView.setVisibility(View.VISIBLE);
            hasPhoto = true;
        }
    }

    private void launchCamera()
    {
        // Creates the target file first and keeps its path in photoPath, so the upload can read
        // the file directly instead of going through the URI.
        File outFile = FileUtils.createImageFile();
        photoPath = outFile.getPath();
        // From Android 7.0 on, file:// URIs may not be handed to other apps
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N )
        {
            // The authority string has to match a FileProvider declared by the app, or
            // getUriForFile fails.
            photoUri = FileProvider.getUriForFile(this, "com.norvidor.lite.magichome.myprovider", outFile);
        }else {
            photoUri = Uri.fromFile(outFile);
        }
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N )
        {
            // Grants the camera app read and write access to the content URI for this request
            // only.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, cameraRequestCode);
    }

    private void pickFromGallery()
    {
        Intent openAlbumIntent = new Intent();
        openAlbumIntent.setType("image/*");
        openAlbumIntent.setAction(Intent.ACTION_PICK);
        startActivityForResult(openAlbumIntent, galleryRequestCode);
    }
    /**
     * Runs the two-step upload off the main thread on MainApplication.threadPool. As an inner
     * class it reads the activity's photoPath and photoUri directly and writes canSubmit on
     * success; a null result means some step failed before a server reply was obtained.
     */
    class FeedbackTask extends AsyncTask<String, Integer, BLBaseResult>
    {
        LoadingDialog loadingDialog;
        String contact;
        String content;
        String systemInfo;
        Uri imageUri;
        Context context;

        /**
         * imageUri only decides whether an image is uploaded; the file itself is taken from the
         * activity's photoPath or photoUri when the task runs.
         */
        public FeedbackTask(Uri imageUri, String contact, String content, Context context, String systemInfo)
        {
            this.content = content;
            this.imageUri = imageUri;
            this.contact = contact;
            this.context = context;
            this.systemInfo = systemInfo;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // The loading dialog is created on the main thread before the background work starts,
            // and onPostExecute dismisses it.
            loadingDialog = LoadingDialog.create(FeedbackActivity.this);
            loadingDialog.show();

        }

        @Override
        protected BLBaseResult doInBackground(String... params)
        {
            BLBaseResult result = null;

            FeedbackPayload feedback = new FeedbackPayload();

            if (imageUri != null)
            {
                try
                {
                    String response = "0";
                    String url = BLApiUrls.FEEDBACK_URL+"uploadfile?mtag=picture";
                    // A picked image has no path of its own, so its file is taken from the URI
                    if (photoPath == null)
                    {
                        Logger.info("imageUri = " + photoUri.toString());
                        // Any "png" in the URI text, anywhere in it, sends the file with the "png"
                        // upload variant; every other name uses the default upload.
                        if (photoUri.toString().contains("png"))
                        {
                            File file = new File(new URI(photoUri.toString()));
                            response = FileUploader.upload(file, url,"png");
                        } else
                        {
                            File file = new File(new URI(photoUri.toString()));
                            response = FileUploader.upload(file, url);
                        }
                    } else
                    {
                        Logger.info("path = " +photoPath.toString());
                        if (photoPath.toString().contains("png"))
                        {
                            File file = new File(photoPath);
                            response = FileUploader.upload(file, url,"png");
                        } else
                        {
                            File file = new File(photoPath);
                            response = FileUploader.upload(file, url);
                        }
                    }
                    Logger.debug("response = " + response);


                    // The upload reply is read as a count: for example, "2" gives an imageSlots
                    // array of two zeros, while an empty reply leaves the field unset. A reply
                    // that isn't a number makes the task return null, which ends in the generic
                    // failure toast.
                    if (!TextUtils.isEmpty(response))
                    {
                        feedback.imageSlots = new int[Integer.parseInt(response)];
                    }

                } catch (NumberFormatException e)
                {
                    return null;
                } catch (URISyntaxException e)
                {
                }
            }
            // A malformed photo URI is swallowed above, so the report is still sent, just without
            // imageSlots.
            feedback.systemInfo = systemInfo;
            feedback.contact = contact;
            feedback.content = content;
            String feedbackJson = JSON.toJSONString(feedback);

            // A server timestamp is fetched before signing; if none comes back or it carries a
            // nonzero error, nothing is posted and the task returns null.
            RequestTimestampResult tsResult = BLFamilyTimestampPresenter.getTimestamp(context);
            if (tsResult != null && tsResult.getError() == 0)
            {
                // The signature covers the exact JSON body followed by the app key, the timestamp
                // and the user id, so the body passed to execute below must be this same
                // feedbackJson string.
                String signstr = CryptoUtils2.sign(feedbackJson + AppConstants.SECRET_KEY + tsResult.getTimestamp() + UserSession.getInstance().getUserId());
                UserHeadParam param = new UserHeadParam(tsResult.getTimestamp(), signstr);
                // Session, user and current family ids go into the request header object alongside
                // the timestamp and signature.
                param.setLoginsession(UserSession.getInstance().getLoginSession());
                param.setUserid(UserSession.getInstance().getUserId());
                param.setFamilyid(MainApplication.currentFamilyInfo.getFamilyId());
                String requestUrl = BLApiUrls.FEEDBACK_URL +"uploadinfo";
                result = BLHttpPostAccessor.execute(requestUrl, param, feedbackJson, BLBaseResult.class);
                return result;
            }
            return null;
        }

        @Override
        protected void onPostExecute(BLBaseResult result)
        {
            super.onPostExecute(result);
            if (loadingDialog!=null && loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            Logger.debug("result = " + JSON.toJSONString(result));
            // Error 0 shows success and closes the screen after 3000 ms. A server error shows the
            // message BLHttpErrCode maps for that code and message, and a null result from any
            // step shows the generic failure text.
            if (result != null && result.getError() == 0)
            {
                canSubmit = false;
                CommonUtils.showToast(FeedbackActivity.this, getResources().getString(R.string.str_feedback_push_success));
                // The Timer calls back() from its own thread, three seconds after the toast.
                Timer timer = new Timer();
                timer.schedule(new TimerTask()
                {
                    @Override
                    public void run()
                    {
                        back();
                    }
                }, 3000);
            } else if (result != null)
            {
                CommonUtils.showToast(FeedbackActivity.this, BLHttpErrCode.getErrorMsg(FeedbackActivity.this, result.getError(), result.getMsg()));
            } else
            {
                CommonUtils.showToast(FeedbackActivity.this, getResources().getString(R.string.str_feedback_push_fail));
            }

        }
    }

    /**
     * Serialized by fastjson into the request body; its public field names become the JSON keys.
     */
    private static class FeedbackPayload
    {
        public String content;
        public String contact;
        public int[] imageSlots;
        public String systemInfo;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Hands the raw result to PermissionHelper, which turns it into onPermissionGranted and
        // onPermissionDenied calls on this activity.
        PermissionHelper.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> grantedPermissions)
    {
        // A granted CAMERA permission opens the camera. Both storage permissions open the
        // gallery. None shows the need-camera toast.
        if (grantedPermissions != null && grantedPermissions.contains(Manifest.permission.CAMERA))
        {
            launchCamera();
        }else if (grantedPermissions != null && grantedPermissions.size() == 2)
        {
            pickFromGallery();
        }else if (grantedPermissions == null || grantedPermissions.size() == 0){
            ToastUtil.show(FeedbackActivity.this, R.string.str_need_camera);
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> deniedPermissions)
    {
        // Any denial, camera or storage, shows the same dialog pointing to the app's settings
        // page.
        showPermissionDeniedDialog();
    }

    private void showPermissionDeniedDialog()
    {
        ConfirmDialog.show(this,
                getString(R.string.title_settings_dialog),
                getString(R.string.str_need_camera_permission),
                getString(R.string.go_to_set),
                null,
                new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Opens this app's details page in system settings; after granting the
                        // permission there, the user starts again from the action sheet.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", getPackageName(), null));
                        startActivityForResult(intent, 7534);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }
}
