package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.ShareEndpointInfo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices other users shared with this one, on the home edit screen: deleting one quits the
 * share (the owner keeps the device).
 */
public class HomepageShareDevPresenter extends HomeEndpointListEditPresenter {

    public HomepageShareDevPresenter(BLEndpointDataManager endpointDataManager) {
        super(endpointDataManager);
    }

    /** The user who shared the device, from the kept share list; null when it is not there. */
    private String shareFrom(String endpointId) {
        List<ShareEndpointInfo> shares = mEndpointDataManager.getShareDeviceList(BLAccountCacheHelper.userInfo().getUserId());
        if (shares != null) {
            for (ShareEndpointInfo share : shares) {
                if (share.getEndpointInfo() != null && endpointId.equals(share.getEndpointInfo().getEndpointId())) {
                    return share.getOwnerUserId();
                }
            }
        }
        return null;
    }

    @Override
    public void deleteDevice(final BLEndpointInfo endpointInfo) {
        mEndpointDataManager.quitShare(endpointInfo.getEndpointId(), endpointInfo.getGatewayId(), shareFrom(endpointInfo.getEndpointId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BaseResult result) {
                        if (result != null && result.isSuccess() && isViewAttached()) {
                            List<BLEndpointInfo> removed = new ArrayList<>();
                            removed.add(endpointInfo);
                            getMvpView().onDeleteEndpointSuccess(removed);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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
}
