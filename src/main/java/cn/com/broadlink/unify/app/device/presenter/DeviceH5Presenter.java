/*
 * Serves a device's web page inside the app and checks the device firmware against the cloud. The
 * constructor first copies two Cordova scripts from assets into the UI folder. loadDevicePage then
 * picks a page path from the action, downloads the product's UI script when the page or script
 * file is missing, and retries itself once the download succeeds. checkDeviceFwVersion polls the
 * device for its version on an IO thread, asks the cloud for that device type's versions, and
 * reports to the view on the main thread. The two version fields are shared between those threads.
 */
package cn.com.broadlink.unify.app.device.presenter;

import android.text.TextUtils;

import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.device.view.IDeviceH5MvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLFwVersionInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointFwVersionHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;
import cn.com.broadlink.unify.libs.data_logic.product.service.ProductUIScriptManager;
import cn.com.broadlink.unify.libs.h5_bridge.data.NativeTitleInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import javax.inject.Inject;

public class DeviceH5Presenter extends IBasePresenter<IDeviceH5MvpView> {

    public BLEndpointFwVersionHelper mBlEndpointFwVersionHelper;

    /**
     * Written by the background query in fwCloudNewVersion and read on the main thread in onNext.
     * After all retries fail it may be null or hold a failed result.
     */
    public BLFirmwareVersionResult mCurDeveVersionResult;

    /**
     * Stays null until a cloud version that differs from the device's own version is found. A null
     * value is what tells the view that the firmware is current.
     */
    public BLFwVersionInfo         mFwNewVersion;

    // 参数设置页
    public static final int        ACTION_SELECT_PARAMS       = 1;

    // IFTTT 页
    public static final int        ACTION_SELECT_IFTTT        = 2;

    /**
     * Set by loadDevicePage. Before the first call it is 0, which isDeviceControlPage counts as a
     * control page.
     */
    public int                     mAction;

    @Inject
    public DeviceH5Presenter() {
        // Running this in the constructor puts the scripts in place before any page can load. Each
        // new presenter repeats the existence checks.
        copyAssertJSToASDCard();
        mBlEndpointFwVersionHelper = new BLEndpointFwVersionHelper();
    }

    /**
     * 拷贝js 文件
     */
    private void copyAssertJSToASDCard() {
        // js 文件
        String basePath = EndpointResPathProvider.uiBaseFolder();
        File file = new File(basePath);
        // mkdirs creates any missing parent folders too, so the copy targets below have a
        // directory to land in.
        if (!file.exists()) {
            file.mkdirs();
        }
        String cordovaPath = basePath + "/cordova.js";
        String pluginPath = basePath + "/cordova_plugins.js";
        // A file is copied only when absent, so a file already on disk is kept as it is and never
        // refreshed from assets.
        if (!new File(cordovaPath).exists()) {
            BLFileUtils.copyAssertFile(BLAppUtils.getApp(), "js/cordova.js", cordovaPath);
        }
        if (!new File(pluginPath).exists()) {
            BLFileUtils.copyAssertFile(BLAppUtils.getApp(), "js/cordova_plugins.js", pluginPath);
        }
    }

    public boolean isDeviceControlPage() {
        // Any value other than the two page constants counts as the control page, including the
        // default 0 and unknown actions such as 5.
        return mAction != ACTION_SELECT_PARAMS && mAction != ACTION_SELECT_IFTTT;
    }

    /**
     * 判断是否需要去监听h5 页面加载
     */
    public boolean monitorH5Loading(BLEndpointInfo data) {
        NativeTitleInfo navigationBar = EndpointResPathProvider.navBarDefaultConfig(data.getProductId());
        // A product with no default navigation bar config never waits for Cordova loading.
        if (navigationBar != null) {
            return navigationBar.isCordovaLoading();
        }
        return false;
    }

    /**
     * 加载设备页面
     */
    public void loadDevicePage(BLEndpointInfo data, String pageExtra, int action) {
        // Stored before the file check, so isDeviceControlPage already reflects the requested page
        // while a script download is still running.
        mAction = action;

        String pagePathH5;
        // For example, action 2 selects the IFTTT path; 0 or any other unlisted value falls
        // through to the index page.
        if (action == ACTION_SELECT_PARAMS) {
            pagePathH5 = EndpointResPathProvider.deviceParamPath(data.getProductId());
        } else if (action == ACTION_SELECT_IFTTT) {
            pagePathH5 = EndpointResPathProvider.deviceIftttPath(data.getProductId());
        } else {
            pagePathH5 = EndpointResPathProvider.h5IndexPath(data.getProductId());
        }
        String pageUrl = "file:///" + pagePathH5;
        // pageExtra is appended verbatim, for example "?tab=1" after the file URL. Null or empty
        // adds nothing.
        if (!TextUtils.isEmpty(pageExtra)) {
            pageUrl += pageExtra;
        }
        String scriptPagePath = EndpointResPathProvider.scriptPath(data.getProductId());
        // The page loads only if both the page file and the product script exist; otherwise a
        // download starts. The empty check comes first because new File(null) would throw.
        if (TextUtils.isEmpty(pagePathH5) || !new File(pagePathH5).exists() || !new File(scriptPagePath).exists()) {
            downLoadDevUiScript(data, pageExtra, action);
        } else if (isViewAttached()) {
            NativeTitleInfo navigationBar = EndpointResPathProvider.navBarDefaultConfig(data.getProductId());
            if (navigationBar != null) {
                // The navigation bar is applied before the page loads, so the native title matches
                // the page from the start.
                getMvpView().navBar(navigationBar);
            }
            getMvpView().loadH5(pageUrl);
        }

    }

