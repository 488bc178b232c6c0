/*
 * Builds the device list shown during device configuration. It merges a starting or probed device
 * list with the unlocked devices found locally, pairs each device with a cached product by pid,
 * and sends the resulting items to the view. dealData does all of the list building. It is called
 * from initData, from the smart-config probe listener, from a timer that repeats every 5 seconds,
 * and after a product detail fetch succeeds. mDeviceList is shared between these paths: initData
 * and onProbed replace its contents, while dealData only appends to it. The timer posts its work
 * to the activity's UI thread and keeps running until unregisterProbe is called.
 */
package cn.com.broadlink.unify.app.product.presenter;

import android.app.Activity;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;
import cn.com.broadlink.unify.app.product.view.IConfigDeviceListView;
import cn.com.broadlink.unify.app.product.view.adapter.ConfigDeviceListAdapter;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.IProductService;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductDetail;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ProductInfoResult;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ConfigDeviceListPresenter extends IBasePresenter<IConfigDeviceListView> {

    /**
     * The devices to list, matched by did. initData and onProbed replace the contents; dealData
     * only adds to them. So once a device is added, it stays listed until the next replacement,
     * even if it disappears from the local list.
     */
    public List<BLDNADevice> mDeviceList = new ArrayList<>();
    /**
     * Non-null only between registerProbe and unregisterProbe; registerProbe uses this to avoid
     * starting a second timer.
     */
    public Timer             mTimer;
    public TimerTask         mTimerTask;

    /**
     * Rebuilds the adapter items in full on each call: first it merges local devices into
     * mDeviceList, then it splits that list into devices with and without a cached product.
     */
    private void dealData() {
        List<ConfigDeviceListAdapter.Item> datas = new ArrayList<>();
        List<BLDNADevice> nullProductDeviceList = new ArrayList<>();
        List<BLProductInfo> productList = ProductDataCacheProvider.getInstance().productList();

        // A local device is appended only if it is unlocked and no entry with an equal did exists
        // yet. A locked device that is already in mDeviceList is not removed.
        for (BLDNADevice device : BLEndpointSDKHelper.localDeviceList()) {
            if (device.isLock()) {
                continue;
            }

            boolean exist = false;
            for (BLDNADevice blDNADevice : mDeviceList) {
                if (device.getDid().equals(blDNADevice.getDid())) {
                    exist = true;
                    break;
                }
            }

            if (!exist) {
                mDeviceList.add(device);
            }
        }

        // Each device pairs with the first cached product whose pid equals its own. For example,
        // with devices A (pid p1) and B (pid p9) and only p1 cached, A gets an item and B goes to
        // nullProductDeviceList.
        for (BLDNADevice device : mDeviceList) {
            boolean isExist = false;
            for (BLProductInfo productInfo : productList) {
                if (productInfo.getPid().equals(device.getPid())) {
                    ConfigDeviceListAdapter.Item item = new ConfigDeviceListAdapter.Item();
                    item.setDevice(device);
                    item.setProduct(productInfo);
                    datas.add(item);
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                nullProductDeviceList.add(device);
            }
        }

        // Devices without a product appear only when the config flag is on and there is at least
        // one. They are shown as a title-only item followed by product-less device items, after
        // all matched items. Otherwise they are left out of the view but remain in mDeviceList.
        if (AppFunctionConfigs.deviceAdd.isShowAllFoundDevice() && !nullProductDeviceList.isEmpty()) {
            ConfigDeviceListAdapter.Item traitItem = new ConfigDeviceListAdapter.Item();
            traitItem.setTitle(BLMultiResourceFactory.text(R.string.common_roomset_device_cant_add));
            datas.add(traitItem);
            for (BLDNADevice device : nullProductDeviceList) {
                ConfigDeviceListAdapter.Item item = new ConfigDeviceListAdapter.Item();
                item.setDevice(device);
                datas.add(item);
            }
        }

        // Callers include timer and network callbacks that can run after the view detaches, so the
        // update is skipped then.
        if (isViewAttached()) {
            getMvpView().updateList(datas);
        }
    }

    /**
     * Fetches product detail for the device's pid on an io thread and handles the answer on the
     * main thread. On success the product is cached and dealData reruns, so the device can move
     * from the product-less section to a matched item. isShowDialog only chooses which failure
     * callback runs.
     */
    public void getProductInfo(BLDNADevice device, final boolean isShowDialog) {
        ParamGetProductDetail param = new ParamGetProductDetail();
        param.setPid(device.getPid());

        IProductService productService = IProductService.Creater.newService();
        productService.productDetail(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ProductInfoResult>() {

                    // Kept per subscription so that onComplete dismisses the dialog this request
                    // opened; it stays null if the view was detached at subscribe time.
                    public BLProgressDialog mProgressDialog;

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (isViewAttached()) {
                            mProgressDialog = getMvpView().progressDialog();
                            mProgressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(ProductInfoResult blProductInfoResult) {
                        // A successful result caches the product and refreshes. The four listed
                        // error codes go to onProductInfoNotExist. A null result or any other
                        // error falls through to the failure branch below.
                        if (blProductInfoResult != null) {
                            if (blProductInfoResult.isSuccess()) {
                                ProductDataCacheProvider.getInstance()
                                        .cacheProductInfo(blProductInfoResult.getProductinfo());
                                dealData();
                                return;
                            } else if (blProductInfoResult.getError() == -14044
                                    || blProductInfoResult.getError() == -14045
                                    || blProductInfoResult.getError() == -14054
                                    || blProductInfoResult.getError() == -14061) {
                                getMvpView().onProductInfoNotExist();
                                return;
                            }
                        }
                        if (isShowDialog) {
                            getMvpView().onProductInfoTimeout(device);
                        } else {
                            getMvpView().onFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isShowDialog) {
                            getMvpView().onProductInfoTimeout(device);
                        } else {
                            getMvpView().onFail();
                        }
                        // RxJava does not call onComplete after onError, so it is called here;
                        // without it the progress dialog would stay shown on errors.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached() && mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Removes the probe listener first and then stops configuration, ending a run started by
     * initData.
     */
    public void cancelSmartConfig() {
        SmartConfigDeviceContainer.instance().unregisterProbeDeviceListener();
        SmartConfigDeviceContainer.instance().stopConfig();
    }

    /**
     * Replaces mDeviceList with the given devices and shows them at once. wifiInfo is read only
     * when isStartSmartConfig is true, and type is passed to startConfig unchanged. The listener
     * is registered after configuration starts.
     */
    public void initData(List<BLDNADevice> deviceList, BLWifiInfo wifiInfo, int type, boolean isStartSmartConfig) {
        mDeviceList.clear();
        mDeviceList.addAll(deviceList);
        dealData();

        if (isStartSmartConfig) {
            SmartConfigDeviceContainer.instance().startConfig(wifiInfo.getSsid(), wifiInfo.getPassword(), type, false);
            SmartConfigDeviceContainer.instance().registerProbeDeviceListener(
                    new SmartConfigDeviceContainer.ProbeDeviceListener() {
                        @Override
                        public void onProbed() {
                            if (isViewAttached()) {
                                // Each probe replaces the whole list with the container's devices;
                                // the following dealData then adds back any unlocked local devices
                                // that are missing.
                                mDeviceList.clear();
                                mDeviceList.addAll(SmartConfigDeviceContainer.instance().getDeviceList());
                                dealData();
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (isViewAttached()) {
                                getMvpView().configFinish();
                            }
                        }
                    });
        }
    }

    /**
     * Runs dealData right away (delay 0) and then every 5000 ms; a call made while a timer exists
     * does nothing. The Timer thread posts each run to the activity's UI thread, so mDeviceList is
     * only changed on the main thread. The activity stays referenced until unregisterProbe.
     */
    public void registerProbe(final Activity activity) {
        if (mTimer == null) {
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dealData();
                        }
                    });
                }
            };
            mTimer.schedule(mTimerTask, 0, 5000);
        }
    }

    /**
     * Cancels the timer and its task and clears both fields, so a later registerProbe can start a
     * new timer.
     */
    public void unregisterProbe() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

}
