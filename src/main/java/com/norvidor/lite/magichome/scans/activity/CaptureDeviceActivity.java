/*
 * Handles QR codes from either the live camera scanner or an image picked from the gallery, and
 * treats each one as a family-invite code. A camera code arrives through onQrCodeScanned and goes
 * to ScanQrcodeFallbackTask. A gallery image is turned into a file path, decoded, and passed to
 * ScanQrcodeTask. Either task posts the code to BLFamily on MainApplication.threadPool and, on
 * success, looks up the creator's nickname before asking the user to accept; accepting runs
 * JoinFamilyTask, which opens OtherFamilyActivity. The scanBusy flag and the dialog field together
 * decide whether a new camera result is acted on.
 */
package com.norvidor.lite.magichome.scans.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.family.BLFamily;
import cn.com.broadlink.family.result.BLFamilyInvitedQrcodePostResult;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.familyshare.OtherFamilyActivity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.ErrorLogger;
import com.norvidor.lite.magichome.common.app.AppUtils;
import com.norvidor.lite.magichome.http.BLHttpErrCode;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;
import com.norvidor.lite.magichome.view.ConfirmDialog;
import com.norvidor.lite.magichome.view.LoadingDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Methods such as restartScan, setScanTips, getCaptureHandler and handleCancel are called
 * unqualified and are not declared here, so they come from CaptureBaseAcytivity or its ancestors.
 */
public final class CaptureDeviceActivity extends CaptureBaseAcytivity {
    
    /**
     * Created lazily by scheduleRetry and reused for every later retry; onDestroy cancels it and
     * sets it back to null.
     */
    private            Timer   timer;
    
    /**
     * Holds the alert or confirm dialog shown last; onQrCodeScanned ignores codes while it is
     * showing, and onStop dismisses it.
     */
    private            Dialog    dialog;
    
    private BLFamilyManagerPresenter familyManagerPresenter;
    
    /**
     * Set to true when a code is handed to a scan task and cleared in that task's result handler
     * on the UI thread; while true, camera results are dropped.
     */
    private boolean scanBusy = false;
    
