/*
 * View contract with progress-dialog support that receives loaded product info or a failure
 * signal.
 */
package cn.com.broadlink.unify.app.main.view;

import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

public interface IProductInfoView extends IProgressDialogMvpView {

    void onProductInfo(BLProductInfo productInfo);

    void onFail();
}
