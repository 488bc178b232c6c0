/*
 * A test Application that stands in for the app's Dagger activity injector: when an activity asks
 * to be injected, the returned injector checks its class and sets that screen's data managers and
 * presenters by hand. All endpoint work goes through one static BLEndpointDataManager, ENDPOINTS,
 * and the tests read the same instance to look up endpoints the screens created. An activity that
 * matches no branch gets no fields set.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.app.Activity;
import android.app.Application;

import cn.com.broadlink.unify.app.device.common.BLEndpointNameFactory;
import cn.com.broadlink.unify.app.main.activity.GateWayListActivity;
import cn.com.broadlink.unify.app.main.activity.ProductInfoActivity;
import cn.com.broadlink.unify.app.main.presenter.ProductInfoPresenter;
import cn.com.broadlink.unify.app.main.presenter.helper.FastconWhiteListPresenter;
import cn.com.broadlink.unify.app.product.presenter.ConfigDeviceListPresenter;
import cn.com.broadlink.unify.app.product.presenter.DeviceSmartConfigWifiInfoPresenter;
import cn.com.broadlink.unify.app.product.presenter.FindDeviceChooseNamePresenter;
import cn.com.broadlink.unify.app.product.presenter.FindDeviceListPresenter;
import cn.com.broadlink.unify.app.product.presenter.FindDeviceAddProductPresenter;
import cn.com.broadlink.unify.app.product.presenter.FindDevicePresenter;
import cn.com.broadlink.unify.app.product.presenter.FindDeviceSetNamePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.android.AndroidInjector;
import dagger.android.HasActivityInjector;

/** Hands the add-device screens what the app's Dagger graph gives them, built on the real data layer. */
public class ProductTestApp extends Application implements HasActivityInjector {

    /**
     * A single static manager for the whole JVM, shared by every injected screen and read directly
     * by the tests.
     */
    public static final BLEndpointDataManager ENDPOINTS = new BLEndpointDataManager(new EndpointServiceAPI());

    @Override
    public AndroidInjector<Activity> activityInjector() {
        // The lambda is the injector's inject method; the first instanceof branch that matches
        // fills that activity's fields and the rest are skipped.
        return activity -> {
            // A new name factory is built on ENDPOINTS for each injection, so the room and name
            // presenters check names against the same endpoints.
            BLEndpointNameFactory names = new BLEndpointNameFactory(ENDPOINTS);
            if (activity instanceof FindDeviceChooseRoomActivity) {
                FindDeviceChooseRoomActivity a = (FindDeviceChooseRoomActivity) activity;
                a.mRoomDataManager = new BLRoomDataManager();
                a.mBLEndpointDataManager = ENDPOINTS;
                // The room screen gets ENDPOINTS both directly and inside its name presenter,
                // together with fresh room managers.
                a.mFindDeviceChooseNamePresenter = new FindDeviceChooseNamePresenter(ENDPOINTS, new BLRoomDataManager(), names);
            } else if (activity instanceof FindDeviceSetNameActivity) {
                ((FindDeviceSetNameActivity) activity).mPresenter = new FindDeviceSetNamePresenter(ENDPOINTS, new BLRoomDataManager(), names);
            } else if (activity instanceof FindDeviceChooseHomeActivity) {
                ((FindDeviceChooseHomeActivity) activity).mFamilyDataManager = new BLFamilyDataManager();
            } else if (activity instanceof ConfigDeviceListActivity) {
                ((ConfigDeviceListActivity) activity).mPresenter = new ConfigDeviceListPresenter();
            } else if (activity instanceof FindDeviceListActivity) {
                FindDeviceListActivity a = (FindDeviceListActivity) activity;
                a.mEndpointDataManager = ENDPOINTS;
                // The list screen's presenter gets ENDPOINTS and a new family data manager.
                a.mFindDeviceListPresenter = new FindDeviceListPresenter(ENDPOINTS, new BLFamilyDataManager());
            } else if (activity instanceof SelectCategoryActivity) {
                ((SelectCategoryActivity) activity).mPresenter = new cn.com.broadlink.unify.app.product.presenter.SelectCategoryPresenter();
            } else if (activity instanceof FindDeviceActivity) {
                ((FindDeviceActivity) activity).mPresenter = new FindDevicePresenter();
            } else if (activity instanceof DeviceSmartConfigWifiInfoActivity) {
                ((DeviceSmartConfigWifiInfoActivity) activity).mPresenter = new DeviceSmartConfigWifiInfoPresenter();
            } else if (activity instanceof FindDeviceAddActivity) {
                ((FindDeviceAddActivity) activity).mAddProudctPresenter = new FindDeviceAddProductPresenter(ENDPOINTS);
            } else if (activity instanceof ProductInfoActivity) {
                ((ProductInfoActivity) activity).mProductInfoPresenter = new ProductInfoPresenter(ENDPOINTS);
                ((ProductInfoActivity) activity).mFastconWhiteListPresenter = new FastconWhiteListPresenter(ENDPOINTS);
            } else if (activity instanceof GateWayListActivity) {
                ((GateWayListActivity) activity).mRoomDataManager = new BLRoomDataManager();
                ((GateWayListActivity) activity).mFastconWhiteListPresenter = new FastconWhiteListPresenter(ENDPOINTS);
            }
        };
    }
}
