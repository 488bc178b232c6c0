/*
 * Requests a sharing QR code for a device together with every endpoint listed under it as a
 * gateway, and gives the view either a prefixed code string or null. refreshQrCode tells the view
 * the refresh has started and builds the request list from BLEndpointDataManager's sub-endpoint
 * lookup. It then runs getQrCode on the io scheduler and delivers the result on the main thread.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.unify.app.device.view.IDeviceQrCodeView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataGetQrCode;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamGetQrCode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DeviceQrSharePresenter extends IBasePresenter<IDeviceQrCodeView> {

    public BLEndpointDataManager mBLEndpointDataManager;

    public DeviceQrSharePresenter(BLEndpointDataManager BLEndpointDataManager){
        mBLEndpointDataManager =  BLEndpointDataManager;
    }


    public void refreshQrCode(String deviceId){
        // The start notice is sent synchronously, before the request list is built.
        getMvpView().onStartRefreshQrCode();
        List<ParamGetQrCode> param = new ArrayList<>();

        // The device's own entry comes first and has no gateway id; for a gateway with two
        // sub-endpoints the list holds three entries.
        ParamGetQrCode self = new ParamGetQrCode();
        self.setEndpointId(deviceId);
        param.add(self);

        List<BLEndpointInfo> subEndpoints = mBLEndpointDataManager.endpointListForGeteway(deviceId);

        // A null or empty sub-endpoint list leaves only the device's own entry in the request.
        if (subEndpoints != null && !subEndpoints.isEmpty()) {
            for (BLEndpointInfo subEndpoint : subEndpoints) {
                ParamGetQrCode children = new ParamGetQrCode();
                children.setEndpointId(subEndpoint.getEndpointId());
                children.setGatewayId(subEndpoint.getGatewayId());
                param.add(children);
            }
        }

        mBLEndpointDataManager.getQrCode(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BaseDataResult<DataGetQrCode>>() {

                    @Override
                    public void onNext(BaseDataResult<DataGetQrCode> result) {
                        if (isViewAttached()){
                            if (result != null && result.isSuccess()){
                                DataGetQrCode info = result.dataInfo(DataGetQrCode.class);
                                getMvpView().createQrCodeSuccess("deviceShare://"+info.getQrcode());
                            }else {
                                // null is the failure signal for createQrCodeSuccess, used both
                                // for unsuccessful results and for errors.
                                getMvpView().createQrCodeSuccess(null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()){
                            getMvpView().createQrCodeSuccess(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
