/*
 * Screen contract for adding or updating a notification: it supplies a progress dialog and
 * receives success.
 */
package cn.com.broadlink.unify.app.device.view;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

public interface IDeviceNotificationAddView extends IBaseMvpView {
    BLProgressDialog  getProgressDilog();

    void addOrUpdateSuccc();
}
