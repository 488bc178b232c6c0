/*
 * The screen shown while FindDevicePresenter searches. onCreate injects and attaches the presenter
 * and then calls findDevice. The presenter answers through one of two callbacks: toSelectDevice
 * hands the found items to FindDeviceListActivity, and toGuideActivity opens
 * AddDeviceGuide1Activity. Each callback then calls back(), and onDestroy detaches the presenter.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.app.product.constants.ActivityPathProduct;
import cn.com.broadlink.unify.app.product.presenter.FindDevicePresenter;
import cn.com.broadlink.unify.app.product.view.IFindDeviceView;

import dagger.android.AndroidInjection;

import java.util.ArrayList;

/**
 * Looks for devices nearby for a few seconds. Found ones are listed for the user to pick; if none
 * shows up the pairing guide opens.
 */
public class FindDeviceActivity extends TitleActivity implements IFindDeviceView {

    public FindDevicePresenter mPresenter;

    @BLViewInject(id = R.id.tv_searching, textKey = R.string.common_device_discover_searching)
    public TextView mTVSearching;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_find_device);
        setTitle(BLMultiResourceFactory.text(R.string.common_device_discover_add_devices));
        setBackBlackVisible();
        mPresenter.attachView(this);
        // findDevice is called only after attachView, so the presenter already has a view to
        // report results to.
        mPresenter.findDevice();
    }

    @Override
    public void toSelectDevice(ArrayList<Parcelable> arrayList) {
        Intent intent = new Intent(this, FindDeviceListActivity.class);
        // The found items are passed under the literal key INTENT_ARRAY, and TYPE is fixed at 1
        // for the list screen.
        intent.putParcelableArrayListExtra("INTENT_ARRAY", arrayList);
        intent.putExtra(ActivityPathProduct.ProductAddList.Params.TYPE, 1);
        startActivity(intent);
        back();
    }

    @Override
    public Context getContext() {
        // Returns the activity itself as the Context the presenter asks for through
        // IFindDeviceView.
        return this;
    }

    @Override
    public void toGuideActivity() {
        startActivity(new Intent(this, AddDeviceGuide1Activity.class));
        back();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }
}
