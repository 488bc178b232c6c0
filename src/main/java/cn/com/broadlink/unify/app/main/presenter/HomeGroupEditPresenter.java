package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.unify.app.main.common.data.DeviceGroupInfo;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import java.util.ArrayList;
import java.util.List;

/** The device groups of the family's devices, for the group page of the home edit screen. */
public class HomeGroupEditPresenter extends IBasePresenter<IBaseMvpView> {

    public BLEndpointDataManager mEndpointDataManager;

    public HomeGroupEditPresenter(BLEndpointDataManager endpointDataManager) {
        mEndpointDataManager = endpointDataManager;
    }

    /** The groups of the cached devices, in their saved order. */
    public List<DeviceGroupInfo> groupList() {
        return new ArrayList<>(DeviceGroupHelper.getInstance().deviceGroupList(mEndpointDataManager.endpointCacheList()));
    }
}