    /**
     * Written on a pool thread in doInBackground and again on the UI thread from the result, which
     * is the value the dialog shows when no nickname was found.
     */
    private String familyCreatorId;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_device);
        showWhiteBackButton();
        setTitleBarColor(0);
        initTitleBar();
        initGalleryButton();
        // getHelper() is inherited; the presenter is built once per activity instance.
        familyManagerPresenter = new BLFamilyManagerPresenter(this, getHelper());
    }
    
    /**
     * Sets a white title over the scanner view and the two-part hint shown with the scan frame.
     */
    private void initTitleBar(){
        // 设置标题
        setTitleRes(R.string.str_me_scan, getResources().getColor(R.color.main_white_color));
        String title1 = getString(R.string.str_devices_add_scan_barcode1);
        String title2 = getString(R.string.str_devices_add_scan_barcode2);
        setScanTips(title1, title2);
    }
    
    private void initGalleryButton(){
        // 设置相册
        setRightButton(R.string.str_image, ContextCompat.getColor(this, R.color.white), new SafeClickListener() {
            
            @Override
            public void onSafeClick(View v) {
                // If storage permission is not granted, this tap only requests it with request
                // code 1 and does not open the gallery.
                if (ContextCompat.checkSelfPermission(CaptureDeviceActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(CaptureDeviceActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1);
                } else {
                    openGallery();
                }
            }
        });
    }
    
    /**
     * Request code 100 is the value onActivityResult matches to recognise the picked image.
     */
    private void openGallery(){
        Intent nIntent = new Intent();
        nIntent.setType("image/*");
        nIntent.setAction(Intent.ACTION_PICK);
        startActivityForResult(nIntent, 100);
    }
    
    /**
     * 解析相册二维码
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 returns before super.onActivityResult, so the base class never sees it.
        // Code 100 with data reads the image path from MediaStore, decodes it, and either shows a
        // no-code alert or starts ScanQrcodeTask. resultCode is not checked; a cancelled pick is
        // skipped when data is null.
        if (requestCode == 0) {
            return;
        }
        if (100 == requestCode && data != null) {
            Uri uri = data.getData();// 调用上面这个意图的结果是一个Uri类型的对象
            // The DATA column name is both the column checked for existence and the one read for
            // the file path.
            String[] proj = {MediaStore.Images.Media.DATA};
            if (uri == null) {
                return;
            }
            ContentResolver resolver = getContentResolver();
            Cursor cursor = resolver.query(resolveMediaUri(uri), null, null, null, null);
            if (cursor == null) {
                return;
            }
            // An empty cursor or a missing DATA column returns quietly, without an alert, a scan
            // restart or the super call.
            if (!cursor.moveToFirst() || cursor.getColumnIndex(proj[0]) < 0) {
                cursor.close();
                return;
            }
            // 最后根据索引值获取图片路径
            String path = cursor.getString(cursor.getColumnIndex(proj[0]));
            cursor.close();
            
            String syncDecodeQRCode = QrCodeDecoder.syncDecodeQRCode(path);
            ErrorLogger.log("SCANQRCODE", "syncDecodeQRCode:" + syncDecodeQRCode);
            // 无二维码
            if (TextUtils.isEmpty(syncDecodeQRCode)) {
                // Confirming restarts the camera scan; cancelling leaves the scanner as it is.
                dialog = ConfirmDialog.showAlert(this, getString(R.string.str_qrcode_null), getString(R.string.str_sure), new ConfirmDialog.ConfirmListener() {
                    
                    @Override
                    public void onConfirm() {
                        restartScan();
                    }
                    
                    @Override
                    public void onCancel() {
                        
                    }
                    
                });
            } else {
                // Gallery codes go to ScanQrcodeTask, which unlike the fallback task schedules no
                // automatic retry after a failure alert.
                scanBusy = true;
                new ScanQrcodeTask().executeOnExecutor(MainApplication.threadPool, syncDecodeQRCode);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    private Uri resolveMediaUri(Uri uri){
        try {
            if ("file".equals(uri.getScheme())) {
                String encodedPath = uri.getEncodedPath();
                if (encodedPath != null) {
                    String filePaht = Uri.decode(encodedPath);
                    ContentResolver cr = this.getContentResolver();
                    StringBuffer buff = new StringBuffer();
                    // Builds the selection "(_data=?)" so the path is bound as an argument rather
                    // than spliced into the SQL.
                    buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append("=")
                        .append("?").append(")");
                    Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.ImageColumns._ID},
                            buff.toString(), new String[]{filePaht}, null);
                    int index = 0;
                    // When several rows match, the loop keeps the _ID of the last one.
                    for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                        index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                        // set _id value
                    }
                    cur.close();
                    if (index != 0) {
                        Uri uri_temp = Uri.parse("content://media/external/images/media/" + index);
                        if (uri_temp != null) {
                            uri = uri_temp;
                        }
                    }
                }
            }
        } catch (Exception e) { }
        return uri;
    }
    
    /**
     * An empty result restarts scanning at once. A non-empty one is ignored while a dialog is up
     * or a task is in flight; otherwise it is recorded with AppUtils.ScanRecorder and posted by
     * ScanQrcodeFallbackTask.
     */
    @Override
    public void onQrCodeScanned(String text) {
        if(!TextUtils.isEmpty(text)) {
            //扫描确认dialog是否显示 或 请求进行中 则不再响应扫描结果
            if ((this.dialog != null && this.dialog.isShowing()) || scanBusy) return;
            else scanBusy = true;
            AppUtils.ScanRecorder.record(text);
            new CaptureDeviceActivity.ScanQrcodeFallbackTask().executeOnExecutor(MainApplication.threadPool, text);
        }else{
            restartScan();
        }
    }
    
    //再次扫描（设置定时，下次可以扫描）
    private void scheduleRetry() {
        // Calls restartScan after 1500 ms on the Timer's own thread, not the UI thread. Each call
        // adds one more task to the same timer.
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                CaptureDeviceActivity.this.restartScan();
            }
        }, 1500);
    }
    
    @Override
    protected void onStop() {
        // After dismissal isShowing() is false, so the dialog no longer blocks camera results once
        // scanning resumes; the capture handler, when present, stops scanning.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (this.getCaptureHandler() != null) {
            this.getCaptureHandler().quitScan();
        }
        
        super.onStop();
    }
    
    @Override
    protected void onDestroy() {
        // Timer.cancel discards any pending retry, so restartScan is not called after destruction.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
    
    /**
     * Finishes directly instead of running the superclass's back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
    
    /**
     * Runs for gallery codes. onPreExecute shows a loading dialog, doInBackground posts the code
     * and fetches the creator's nickname, and onScanQrcodeResult picks which dialog to show.
     */
    class ScanQrcodeTask extends AsyncTask<String, Void, BLFamilyInvitedQrcodePostResult>{
        
        String    qrcode;
        LoadingDialog loadingDialog;
        String            nickname;
        
        private ScanQrcodeTask() {
        }
        
        @Override
        protected BLFamilyInvitedQrcodePostResult doInBackground(String... params) {
            // The code is kept in a field so the accept button can hand it to JoinFamilyTask.
            qrcode = params[0];
            BLFamilyInvitedQrcodePostResult postScanFamilyInviteQrcode = BLFamily.postScanFamilyInviteQrcode(qrcode);
            ErrorLogger.log("SCANQRCODE", "BLFamilyInvitedQrcodePostResult:" + JSON.toJSONString(postScanFamilyInviteQrcode));
            // Status 0 is treated as success, and only then is the nickname looked up. If that
            // lookup returns nothing, nickname stays null and the dialog falls back to the creator
            // id.
            if (postScanFamilyInviteQrcode != null && postScanFamilyInviteQrcode.getStatus() == 0) {
                familyCreatorId = postScanFamilyInviteQrcode.getFamilyCreatorId();
                List<String> users = new ArrayList<String>();
                users.add(familyCreatorId);
                BLGetUserInfoResult userinfoResult = BLAccount.getUserInfo(users);
                if (userinfoResult != null && userinfoResult.getInfo() != null && userinfoResult.getInfo().size() > 0) {
                    nickname = userinfoResult.getInfo().get(0).getNickname();
                }
            }
            
            return postScanFamilyInviteQrcode;
                
        }
        
        @Override
        protected void onPostExecute(BLFamilyInvitedQrcodePostResult result){
            onScanQrcodeResult(result);
        }
        
        /**
         * Results are handled in this order: status 0 asks to accept, NETWORK_ERR shows a network
         * alert, and any other non-null result shows a failure alert. A null result clears
         * scanBusy but shows nothing and does not restart scanning.
         */
        protected void onScanQrcodeResult(BLFamilyInvitedQrcodePostResult result) {
            super.onPostExecute(result);
            
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            
            //activity已经结束返回 则不再响应扫描结果
            if (CaptureDeviceActivity.this == null
                    || CaptureDeviceActivity.this.isFinishing()) {
                return;
            }
            // scanBusy is cleared only after the finishing check, so a result that arrives during
            // finish leaves it set.
            scanBusy = false;
            
            //添加分享提示弹框
            if (result != null && result.getStatus() == 0) {
                familyCreatorId = result.getFamilyCreatorId();
                String tmpshareing_text;
                if (nickname != null) {
                    tmpshareing_text = getString(R.string.str_me_shareing_text, nickname);
                } else {
                    tmpshareing_text = getString(R.string.str_me_shareing_text, familyCreatorId);
                }
                final String shareing_text = tmpshareing_text;
                dialog = ConfirmDialog.showConfirm(CaptureDeviceActivity.this, shareing_text,
                        getString(R.string.str_accept_shareing), getString(R.string.str_not_accept_shareing), new ConfirmDialog.ConfirmListener() {

                            @Override
                            public void onConfirm() {
                                // Accepting joins with the same code this task posted.
                                new JoinFamilyTask(qrcode).executeOnExecutor(MainApplication.threadPool);
                            }

                            @Override
                            public void onCancel() {
                                handleCancel();
                            }

                        });
            } else if (result != null && result.getStatus() == BLHttpErrCode.NETWORK_ERR) {
                dialog = ConfirmDialog.showAlert(CaptureDeviceActivity.this, getString(R.string.str_network_err), getString(R.string.str_sure), new ConfirmDialog.ConfirmListener() {

                    @Override
                    public void onConfirm() {
                        restartScan();
                    }

                    @Override
                    public void onCancel() {
                    }

                });
            } else if (result != null) {
                String tmpfailtext;
                // Error code -2011 selects the scan-twice message; every other error uses the
                // generic failure text.
                if (result.getError() == -2011) {
                    tmpfailtext = getString(R.string.str_scan_twice);
                } else {
                    tmpfailtext = getString(R.string.str_scan_fail);
                }
                final String failtext = tmpfailtext;
                dialog = ConfirmDialog.showAlert(CaptureDeviceActivity.this, failtext, getString(R.string.str_sure), new ConfirmDialog.ConfirmListener() {

                    @Override
                    public void onConfirm() {
                        restartScan();
                    }

                    @Override
                    public void onCancel() {
                    }

                });

            }
        }
        
        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            loadingDialog = LoadingDialog.create(CaptureDeviceActivity.this, R.string.cube_ptr_refreshing);
            loadingDialog.show();
        }
        
    }
    
    /**
     * The code comes through the constructor. The task is executed with no parameters, so
     * joinFamily ignores params and reads the field.
     */
    class JoinFamilyTask extends AsyncTask<String, Void, BLBaseResult>{
        
        String    qrcode;
        LoadingDialog loadingDialog;
        
        private JoinFamilyTask(String qrcode){
            this.qrcode = qrcode;
        }
        
        @Override
        protected BLBaseResult doInBackground(String... params) {
            return joinFamily(params);
        }
        
        @Override
        protected void onPostExecute(BLBaseResult result){
            onJoinFamilyResult(result);
        }
        
        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            loadingDialog = LoadingDialog.create(CaptureDeviceActivity.this, R.string.cube_ptr_refreshing);
            loadingDialog.show();
        }
        
        protected BLBaseResult joinFamily(String... params){
            return BLFamily.joinFamilyWithQrcode(qrcode);
        }
        
        /**
         * On status 0 this opens OtherFamilyActivity and finishes, so Back does not return to the
         * scanner. Otherwise it shows a toast built from the error code, or the default
         * join-failure text when result is null, then restarts scanning.
         */
        protected void onJoinFamilyResult(BLBaseResult result){
            super.onPostExecute(result);
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            
            if (result != null && result.getStatus() == 0) {
                Intent intent = new Intent();
                intent.setClass(CaptureDeviceActivity.this, OtherFamilyActivity.class);
                startActivity(intent);
                finish();
            } else {
                if (result != null) {
                    CommonUtils.showToast(CaptureDeviceActivity.this,
                            BLHttpErrCode.getErrorMsg(CaptureDeviceActivity.this, result.getError(), getResources().getString(R.string.str_addfamily_err)));
                } else {
                    CommonUtils.showToast(CaptureDeviceActivity.this, getResources().getString(R.string.str_addfamily_err));
                }
                restartScan();
            }
        }
        
    }
    
    /**
     * Runs for camera codes. It follows the same steps as ScanQrcodeTask, but after a failure
     * alert it also schedules an automatic restart.
     */
    class ScanQrcodeFallbackTask extends AsyncTask<String, Void, BLFamilyInvitedQrcodePostResult>{
        
        String    qrcode;
        LoadingDialog loadingDialog;
        String            nickname;
        
        private ScanQrcodeFallbackTask() {
        }
        
        @Override
        protected BLFamilyInvitedQrcodePostResult doInBackground(String... params) {
            return postScanQrcode(params);
        }
        
        @Override
        protected void onPostExecute(BLFamilyInvitedQrcodePostResult result){
            onScanFallbackResult(result);
        }
        
        /**
         * As in ScanQrcodeTask, the loading dialog is dismissed before the finishing check, so it
         * closes even when the result is dropped.
         */
        protected void onScanFallbackResult(BLFamilyInvitedQrcodePostResult result){
            super.onPostExecute(result);
            
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            
            //activity已经结束返回 则不再响应扫描结果
            if (CaptureDeviceActivity.this == null
                    || CaptureDeviceActivity.this.isFinishing()) {
                return;
            }
            
            scanBusy = false;
            
            //添加分享提示弹框
            if (result != null && result.getStatus() == 0) {
                familyCreatorId = result.getFamilyCreatorId();
                String tmpshareing_text;
                if (nickname != null) {
                    tmpshareing_text = getString(R.string.str_me_shareing_text, nickname);
                } else {
                    tmpshareing_text = getString(R.string.str_me_shareing_text, familyCreatorId);
                }
                final String shareing_text = tmpshareing_text;
                dialog = ConfirmDialog.showConfirm(CaptureDeviceActivity.this, shareing_text,
                        getString(R.string.str_accept_shareing), getString(R.string.str_not_accept_shareing), new ConfirmDialog.ConfirmListener() {

                            @Override
                            public void onConfirm() {
                                new JoinFamilyTask(qrcode).executeOnExecutor(MainApplication.threadPool);
                            }

                            @Override
                            public void onCancel() {
                                handleCancel();
                            }

                        });
            } else if (result != null && result.getStatus() == BLHttpErrCode.NETWORK_ERR) {
                dialog = ConfirmDialog.showAlert(CaptureDeviceActivity.this, getString(R.string.str_network_err), getString(R.string.str_sure), new ConfirmDialog.ConfirmListener() {

                    @Override
                    public void onConfirm() {
                        restartScan();
                    }

                    @Override
                    public void onCancel() {
                    }

                });
            } else if (result != null) {
                String tmpfailtext;
                if (result.getError() == -2011) {
                    tmpfailtext = getString(R.string.str_scan_twice);
                } else {
                    tmpfailtext = getString(R.string.str_scan_fail);
                }
                final String failtext = tmpfailtext;
                dialog = ConfirmDialog.showAlert(CaptureDeviceActivity.this, failtext, getString(R.string.str_sure), new ConfirmDialog.ConfirmListener() {

                    @Override
                    public void onConfirm() {
                        restartScan();
                    }

                    @Override
                    public void onCancel() {
                    }

                });
                // The retry fires after 1500 ms even if the alert is still open, but
                // onQrCodeScanned keeps ignoring codes until that dialog is gone.
                scheduleRetry();
            }
        }
        
        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            loadingDialog = LoadingDialog.create(CaptureDeviceActivity.this, R.string.cube_ptr_refreshing);
            loadingDialog.show();
        }
        
        /**
         * Posts the code and, on status 0, stores the creator id and fetches the nickname, both
         * read later by onScanFallbackResult.
         */
        protected BLFamilyInvitedQrcodePostResult postScanQrcode(String... params) {
            qrcode = params[0];
            BLFamilyInvitedQrcodePostResult postScanFamilyInviteQrcode = BLFamily.postScanFamilyInviteQrcode(qrcode);
            ErrorLogger.log("SCANQRCODE", "BLFamilyInvitedQrcodePostResult:" + JSON.toJSONString(postScanFamilyInviteQrcode));
            if (postScanFamilyInviteQrcode != null&&postScanFamilyInviteQrcode.getStatus() == 0) {
                familyCreatorId = postScanFamilyInviteQrcode.getFamilyCreatorId();
                List<String> users = new ArrayList<String>();
                users.add(familyCreatorId);
                BLGetUserInfoResult userinfoResult = BLAccount.getUserInfo(users);
                if (userinfoResult != null && userinfoResult.getInfo() != null && userinfoResult.getInfo().size() > 0) {
                    nickname = userinfoResult.getInfo().get(0).getNickname();
                }
            }

            return postScanFamilyInviteQrcode;
        }
        
    }
    
}
