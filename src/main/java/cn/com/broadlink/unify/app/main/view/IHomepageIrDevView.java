/*
 * View contract with progress-dialog support that is notified after an IR device record has been
 * deleted.
 */
package cn.com.broadlink.unify.app.main.view;

import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

public interface IHomepageIrDevView extends IProgressDialogMvpView {

    void onDeleteSuccess(IRDeviceInfo irDeviceInfo);

}
