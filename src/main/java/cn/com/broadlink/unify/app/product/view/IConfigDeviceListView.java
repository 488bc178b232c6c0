/*
 * Callbacks from the smart-config list presenter: a new device list, the outcomes of a product
 * info lookup (not released, timed out for a device, failed) and the end of config, plus a context
 * and a dialog factory.
 */
package cn.com.broadlink.unify.app.product.view;

import android.content.Context;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.product.view.adapter.ConfigDeviceListAdapter;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

import java.util.List;

/** The list of devices that came online during smart config. */
public interface IConfigDeviceListView extends IBaseMvpView {

    Context getContext();

    BLProgressDialog progressDialog();

    void updateList(List<ConfigDeviceListAdapter.Item> datas);

    void onProductInfoNotExist();

    void onProductInfoTimeout(BLDNADevice device);

    void onFail();

    void configFinish();
}
