/*
 * Hosts the device list that ConfigDeviceListPresenter fills. onCreate hands it the devices and
 * Wi-Fi from the intent and whether to keep configuring, and updateList swaps in each new list.
 * Next is enabled only while the adapter has a selection, checked on every selection and every
 * list update. Selecting a device that has no product info asks the presenter to fetch it, and the
 * outcomes come back as onProductInfoNotExist, onProductInfoTimeout or onFail. The probe is
 * registered in onResume and removed in onPause. Cancel, back and onDestroy all cancel smart
 * config.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;
import cn.com.broadlink.unify.app.product.presenter.ConfigDeviceListPresenter;
import cn.com.broadlink.unify.app.product.view.IConfigDeviceListView;
import cn.com.broadlink.unify.app.product.view.adapter.ConfigDeviceListAdapter;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the devices that came online during smart config (INTENT_DEVICE, INTENT_WIFI; with
 * INTENT_ACTION the config keeps running here). The user picks one and names it next.
 */
public class ConfigDeviceListActivity extends TitleActivity implements IConfigDeviceListView {

    /**
     * Filled by AndroidInjection.inject in onCreate; nothing may use it before that call.
     */
    public ConfigDeviceListPresenter mPresenter;

    @BLViewInject(id = R.id.pb_title)
    public ProgressBar mPBTitle;
    @BLViewInject(id = R.id.tv_title, textKey = R.string.common_device_discover_add_devices)
    public TextView mTVTitle;
    @BLViewInject(id = R.id.rv_device)
    public RecyclerView mRVDevice;
    @BLViewInject(id = R.id.btn_next, textKey = R.string.common_general_button_next)
    public Button mBtnNext;

    /**
     * Shared with the adapter: updateList changes this same list instance, so it must not be
     * replaced after the adapter is built.
     */
    public List<ConfigDeviceListAdapter.Item> mItems = new ArrayList<>();
    public ConfigDeviceListAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate but before attachView, the first use of mPresenter.
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_config_device_list);
        // Swipe back is off, so the gesture cannot leave without passing through toHome.
        setSwipeBackEnable(false);
        mPresenter.attachView(this);

        mAdapter = new ConfigDeviceListAdapter(mItems, this);
        mRVDevice.setLayoutManager(new LinearLayoutManager(this));
        mRVDevice.setAdapter(mAdapter);
        // Disabled until a selection exists; the item-select listener and updateList both
        // recompute it.
        mBtnNext.setEnabled(false);
        setListener();

        ArrayList<BLDNADevice> deviceList = getIntent().getParcelableArrayListExtra("INTENT_DEVICE");
        BLWifiInfo wifiInfo = (BLWifiInfo) getIntent().getSerializableExtra("INTENT_WIFI");
        boolean startConfig = getIntent().getBooleanExtra("INTENT_ACTION", false);
        // The title bar shows that config is still running; configFinish hides it.
        mPBTitle.setVisibility(startConfig ? View.VISIBLE : View.GONE);
        // A missing device list becomes an empty one, so the presenter never gets a null list; the
        // Wi-Fi info may still be null.
        mPresenter.initData(deviceList != null ? deviceList : new ArrayList<BLDNADevice>(), wifiInfo, 0, startConfig);
    }

    private void setListener() {
        addLeftBtn(BLMultiResourceFactory.text(R.string.common_general_button_cancel), getResources().getColor(R.color.text_hint), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                toHome();
            }
        });
        mAdapter.setOnItemSelectListener(new ConfigDeviceListAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect() {
                // getSelectItem can return null after a deselect, which disables Next.
                mBtnNext.setEnabled(mAdapter.getSelectItem() != null);
            }

            @Override
            public void onNoProductItemSelect(BLDNADevice device) {
                // A tap on a row passes true; the retry from the time-out dialog passes false.
                mPresenter.getProductInfo(device, true);
            }
        });
        mBtnNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                ConfigDeviceListAdapter.Item item = mAdapter.getSelectItem();
                // Returns when nothing is selected, as a second check besides the disabled button.
                if (item == null) {
                    return;
                }
                Intent intent = new Intent(ConfigDeviceListActivity.this, FindDeviceChooseRoomActivity.class);
                intent.putExtra("INTENT_DEVICE", item.getDevice());
                // The product goes under the key mProductInfo and the device under INTENT_DEVICE;
                // FindDeviceChooseRoomActivity must read these same keys. This screen stays open
                // under it.
                intent.putExtra("mProductInfo", item.getProduct());
                startActivity(intent);
            }
        });
    }

    private void toHome() {
        // Config is cancelled before going to /common/home; onDestroy cancels it as well, which
        // covers exits that skip this method.
        mPresenter.cancelSmartConfig();
        ARouter.getInstance().build("/common/home").navigation();
        back();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and removed on every pause, so the probe runs only while the
        // screen is in front.
        mPresenter.registerProbe(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.unregisterProbe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.cancelSmartConfig();
        mPresenter.detachView();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Returns a new dialog on each call; the caller shows and dismisses it.
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void updateList(List<ConfigDeviceListAdapter.Item> datas) {
        // Clears and refills the shared list in place so the adapter keeps its reference. Next is
        // then recomputed because the selection may have changed with the list.
        mItems.clear();
        mItems.addAll(datas);
        mAdapter.notifyDataSetChanged();
        mBtnNext.setEnabled(mAdapter.getSelectItem() != null);
    }

    @Override
    public void onProductInfoNotExist() {
        startActivity(new Intent(this, ProductInfoNotReleaseActivity.class));
    }

    @Override
    public void onProductInfoTimeout(final BLDNADevice device) {
        // Retry asks again with false, unlike the true from a row tap; cancel only closes the
        // dialog.
        BLAlertDialog.Builder(this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_device_discover_product_info_timeout))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_device_add_retry), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button button) {
                        mPresenter.getProductInfo(device, false);
                    }
                }).show();
    }

    @Override
    public void onFail() {
        // Shows the time-out text as a toast, with no retry offered.
        BLToastUtils.show(this, BLMultiResourceFactory.text(R.string.common_device_discover_product_info_timeout));
    }

    @Override
    public void configFinish() {
        // Only hides the title progress bar; the list and Next stay as they are.
        mPBTitle.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back cancels config and goes home, the same as the cancel button.
        toHome();
    }
}
