/*
 * View contract with progress-dialog support that is told when a device has been added, receiving
 * the SDK device and its product info.
 */
package cn.com.broadlink.unify.app.main.view;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

public interface IFastconWhiteListView extends IProgressDialogMvpView {

    void onAddSuccess(BLDNADevice sdkDevice, BLProductInfo productInfo);

}
