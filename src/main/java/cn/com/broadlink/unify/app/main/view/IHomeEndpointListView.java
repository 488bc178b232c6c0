package cn.com.broadlink.unify.app.main.view;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

import java.util.List;

/**
 * A room's device list on the home screen, as HomeEndpointListPresenter drives it. The list holds
 * devices (BLEndpointInfo) and, with grouping on, the groups (DeviceGroupInfo) before them.
 */
public interface IHomeEndpointListView extends IBaseMvpView {

    void onEndpointListSuccess(List<Object> endpointInfoList);

    void notifyEndpointStatusChanged();

    void showMarketDialog();

    BLProgressDialog progressDialog();
}
