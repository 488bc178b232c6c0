/*
 * Shows the appliance-select layout and ties a ProductApplianceListPresenter to this screen for
 * its lifetime. AndroidInjection fills the presenter in onCreate, attachView follows, and
 * onDestroy detaches it.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.os.Bundle;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.presenter.ProductApplianceListPresenter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import dagger.android.AndroidInjection;

/** The appliance picker screen (wired into the injector; no screen of the app opens it). */
public class DeviceApplianceSelectActivity extends TitleActivity implements IBaseMvpView {

    public ProductApplianceListPresenter mProductApplianceListPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before attachView below, because mProductApplianceListPresenter
        // stays null until the injector assigns it.
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_device_appliance_select);
        setTitle(BLMultiResourceFactory.text(R.string.common_device_appliance_select_title));
        setBackBlackVisible();
        mProductApplianceListPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with attachView in onCreate, so the presenter no longer holds this view after
        // it is destroyed.
        mProductApplianceListPresenter.detachView();
    }
}
