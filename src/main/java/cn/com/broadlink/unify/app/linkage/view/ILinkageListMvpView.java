/*
 * Declares what a linkage list screen must offer its presenter: replacing the shown list of
 * IFTTTInfo items, and showing, hiding or handing out its progress dialog.
 */
package cn.com.broadlink.unify.app.linkage.view;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;

import java.util.List;

public interface ILinkageListMvpView extends IBaseMvpView {

    void refreshLinkageList(List<IFTTTInfo> iftttActionList);

    void showLoading();

    void dismissLoading();

    BLProgressDialog getProgressDialog();

}