    private void downLoadDevUiScript(BLEndpointInfo data, String pageExtra, int action) {
        // The dialog is fetched once here and captured by the listener, which dismisses this same
        // instance later.
        BLProgressDialog progressDialog = isViewAttached() ? getMvpView().downLoadResProgressDialog() :  null;
        if (progressDialog != null) {
            progressDialog.show();
        }
        ProductUIScriptManager.getInstance().downLoadDevUiScript(data.getProductId(), new ProductUIScriptManager.DownLoadProgressListener() {
            @Override
            public void onProgress(String productId, float percent) {
            }

            @Override
            public void onCompleted(String productId, Boolean success) {
                // The manager is shared, so completions for other products' downloads also arrive
                // here and are ignored.
                if (!data.getProductId().equals(productId)) {
                    return;
                }
                // If the view detached during the download, the dialog is not dismissed and no
                // page is loaded.
                if (isViewAttached()) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // A null success value counts as failure. On success the same arguments go
                    // back to loadDevicePage, which finds the files and loads; if they are still
                    // missing it downloads again.
                    if (success != null && success) {
                        loadDevicePage(data, pageExtra, action);
                    }else {
                        getMvpView().downLoadUIResFailed();
                    }
                }
            }
        });
    }

    /**
     * 设备固件升级检查
     */
    public void checkDeviceFwVersion(BLEndpointInfo deviceInfo) {
        // The polling in fwCloudNewVersion can block for many seconds, so it runs on the IO
        // scheduler, and the result is handled on the main thread.
        fwCloudNewVersion(deviceInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ArrayList<BLFwVersionInfo>>() {
                    @Override
                    public void onNext(ArrayList<BLFwVersionInfo> blFwVersionInfos) {
                        if (isViewAttached()) {
                            // An empty cloud list leaves mFwNewVersion as it was.
                            if (!blFwVersionInfos.isEmpty()) {
                                // The highest cloud version is compared with the device version by
                                // string equality. For example, device "52" and cloud max "53" set
                                // mFwNewVersion, while "52" and "52" leave it null.
                                if (!mBlEndpointFwVersionHelper.isCloudMaxNewFwVersion(blFwVersionInfos).getVersion()
                                        .equals(mCurDeveVersionResult.getVersion())) {
                                    mFwNewVersion = mBlEndpointFwVersionHelper.isCloudMaxNewFwVersion(blFwVersionInfos);
                                }
                            }

                            // The first argument is true when no differing cloud version was
                            // found.
                            getMvpView().onCheckFwVersionResult(mFwNewVersion == null, mCurDeveVersionResult,
                                    mFwNewVersion);
                        }
                    }

                    // Errors are dropped and the view gets no callback. This includes the null
                    // returned after 50 failed polls, since RxJava's fromCallable turns a null
                    // into an error.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取该设备最新的固件版本信息
     */
    private Observable<ArrayList<BLFwVersionInfo>> fwCloudNewVersion(final BLEndpointInfo data) {
        return Observable.fromCallable(new Callable<ArrayList<BLFwVersionInfo>>() {
            @Override
            public ArrayList<BLFwVersionInfo> call() throws InterruptedException {
                // Up to 50 attempts spaced one second apart, so about 50 seconds in the worst
                // case. The first successful device reply ends the loop with the cloud query.
                for (int i = 0; i < 50; i++) {
                    mCurDeveVersionResult = mBlEndpointFwVersionHelper.queryFwVersion(data);
                    if (mCurDeveVersionResult != null && mCurDeveVersionResult.succeed()) {
                        return mBlEndpointFwVersionHelper.queryCloudFwVersion(mCurDeveVersionResult.getVersion(),
                                data.getType());
                    }
                    // An interrupt during the sleep surfaces as InterruptedException and reaches
                    // onError.
                    Thread.sleep(1000);
                }
                return null;
            }
        });
    }

}
