/*
 * Answers which of the family's endpoints are attached to a given gateway id, reading them
 * synchronously from the endpoint data manager. The presenter makes no view callbacks.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The devices of the family that hang on a gateway.
 */
public class SubDeviceListPresenter extends IBasePresenter<IBaseMvpView> {

    public BLEndpointDataManager mEndpointDataManager;

    @Inject
    public SubDeviceListPresenter(BLEndpointDataManager endpointDataManager) {
        mEndpointDataManager = endpointDataManager;
    }

    /**
     * A null list from the data manager becomes a new empty list, so callers can iterate without a
     * null check. A non-null list is returned as is.
     */
    public List<BLEndpointInfo> subDeviceList(String gatewayId) {
        List<BLEndpointInfo> list = mEndpointDataManager.endpointListForGeteway(gatewayId);
        return list == null ? new ArrayList<BLEndpointInfo>() : list;
    }
}
