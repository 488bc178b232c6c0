/*
 * Lists infrared remote records from the local database, deletes one remotely and then locally,
 * and writes an updated list back. Deletion runs the request on an I/O thread, delivers its result
 * on the main thread, and shows the view's progress dialog while the request is running.
 */
package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.main.view.IHomepageIrDevView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.ircode.BLAndroidIRDeviceManager;
import cn.com.broadlink.unify.libs.ircode.db.DBIRCodeHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HomepageIrDevPresenter extends IBasePresenter<IHomepageIrDevView> {

    /**
     * Created together with the presenter; all three operations go through this one helper.
     */
    public DBIRCodeHelper mIrDBHelper = new DBIRCodeHelper();

    /**
     * 获取红外设备列表
     */
    public List<IRDeviceInfo> deviceList() {
        return mIrDBHelper.getAllIrDeviceInfo();
    }

    /**
     * 删除红外遥控器
     */
    public void deleteDevice(final IRDeviceInfo irDeviceInfo) {
        // The local record is removed only after the remote call reports success, so a failed or
        // unsuccessful request leaves the device listed.
        new BLAndroidIRDeviceManager().deleteDevice(irDeviceInfo.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {

                    // Captured once, when the observer is built during the subscribe call; if no
                    // view is attached at that moment, no dialog is shown or dismissed.
                    public BLProgressDialog progressDialog = isViewAttached() ?
                            getMvpView().progressDialog() : null;

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        if (baseResult != null && baseResult.isSuccess()) {
                            mIrDBHelper.deleteIrDevice(irDeviceInfo.getId());
                            if (isViewAttached()) {
                                getMvpView().onDeleteSuccess(irDeviceInfo);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only closes the dialog; nothing is deleted and the view is not
                        // notified.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Passes the whole list to the helper's update in one call.
     */
    public void updateDeviceListOrder(List<IRDeviceInfo> deviceInfos) {
        mIrDBHelper.update(deviceInfos);
    }
}
