/*
 * Callback that hands the loaded device group list, typed as the product profile's group entries,
 * to its screen.
 */
package cn.com.broadlink.unify.app.device.view;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;

import java.util.List;

public interface IDeviceGroupListSetMvpView extends IBaseMvpView {

    void onLoadDeviceGroupSuccess(List<BLProductProfileInfo.GroupInfo> groupList);
}
