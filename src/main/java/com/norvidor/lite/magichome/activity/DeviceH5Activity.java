package com.norvidor.lite.magichome.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import cn.com.broadlink.sdk.BLLet;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.device.CommonModuleMoreActivity;
import com.norvidor.lite.magichome.activity.group.GroupInfoActivity;
import com.norvidor.lite.magichome.common.ErrorLogger;
import com.norvidor.lite.magichome.common.FileUtils;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.common.app.AppDirectories;
import com.norvidor.lite.magichome.common.app.PackageDownloader;
import com.norvidor.lite.magichome.data.DrpDescInfo;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.view.LoadingDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;
import com.norvidor.lite.magichome.view.ToastUtil;

import java.io.File;
import java.sql.SQLException;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceH5Activity extends BaseCordovaActivity{

    /**
     * Read from the intent in initCordova; every later method uses it to find the pid, did and
     * page paths.
     */
    public BLDeviceInfo       deviceInfo;

    /**
     * May be replaced by a fresh database row on each resume, in applyTitle.
     */
    public BLModuleInfo       moduleInfo;

    public String             paramValue;

    /**
     * Defaults to -1 when the extra is missing; only 0 selects the master page.
     */
    private int openType;

    /**
     * Set by openAuthPage and answered in onActivityResult; each call replaces the earlier one, so
     * only the latest caller gets the ticket.
     */
    private CallbackContext callbackContext;

    public String             dataValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupWebClients();
        this.initCordova();
        this.initWebView();
    }

    private void initCordova() {
        deviceInfo = (BLDeviceInfo) this.getIntent().getSerializableExtra("INTENT_DEVICE");
        moduleInfo = (BLModuleInfo) this.getIntent().getSerializableExtra("INTENT_MODEL");
        if (moduleInfo != null) {
            // The inherited intentData field receives the module's family id and stays untouched
            // when no module is passed.
            intentData = moduleInfo.getFamilyId();
        }
        openType = this.getIntent().getIntExtra("INTENT_TYPE", -1);
        intentAction = this.getIntent().getStringExtra("INTENT_ACTION");
        paramValue = this.getIntent().getStringExtra("INTENT_PARAM");
        dataValue = this.getIntent().getStringExtra("INTENT_DATA");
        // True only when this screen is opened right after a group was created, which triggers a
        // one-time toast.
        boolean groupCreated = this.getIntent().getBooleanExtra("INTENT_GROUP", false);
        if (groupCreated) {
            ToastUtil.show(this, R.string.str_create_group_success);
        }

        Logger.info("mModuleInfo = " + JSON.toJSONString(moduleInfo));
        Logger.info("mBlDeviceInfo = " + JSON.toJSONString(deviceInfo));
    }

    private void initWebView() {
        String pageUrl = "";
        if (openType == 0) {
            pageUrl = AppDirectories.getMasterPagePath(deviceInfo
                    .getPid());
            setRightButtonVisibility(View.GONE);
        } else {
            if (deviceInfo != null) {
                pageUrl = AppDirectories.getDevicePagePath(deviceInfo.getPid());
            }
        }

        intentUrl = "file:///" + pageUrl;
        if (!TextUtils.isEmpty(paramValue)){
            intentUrl += paramValue;
        }
        String configpath = null;
        if (deviceInfo != null){
            configpath = AppDirectories.getConfigPath(deviceInfo.getPid());
        }
        // Any missing piece takes the download path. Short-circuit order matters here: with no
        // device, pageUrl stays empty, so the null configpath is never wrapped in a File.
        if (TextUtils.isEmpty(pageUrl) || !new java.io.File(pageUrl).exists() || !new java.io.File(configpath).exists()){
            goBackOrExit();
        }else {
            // The title bar is styled before the page loads, so its colors and buttons come from
            // the package's description file.
            parseColor(deviceInfo.getPid());
            loadUrl(intentUrl);
        }

    }

    // Downloads the device's page resources, then reloads the page or leaves on failure
    private void goBackOrExit(){
        // Without a device there is no pid to download for, so the screen simply closes.
        if (deviceInfo == null){
            finish();
            return;
        }
        ActivityStack.packageDownloader.downloadResource(deviceInfo.getPid(), new PackageDownloader.DownloadListener() {

        // Belongs to this single download; it is created in onStart and dismissed in onFinish.
        private LoadingDialog loadingDialog;
        @Override
        public void onStart() {
            loadingDialog = LoadingDialog.createDialog(DeviceH5Activity.this, R.string.downing);
            loadingDialog.show();
        }

        @Override
        public void onFinish(boolean isSuccess) {
            if (loadingDialog != null && loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            // Once finishing, the download result is ignored so no reload touches a closing
            // activity.
            if (isFinishing()){
                return;
            }
            if (isSuccess){
                // On success initWebView runs its file checks again before loading the page.
                initWebView();
            }else {
                ToastUtil.show(DeviceH5Activity.this, R.string.downing_res_fail);
                onBackAction();
            }
        }
    });
    }

    private void setupWebClients() {

        this.setRightButtonIcon(R.mipmap.btn_more, new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Flag value 2 opens GroupInfoActivity and every other value opens
                // CommonModuleMoreActivity, matching openPropertyPage.
                if (deviceInfo.getDevicetypeflag() == 2) {
                    Intent tIntent = new Intent();
                    tIntent.putExtra("INTENT_DEVICE", deviceInfo);
                    tIntent.putExtra("INTENT_MODEL", moduleInfo);
                    tIntent.setClass(DeviceH5Activity.this, GroupInfoActivity.class);
                    startActivity(tIntent);
                } else {
                    Intent tIntent = new Intent();
                    tIntent.putExtra("INTENT_DEVICE", deviceInfo);
                    tIntent.putExtra("INTENT_MODEL", moduleInfo);
                    tIntent.setClass(DeviceH5Activity.this, CommonModuleMoreActivity.class);
                    startActivity(tIntent);
                }
            }
        });

    }

    private void showCameraError() {
        // Only calls applyTitle, which reloads moduleInfo on every resume.
        applyTitle();
    }

    // Reloads the module info for this device from the database
    private void applyTitle(){
        if (deviceInfo == null || moduleInfo == null) {
            return;
        }
        try {
            BLModuleInfoDao moduleInfoDao = new BLModuleInfoDao(getHelper());
            String pid = "";
            // A sub-device is looked up by its parent: pdid "P1" with did "D1" queries pid "P1"
            // and sdid "D1". A device with an empty pdid and did "D1" queries pid "D1" with a null
            // sdid.
            if (TextUtils.isEmpty(deviceInfo.getPdid())) {
                pid = deviceInfo.getDid();
            } else {
                pid = deviceInfo.getPdid();
            }
            String sdid = null;
            if (!TextUtils.isEmpty(deviceInfo.getPdid())) {
                sdid = deviceInfo.getDid();
            }
            Logger.debug("did = " + JSON.toJSONString(pid));
            Logger.debug("sdid = " + JSON.toJSONString(sdid));
            BLModuleInfo moduleInfo1 = moduleInfoDao.queryModuleInfoByDeviceId(pid, sdid, moduleInfo.getFamilyId());
            // When no row is found or the query throws SQLException, the current moduleInfo is
            // kept.
            if (moduleInfo1 != null) {
                this.moduleInfo = moduleInfo1;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected BLDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    protected BLModuleInfo getModuleInfo() {
        return moduleInfo;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen reloads moduleInfo from the
        // database.
        showCameraError();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x0a matches the request code used in openAuthPage. Only RESULT_OK is handled, and that
        // is the only case where DeviceAuthActivity sets a ticket.
        if (resultCode == RESULT_OK && requestCode == 0x0a) {
            String tiket = data.getStringExtra("INTENT_VALUE");
            if (tiket != null && callbackContext != null){
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("did", deviceInfo.getDid());
                    jsonObject.put("ticket", tiket);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The callback receives JSON text such as {"did":"D1","ticket":"T"}.
                callbackContext.success(jsonObject.toString());
            }
        }
    }

    @Override
    public void openPropertyPage(){
        // Uses the same routing as the title bar's "more" button: flag 2 opens GroupInfoActivity
        // and any other value opens CommonModuleMoreActivity.
        if (deviceInfo.getDevicetypeflag() == 2) {
            Intent tIntent = new Intent();
            tIntent.putExtra("INTENT_DEVICE", deviceInfo);
            tIntent.putExtra("INTENT_MODEL", moduleInfo);
            tIntent.setClass(this, GroupInfoActivity.class);
            startActivity(tIntent);
        } else {
            Intent tIntent = new Intent();
            tIntent.putExtra("INTENT_DEVICE", deviceInfo);
            tIntent.putExtra("INTENT_MODEL", moduleInfo);
            tIntent.setClass(this, CommonModuleMoreActivity.class);
            startActivity(tIntent);
        }
    }

    @Override
    public String getIconBasePath() {
        return AppDirectories.getIconPath(deviceInfo.getPid());
    }

    @Override
    public String getDefaultTitle() {
        // Returns null when no module was passed in the intent.
        return moduleInfo != null ? moduleInfo.getName() : null;
    }

    /**
     * 打开复用授权界面
     */
    public void openAuthPage(String param, CallbackContext callbackContext) {
        this.callbackContext = callbackContext;
        Intent intent = new Intent();
        intent.putExtra("INTENT_MODEL", moduleInfo);
        intent.putExtra("INTENT_DEVICE", deviceInfo);
        intent.putExtra("INTENT_VALUE", param);
        // With CLEAR_TOP, an existing DeviceAuthActivity above this one in the task is brought
        // back instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, DeviceAuthActivity.class);
        this.startActivityForResult(intent, 0x0a);
    }

    private void parseColor(String pid){
        // Reads the description file for this pid; a missing path, an unreadable file or an
        // unparsable JSON returns quietly and leaves the default bar.
        String jsonFile = AppDirectories.getDescFilePath(pid);
        if (TextUtils.isEmpty(jsonFile)){
            return;
        }

        String jsonData = FileUtils.readFile(jsonFile);
        if (jsonData == null){
            return;
        }

        DrpDescInfo drpDescInfo = JSON.parseObject(jsonData, DrpDescInfo.class);

        if (drpDescInfo == null){
            return;
        }

        DrpDescInfo.TilteBar titilebarinfo = drpDescInfo.getTitleBar();
        if (titilebarinfo != null){

            if (titilebarinfo.isVisibility()){
                int backgroundcolor = getTitleColor(titilebarinfo.getBackgroundColor());
                // 0 stands for an unset or invalid color, so a color that really parses to 0, such
                // as "#00000000", is also treated as unset and not applied.
                if (backgroundcolor != 0){
                    setTitleBarColor(backgroundcolor);
                }
                int titlecolor = getTitleColor(titilebarinfo.getColor());
                // The title and vice title share one color: either the parsed one or the
                // title_text_color resource.
                if (titlecolor != 0){
                    this.setViceTitle(titilebarinfo.getViceTitle(), titlecolor);
                    setTitleText(titilebarinfo.getTitle(), titlecolor);
                }else {
                    this.setViceTitle(titilebarinfo.getViceTitle(), getResources().getColor(R.color.title_text_color));
                    setTitleText(titilebarinfo.getTitle(), getResources().getColor(R.color.title_text_color));
                }

            }else {
                hideTitleBar();
            }

        }

        DrpDescInfo.ButtonInfo leftButtonInfo = drpDescInfo.getLeftButton();
        if (leftButtonInfo != null){
            int titlecolor = getTitleColor(leftButtonInfo.getColor());
            if (titlecolor != 0){
                setLeftButtonTextColor(titlecolor);
            }
            // The text is set even when the description leaves it null; the icon is replaced only
            // when one decodes.
            setLeftButtonText(leftButtonInfo.getText());
            Bitmap icon = decodeIcon(leftButtonInfo.getIcon(), pid);
            if (icon != null){
                setLeftButtonIcon(new BitmapDrawable(icon));
            }
        }

        DrpDescInfo.ButtonInfo rightButtonnInfo = drpDescInfo.getRightButtons();
        if (rightButtonnInfo != null){
            int titlecolor = getTitleColor(rightButtonnInfo.getColor());
            if (titlecolor != 0){
                setRightButtonTextColor(titlecolor);
            }
            setRightButtonText(rightButtonnInfo.getText());
            Bitmap icon = decodeIcon(rightButtonnInfo.getIcon(), pid);
            if (icon != null){
                setRightButtonIcon(new BitmapDrawable(icon));
            }
        }
    }

    /**
     * "#FF0000" parses to 0xFFFF0000, and named colors such as "red" parse as well. A string like
     * "abc" throws, is logged and gives 0, as does an empty string.
     */
    private int getTitleColor(String colorString){
        if (!TextUtils.isEmpty(colorString)) {
            int titleColor = 0;
            try {
                titleColor = Color.parseColor(colorString);
            } catch (Exception e){
                ErrorLogger.warn(tag, "titleColor format err:" + colorString);
                ErrorLogger.error(tag, e.getMessage(), e);
            }
            return titleColor;
        }
        return 0;
    }

    private Bitmap decodeIcon(String path, String pid){
        if (!TextUtils.isEmpty(path)) {
            try {
                // Only the "data:image/jpeg;base64" prefix is decoded inline, using the text after
                // the first comma. Any other path is resolved against the SDK's UI path for the
                // pid. Any exception, such as a data URI with no comma, returns null, and a
                // missing file makes decodeFile return null.
                if (path.startsWith("data:image/jpeg;base64")){
                    String str = path.split(",")[1];
                    byte[] iconData = Base64.decode(str, Base64.DEFAULT);
                    return BitmapFactory.decodeByteArray(iconData, 0, iconData.length);
                }else {
                    String panelPath = BLLet.Controller.queryUIPath(pid);
                    return BitmapFactory.decodeFile(panelPath + File.separator + path);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }
}
