/*
 * Screen contract for the notification list: it receives the loaded IFTTT entries or a single
 * updated or deleted entry, and it supplies the progress dialog used during requests.
 */
package cn.com.broadlink.unify.app.device.view;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;

import java.util.List;

public interface IDeviceNotificationView extends IBaseMvpView {

    void getNotifyIfTTTInfo(List<IFTTTInfo> infoArrayList);

    BLProgressDialog getProgressDilog();

    void onDeleteSuccess(IFTTTInfo iftttInfo);

    void updateNotifyIFTTTInfo(IFTTTInfo iftttInfo);
}
