/*
 * Confirmation step of the add-device flow. It loads a product by the pid from the intent, shows
 * its icon and name, and on confirm chooses the next step from the product profile.
 * ProductInfoPresenter supplies the product, the gateway list and the isTcDev check, and answers
 * through onProductInfo or onFail; FastconWhiteListPresenter performs the white-list add and
 * answers through onAddSuccess. Sub-devices go through a gateway, devices with protocol "1" go to
 * the generic add route, and the rest get a not-supported notice. Back and the cancel button both
 * ask before leaving.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.IntoDeviceMainPageHelper;
import cn.com.broadlink.unify.app.main.presenter.ProductInfoPresenter;
import cn.com.broadlink.unify.app.main.presenter.helper.FastconWhiteListPresenter;
import cn.com.broadlink.unify.app.main.view.IFastconWhiteListView;
import cn.com.broadlink.unify.app.main.view.IProductInfoView;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseRoomActivity;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.BLProductProfileParser;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProtocolTools;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.launcher.ARouter;

import dagger.android.AndroidInjection;

import java.util.ArrayList;

public class ProductInfoActivity extends TitleActivity implements IProductInfoView, IFastconWhiteListView {

    @BLViewInject(id = R.id.iv_icon)
    public ImageView              mIVIcon;

    @BLViewInject(id = R.id.tv_name)
    public TextView               mTVName;

    @BLViewInject(id = R.id.rl_content)
    public RelativeLayout         mRLContent;
    @BLViewInject(id = R.id.tv_confirm, textKey = R.string.common_device_configure_button_confirm_add)
    public TextView               mTVConfirm;

    @BLViewInject(id = R.id.ll_error)
    public LinearLayout           mLLError;
    @BLViewInject(id = R.id.btn_reload, textKey = R.string.common_general_button_reload)
    public Button                 mBtnReload;
    @BLViewInject(id = R.id.ll_load)
    public LinearLayout           mLLLoad;
    @BLViewInject(id = R.id.tv_error, textKey = R.string.common_add_device_scan_load_device_fail)
    public TextView               mTVError;
    @BLViewInject(id = R.id.tv_loading, textKey = R.string.common_add_device_scan_load_device_loading)
    public TextView               mTVLoad;

    public ProductInfoPresenter mProductInfoPresenter;
    public FastconWhiteListPresenter mFastconWhiteListPresenter;

    /**
     * Product id used for the first load and for every reload.
     */
    public String                 mPid;

    /**
     * Left-padded to 32 characters for the gateway paths, so it must be non-null and no longer
     * than 32 there.
     */
    public String                 mDid;

    /**
     * Serial code, checked by isTcDev and forwarded to the gateway screens.
     */
    public String                 mSN;

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection comes first because the presenter fields are used on the next two lines; both
        // views are attached before getProductInfo so its result has a receiver.
        AndroidInjection.inject(this);
        mProductInfoPresenter.attachView(this);
        mFastconWhiteListPresenter.attachView(this);
        setContentView(R.layout.activity_product_info);
        this.setTitleBackgroundColor(getResources().getColor(R.color.page_bg_white));

        mPid = getIntent().getStringExtra("INTENT_PID");
        mDid = getIntent().getStringExtra("INTENT_DID");
        mSN = getIntent().getStringExtra("INTENT_SN_CODE");
        // The load starts only after the extras are read; its result arrives in onProductInfo or
        // onFail.
        mProductInfoPresenter.getProductInfo(mPid);

        addLeftBtn(BLMultiResourceFactory.text(R.string.common_general_button_cancel), getResources().getColor(R.color.text_hint), new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                showCancelDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView calls in onCreate.
        mProductInfoPresenter.detachView();
        mFastconWhiteListPresenter.detachView();
    }

    @Override
    public void onBackPressed() {
        // Back does not close directly; it shows the same leave prompt as the cancel button.
        showCancelDialog();
    }

    private void showCancelDialog() {
        // The continue button gets only its text here; the leave button exits the flow by routing
        // to "/common/home".
        BLAlertDialog.Builder(this).setMessage(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup_notice)).setConfimButton(BLMultiResourceFactory.text(R.string.common_device_discover_continue_setup)).setCacelButton(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup), new BLAlertDialog.OnBLDialogBtnListener() {

            @Override
            public void onClick(Button button) {
                ARouter.getInstance().build("/common/home").navigation();
            }
        }).show();
    }

    @Override
    public void onProductInfo(final BLProductInfo productInfo) {
        mLLLoad.setVisibility(View.GONE);
        mLLError.setVisibility(View.GONE);
        mRLContent.setVisibility(View.VISIBLE);
        BLImageLoader.load(this, productInfo.getShortcuticon()).into(mIVIcon);

        mTVName.setText(productInfo.getName());

        mTVConfirm.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                // The profile is parsed on each tap, and a null result makes the tap do nothing.
                BLProductProfileInfo productProfileInfo = BLProductProfileParser.parseObject(productInfo.getProfile());
                if (productProfileInfo != null) {
                    // A sub-device (issubdev 1) whose serial isTcDev accepts goes to the gateway
                    // flow without the white list. Otherwise support for protocol "1" decides
                    // between the generic add route and a not-supported dialog.
                    if (productProfileInfo.getIssubdev() == 1 && mProductInfoPresenter.isTcDev(mSN)) {
                        toGatewayActivity(productInfo, false);
                    } else {
                        if (EndpointProtocolTools.containsProtocols(productProfileInfo, "1")) {
                            ARouter.getInstance().build("/product/adddevice").navigation();
                        } else {
                            BLAlertDialog dialog = BLAlertDialog.Builder(ProductInfoActivity.this)
                                    .setMessage(BLMultiResourceFactory.text(R.string.common_add_device_scan_device_not_support_pop_up_content));
                            dialog.setConfimButton(BLMultiResourceFactory.text(R.string.common_device_button_done)).show();
                        }

                    }
                }
            }
        });
    }

    @Override
    public void onFail() {
        mLLLoad.setVisibility(View.GONE);
        mLLError.setVisibility(View.VISIBLE);
        mRLContent.setVisibility(View.GONE);
        mBtnReload.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                mLLLoad.setVisibility(View.VISIBLE);
                mLLError.setVisibility(View.GONE);
                mRLContent.setVisibility(View.GONE);
                mProductInfoPresenter.getProductInfo(mPid);
            }
        });
    }

    @Override
    public void onAddSuccess(BLDNADevice device, BLProductInfo productInfo) {
        Intent intent = new Intent();
        intent.setClass(this, FindDeviceChooseRoomActivity.class);
        intent.putExtra("INTENT_DEVICE", device);
        intent.putExtra("mProductInfo", productInfo);
        startActivity(intent);
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Each call builds a new dialog.
        return BLProgressDialog.createDialog(this);
    }

    private void toGateWayListActivity(ArrayList<BLEndpointInfo> list, String bstr, BLProductInfo productInfo) {
        Intent intent = new Intent(this, GateWayListActivity.class);
        intent.putParcelableArrayListExtra("INTENT_ARRAY", list);
        intent.putExtra("ITENT_VALUE", bstr);
        intent.putExtra("INTENT_PRODUCT", productInfo);
        // left-pad the did with zeros to 32 characters
        intent.putExtra("INTENT_DID", "00000000000000000000000000000000".substring(mDid.length()) + mDid);
        startActivity(intent);
        // Finishing here means back from the list does not return to this screen.
        finish();
    }

    /**
     * A single online gateway is used directly. One offline gateway, several gateways, or none
     * (including a null list) all open the gateway list so the user can choose.
     */
    private void toGatewayActivity(BLProductInfo productInfo, boolean isWhiteList) {
        BLEndpointInfo gatewayInfo;
        ArrayList<BLEndpointInfo> list = mProductInfoPresenter.getGatewayDevice(productInfo);
        if (list != null && list.size() > 0) {
            if (list.size() == 1) {
                gatewayInfo = list.get(0);
                if (BLEndpointOnlineStatusHelper.getInstance().isOffline(gatewayInfo.getEndpointId())) {
                    toGateWayListActivity(list, mSN, productInfo);
                } else {
                    // With isWhiteList true, the white-list presenter adds the device using the
                    // padded did and later reports through onAddSuccess. With false, the gateway's
                    // own page opens with an "action=productAdd" query carrying the serial.
                    if (isWhiteList) {
                        String temp = "00000000000000000000000000000000".substring(mDid.length()) + mDid;
                        mFastconWhiteListPresenter.addDevice(gatewayInfo.getEndpointId(), temp, productInfo);
                    } else {
                        String params = "?action=productAdd&sn=" + mSN;
                        IntoDeviceMainPageHelper intoDeviceMainPageHelper = new IntoDeviceMainPageHelper(this);
                        intoDeviceMainPageHelper.navigation(gatewayInfo, params);
                    }
                }
            } else {
                toGateWayListActivity(list, mSN, productInfo);
            }

        } else {
            // The list passed on here may be empty or null.
            toGateWayListActivity(list, mSN, productInfo);
        }
    }

}
